/*
 * Drives the hotel order detail flows in Robolectric against a backend that records each exchange.
 * Orders are booked by sending the create request directly. Then the detail URL, the RN page's
 * broadcast events and the bus calls open screens or send requests, and each test checks the
 * screens, toasts and requests that follow. waitFor polls while running the main looper, since
 * much of the work finishes on background workers. lastSent and lastAnswer scan the whole record,
 * so they return the latest match from any step, and login state is signed in per test and signed
 * out after each.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.model.HotelInfoCorrectSubmitRequest;
import ctrip.android.hotel.model.HotelInsuranceBookRequest;
import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.HotelOrderHurryRequest;
import ctrip.android.hotel.model.HotelOrderSubmitRequest;
import ctrip.android.hotel.model.OrderConfirmEmailResendRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.SubmitInvoiceAddRequest;
import ctrip.android.hotel.model.common.HotelCommonSimpleIntRequest;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bus.OrderBusJobsTest.HostBus;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.view.detail.TipActivity;
import ctrip.android.hotel.order.detail2.HotelOrderDetailResendInfoActivity;
import ctrip.android.hotel.order.detail2.HotelOrderModifyContactWay;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.action.DefaultDetailActions;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.detail.HotelOrderCrashBackOrGuaranteeActivity;
import ctrip.android.hotel.order.view.detail.status.HotelOrderDetailCommonInvoiceTitleActivity;
import ctrip.android.hotel.order.view.widget.HotelEditableBar;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.WiseHotelInfoViewModel;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.map.MapNavigationUtil;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.userinfo.CustomerUserInvoiceModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Every bus call and broadcast here runs against this activity, and started screens are read
     * from its shadow.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @After
    public void signOut() {
        // Runs after every test so that a sign-in never carries into the next one.
        CtripLoginManager.signOut();
    }

    private static void signIn() {
        UserInfoViewModel user = new UserInfoViewModel();
        // Some assertions read this user ID back from the RN page's address.
        user.userID = "M2000001";
        CtripLoginManager.signIn(user, true);
    }

    /** Until done holds; past 3 s, only while the module is still at work (some callers check a page stays open). */
    static boolean waitFor(BooleanSupplier done) {
        // Each round parks 20 ms and then runs the main looper's pending work; after 150 rounds, 3
        // s, the loop stops early once Workers reports nothing busy, so a false result then means
        // nothing more is coming.
        for (int i = 0; !done.getAsBoolean() && (i < 150 || ctrip.android.hotel.order.Workers.busy()); i++) {
            // At 3000 rounds, 60 s, it gives up, naming the caller's line from the stack trace.
            if (i == 3000) {
                throw new AssertionError("waited a minute for the condition at " + new Throwable().getStackTrace()[1]);
            }
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is read once more, so the caller gets its state at the end of the wait.
        return done.getAsBoolean();
    }

    /**
     * Counts up from 2000; bookOrder takes the next value for each order, so the latest order's
     * room type ID equals roomTypes, as a test below reads.
     */
    private static int roomTypes = 2000;

    /** Books as the fill page does; payType 1 pays at the hotel. */
    static long bookOrder(int hotel, int payType, int rooms) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotel;
        order.cityID = 2;
        order.roomInfo.roomID = ++roomTypes; // one room type per order: none sells out
        order.roomInfo.payType = payType;
        order.roomInfo.quantity = rooms;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        order.contactInformation.mobilephone = "13900001111";
        HotelTinyPrice price = new HotelTinyPrice();
        // Hundredths of a yuan: 38800 is 388 a night, the price the cancel page later shows.
        price.price.priceValue = 38800;
        order.roomPriceList.add(price);
        // The backend answers with the new order's ID as text.
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    static Object send(Object request) {
        // The request must be a CtripBusinessBean, or the cast throws ClassCastException; the
        // answer bean is returned as Object for the caller to cast.
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean((ctrip.business.CtripBusinessBean) request);
        return BackendServer.getInstance().send(entity).getResponseBean();
    }

    static <T> T last(List<T> list) {
        // Throws IndexOutOfBoundsException on an empty list.
        return list.get(list.size() - 1);
    }

    private static <T> T lastSent(Class<T> request) {
        Object found = null;
        // Scans every exchange and keeps the last matching request, or null when there is none.
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            found = request.isInstance(exchange.request) ? exchange.request : found;
        }
        return request.cast(found);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Builds the screen from the intent and runs it through create, start and resume.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private Intent started() {
        // Takes the next started intent off the host shadow's queue, or null when there is none.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void detailUrlOpensLoginOrTheRnPage() {
        // payType 1 pays at the hotel, with one room.
        long orderId = bookOrder(1001, 1, 1);
        openDetail(orderId);
        // Without a login, the URL opens the login screen rather than the order page.
        assertEquals("ctrip.android.hotel.dispatch.url.HotelUrlLoginActivity", started().getComponent().getClassName());

        signIn();
        openDetail(orderId);
        // Element 1 of the recorded H5 request is the page's address.
        Uri page = Uri.parse(last(CtripH5Manager.requests)[1]);
        // The order ID and the member ID ride as query parameters of the RN bundle's address.
        assertEquals("/rn_hotelReservation/main.js " + orderId + " M2000001",
                page.getPath() + " " + page.getQueryParameter("orderID") + " " + page.getQueryParameter("userID"));
    }

    @Test
    public void detailUrlPassesItsTokenToTheRnPage() {
        long orderId = bookOrder(1001, 1, 1);
        signIn();
        // Uri.encode escapes the +, / and = of the token so the detail URL keeps it whole.
        Bus.callData(host, "hotel_order/handle_order_detail_url",
                Uri.parse("ctrip://wireless/hotel_order/detail?orderId=" + orderId + "&token=" + Uri.encode("aB3+/x==")));
        Uri page = Uri.parse(last(CtripH5Manager.requests)[1]);
        // The token arrives inside the validateInfo JSON parameter, back in its raw form.
        assertEquals("aB3+/x==", JSON.parseObject(page.getQueryParameter("validateInfo")).getString("token"));
    }

    private void openDetail(long orderId) {
        Bus.callData(host, "hotel_order/handle_order_detail_url", Uri.parse("ctrip://wireless/hotel_order/detail?orderId=" + orderId));
    }

    /** The RN order page's broadcast of an event. */
    private void rnEvent(long orderId, String event, JSONObject inner) {
        rnEvent(orderId, new Intent().putExtra("event", event), inner);
    }

    /** The same, with the extras the intent already has (an action's own). */
    private void rnEvent(long orderId, Intent intent, JSONObject inner) {
        // Each event carries its order's ID under nativeUrlQuery.aOrderId, set here for every
        // caller.
        inner.put("nativeUrlQuery", JSON.parseObject("{aOrderId:'" + orderId + "'}"));
        JSONObject param = new JSONObject();
        param.put("param", inner);
        // Events arrive as local broadcasts with this action, the payload wrapped under a param
        // key twice: once as the extra and once inside that object.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                intent.setAction("ctrip.rn.action.EVENT").putExtra("param", param));
    }

    /** An action of the RN order page's detail buttons. */
    private void rnAction(long orderId, String action) {
        // An action is an rnDetailAction event that names the action in the intent's extras, with
        // an empty inner object.
        rnEvent(orderId, new Intent().putExtra("event", "rnDetailAction").putExtra("action", action), new JSONObject());
    }

    @Test
    public void rnEventsRunTheirActions() {
        signIn();
        // The order named prepaid is booked with payType 2.
        long prepaid = bookOrder(1001, 2, 1);
        openDetail(prepaid);
        int pays = CtripPayProxy.requests.size();
        rnEvent(prepaid, "goPayForORGuarantee", new JSONObject());
        // Counting pay requests first lets the wait see only the one this event starts.
        assertTrue(waitFor(() -> CtripPayProxy.requests.size() > pays));

        long atHotel = bookOrder(1001, 1, 1);
        rnEvent(atHotel, "urgeConfirmOperation", new JSONObject());
        // The urge shows in the backend: the order's detail then reports reminderTransmission as
        // 1.
        assertTrue(waitFor(() -> "1".equals(detail(atHotel).reminderTransmission)));

        rnEvent(atHotel, "hotelOrderHurry", JSON.parseObject("{orderId:'" + atHotel + "',hurryType:2,roomNo:'301'}"));
        // Waiting for a hurry request for this order skips any earlier ones in the record.
        assertTrue(waitFor(() -> lastSent(HotelOrderHurryRequest.class) != null && lastSent(HotelOrderHurryRequest.class).orderId == atHotel));
        assertEquals("301 2", lastSent(HotelOrderHurryRequest.class).roomNo + " " + lastSent(HotelOrderHurryRequest.class).hurryType);

        int navs = MapNavigationUtil.requests.size();
        rnEvent(atHotel, "navToHotel", JSON.parseObject("{type:false,poi:{Latitude:'31.2',Longitude:'121.4',Name:'Lake'},mapModel:{type:'baidu'}}"));
        // This wait is not asserted; the check below fails if no navigation came.
        waitFor(() -> MapNavigationUtil.requests.size() > navs);
        // The recorded navigation names the map app and gives longitude before latitude.
        assertTrue(Arrays.toString(last(MapNavigationUtil.requests)).startsWith("[BaiduMap, 121.4, 31.2"));
    }

    @Test
    public void rnActionsSendTheirRequestsAndShowTheAnswers() {
        signIn();
        long orderId = bookOrder(1001, 1, 1);
        openDetail(orderId);

        HostBus hotel = new HostBus("hotel"); // the larger app's hotel module shows the room
        rnEvent(orderId, "roomInfoClick", new JSONObject());
        // The room detail goes to the hotel module as a bus job once the room info arrives.
        assertTrue(waitFor(() -> !hotel.jobs.isEmpty()));
        assertEquals("hotel/show_sub_room_detail", hotel.jobs.get(0)[0]);
        // The room-info answer is the last one paired with a HotelCommonSimpleIntRequest.
        HotelRoomInfoResponse room = (HotelRoomInfoResponse) lastAnswer(HotelCommonSimpleIntRequest.class);
        // roomTypes is this order's room type because the order was booked last.
        assertEquals("[房型" + roomTypes + ", 可住2人]", room.roomInfoModel.roomBasicInfoList.toString());

        AtomicBoolean refreshed = new AtomicBoolean(); // the RN page reloads the order
        // Any HotelRNOrderDetail message sets the flag, and the insurance refund sends one when it
        // is done.
        CtripEventCenter.getInstance().register("test", "HotelRNOrderDetail", (name, message) -> refreshed.set(true));
        // clickInsReturn with status 1 and detailID 7 asks to refund insurance item 7; the page
        // first confirms in a dialog tagged PrepayClick.
        rnEvent(orderId, new Intent().putExtra("event", "clickInsReturn").putExtra("status", 1).putExtra("detailID", 7), new JSONObject());
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("PrepayClick") != null));
        ViewGroup confirm = (ViewGroup) host.getSupportFragmentManager().findFragmentByTag("PrepayClick").getView();
        ((ViewGroup) confirm.getChildAt(1)).getChildAt(1).performClick(); // its right button, 退保
        assertTrue(waitFor(refreshed::get));
        HotelInsuranceBookRequest refund = lastSent(HotelInsuranceBookRequest.class);
        // The refund request names this order and the insurance item from the event.
        assertEquals(orderId + " 7", refund.orderId + " " + refund.insuranceItemList.get(0).insuranceId);

        rnAction(orderId, "CorrectHotelInfo");
        assertTrue(waitFor(() -> host.getSupportFragmentManager().findFragmentByTag("Information_Correction_Dialog") != null));
        ViewGroup options = host.getSupportFragmentManager().findFragmentByTag("Information_Correction_Dialog").getView()
                .findViewById(R.id.d10b_correction_items);
        // The first correction option names the hotel in its text.
        assertEquals("酒店名称有误（酒店1001）", ((TextView) options.getChildAt(0).findViewById(R.id.d10b_correction_option_text)).getText().toString());
        // Kept so the cancel below can be shown to send nothing: the latest correction request
        // must stay this same object.
        HotelInfoCorrectSubmitRequest earlier = lastSent(HotelInfoCorrectSubmitRequest.class);
        options.getChildAt(0).performClick(); // the option's confirm: its cancel sends nothing, its confirm sends it
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's child 1 holds the cancel and confirm buttons, in that order.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) host.getSupportFragmentManager().findFragmentByTag("Information_Correction_Dialog").getView()).getChildAt(1);
        assertEquals("取消 确认", ((TextView) buttons.getChildAt(0)).getText() + " " + ((TextView) buttons.getChildAt(1)).getText());
        buttons.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame rather than equals: any new correction request would be a different object.
        assertSame(earlier, lastSent(HotelInfoCorrectSubmitRequest.class));
        options.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) ((ViewGroup) host.getSupportFragmentManager().findFragmentByTag("Information_Correction_Dialog").getView()).getChildAt(1)).getChildAt(1).performClick();
        // The success toast uses a custom view, so its text is read from that view.
        assertTrue(waitFor(() -> ShadowToast.getLatestToast() != null
                && "提交成功".equals(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_base_hotel_toast)).getText().toString())));
        // The correction request carries the hotel ID and the chosen option's text.
        assertEquals("1001 酒店名称有误（酒店1001）", lastSent(HotelInfoCorrectSubmitRequest.class).hotelID + " " + lastSent(HotelInfoCorrectSubmitRequest.class).correctContent);

        SubmitInvoiceAddRequest invoice = new SubmitInvoiceAddRequest(); // an e-invoice asked for after booking
        HotelOrderInvoiceRef ref = new HotelOrderInvoiceRef();
        ref.orderID = orderId;
        ref.title = "Lake Co";
        ref.email = "guest@example.com";
        invoice.invoices.add(ref);
        // The invoice is added straight through the backend so the order has an e-mail address to
        // resend to.
        send(invoice);
        rnAction(orderId, "ReplenishInvoice");
        // ReplenishInvoice for an order with an e-invoice resends the confirmation mail, and a
        // toast reports it sent.
        assertTrue(waitFor(() -> "确认邮件发送成功".equals(ShadowToast.getTextOfLatestToast())));
        // The resend goes to the address set on the invoice.
        assertEquals("guest@example.com", lastSent(OrderConfirmEmailResendRequest.class).email);
    }

    @Test
    public void roomInfoTheServerLacksEndsItsLoading() {
        HotelOrderDetailCacheBean order = new HotelOrderDetailCacheBean(); // a room the server no longer knows
        order.orderInfo.hotelID = 1001;
        order.searchResponse.roomID = 1999;
        new DefaultDetailActions(host, order).requestRoomInfo();
        ViewGroup content = host.findViewById(android.R.id.content);
        // requestRoomInfo adds a progress bar as the content view's last child while it loads.
        View loading = content.getChildAt(content.getChildCount() - 1);
        assertTrue(loading instanceof ProgressBar);
        // With no room found the bar must still be hidden; the test fails if it stays visible.
        assertTrue(waitFor(() -> loading.getVisibility() == View.GONE));
    }

    /** The answer to the last request of this kind. */
    private static Object lastAnswer(Class<?> request) {
        // Same scan as lastSent, but keeps the response paired with the last matching request.
        Object found = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            found = request.isInstance(exchange.request) ? exchange.response : found;
        }
        return found;
    }

    static HotelOrderDetailSearchResponse detail(long orderId) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        // Each call fetches the order afresh, so status changes from earlier steps show.
        return (HotelOrderDetailSearchResponse) send(request);
    }

    @Test
    public void cancelPageAndHeadlessCancel() {
        long orderId = bookOrder(1001, 2, 1);
        HotelOrderSubmitRequest paid = new HotelOrderSubmitRequest(); // the pay page's submit
        paid.orderID = String.valueOf(orderId);
        // The order is marked paid first, and its cancel page then lists two ways to refund.
        send(paid);
        Object[] heard = new Object[1];
        // The callback reports the cancel's outcome as success or fail.
        Bus.callData(host, "hotel_order/show_cancel", detail(orderId), 0, new SyncCallBack() {
            public void sycnSuccess(Object result) {
                heard[0] = "success";
            }

            public void sycnFail(Object result) {
                heard[0] = "fail";
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // The price text includes 388, the nightly price booked above.
        assertTrue(((TextView) host.findViewById(R.id.tv_cancel_price)).getText().toString().contains("388"));
        ViewGroup refunds = host.findViewById(R.id.ll_select_refund_type);
        // Two ways to refund are offered; child 1, the original payment, is sent as refundItemID
        // 1.
        assertEquals(2, refunds.getChildCount());
        refunds.getChildAt(1).performClick(); // the original payment
        host.findViewById(R.id.btn_cancel_submit).performClick();
        assertTrue(waitFor(() -> "success".equals(heard[0])));
        assertEquals(1, lastSent(HotelOrderCancelRequest.class).refundItemID);
        // The order then has status 7, the value the headless cancel below must reach too.
        assertEquals(7, detail(orderId).orderStatusPackage.orderStatus);

        long current = bookOrder(1001, 1, 1);
        // The order is put into the static currentOrder, filled from a fresh detail, before the
        // bus call.
        AbstractController.currentOrder = new HotelOrderDetailCacheBean();
        OrderDetailSender.applyDetailToBean(detail(current), AbstractController.currentOrder);
        Bus.callData(host, "hotel_order/cancelOrderWalletDrawback");
        // The bus call starts AbstractController, which cancels and finishes with no taps; the
        // method reference builds the screen once, when waitFor is called.
        assertTrue(waitFor(open(AbstractController.class, started())::isFinishing));
        assertEquals(7, detail(current).orderStatusPackage.orderStatus);
    }

    @Test
    public void cancelPageShowsTipsWithoutAPricePlaceholder() {
        long orderId = bookOrder(1001, 2, 1);
        HotelOrderSubmitRequest paid = new HotelOrderSubmitRequest(); // the pay page's submit
        paid.orderID = String.valueOf(orderId);
        send(paid);
        HotelOrderDetailSearchResponse order = detail(orderId);
        // Tips with no price placeholder are shown as given, at the end of the price text.
        order.cancelPracticeTips = "，扣除首晚房费";
        Bus.callData(host, "hotel_order/show_cancel", order, 0, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((TextView) host.findViewById(R.id.tv_cancel_price)).getText().toString().endsWith("，扣除首晚房费"));
    }

    @Test
    public void roomNumbersForCashbackOrGuarantee() {
        long orderId = bookOrder(1001, 1, 2);
        HotelOrderDetailSearchResponse order = detail(orderId);
        // With rightBtnAction 5, go_guarantee opens the room-number page.
        order.orderStatusPackage.rightBtnAction = 5;
        Bus.callData(host, "hotel_order/go_guarantee", order);
        HotelOrderCrashBackOrGuaranteeActivity page = open(HotelOrderCrashBackOrGuaranteeActivity.class, started());
        ViewGroup rooms = page.findViewById(R.id.container_room_inputs);
        // One input per booked room: 2 rooms give 2 inputs.
        assertEquals(2, rooms.getChildCount());
        ((CtripEditText) rooms.getChildAt(0)).setEditorText("101");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        page.findViewById(R.id.btn_submit).performClick();
        // With one input empty, submit refuses with this toast.
        assertEquals("请输入你入住的房间名或者房间号", ShadowToast.getTextOfLatestToast());

        ((CtripEditText) rooms.getChildAt(1)).setEditorText("102");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        page.findViewById(R.id.btn_submit).performClick();
        waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().getStringExtra("messageContent").contains(String.valueOf(orderId)));
        // The room numbers reach the backend in input order, joined by a comma.
        assertEquals("101,102", lastSent(HotelOrderHurryRequest.class).roomNo);
    }

    @Test
    public void cashbackOrGuaranteeWithoutRoomsGoesBack() {
        long orderId = bookOrder(1001, 1, 1);
        HotelOrderDetailSearchResponse order = detail(orderId);
        order.orderStatusPackage.rightBtnAction = 5;
        // With quantity 0 there are no room inputs, and the back button still finishes the page.
        order.quantity = 0;
        Bus.callData(host, "hotel_order/go_guarantee", order);
        HotelOrderCrashBackOrGuaranteeActivity page = open(HotelOrderCrashBackOrGuaranteeActivity.class, started());
        page.findViewById(R.id.hotel_layout_common_title_left).performClick();
        assertTrue(page.isFinishing());
    }

    private String makeUpInvoice(long orderId, String title) throws Exception {
        String[] heard = new String[1];
        int pages = CtripH5Manager.requests.size();
        // The answer comes through the async callback as its first datum: success or fail.
        Bus.asyncCallData(host, "hotel_order/makeup_invoice", (result, data) -> heard[0] = (String) data[0], detail(orderId));
        // This wait is not asserted; the next line fails if the invoice page never opened.
        waitFor(() -> CtripH5Manager.requests.size() > pages);
        assertTrue(last(CtripH5Manager.requests)[1].contains("initial_page=InvoicePage"));
        // the invoice page's choice
        CtripEventCenter.getInstance().sendMessage("invoiceSelected", new org.json.JSONObject().put("orderId", orderId)
                .put("invoice", "{\"needInvoice\":true,\"invoiceType\":1,\"title\":\"" + title + "\"}"));
        // If no answer comes, waitFor gives up and null is returned.
        waitFor(() -> heard[0] != null);
        return heard[0];
    }

    @Test
    public void makeUpInvoiceAfterBooking() throws Exception {
        assertEquals("success", makeUpInvoice(bookOrder(1001, 1, 1), "Lake Co"));
        // An empty title gets fail.
        assertEquals("fail", makeUpInvoice(bookOrder(1001, 1, 1), ""));
    }

    @Test
    public void giftPacksShowTheirPageAndCloseOnItsEvent() {
        Activity packs = open(OrderBookingGiftPacksDetailActivity.class, new Intent().putExtra("gift_packs_key", "/rn_pkg/main.js?orderId=7"));
        // The fragment opens exactly the URL given in the extra.
        assertEquals("/rn_pkg/main.js?orderId=7", last(CRNBaseFragment.openedUrls));
        CtripEventCenter.getInstance().sendMessage("gift_packs_tag", new org.json.JSONObject()); // the page closes it
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(packs.isFinishing());
    }

    @Test
    public void operationSheetClosesWithTheActionCode() {
        Activity sheet = open(HotelOrderDetailCommonOperationActivity.class, new Intent().putExtra("target", "/rn_hotelOrder/main.js"));
        Bus.callData(sheet, "hotel_order/hotel_order_detail_click_callback", "ModifyContact");
        // The click callback's argument comes back as actionCode, with RESULT_OK.
        assertTrue(sheet.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
        assertEquals("ModifyContact", shadowOf(sheet).getResultIntent().getStringExtra("actionCode"));
    }

    @Test
    public void operationSheetShowsItsPageAgainAfterRecreation() {
        // recreate destroys and rebuilds the activity, as on a configuration change; the loading
        // view must not be left showing.
        Activity sheet = Robolectric.buildActivity(HotelOrderDetailCommonOperationActivity.class,
                new Intent().putExtra("target", "/rn_hotelOrder/main.js")).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(((CtripLoadingLayout) (Object) sheet.findViewById(R.id.order_common_operation_loading_layout)).getLoadingViewVisible());
    }

    private void save(Activity page, String phone, String email) {
        ((TextView) page.findViewById(R.id.et_contact_phone)).setText(phone);
        ((TextView) page.findViewById(R.id.et_contact_email)).setText(email);
        page.findViewById(R.id.save).performClick();
        // On invalid input the page stays open, so waitFor returns after about 3 s once no worker
        // is busy, and the caller then reads the toast.
        waitFor(page::isFinishing);
    }

    @Test
    public void changeContactAndResendConfirmation() {
        long orderId = bookOrder(1001, 1, 1);
        HotelOrderModifyContactWay contact = open(HotelOrderModifyContactWay.class, new Intent()
                .putExtra("orderId", orderId).putExtra("isOversea", true));
        // A 3-digit phone is refused with the empty-phone message.
        save(contact, "123", "a@b.com");
        assertEquals(contact.getString(R.string.detail_contact_phone_empty), ShadowToast.getTextOfLatestToast());
        save(contact, "13900000000", "not-mail");
        assertEquals(contact.getString(R.string.detail_contact_email_invalid), ShadowToast.getTextOfLatestToast());
        save(contact, "13900000000", "guest@example.com");
        // Only the valid pair closes the page with RESULT_OK, and both values are saved to the
        // order.
        assertEquals(Activity.RESULT_OK, shadowOf(contact).getResultCode());
        HotelOrderDetailSearchResponse changed = detail(orderId);
        assertEquals("13900000000 guest@example.com", changed.contactMobilephone + " " + changed.contactEmail);

        HotelOrderDetailResendInfoActivity resend = open(HotelOrderDetailResendInfoActivity.class, new Intent()
                .putExtra("RESEND_INFO_ORDER_ID", orderId).putExtra("RESEND_INFO_PHONE", "13900000000")
                .putExtra("RESEND_INFO_EMAIL", "guest@example.com").putExtra("RESEND_INFO_SHOW_EMAIL", true)
                .putExtra("RESEND_INFO_SHOW_MOBILE", true).putExtra("RESEND_INFO_REQUESTCODE", 126));
        // With both channels shown, the resend sends the confirmation to both.
        resend.findViewById(R.id.detail_resend_submit).performClick();
        waitFor(resend::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(resend).getResultCode());
        OrderConfirmEmailResendRequest sent = lastSent(OrderConfirmEmailResendRequest.class);
        assertEquals("guest@example.com 13900000000", sent.email + " " + sent.mobile);
    }

    @Test
    public void resendOffersAndSendsOnlyTheChannelAsked() {
        long orderId = bookOrder(1001, 1, 1);
        // Action 4 shows only e-mail and action 2 only mobile; each pass checks that the channel
        // not asked goes out empty.
        for (int action : new int[]{4, 2}) {
            HotelOrderDetailResendInfoActivity resend = open(HotelOrderDetailResendInfoActivity.class, new Intent()
                    .putExtra("RESEND_INFO_ORDER_ID", orderId).putExtra("RESEND_INFO_PHONE", "13900000000")
                    .putExtra("RESEND_INFO_EMAIL", "guest@example.com").putExtra("RESEND_INFO_TYPE", action)
                    .putExtra("RESEND_INFO_SHOW_MOBILE", action == 2).putExtra("RESEND_INFO_SHOW_EMAIL", action == 4)
                    .putExtra("RESEND_INFO_REQUESTCODE", 126));
            resend.findViewById(R.id.detail_resend_submit).performClick();
            waitFor(resend::isFinishing);
            OrderConfirmEmailResendRequest sent = lastSent(OrderConfirmEmailResendRequest.class);
            // The channel not asked is an empty string, not null, since null would print as
            // "null"; noticeType echoes the action.
            assertEquals(action == 4 ? "guest@example.com| 4" : "|13900000000 2", sent.email + "|" + sent.mobile + " " + sent.noticeType);
        }
    }

    private HotelOrderDetailCommonInvoiceTitleActivity titlePage(boolean add, CustomerUserInvoiceModel title) {
        // type_title_show B becomes the titleType of the saved title.
        return open(HotelOrderDetailCommonInvoiceTitleActivity.class, new Intent()
                .putExtra("key_is_add_title", add).putExtra("key_invoice_title", title).putExtra("type_title_show", "B"));
    }

    private void saveTitle(Activity page, String title, String taxNumber) {
        ((HotelEditableBar) page.findViewById(R.id.cv_companyName2)).getmEditText().setText(title);
        ((HotelEditableBar) page.findViewById(R.id.cv_taxpayerNumber2)).getmEditText().setText(taxNumber);
        ((ViewGroup) page.findViewById(R.id.cv_title)).getChildAt(2).performClick();
        // Invalid input keeps the page open; waitFor then returns after about 3 s and the caller
        // reads the toast.
        waitFor(page::isFinishing);
    }

    private static CustomerUserInvoiceModel savedTitle(int count) {
        InvoiceTitleManagerCacheBean titles = new InvoiceTitleManagerCacheBean();
        // The list is fetched into a fresh cache bean, and its size is asserted.
        CtripInvoiceManager.getInstance().sendGetInvoiceTitleList(titles).send();
        assertEquals(count, titles.invoiceTitleList.size());
        // Returns the first title, or null when none is expected.
        return count == 0 ? null : (CustomerUserInvoiceModel) titles.invoiceTitleList.get(0);
    }

    @Test
    public void invoiceTitlesAddEditDelete() {
        signIn();
        // A new, empty model opens the page in add mode.
        HotelOrderDetailCommonInvoiceTitleActivity add = titlePage(true, new CustomerUserInvoiceModel());
        saveTitle(add, "", "");
        assertEquals("请填写正确的发票抬头", ShadowToast.getTextOfLatestToast());
        saveTitle(add, "Lake Co", "");
        assertEquals("请填写纳税人识别号", ShadowToast.getTextOfLatestToast());
        // The tax number is saved in upper case: ma1fl0001x becomes MA1FL0001X.
        saveTitle(add, "Lake Co", "91310000ma1fl0001x");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        CustomerUserInvoiceModel saved = savedTitle(1);
        assertEquals("Lake Co 91310000MA1FL0001X B", saved.title + " " + saved.taxpayerNumber + " " + saved.titleType);

        // Editing the saved title keeps one title and changes its name.
        saveTitle(titlePage(false, saved), "Lake Holdings", "91310000MA1FL0001X");
        assertEquals("Lake Holdings", savedTitle(1).title);

        HotelOrderDetailCommonInvoiceTitleActivity delete = titlePage(false, savedTitle(1));
        delete.findViewById(R.id.bt_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting asks first, in a dialog tagged HotelDeleteDialog.
        ViewGroup dialog = (ViewGroup) delete.getSupportFragmentManager().findFragmentByTag("HotelDeleteDialog").getView();
        ((ViewGroup) dialog.getChildAt(1)).getChildAt(1).performClick(); // its right button, 确认
        waitFor(delete::isFinishing);
        // Deleting finishes with actiontag delete, and the list is then empty.
        assertEquals("delete", shadowOf(delete).getResultIntent().getStringExtra("actiontag"));
        savedTitle(0);
    }

    /** Opens what the platform resolves for the host's last implicit intent. */
    private Activity resolveStarted() {
        Intent intent = started();
        // Resolving through the package manager checks that the manifest's filters route this
        // implicit intent to TipActivity.
        String screen = host.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(TipActivity.class.getName(), screen);
        return open(TipActivity.class, intent);
    }

    @Test
    public void tipAndPickThroughImplicitActions() {
        Fragment fill = new Fragment(); // the fill page's
        host.getSupportFragmentManager().beginTransaction().add(fill, "fill").commitNow();
        // Given a fragment, the tip is started as an implicit intent from the fragment's activity,
        // the host.
        HotelOrderFillHelper.showPrivilegeTip(fill, "Members save 10%");
        Activity tip = resolveStarted();
        assertEquals("Members save 10%", ((TextView) tip.findViewById(R.id.hotel_tip_message_messageview)).getText().toString().trim());
        // Tapping the background closes the tip.
        tip.findViewById(R.id.hotel_background).performClick();
        assertTrue(tip.isFinishing());

        // the add-on page's pick list
        host.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("ctrip.android.data/option").setPackage(host.getPackageName())
                .putStringArrayListExtra("options", new ArrayList<>(Arrays.asList("Breakfast", "Late checkout")))
                .putExtra("current_index", 0).putExtra("title", "Add-ons"), 7);
        // The pick list is the same TipActivity, reached by ACTION_PICK with this MIME type.
        Activity pick = resolveStarted();
        shadowOf((ListView) pick.findViewById(R.id.hotel_tip_message_contentlist)).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        Intent picked = shadowOf(pick).getResultIntent();
        // The result carries the picked position and its text.
        assertEquals("1 Late checkout", picked.getIntExtra("current_index", -1) + " " + picked.getStringExtra("option"));
    }

    @Test
    public void cancelResultRecommendsOtherHotels() {
        long orderId = bookOrder(1001, 1, 1);
        // Hotel 1002 is booked too, so the backend knows a second hotel in city 2.
        bookOrder(1002, 1, 1);
        Bus.callData(host, "hotel_order/order_find_back", Uri.parse("ctrip://wireless/find_back?hotelCityId=2"
                + "&checkInDate=20270110&checkOutDate=20270112&masterHotelId=1001&userReasonKey=1&userReasonRecommendText=quiet&orderid=" + orderId));
        Activity result = open(HotelOrderCancelResultActivity.class, started());
        ListView hotels = result.findViewById(R.id.cancel_result_list);
        // The list fills asynchronously; once its first item is a hotel, it must be the other
        // hotel and not the cancelled one.
        assertTrue(waitFor(() -> hotels.getAdapter().getItem(0) instanceof WiseHotelInfoViewModel));
        assertEquals(1002, ((WiseHotelInfoViewModel) hotels.getAdapter().getItem(0)).hotelBasicInfo.hotelID);
        result.findViewById(R.id.btn_done).performClick();
        // Done starts the hotel search screen.
        assertEquals(HotelInquireActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
