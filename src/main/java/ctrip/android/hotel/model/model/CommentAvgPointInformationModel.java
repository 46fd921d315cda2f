package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class CommentAvgPointInformationModel extends CtripBusinessBean implements Cloneable {
}
