/*
 * Robolectric tests that drive the hotel order fill page end to end against an in-process backend,
 * and export the helpers the fill form tests import. openFillPage turns a HotelOrderPageRequest
 * into an opened page by going through the bus job and the intent it starts. submit and settle
 * advance the shadowed clock and main looper until the module's workers are idle. Assertions read
 * either the page's visible text, gathered by texts, or the last matching BackendServer exchange
 * and the pay proxy's recorded requests. Backend exchanges, pay requests, the login state and the
 * session persist across calls, so several tests pick the latest entry rather than a fixed index.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.detail2.HotelOrderDetailActivity;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelPaymentInfoSearchResponse;
import ctrip.android.hotel.model.HotelRoomInfoResponse;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.orderfill.sender.HotelPaymentInfoSender;
import ctrip.android.hotel.order.orderfill.sender.HotelRoomInfoSender;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.common.hoteldetail.HotelRoomInfoWrapper;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.model.model.HotelRoomDataInfo;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

import org.junit.Ignore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderFillJobsTest {

    /**
     * Builds a one-room request whose single nightly price is price, in hundredths, with the stay
     * two nights long. For example, 38800 gives 388 a night and ¥776 for the stay, which is what
     * opensTheFillPage checks for.
     */
    public static HotelOrderPageRequest pageRequest(int hotelId, long price) {
        HotelRoomDataInfo room = new HotelRoomDataInfo();
        room.hotelID = hotelId;
        room.roomID = 2001;
        room.roomName = "Standard room";
        HotelTinyPrice nightly = new HotelTinyPrice();
        nightly.price.priceValue = price;
        nightly.priceType = BasicCurrencyTypeEnum.RMB;
        nightly.currency = "RMB";
        room.roomPriceList.add(nightly);
        HotelOrderPageRequest request = new HotelOrderPageRequest();
        request.hotelID = hotelId;
        request.hotelName = "Hotel " + hotelId;
        request.selectRoomModel = new HotelRoomInfoWrapper(room);
        request.roomQuantity = 1;
        request.checkInDate = "20270110";
        request.checkOutDate = "20270112";
        return request;
    }

    /** The host's call: the bus job's prepared check, run by the server manager, which opens the page. */
    static Activity openFillPage(HotelOrderPageRequest request) throws Exception {
        // A bare base activity serves only as the context the bus job starts from; the fill page
        // itself is read back from the intent this host starts.
        Activity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        // The bus answers with a send-model builder rather than an activity. The cast assumes that
        // this route always returns that type.
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = (CtripBussinessExchangeModel.BussinessSendModelBuilder)
                Bus.callData(host, "hotel_order/jump_to_order_with_request", request);
        CtripServerManager.getTargetNow(builder.create(), null, host);
        // The intent's component names the page class, which is loaded by reflection and built
        // with the same intent so that its extras reach the page. If no activity had been started,
        // next would be null and this line would throw.
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // The page's check goes out on a worker, so the page only shows the checked room once
        // settle has drained that work.
        settle();
        return page;
    }

    /** A tap on submit, a while after any earlier tap. */
    static void submit(Activity page) throws InterruptedException {
        // The shadowed clock only moves when the test moves it. Pushing it one second per tap
        // keeps each click from looking like a fast repeat of the previous one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(R.id.id_bottom_right_btn_text).performClick();
        settle();
    }

    /**
     * Runs at least 20 rounds, then keeps going while the module's workers report busy. Each round
     * idles the main looper and then sleeps 30 ms so that background threads can post results.
     */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20 || ctrip.android.hotel.order.Workers.busy(); i++) {
            // 2000 rounds of 30 ms is about 60 seconds, hence "a minute" in the message. Stack
            // frame [1] names the helper or test that called settle, which shows where the wait
            // was stuck.
            if (i == 2000) {
                throw new AssertionError("the module was still at work a minute after " + new Throwable().getStackTrace()[1]);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /**
     * Walks the tree depth first and writes each TextView's text on its own line. A view that is
     * not VISIBLE returns an empty string before its children are read, so hidden rows never match
     * a contains check.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    @Test
    public void opensTheFillPageWithTheCheckedRoom() throws Exception {
        Activity page = openFillPage(pageRequest(1001, 38800));
        assertTrue(page instanceof HotelOrderActivity);
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Hotel 1001"));
        assertTrue(shown, shown.contains("Standard room"));
        // the check answers the stay's price (two nights of 388); the page shows it
        assertTrue(shown, shown.contains("¥776"));
        // "2晚" is the night count the page shows; it agrees with the two-night stay built by
        // pageRequest.
        assertTrue(shown, shown.contains("2晚"));
    }

    @Test
    public void keyboardLeftOpenClosesOnceTheCheckAnswers() throws Exception {
        // The keyboard is shown against a throwaway view before the page opens, so a later false
        // from isSoftInputVisible can only come from the page's own handling once its check has
        // answered.
        InputMethodManager keyboard = (InputMethodManager) RuntimeEnvironment.getApplication().getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(new View(RuntimeEnvironment.getApplication()), 0);
        openFillPage(pageRequest(1005, 38800));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }

    @Test
    public void submitShowsTheFirstErrorOrCreatesTheOrderThenPays() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M_fill";
        user.bindedMobilePhone = "13900001111";
        // A signed-in member with a bound phone is assumed by this flow. The first submit
        // therefore fails only on the missing guest name.
        CtripLoginManager.signIn(user, true);
        Activity page = openFillPage(pageRequest(1003, 50000));

        // Submitting with no guest must toast the guest-missing string and send no create request;
        // exchange returns null when no exchange of that class exists.
        submit(page);
        assertEquals(page.getString(R.string.fill_guest_missing), ShadowToast.getTextOfLatestToast());
        assertEquals(null, exchange(HotelOrderCreateRequest.class));

        CtripEditText guest = page.findViewById(R.id.order_checkin_persoon_name_item);
        guest.getmEditText().setText("张三");
        submit(page);
        // exchange is called again after the submit, so it picks up the create request that this
        // tap sent.
        HotelOrderCreateResponse order = (HotelOrderCreateResponse) exchange(HotelOrderCreateRequest.class).response;
        assertTrue(((HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request).roomInfo.passengerList.contains("张三"));
        // prepaid: the payment is asked for the new order; it answers unpaid and the page stays for another try
        Bundle pay = (Bundle) CtripPayProxy.requests.get(CtripPayProxy.requests.size() - 1);
        assertEquals(order.orderId, String.valueOf(pay.get("order_id")));
        // 50000 a night for two nights is 1000.00, which the pay bundle carries as 100000 in
        // hundredths.
        assertEquals(100000L, ((Number) pay.get("order_main_amount")).longValue());
        assertTrue(!page.isFinishing());

        // pay at the hotel: the new order goes on to its detail page
        HotelOrderPageRequest atHotel = pageRequest(1004, 30000);
        // Switching the room's pay type to FG before opening takes the branch that skips payment.
        // The unchanged pay-request count two lines on checks exactly that.
        atHotel.selectRoomModel.getRoomInfo().payType = HotelPayTypeEnum.FG.getValue();
        Activity second = openFillPage(atHotel);
        ((CtripEditText) second.findViewById(R.id.order_checkin_persoon_name_item)).getmEditText().setText("李四");
        int pays = CtripPayProxy.requests.size();
        submit(second);
        HotelOrderCreateResponse atHotelOrder = (HotelOrderCreateResponse) exchange(HotelOrderCreateRequest.class).response;
        assertEquals(pays, CtripPayProxy.requests.size());
        assertEquals(HotelOrderDetailActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // The detail page reads its order from the session under this key. The cached orderID must
        // match the id the backend returned for the create.
        assertEquals(atHotelOrder.orderId, "" + ((HotelOrderDetailCacheBean) Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean")).orderInfo.orderID);
    }

    @Test
    public void roomChangeLeftWithBackKeepsTheModifyPageAsItWas() throws Exception {
        // The order is booked through the follow-up tests' helper, and its detail bean is synced
        // into the modify bean under the page chain key before the modify page is started from it.
        long orderId = OrderFollowUpJobsTest.bookOrder(1106, 2106, 1);
        ModifyOrderCacheBean modify = new ModifyOrderCacheBean();
        OrderFollowUpJobsTest.detailBean(orderId).syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", modify);
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        HotelOrderDetailUtil.startOrderModify(host, modify, 1);
        // The modify page is built from the intent that startOrderModify launched on the host, in
        // the same way openFillPage does it.
        FragmentActivity page = Robolectric.buildActivity(HotelOrderModifyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        settle();

        // the room change (1014) left with back: no result intent
        page.getSupportFragmentManager().findFragmentByTag("main_fragment").onActivityResult(1014, Activity.RESULT_CANCELED, null);
        // A cancelled result with null data must neither finish the page nor clear it. The hotel
        // name and the ¥776 total still being shown is the check that the page was left as it was.
        settle();
        assertFalse(page.isFinishing());
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("酒店1106") && shown.contains("¥776"));
    }

    @Test
    public void paymentLookupAnsweredWithAFailureResultFailsAndFillsNothing() {
        HotelPaymentInfoViewModel payment = new HotelPaymentInfoViewModel();
        payment.requestID = "pay-1";
        HotelPaymentInfoSearchResponse refused = new HotelPaymentInfoSearchResponse();
        // A non-zero result marks the answer as a failure. applyResponse must return false and
        // leave the view model untouched, which the unchanged requestID shows.
        refused.result = 1;
        assertFalse(HotelPaymentInfoSender.getInstance().applyResponse(payment, refused));
        assertEquals("pay-1", payment.requestID);
    }

    @Test
    public void roomInfoAnsweredWithAFailureResultFails() {
        HotelRoomInfoResponse refused = new HotelRoomInfoResponse();
        refused.result = 1;
        // fillRoomInfo gets a fresh wrapper from pageRequest, so a false return is caused only by
        // the failing result code.
        assertFalse(HotelRoomInfoSender.getInstance().fillRoomInfo(refused, pageRequest(1001, 38800).selectRoomModel));
    }

    @Test
    public void aSecondBookingInTheSessionIsTimedFromItsOwnCheck() throws Exception {
        openFillPage(pageRequest(1001, 38800));
        // Clearing the log between the two opens leaves only the second booking's entries, so
        // steps.get(0) is that booking's first send.
        ShadowLog.clear();
        openFillPage(pageRequest(1001, 38800));
        List<String> steps = new ArrayList<>();
        // Only CtripActionLog lines for this timing key are kept, in the order they were logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CtripActionLog")) {
            if (item.msg.contains("o_hotel_detail_to_order")) {
                steps.add(item.msg);
            }
        }
        // the second check starts its own run: its send is at 0, not at the time since the first booking
        assertTrue(steps.toString(), steps.get(0).contains("event=service_send, elapsed=0}"));
    }

    /** The backend's latest exchange of this request class. */
    private static BackendServer.Exchange exchange(Class<?> requestClass) {
        // All exchanges are scanned and the last match wins, so a later request of the same class
        // replaces an earlier one. The method returns null when nothing matched.
        BackendServer.Exchange last = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (requestClass.isInstance(exchange.request)) {
                last = exchange;
            }
        }
        return last;
    }
}
