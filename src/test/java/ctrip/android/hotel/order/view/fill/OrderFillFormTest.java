/*
 * Robolectric tests of the fill page's form, rewards, coupons, price detail and invoice, plus
 * helpers that the other fill tests use through static imports. Each test opens a page for a hotel
 * and a nightly price, then drives it with tap, which steps the clock and settles. Tests find the
 * page's rows by their integer tag through row and find. The backend's exchange log is what the
 * tests check against: exchange returns the last request of a class, so a test can read the book
 * check a change triggered or the create request a submit sent. Prices in the assertions come from
 * two nights at the given rate, with 38800 showing as ¥388 a night.
 */
package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.openFillPage;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.pageRequest;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.settle;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.submit;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.texts;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.all;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.fillGuestAndPhone;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.MemberRewards;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.InvoiceDeliveryFeeMergeCheckRequest;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.view.common.widget.pinnedHeader.PinnedHeaderListView;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTLocationManager;
import ctrip.android.hotel.view.common.widget.pinnedHeader.SectionedListAdapter;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.util.CheckDoubleClick;

/** Jobs 2, 4 and 5 of the fill page: filling the form, rewards and price detail, the invoice. */
@RunWith(RobolectricTestRunner.class)
public class OrderFillFormTest {

    /** Leaves the double-tap guard ahead of the next test's clock, which starts again. */
    @After
    public void leaveTheTapGuardAhead() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        CheckDoubleClick.isFastDoubleClick();
    }

    @Test
    public void guestNameCheckedByTheNameRulesThenNameAndPhoneGoIntoTheOrder() throws Exception {
        // A name with Latin letters and a mark is refused with the Chinese-name toast before any
        // create request is sent. A null exchange means the log holds none.
        Activity page = openFillPage(pageRequest(1013, 30000));
        guest(page).setText("Zhang3!");
        submit(page);
        assertEquals(page.getString(R.string.booking_guest_name_cn_invalid), ShadowToast.getTextOfLatestToast());
        assertNull(exchange(HotelOrderCreateRequest.class));

        guest(page).setText("张三");
        EditText phone = (EditText) first(page.findViewById(R.id.hotel_order_main_item_phone), EditText.class);
        phone.setText("13800002222");
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        // The passenger list is a string here, so contains checks that the name appears somewhere
        // within it.
        assertTrue(order.roomInfo.passengerList, order.roomInfo.passengerList.contains("张三"));
        assertEquals("13800002222", order.contactInformation.mobilephone);
    }

    @Test
    public void locationGrantedToThePageLocatesTheDeviceForTheOrder() throws Exception {
        Activity page = openFillPage(pageRequest(1035, 38800));
        // The device location is set before the grant. The page is then told, under request code
        // 0, that the permission was granted, and the test expects the Beijing fix to reach the
        // order.
        CTLocationManager.setDeviceLocation(new CTCoordinate2D(39.9042, 116.4074), "Beijing");
        try {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
            page.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
            settle();
            fillGuestAndPhone(page);
            submit(page);
            assertEquals("39.9042", ((HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request).coordinateItem.latitude);
        } finally {
            // The Shanghai location is put back in finally, so the Beijing fix does not carry into
            // later tests even when an assertion fails.
            CTLocationManager.setDeviceLocation(new CTCoordinate2D(31.2304, 121.4737), "Shanghai");
        }
    }

    @Test
    public void laterArrivalRechecksAndAsksTheGuarantee() throws Exception {
        HotelOrderPageRequest atHotel = pageRequest(1016, 38800);
        // Switching the rate to pay-at-hotel before the page opens is the setup under which this
        // test expects the arrival choices and the guarantee.
        atHotel.selectRoomModel.getRoomInfo().payType = HotelPayTypeEnum.FG.getValue();
        Activity page = openFillPage(atHotel);
        TextView late = null;
        // Keeps the last TextView in the arrival row that shows the 20:00-22:00 window.
        for (TextView arrival : all(row(page, 4102), TextView.class)) {
            if (arrival.getText().toString().equals("20:00-22:00")) {
                late = arrival;
            }
        }
        tap(late);
        // The recheck sends the latest arrival as the check-in day's year, month and day followed
        // by 220000, the end of the picked window.
        assertEquals("20270110220000", ((HotelBookCheckRequest) exchange(HotelBookCheckRequest.class).request).checkInfo.latestArrivalTime);
        // the check answers the guarantee, a night's price; the page asks it
        String bar = texts(page.findViewById(R.id.fill_order_submit));
        // One night's guarantee for one room is ¥388. The submit bar shows the guarantee note with
        // that amount and the guarantee submit label.
        assertTrue(bar, bar.contains(page.getString(R.string.fill_price_note_guarantee) + "¥388")
                && bar.contains(page.getString(R.string.fill_submit_guarantee)));
        assertTrue(texts(row(page, 4389)), texts(row(page, 4389)).contains(page.getString(R.string.fill_guarantee_rule_prefix)));

        // two rooms: the first night of each is guaranteed
        tap(choice(page, "2"));
        bar = texts(page.findViewById(R.id.fill_order_submit));
        // With two rooms, the first night of each is guaranteed: 2 × 388 = 776.
        assertTrue(bar, bar.contains(page.getString(R.string.fill_price_note_guarantee) + "¥776"));
    }

    @Test
    public void roomCountRechecksAndReprices() throws Exception {
        Activity page = openFillPage(pageRequest(1014, 38800));
        tap(choice(page, "2"));
        // Two rooms for two nights at 388 gives 2 × 2 × 388 = 1552. The test reads it from the
        // bottom bar and the main price text joined together.
        assertEquals(2, ((HotelBookCheckRequest) exchange(HotelBookCheckRequest.class).request).roomCount);
        String bottom = texts(page.findViewById(R.id.fill_order_bottom)) + texts(page.findViewById(R.id.id_bottom_main_price_text));
        assertTrue(bottom, bottom.contains("2间") && bottom.contains("¥1552"));
    }

    /** The room count choice of the page's bottom with that text. */
    static TextView choice(Activity page, String text) {
        // Returns the last clickable TextView in the bottom bar whose text equals the given text,
        // or null when none does.
        TextView found = null;
        for (TextView choice : all(page.findViewById(R.id.fill_order_bottom), TextView.class)) {
            if (text.contentEquals(choice.getText()) && choice.hasOnClickListeners()) {
                found = choice;
            }
        }
        return found;
    }

    @Test
    public void couponRowOpensTheDesksCouponsAndTheUsedOneComesBack() throws Exception {
        Activity page = openFillPage(pageRequest(1017, 38800));
        tap(row(page, 4108));
        ShadowActivity.IntentForResult start = Shadows.shadowOf(page).getNextStartedActivityForResult();
        // Request code 107 opens the coupon screen. Its extras carry how many coupons fit the stay
        // and how many do not.
        assertEquals(107, start.requestCode);
        // a stay of 776: 300 off 30 and the one to be received are usable, 1000 off 100 is not
        assertEquals(2, start.intent.getIntExtra("available_coupon_count", 0));
        assertEquals(1, start.intent.getIntExtra("not_available_coupon_count", 0));
        // The coupon screen is built from the page's own intent and its first coupon's use button
        // is tapped. Its result is then handed back, so the row shows 30 off.
        HotelCouponActivity screen = Robolectric.buildActivity(HotelCouponActivity.class, start.intent).setup().get();
        settle();
        ListView coupons = screen.findViewById(R.id.coupons_list_view);
        tap(coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.fill_coupon_use));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        Shadows.shadowOf(page).receiveResult(start.intent, Activity.RESULT_OK, Shadows.shadowOf(screen).getResultIntent());
        settle();
        assertTrue(texts(row(page, 4108)), texts(row(page, 4108)).contains("-RMB30"));
    }

    @Test
    public void paperInvoiceFromTheInvoicePageAddsItsDeliveryFee() throws Exception {
        Activity page = openFillPage(pageRequest(1011, 38800));
        tap(row(page, 4106));
        // Entry 1 of the last H5 request is the page path. It must be the order-detail bundle
        // opened on its invoice page.
        String invoicePage = CtripH5Manager.requests.get(CtripH5Manager.requests.size() - 1)[1];
        assertTrue(invoicePage, invoicePage.startsWith("/rn_hotelorderdetail/main.js") && invoicePage.contains("initial_page=InvoicePage"));

        // the invoice page answers a posted paper invoice
        JSONObject invoice = new JSONObject().put("needInvoice", true).put("invoiceType", 0)
                .put("title", "ACME Ltd").put("address", "1 Harbour Road").put("postType", 1);
        // The invoice goes into the message as a JSON string, not as a nested object.
        CtripEventCenter.getInstance().sendMessage("invoiceSelected",
                new JSONObject().put("isContainOrderDetail", false).put("invoice", invoice.toString()));
        settle();
        InvoiceDeliveryFeeMergeCheckRequest asked = (InvoiceDeliveryFeeMergeCheckRequest) exchange(InvoiceDeliveryFeeMergeCheckRequest.class).request;
        assertEquals("ACME Ltd", asked.invoicesList.get(0).title);
        // The row shows the ¥10 delivery fee and the title, separated by two tabs. The total
        // becomes 776 + 10 = 786.
        assertTrue(texts(row(page, 4106)), texts(row(page, 4106)).contains("¥10\t\tACME Ltd"));
        String price = texts(page.findViewById(R.id.id_bottom_main_price_text));
        assertTrue(price, price.contains("¥786"));
    }

    @Test
    public void rewardPickedInThePopupIsCheckedAndComesOffThePrice() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_reward";
        CtripLoginManager.signIn(member, true);
        // The reward is granted as 5000 and shown on the page as ¥50, so the amount is in
        // hundredths.
        MemberRewards.grant("M_reward", 7, "Breakfast voucher", 5000);
        Activity page = openFillPage(pageRequest(1015, 38800));
        tap(row(page, 4375));

        PinnedHeaderListView rewards = first(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), PinnedHeaderListView.class);
        SectionedListAdapter adapter = (SectionedListAdapter) rewards.getAdapter();
        // Clicks every adapter position whose located pair has 1 as its second element. locate
        // maps a flat position to that pair.
        for (int raw = 0; raw < adapter.getCount(); raw++) {
            if (adapter.locate(raw)[1] == 1) {
                rewards.performItemClick(null, raw, raw);
            }
        }
        settle();
        // a first reward asks to confirm
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("roombenifit_action");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Clicking the confirm dialog's positive button sends a book check that carries reward 7.
        assertEquals(7, ((HotelBookCheckRequest) exchange(HotelBookCheckRequest.class).request).rewardId);
        String price = texts(page.findViewById(R.id.id_bottom_main_price_text));
        // 776 - 50 = 726.
        assertTrue(price, price.contains("¥726"));
        assertTrue(texts(row(page, 4375)), texts(row(page, 4375)).contains("¥50"));

        // the price detail shows the reward's row
        tap(page.findViewById(R.id.id_bottom_right_btn_container));
        Fragment shown = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("price_detial");
        String detail = texts(((DialogFragment) shown).getDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains(page.getString(R.string.fill_price_reward_title) + "\n-¥50"));
    }

    @Test
    public void priceBarOpensThePriceDetailWithTheNightsOfTheCheckedPrice() throws Exception {
        Activity page = openFillPage(pageRequest(1012, 38800));
        // Tapping the price bar shows the price detail dialog under the tag "price_detial". The
        // dialog shows the total and one line per night, each with its date and "¥388 x 1".
        tap(page.findViewById(R.id.id_bottom_right_btn_container));
        Fragment shown = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("price_detial");
        String detail = texts(((DialogFragment) shown).getDialog().getWindow().getDecorView());
        assertTrue(detail, detail.contains("¥776"));
        assertTrue(detail, detail.contains("2027-01-10\n¥388 x 1") && detail.contains("2027-01-11\n¥388 x 1"));
    }

    private static EditText guest(Activity page) {
        // CtripEditText wraps the input, and getmEditText returns the inner EditText that the name
        // is typed into.
        return ((CtripEditText) page.findViewById(R.id.order_checkin_persoon_name_item)).getmEditText();
    }

    static void tap(View view) throws InterruptedException {
        // One second passes before every click, so CheckDoubleClick does not read two of a test's
        // taps as a double tap. settle then lets the page's work finish.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        settle();
    }

    /** The page's row of that item type (its tag). */
    static View row(Activity page, int type) {
        // Fails with the tag in the message when the page has no such row.
        View row = find(page.getWindow().getDecorView(), type);
        assertNotNull("row " + type, row);
        return row;
    }

    private static View find(View view, int type) {
        // Searches the view tree depth-first for the first view whose tag is an Integer equal to
        // type. Each parent is checked before its children.
        if (Integer.valueOf(type).equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static BackendServer.Exchange exchange(Class<?> requestClass) {
        // Keeps the last matching exchange, so after several checks the newest one is returned.
        // Returns null when the log has no request of that class.
        BackendServer.Exchange last = null;
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges()) {
            if (requestClass.isInstance(exchange.request)) {
                last = exchange;
            }
        }
        return last;
    }
}
