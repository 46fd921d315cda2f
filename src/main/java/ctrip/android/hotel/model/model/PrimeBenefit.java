/*
 * A title and description pair, both empty strings until set.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class PrimeBenefit extends CtripBusinessBean implements Cloneable {
    public String title = "";
    public String desc = "";
}
