/*
 * Checks that a member's saved guest, chosen on the native guest list, becomes the booking page's
 * guest and that the order sent carries that guest's saved ID card. The test signs in, saves one
 * guest with a card through the passenger manager, and opens a one-room page whose supplier
 * context is "idcard". It then drives the picker found among the page's fragments: closing it with
 * nobody picked shows a toast and keeps it, while tapping a row closes it and fills the room's
 * guest field. It relies on BookingJobsTest's static helpers, and prepareHost must run before each
 * test.
 */
package ctrip.android.hotel.order.orderbooking;

import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.find;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.openPage;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.pageRequest;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.prepareHost;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.sent;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.tap;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;


import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.order.widget.HotelPersonListFragment;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The booking page's guests picked from the member's saved guests on the native guest list. */
@RunWith(RobolectricTestRunner.class)
public class BookingGuestPickTest {

    /**
     * The page is reached through this activity: openPage makes the bus call from it and reads the
     * intent it starts.
     */
    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    @Before
    public void hostSetup() throws Exception {
        // Writes the remark rows and zeroes the double-tap guard's last time, so a tap here is not
        // dropped because of a tap in an earlier test.
        prepareHost();
    }

    @Test
    public void savedGuestPickedFillsTheRoomAndItsIdCard() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M_booking_guests";
        // Signs in before the guest is saved, so the saved guest belongs to this member's list.
        CtripLoginManager.signIn(user, true);
        CtripPassengerModel saved = new CtripPassengerModel();
        saved.nameCN = "王芳";
        IDCardChildModel card = new IDCardChildModel();
        card.iDCardType = 1;
        card.idCardName = "身份证";
        card.iDCardNo = "110101199003071233";
        saved.iDCardOperateItemList.add(card);
        // send() puts the guest on the backend before the page opens, so the picker has a saved
        // guest to list.
        CtripPassengerManager.getInstance().sendAddPassenger(saved, BusinessTypeEnum.InlandHotel).send();

        // A hotel that registers its guests' ID cards, one room.
        OrderBookingActivity page = openPage(host, pageRequest(1001, 2151, 0, "idcard"));

        // The tap settles afterwards, so the picker fragment it adds is attached by the time the
        // fragments are scanned.
        tap(page.findViewById(R.id.frequently_contact_entry));
        HotelPersonListFragment picker = null;
        // Keeps the last HotelPersonListFragment among the shown fragments. If there is none,
        // picker stays null and the next step fails with a NullPointerException.
        for (Fragment shown : page.getSupportFragmentManager().getFragments()) {
            picker = shown instanceof HotelPersonListFragment ? (HotelPersonListFragment) shown : picker;
        }
        // Closed with nobody picked, the list stays and says so.
        tap(((HotelTitleView) picker.getView().findViewById(R.id.guests_list_title)).getRightView());
        // The title's right view closes the list. With no guest picked, a toast with this string
        // is the expected answer.
        assertEquals(page.getString(R.string.booking_guests_none_picked), ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isAdded());

        ListView rows = picker.getView().findViewById(R.id.guests_list_data);
        // Builds the row for adapter position 1 directly rather than relying on the ListView
        // having laid out its children. The saved guest is expected at that position.
        View row = rows.getAdapter().getView(1, null, rows);
        // texts ends each visible TextView's text with '|', so the separators are removed and the
        // rest is trimmed to compare the name alone.
        assertEquals("王芳", texts(row.findViewById(R.id.guests_item_name)).replace("|", "").trim());
        tap(row.findViewById(R.id.guests_item_layout));

        // One room, one place: the pick closes the list; the room's guest is the saved one, and the
        // ID card the hotel registers is the one saved with that guest.
        assertFalse(picker.isAdded());
        // The room's guest field is the first visible EditText inside the first visible
        // HotelOrderPassengerView of the summary.
        View guests = find(page.findViewById(R.id.summary_container), HotelOrderPassengerView.class);
        assertEquals("王芳", find(guests, EditText.class).getText().toString());

        find(page.findViewById(R.id.booking_contact_phone_bar), EditText.class).setText("13800001111");
        // Counting exchanges first lets sent(…, before) see only what this submit tap sends.
        int before = BackendServer.getInstance().exchanges().size();
        tap(page.findViewById(R.id.booking_bottom_submit_button));
        HotelOrderCreateRequest order = sent(HotelOrderCreateRequest.class, before).get(0);
        assertEquals("王芳", order.roomInfo.passengerList);
        // The card number sent is the one saved with the picked guest.
        assertEquals("110101199003071233", order.contactInformation.idCard);
    }
}
