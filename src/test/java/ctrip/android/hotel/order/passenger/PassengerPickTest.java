/*
 * Seeds a signed-in member with two saved passengers, asks the passenger picker through the Bus
 * for a selection, and runs the list screen it starts. The test then selects rows and confirms,
 * checking that an incomplete passenger blocks confirmation and that the result intent holds only
 * complete picks plus the caller's cookie. signInMember and passenger are shared with the edit and
 * validation tests, and signOut after each test clears the login.
 */
package ctrip.android.hotel.order.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.R;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassengerPickTest {

    /** Chinese name and mainland ID card: the type the insured-person and ticket pickers send. */
    static final int TYPE_ID_CARD = 0x11;

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }

    @Test
    public void picksSavedPassengersAndRefusesIncompleteOnes() throws Exception {
        signInMember("M_pick");
        // 张三 gets a mainland ID card while 李四 gets none, so 李四 lacks what TYPE_ID_CARD requires.
        save(passenger("张三", "110105199003070017"));
        save(passenger("李四", null));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Registering under "hotel_passenger" is what lets the "hotel_passenger/pick" call below
        // reach this bus object.
        Bus.register(new HotelPassengerBusObject("hotel_passenger"));
        Intent intent = new Intent();
        intent.putExtra("type", TYPE_ID_CARD);
        // max_count 2 lets both rows be selected at once, so the refusal below comes from the
        // incomplete passenger and not from the limit.
        intent.putExtra("max_count", 2);
        // An empty state list starts with nothing chosen; the chosen passengers come back under
        // the same key.
        intent.putExtra("state", new ArrayList<CtripPassengerModel>());
        Bundle cookie = new Bundle();
        cookie.putInt("ticketPosition", 3);
        intent.putExtra("cookie", cookie);
        // 101 is the request code; the picker starts its list screen for a result from the host,
        // and that started intent is then used to build the list screen.
        Bus.callData(host, "hotel_passenger/pick", null, 101, intent);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;

        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, started).setup().get();
        ListView rows = list.findViewById(R.id.business_calender_list);
        // The list fills asynchronously; poll up to 3000 times at 20 ms until the header, both
        // rows and the footer are present.
        for (int i = 0; i < 3000 && rows.getAdapter().getCount() < 4; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // a header, the two saved passengers, newest first, and a footer
        assertEquals(4, rows.getAdapter().getCount());
        // Passenger rows start at position 1 because position 0 is the header.
        assertEquals("李四", nameShown(rows, 1).trim());
        assertEquals("张三", nameShown(rows, 2).trim());

        tap(rows, 1);
        tap(rows, 2);
        // Confirming with both selected keeps the list open and shows the incomplete-information
        // toast, since 李四 has no ID card.
        list.findViewById(R.id.hotel_common_title_right).performClick();
        assertFalse(list.isFinishing());
        assertEquals("信息不完整，请补充", ShadowToast.getTextOfLatestToast());

        // Tapping 李四's row again deselects it, leaving only 张三 selected.
        tap(rows, 1);
        list.findViewById(R.id.hotel_common_title_right).performClick();
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        ArrayList<?> picked = (ArrayList<?>) result.getSerializableExtra("state");
        assertEquals(1, picked.size());
        assertEquals("张三", ((CtripPassengerModel) picked.get(0)).nameCN);
        assertEquals(3, result.getBundleExtra("cookie").getInt("ticketPosition"));
    }

    static void signInMember(String id) {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = id;
        CtripLoginManager.signIn(user, true);
    }

    /**
     * Builds a passenger with a Chinese name and, when idNo is not null, one type 1 ID card; a
     * null idNo leaves the card list empty.
     */
    static CtripPassengerModel passenger(String name, String idNo) {
        CtripPassengerModel passenger = new CtripPassengerModel();
        passenger.nameCN = name;
        if (idNo != null) {
            IDCardChildModel card = new IDCardChildModel();
            card.iDCardType = 1;
            card.iDCardNo = idNo;
            passenger.iDCardOperateItemList.add(card);
        }
        return passenger;
    }

    private static void save(CtripPassengerModel passenger) {
        // Adds the passenger through the manager's request for the inland hotel business and sends
        // it.
        CtripPassengerManager.getInstance().sendAddPassenger(passenger, BusinessTypeEnum.InlandHotel).send();
    }

    private static String nameShown(ListView rows, int position) {
        // getView with a null convertView inflates a fresh row for the position, so the name can
        // be read without the ListView having laid out its children.
        TextView name = rows.getAdapter().getView(position, null, rows).findViewById(R.id.passenger_item_name);
        return name.getText().toString();
    }

    private static void tap(ListView rows, int position) {
        // The freshly built row is passed as the clicked view along with its position and id, and
        // idling lets the selection update before the next step.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, rows.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
