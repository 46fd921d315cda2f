/*
 * Declares no fields; only the CtripBusinessBean base applies.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class InvoiceSplitedInformation extends CtripBusinessBean implements Cloneable {
}
