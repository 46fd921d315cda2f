/*
 * Two integer codes, applyBtn and status, both zero until set.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class RefundInfomationPackage extends CtripBusinessBean implements Cloneable {
    public int applyBtn = 0;
    public int status = 0;
}
