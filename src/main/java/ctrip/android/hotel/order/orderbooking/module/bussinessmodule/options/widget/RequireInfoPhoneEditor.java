/*
 * Option row for a booking's required-info phone item, where the user types a number or picks one
 * from the device contacts. setupContent inflates the layout and binds the EditText and pick
 * button. onItemBound then fills text and hint from the holder's required info and attaches the
 * listeners, so it needs the views bound first. Each text change is written straight back into the
 * required info's itemValue. Picking asks for READ_CONTACTS, parks the required info in a static
 * slot on BookingOptionHolder, and opens a phone picker with request code 111.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import ctrip.android.hotel.R;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.BookingOptionHolder;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.OptionSelectionManager;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;

public class RequireInfoPhoneEditor extends OptionItemView {

    @BindView(R.id.mj)
    EditText editText;
    @BindView(R.id.mk)
    View mPickContact;

    public RequireInfoPhoneEditor(Context context, OptionSelectionManager selectionManager) {
        super(context, selectionManager);
    }

    @Override
    protected void setupContent(LinearLayout parent) {
        // As in every method here, a non-null ASMUtils handler takes over the call and the normal
        // body is skipped.
        if (ASMUtils.getInterface("52dc07f9a39e4c97e4d47dcd5cd76236", 1) != null) {
            ASMUtils.getInterface("52dc07f9a39e4c97e4d47dcd5cd76236", 1).accessFunc(1, new Object[]{parent}, this);
            return;
        }
        // With attachToRoot true the layout is added to parent, so binding against parent can find
        // the editor and pick-contact views.
        inflater.inflate(R.layout.a4k, parent, true);
        ButterKnife.bind(this, parent);
    }

    /**
     * Held in a field so each bind sets the same listener instance rather than a new one.
     */
    private View.OnClickListener pickContactListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("7494fedb2ba3003af4a720d31181464e", 1) != null) {
                ASMUtils.getInterface("7494fedb2ba3003af4a720d31181464e", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            pickContact();
        }
    };

    @Override
    protected void onItemBound(BookingOptionHolder holder) {
        if (ASMUtils.getInterface("52dc07f9a39e4c97e4d47dcd5cd76236", 2) != null) {
            ASMUtils.getInterface("52dc07f9a39e4c97e4d47dcd5cd76236", 2).accessFunc(2, new Object[]{holder}, this);
            return;
        }
        super.onItemBound(holder);

        // On a rebind the previous watcher is still attached while setText runs, so that watcher
        // also sees this change.
        editText.setText(holder.getRequiredInfo().itemValue);
        editText.setHint(holder.getRequiredInfo().placeHolder);

        // Removing before adding keeps exactly one copy of the watcher on the field, however many
        // times the row is rebound. Adding alone would stack duplicates, and each would write on
        // every keystroke.
        editText.removeTextChangedListener(phoneTextWatcher);
        editText.addTextChangedListener(phoneTextWatcher);
        mPickContact.setOnClickListener(pickContactListener);
    }

    private TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("f13cf2bf2f3e14dafa6d57c854aa87c9", 1) != null) {
                ASMUtils.getInterface("f13cf2bf2f3e14dafa6d57c854aa87c9", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("f13cf2bf2f3e14dafa6d57c854aa87c9", 2) != null) {
                ASMUtils.getInterface("f13cf2bf2f3e14dafa6d57c854aa87c9", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }
            // itemValue mirrors the field on every change, and becomes an empty string when the
            // text is cleared.
            getItem().getRequiredInfo().itemValue = s.toString();
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("f13cf2bf2f3e14dafa6d57c854aa87c9", 3) != null) {
                ASMUtils.getInterface("f13cf2bf2f3e14dafa6d57c854aa87c9", 3).accessFunc(3, new Object[]{s}, this);
            }
        }
    };

    private void pickContact() {
        if (ASMUtils.getInterface("52dc07f9a39e4c97e4d47dcd5cd76236", 3) != null) {
            ASMUtils.getInterface("52dc07f9a39e4c97e4d47dcd5cd76236", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // The runnable is handed to PermissionHelper together with the READ_CONTACTS request, so
        // that helper decides whether and when the picker opens.
        PermissionHelper.startJobWithPermission(pickContactRunnable, new String[]{Manifest.permission.READ_CONTACTS});
    }

    private Runnable pickContactRunnable = new Runnable() {
        @Override
        public void run() {
            if (ASMUtils.getInterface("f79e2e1fe2e0d2ca8ddc2afe641265d9", 1) != null) {
                ASMUtils.getInterface("f79e2e1fe2e0d2ca8ddc2afe641265d9", 1).accessFunc(1, new Object[0], this);
                return;
            }
            Intent i = new Intent(Intent.ACTION_PICK);
            // The phone content URI and type limit the picker to phone-number entries rather than
            // whole contacts.
            i.setDataAndType(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            // The cast needs the view's context to be an Activity; any other context throws
            // ClassCastException here.
            Activity activity = (Activity) getView().getContext();
            // Stored in a static slot before the picker starts, so the item being edited stays
            // reachable after this runnable returns.
            BookingOptionHolder.setSharedRequiredInfo(getItem().getRequiredInfo());
            activity.startActivityForResult(i, 111);
        }
    };

}
