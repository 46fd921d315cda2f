// Stand-in for the host app's picture editing screen: shows what it was started with; "done" returns the pictures it got ("imageDataList") as "dataList".
package ctrip.android.hotel.view.UI.image;

import android.content.Intent;

import ctrip.android.hotel.view.UI.HostScreenStandIn;

public class HotelImageEditListActvity extends HostScreenStandIn {

    @Override
    protected String screenName() {
        return "Picture editor";
    }

    @Override
    protected Intent result() {
        return new Intent().putExtra("dataList", getIntent().getSerializableExtra("imageDataList"));
    }
}
