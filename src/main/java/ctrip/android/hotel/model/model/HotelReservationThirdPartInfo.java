/*
 * Third-party member block of a booking: login, logout and registration flags, enrollment and
 * login URLs, an icon, tip and remark texts, and an int type id. It also holds a nested
 * HotelThirdPartMemberInfo, which declares no fields of its own.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelReservationThirdPartInfo extends CtripBusinessBean implements Cloneable {
    public int enrollType = 0;
    public String enrollUrl = "";
    public String iconUrl = "";
    public boolean isLogin = false;
    public boolean isNeedRegist = false;
    public boolean isShowLogout = false;
    public String loginUrl = "";
    public HotelThirdPartMemberInfo thirdPartMemberInfo = new HotelThirdPartMemberInfo();
    public String thirdPartRemark = "";
    public String thirdPartTip = "";
    public int thirdPartTypeId = 0;
}
