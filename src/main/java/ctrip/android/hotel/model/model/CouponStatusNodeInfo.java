/*
 * Declares no fields of its own; it is the entry type of the coupon progress node list.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class CouponStatusNodeInfo extends CtripBusinessBean implements Cloneable {
}
