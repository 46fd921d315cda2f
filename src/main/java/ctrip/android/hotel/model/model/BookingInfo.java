/*
 * Declares no fields of its own, so it adds nothing to CtripBusinessBean.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BookingInfo extends CtripBusinessBean implements Cloneable {
}
