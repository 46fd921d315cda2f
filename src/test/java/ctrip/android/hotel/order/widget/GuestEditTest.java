/*
 * Robolectric tests for editing check-in guests and opening the hotel address editor. Each test
 * signs in a member and saves guests or an address through their senders. It then builds a host
 * activity, adds the edit or list fragments or opens the guest page through the bus route, and
 * drives taps and text. Results are read from toasts, the fragment manager's tags and the saved
 * lists. idle() runs the main looper until the module's workers are done, and the after-test hook
 * signs out and moves the clock on.
 */
package ctrip.android.hotel.order.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.view.fill.HotelOrderPassgerActivity;
import ctrip.android.personinfo.address.AddressSender;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;

import ctrip.business.util.CheckDoubleClick;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuestEditTest {

    @After
    public void signOut() {
        // Signed out so that the next test starts with no member and signs in its own.
        CtripLoginManager.signOut();
        // The next test's clock starts again near zero: leave the double-tap guard's last tap ahead of it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        CheckDoubleClick.isFastDoubleClick();
    }

    private static IDCardChildModel card(int type, String name, String no) {
        // Builds an ID card entry from a type number, the card's name and its number.
        IDCardChildModel card = new IDCardChildModel();
        card.iDCardType = type;
        card.idCardName = name;
        card.iDCardNo = no;
        return card;
    }

    /** Signs the member in, saves the guests and opens the guest page as the H5 order page does, with limitNum places. */
    private static HotelOrderPassgerActivity openGuestPage(String userId, int limitNum, CtripPassengerModel... guests) throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = userId;
        CtripLoginManager.signIn(user, true);
        for (CtripPassengerModel guest : guests) {
            // Guests are saved in argument order; the list then shows the newest first, below its
            // header row.
            CtripPassengerManager.getInstance().sendAddPassenger(guest, BusinessTypeEnum.InlandHotel).send();
        }
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        // The same bus route the H5 order page uses, with hotelDataType 1 and an empty JSON list
        // of guests already chosen.
        Bus.callData(host, "hotel_order/jump_to_order_passengers", host, 4,
                new Intent().putExtra("hotelDataType", 1).putExtra("limitNum", limitNum).putExtra("passengers", "[]"));
        HotelOrderPassgerActivity page = Robolectric.buildActivity(HotelOrderPassgerActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        idle();
        return page;
    }

    private static void idle() throws InterruptedException {
        // At least 10 rounds run, and more while Workers.busy() is true. Each round sleeps 20 ms
        // of real time and then runs the main looper's due tasks.
        for (int i = 0; i < 10 || ctrip.android.hotel.order.Workers.busy(); i++) {
            // 3000 rounds × 20 ms is 60 s, hence the minute in the message; stack frame 1 names
            // the caller that was waiting.
            if (i == 3000) {
                throw new AssertionError("the module was still at work a minute after " + new Throwable().getStackTrace()[1]);
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void editsAGuestsNameAndIdCard() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M_guest";
        CtripLoginManager.signIn(user, true);
        CtripPassengerModel guest = new CtripPassengerModel();
        guest.nameCN = "张三";
        // Two cards are saved: type 1 and type 2 (passport).
        guest.iDCardOperateItemList.add(card(1, "身份证", "110105199003070017"));
        guest.iDCardOperateItemList.add(card(2, "护照", "E12345678"));
        CtripPassengerManager.getInstance().sendAddPassenger(guest, BusinessTypeEnum.InlandHotel).send();
        // The first saved passenger is taken, with its first card, type 1, set as the card being
        // edited.
        guest = CtripPassengerManager.getInstance().getPassengerList().get(0).clone();
        guest.idCardChildModel = guest.iDCardOperateItemList.get(0).clone();

        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        // A plain fragment is added to serve as the edit view's target fragment.
        Fragment list = new Fragment();
        fm.beginTransaction().add(android.R.id.content, list, "list").commitNow();
        List<CtripPassengerModel> edited = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonModel", guest);
        bundle.putBoolean("isAdd", false);
        bundle.putInt("BusinessType", 301);
        HotelPersonEditView edit = HotelPersonEditView.getNewInstance(bundle);
        // The listener records each passenger the edit view passes back, so the list stays empty
        // while a save is refused.
        edit.setOnPersonOperateInterface(new PassengerChecker() {
            @Override
            public void onPersonEdited(String passengerType, CtripPassengerModel passenger) {
                edited.add(passenger);
            }
        });
        edit.setTargetFragment(list, 0);
        fm.beginTransaction().add(android.R.id.content, edit, "HotelPersonEditView").commitNow();
        idle();

        View names = host.findViewById(R.id.model_fill_person_name_wrapper);
        CtripEditText fullName = names.findViewById(R.id.passenger_name_full_editor);
        assertEquals("张三", fullName.getEditorText().toString());
        // The save button is child 2 of the edit title bar.
        View save = ((ViewGroup) host.findViewById(R.id.old_passenger_edit_title)).getChildAt(2);
        // The English tab shows the split name fields and the info icon; the Chinese tab brings
        // back the full-name editor.
        names.findViewById(R.id.passenger_name_tab_en).performClick();
        assertTrue(names.findViewById(R.id.passenger_name_split_layout).isShown());
        assertTrue(names.findViewById(R.id.passenger_name_info_icon).isShown());
        names.findViewById(R.id.passenger_name_tab_cn).performClick();
        assertTrue(fullName.isShown());

        // An empty name is refused with the passenger_name_empty_error toast.
        fullName.getmEditText().setText("");
        save.performClick();
        idle();
        assertEquals(host.getString(R.string.passenger_name_empty_error), ShadowToast.getTextOfLatestToast());
        // A Chinese name with a Latin letter is refused too: nothing is reported, and the edit
        // view stays.
        fullName.getmEditText().setText("张A");
        save.performClick();
        idle();
        assertTrue(edited.isEmpty());
        assertNotNull(fm.findFragmentByTag("HotelPersonEditView"));

        // The clock moves on a second before the tap on the card-type bar.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.findViewById(R.id.person_cardtype_layout).performClick();
        idle();
        HotelPersonIDCardListView cards = (HotelPersonIDCardListView) fm.findFragmentByTag("PersonIDCardListView");
        ViewGroup rows = cards.getView().findViewById(R.id.passenger_idcard_container);
        View passport = null;
        // Each card row's click area carries its IDCardChildModel as its tag, and the row whose
        // card type is 2 is kept. With no such row, passport stays null and the click throws.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View area = rows.getChildAt(i).findViewById(R.id.passenger_idcard_click_area);
            if (area != null && ((IDCardChildModel) area.getTag()).iDCardType == 2) {
                passport = area;
            }
        }
        passport.performClick();
        idle();
        // Picking a card closes the card list and shows the card's name on the card-type bar.
        assertNull(fm.findFragmentByTag("PersonIDCardListView"));
        assertEquals("护照", ((CtripInfoBar) host.findViewById(R.id.person_cardtype_layout)).getmValueText().getText().toString());

        // A space inside the Chinese name is accepted; the saved name has it removed, as the next
        // assertions show.
        fullName.getmEditText().setText("张 三丰");
        save.performClick();
        idle();
        assertEquals(1, edited.size());
        assertNull(fm.findFragmentByTag("HotelPersonEditView"));
        CtripPassengerModel saved = CtripPassengerManager.getInstance().getPassengerList().get(0);
        // The saved record now holds the new name and the passport picked above, type 2 with its
        // number.
        assertEquals("张三丰 2 E12345678", saved.nameCN + " " + saved.idCardChildModel.iDCardType + " " + saved.idCardChildModel.iDCardNo);
        assertEquals("张三丰", edited.get(0).passengerExtendModel.nameFinal);
    }

    /** From the guest page as the H5 order page opens it: a Chinese name with a digit is refused with the Chinese-name rule, a saved name shows in the list. */
    @Test
    public void editsAGuestFromTheGuestPage() throws Exception {
        CtripPassengerModel guest = new CtripPassengerModel();
        guest.nameCN = "张三";
        HotelOrderPassgerActivity page = openGuestPage("M_guest_page", 2, guest);
        ListView rows = page.findViewById(R.id.guests_list_data);
        // Row 0 is the header, so row 1 is the saved 张三; the row's edit icon opens
        // HotelPersonEditView over the page.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.guests_item_edit).performClick();
        idle();
        View edit = page.getSupportFragmentManager().findFragmentByTag("HotelPersonEditView").getView();
        CtripEditText fullName = edit.findViewById(R.id.passenger_name_full_editor);
        View save = ((ViewGroup) edit.findViewById(R.id.old_passenger_edit_title)).getChildAt(2);

        fullName.getmEditText().setText("杨1柳");
        // The clock moves on a second before each save so that the taps are spaced apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save.performClick();
        idle();
        assertEquals("中文姓名不能填写英文、数字、特殊字符", ShadowToast.getTextOfLatestToast());

        fullName.getmEditText().setText("杨柳");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        save.performClick();
        idle();
        assertNull(page.getSupportFragmentManager().findFragmentByTag("HotelPersonEditView"));
        TextView name = rows.getAdapter().getView(1, null, rows).findViewById(R.id.guests_item_name);
        // After the save the edit view is gone, and a freshly built row 1 shows the new name.
        assertEquals("杨柳", name.getText().toString().trim());
    }

    /** From the guest page with one place: a saved Chinese name with a digit is refused, a saved English name is picked. */
    @Test
    public void picksASavedGuestOnlyByTheNameRules() throws Exception {
        CtripPassengerModel english = new CtripPassengerModel();
        english.nameEN = "ZHANG/SAN";
        CtripPassengerModel digit = new CtripPassengerModel();
        digit.nameCN = "杨1柳";
        // Saved in this order, the list shows the Chinese name with a digit in row 1 and the
        // English-only guest in row 2.
        HotelOrderPassgerActivity page = openGuestPage("M_guest_names", 1, english, digit);
        ListView rows = page.findViewById(R.id.guests_list_data);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.guests_item_layout).performClick();
        idle();
        // Picking the saved 杨1柳 fails the Chinese-name rule, and the one-place page stays open.
        assertEquals("中文姓名不能填写英文、数字、特殊字符", ShadowToast.getTextOfLatestToast());
        assertTrue(!page.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        rows.getAdapter().getView(2, null, rows).findViewById(R.id.guests_item_layout).performClick();
        idle();
        // The English-only guest passes the name rules and fills the one place, so the page
        // closes.
        assertTrue(page.isFinishing());
    }

    /** The add button opens the address edit screen in add mode; a tap on a saved address opens it on that address, in edit mode. */
    @Test
    public void opensTheAddressEditScreenForANewOrASavedAddress() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M_address";
        CtripLoginManager.signIn(user, true);
        CustomerAddressItemModel address = new CustomerAddressItemModel();
        address.recipient = "李四";
        address.address = "长安街1号";
        // The address is saved for business type "301" before the list opens, so the list shows it
        // in row 0.
        AddressSender.getInstance().sendAddAddress(address, "301").send();
        CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        FragmentManager fm = host.getSupportFragmentManager();
        // AddressListForHotel is added on its own to the host; the edit screen it opens is found
        // under AddressEditForHotel's class name as its tag.
        fm.beginTransaction().add(android.R.id.content, new AddressListForHotel(), "list").commitNow();
        idle();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.findViewById(R.id.add_address_layout_new).performClick();
        idle();
        AddressEditBaseView edit = (AddressEditBaseView) fm.findFragmentByTag(AddressEditForHotel.class.getName());
        assertTrue(edit.isAdd);
        // In add mode the delete button is not shown.
        assertTrue(!edit.getView().findViewById(R.id.address_delete).isShown());
        // Popping the back stack returns to the list, so the second edit screen is a new one.
        fm.popBackStackImmediate();

        ListView rows = host.findViewById(R.id.address_list_fragment_listview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This list has no header row: row 0 is the saved address.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.address_item_container).performClick();
        idle();
        edit = (AddressEditBaseView) fm.findFragmentByTag(AddressEditForHotel.class.getName());
        assertEquals("李四 长安街1号", edit.editModel.recipient + " " + edit.editModel.address);
        assertTrue(!edit.isAdd);
        // Opened on a saved address, the editor is in edit mode, holds that address and shows the
        // delete button.
        assertTrue(edit.getView().findViewById(R.id.address_delete).isShown());
    }
}
