/*
 * Adds no fields or methods to its base class, so an instance carries only what the base holds.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class HotelCommentUploadVideoInformation extends CtripBusinessBean implements Cloneable {
}
