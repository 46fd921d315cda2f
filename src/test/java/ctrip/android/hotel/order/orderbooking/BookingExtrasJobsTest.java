/*
 * Robolectric tests of the booking page's extra options: arrival time, cancel and accident
 * insurance, bed and special requests, and homestay consent. Each test opens the page from a plain
 * host activity through helpers shared with BookingJobsTest, drives its views, and then reads back
 * what reached BackendServer. Before each action the test counts the server's exchanges and passes
 * that count to sent(), so the check covers only requests made after that point. The local finders
 * withText and pickArrival locate bars and popup cells by their visible text, not by id.
 */
package ctrip.android.hotel.order.orderbooking;

import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.hotel.model.HotelRoomReservationInfoRequest;
import ctrip.android.hotel.model.model.HotelOrderRemark;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.passenger.PassengerListActivity;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookingExtrasJobsTest {

    /**
     * Built with each test instance, since JUnit 4 creates a new instance for every test, and
     * passed to openPage as the activity the booking page is opened from.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @Before
    public void hostSetup() throws Exception {
        prepareHost();
    }

    /** The bus call the hotel detail makes for a room of hotel 1001 (or hotelId) at 388 a night, 2 nights; the page it starts. */
    private OrderBookingActivity open(int payType, int roomId) throws InterruptedException {
        // Defaults the hotel to 1001; the empty last argument of pageRequest names no offers.
        return open(1001, payType, roomId);
    }

    private OrderBookingActivity open(int hotelId, int payType, int roomId) throws InterruptedException {
        return openPage(host, pageRequest(hotelId, roomId, payType, ""));
    }

    /** The first view of this type whose texts contain the given text. */
    static <T extends View> T withText(View root, Class<T> type, String text) {
        // Searches depth first, parent before children. A parent of the wanted type whose combined
        // texts include the text wins over a matching child, so the type argument decides how deep
        // the match lands.
        if (type.isInstance(root) && texts(root).contains(text)) {
            return type.cast(root);
        }
        // Children are searched in order, and the first non-null result ends the search; null
        // comes back when nothing in the tree matches.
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
        // Opens the popup by tapping the summary bar titled with the arrival-time title string;
        // the popup is then read as the latest one the application's shadow recorded.
        tap(withText(page.findViewById(R.id.summary_container), CtripCommonInfoBar.class, page.getString(R.string.fill_arrive_time_title)));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = find(popup.getContentView(), GridView.class);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built from the adapter with no recycled view rather than read from the
            // grid's children, so the loop covers every item the adapter offers. The index serves
            // as both position and id of the click.
            View cell = grid.getAdapter().getView(i, null, grid);
            if (texts(cell).contains(time)) {
                grid.performItemClick(cell, i, i);
                // settle runs before returning, so the caller sees the page as it is after the
                // pick.
                settle();
                return;
            }
        }
        // Fails the test when no cell shows the time.
        throw new AssertionError(time + " not offered");
    }

    @Test
    public void arrivalTime() throws Exception {
        OrderBookingActivity page = open(1, 3001);
        // Marks the exchange count so that sent() below sees only the check this pick makes.
        int before = BackendServer.getInstance().exchanges().size();
        pickArrival(page, "18:00");
        // The pick goes out at once in a reservation check, carrying the long form of the label.
        assertEquals("18:00之前", sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.arrivalTimeSelect.arrivalTimeTxt);
        View summary = page.findViewById(R.id.summary_container);
        assertTrue(texts(summary).contains("18:00之前"));
        // ¥776 is 388 a night times 2 nights.
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥776"));

        // The last rooms go to someone else: the check for 20:00 fails and 18:00 stays chosen.
        book(1001, 3001, 10, "13700000000");
        // A fresh mark after book(), so get(0) is the check for 20:00 and not the booking.
        before = BackendServer.getInstance().exchanges().size();
        pickArrival(page, "20:00");
        // The 20:00 check is still sent; only the choice the page shows stays on 18:00.
        assertEquals("20:00之前", sent(HotelRoomReservationInfoRequest.class, before).get(0).bookRequireInfo.arrivalTimeSelect.arrivalTimeTxt);
        assertTrue(texts(summary).contains("18:00之前"));
        assertFalse(texts(summary).contains("20:00之前"));
    }

    @Test
    public void insurance() throws Exception {
        // The member has a saved guest, 张三, whom the passenger list below offers.
        signInWithSavedGuest("M_insure", "张三");
        OrderBookingActivity page = open(0, 3002);
        // ¥38.8 is 5% of the 776 room total, shown on the insurance row before anything is
        // switched on.
        assertTrue(texts(page.findViewById(R.id.red_cancellation_layout)).contains("¥38.8"));

        // Cancel insurance (5% of the room total) and one share of accident insurance, its insured
        // person picked from the member's saved passengers.
        tap(page.findViewById(R.id.hotel_order_cancel_insurance_switch));
        tap(page.findViewById(R.id.hotel_order_insurance_accident_title_switcher_button));
        tap(page.findViewById(R.id.red_cancellation_pick_contact));
        // The pick button starts PassengerListActivity for a result, and the test builds that
        // activity itself from the same intent.
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(PassengerListActivity.class.getName(), pick.intent.getComponent().getClassName());
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.business_calender_list);
        // The list fills only after some settling. Up to 100 settle rounds are allowed until it
        // has at least three rows, and row 1 is then picked.
        for (int i = 0; i < 100 && rows.getAdapter().getCount() < 3; i++) {
            settle();
        }
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, rows.getItemIdAtPosition(1));
        // The title's right button ends the list with a result, which receiveResult hands back to
        // the booking page as if the list had closed.
        list.findViewById(R.id.hotel_common_title_right).performClick();
        shadowOf(page).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertTrue(texts(page.findViewById(R.id.red_cancellation_insurance_person_selector)).contains("张三"));
        // ¥819.8 is 776 for the room plus 38.8 cancel insurance, leaving 5 for the single accident
        // share.
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥819.8"));

        // Without the policyholder's name the submit stops at the insurance.
        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("王五");
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
        // One mark serves both submits: the first is refused and sends nothing, so get(0) below is
        // the second submit's order.
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        assertTrue(sent(HotelOrderCreateRequest.class, before).isEmpty());
        assertEquals("请输入投保人姓名", ShadowToast.getTextOfLatestToast());
        find(page.findViewById(R.id.hotel_cancel_insurance_row), EditText.class).setText("李四");
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        assertEquals("李四", create.insurancesList.get(0).policyholders);
        // 3880 is the 38.8 premium counted in hundredths.
        assertEquals(3880, create.insurancesList.get(0).costList.get(0).price.priceValue);
        assertEquals("张三", create.insurancesTypes.get(0).hotelTravelOwnerList.get(0).name);
    }

    @Test
    public void bedPreferenceAndRequests() throws Exception {
        OrderBookingActivity page = open(1, 3003);
        // Opening the remark title shows the bed grid, and picking a bed puts its text into the
        // title.
        tap(page.findViewById(R.id.booking_remark_title_view));
        tap(withText(page.findViewById(R.id.booking_remark_grid_view), TextView.class, "尽量大床"));
        assertTrue(texts(page.findViewById(R.id.booking_remark_title_view)).contains("尽量大床"));

        // The special requests page: a non-smoking room and a typed request.
        tap(withText(page.getWindow().getDecorView(), CtripCommonInfoBar.class, page.getString(R.string.booking_extras_special_request_label)));
        // The special requests page is a fragment found by its tag, and its switch bars are
        // matched by their text.
        View require = page.getSupportFragmentManager().findFragmentByTag("HotelOrderModifySpecialRequire").getView();
        withText(require, CtripSettingSwitchBar.class, "无烟房").setSwitchChecked(true);
        withText(require, CtripSettingSwitchBar.class, page.getString(R.string.booking_extras_special_require_other)).setSwitchChecked(true);
        ((EditText) require.findViewById(R.id.booking_extras_special_require_remark)).setText("晚到");
        HotelTitleView title = require.findViewById(R.id.booking_extras_special_require_title);
        // The last child of the title bar is its right-hand action; it closes the page and writes
        // the joined choices back onto the booking page.
        tap(title.getChildAt(title.getChildCount() - 1));
        assertTrue(texts(page.getWindow().getDecorView()).contains("无烟房,晚到"));

        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("王五");
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        List<String> remarks = new ArrayList<>();
        for (HotelOrderRemark remark : create.remarkList) {
            remarks.add(remark.remarkId);
        }
        // Remark ids go out in the order bed, then request; the typed text travels separately as
        // customerRemark.
        assertEquals("[bed0, req0]", remarks.toString());
        assertEquals("晚到", create.customerRemark);
    }

    @Test
    public void homestayConsent() throws Exception {
        // Hotel 1009 with pay type 1 is the case that shows the homestay consent line.
        OrderBookingActivity page = open(1009, 1, 3004);
        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("王五");
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
        assertTrue(texts(page.getWindow().getDecorView()).contains("我已阅读并同意民宿入住须知"));
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // While the consent box is unticked, the submit stops before any create request and shows
        // the page's own toast.
        assertTrue(sent(HotelOrderCreateRequest.class, before).isEmpty());
        assertEquals(page.getString(R.string.booking_extras_homestay_unchecked), ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.booking_extras_homestay_check));
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        // get(0) is the second submit's order, because the first sent none.
        assertEquals(1009, sent(HotelOrderCreateRequest.class, before).get(0).hotelID);
    }
}
