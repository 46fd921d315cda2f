/*
 * Declares no fields of its own beyond those of CtripBusinessBean.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class CommentTag extends CtripBusinessBean implements Cloneable {
}
