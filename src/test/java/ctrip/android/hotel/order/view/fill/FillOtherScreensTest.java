package ctrip.android.hotel.order.view.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.model.OrderOptionalModifyRequest;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.options.HotelOptionDetailFragment;
import ctrip.android.hotel.storage.session.Session;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The fill page's other screens, each from its own start. */
@RunWith(RobolectricTestRunner.class)
public class FillOtherScreensTest {

    static boolean waitFor(BooleanSupplier done) {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    static Object send(CtripBusinessBean request) {
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return BackendServer.getInstance().send(entity).getResponseBean();
    }

    private static <T> T lastSent(Class<T> request) {
        Object found = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            found = request.isInstance(exchange.request) ? exchange.request : found;
        }
        return request.cast(found);
    }

    /** An order paid at the hotel with two tickets of an add-on carrying coupons (ext type 7). */
    private static long bookOrderWithTickets() {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = 1001;
        order.cityID = 2;
        order.roomInfo.roomID = 2001;
        order.roomInfo.payType = 1;
        order.roomInfo.quantity = 1;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        order.roomPriceList.add(price);
        AddOptionalItem tickets = new AddOptionalItem();
        tickets.addOptionalItemID = 31;
        tickets.optionalExtType = 7;
        tickets.quantity = 2;
        order.roomInfo.addOptionalList.add(tickets);
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    private static HotelOrderDetailSearchResponse detail(long orderId) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        return (HotelOrderDetailSearchResponse) send(request);
    }

    @Test
    public void optionDetailShowsTheAddOnsAndCancelsATicket() {
        long orderId = bookOrderWithTickets();
        // as the order detail pages leave their bean in the session
        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        OrderDetailSender.applyDetailToBean(detail(orderId), bean);
        Session.getSessionInstance().putAttribute("key_hotel_order_cache_bean", bean);
        HotelOptionDetailFragment screen = Robolectric.buildActivity(HotelOptionDetailFragment.class).setup().get();
        LinearLayout rows = screen.findViewById(R.id.container_layout);
        assertEquals(2, rows.getChildCount()); // one row a ticket
        assertEquals(orderId + "-31-1", text(rows.getChildAt(0).findViewById(R.id.txt_coupon_no)));
        assertEquals("附加产品31", text(rows.getChildAt(0).findViewById(R.id.detail_resend_title)));

        rows.getChildAt(0).findViewById(R.id.txt_coupon_use).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup dialog = (ViewGroup) screen.getSupportFragmentManager().findFragmentByTag("HotelCustomDialog").getView();
        ((ViewGroup) dialog.getChildAt(1)).getChildAt(1).performClick(); // 确认取消
        assertTrue(waitFor(() -> rows.getChildCount() == 1));
        assertEquals(orderId + "-31-1", lastSent(OrderOptionalModifyRequest.class).modifyInfoList.get(0).couponNo);
        assertEquals(orderId + "-31-2", text(rows.getChildAt(0).findViewById(R.id.txt_coupon_no)));
        assertEquals("附加产品已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    private static String text(android.view.View view) {
        return ((TextView) view).getText().toString();
    }
}
