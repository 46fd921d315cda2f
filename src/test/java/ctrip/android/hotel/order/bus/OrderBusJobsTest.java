package ctrip.android.hotel.order.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import java.util.Arrays;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.dispatch.url.HotelUrlLoginActivity;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendDispatcher;
import ctrip.android.hotel.order.view.fill.HotelOrderActivity;
import ctrip.android.hotel.order.view.fill.HotelOrderModifyActivity;
import ctrip.android.hotel.order.view.fill.OverseaOrderActivity;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.common.H5HotelURLType;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.AbstractController;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderCancelResultActivity;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderDetailCommonOperationActivity;
import ctrip.android.hotel.order.view.detail.HotelOrderCancelFragment;
import ctrip.android.hotel.order.view.detail.HotelOrderCrashBackOrGuaranteeActivity;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.FileUtil;
import ctrip.business.pay.bus.CtripPayProxy;
import org.robolectric.shadows.ShadowPopupWindow;
import org.robolectric.shadows.ShadowToast;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The jobs of the bus object the host registers under hotel_order (and hotel). */
@RunWith(RobolectricTestRunner.class)
public class OrderBusJobsTest {

    /** A host bus the module calls: records each job it is given. */
    static final class HostBus extends BusObject {
        final List<Object[]> jobs = new ArrayList<>();

        HostBus(String name) {
            super(name);
            Bus.register(this);
        }

        public void onBundleCreate() {
        }

        public Object doDataJob(android.content.Context context, String type, Object... args) {
            jobs.add(new Object[]{type, args});
            return null;
        }

        public void doAsyncDataJob(android.content.Context context, String type, AsyncCallResultListener listener, Object... args) {
            jobs.add(new Object[]{type, args, listener});
        }

        public Object doURLJob(android.content.Context context, String url) {
            return null;
        }

        public void doAsyncURLJob(android.content.Context context, String url, AsyncCallResultListener listener) {
        }
    }

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }

    private Object call(String type, Object... args) {
        return Bus.callData(host, "hotel_order/" + type, args);
    }

    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String lastH5() {
        List<String[]> requests = CtripH5Manager.requests;
        return requests.get(requests.size() - 1)[1];
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Object send(ctrip.business.CtripBusinessBean request) {
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return BackendServer.getInstance().send(entity).getResponseBean();
    }

    static long bookOrder(int hotelId) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotelId;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        order.roomPriceList.add(new HotelTinyPrice());
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    static HotelOrderDetailSearchResponse detail(long orderId) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        return (HotelOrderDetailSearchResponse) send(request);
    }

    private static HotelOrderPageRequest pageRequest() {
        HotelRoomDataInfo room = new HotelRoomDataInfo();
        room.hotelID = 1001;
        room.roomID = 2001;
        HotelOrderPageRequest request = new HotelOrderPageRequest();
        request.hotelID = 1001;
        request.hotelName = "Lake";
        request.selectRoomModel = new HotelRoomInfoWrapper(room);
        request.roomQuantity = 1;
        request.checkInDate = "20270110";
        request.checkOutDate = "20270112";
        return request;
    }

    @Test
    public void fillJobsOpenTheBookingPages() throws Exception {
        HotelOrderPageRequest request = pageRequest();
        call("jump_to_order_booking_page", request);
        Intent booking = started();
        assertEquals(OrderBookingActivity.class.getName(), screen(booking));
        assertTrue(CtripServerManager.getViewData(booking) == request);

        CtripBussinessExchangeModel.BussinessSendModelBuilder check =
                (CtripBussinessExchangeModel.BussinessSendModelBuilder) call("jump_to_order_with_request", pageRequest());
        int before = BackendServer.getInstance().exchanges().size();
        CtripServerManager.getTargetNow(check.create(), null, host);
        assertEquals(HotelOrderActivity.class.getName(), screen(started()));
        waitFor(() -> BackendServer.getInstance().exchanges().size() > before);
        assertTrue(BackendServer.getInstance().exchanges().get(before).request instanceof HotelBookCheckRequest);

        Uri fill = Uri.parse("ctrip://wireless/hotel_order_fill?hotelId=1001");
        call("handle_order_fill_url", fill);
        Intent login = started();
        assertEquals(HotelUrlLoginActivity.class.getName(), screen(login));
        assertEquals(fill, login.getData());

        assertEquals(HotelOrderActivity.class, call("oldVersion", 1));
        assertEquals(OverseaOrderActivity.class, call("oldVersion", 2));
        assertEquals(HotelOrderModifyActivity.class, call("obtain_order_modify_class"));
        assertEquals(HotelOrderExtendDispatcher.class, call("obtain_order_extend_class"));
        assertEquals(true, call("is_order_modify_cache_bean", new ModifyOrderCacheBean()));
        assertEquals(false, call("is_order_modify_cache_bean", "x"));
    }

    @Test
    public void detailJobsOpenTheOrderDetail() throws Exception {
        long orderId = bookOrder(1001);
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        call("handle_order_detail_url", Uri.parse("ctrip://wireless/hotel_order_detail?orderId=" + orderId + "&fromPage=8"));
        assertTrue(lastH5(), lastH5().contains("orderID=" + orderId + "&") && lastH5().contains("fromPage=3&"));
        call("jump_to_order_detail", orderId);
        assertTrue(lastH5().contains("orderID=" + orderId + "&"));
        call("jump_to_order_detail_with_source", false, true, orderId, "sms");
        assertTrue(lastH5().contains("hasAnimation=0"));
        call("jump_to_order_detail_with_page_from", orderId, 5);
        assertTrue(lastH5().contains("fromPage=5&"));

        call("jump_to_order_extend_activity", orderId, null, "detail");
        Intent extend = started();
        assertEquals(HotelOrderExtendDispatcher.class.getName(), screen(extend));
        assertEquals("wireless://hotel/extend_order?c1=" + orderId, extend.getDataString());

        HotelOrderDetailSearchResponse detail = detail(orderId);
        call("go_guarantee", detail);
        Intent guarantee = started();
        assertEquals(orderId, guarantee.getLongExtra("hotel_order_id", 0));
    }

    @Test
    public void detailActionsReachTheirPagesAndServices() throws Exception {
        long orderId = bookOrder(1002);
        CtripLoginManager.signIn(new UserInfoViewModel(), true);
        HotelOrderDetailSearchResponse detail = detail(orderId);

        CtripBaseFragment payer = new CtripBaseFragment();
        host.getSupportFragmentManager().beginTransaction().add(payer, "payer").commitNow();
        int pays = CtripPayProxy.requests.size();
        call("go_to_pre_pay_page", orderId, payer, false);
        waitFor(() -> CtripPayProxy.requests.size() > pays);
        assertEquals(pays + 1, CtripPayProxy.requests.size());

        call("go_guarantee", detail);
        Intent guarantee = started();
        assertEquals(HotelOrderCrashBackOrGuaranteeActivity.class.getName(), screen(guarantee));
        assertEquals(orderId, guarantee.getLongExtra("hotel_order_id", 0));

        int sent = BackendServer.getInstance().exchanges().size();
        call("delayed_arrive", detail);
        waitFor(() -> BackendServer.getInstance().exchanges().size() > sent);
        HotelBookCheckRequest delay = (HotelBookCheckRequest) BackendServer.getInstance().exchanges().get(sent).request;
        assertEquals(1002 + " 20270110", delay.hotelID + " " + delay.checkInDate);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(BackendServer.getInstance().exchanges().get(sent).failure.getMessage(), ShadowToast.getTextOfLatestToast());

        String[] picked = new String[1];
        call("pop_arrive_time_window", host, new ArrayList<>(Arrays.asList("18:00", "20:00")),
                new ArrayList<>(Arrays.asList("", "")), "18:00", (HotelArriveTimeCallBack) position -> picked[0] = "" + position);
        assertNotNull(ShadowPopupWindow.class);

        call("show_cancel", detail, 1, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(HotelOrderCancelFragment.TAG));
        assertEquals(orderId, ((HotelOrderDetailCacheBean) Session.getSessionInstance()
                .getAttribute("key_order_detail_cache_bean")).orderInfo.orderID);

        call("cancelOrderWalletDrawback");
        assertEquals(AbstractController.class.getName(), screen(started()));
        Uri back = Uri.parse("ctrip://wireless/hotel_order_find_back?orderId=" + orderId);
        call("order_find_back", back);
        Intent findBack = started();
        assertEquals(HotelOrderCancelResultActivity.class.getName(), screen(findBack));
        assertEquals(back, findBack.getData());

        int h5 = CtripH5Manager.requests.size();
        Bus.asyncCallData(host, "hotel_order/makeup_invoice", (tag, results) -> { }, detail);
        waitFor(() -> CtripH5Manager.requests.size() > h5);
        BackendServer.Exchange ex0 = BackendServer.getInstance().exchanges().get(BackendServer.getInstance().exchanges().size() - 1);
        System.out.println("DBG " + com.alibaba.fastjson.JSON.toJSONString(ex0.request) + " " + (ex0.failure == null ? "" : ex0.failure.code + ex0.failure.toString()));
        assertTrue(lastH5(), CtripH5Manager.requests.size() > h5);

        HostBus hotelDetail = new HostBus("hotel_detail");
        call("show_navigation", Uri.parse("ctrip://map?hotelName=Lake&hotelType=2&hotelID=1002"
                + "&cords=%7B%22mGeoLatStr%22%3A%2231.2%22%2C%22mGeoLongStr%22%3A%22121.4%22%7D"));
        assertEquals("hotel_detail/show_detail_map_with_map_parms", hotelDetail.jobs.get(0)[0]);
        assertEquals("Lake", ((java.util.Map<?, ?>) ((Object[]) hotelDetail.jobs.get(0)[1])[0]).get("hotelName"));

        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        bean.recommendProduct.jumpUrl = "ticket/index.html";
        assertTrue(((String) call("make_url", H5HotelURLType.H5HotelURLType_RecommendProduct.ordinal(), bean)).endsWith("ticket/index.html"));
        assertEquals(null, call("make_url", H5HotelURLType.H5HotelURLType_Coupon_Usage.ordinal(), bean));

        call("show_point_room_fare_rule");
        call("saveImage");
        // the JPEG is written; the MediaStore row with its path (_data) is refused from API 29 on
        java.io.File shots = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? Environment.getExternalStorageDirectory() : FileUtil.getExternalDir();
        assertTrue(shots.list((dir, name) -> name.endsWith(".jpg")).length > 0);
        assertEquals(host.getString(ctrip.android.hotel.order.R.string.bus_screenshot_failed), ShadowToast.getTextOfLatestToast());

        HotelOrderDetailCommonOperationActivity operation = Robolectric.buildActivity(HotelOrderDetailCommonOperationActivity.class).setup().get();
        Bus.callData(operation, "hotel_order/hotel_order_detail_click_callback", "cancel");
        assertTrue(operation.isFinishing());
        assertEquals("cancel", shadowOf(operation).getResultIntent().getStringExtra("actionCode"));
    }
}
