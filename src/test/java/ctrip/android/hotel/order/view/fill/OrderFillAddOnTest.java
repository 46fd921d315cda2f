/*
 * Robolectric tests of the fill page's add-on option row, which adds one ticket to a hotel whose
 * page offers one and then either picks the ticket holder or leaves it empty. Helpers imported
 * from sibling tests open the page, tap, let pending work settle, fill the guest and phone, and
 * submit. After each submit the tests read what the backend and the pay proxy received. ticketRow
 * searches for the option row by its text every time it is needed, so it still finds the row after
 * the page rebuilds its views. The first test checks the priced total, the create request and the
 * pay amount. The second checks the missing-holder toast and that no create request follows it.
 */
package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.signInWithSavedGuest;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.exchange;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.tap;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.openFillPage;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.pageRequest;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.settle;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.submit;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.texts;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.all;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.fillGuestAndPhone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.passenger.PassengerListActivity;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.util.CheckDoubleClick;

/** Job 2 of the fill page, its add-on options: a ticket of an add-on hotel (1010) and its holder. */
@RunWith(RobolectricTestRunner.class)
public class OrderFillAddOnTest {

    /**
     * After each test the shadow clock jumps an hour and the double-tap guard is called once, with
     * its answer ignored. This way the guard's last sight of a tap comes from this step and not
     * from the test's final tap.
     */
    @After
    public void leaveTheTapGuardAhead() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        CheckDoubleClick.isFastDoubleClick();
    }

    @Test
    public void ticketWithItsPickedHolderGoesIntoTheOrder() throws Exception {
        signInWithSavedGuest("M_fill_addon", "王五");
        Activity page = openFillPage(pageRequest(1010, 38800));

        // one park ticket; its holder picked from the member's saved passengers
        tap(((ViewGroup) ticketRow(page).findViewById(R.id.f9add_option_plus_sub)).getChildAt(2));
        // Child 2 of the plus/minus group has just added one ticket. Child 0 of the holder group
        // now opens the passenger picker for that ticket.
        tap(((ViewGroup) ticketRow(page).findViewById(R.id.f9add_option_ticket_holder)).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // Only the low 16 bits are compared. A support FragmentActivity puts a fragment index in
        // the upper bits of request codes started from a fragment.
        assertEquals(103, pick.requestCode & 0xffff);
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.business_calender_list);
        // The list fills asynchronously, so settle runs up to 100 times and stops as soon as three
        // rows exist. Having three rows guarantees that position 1, clicked below, is present.
        for (int i = 0; i < 100 && rows.getAdapter().getCount() < 3; i++) {
            settle();
        }
        assertTrue("waited a minute for the member's saved passenger in the list", rows.getAdapter().getCount() >= 3);
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, rows.getItemIdAtPosition(1));
        // The title's right button confirms the choice. The list's result code and intent are then
        // handed back to the page under the original request.
        list.findViewById(R.id.hotel_common_title_right).performClick();
        shadowOf(page).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertTrue(texts(ticketRow(page)), texts(ticketRow(page)).contains("王五"));
        // the page prices the ticket in: two nights of 388 and a ticket of 120
        String shown = texts(page.getWindow().getDecorView());
        // Worked total: 2 nights × 388 + one ticket of 120 = 896.
        assertTrue(shown, shown.contains("¥896"));

        fillGuestAndPhone(page);
        submit(page);
        // exchange returns the last create request the backend logged. Its room info must hold
        // option 501 with quantity 1 and the picked holder's name.
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        assertEquals(1, order.roomInfo.addOptionalList.size());
        AddOptionalItem ticket = order.roomInfo.addOptionalList.get(0);
        assertEquals(501, ticket.optionID);
        assertEquals(1, ticket.quantity);
        assertEquals("王五", ticket.requiredInfoList.get(0).holder.holderList.get(0).name);
        // the new order is paid with its ticket
        Bundle pay = (Bundle) CtripPayProxy.requests.get(CtripPayProxy.requests.size() - 1);
        // The pay bundle holds the amount in hundredths: 896 × 100 = 89600.
        assertEquals(89600L, ((Number) pay.get("order_main_amount")).longValue());
    }

    @Test
    public void ticketWithoutItsHolderShowsItsErrorAndSendsNothing() throws Exception {
        Activity page = openFillPage(pageRequest(1010, 38800));
        tap(((ViewGroup) ticketRow(page).findViewById(R.id.f9add_option_plus_sub)).getChildAt(2));
        fillGuestAndPhone(page);
        // The exchange count is taken before submit, so the loop below looks only at requests this
        // submit sent.
        int sent = BackendServer.getInstance().exchanges().size();
        submit(page);
        assertEquals("请填写取票人", ShadowToast.getTextOfLatestToast());
        for (BackendServer.Exchange exchange : BackendServer.getInstance().exchanges().subList(sent, BackendServer.getInstance().exchanges().size())) {
            assertFalse(exchange.request instanceof HotelOrderCreateRequest);
        }
    }

    /** The option row that shows the park ticket. */
    private static View ticketRow(Activity page) {
        // Scans every TextView in the window and stops at the first whose text mentions the
        // ticket. From that view it climbs parents until one has the plus/minus group in its
        // subtree, and returns that view as the row.
        for (TextView text : all(page.getWindow().getDecorView(), TextView.class)) {
            if (text.getText().toString().contains("乐园门票")) {
                View row = text;
                while (row.findViewById(R.id.f9add_option_plus_sub) == null) {
                    row = (View) row.getParent();
                }
                return row;
            }
        }
        throw new AssertionError("no ticket row");
    }
}
