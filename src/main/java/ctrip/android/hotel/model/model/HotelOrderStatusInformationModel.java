/*
 * A bean that declares no fields beyond what CtripBusinessBean provides.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelOrderStatusInformationModel extends CtripBusinessBean implements Cloneable {
}
