/*
 * Section of the order form for the contact phone. It keeps the number and country code in the
 * shared order cache and mirrors them in a CtripContactPhoneInforBar. createView inflates the
 * layout; setupPhoneBar fills the bar from the cache and wires a text watcher and a
 * country-selection callback that write edits back to the cache, and setupContactButton routes the
 * contact icon to pickContact. pickContact either requests contact permission or copies a picked
 * number into both the bar and the cache. validate checks the bar's text, and the section is
 * visible only for deferred orders; methods, including the anonymous listeners, first defer to a
 * registered ASMUtils handler.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.R;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.fill.HotelOrderFragmentV2;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.base.component.CtripActivityResultManager;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

public class ContactPhoneSection extends BaseFillSection implements View.OnClickListener {
    /**
     * Null until createView runs setupPhoneBar with a non-null cache; validate and the contact
     * listener both check it before use.
     */
    private CtripContactPhoneInforBar phoneBar = null;

    /**
     * Passes no item handler. initDefaultCountry runs after the super constructor, so orderCache
     * is already set when it reads it.
     */
    public ContactPhoneSection(CtripServiceFragment fragment,
                               BaseHotelOrderCacheBean orderCache) {
        super(fragment, orderCache, null);
        initDefaultCountry();
    }


    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }
        // True only for a present, deferred cache; a null cache or a non-deferred order gives
        // false, and showIn then hides the section.
        if (this.orderCache != null && this.orderCache.isDeferred) {
            return true;
        }
        return false;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 2) != null) {
            return (View) ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 2).accessFunc(2, new Object[]{inflater, container}, this);
        }
        View contentView = inflater.inflate(R.layout.hotel_fill_contact_phone, container, false);
        setupPhoneBar(contentView);
        setupContactButton(contentView);
        return contentView;
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 3) != null) {
            // No local refresh: the bar is filled from the cache once in setupPhoneBar, and later
            // edits flow from the bar into the cache, so repeated obtainView calls do not reload
            // the bar.
            ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 3).accessFunc(3, new Object[0], this);
        }
    }

    private void initDefaultCountry() {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 4) != null) {
            ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // Applies only to overseas orders; inland orders keep whatever country code is already
        // cached.
        if (orderCache != null && orderCache.isOverSea()) {
            orderCache.contactCountryCode = orderCache.insurancePolicy;
        }
    }


    private void setupPhoneBar(View contentView) {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 5) != null) {
            ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 5).accessFunc(5, new Object[]{contentView}, this);
            return;
        }
        // Without a cache, the bar is never looked up, so phoneBar stays null and validate passes.
        if (contentView == null || this.orderCache == null) {
            return;
        }
        phoneBar = (CtripContactPhoneInforBar) contentView.findViewById(R.id.hotel_fill_contact_phone_bar);
        phoneBar.setPhoneTitleOnSelectCallBack(new CtripContactPhoneInforBar.PhoneTitleOnSelectCallBack() {
            @Override
            public void onTitleSelect(int countryPhoneId, String chinaPhoneStr) {
                if (ASMUtils.getInterface("8ba5e94a01295975fcd86e0af526dc25", 1) != null) {
                    ASMUtils.getInterface("8ba5e94a01295975fcd86e0af526dc25", 1).accessFunc(1, new Object[]{new Integer(countryPhoneId), chinaPhoneStr}, this);
                } else {
                    // An id of 86 empties the stored country code (inland). Any other id
                    // overwrites it.
                    if (countryPhoneId != 86) {
                        orderCache.contactCountryCode = String.valueOf(countryPhoneId);
                    } else {
                        orderCache.contactCountryCode = "";
                    }
                    // The number is replaced along with the code, then the host redraws if it is a
                    // HotelOrderFragmentV2. Example: choosing 852 stores "852", while choosing 86
                    // stores "", which setupPhoneBar would later read as inland.
                    orderCache.contactPhone = chinaPhoneStr;
                    if (fragment instanceof HotelOrderFragmentV2) {
                        ((HotelOrderFragmentV2) fragment).refreshFragmentView();
                    }
                }
            }
        });
        // An empty or null country code selects inland mode and shows only the number; otherwise
        // the code and number are both loaded. Example: code "852" with phone "12345678" opens in
        // overseas mode with those values.
        if (StringUtil.emptyOrNull(orderCache.contactCountryCode)) {
            phoneBar.setIsInland(true);
            phoneBar.setInlandPhone(orderCache.contactPhone);
        } else {
            phoneBar.setIsInland(false);
            phoneBar.setCountryCode(orderCache.contactCountryCode);
            phoneBar.setOverseaPhoneCode(orderCache.contactPhone);
        }
        phoneBar.setPhoneHint("用于注册酒店会员");
        // The watcher writes every edit to contactPhone; the second argument is true exactly when
        // the bar is in overseas mode.
        phoneBar.setEditorWatchListener(this.phoneWatcher, !phoneBar.isInland());
    }


    private void setupContactButton(View contentView) {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 6) != null) {
            ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 6).accessFunc(6, new Object[]{contentView}, this);
            return;
        }
        if (contentView != null) {
            ImageView imageView = (ImageView) contentView.findViewById(R.id.hotel_fill_contact_button);
            imageView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 7) != null) {
            ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 7).accessFunc(7, new Object[]{v}, this);
            return;
        }
        // Only the contact button id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.hotel_fill_contact_button:// 联系人按钮
                pickContact();
                break;
        }
    }


    public void pickContact() {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 8) != null) {
            ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Does nothing while the fragment is detached, since both the permission request and the
        // picker need an activity.
        if (fragment == null || fragment.getActivity() == null) {
            return;
        }
        Activity activity = fragment.getActivity();
        // On Android 6.0 and later, without READ_CONTACTS, this call only requests it with request
        // code 1 and ends without opening the picker; a later call opens it once the permission is
        // granted. Below 6.0, the picker opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            CtripActivityResultManager.getInstance().getContactPhone(activity, new CtripActivityResultManager.CtripGetContactPhoneListener() {

                @Override
                public void readContactPhone(String userName, String phoneNumber, String contactId) {
                    if (ASMUtils.getInterface("ba3bcf176a084a919f906045092fe812", 1) != null) {
                        ASMUtils.getInterface("ba3bcf176a084a919f906045092fe812", 1).accessFunc(1, new Object[]{userName, phoneNumber, contactId}, this);
                    } else {
                        // The picked number is reduced to digits and passed through replace86And0
                        // before use. It is shown in whichever mode the bar is in, and it is
                        // stored in the cache even when the bar is null.
                        String phone = HotelUtils.replaceNotNumber(phoneNumber);
                        phone = HotelUtils.replace86And0(phone);
                        if (phoneBar != null && phoneBar.isInland()) {
                            phoneBar.setInlandPhone(phone);
                        } else if (phoneBar != null) {
                            phoneBar.setOverseaPhoneCode(phone);
                        }
                        orderCache.contactPhone = phone;
                    }
                }
            });
        }
    }

    @Override
    public boolean validate(boolean showError) {
        if (ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 9) != null) {
            return ((Boolean) ASMUtils.getInterface("8576d2debeefdc1fa150952648d564b8", 9).accessFunc(9, new Object[]{new Byte(showError ? (byte) 1 : (byte) 0)}, this)).booleanValue();
        }
        // No bar means nothing was built to check, so the section counts as valid.
        boolean valid = true;
        if (phoneBar == null) {
            return valid;
        }
        RelativeLayout phoneLayout = (RelativeLayout) phoneBar.getParent();
        // A null, empty or whitespace-only number fails; for example "   " trims to "". With
        // showError, a toast appears and focus and the soft keyboard go to the field. The parent
        // layout is marked selected whether or not the error is shown.
        if (StringUtil.emptyOrNull(phoneBar.getPhoneText()) || StringUtil.emptyOrNull(phoneBar.getPhoneText().trim())) {
            valid = false;
            if (showError) {
                CommonUtil.showToast(HotelUtils.getString(R.string.hotel_td_pelease_input_right_phone));
                phoneBar.getPhoneTextView().requestFocus();
                CtripInputMethodManager.showSoftInput(phoneBar.getPhoneTextView().getmEditText());
            }
            phoneLayout.setSelected(true);
        }
        // The mobile-format check runs only for inland numbers that passed the empty test, and a
        // result of 0 from isMobileNumber counts as a failure; overseas numbers are checked only
        // for emptiness.
        if (valid && phoneBar.isInland()) {
            if (PersonUtil.isMobileNumber(phoneBar.getPhoneText()) == 0) {
                valid = false;
                if (showError) {
                    CommonUtil.showToast(HotelUtils.getString(R.string.hotel_inland_phone_null));
                    phoneBar.getPhoneTextView().requestFocus();
                    CtripInputMethodManager.showSoftInput(phoneBar.getPhoneTextView().getmEditText());
                }
                phoneLayout.setSelected(true);
            }
        }
        return valid;
    }

    /**
     * 联系人的电话输入监听器，保存用户输入
     */
    private final TextWatcher phoneWatcher = new TextWatcher() {

        // This callback and beforeTextChanged have no local work; only afterTextChanged writes to
        // the cache.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("d01e85b1ced68158f4807bd22dcb50e2", 2) != null) {
                ASMUtils.getInterface("d01e85b1ced68158f4807bd22dcb50e2", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("d01e85b1ced68158f4807bd22dcb50e2", 1) != null) {
                ASMUtils.getInterface("d01e85b1ced68158f4807bd22dcb50e2", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("d01e85b1ced68158f4807bd22dcb50e2", 3) != null) {
                ASMUtils.getInterface("d01e85b1ced68158f4807bd22dcb50e2", 3).accessFunc(3, new Object[]{s}, this);
            } else {
                // Stores the raw text unchanged, unlike picked contacts, which are reduced to
                // digits first; skipped when the text or the cache is null.
                if (s == null || orderCache == null) {
                    return;
                }
                orderCache.contactPhone = s.toString();
            }
        }
    };
}
