/*
 * Robolectric tests of the fill page's extra contact rows: an ID card the book check asks for, a
 * member number it limits, the contact phone's country, and a foreign contact's e-mail. The
 * supplier context set on the room decides which row the page shows. Each test submits and reads
 * fields of the last create request. Before an invalid submit, a test captures the last create
 * request and afterward compares it by identity, showing the submit sent nothing new. The
 * after-hook signs out and puts the shared contact record back to a domestic contact, because one
 * test sets it to a foreign number before opening the page.
 */
package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.exchange;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.row;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.tap;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.openFillPage;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.pageRequest;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.settle;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.submit;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.all;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.fillGuestAndPhone;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.first;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.widget.HotelPersonListFragment;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.business.util.CheckDoubleClick;

/** Job 2 of the fill page, its last contact rows: the ID card and member number the book check asks for, a foreign contact's e-mail. */
@RunWith(RobolectricTestRunner.class)
public class OrderFillIdCardTest {

    /**
     * Besides stepping the clock past the tap guard, the hook clears the HotelContactRecordUtil
     * singleton's foreign flag, country code and mobile. If they stayed set, the next page would
     * open with a foreign contact.
     */
    @After
    public void leaveTheTapGuardAheadAndTheContactDomestic() {
        CtripLoginManager.signOut();
        ShadowSystemClock.advanceBy(Duration.ofHours(1));
        CheckDoubleClick.isFastDoubleClick();
        HotelContactRecordUtil record = HotelContactRecordUtil.getInstance();
        record.isForeginPhone = false;
        record.countryCode = "";
        record.contactMobile = "";
    }

    @Test
    public void anAskedIdCardIsCheckedOnSubmitAndAValidOneReachesTheOrder() throws Exception {
        HotelOrderPageRequest request = pageRequest(1031, 38800);
        request.selectRoomModel.getRoomInfo().shadow.supplierCtx = "idcard";
        Activity page = openFillPage(request);
        fillGuestAndPhone(page);
        EditText idCard = first(row(page, 4120), EditText.class);
        BackendServer.Exchange before = exchange(HotelOrderCreateRequest.class);

        // This number and the valid one below differ only in the last character, so the invalid
        // toast here depends on that final character alone.
        idCard.setText("110101199003071234");
        submit(page);
        assertEquals(page.getString(R.string.f9e_idcard_invalid), ShadowToast.getTextOfLatestToast());
        assertSame(before, exchange(HotelOrderCreateRequest.class));

        // A 15-digit number gets the separate old-card toast and also sends nothing.
        idCard.setText("110101900307123");
        submit(page);
        assertEquals(page.getString(R.string.f9e_idcard_old), ShadowToast.getTextOfLatestToast());
        assertSame(before, exchange(HotelOrderCreateRequest.class));

        idCard.setText("110101199003071233");
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        // The valid 18-digit number goes unchanged into the contact's ID card field.
        assertEquals("110101199003071233", order.contactInformation.idCard);
    }

    @Test
    public void aSavedGuestPickedFillsTheAskedIdCardWithHisCard() throws Exception {
        UserInfoViewModel member = new UserInfoViewModel();
        member.userID = "M_fill_idcard";
        CtripLoginManager.signIn(member, true);
        CtripPassengerModel saved = new CtripPassengerModel();
        saved.nameCN = "王芳";
        IDCardChildModel card = new IDCardChildModel();
        // The saved passenger carries one card of type 1 with the valid number from the test
        // above. It is stored through the passenger manager before the page opens.
        card.iDCardType = 1;
        card.iDCardNo = "110101199003071233";
        saved.iDCardOperateItemList.add(card);
        CtripPassengerManager.getInstance().sendAddPassenger(saved, BusinessTypeEnum.InlandHotel).send();
        HotelOrderPageRequest request = pageRequest(1036, 38800);
        request.selectRoomModel.getRoomInfo().shadow.supplierCtx = "idcard";
        Activity page = openFillPage(request);

        tap(page.findViewById(R.id.ibu_hotel_order_contact_list_icon));
        HotelPersonListFragment picker = null;
        // The guest picker is the last HotelPersonListFragment among the page's fragments.
        for (Fragment shown : ((FragmentActivity) page).getSupportFragmentManager().getFragments()) {
            picker = shown instanceof HotelPersonListFragment ? (HotelPersonListFragment) shown : picker;
        }
        ListView rows = picker.getView().findViewById(R.id.guests_list_data);
        // Tapping row 1 of the guest list is expected to copy that guest's card number into the ID
        // card row, tag 4120.
        tap(rows.getAdapter().getView(1, null, rows).findViewById(R.id.guests_item_layout));
        assertEquals("110101199003071233", first(row(page, 4120), EditText.class).getText().toString());
    }

    @Test
    public void aMemberNumberAskedByTheCheckIsCutToNineAndReachesTheOrder() throws Exception {
        HotelOrderPageRequest request = pageRequest(1032, 38800);
        request.selectRoomModel.getRoomInfo().shadow.supplierCtx = "limit";
        Activity page = openFillPage(request);
        fillGuestAndPhone(page);
        // Ten digits are typed and the page keeps nine, so "1234567890" becomes "123456789". The
        // check's limit of 2 reaches the order as well.
        first(row(page, 4109), EditText.class).setText("1234567890");

        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        assertEquals(2, order.hotelLimitInfo.bookingLimit);
        assertEquals("123456789", order.hotelLimitInfo.limitCondition);
    }

    @Test
    public void theCountryPickedForTheContactPhoneReachesTheOrder() throws Exception {
        Activity page = openFillPage(pageRequest(1034, 38800));
        TextView code = null;
        // Keeps the last TextView in the phone bar that shows "+86", which is tapped as the
        // country button.
        for (TextView text : all(page.findViewById(R.id.hotel_order_main_item_phone), TextView.class)) {
            code = "+86".equals(text.getText().toString()) ? text : code;
        }
        tap(code);
        // the sign-in module's picker: the country tapped goes back to the bar
        ListView countries = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        // Every row ending with "+852" in the sign-in module's list is clicked. settle then lets
        // the bar take the code.
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).toString().endsWith("+852")) {
                countries.performItemClick(null, i, i);
            }
        }
        settle();
        fillGuestAndPhone(page);
        // The e-mail row, tag 4101, is filled because this test treats a non-domestic contact as
        // needing one.
        first(row(page, 4101), EditText.class).setText("guest@example.com");
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        // With a non-domestic code the number goes into the countryCode and mobilephoneFG fields,
        // which are checked joined with a space.
        assertEquals("852 13800002222", order.contactInformation.countryCode + " " + order.contactInformation.mobilephoneFG);
    }

    @Test
    public void aForeignContactMustGiveAValidEmailWhichReachesTheOrder() throws Exception {
        HotelContactRecordUtil record = HotelContactRecordUtil.getInstance();
        // The contact record is set to a foreign +852 number before the page opens. The page
        // starts with that contact, so only the guest name is typed.
        record.isForeginPhone = true;
        record.countryCode = "852";
        record.contactMobile = "98765432";
        Activity page = openFillPage(pageRequest(1033, 38800));
        ((CtripEditText) page.findViewById(R.id.order_checkin_persoon_name_item)).getmEditText().setText("张三");
        EditText email = first(row(page, 4101), EditText.class);
        BackendServer.Exchange before = exchange(HotelOrderCreateRequest.class);

        email.setText("not-an-address");
        submit(page);
        // A string that is not an address gets the invalid e-mail toast, and no new create request
        // is sent.
        assertEquals(page.getString(R.string.f9e_email_invalid), ShadowToast.getTextOfLatestToast());
        assertSame(before, exchange(HotelOrderCreateRequest.class));

        email.setText("guest@example.com");
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        assertEquals("guest@example.com", order.contactInformation.email);
        // The foreign number from the record reaches mobilephoneFG unchanged.
        assertEquals("98765432", order.contactInformation.mobilephoneFG);
    }
}
