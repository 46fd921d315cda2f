/*
 * Robolectric test of optional add-ons on the booking page for a room of hotel 1010, which offers
 * them. It opens the page through BookingJobsTest helpers and checks the option supplement
 * request. It then adds one ticket, picks the ticket holder from the member's saved passengers,
 * and checks that the order create request carries that option, quantity and holder. Each search
 * of BackendServer traffic starts from the exchange count taken just before the action, so earlier
 * requests are never matched.
 */
package ctrip.android.hotel.order.orderbooking;

import static ctrip.android.hotel.order.orderbooking.BookingExtrasJobsTest.withText;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.HotelOptionSupplementRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.passenger.PassengerListActivity;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.hotel.view.common.view.HotelHolderEditView;
import ctrip.android.hotel.view.common.widget.CTHotelPlusSubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BookingAddOnJobsTest {

    /**
     * A plain activity that serves as the launching context for the booking page; it is built when
     * the test instance is created, before prepareHost runs.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @Before
    public void hostSetup() throws Exception {
        prepareHost();
    }

    /** The bus call the hotel detail makes for a room of hotel 1010 (it offers add-ons), 2 nights; the page it starts. */
    private OrderBookingActivity open() throws InterruptedException {
        return openPage(host, pageRequest(1010, 3010, 1, ""));
    }

    /** The option row (the adapter's row view) showing this option name. */
    private static View optionRow(OrderBookingActivity page, String name) {
        View view = withText(page.getWindow().getDecorView(), TextView.class, name);
        // findViewById also checks the view itself, so the walk up the parents stops at the first
        // ancestor whose subtree holds a plus/minus counter.
        while (view.findViewById(R.id.b12e_option_plus_sub) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void ticketWithHolder() throws Exception {
        signInWithSavedGuest("M_addon", "张三");
        // Exchanges recorded before this index belong to sign-in, so sent(..., start) sees only
        // what opening the page sends.
        int start = BackendServer.getInstance().exchanges().size();
        OrderBookingActivity page = open();

        // The check's pickup car goes out in the supplement request and comes back with its cars.
        HotelOptionSupplementRequest supplement = sent(HotelOptionSupplementRequest.class, start).get(0);
        assertEquals(1010, supplement.hotelID);
        assertEquals(502, supplement.optionInfomation.get(0).optionID);
        // The pickup-car option 502 returns with two cars in its required info.
        assertEquals(2, supplement.optionInfomation.get(0).requiredInfoList.get(0).carList.size());

        // One park ticket; its holder picked from the member's saved passengers.
        View ticket = optionRow(page, "乐园门票");
        CTHotelPlusSubView count = ticket.findViewById(R.id.b12e_option_plus_sub);
        // Tapping the counter's third child raises the ticket quantity to one, which is the
        // quantity the create request later carries.
        tap(((ViewGroup) count).getChildAt(2));
        ticket = optionRow(page, "乐园门票");
        tap(((ViewGroup) find(ticket.findViewById(R.id.passenger_view), HotelHolderEditView.class)).getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(page).getNextStartedActivityForResult();
        // The holder picker is started for a result with request code 103, and that same intent
        // builds the passenger list below.
        assertEquals(103, pick.requestCode);
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, pick.intent).setup().get();
        ListView rows = list.findViewById(R.id.business_calender_list);
        // Saved passengers load asynchronously, so the test settles up to 100 times until at least
        // three rows are present.
        for (int i = 0; i < 100 && rows.getAdapter().getCount() < 3; i++) {
            settle();
        }
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, rows.getItemIdAtPosition(1));
        list.findViewById(R.id.hotel_common_title_right).performClick();
        // The list's result goes back to the booking page, which then shows the picked passenger
        // on the ticket row.
        shadowOf(page).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertTrue(texts(optionRow(page, "乐园门票")).contains("张三"));

        // The guest name and contact phone are filled in before the submit tap.
        find(find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class), EditText.class).setText("王五");
        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        HotelOrderCreateRequest create = sent(HotelOrderCreateRequest.class, before).get(0);
        // Only the ticket (option 501) is sent as an add-on, with quantity 1 and the picked
        // passenger as its first holder.
        AddOptionalItem item = create.roomInfo.addOptionalList.get(0);
        assertEquals(1, create.roomInfo.addOptionalList.size());
        assertEquals(501, item.optionID);
        assertEquals(1, item.quantity);
        assertEquals("张三", item.requiredInfoList.get(0).holder.holderList.get(0).name);
    }
}
