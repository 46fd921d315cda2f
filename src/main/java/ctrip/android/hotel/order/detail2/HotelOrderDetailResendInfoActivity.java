/*
 * Lets a user pick a phone number and/or an email for an order and submits a request to resend the
 * order's information to them. onCreate reads the order, the contact values and the screen options
 * from Intent extras, binds views and listeners, and sets the starting switch states.
 * InfoViewBinder copies what the user types into the shared ResendInfo, and it refreshes the
 * fields when a picked contact replaces the phone. Submitting checks the enabled channels and
 * chooses one of two request forms by the request code the screen was started with. The request
 * carries a Message from ResendHandler, whose reply shows a toast and closes the screen on
 * success.
 */
package ctrip.android.hotel.order.detail2;

import ctrip.android.hotel.order.R;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.AsyncQueryHandler;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.sender.OrderSender;
import ctrip.android.hotel.view.UI.inquire.PermissionHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.business.country.GetCountryCode;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetailResendInfoActivity extends CtripBaseActivity {
    /**
     * Contact values for the order, taken from the launch Intent and then kept in step with the
     * text fields by InfoViewBinder; the validation and pick-contact paths read and write this one
     * instance.
     */
    private ResendInfo info = new ResendInfo();
    /**
     * Display options from the launch Intent; refreshSubmitState uses its show flags, and
     * submitForm uses requestCode to choose the request form.
     */
    private ResendConfig config = new ResendConfig();

    private InfoViewBinder resendViews = new InfoViewBinder();
    private EditText phoneInput;
    private EditText emailInput;
    private Button submitButton;
    private View contentView;
    CtripTitleView titleView;

    CtripSimpleSwitch phoneSwitch;
    CtripSimpleSwitch emailSwitch;


    private AsyncQueryHandler contactsHandler;
    /**
     * Stays false until onCreate has finished, so text set during setup cannot turn a switch on
     * through the beforeTextChanged watchers; only later user typing does that.
     */
    boolean initialized = false;
    private ResendHandler resendHandler = new ResendHandler();

    @SuppressLint("HandlerLeak")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps must run in this order: extras fill info and config before any view reads
        // them, and listeners are attached before applyViewState, so its setChecked calls already
        // run refreshSubmitState.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_resend_info);
        readIntentExtras(getIntent());
        findViews();
        bindListeners();
        applyViewState();
        // Must be assigned before bindViews, which attaches this listener to the pick-contact view
        // at bind time.
        resendViews.submitClickListener = pickContactListener;
        resendViews.bindViews(contentView);
        resendViews.bindInfo(info);
        initialized = true;
    }

    /**
     * Starting switch choice: a domestic order turns phone on and email off, and an overseas order
     * does the reverse. An empty value then forces its switch off. For example, an overseas order
     * with no email and a phone ends with both switches off.
     */
    private void applyViewState() {
        findViewById(R.id.detail_resend_phone_section).setVisibility(config.showMobile ? View.VISIBLE : View.GONE);
        findViewById(R.id.detail_resend_email_section).setVisibility(config.showEmail ? View.VISIBLE : View.GONE);
        emailSwitch.setVisibility(config.showSwitch ? View.VISIBLE : View.GONE);
        if (!info.isOverseas) {
            phoneSwitch.setChecked(true);
            emailSwitch.setChecked(false);
        } else {
            phoneSwitch.setChecked(false);
            emailSwitch.setChecked(true);
        }
        if (!StringUtil.emptyOrNull(info.email)) {
            emailInput.setText(info.email);
        } else {
            emailSwitch.setChecked(false);
        }
        if (!StringUtil.emptyOrNull(info.phone)) {
            phoneInput.setText(info.phone);
        } else {
            phoneSwitch.setChecked(false);

        }
        if (!StringUtil.emptyOrNull(config.title)) {
            titleView.setTitleText(config.title);
        }
        if (!StringUtil.emptyOrNull(config.submitText)) {
            submitButton.setText(config.submitText);
        }
        if (!StringUtil.emptyOrNull(config.emailHint)) {
            emailInput.setHint(config.emailHint);
        }
        if (!StringUtil.emptyOrNull(config.phoneHint)) {
            phoneInput.setHint(config.phoneHint);
        }

        // Run once more at the end because the setChecked calls above do nothing when the state
        // does not change.
        refreshSubmitState();
    }

    private void bindListeners() {
        phoneSwitch.setOnCheckedChangeListener(phoneCheckListener);
        emailSwitch.setOnCheckedChangeListener(emailCheckListener);
        // Token 1 is the contact query started in queryContact; any other token is ignored.
        contactsHandler = new AsyncQueryHandler(getContentResolver()) {

            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                switch (token) {
                    case 1:
                        readContactPhone(cursor);
                        break;
                }
            }
        };
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitForm();
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Typing the first character into an empty field whose switch is off turns that
                // channel on, but only after setup.
                if (!phoneSwitch.isChecked() && s.length() == 0 && after > 0 && initialized) {
                    phoneSwitch.setChecked(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field turns its channel off, so an empty value is never submitted
                // as enabled.
                if (s.length() == 0) {
                    phoneSwitch.setChecked(false);
                }
            }
        });
        emailInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!emailSwitch.isChecked() && s.length() == 0 && after > 0 && initialized) {
                    emailSwitch.setChecked(true);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    emailSwitch.setChecked(false);
                }
            }
        });
    }

    private void findViews() {
        contentView = findViewById(R.id.detail_resend_content);
        titleView = (CtripTitleView) findViewById(R.id.detail_resend_title);
        phoneSwitch = (CtripSimpleSwitch) findViewById(R.id.detail_resend_phone_switch);
        emailSwitch = (CtripSimpleSwitch) findViewById(R.id.detail_resend_email_switch);
        phoneInput = (EditText) findViewById(R.id.detail_resend_phone);
        emailInput = (EditText) findViewById(R.id.detail_resend_email);
        submitButton = (Button) findViewById(R.id.detail_resend_submit);
    }

    /**
     * Missing extras fall back to 0, null or false; RESEND_INFO_TYPE defaults to 1.
     */
    private void readIntentExtras(Intent intent) {
        info.orderId = intent.getLongExtra("RESEND_INFO_ORDER_ID", 0L);
        info.phone = intent.getStringExtra("RESEND_INFO_PHONE");
        info.countryCode = intent.getIntExtra("RESEND_INFO_COUNTRY", 0);
        info.email = intent.getStringExtra("RESEND_INFO_EMAIL");
        info.isOverseas = intent.getBooleanExtra("RESEND_INFO_ISOVERSEA", false);

        config.type = intent.getIntExtra("RESEND_INFO_TYPE", 1);
        config.title = intent.getStringExtra("RESEND_INFO_TITLE");
        config.submitText = intent.getStringExtra("RESEND_INFO_SUBMIT");
        config.emailHint = intent.getStringExtra("RESEND_INFO_EMAIL_HINT");
        config.phoneHint = intent.getStringExtra("RESEND_INFO_PHONE_HINT");
        config.showEmail = intent.getBooleanExtra("RESEND_INFO_SHOW_EMAIL", false);
        config.showMobile = intent.getBooleanExtra("RESEND_INFO_SHOW_MOBILE", false);
        config.showSwitch = intent.getBooleanExtra("RESEND_INFO_SHOW_SWITCH", false);
        config.requestCode = intent.getIntExtra("RESEND_INFO_REQUESTCODE", 0);
    }

    private CompoundButton.OnCheckedChangeListener phoneCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The selected state is kept as the inverse of the checked state, and the submit
            // button is rechecked after every toggle.
            phoneSwitch.setSelected(!isChecked);
            refreshSubmitState();
        }
    };

    private CompoundButton.OnCheckedChangeListener emailCheckListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            emailSwitch.setSelected(!isChecked);
            refreshSubmitState();
        }
    };

    /**
     * Checks the branches in order: phone shown with its switch visible and on; email shown with
     * its switch hidden, which counts as always on; or email shown with its switch visible and on.
     * For example, showEmail true and showSwitch false enables submit whatever the fields hold. It
     * reads the config flags, not the section visibility.
     */
    public void refreshSubmitState() {
        if (config.showMobile && phoneSwitch.getVisibility() == View.VISIBLE && phoneSwitch.isChecked()) {
            submitButton.setEnabled(true);
        } else if (config.showEmail && emailSwitch.getVisibility() == View.GONE) {
            submitButton.setEnabled(true);
        } else if (config.showEmail && emailSwitch.getVisibility() == View.VISIBLE && emailSwitch.isChecked()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * Takes the number from the "data1" column of the first row, normalises it with the two
     * HotelUtils calls, and stores it through setPhone, whose listener refreshes the phone field.
     * The cursor is closed in every case once it is non-null.
     */
    private void readContactPhone(Cursor cursor) {
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    String phone = cursor.getString(cursor.getColumnIndex("data1"));
                    phone = HotelUtils.replaceD(phone);
                    phone = HotelUtils.replace86And0(phone);
                    info.setPhone(phone);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * A channel is validated only when its section is visible and its switch is either on or
     * hidden; this is the same condition submitForm uses to decide what to send. It checks info's
     * fields, which the InfoViewBinder watchers keep equal to the typed text.
     */
    private void collectErrors(List<String> errors) {
        if (findViewById(R.id.detail_resend_phone_section).getVisibility() == View.VISIBLE && (phoneSwitch.isChecked() || phoneSwitch.getVisibility() == View.GONE)) {
            if (PersonUtil.isMobileNumber(info.phone) == 0) {
                errors.add(getString(2131231909));
            }
        }
        if (findViewById(R.id.detail_resend_email_section).getVisibility() == View.VISIBLE && (emailSwitch.isChecked() || emailSwitch.getVisibility() == View.GONE)) {
            if (PersonUtil.isValidEMail(info.email) == 0) {
                errors.add(getString(R.string.detail_contact_email_invalid));
            }
        }
    }

    private void submitForm() {
        List<String> errors = new ArrayList<>();
        collectErrors(errors);
        if (!errors.isEmpty()) {
            // Only the first error is shown, so phone errors take priority over email errors.
            Toast.makeText(this, errors.get(0), Toast.LENGTH_SHORT).show();
        } else {
            // This Intent only carries values to the send helpers; it is never passed to
            // setResult.
            Intent intent = new Intent();
            // A hidden section, or a visible switch that is off, sends an empty string for that
            // channel.
            intent.putExtra("RESEND_INFO_PHONE", findViewById(R.id.detail_resend_phone_section).getVisibility() == View.VISIBLE && (phoneSwitch.isChecked() || phoneSwitch.getVisibility() == View.GONE) ? phoneInput.getText().toString() : "");
            intent.putExtra("RESEND_INFO_EMAIL", findViewById(R.id.detail_resend_email_section).getVisibility() == View.VISIBLE && (emailSwitch.isChecked() || emailSwitch.getVisibility() == View.GONE) ? emailInput.getText().toString() : "");
            intent.putExtra("RESEND_INFO_COUNTRY", info.countryCode);
            // 126: resend phone and email, 127: resend email only
            if (config.requestCode == HotelOrderDetailFragment.REQUEST_CODE_RESEND_INFO) {
                sendInfoFromIntent(intent);
            } else if (config.requestCode == HotelOrderDetailFragment.REQUEST_CODE_RESEND_REIMBURSEMENT_INFO) {
                sendEmailFromIntent(intent);
            }

        }
    }

    /**
     * Sends whichever channels are non-empty, along with the order's country code.
     */
    private void sendInfoFromIntent(Intent data) {
        if (data != null) {
            sendResend(data.getStringExtra("RESEND_INFO_EMAIL"), data.getStringExtra("RESEND_INFO_PHONE"), data.getIntExtra("RESEND_INFO_COUNTRY", 0));
        }
    }

    private void sendEmailFromIntent(Intent data) {
        if (data != null) {
            // Sends the email alone, with an empty phone, country code 0 and the fixed flag 16,
            // and expects reply code 200.
            sendResendRequest(data.getStringExtra("RESEND_INFO_EMAIL"), "", 0, 200, 16);
        }
    }

    @Override
    public void finish() {
        // The keyboard is hidden for both fields before the activity closes, whether the user
        // backed out or a send succeeded.
        CtripInputMethodManager.hideSoftInput(phoneInput);
        CtripInputMethodManager.hideSoftInput(emailInput);
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Drops any queued reply so that no toast or finish runs after the activity is destroyed.
        resendHandler.cancelPendingMessages();
        super.onDestroy();
    }

    private static class ResendConfig {
        int type = 0;
        String title;
        String submitText;
        String emailHint;
        String phoneHint;
        boolean showEmail;
        boolean showMobile;
        boolean showSwitch;
        int requestCode;
    }

    private static class ResendInfo {
        private long orderId;
        private String phone;
        private String email;
        private int countryCode;
        private boolean isForeign;
        private boolean isOverseas;//是否是国外酒店

        /**
         * Notifies the listener only for a non-null phone that differs from the current one. The
         * text watchers write the field directly instead, so the refresh triggered here does not
         * call back into itself.
         */
        public void setPhone(String phone) {
            if (phone != null && !phone.equals(this.phone)) {
                this.phone = phone;
                if (listener != null) {
                    listener.onInfoChanged(this);
                }
            }
        }

        public void setListener(InfoChangeListener listener) {
            this.listener = listener;
        }

        private InfoChangeListener listener;

        private interface InfoChangeListener {
            void onInfoChanged(ResendInfo info);
        }
    }

    /**
     * Countries 0 and 86 are both preselected as 86; any other stored code is preselected as is.
     * The selector's choice comes back through onCountryCodeChosen.
     */
    public void pickCountryCode() {
        GetCountryCode.CountryCodeInfoModel countryCodeModel = new GetCountryCode.CountryCodeInfoModel();
        if (info.countryCode == 0 || info.countryCode == 86) {
            countryCodeModel.code = 86;
        } else {
            countryCodeModel.code = info.countryCode;
        }
        countryCodeModel.cn = "";
        Bus.callData(this, "login/selectCountryCode", countryCodeModel, new CtripLoginManager.CountryCodeSelCallBack() {
            @Override
            public void onItemClick(GetCountryCode.CountryCodeInfoModel selectModel) {
                onCountryCodeChosen(selectModel);
            }
        });
    }

    public void onCountryCodeChosen(GetCountryCode.CountryCodeInfoModel countryModel) {
        // Codes 86 and 0 count as domestic; any other code marks the info as foreign.
        boolean isDomestic = countryModel.code == 86 || countryModel.code == 0;
        info.countryCode = countryModel.code;
        info.isForeign = !isDomestic;
        updateCountryUi(info.countryCode);
    }

    /**
     * A domestic code hides the code label and the phone row; any other code shows them, for
     * example "+852" for 852. The label text is chosen the same way.
     */
    public void updateCountryUi(int countryCode) {
        boolean isDomestic = countryCode == 0 || countryCode == 86;
        resendViews.countryCodeView.setVisibility(isDomestic ? View.GONE : View.VISIBLE);
        resendViews.phoneRow.setVisibility(isDomestic ? View.GONE : View.VISIBLE);
        resendViews.countryNameView.setText(isDomestic ? "大陆手机" : "境外手机");
        resendViews.countryCodeView.setText("+" + String.valueOf(countryCode));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 1004 is the request code used by startContactIntent, so this is the contact picker's
            // result.
            case 1004:
                handleContactResult(resultCode, data);
                break;
        }
    }

    private void handleContactResult(int resultCode, Intent data) {
        // Any result other than cancelled is read as a picked contact URI.
        if (resultCode != RESULT_CANCELED) {
            readContactFromUri(data.getData());
        }
    }

    /**
     * The contact is read only after the READ_CONTACTS permission is granted, through
     * PermissionHelper.
     */
    private void readContactFromUri(final Uri uri) {
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                queryContact(uri);
            }
        }, new String[]{"android.permission.READ_CONTACTS"});
    }


    private void queryContact(Uri uri) {
        // The query runs off the main thread; its cursor comes back to onQueryComplete with token
        // 1.
        contactsHandler.startQuery(1, null, uri, null, null, null, null);
    }

    public View.OnClickListener pickContactListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            pickContact();
        }
    };

    /**
     * Asks for the contacts permission first and opens the picker once it is granted.
     */
    public void pickContact() {
        PermissionHelper.startJobWithPermission(new Runnable() {
            @Override
            public void run() {
                startContactIntent();
            }
        }, new String[]{"android.permission.READ_CONTACTS"});
    }

    private void startContactIntent() {
        try {
            // Picks a single phone entry; if no activity can handle the pick, the exception is
            // caught and nothing happens.
            Intent openPhoneContact = new Intent("android.intent.action.PICK");
            openPhoneContact.setType("vnd.android.cursor.dir/phone_v2");
            startActivityForResult(openPhoneContact, 1004);
        } catch (ActivityNotFoundException e) {

        }
    }


    public void sendResend(String email, String phone, int countryCode) {

        // Bits are combined, for example both values present gives 6, phone only gives 2, and
        // neither gives 0.
        int flag = 0;

        // 4: update email, 2: update mobile
        if (!StringUtil.emptyOrNull(email)) {
            flag = 4;
        }
        if (!StringUtil.emptyOrNull(phone)) {
            flag = flag | 2;
        }
        sendResendRequest(email, phone, countryCode, 200, flag);
    }

    public void sendResendRequest(String email, String phone, int countryCode, int msgWhat, int flag) {
        // The result is set to OK as soon as a request is issued, before any reply comes back.
        setResult(RESULT_OK);
        // The reply arrives on resendHandler as this Message; msgWhat is 200 from both send
        // helpers.
        Message orderResume = resendHandler.obtainMessage(msgWhat);
        SenderResultModel result = OrderSender.getInstance().buildResendRequest(info.orderId, email, phone, countryCode, flag, orderResume);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        // Errors are not shown by the server manager itself and the request cannot be cancelled; a
        // cover with the progress text is shown while it runs.
        builder.setbIsShowErrorInfo(false).setJumpFirst(false).setbShowProcess(false).setbIsCancleable(false)
                .setbShowCover(true).setProcessText("发送中");
        CtripServerManager.getTargetNow(builder.create(), null, this);
    }


    private class ResendHandler extends Handler {
        public void cancelPendingMessages() {
            this.removeMessages(200);
            this.removeMessages(500);
        }

        /**
         * Code 200 shows the default success text, logs a code chosen by isOverseas, and finishes
         * the screen; code 500 shows the failure text. A non-empty String in msg.obj replaces the
         * default text in either case.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String message = "";
            // 500: failure, 200: success
            if (msg.what == 500) {
                message = "确认邮件发送失败";
            } else if (msg.what == 200) {
                message = "确认邮件发送成功";
                if (info.isOverseas) {
                    CtripActionLogUtil.logCode("c_oversea_repeat_confirmEmail");
                } else {
                    CtripActionLogUtil.logCode("c_inland_confirmEmail");
                }
                finish();
            }
            if (msg.obj instanceof String && !StringUtil.emptyOrNull((String) msg.obj)) {
                message = (String) msg.obj;
            }
            if (!StringUtil.emptyOrNull(message)) {
                Toast toast = Toast.makeText(HotelOrderDetailResendInfoActivity.this, message, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    }

    /**
     * Empty before and on callbacks, so anonymous subclasses only need afterTextChanged.
     */
    private static abstract class SimpleTextWatcher implements TextWatcher {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }


    /**
     * Holds its own references to views found under contentView, and keeps those fields and the
     * country row matched to a ResendInfo.
     */
    private class InfoViewBinder {


        private TextView countryNameView;
        private TextView countryCodeView;
        private EditText phoneInput;
        private EditText emailInput;

        private View submitButton;
        private ResendInfo info;

        private View.OnClickListener submitClickListener;
        private View emailRow;
        private View phoneRow;
        private View rootView;


        /**
         * The view stored in submitButton is the pick-contact view, and it gets the
         * submitClickListener set before this call.
         */
        public void bindViews(View view) {
            this.rootView = view;
            phoneInput = (EditText) view.findViewById(R.id.detail_resend_phone);
            countryNameView = (TextView) view.findViewById(R.id.detail_resend_country_name);
            countryCodeView = (TextView) view.findViewById(R.id.detail_resend_country_code);
            emailInput = (EditText) view.findViewById(R.id.detail_resend_email);
            emailRow = view.findViewById(R.id.detail_resend_email_section);
            phoneRow = view.findViewById(R.id.detail_resend_phone_row);
            submitButton = view.findViewById(R.id.detail_resend_pick_contact);
            submitButton.setOnClickListener(submitClickListener);
        }

        /**
         * Fills the views from info first, then registers for phone changes so that a picked
         * contact redraws them.
         */
        public void bindInfo(ResendInfo info) {
            this.info = info;
            refreshViews();
            info.setListener(new ResendInfo.InfoChangeListener() {
                @Override
                public void onInfoChanged(ResendInfo info) {
                    refreshViews();
                }
            });
        }

        /**
         * Only non-empty values replace the field text, with the cursor placed at the end. Each
         * call attaches a new country-name click listener and new watchers that copy the text back
         * into resendInfo.
         */
        private void refreshViews() {
            final ResendInfo resendInfo = info;
            if (!TextUtils.isEmpty(resendInfo.phone)) {
                phoneInput.setText(resendInfo.phone);
                phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                phoneInput.setSelection(resendInfo.phone.length());
            }
            if (!TextUtils.isEmpty(resendInfo.email)) {
                emailInput.setText(resendInfo.email);
                emailInput.setSelection(resendInfo.email.length());
            }
            updateCountryUi(info.countryCode);
            countryNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickCountryCode();
                }
            });
            emailInput.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable text) {
                    resendInfo.email = text.toString();
                }
            });
            phoneInput.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable text) {
                    resendInfo.phone = text.toString();
                }
            });
        }
    }
}
