/*
 * Declares no fields of its own; only the CtripBusinessBean base applies.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelProductForBUSearchSettingModel extends CtripBusinessBean implements Cloneable {
}
