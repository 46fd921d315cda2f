/*
 * Declares no fields of its own; HotelReservationThirdPartInfo embeds it.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelThirdPartMemberInfo extends CtripBusinessBean implements Cloneable {
}
