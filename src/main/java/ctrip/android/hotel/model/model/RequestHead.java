/*
 * Adds no fields; a request head carries only inherited CtripBusinessBean state.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class RequestHead extends CtripBusinessBean implements Cloneable {

}
