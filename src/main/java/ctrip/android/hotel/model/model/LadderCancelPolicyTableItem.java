/*
 * Row type of both ladderCancelPolicy lists; it declares no fields itself.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class LadderCancelPolicyTableItem extends CtripBusinessBean implements Cloneable {

}
