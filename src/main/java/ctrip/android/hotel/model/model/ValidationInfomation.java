/*
 * A verification code, its entry time and a token, all kept as strings.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ValidationInfomation extends CtripBusinessBean implements Cloneable {
    public String verCode = "";
    public String entryTime = "";
    public String token = "";
}
