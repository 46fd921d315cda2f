/*
 * A status code string with an enable flag, false by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class OperateStatusBarModel extends CtripBusinessBean implements Cloneable {
    public String statusCode = "";
    public boolean enable = false;
}
