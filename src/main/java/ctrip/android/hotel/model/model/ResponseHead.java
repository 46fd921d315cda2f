/*
 * Carries only a traceId string, which is empty until set.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class ResponseHead extends CtripBusinessBean implements Cloneable {
    public String traceId = "";
}
