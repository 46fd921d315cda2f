/*
 * Has the same three string fields as ValidationInfomation (verCode, entryTime and token), each
 * empty by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ValidationInfomationModel extends CtripBusinessBean implements Cloneable {
    public String verCode = "";
    public String entryTime = "";
    public String token = "";

}
