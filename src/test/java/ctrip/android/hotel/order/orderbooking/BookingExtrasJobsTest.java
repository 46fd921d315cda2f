package ctrip.android.hotel.order.orderbooking;

import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.lang.reflect.Field;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.business.util.CheckDoubleClick;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookingExtrasJobsTest {

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @Before
    public void hostSetup() throws Exception {
        HotelCacheableDB.instance().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO remark_special_offer (id, value) VALUES (?, ?)", new Object[] {156090, "{\"switch\":true}"});
        Field last = CheckDoubleClick.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The bus call the hotel detail makes for room roomId of hotel 1001 at 388 a night, 2 nights; the page it starts. */
    private OrderBookingActivity open(int payType, int roomId) throws InterruptedException {
        HotelRoomDataInfo room = new HotelRoomDataInfo();
        room.hotelID = 1001;
        room.roomID = roomId;
        room.roomName = "Standard room";
        room.payType = payType;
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
        OrderBookingActivity page = Robolectric.buildActivity(OrderBookingActivity.class, next).setup().get();
        settle();
        return page;
    }

    /** The first view of this type whose texts contain the given text. */
    static <T extends View> T withText(View root, Class<T> type, String text) {
        if (type.isInstance(root) && texts(root).contains(text)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the arrival time with this abbreviation in the popup the arrival bar opens. */
    private static void pickArrival(OrderBookingActivity page, String time) throws InterruptedException {
        tap(withText(page.findViewById(R.id.summary_container), CtripCommonInfoBar.class, page.getString(R.string.fill_arrive_time_title)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = find(popup.getContentView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(time)) {
                grid.performItemClick(cell, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError(time + " not offered");
    }

    @Test
    public void arrivalTime() throws Exception {
        OrderBookingActivity page = open(1, 3001);
        int before = BackendServer.getInstance().exchanges().size();
        pickArrival(page, "18:00");
        assertEquals("18:00之前", sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.arrivalTimeSelect.arrivalTimeTxt);
        View summary = page.findViewById(R.id.summary_container);
        assertTrue(texts(summary).contains("18:00之前"));
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥776"));

        // The last rooms go to someone else: the check for 20:00 fails and 18:00 stays chosen.
        book(1001, 3001, 10, "13700000000");
        before = BackendServer.getInstance().exchanges().size();
        pickArrival(page, "20:00");
        assertEquals("20:00之前", sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.arrivalTimeSelect.arrivalTimeTxt);
        assertTrue(texts(summary).contains("18:00之前"));
        assertFalse(texts(summary).contains("20:00之前"));
    }
}
