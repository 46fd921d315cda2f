/*
 * Lets a user edit an order's contact phone, country code and email and submit them. onCreate
 * copies the starting values from the launching Intent into one shared ContactInfo, and
 * ContactViewHolder renders it; text watchers write edits back into the same object, and its
 * setters re-render the views through a change listener. Saving validates ContactInfo and sends a
 * modify request through HotelOrderSender, whose callbacks post results to the activity's Handler,
 * which closes the progress dialog and shows a toast, finishing with RESULT_OK on success. Contact
 * picking runs permission check, system picker, onActivityResult, then an AsyncQueryHandler lookup
 * that feeds the chosen number into ContactInfo.
 */
package ctrip.android.hotel.order.detail2;

import ctrip.android.hotel.order.R;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.OrderContactInfoModifyRequest;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.order.sender.HotelOrderSender;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.country.GetCountryCode;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderModifyContactWay extends CtripBaseActivity {
    private long orderId;
    private View countryCodeLayout;
    /**
     * Shared with contactViewHolder after bind, so edits in the views and programmatic changes
     * both land here.
     */
    private ContactInfo contactInfo = new ContactInfo();
    /**
     * Kept only so cancelSession can hand its token to cancelOtherSession before a new send and on
     * destroy.
     */
    private SenderResultModel senderResult;
    private View saveButton;
    private Fragment progressDialogFragment;
    private ContactViewHolder contactViewHolder = new ContactViewHolder();


    /**
     * Values for Message.what, posted by the sender callbacks and switched on in handler.
     */
    private interface RequestResult {
        int SEND_SUCCESS = 100;
        int SEND_FAIL = 101;
    }

    /**
     * Matched in onActivityResult to route the picker's result to onContactPicked.
     */
    private interface RequestCode {
        int SELECT_CONTACT = 1004;
    }

    /**
     * Passed to startQuery and checked in onQueryComplete so only the contact lookup reaches
     * handleContactCursor.
     */
    private interface AsyncQueryToken {
        int QUERY_CONTACT = 1;
    }

    private AsyncQueryHandler contactQueryHandler;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case RequestResult.SEND_SUCCESS:
                    dismissProgress();
                    onSaveSuccess(msg);
                    break;
                case RequestResult.SEND_FAIL:
                    dismissProgress();
                    onSaveFailed(msg);
                    break;
            }
        }
    };


    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_modify_contact_way);
        View root = findViewById(R.id.rootView);
        countryCodeLayout = findViewById(R.id.hl_container_country);
        saveButton = findViewById(R.id.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveContact();
            }
        });
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing.
        orderId = intent.getLongExtra("orderId", 0);
        contactInfo.phone = intent.getStringExtra("phone");
        contactInfo.countryCode = intent.getStringExtra("countryCode");
        contactInfo.email = intent.getStringExtra("email");
        contactInfo.isOversea = intent.getBooleanExtra("isOversea", false);
        contactInfo.modifyContactTrans = intent.getStringExtra("modifyContactTrans");
        // An order counts as an overseas mobile only when a country code came in the Intent.
        contactInfo.isOverseasMobile = !TextUtils.isEmpty(contactInfo.countryCode);
        // Both listeners must be assigned before bindViews, which attaches
        // pickContactClickListener at once; the listener fields are initialised with the activity,
        // so they are already non-null here.
        contactViewHolder.countryCodeClickListener = countryCodeClickListener;
        contactViewHolder.pickContactClickListener = pickContactClickListener;
        contactViewHolder.bindViews(root);
        contactViewHolder.bind(contactInfo);
        // onQueryComplete is delivered on the thread that created this handler, so
        // handleContactCursor can update views directly.
        contactQueryHandler = new AsyncQueryHandler(getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                switch (token) {
                    case AsyncQueryToken.QUERY_CONTACT:
                        handleContactCursor(cursor);
                        break;
                }
            }
        };
    }

    /**
     * Reads only the first row; the finally closes the cursor even if the column lookup throws,
     * and a null cursor is ignored. setPhone re-renders the views only when the cleaned number
     * differs from the current one.
     */
    private void handleContactCursor(Cursor cursor) {
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    phone = HotelUtils.replace86And0(HotelUtils.replaceD(phone));
                    contactInfo.setPhone(phone);
                }
            } finally {
                cursor.close();
            }
        }
    }


    private void onSaveFailed(Message msg) {
        // On failure msg.obj is the BusinessResponseEntity that senderFail posted.
        BusinessResponseEntity entity = (BusinessResponseEntity) msg.obj;
        Toast.makeText(this, entity.getErrorInfo(), Toast.LENGTH_SHORT).show();
    }

    private void onSaveSuccess(Message msg) {
        HotelCommonSimpleResultResponse response = (HotelCommonSimpleResultResponse) msg.obj;
        response.realServiceCodeV2 = "15005801";
        Toast.makeText(this, response.resultMessage, Toast.LENGTH_SHORT).show();
        // RESULT_OK with an empty Intent tells the caller the save went through.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Appends every failing rule in order; saveContact shows only the first. An empty phone adds
     * the same message as an invalid mainland number, so an empty mainland phone yields it twice,
     * but the user sees it once.
     */
    private void validate(List<String> errors) {
        if (TextUtils.isEmpty(contactInfo.phone)) {
            errors.add(getString(2131231909));
        }
        boolean emailInvalid = PersonUtil.isValidEMail(contactInfo.email) == 0;

        // An invalid email is rejected for overseas orders and for domestic orders with an
        // overseas mobile; it passes only when the order is domestic and the mobile is mainland.
        // The non-short-circuit operators give the same result as && and ||.
        if (emailInvalid & contactInfo.isOversea
                | (emailInvalid &
                !contactInfo.isOversea & contactInfo.isOverseasMobile)) {
            errors.add(getString(R.string.detail_contact_email_invalid));
        }
        if (contactInfo.isOverseasMobile) {
            if (TextUtils.isEmpty(contactInfo.countryCode)) {
                errors.add(getString(R.string.detail_contact_country_code_empty));
            }
            // Country code and number together may not exceed 18 characters, e.g. "852" +
            // "12345678" is 11 and passes.
            if ((contactInfo.countryCode + contactInfo.phone).length() > 18) {
                errors.add(getString(R.string.detail_contact_phone_too_long));
            }
        } else {
            if (PersonUtil.isMobileNumber(contactInfo.phone) == 0) {
                errors.add(getString(2131231909));
            }
        }
    }

    private void saveContact() {
        List<String> validateErrors = new ArrayList<>();
        validate(validateErrors);
        if (!validateErrors.isEmpty()) {
            Toast.makeText(this, validateErrors.get(0), Toast.LENGTH_SHORT).show();
        } else {
            OrderContactInfoModifyRequest request = new OrderContactInfoModifyRequest();
            request.orderId = orderId;
            request.email = contactInfo.email;
            // Mainland numbers leave mobileArea unset; only overseas ones send the country code.
            if (contactInfo.isOverseasMobile) {
                request.mobileArea = contactInfo.countryCode;
            }
            request.mobileNumber = contactInfo.phone;
            request.modifyContactTrans = contactInfo.modifyContactTrans;
            // The previous request's session is cancelled by token before the progress dialog
            // appears and the new request starts.
            cancelSession();
            showSaveProgress();
            senderResult =
                    HotelOrderSender.getInstance().sendModifyContactInfo(request, new SenderCallBack() {
                        @Override
                        public boolean senderSuccess(SenderTask task, int index) {
                            BusinessResponseEntity entity = task.getResponseEntityArr()[index];
                            HotelCommonSimpleResultResponse response = (HotelCommonSimpleResultResponse) entity.getResponseBean();
                            response.realServiceCodeV2 = "15005801";
                            Message message = handler.obtainMessage();
                            message.what = RequestResult.SEND_SUCCESS;
                            message.obj = response;
                            message.sendToTarget();
                            return true;
                        }

                        @Override
                        public boolean senderFail(SenderTask task, int index) {
                            BusinessResponseEntity entity = task.getResponseEntityArr()[index];
                            Message message = handler.obtainMessage();
                            message.what = RequestResult.SEND_FAIL;
                            message.obj = entity;
                            message.sendToTarget();
                            return false;
                        }
                    });
        }
    }

    private void cancelSession() {
        if (senderResult != null) {
            cancelOtherSession("modify", senderResult.getToken());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued results stops onSaveSuccess or onSaveFailed from running on a destroyed
        // activity.
        handler.removeMessages(RequestResult.SEND_SUCCESS);
        handler.removeMessages(RequestResult.SEND_FAIL);
        cancelSession();
    }


    public View.OnClickListener countryCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The picker opens on tab 1 for an overseas mobile and tab 0 otherwise.
            selectCountryCode(HotelOrderModifyContactWay.this, contactInfo.isOverseasMobile ? 1 : 0);
        }
    };

    /**
     * 点击国家区号选择器
     */
    public void selectCountryCode(CtripBaseActivity activity, int TabIndex) {
        // A null activity does nothing. The picker is preselected with 86 when the code is empty
        // or "86", otherwise with the parsed code.
        if (activity != null) {
            GetCountryCode.CountryCodeInfoModel model = new GetCountryCode.CountryCodeInfoModel();
            if (StringUtil.emptyOrNull(contactInfo.countryCode) || contactInfo.countryCode.equals("86")) {
                model.code = 86;
            } else {
                model.code = HotelUtils.string2Int(contactInfo.countryCode);
            }
            model.cn = "";
            CtripLoginManager.CountryCodeSelCallBack callBack = new CtripLoginManager.CountryCodeSelCallBack() {
                @Override
                public void onItemClick(GetCountryCode.CountryCodeInfoModel selectedModel) {
                    onCountryCodeSelected(selectedModel);
                }
            };
            // The selection comes back asynchronously through callBack into onCountryCodeSelected.
            Bus.callData(HotelOrderModifyContactWay.this, "login/selectCountryCode", model, callBack);
        }
    }

    private void onCountryCodeSelected(GetCountryCode.CountryCodeInfoModel selectedModel) {
        // Both 0 and 86 mean a mainland mobile. setOverseasMobile runs first, and its listener
        // re-renders with the old code (a switch to mainland sets it to "0"); the following line
        // then stores the final code, e.g. "86" or "852".
        if (selectedModel.code == 86 | selectedModel.code == 0) {
            contactInfo.setOverseasMobile(false);
            contactInfo.countryCode = "86";
        } else {
            contactInfo.setOverseasMobile(true);
            contactInfo.countryCode = String.valueOf(selectedModel.code);
        }
        updateCountryCodeView(selectedModel.code);
    }

    /**
     * 0 or 86 hides the code and its hint; any other value shows it, e.g. 852 gives "+852".
     * Setting the text fires the countryCodeText watcher, which writes the code back into
     * contactInfo through HotelUtils.replaceD.
     */
    private void updateCountryCodeView(int code) {
        if (code == 0 || code == 86) {
            contactViewHolder.countryCodeText.setVisibility(View.GONE);
            contactViewHolder.countryCodeHint.setVisibility(View.GONE);
        } else {
            contactViewHolder.countryCodeText.setVisibility(View.VISIBLE);
            contactViewHolder.countryCodeHint.setVisibility(View.VISIBLE);
            contactViewHolder.countryCodeText.setText("+" + String.valueOf(code));
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be removed even after the activity state is saved,
     * when a plain commit would throw.
     */
    private void dismissProgress() {
        if (progressDialogFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .remove(progressDialogFragment)
                    .commitAllowingStateLoss();
        }
    }

    private void showSaveProgress() {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.PROGRESS,"save");
        // The progress dialog cannot be dismissed by back or by tapping outside; only
        // dismissProgress removes it.
        builder.setBackable(false).setSpaceable(false).setDialogContext("正在保存...");
        progressDialogFragment =
                CtripDialogManager.showDialogFragment(getSupportFragmentManager(), builder.creat(), null,this);
    }

    /**
     * Owns the edit views and keeps them in step with one ContactInfo: bind renders it, the
     * watchers write user input into it, and its change listener triggers a new render.
     */
    private class ContactViewHolder {
        private ContactInfo contactInfo;

        private View rootView;
        private EditText phoneEdit;
        private TextView countryCodeText;
        private TextView phoneTypeText;
        private View pickContactView;
        private View countryCodeHint;
        private EditText emailEdit;
        private View phoneHintView;
        private View emailHintView;

        private View.OnClickListener countryCodeClickListener;

        private View.OnClickListener pickContactClickListener;

        public void bindViews(View root) {
            this.rootView = root;
            phoneEdit = (EditText) root.findViewById(R.id.et_contact_phone);
            countryCodeText = (TextView) root.findViewById(R.id.country_code);
            phoneTypeText = (TextView) root.findViewById(R.id.tv_contact_phone_type);
            emailEdit = (EditText) root.findViewById(R.id.et_contact_email);
            phoneHintView = root.findViewById(R.id.hl_container_country);
            emailHintView = root.findViewById(R.id.email_hint);
            countryCodeHint = root.findViewById(R.id.country_code_hint);
            pickContactView = root.findViewById(R.id.hl_contact_pick);
            // Reads the listener at this moment, which is why onCreate assigns it before calling
            // bindViews.
            pickContactView.setOnClickListener(pickContactClickListener);
        }

        public void bind(final ContactInfo contactInfo) {
            this.contactInfo = contactInfo;
            updateViews();
            // Only setPhone and setOverseasMobile fire this listener; direct field writes do not
            // re-render.
            this.contactInfo.setChangeListener(new ContactInfo.ContactChangeListener() {
                @Override
                public void onContactChanged(ContactInfo contactInfo) {
                    updateViews();
                }
            });
        }

        private void updateViews() {
            boolean hasEmail = !TextUtils.isEmpty(contactInfo.email);
            // phoneHintView is the country container; it and the email hint show when there is an
            // email or an overseas mobile.
            phoneHintView.setVisibility(
                    hasEmail | contactInfo.isOverseasMobile ? View.VISIBLE : View.GONE);
            emailHintView.setVisibility(
                    hasEmail | contactInfo.isOverseasMobile ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(contactInfo.phone)) {
                phoneEdit.setText(contactInfo.phone);
                // The numeric keyboard and cursor-at-end are applied only when a phone is already
                // known.
                phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                phoneEdit.setSelection(contactInfo.phone.length());
            }
            if(!contactInfo.isOverseasMobile){
                // For a mainland mobile the code is forced to "0" so updateCountryCodeView hides
                // the code views, e.g. no country code in the Intent gives "0" here.
                contactInfo.countryCode = "0";
            }
            updateCountryCodeView(HotelUtils.string2Int(contactInfo.countryCode));
            if (!TextUtils.isEmpty(contactInfo.email)) {
                emailEdit.setText(contactInfo.email);
                emailEdit.setSelection(contactInfo.email.length());
            }
            // The label depends on isOverseasMobile, and tapping it opens the same country picker
            // as the code field.
            phoneTypeText.setText(contactInfo.isOverseasMobile ? "境外手机" : "大陆手机");
            phoneTypeText.setOnClickListener(countryCodeClickListener);

            // The watchers assign fields directly rather than through setters, so typing updates
            // the model without firing the change listener.
            emailEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    contactInfo.email = s.toString();
                }
            });
            phoneEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    contactInfo.phone = s.toString();
                }
            });
            countryCodeText.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    String code = s.toString();
                    contactInfo.countryCode = HotelUtils.replaceD(code);
                }
            });
        }
    }

    /**
     * Plain model behind the form. setPhone ignores null and unchanged values, and
     * setOverseasMobile ignores an unchanged flag, so the listener fires only on a real change.
     */
    private static class ContactInfo {
        private String phone;
        private String email;
        private String countryCode;
        private boolean isOverseasMobile;
        private boolean isOversea;
        private String modifyContactTrans;

        private ContactChangeListener changeListener;

        public void setPhone(String phone) {
            if (phone == null || phone.equals(this.phone)) return;
            this.phone = phone;

            if (changeListener != null) {
                changeListener.onContactChanged(this);
            }
        }

        public void setOverseasMobile(boolean overseasMobile) {
            if (isOverseasMobile == overseasMobile) return;
            isOverseasMobile = overseasMobile;

            if (changeListener != null) {
                changeListener.onContactChanged(this);
            }
        }

        public void setChangeListener(ContactChangeListener changeListener) {
            this.changeListener = changeListener;
        }

        private interface ContactChangeListener {
            void onContactChanged(ContactInfo contactInfo);
        }
    }

    /**
     * No-op TextWatcher so the anonymous watchers in updateViews override afterTextChanged alone.
     */
    private static class SimpleTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int st, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int st, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the contact picker's request code is handled; other codes go no further than the
        // superclass.
        switch (requestCode) {
            case RequestCode.SELECT_CONTACT:
                onContactPicked(resultCode, data);
                break;
        }
    }

    private void onContactPicked(int resultCode, Intent data) {
        // Any result other than RESULT_CANCELED is treated as a pick, and its data Uri is queried.
        if (resultCode != RESULT_CANCELED) {
            queryContactWithPermission(data.getData());
        }
    }

    /**
     * The lookup runs only through PermissionHelper with READ_CONTACTS requested.
     */
    private void queryContactWithPermission(final Uri data) {
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                queryContact(data);
            }
        }, new String[]{Manifest.permission.READ_CONTACTS});
    }

    private void queryContact(Uri contactData) {
        // No projection or selection, so every column of the picked row is returned to
        // onQueryComplete.
        contactQueryHandler.startQuery(AsyncQueryToken.QUERY_CONTACT, null, contactData, null, null, null, null);
    }

    public void requestContactPermissionAndPick() {
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                startContactPicker();
            }
        }, new String[]{Manifest.permission.READ_CONTACTS});
    }

    public View.OnClickListener pickContactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            requestContactPermissionAndPick();
        }
    };

    /**
     * The picker is limited to phone entries, so the returned Uri is a phone row with the NUMBER
     * column that handleContactCursor reads. If no app can handle the pick, the exception is
     * swallowed and nothing happens.
     */
    private void startContactPicker() {
        try {
            Intent pickPhone = new Intent(Intent.ACTION_PICK);
            pickPhone.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            startActivityForResult(pickPhone, RequestCode.SELECT_CONTACT);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
