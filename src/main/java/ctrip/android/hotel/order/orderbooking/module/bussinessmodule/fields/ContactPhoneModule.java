/*
 * Binds the contact phone field of the hotel booking form to the phone part of the check-in model,
 * and validates it. setModel takes the phone, contact-cache and user-info models from the booking
 * context, so it must run before createView. createView fetches a cached view holder and calls
 * bindViews, which wires the country-code callback, the click listener and the text watcher.
 * Typing, picking a contact and choosing a country all write back into the phone model, which
 * buildVerifyResult then checks. onDetach unhooks the listeners and drops the holder, so later
 * view access checks for a null holder.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.fields;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.model.model.HotelReservationGuaranteeInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.PhoneInfoViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.ContactPhoneViewHolder;
import ctrip.android.hotel.storage.histroyrecord.userrecord.HotelContactRecordUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactPhoneModule extends OrderBookingModule implements View.OnClickListener,Validator, BaseViewHolder.onViewDetachListener {

    private PhoneInfoViewModel phoneInfoModel;
    private ContactPhoneViewHolder contactViewHolder;
    private HotelContactRecordUtil contactRecordUtil;
    /**
     * Matches one ASCII letter; find() on it flags a phone string that contains a letter anywhere.
     */
    private static final Pattern LETTER_PATTERN = Pattern.compile("[A-Za-z]");
    private UserInfoViewModel userInfoModel;

    @Override
    public void setModel(OrderBookingContext viewModel) {
        super.setModel(viewModel);
        // bindViews and initPhoneView read phoneInfoModel without a null check, so this assignment
        // has to happen before the view is built.
        phoneInfoModel = getViewModel().getCheckInfoModel().getPhoneInfoModel();
        contactRecordUtil = getViewModel().getCheckInfoModel().getContactCacheBean();
        userInfoModel = getViewModel().getCheckInfoModel().getUrsinforMode();
    }

    @Override
    public void onSelected(int eventId){
        // Event 1004 removes the error highlight that showErrorTip puts on the field.
        if(eventId == 1004){
            clearSelected();
        }
    }

    @Override
    public void onClick(View v) {
        if(v != null){
            // Only the contact-picker layout starts a pick; a click on any other view is ignored.
            if(contactViewHolder != null && v == contactViewHolder.contactLayout){
                pickContact();
            }
        }
    }

    @Override
    public void onDetach(BaseViewHolder viewHolder) {
        // Clears the callback, watcher and click listener set in bindViews and initPhoneView, so
        // the holder stops calling into this module. Nulling it turns fillPhone, showErrorTip and
        // clearSelected into no-ops.
        if(contactViewHolder != null){
            contactViewHolder.contactPhoneBar.setPhoneTitleOnSelectCallBack(null);
            contactViewHolder.contactPhoneBar.setEditorWatchListener(null, false);
            contactViewHolder.contactLayout.setOnClickListener(null);
            contactViewHolder = null;
        }
    }

    @Override
    protected View createView() {
        // The holder comes from the shared view cache keyed by class name, and the cast assumes
        // that key yields a ContactPhoneViewHolder.
        contactViewHolder = (ContactPhoneViewHolder) getViewCache().getViewHolder(ContactPhoneViewHolder.class.getName());
        contactViewHolder.setViewDetachListener(this);
        bindViews();

        return contactViewHolder.mContentView;
    }

    private void bindViews(){
        if(contactViewHolder != null){
            contactViewHolder.contactPhoneBar.setPhoneTitleOnSelectCallBack(phoneTitleSelectCallback);
            showGuaranteeRemark();
            contactViewHolder.contactLayout.setOnClickListener(this);
            initPhoneView();
            // initPhoneView has already logged trace 101144 with the cleaned phone, so each bind
            // logs it twice. This second entry carries the model value, which can still contain
            // letters because initPhoneView never writes the cleared value back.
            HashMap<String, String> params = new HashMap<>(4);
            params.put("read phone",phoneInfoModel.getPhoneNum());
            HotelActionLogUtil.logTrace("101144",params);
        }
    }

    /**
     * 当前选用的保障方式有附属副标题的展示，则显示到手机号码位置
     */
    private void showGuaranteeRemark(){
        if(getViewModel().getPayModel()!=null && getViewModel().getPayModel().getGuaranteeViewModel() != null){
            HotelReservationGuaranteeInfo guaranteeInfo = getViewModel().getPayModel().getGuaranteeViewModel().getSelectedGuaranteeInfo();
            // The remark shows only when it is non-empty and the guarantee way is 6. Otherwise the
            // visibility of phoneText is left as it was.
            if(guaranteeInfo!=null && !StringUtil.isEmpty(guaranteeInfo.guaranteeRemark) && guaranteeInfo.guranteeWay==6){
                contactViewHolder.phoneText.setVisibility(View.VISIBLE);
                contactViewHolder.phoneText.setTextSize(11);
                contactViewHolder.phoneText.setText(guaranteeInfo.guaranteeRemark);
            }
        }
    }

    ////////////////////UIEvent///////////////////////////
    private void pickContact(){
        final Activity activity = getActivity();
        // On API 23 and above without READ_CONTACTS, this only requests the permission with
        // request code 1. Nothing here reopens the picker after a grant, so the user has to tap
        // again.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions((new String[]{Manifest.permission.READ_CONTACTS}), 1);
        } else {
            CtripActivityResultManager manager = CtripActivityResultManager.getInstance();
            // Of the picked contact, only the phone number is used; it is handed to fillPhone.
            manager.getContactPhone(activity, new CtripActivityResultManager.CtripGetContactPhoneListener() {
                @Override
                public void readContactPhone(String name, String phone, String contactID) {
                    fillPhone(phone);
                }
            });
            if (getViewModel().getCheckInfoModel() != null) {
                // The record flag is set as soon as the picker opens, not when a number comes
                // back.
                getViewModel().getCheckInfoModel().setRecordAction(true);
            }
        }
    }
    /**
     * On a country selection, it stores both values in the phone model, rebuilds the field through
     * bindViews and resumes the listener. It does nothing while the model is not ready.
     */
    private final CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack phoneTitleSelectCallback = new CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack() {
        public void onTitleSelect(int countryCodeId, String countryCode) {
            if (isModelReady()) {
                phoneInfoModel.setCountryCode(String.valueOf(countryCodeId));
                phoneInfoModel.setPhoneNum(countryCode);
                bindViews();
                getListener().onResume();
            }
        }
    };

    /**
     * Non-digits are stripped first, so replace86And0 runs on a digits-only string. The result
     * goes into whichever input matches the bar's current inland or overseas mode, and then into
     * the model.
     */
    private void fillPhone(String phone) {
        if (contactViewHolder != null) {
            phone = HotelUtils.replaceNotNumber(phone);
            phone = HotelUtils.replace86And0(phone);

            if (contactViewHolder.contactPhoneBar.isInland()) {
                contactViewHolder.contactPhoneBar.setInlandPhone(phone);
            }else {
                contactViewHolder.contactPhoneBar.setOverseaPhoneCode(phone);
            }
            phoneInfoModel.setPhoneNum(phone);
        }
    }

    private void initPhoneView() {
        String phone = phoneInfoModel.getPhoneNum();
        // 号码含字母时视为异常，清空
        if (checkPhoneValid(phone)) {
            phone = "";
        }
        if (!phoneInfoModel.isForeignPhoneNum()) {
            contactViewHolder.contactPhoneBar.setIsInland(true);
            contactViewHolder.contactPhoneBar.setCountryCode(phoneInfoModel.getCountryCode());
            contactViewHolder.contactPhoneBar.setInlandPhone(phone);
        } else {
            contactViewHolder.contactPhoneBar.setIsInland(false);
            contactViewHolder.contactPhoneBar.setCountryCode(phoneInfoModel.getCountryCode());
            contactViewHolder.contactPhoneBar.setOverseaPhoneCode(phone);
        }
        contactViewHolder.contactPhoneBar.setVisibleOverseaLayout(!phoneInfoModel.isForeignPhoneNum());
        HashMap<String, String> map = new HashMap<>(4);
        map.put("read phone",phone);
        HotelActionLogUtil.logTrace("101144", map);
        // The watcher is attached after the initial text is set, so filling the field does not
        // pass through it. The flag passed is true in overseas mode.
        contactViewHolder.contactPhoneBar.setEditorWatchListener(phoneTextWatcher, !contactViewHolder.contactPhoneBar.isInland());
    }


    /**
     * Returns true and logs the phone, the cached contact record JSON and the bound mobile number
     * under an error code when a letter is present, and returns false otherwise. The phone must
     * not be null, because Pattern.matcher throws on null.
     */
    private boolean checkPhoneValid(String phone) {
        Matcher matcher = LETTER_PATTERN.matcher(phone);
        if (matcher.find()) {
            HashMap<String, String> params = new HashMap<String, String>(4);
            params.put("moblie", phone);
            if (contactRecordUtil != null) {
                params.put("recordJson", contactRecordUtil.getRecordJsonStr());
            }
            if (userInfoModel != null) {
                params.put("UsrinforMode.mobilephone", userInfoModel.bindedMobilePhone);
            }
            HotelActionLogUtil.logCode("c_hotel_order_errormoblie", params);
            return true;
        }
        return false;
    }

    private final TextWatcher phoneTextWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Each edit is copied straight into the model, so validation always sees the current text;
        // the other two callbacks do nothing.
        public void afterTextChanged(Editable s) {
            if (isModelReady() && s != null) {
                phoneInfoModel.setPhoneNum(s.toString());
            }
        }
    };

    @Override
    public DataVeryResult getValidationResult() {
        return buildVerifyResult();
    }

    /**
     * Starts as passed and executable. An empty phone fails first. A domestic number that
     * PersonUtil.isMobileNumber scores 0 fails with a second tip, while foreign numbers skip that
     * format check. For example, "" fails the first branch and a foreign "12ab" passes. Each
     * failure also clears shouldExcute.
     */
    private DataVeryResult buildVerifyResult() {
        DataVeryResult result = new DataVeryResult();
        result.setVarifyPass(true);
        result.setShouldExcute(true);

        if (StringUtil.emptyOrNull(phoneInfoModel.getPhoneNum())) {
            String tip = HotelUtils.getString(2131231178);
            showErrorTip(tip);
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        } else if (!phoneInfoModel.isForeignPhoneNum() && PersonUtil.isMobileNumber(phoneInfoModel.getPhoneNum()) == 0) {
            String tip = HotelUtils.getString(2131232131);
            showErrorTip(tip);
            result.setVarifyPass(false);
            result.setShouldExcute(false);
        }

        return result;
    }

    private void showErrorTip(String tip) {
        // A null or empty tip is shown as an empty toast.
        CommonUtil.showToast(StringUtil.emptyOrNull(tip) ? "" : tip);
        // Like clearSelected, this checks contactViewHolder for null.
        if (contactViewHolder != null) {
            // Opens the keyboard on the phone input and marks the content as selected to highlight
            // the error. The mark stays until clearSelected runs on event 1004.
            CtripInputMethodManager.showSoftInput(contactViewHolder.contactPhoneBar.getPhoneTextView().getmEditText());
            contactViewHolder.mContentView.setSelected(true);
        }
    }

    private void clearSelected() {
        //判断界面是否被销毁,解决空指针问题
        if(contactViewHolder != null){
            contactViewHolder.mContentView.setSelected(false);
        }
    }

    @Override
    public void refresh() {
        // Only saves the contact info in the check-info model; the view is not touched.
        if (getViewModel() != null && getViewModel().getCheckInfoModel() != null) {
            getViewModel().getCheckInfoModel().saveContactInfo();
        }
    }
}
