// Stand-in for the host app's picture picker screen: shows what it was started with; "done" returns the paths it got ("image_list") as the selection.
package ctrip.android.hotel.view.UI.image;

import android.content.Intent;

import java.util.ArrayList;

import ctrip.android.hotel.view.UI.HostScreenStandIn;

public class HotelImageSourceActivity extends HostScreenStandIn {

    @Override
    protected String screenName() {
        return "Picture picker";
    }

    @Override
    protected Intent result() {
        ArrayList<String> paths = getIntent().getStringArrayListExtra("image_list");
        return new Intent().putExtra("image_list", paths == null ? new ArrayList<String>() : paths);
    }
}
