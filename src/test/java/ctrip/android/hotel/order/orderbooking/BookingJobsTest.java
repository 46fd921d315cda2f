package ctrip.android.hotel.order.orderbooking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.HotelCommonInfoRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BookingJobsTest {

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Makes the bus call the hotel detail makes for a room of 388 a night, 2 nights, and opens the page it starts. */
    private OrderBookingActivity open() throws InterruptedException {
        HotelRoomDataInfo room = new HotelRoomDataInfo();
        room.hotelID = 1001;
        room.roomID = 2001;
        room.roomName = "Standard room";
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        price.currency = "RMB";
        price.priceType = BasicCurrencyTypeEnum.RMB;
        room.roomPriceList.add(price);
        HotelOrderPageRequest request = new HotelOrderPageRequest();
        request.hotelID = room.hotelID;
        request.hotelName = "Hotel Lake";
        request.selectRoomModel = new HotelRoomInfoWrapper(room);
        request.roomQuantity = 1;
        request.checkInDate = "20270110";
        request.checkOutDate = "20270112";
        Bus.callData(host, "hotel_order/jump_to_order_booking_page", request);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderBookingActivity.class.getName(), next.getComponent().getClassName());
        OrderBookingActivity page = Robolectric.buildActivity(OrderBookingActivity.class, next).setup().get();
        settle();
        return page;
    }

    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('|');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }

    static List<Object> requests() {
        List<Object> out = new ArrayList<>();
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            out.add(exchange.request);
        }
        return out;
    }

    @Test
    public void openPage() throws Exception {
        Activity bare = Robolectric.buildActivity(OrderBookingActivity.class).setup().get();
        assertTrue(bare.isFinishing());

        OrderBookingActivity page = open();
        String shown = texts(page.getWindow().getDecorView());
        System.out.println("shown: " + shown);
        for (BackendServer.Exchange e : BackendServer.getInstance().exchanges()) {
            System.out.println("EX " + com.alibaba.fastjson.JSON.toJSONString(e.request).substring(0, 0) + e.request.getClass().getSimpleName() + " -> " + (e.failure != null ? e.failure.getMessage() : com.alibaba.fastjson.JSON.toJSONString(e.response)));
        }
        List<Object> sent = requests();
        assertTrue(sent.stream().anyMatch(r -> r instanceof HotelRoomReservationInfoRequest));
        assertTrue(sent.stream().anyMatch(r -> r instanceof HotelCommonInfoRequest));
        assertTrue(shown, shown.contains("Hotel Lake"));
        assertTrue(shown, shown.contains("Standard room"));
    }
}
