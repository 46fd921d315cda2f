/*
 * Holds an amount kept as text, cnyAmount, and a remark.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class RePurchaseInfo extends CtripBusinessBean implements Cloneable {
    public String cnyAmount = "";
    public String remark = "";
}
