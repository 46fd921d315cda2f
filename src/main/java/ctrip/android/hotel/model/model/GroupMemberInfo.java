/*
 * Group membership state: login and logout flags, enroll and login URLs, an icon, a tip, and int
 * enroll and group types.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class GroupMemberInfo extends CtripBusinessBean implements Cloneable {
    public int enrollType = 0;
    public String enrollUrl = "";
    public int groupTypeId = 0;
    public String iconUrl = "";
    public boolean isEnableLogout = false;
    public boolean isLogin = false;
    public String loginUrl = "";
    public String memberTip = "";
}
