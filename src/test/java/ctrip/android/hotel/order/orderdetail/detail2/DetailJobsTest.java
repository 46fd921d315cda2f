package ctrip.android.hotel.order.orderdetail.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.ReminderOrderRequest;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.map.MapNavigationUtil;
import ctrip.business.pay.bus.CtripPayProxy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }


    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Books an order at the backend stand-in as the fill page does; payType 1 pays at the hotel. */
    static long bookOrder(int payType, int rooms) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = 1001;
        order.roomInfo.roomID = 2001;
        order.roomInfo.payType = payType;
        order.roomInfo.quantity = rooms;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        order.contactInformation.mobilephone = "13800000000";
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        order.roomPriceList.add(price);
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(order);
        return Long.parseLong(((HotelOrderCreateResponse) BackendServer.getInstance().send(entity).getResponseBean()).orderId);
    }

    static <T> T last(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    static int count(Class<?> request) {
        int n = 0;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (request.isInstance(exchange.request) && exchange.failure == null) {
                n++;
            }
        }
        return n;
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void detailUrlOpensLoginOrTheRnPage() throws Exception {
        long orderId = bookOrder(1, 1);
        Uri uri = Uri.parse("ctrip://wireless/hotel_order/detail?orderId=" + orderId + "&fromPage=1");
        Bus.callData(host, "hotel_order/handle_order_detail_url", uri);
        assertEquals("ctrip.android.hotel.dispatch.url.HotelUrlLoginActivity", started().getComponent().getClassName());

        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M2000001";
        CtripLoginManager.signIn(user, true);
        Bus.callData(host, "hotel_order/handle_order_detail_url", uri);
        Uri page = Uri.parse(last(CtripH5Manager.requests)[1]);
        assertEquals("/rn_hotelReservation/main.js " + orderId + " M2000001",
                page.getPath() + " " + page.getQueryParameter("orderID") + " " + page.getQueryParameter("userID"));
        assertTrue(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication())
                .sendBroadcast(new Intent("ctrip.rn.action.EVENT")));
    }

    private void rnEvent(long orderId, String event, String action, JSONObject inner) {
        JSONObject query = new JSONObject();
        query.put("aOrderId", String.valueOf(orderId));
        inner.put("nativeUrlQuery", query);
        JSONObject param = new JSONObject();
        param.put("param", inner);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("ctrip.rn.action.EVENT").putExtra("event", event).putExtra("action", action).putExtra("param", param));
    }

    @Test
    public void rnEventsRunTheirActions() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M2000001";
        CtripLoginManager.signIn(user, true);
        OrderDetailActionHandler.getInstance().register(host);
        long prepaid = bookOrder(2, 1);
        int pays = CtripPayProxy.requests.size();
        rnEvent(prepaid, "goPayForORGuarantee", null, new JSONObject());
        waitFor(() -> CtripPayProxy.requests.size() > pays);
        assertEquals(pays + 1, CtripPayProxy.requests.size());

        long atHotel = bookOrder(1, 1);
        int reminders = count(ReminderOrderRequest.class);
        rnEvent(atHotel, "urgeConfirmOperation", null, new JSONObject());
        waitFor(() -> count(ReminderOrderRequest.class) > reminders);
        assertEquals(reminders + 1, count(ReminderOrderRequest.class));

        JSONObject nav = new JSONObject();
        nav.put("type", false);
        JSONObject poi = new JSONObject();
        poi.put("Latitude", "31.2");
        poi.put("Longitude", "121.4");
        poi.put("Name", "Lake hotel");
        nav.put("poi", poi);
        JSONObject map = new JSONObject();
        map.put("type", "baidu");
        nav.put("mapModel", map);
        int navs = MapNavigationUtil.requests.size();
        rnEvent(atHotel, "navToHotel", null, nav);
        waitFor(() -> MapNavigationUtil.requests.size() > navs);
        assertEquals("BaiduMap 121.4 31.2", String.join(" ", (String) last(MapNavigationUtil.requests)[0],
                (String) last(MapNavigationUtil.requests)[1], (String) last(MapNavigationUtil.requests)[2]));
    }
}
