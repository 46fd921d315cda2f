// Stand-in for the host app's framework: reads a picked contact's id, names and birthday from the contacts provider.
package ctrip.base.core.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsUtil {

    /** The contact id behind a picked contact URI; -1 when it cannot be read. */
    public static long getCurrentContacterId(Context context, Uri contactUri) {
        if (contactUri == null) {
            return -1;
        }
        Cursor cursor = context.getContentResolver().query(contactUri,
                new String[]{ContactsContract.Contacts._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        } finally {
            cursor.close();
        }
    }

    public static String getContacterName(Context context, long contactId) {
        return readData(context, contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, null);
    }

    public static String getContacterFamilyName(Context context, long contactId) {
        return readData(context, contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, null);
    }

    public static String getContacterGivenName(Context context, long contactId) {
        return readData(context, contactId, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, null);
    }

    /** The birthday as the contacts app stores it (e.g. "1990-03-07"); null when there is none. */
    public static String getContacterBirthday(Context context, long contactId) {
        return readData(context, contactId, ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE,
                ContactsContract.CommonDataKinds.Event.START_DATE,
                ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY);
    }

    private static String readData(Context context, long contactId, String mimeType, String column, String extraWhere) {
        if (contactId < 0) {
            return null;
        }
        String where = ContactsContract.Data.CONTACT_ID + "=? AND " + ContactsContract.Data.MIMETYPE + "=?"
                + (extraWhere == null ? "" : " AND " + extraWhere);
        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{column},
                where, new String[]{String.valueOf(contactId), mimeType}, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
