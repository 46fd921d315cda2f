/*
 * Runs the module by hand inside Robolectric, acting as the host app would. A set-up base activity
 * makes one start call, picked by the -Dstart system property. It goes through Bus.callData, or
 * through a plain startActivity for chat, with ids, dates and prices also read from system
 * properties. follow then builds each activity that was started in turn, idling the main looper
 * between hops, and print dumps the texts of the last one. Last, every exchange recorded by the
 * BackendServer singleton is printed. The detail, comment and chat starts need an order id, which
 * order() takes from -Dorder or gets by sending a create request to that server first.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ctrip.hardware.air.parse.AirSensorDataTest;

import backend.BackendServer;
import ctrip.business.BusinessRequestEntity;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.chat.HotelChatActivity;
import ctrip.android.hotel.order.chat.util.NetStarInitConfig;
import ctrip.android.hotel.order.model.model.HotelOpInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, for trying the module by hand: the host Application registers the bus objects,
 * then this makes the call the larger app makes for the start named by -Dstart (booking, detail,
 * comment, chat, air), lets the screen it opens run, and prints what the screen shows and what the
 * backend stand-in was asked. See the README for the command.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStart {

    /**
     * Reads a JVM system property such as -Dhotel=1002; the fallback is used only when the
     * property is not set at all.
     */
    private static String arg(String name, String fallback) {
        return System.getProperty(name, fallback);
    }

    @Test
    public void start() throws Exception {
        // setup() creates, starts and resumes the activity, so the bus calls below get a live
        // context; the intents it starts are recorded by Robolectric, not run, and follow picks
        // them up.
        Activity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        // A value matching none of the branches starts nothing, so follow returns the host itself
        // and only its texts are printed.
        String start = arg("start", "booking");
        if ("booking".equals(start)) {
            HotelRoomDataInfo room = new HotelRoomDataInfo();
            room.hotelID = Integer.parseInt(arg("hotel", "1001"));
            room.roomID = Integer.parseInt(arg("room", "2001"));
            room.roomName = arg("roomName", "Standard room");
            HotelTinyPrice price = new HotelTinyPrice();
            // The price is given in whole currency units and stored in hundredths, rounded:
            // -Dprice=388.5 becomes 38850.
            price.price.priceValue = Math.round(Double.parseDouble(arg("price", "388")) * 100);
            room.roomPriceList.add(price);
            HotelOrderPageRequest request = new HotelOrderPageRequest();
            request.hotelID = room.hotelID;
            request.hotelName = arg("hotelName", "Hotel " + room.hotelID);
            // The wrapper is built from the same room object, so the hotel id in the request and
            // in the selected room agree.
            request.selectRoomModel = new HotelRoomInfoWrapper(room);
            request.roomQuantity = 1;
            request.checkInDate = arg("checkin", "20270110");
            request.checkOutDate = arg("checkout", "20270112");
            Bus.callData(host, "hotel_order/jump_to_order_booking_page", request);
        } else if ("detail".equals(start)) {
            Bus.callData(host, "hotel_order/jump_to_order_detail", order());
        } else if ("comment".equals(start)) {
            Intent intent = new Intent();
            intent.putExtra("hotelId", Integer.parseInt(arg("hotel", "1001")));
            intent.putExtra("orderId", order());
            intent.putExtra("hotelName", arg("hotelName", "Hotel"));
            // The comment start uses the longer callData form, with null, -1 and an Intent that
            // carries the hotel and order values as extras.
            Bus.callData(host, "hotel_order/edit", null, -1, intent);
        } else if ("chat".equals(start)) {
            NetStarInitConfig config = new NetStarInitConfig();
            config.orderID = order();
            config.bu = "HTL";
            config.hotelOpInfo = new HotelOpInfo();
            config.hotelOpInfo.opUserId = arg("op", "op-front");
            // Chat is not opened through the bus; the activity is started directly, with the
            // config passed under the extra key the chat screen reads.
            host.startActivity(new Intent(host, HotelChatActivity.class).putExtra("net_star_init_config", config));
        } else if ("air".equals(start)) {
            BluetoothAdapter adapter = ((BluetoothManager) host.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
            // Turns on the shadow adapter so the module's Bluetooth code finds the radio enabled.
            shadowOf(adapter).setEnabled(true);
            Bus.callData(host, "hotel_order/request_air_quality",
                    (com.facebook.react.bridge.Callback) values -> System.out.println("purifier: " + values[0]));
            // Polls for up to 100 × 50 ms = 5 s until the module has registered an LE scan
            // callback, since registration may come after callData returns.
            for (int i = 0; i < 100 && shadowOf(adapter).getLeScanCallbacks().isEmpty(); i++) {
                Thread.sleep(50);
            }
            // If no callback was registered in time, next() throws NoSuchElementException and the
            // run fails; otherwise one advertisement is fed to the first callback, with RSSI -60
            // and a scan record built from the -Dpm25 value.
            shadowOf(adapter).getLeScanCallbacks().iterator().next().onLeScan(
                    adapter.getRemoteDevice(arg("mac", "54:EF:96:12:34:56")), -60,
                    AirSensorDataTest.record(Integer.parseInt(arg("pm25", "35")), true, 2, true));
        }
        Activity screen = follow(host);
        System.out.println("screen: " + screen.getClass().getName());
        // Starts from the decor view, so texts in the title bar and in any other view of the
        // window are printed too.
        print(screen.getWindow().getDecorView());
        // The list also holds the create request that order() may have sent before the start call.
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            // A failed exchange prints its code and message; a successful one prints its response
            // serialized to JSON.
            System.out.println("backend: " + exchange.request.getClass().getSimpleName() + " -> "
                    + (exchange.failure != null ? "failure " + exchange.failure.code + " " + exchange.failure.getMessage()
                    : JSON.toJSONString(exchange.response)));
        }
    }

    /** The order named by -Dorder, or one the guest booked earlier (sent to the backend stand-in now). */
    private static long order() {
        // With -Dorder set, no request is sent and the backend log holds no create request.
        if (System.getProperty("order") != null) {
            return Long.parseLong(System.getProperty("order"));
        }
        // The new order uses the same hotel, date and price properties as the booking start, with
        // the price converted to hundredths in the same way.
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = Integer.parseInt(arg("hotel", "1001"));
        order.roomInfo.checkInDate = arg("checkin", "20270110");
        order.roomInfo.checkOutDate = arg("checkout", "20270112");
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = Math.round(Double.parseDouble(arg("price", "388")) * 100);
        order.roomPriceList.add(price);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(order);
        // The response bean is cast to the create response and its orderId is parsed as a long; a
        // failed send or a non-numeric id throws here and ends the run.
        return Long.parseLong(((HotelOrderCreateResponse) BackendServer.getInstance().send(entity).getResponseBean()).orderId);
    }

    /** Starts each Activity the current one starts, letting the main thread and the senders run. */
    private static Activity follow(Activity current) throws InterruptedException {
        // At most 10 hops. Each waits 20 × 50 ms = 1 s, idling the main looper each time, so work
        // posted from other threads can land before the next started intent is read.
        for (int round = 0; round < 10; round++) {
            for (int i = 0; i < 20; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // Intents started with the application context are recorded on the application's
            // shadow, not the activity's, so that one is checked first.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(current).getNextStartedActivity();
            }
            // An implicit intent, with no component, ends the walk on the current screen.
            if (next == null || next.getComponent() == null) {
                return current;
            }
            try {
                // asSubclass throws ClassCastException, which is not caught, if the named class is
                // not an Activity.
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Built with the recorded intent, so the new screen's getIntent() returns the
                // extras the previous screen put in.
                current = Robolectric.buildActivity(screen, next).setup().get();
            } catch (ClassNotFoundException e) {
                System.out.println("started outside the module: " + next);
                return current;
            }
        }
        // After 10 hops the last screen is returned, even if it has started another.
        return current;
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so none of its descendants are
        // printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText and Button extend TextView, so typed input and button labels are printed as
        // well.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
