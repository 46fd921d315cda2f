// Stand-in for the host app's video picker screen: shows what it was started with and returns no video (the host hands videos back through its page manager).
package ctrip.android.hotel.view.UI.video.select;

import ctrip.android.hotel.view.UI.HostScreenStandIn;

public class HotelVideoSelectActvity extends HostScreenStandIn {

    @Override
    protected String screenName() {
        return "Video picker";
    }
}
