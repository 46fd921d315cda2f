/*
 * Robolectric tests for the fill page's optional rows, each of which opens a page, changes one row
 * or switch, submits, and checks the request the backend or pay proxy received. They reuse the
 * jobs test's openFillPage, submit, settle and texts, and the form test's row, tap, choice and
 * exchange. Rows are found by numeric id through row, and views inside them by type through all
 * and first. Several tests record a backend count before flipping a switch so that they can prove
 * the switch sent exactly one more check. A shared tap guard and the recorded backend and pay
 * state span tests, which the @After step and last-entry lookups account for.
 */
package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.choice;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.exchange;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.row;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.tap;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.openFillPage;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.pageRequest;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.settle;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.submit;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import backend.BackendServer;
import backend.MemberRewards;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.bus.Bus;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelInsurancesBaseInformationV2;
import ctrip.android.hotel.model.model.HotelOrderRemark;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.order.passenger.PassengerListActivity;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.business.util.CheckDoubleClick;
import ctrip.base.component.CtripBaseFragment;

/** Job 2 of the fill page, its other rows: special requests, insurance, add-ons, pay switches, contact rows, and what a coupon or guarantee makes the amount paid. */
@RunWith(RobolectricTestRunner.class)
public class OrderFillMoreFormTest {

    /**
     * CheckDoubleClick is static, so whatever time it saw last outlives this test.
     */
    @After
    public void leaveTheTapGuardAhead() {
        // The clock moves an hour on, and then the guard is called once at that time. This keeps
        // the next test's first tap from being compared with a tap made here.
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        CheckDoubleClick.isFastDoubleClick();
    }

    @Test
    public void specialRequestsPickedOnTheirPageReachTheOrder() throws Exception {
        Activity page = openFillPage(pageRequest(1021, 38800));
        // Tapping the special-requests row adds a fragment under HotelOrderSpecialRequire.TAG
        // instead of starting an activity. That is why it is fetched from the fragment manager
        // with no settle in between.
        tap(row(page, 4105));
        HotelOrderSpecialRequire requests = (HotelOrderSpecialRequire) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag(HotelOrderSpecialRequire.TAG);
        View shown = requests.getView();
        // Bed choices are CheckedTextViews matched by exact text, and only the matching one is
        // clicked.
        for (CheckedTextView bed : all(shown, CheckedTextView.class)) {
            if (bed.getText().toString().equals("尽量双床")) {
                bed.performClick();
            }
        }
        // A switch bar is turned on when its text contains the floor phrase or its tag is "other".
        // The other bars stay as they were, and the remark check below relies on that.
        for (CtripSettingSwitchBar request : all(shown, CtripSettingSwitchBar.class)) {
            if (texts(request).contains("高楼层") || "other".equals(request.getTag())) {
                request.setSwitchChecked(true);
            }
        }
        // The first EditText in the fragment is the free-text request. Its text must come back
        // unchanged as customerRemark.
        all(shown, EditText.class).get(0).setText("Late check-in");
        // The title's right view confirms the picks. Only after the settle that follows does the
        // row show the chosen texts.
        first(shown, HotelTitleView.class).getRightView().performClick();
        settle();
        String rowText = texts(row(page, 4105));
        assertTrue(rowText, rowText.contains("尽量双床") && rowText.contains("高楼层"));

        fillGuestAndPhone(page);
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        List<String> remarks = new ArrayList<>();
        for (HotelOrderRemark remark : order.remarkList) {
            remarks.add(remark.remarkId);
        }
        // The ids come from the backend's option list. req0 must be absent because its switch was
        // never turned on.
        assertTrue(remarks.toString(), remarks.contains("bed1") && remarks.contains("req1") && !remarks.contains("req0"));
        assertEquals("Late check-in", order.customerRemark);
    }

    @Test
    public void backClosesTheSpecialRequestsFirstThenAsksBeforeLeaving() throws Exception {
        Activity page = openFillPage(pageRequest(1026, 38800));
        // Back must first close the open special-requests fragment without any dialog; only the
        // second back shows the leave dialog.
        submit(page); // a try to book: leaving now asks first
        tap(row(page, 4105));
        FragmentManager fragments = ((FragmentActivity) page).getSupportFragmentManager();
        back(page);
        assertNull(fragments.findFragmentByTag(HotelOrderSpecialRequire.TAG));
        assertNull(fragments.findFragmentByTag("Hotel_Order_Back"));

        back(page);
        AlertDialog ask = (AlertDialog) ((DialogFragment) fragments.findFragmentByTag("Hotel_Order_Back")).getDialog();
        assertEquals("订单尚未提交，确定要离开吗？", shadowOf(ask).getMessage().toString());
        assertEquals("继续预订 放弃", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + " " + ask.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertFalse(page.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingInTheStayPromptExperimentToo() throws Exception {
        Activity page = openFillPage(pageRequest(1026, 38800));
        // The experiment flag is written to the page's "hotel_abt" preferences after the page
        // opens but before the submit and back. The same leave dialog must still show with the
        // flag set.
        page.getSharedPreferences("hotel_abt", 0).edit().putString("ABT_HOD_ZCWL", "B").commit();
        submit(page); // a try to book: leaving now asks first
        back(page);
        DialogFragment ask = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("Hotel_Order_Back");
        assertEquals("订单尚未提交，确定要离开吗？", shadowOf((AlertDialog) ask.getDialog()).getMessage().toString());
        assertFalse(page.isFinishing());
    }

    private static void back(Activity page) throws InterruptedException {
        // A full down and up pair is sent, as from a real key press, and settle then runs whatever
        // the page posted in response.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    @Test
    public void accidentInsuranceWithAPickedInsuredPersonGoesIntoTheOrder() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_insured";
        // Signing in first makes the choose button open PassengerListActivity; the assertion two
        // steps on fails otherwise.
        CtripLoginManager.signIn(member, true);
        Activity page = openFillPage(pageRequest(1022, 38800));
        tap(page.findViewById(R.id.f9d_insurance_toggle));
        // opened, the page asks who is insured; a member picks from the saved travellers
        tap(page.findViewById(R.id.f9d_insurance_choose));
        Intent pick = shadowOf(page).getNextStartedActivity();
        assertEquals(PassengerListActivity.class.getName(), pick.getComponent().getClassName());
        CtripPassengerModel insured = new CtripPassengerModel();
        insured.nameCN = "王五";
        IDCardChildModel card = new IDCardChildModel();
        card.iDCardType = 1;
        card.iDCardNo = "110101199003071234";
        insured.iDCardOperateItemList.add(card);
        ArrayList<CtripPassengerModel> picked = new ArrayList<>();
        picked.add(insured);
        // The picked travellers come back as an ArrayList under "state", passed to the page as if
        // the list screen had returned OK.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("state", picked));
        settle();

        fillGuestAndPhone(page);
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        HotelInsurancesBaseInformationV2 accident = order.insurancesTypes.get(0);
        // The first insurance entry of the order must be of type 2 and carry the picked person's
        // name and card number unchanged.
        assertEquals(2, accident.insurancesType);
        assertEquals("王五", accident.hotelTravelOwnerList.get(0).name);
        assertEquals("110101199003071234", accident.hotelTravelOwnerList.get(0).cardNo);
    }

    @Test
    public void quickPassSwitchRechecksTheRoomAndThenTheOrderIsPaidByIt() throws Exception {
        HotelOrderPageRequest request = pageRequest(1023, 38800);
        // The supplier context on the room shadow decides which pay rows the page offers. "credit"
        // is what makes the quick pass switch available here.
        request.selectRoomModel.getRoomInfo().shadow.supplierCtx = "credit";
        Activity page = openFillPage(request);
        CtripSimpleSwitch quickPass = page.findViewById(R.id.quick_pass_info_switch);
        // Counting before the switch changes makes the next assertion prove that the switch sent
        // exactly one extra book check.
        int checks = count(HotelBookCheckRequest.class);
        quickPass.setChecked(true);
        settle();
        assertEquals(checks + 1, count(HotelBookCheckRequest.class));
        assertEquals(4, ((HotelBookCheckRequest) exchange(HotelBookCheckRequest.class).request).subPayType);

        fillGuestAndPhone(page);
        submit(page);
        // the order names the checked sub pay type counted from 0
        assertEquals(3, ((HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request).roomInfo.subPayType);
    }

    @Test
    public void flashStayRowShowsForItsRatePlanAndItsSwitchRechecks() throws Exception {
        HotelOrderPageRequest request = pageRequest(1027, 38800);
        // "flashstay" as the supplier context is what makes row 4129 appear with its switch
        // initially off.
        request.selectRoomModel.getRoomInfo().shadow.supplierCtx = "flashstay";
        Activity page = openFillPage(request);
        String shown = texts(row(page, 4129));
        assertTrue(shown, shown.contains("快速入/离店") && shown.contains("尊享不加价") && shown.contains("服务协议"));
        CtripSimpleSwitch flash = row(page, 4129).findViewById(R.id.fill_flash_stay_switch);
        assertFalse(flash.isChecked());
        flash.setChecked(true);
        settle();
        assertEquals(5, ((HotelBookCheckRequest) exchange(HotelBookCheckRequest.class).request).subPayType);
        // The row is looked up again after settle, because the check's answer can rebuild it; the
        // old reference could be stale.
        flash = row(page, 4129).findViewById(R.id.fill_flash_stay_switch);
        assertTrue(flash.isChecked());
        // switched off: the page opts out and the check answers it off
        flash.setChecked(false);
        settle();
        // Switched off again, the switch must read unchecked after the second check has answered.
        assertFalse(((CtripSimpleSwitch) row(page, 4129).findViewById(R.id.fill_flash_stay_switch)).isChecked());
    }

    @Test
    public void couponCodeTakenOnThePageComesOffTheAmountPaid() throws Exception {
        Activity page = openFillPage(pageRequest(1028, 70025));
        tap(row(page, 4108));
        // The coupon screen is started for a result. The test builds it from that same intent and
        // later hands its result intent back to the page as if it had returned.
        ShadowActivity.IntentForResult start = Shadows.shadowOf(page).getNextStartedActivityForResult();
        HotelCouponActivity screen = Robolectric.buildActivity(HotelCouponActivity.class, start.intent).setup().get();
        settle();
        // the desk's code-only coupon, 80 off
        ((CtripEditText) screen.findViewById(R.id.coupon_code)).getmEditText().setText("304");
        tap(screen.findViewById(R.id.submit_button));
        Shadows.shadowOf(page).receiveResult(start.intent, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());
        settle();
        String price = texts(page.findViewById(R.id.id_bottom_main_price_text));
        // 70025 a night for two nights is 1400.50. The 80 taken off by the code leaves ¥1320 on
        // the bar and 132050 hundredths in the pay bundle.
        assertTrue(price, price.contains("¥1320"));

        fillGuestAndPhone(page);
        submit(page);
        Bundle pay = (Bundle) CtripPayProxy.requests.get(CtripPayProxy.requests.size() - 1);
        assertEquals(132050L, ((Number) pay.get("order_main_amount")).longValue());

        // left unpaid, the order is paid later from its page: for the same amount
        CtripBaseFragment payer = new CtripBaseFragment();
        ((FragmentActivity) page).getSupportFragmentManager().beginTransaction().add(payer, "payer").commitNow();
        long orderId = Long.parseLong(((HotelOrderCreateResponse) exchange(HotelOrderCreateRequest.class).response).orderId);
        // The later pay request is recorded as a JSON string, not a Bundle. It must carry the same
        // 1320.5 as the first payment.
        Bus.callData(page, "hotel_order/go_to_pre_pay_page", orderId, payer, false);
        settle();
        String payLater = (String) CtripPayProxy.requests.get(CtripPayProxy.requests.size() - 1);
        assertTrue(payLater, payLater.contains("\"oid\":" + orderId) && payLater.contains("\"oamount\":1320.5,"));
    }

    @Test
    public void guaranteeAskedOnTheBarIsWhatSubmitAndGuaranteePays() throws Exception {
        HotelOrderPageRequest atHotel = pageRequest(1029, 41000);
        atHotel.selectRoomModel.getRoomInfo().payType = HotelPayTypeEnum.FG.getValue();
        Activity page = openFillPage(atHotel);
        // Arrival times in row 4102 are matched by exact text, and only the matching one is
        // tapped. Choosing that range then makes the "3" choice available.
        for (TextView arrival : all(row(page, 4102), TextView.class)) {
            if (arrival.getText().toString().equals("20:00-22:00")) {
                tap(arrival);
            }
        }
        tap(choice(page, "3"));
        String bar = texts(page.findViewById(R.id.fill_order_submit));
        // The bar must show the guarantee note followed by ¥1230. The submit must then ask the pay
        // proxy for that same amount, 123000 in hundredths.
        assertTrue(bar, bar.contains(page.getString(R.string.fill_price_note_guarantee) + "¥1230"));

        fillGuestAndPhone(page);
        submit(page);
        Bundle pay = (Bundle) CtripPayProxy.requests.get(CtripPayProxy.requests.size() - 1);
        assertEquals(123000L, ((Number) pay.get("order_main_amount")).longValue());
    }

    @Test
    public void pointsSwitchTakesThePointsOffAndTheOrderSpendsThem() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_points";
        CtripLoginManager.signIn(member, true);
        // 5000 points are granted on the backend before the page opens, so the page's first check
        // already offers them.
        MemberRewards.grantPoints("M_points", 5000);
        Activity page = openFillPage(pageRequest(1024, 38800));
        String offer = texts(page.findViewById(R.id.f9d_points_deduct));
        // The offer names all 5000 points and a deduction of 50. The created order must carry
        // both, as deductMileage and as the string deductPrice.
        assertTrue(offer, offer.contains("用5000积分") && offer.contains("50"));
        ((CtripSimpleSwitch) page.findViewById(R.id.f9d_points_switch)).setChecked(true);
        settle();
        String bar = texts(page.findViewById(R.id.fill_order_submit));
        assertTrue(bar, bar.contains("积分已抵"));

        fillGuestAndPhone(page);
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        assertEquals(5000, order.deductMileage);
        assertEquals("50", order.deductPrice);
    }

    @Test
    public void protocolPaySwitchRechecksAndTheOrderIsPaidByProtocol() throws Exception {
        HotelOrderPageRequest request = pageRequest(1025, 38800);
        // "protocol" as the supplier context is what makes the protocol pay switch available. As
        // with quick pass, one extra check must follow the switch.
        request.selectRoomModel.getRoomInfo().shadow.supplierCtx = "protocol";
        Activity page = openFillPage(request);
        int checks = count(HotelBookCheckRequest.class);
        ((CtripSimpleSwitch) page.findViewById(R.id.f9d_protocol_pay_switch)).setChecked(true);
        settle();
        assertEquals(checks + 1, count(HotelBookCheckRequest.class));
        assertTrue(((HotelBookCheckRequest) exchange(HotelBookCheckRequest.class).request).protocolPayment.switchOn);

        fillGuestAndPhone(page);
        submit(page);
        assertTrue(((HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request).protocolPayment.switchOn);
    }

    /**
     * Counts every backend exchange whose request is of this class, including ones sent by earlier
     * pages in the same test.
     */
    private static int count(Class<?> requestClass) {
        int count = 0;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            count += requestClass.isInstance(exchange.request) ? 1 : 0;
        }
        return count;
    }

    /** The guest's name and the contact phone, which every order needs. */
    static void fillGuestAndPhone(Activity page) {
        ((CtripEditText) page.findViewById(R.id.order_checkin_persoon_name_item)).getmEditText().setText("张三");
        // The phone field is the first EditText anywhere under the phone row, so this depends on
        // the row's layout order.
        first(page.findViewById(R.id.hotel_order_main_item_phone), EditText.class).setText("13800002222");
    }

    /**
     * Throws IndexOutOfBoundsException when nothing under root is of this type.
     */
    static <T extends View> T first(View root, Class<T> type) {
        return all(root, type).get(0);
    }

    /**
     * The root itself is included when it matches, and children are visited depth first in child
     * order. Unlike texts, hidden views are not skipped.
     */
    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
