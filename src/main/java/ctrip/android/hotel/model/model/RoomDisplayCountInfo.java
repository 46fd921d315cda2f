/*
 * Adds no fields to CtripBusinessBean; instances carry only inherited state.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class RoomDisplayCountInfo extends CtripBusinessBean implements Cloneable {

}
