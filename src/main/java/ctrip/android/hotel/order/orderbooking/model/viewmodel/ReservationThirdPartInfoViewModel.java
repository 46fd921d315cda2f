/*
 * Keeps a booking page's third-party membership data and its group VIP registration inputs.
 * handleBookingCheckResponse loads the group id and thirdPartInfo from a reservation response and
 * resets the country code. The getters read thirdPartInfo and fall back to 0, false or "" when it
 * is null. The phone country code and number are written by the setters and read back.
 * isOverseaCountryCode and cleanGroupVipRegistInfo work on that same stored registration state.
 * Before the first response, the getters read the defaults of an empty
 * HotelReservationThirdPartInfo.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.GroupVipRegistInfo;
import ctrip.android.hotel.model.model.HotelReservationThirdPartInfo;
import ctrip.android.hotel.model.model.HotelThirdPartMemberInfo;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

public class ReservationThirdPartInfoViewModel extends ViewModel {
    /**
     * Stays 0 until a response that carries reservationBasicInfo arrives; a response without it
     * resets this to 0.
     */
    private int mgrGroupId = 0;
    /**
     * Starts as an empty object rather than null. handleBookingCheckResponse can replace it with
     * null when the response has no thirdPartInfo, which is why every getter checks for null.
     */
    private HotelReservationThirdPartInfo thirdPartInfo = new HotelReservationThirdPartInfo();
    /**
     * The same instance lives as long as this view model. The getter hands out this mutable
     * object, so callers fill it in place, and cleanGroupVipRegistInfo blanks it in place.
     */
    private final GroupVipRegistInfo groupVipRegistInfo = new GroupVipRegistInfo();
    /**
     * Empty at first, so isOverseaCountryCode is false until a response or the setter supplies a
     * code.
     */
    private String groupVipRegCountryCode = "";
    private String groupVipRegTel = "";

    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse response) {
        // Each method first asks ASMUtils for a dispatcher under this class key and the method's
        // index. If one exists, it handles the call and the body below is skipped.
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 1) != null) {
            ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 1).accessFunc(1, new Object[]{response}, this);
            return;
        }
        // The response itself must be non-null because it is read without a check.
        mgrGroupId = response.reservationBasicInfo != null ? response.reservationBasicInfo.mgrGroupId : 0;
        // Replaces the previous info outright, possibly with null. After that, every thirdPartInfo
        // getter returns its fallback value.
        thirdPartInfo = response.thirdPartInfo;
        // Overwrites any code set earlier through setGroupVipRegCountryCode on every response.
        // groupVipRegTel is not reset here.
        groupVipRegCountryCode = "86";
    }


    public int getMgrGroupId() {
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 2) != null ? (int) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 2).accessFunc(2, new Object[0], this) : mgrGroupId;
    }

    public int getThirdPartTypeId() {
        // The result stays 0 when a dispatcher is absent and thirdPartInfo is null.
        int thirdPartTypeId = 0;
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 3) != null) {
            thirdPartTypeId = (int) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 3).accessFunc(3, new Object[0], this);
        } else if (thirdPartInfo != null) {
            thirdPartTypeId = thirdPartInfo.thirdPartTypeId;
        }
        return thirdPartTypeId;
    }

    public int getEnrollType() {
        int enrollType = 0;
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 4) != null) {
            enrollType = (Integer) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 4).accessFunc(4, new Object[0], this);
        } else if (thirdPartInfo != null) {
            enrollType = thirdPartInfo.enrollType;
        }
        return enrollType;
    }

    public boolean getIsLogin() {
        boolean isLogin = false;
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 5) != null) {
            isLogin = (boolean) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 5).accessFunc(5, new Object[0], this);
        } else if (thirdPartInfo != null) {
            isLogin = thirdPartInfo.isLogin;
        }
        return isLogin;
    }

    public String getIconUrl() {
        // Returns "" only when thirdPartInfo is null. When it is present, its iconUrl is returned
        // as stored, even if empty. getLoginUrl, getRegisterUrl, getThirdPartTip and
        // getThirdPartyRemark follow the same pattern.
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 6) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 6).accessFunc(6, new Object[0], this) : thirdPartInfo != null ? thirdPartInfo.iconUrl : "";
    }

    public String getLoginUrl() {
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 7) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 7).accessFunc(7, new Object[0], this) : thirdPartInfo != null ? thirdPartInfo.loginUrl : "";
    }

    public String getRegisterUrl() {
        // Reads the enrollUrl field, despite the getter's name.
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 8) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 8).accessFunc(8, new Object[0], this) : thirdPartInfo != null ? thirdPartInfo.enrollUrl : "";
    }

    public boolean getIsRegist() {
        // Backed by thirdPartInfo.isNeedRegist.
        boolean isNeedRegist = false;
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 9) != null) {
            isNeedRegist = (boolean) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 9).accessFunc(9, new Object[0], this);
        } else if (thirdPartInfo != null) {
            isNeedRegist = thirdPartInfo.isNeedRegist;
        }
        return isNeedRegist;
    }

    public boolean getIsLoginout() {
        // Backed by thirdPartInfo.isShowLogout.
        boolean isShowLogout = false;
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 10) != null) {
            isShowLogout = (boolean) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 10).accessFunc(10, new Object[0], this);
        } else if (thirdPartInfo != null) {
            isShowLogout = thirdPartInfo.isShowLogout;
        }
        return isShowLogout;
    }

    public String getThirdPartTip() {
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 11) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 11).accessFunc(11, new Object[0], this) : thirdPartInfo != null ? thirdPartInfo.thirdPartTip : "";
    }

    public String getThirdPartyRemark() {
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 12) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 12).accessFunc(12, new Object[0], this) : thirdPartInfo != null ? thirdPartInfo.thirdPartRemark : "";
    }

    public HotelThirdPartMemberInfo getHotelThirdPartMemberInfo() {
        // When thirdPartInfo is null, a fresh empty member info is built on every call, so changes
        // made to it are not kept.
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 13) != null ? (HotelThirdPartMemberInfo) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 13).accessFunc(13, new Object[0], this) : thirdPartInfo != null ? thirdPartInfo.thirdPartMemberInfo : new HotelThirdPartMemberInfo();
    }

    public String getGroupVipRegCountryCode() {
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 14) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 14).accessFunc(14, new Object[0], this) : groupVipRegCountryCode;
    }

    public String getGroupVipRegTel() {
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 15) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 15).accessFunc(15, new Object[0], this) : groupVipRegTel;
    }

    public GroupVipRegistInfo getGroupVipRegistInfo() {
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 16) != null ? (GroupVipRegistInfo) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 16).accessFunc(16, new Object[0], this) : groupVipRegistInfo;
    }

    public void setGroupVipRegCountryCode(String groupVipRegCountryCode) {
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 17) != null) {
            ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 17).accessFunc(17, new Object[]{groupVipRegCountryCode}, this);
        } else {
            // Stored as given. A later handleBookingCheckResponse sets this back to "86".
            this.groupVipRegCountryCode = groupVipRegCountryCode;
        }
    }

    public void setGroupVipRegTel(String groupVipRegTel) {
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 18) != null) {
            ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 18).accessFunc(18, new Object[]{groupVipRegTel}, this);
        } else {
            this.groupVipRegTel = groupVipRegTel;
        }
    }

    public boolean isShowIdentityCardRegister() {
        boolean isShow = false;
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 19) != null) {
            isShow = (boolean) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 19).accessFunc(19, new Object[0], this);
        } else if (thirdPartInfo != null && (thirdPartInfo.thirdPartTypeId==3 || (thirdPartInfo.thirdPartTypeId==4))) {
            isShow = true;
        }
        return isShow;
    }

    /**
     * 区号非空且不是86（中国）时视为海外区号
     */
    public boolean isOverseaCountryCode() {
        boolean isOverseas = false;
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 20) != null) {
            isOverseas = (boolean) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 20).accessFunc(20, new Object[0], this);
        } else if (!StringUtil.isEmpty(groupVipRegCountryCode) && !groupVipRegCountryCode.equals("86")) {
            isOverseas = true;
        }
        return isOverseas;
    }

    public String getFlagShipPolicy(){
        // Nothing here stores the remark, so every call goes back to HotelDBUtils with the same id
        // and flag.
        return ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 21) != null ? (String) ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 21).accessFunc(21, new Object[0], this):
        HotelDBUtils.getRemarkSpecialOfferByID(153600,true);
    }

    public void cleanGroupVipRegistInfo() {
        if (ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 22) != null) {
            ASMUtils.getInterface("ffaa9727e1f0caca9a9b721524aa1824", 22).accessFunc(22, new Object[0], this);
            return;
        }
        if (groupVipRegistInfo != null) {
            // Only these six text fields are blanked. groupVipRegCountryCode and groupVipRegTel,
            // which live on this view model, keep their values.
            groupVipRegistInfo.cName = "";
            groupVipRegistInfo.cSurName = "";
            groupVipRegistInfo.eLastName = "";
            groupVipRegistInfo.eFirstName = "";
            groupVipRegistInfo.email = "";
            groupVipRegistInfo.contactNo = "";
        }
    }


}
