// Stand-in for the host app's framework: picks a phone number from the contacts app and hands it back.
package ctrip.base.component;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

/** Uses a headless fragment on the caller's activity to receive the picker's result. */
public class CtripActivityResultManager {

    public interface CtripGetContactPhoneListener {

        void readContactPhone(String name, String phone, String contactID);
    }

    private static final CtripActivityResultManager INSTANCE = new CtripActivityResultManager();
    private static final String TAG = "contact_phone_picker";
    private static final int REQUEST_CODE = 0x7c01;

    public static CtripActivityResultManager getInstance() {
        return INSTANCE;
    }

    /** Opens the phone picker; the listener gets name, number and contact id once one is picked. */
    public void getContactPhone(Activity activity, CtripGetContactPhoneListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        Fragment old = manager.findFragmentByTag(TAG);
        if (old != null) {
            manager.beginTransaction().remove(old).commitAllowingStateLoss();
        }
        PickerFragment picker = new PickerFragment();
        picker.listener = listener;
        manager.beginTransaction().add(picker, TAG).commitAllowingStateLoss();
    }

    /** The headless fragment; public with a no-argument constructor so the system can re-create it. */
    public static class PickerFragment extends Fragment {

        CtripGetContactPhoneListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Uri uri = data == null ? null : data.getData();
            if (resultCode == Activity.RESULT_OK && uri != null && listener != null) {
                read(uri);
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        private void read(Uri uri) {
            String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTACT_ID};
            Cursor cursor = getActivity().getContentResolver().query(uri, columns, null, null, null);
            if (cursor == null) {
                return;
            }
            try {
                if (cursor.moveToFirst()) {
                    String phone = cursor.getString(1);
                    listener.readContactPhone(cursor.getString(0), phone == null ? "" : phone.replaceAll("[\\s-]", ""),
                            cursor.getString(2));
                }
            } finally {
                cursor.close();
            }
        }
    }
}
