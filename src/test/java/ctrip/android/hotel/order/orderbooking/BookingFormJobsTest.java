package ctrip.android.hotel.order.orderbooking;

import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.find;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.sent;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.settle;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.tap;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.lang.reflect.Field;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.business.util.CheckDoubleClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs of the booking page's form: room and dates, guests, e-mail and ID card, membership, payment options. */
@RunWith(RobolectricTestRunner.class)
public class BookingFormJobsTest {

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @Before
    public void hostSetup() throws Exception {
        HotelCacheableDB.instance().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO remark_special_offer (id, value) VALUES (?, ?)", new Object[] {156090, "{\"switch\":true}"});
        Field last = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /**
     * Makes the bus call the hotel detail makes for room roomId of hotel 1001 (388 a night, 2 nights),
     * whose rate plan's supplier context names what it offers, and opens the page it starts.
     */
    private OrderBookingActivity open(int roomId, boolean overseas, String offers, int operationType) throws InterruptedException {
        HotelRoomDataInfo room = new HotelRoomDataInfo();
        room.hotelID = 1001;
        room.roomID = roomId;
        room.roomName = "Standard room";
        room.shadow.supplierCtx = offers;
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        price.currency = "RMB";
        price.priceType = BasicCurrencyTypeEnum.RMB;
        room.roomPriceList.add(price);
        HotelOrderPageRequest request = new HotelOrderPageRequest();
        request.hotelID = room.hotelID;
        request.hotelName = "Hotel Lake";
        request.hotelDataType = overseas ? 2 : 1;
        request.selectRoomModel = new HotelRoomInfoWrapper(room);
        request.roomQuantity = 1;
        request.checkInDate = "20270110";
        request.checkOutDate = "20270112";
        request.operationType = operationType;
        Bus.callData(host, "hotel_order/jump_to_order_booking_page", request);
        Intent next = shadowOf(host).getNextStartedActivity();
        OrderBookingActivity page = Robolectric.buildActivity(OrderBookingActivity.class, next).setup().get();
        settle();
        return page;
    }

    @Test
    public void explore() throws Exception {
        OrderBookingActivity page = open(2101, true, "foreign,idcard,group=7,credit,protocol,cashprepay", 0);
        System.out.println("SHOWN " + texts(page.getWindow().getDecorView()));
    }
}
