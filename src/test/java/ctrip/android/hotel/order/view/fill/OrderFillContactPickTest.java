/*
 * Robolectric tests of the fill page's contact-phone pick for group hotels, where the page asks
 * for a membership register phone as well as the contact phone. A fake contacts provider answers
 * every query with one contact. pickTheContact plays the system picker by returning that contact's
 * phone URI to the page. The tests cover three cases: a tap with the contacts permission already
 * granted, a tap that first requests it, and a country code switched away and back in the register
 * phone bar. Each test ends by submitting and checking which phone landed in which field of the
 * create request.
 */
package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.exchange;
import static ctrip.android.hotel.order.view.fill.OrderFillFormTest.tap;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.openFillPage;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.pageRequest;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.settle;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.submit;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.fillGuestAndPhone;
import static ctrip.android.hotel.order.view.fill.OrderFillMoreFormTest.first;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.order.R;

/** Job 2 of the fill page: the contact phone picked from the address book. */
@RunWith(RobolectricTestRunner.class)
public class OrderFillContactPickTest {

    /** The address book: one contact, its number as people write it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Builds one row for whatever columns are asked for. The phone number column gets the
            // number as people write it, with code, spaces and dashes. The contact id column gets
            // "42", and every other column gets the contact's name.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = projection[i].equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? "+86 138-0000-3333"
                        : projection[i].equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) ? "42" : "王五";
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void anAddressBook() {
        // Registering under the contacts authority means the page's queries on the phone content
        // URI reach this provider.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** A group hotel's rate plan: the check asks for a phone to register the membership with. */
    private static Activity openGroupHotel(int hotelId) throws Exception {
        // The supplier context is set on the room before the page opens, so the page's check sees
        // it from the start.
        HotelOrderPageRequest request = pageRequest(hotelId, 38800);
        request.selectRoomModel.getRoomInfo().shadow.supplierCtx = "group=7";
        return openFillPage(request);
    }

    /** The picker the page opened answers with the address book's contact. */
    private static void pickTheContact(Activity page) throws InterruptedException {
        ShadowActivity.IntentForResult picker = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, picker.intent.getData());
        // The answer URI ends in "42", the id the fake provider reports. The result is settled so
        // the page can read the contact before the test looks at any field.
        Uri contact = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "42");
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(contact));
        settle();
    }

    /**
     * The fill fragment is found using its class name as the tag.
     */
    private static HotelOrderFragmentV2 fill(Activity page) {
        return (HotelOrderFragmentV2) ((FragmentActivity) page).getSupportFragmentManager()
                .findFragmentByTag(HotelOrderFragmentV2.class.getName());
    }

    @Test
    public void aContactPickedFromTheAddressBookIsRegisteredWithTheOrder() throws Exception {
        // Because the permission is granted first, the tap opens the picker straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Activity page = openGroupHotel(1041);
        fillGuestAndPhone(page);

        tap(page.findViewById(R.id.hotel_fill_contact_button));
        pickTheContact(page);
        EditText registerPhone = first(page.findViewById(R.id.hotel_fill_contact_phone_bar), EditText.class);
        // The picked "+86 138-0000-3333" arrives as "13800003333", with the +86 prefix, spaces and
        // dashes dropped. In this path the number fills both the register phone bar and the cached
        // contact phone.
        assertEquals("13800003333", registerPhone.getText().toString());
        assertEquals("13800003333", fill(page).mOrderCacheBean.contactPhone);

        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        // The register phone carries the picked number, while the contact mobile keeps the number
        // fillGuestAndPhone typed.
        assertEquals("13800003333", order.groupVipRegistTel);
        assertEquals("13800002222", order.contactInformation.mobilephone);
    }

    @Test
    public void withoutTheContactsPermissionTheTapAsksAndTheGrantOpensThePickerForTheContactPhone() throws Exception {
        Activity page = openGroupHotel(1042);
        fillGuestAndPhone(page);

        tap(page.findViewById(R.id.hotel_fill_contact_button));
        // Without the permission, the tap requests READ_CONTACTS with request code 1. Robolectric
        // records that request as a started activity with the request-permissions action.
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_CONTACTS}, asked.requestedPermissions);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is delivered by hand, because the shadow does not answer permission requests
        // itself.
        page.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        settle();
        pickTheContact(page);
        EditText contactPhone = first(page.findViewById(R.id.hotel_order_main_item_phone), EditText.class);
        // Through the permission path, the picked number lands in the contact phone item instead
        // of the register bar.
        assertEquals("13800003333", contactPhone.getText().toString());

        // The register bar is typed separately, so the order shows each of the two phones going to
        // its own field.
        first(page.findViewById(R.id.hotel_fill_contact_phone_bar), EditText.class).setText("13900004444");
        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        assertEquals("13800003333", order.contactInformation.mobilephone);
        assertEquals("13900004444", order.groupVipRegistTel);
    }

    /** Picks the country whose row ends with that code in the sign-in module's picker, opened from the title. */
    private static void pickCountry(TextView title, String code) throws InterruptedException {
        tap(title);
        // Every row whose text ends with the code is clicked, not only the first one. settle then
        // lets the page take the new code.
        ListView countries = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView();
        for (int i = 0; i < countries.getCount(); i++) {
            if (countries.getItemAtPosition(i).toString().endsWith(code)) {
                countries.performItemClick(null, i, i);
            }
        }
        settle();
    }

    @Test
    public void aRegisterPhoneSwitchedBackToChinaIsRegisteredWithoutTheOtherCode() throws Exception {
        Activity page = openGroupHotel(1043);
        fillGuestAndPhone(page);
        View bar = page.findViewById(R.id.hotel_fill_contact_phone_bar);
        // Switching to +1 and back to +86 before typing checks that the earlier code leaves
        // nothing behind: the registered phone is the bare number.
        pickCountry(first(bar, TextView.class), "+1");
        pickCountry(first(bar, TextView.class), "+86");
        first(bar, EditText.class).setText("13900004444");

        submit(page);
        HotelOrderCreateRequest order = (HotelOrderCreateRequest) exchange(HotelOrderCreateRequest.class).request;
        assertEquals("13900004444", order.groupVipRegistTel);
    }
}
