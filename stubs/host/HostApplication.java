// Stand-in for the host app's Application: on start it registers the module's bus objects on the
// host's bus, as the larger app does for every module it loads, and the sign-in stand-in's.
package host;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.HotelOrderBusObject;
import ctrip.android.hotel.order.passenger.HotelPassengerBusObject;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.business.chat.ChatModuleBusObject;
import ctrip.business.login.LoginBusObject;

public class HostApplication extends CtripBaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Bus.register(new HotelOrderBusObject("hotel_order"));
        // The host's own hotel module is not here: its name routes to this module's object, which
        // answers the order types written under it and null for the rest.
        Bus.register(new HotelOrderBusObject("hotel"));
        Bus.register(new HotelPassengerBusObject("hotel_passenger"));
        // The host's sign-in module.
        Bus.register(new LoginBusObject("login"));
        // The host's chat modules: the hotel chat and the IM.
        Bus.register(new ChatModuleBusObject("hotel_chat"));
        Bus.register(new ChatModuleBusObject("chat"));
    }
}
