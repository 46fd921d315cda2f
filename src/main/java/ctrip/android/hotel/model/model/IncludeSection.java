/*
 * One section identified only by an int iD, 0 by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class IncludeSection extends CtripBusinessBean implements Cloneable {
    public int iD = 0;
}
