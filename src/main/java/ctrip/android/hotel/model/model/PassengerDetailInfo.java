/*
 * One passenger's gender, adult flag, age and full name, tied to a room by roomIndex; strings
 * start empty and numbers at zero.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PassengerDetailInfo extends CtripBusinessBean implements Cloneable {
    public int roomIndex = 0;
    public String gender = "";
    public String adultFlag = "";
    public int age = 0;
    public String fullName = "";
}
