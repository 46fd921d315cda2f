package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class CommentInfo extends CtripBusinessBean implements Cloneable {
}
