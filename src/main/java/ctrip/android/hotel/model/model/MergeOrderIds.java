/*
 * Declares no fields of its own beyond the CtripBusinessBean base.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class MergeOrderIds extends CtripBusinessBean implements Cloneable {

}
