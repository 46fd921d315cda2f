// Stand-in for the host app's hotel search (inquire) screen, which this module only starts: shows the extras it was started with.
package ctrip.android.hotel.view.UI.inquire;

import ctrip.android.hotel.view.UI.HostScreenStandIn;

public class HotelInquireActivity extends HostScreenStandIn {

    @Override
    protected String screenName() {
        return "Hotel search";
    }
}
