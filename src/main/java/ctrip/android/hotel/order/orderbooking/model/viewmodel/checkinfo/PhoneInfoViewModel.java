/*
 * Holds the booking contact's phone number and country code; CheckInfoViewModel fills them from
 * the page request, the stored contact record or an original order, and saves them back. The
 * getters normalise empty values: an empty country code is replaced by and stored as "86", and a
 * null phone becomes "". Each method first asks ASMUtils.getInterface for a replacement under this
 * class's key and delegates to it when one exists.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

public class PhoneInfoViewModel extends ViewModel {

    public static final String INLAND_DEFAULT_COUNTYR_CODE = "86";

    private String countryCode = "";
    private String phoneNum = "";

    public void saveCacheBean(HotelOrderPageRequest pageRequest) {
        if (ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 1) != null) {
             ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 1).accessFunc(1, new Object[] { pageRequest }, this); return;}
        // Only the phone is taken from the request; the country code keeps whatever was set
        // before.
        phoneNum = pageRequest.contactPhone;
    }

    public String getCountryCode() {
        if (ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 2) != null) {
            return (String) ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 2).accessFunc(2, new Object[0], this);
        }
        // The default is written into the field, so after any getCountryCode call,
        // isForeignPhoneNum sees "86" instead of an empty code.
        if (StringUtil.emptyOrNull(countryCode)) {
            countryCode = INLAND_DEFAULT_COUNTYR_CODE;
        }
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        if (ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 3) != null) {
             ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 3).accessFunc(3, new Object[] { countryCode }, this); return;}
        this.countryCode = countryCode;
    }

    public String getPhoneNum() {
        if (ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 4) != null) {
            return (String) ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 4).accessFunc(4, new Object[0], this);
        }
        if (StringUtil.emptyOrNull(phoneNum)) {
            phoneNum = "";
        }
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        if (ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 5) != null) {
             ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 5).accessFunc(5, new Object[] { phoneNum }, this); return;}
        this.phoneNum = phoneNum;
    }

    public boolean isForeignPhoneNum() {
        if (ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 6) != null) {
            return (boolean) ASMUtils.getInterface("9c80a006ce151fbb48e7b11ba9a8e234", 6).accessFunc(6, new Object[0], this);
        }
        // Reads the field directly, so a code that is null, empty or never set counts as inland.
        // For example, "852" returns true and "86" returns false.
        if (StringUtil.emptyOrNull(countryCode) || INLAND_DEFAULT_COUNTYR_CODE.equals(countryCode)) {
            return false;
        }
        return true;
    }

}
