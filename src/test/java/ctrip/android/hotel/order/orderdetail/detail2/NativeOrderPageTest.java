/*
 * Exercises the order detail page reached through the hotel_order/jump_to_order_detail bus job.
 * Each test books an order and builds the page from the intent the bus job started. It then waits
 * until the page has opened its React Native bundle for that order id. Actions of the React Native
 * part arrive as local broadcasts, and the tests check what follows: a confirmed cancel, the
 * modify and extend screens, sharing, cashback, the correction dialog and the invoice screens,
 * plus a reload after a chat closes. Results are read from the backend's recorded exchanges, the
 * session, started intents, toasts and static request lists.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.bookOrder;
import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.detail;
import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.last;
import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.send;
import static ctrip.android.hotel.order.orderdetail.detail2.DetailJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.order.chat.ChatJobsTest;
import ctrip.android.hotel.order.chat.HotelChatActivity;
import ctrip.android.hotel.model.SubmitInvoiceAddRequest;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.detail2.HotelOrderDetailActivity;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailInvoiceInfoActivity;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailPrebookInvoiceInfoActivity;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendActivity;
import ctrip.android.hotel.order.view.fill.HotelOrderModifyActivity;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.reactnative.CRNBaseFragment;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.share.CTShare;
import ctrip.business.sotp.CtripServerManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NativeOrderPageTest {

    /**
     * Plain host for the bus call; the detail page is a separate activity built from the intent
     * this host records.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    /**
     * Runs before each test so every page action is made by a signed-in user.
     */
    @Before
    public void signIn() {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M2000001";
        CtripLoginManager.signIn(user, true);
    }

    /** The bus job's page for the order, once it shows the loaded order. */
    private HotelOrderDetailActivity open(long orderId) {
        Bus.callData(host, "hotel_order/jump_to_order_detail", orderId);
        // Robolectric records started activities instead of launching them, so the intent is taken
        // from the host's shadow and the page is built by hand. getNextStartedActivity also
        // removes the intent from the queue.
        Intent started = shadowOf(host).getNextStartedActivity();
        HotelOrderDetailActivity page = Robolectric.buildActivity(HotelOrderDetailActivity.class, started).setup().get();
        // The page counts as open only once the last opened React Native URL carries this order's
        // id, so tests never act on a page still loading.
        waitFor(() -> !CRNBaseFragment.openedUrls.isEmpty() && last(CRNBaseFragment.openedUrls).contains("orderID=" + orderId));
        return page;
    }

    /** An action of the page's React Native part. */
    private void rnAction(String action) {
        // Sends on the application's LocalBroadcastManager an event intent with the event and
        // action extras, which is how these tests reach the page's action handling.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(
                new Intent("ctrip.rn.action.EVENT").putExtra("event", "rnDetailAction").putExtra("action", action));
    }

    @Test
    public void busJobOpensTheOrderPage() {
        long orderId = bookOrder(1001, 1, 1);
        open(orderId);
        assertTrue(last(CRNBaseFragment.openedUrls).startsWith("/rn_hotelReservation/main.js?CRNType=1"));
        JSONObject shown = (JSONObject) Session.getSessionInstance().getAttribute("hotelOrderDetailResponse");
        // Joining both fields into one string checks order id and hotel id in a single assertion
        // against the response kept in the session.
        assertEquals(orderId + " 1001", shown.get("orderID") + " " + shown.get("hotelId"));
    }

    @Test
    public void cancelIsConfirmedAndTheOrderReadsCancelled() {
        long orderId = bookOrder(1001, 1, 1);
        HotelOrderDetailActivity page = open(orderId);
        rnAction("CancelOrder");
        waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("cancel_order") != null);
        // The confirm button is the second child of the dialog's last child view.
        ViewGroup confirm = (ViewGroup) ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("cancel_order")).getView();
        ((ViewGroup) confirm.getChildAt(confirm.getChildCount() - 1)).getChildAt(1).performClick();
        // Waiting on isFinishing checks that the page closes itself after the cancel.
        assertTrue(waitFor(page::isFinishing));
        assertEquals("取消订单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(7, detail(orderId).orderStatusPackage.orderStatus);
    }

    @Test
    public void modifyExtendShareAndCashback() {
        long orderId = bookOrder(1001, 1, 1);
        HotelOrderDetailActivity page = open(orderId);
        rnAction("ModifyOrder");
        assertTrue(waitFor(() -> started(page, HotelOrderModifyActivity.class)));
        // Removes the modify intent from the queue; started only peeks, so without this the next
        // check would keep seeing it.
        shadowOf(page).getNextStartedActivity();
        rnAction("ExtendStay");
        assertTrue(waitFor(() -> started(page, HotelOrderExtendActivity.class)));
        Intent extendStart = shadowOf(page).getNextStartedActivity();
        // The extend screen's data is tied to its intent as view data and read back from it. Its
        // price is filled in later, hence the wait.
        DelayOrderCacheBean extendBean = (DelayOrderCacheBean) CtripServerManager.getViewData(extendStart);
        assertTrue(waitFor(() -> extendBean.expensesViewModel.mainTotalPrice.price.priceValue > 0)); // the order's check, applied
        // Idling the main looper before and after building the extend screen runs posted work, so
        // a price error dialog would already be added when checked.
        shadowOf(Looper.getMainLooper()).idle();
        HotelOrderExtendActivity extend = Robolectric.buildActivity(HotelOrderExtendActivity.class, extendStart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, extend.getSupportFragmentManager().findFragmentByTag("price_error"));
        // paid at the hotel: the night's total in the hotel's currency, with the order's hotel, room and phone
        TextView price = (TextView) ((ViewGroup) ((ViewGroup) extend.findViewById(R.id.extend_submit)).getChildAt(0)).getChildAt(1);
        // Joins price, hotel name, room type and phone into one string so a single assertion
        // covers all four.
        assertEquals("¥388 酒店1001 房型" + extendBean.roomId + " 13900001111", price.getText() + " "
                + ((TextView) extend.findViewById(R.id.extend_hotel_name)).getText() + " " + ((TextView) extend.findViewById(R.id.extend_room_type)).getText()
                + " " + ((CtripContactPhoneInforBar) extend.findViewById(R.id.extend_phone)).getPhoneText());
        // Counting share requests first lets the wait notice only a new one.
        int shares = CTShare.requests.size();
        rnAction("ShareOrder");
        assertTrue(waitFor(() -> CTShare.requests.size() > shares));
        rnAction("ApplyCashback");
        // Cashback is checked in the backend log: an apply-cashback request for this order must
        // exist with no failure recorded.
        assertTrue(waitFor(() -> BackendServer.getInstance().exchanges().stream().anyMatch(exchange ->
                exchange.request instanceof OrderSenderManager.ApplyCashbackRequest
                        && ((OrderSenderManager.ApplyCashbackRequest) exchange.request).orderId == orderId && exchange.failure == null)));
    }

    @Test
    public void closingAChatReloadsTheOrder() throws Exception {
        long orderId = bookOrder(1001, 1, 1);
        open(orderId);
        ActivityController<HotelChatActivity> chat = ChatJobsTest.start(orderId);
        // The count is taken after the chat has started, so only a load caused by closing the chat
        // raises it.
        long loads = detailLoads();
        // Runs the chat through pause, stop and destroy in the order a real close goes through.
        chat.pause().stop().destroy();
        assertTrue(waitFor(() -> detailLoads() > loads));
    }

    private static long detailLoads() {
        // Counts the order detail search requests in the backend log; a page load adds one.
        return BackendServer.getInstance().exchanges().stream().filter(exchange -> exchange.request instanceof HotelOrderDetailSearchRequest).count();
    }

    @Test
    public void correctionOptionsShowInTheirDialog() {
        HotelOrderDetailActivity page = open(bookOrder(1001, 1, 1));
        rnAction("CorrectHotelInfo");
        assertTrue(waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("Information_Correction_Dialog") != null));
        ViewGroup options = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Information_Correction_Dialog"))
                .getDialog().findViewById(R.id.d10b_correction_items);
        // Reads the first option's text by its view id inside the first row of the options
        // container.
        assertEquals("酒店名称有误（酒店1001）", ((TextView) options.getChildAt(0).findViewById(R.id.d10b_correction_option_text)).getText().toString());
    }

    @Test
    public void invoiceScreensShowTheOrdersInvoice() {
        long orderId = bookOrder(1001, 1, 1);
        SubmitInvoiceAddRequest asked = new SubmitInvoiceAddRequest(); // the invoice asked for after booking
        HotelOrderInvoiceRef invoice = new HotelOrderInvoiceRef();
        invoice.orderID = orderId;
        invoice.title = "Lake Co";
        asked.invoices.add(invoice);
        // Sent before the page opens, so the invoice already exists when the page loads the order.
        send(asked);
        HotelOrderDetailActivity page = open(orderId);
        // Delivers a result for request code 200 with actionCode CheckInvoice; the started intent
        // it leads to builds the invoice screen below.
        shadowOf(page).callOnActivityResult(200, Activity.RESULT_OK, new Intent().putExtra("actionCode", "CheckInvoice"));
        Activity shown = Robolectric.buildActivity(HotelOrderDetailInvoiceInfoActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        // The title bar is the first row of the info container; its second child holds the title
        // text.
        ViewGroup titleBar = (ViewGroup) ((ViewGroup) shown.findViewById(R.id.layout_info_container)).getChildAt(0);
        assertEquals("Lake Co", ((TextView) titleBar.getChildAt(1)).getText().toString());

        // the invoice booked ahead, of the order the page keeps in the session
        Activity prebook = Robolectric.buildActivity(HotelOrderDetailPrebookInvoiceInfoActivity.class).setup().get();
        assertEquals("Lake Co", ((CtripCommonInfoBar) prebook.findViewById(R.id.infobar_invoice_title)).getmValueText().getText().toString());
    }

    /** Whether the next screen the page started is this one. */
    private static boolean started(CtripBaseActivity page, Class<?> screen) {
        // Peeks without consuming, so waitFor can call this repeatedly; a null intent means
        // nothing has been started yet.
        Intent next = shadowOf(page).peekNextStartedActivity();
        return next != null && screen.getName().equals(next.getComponent().getClassName());
    }
}
