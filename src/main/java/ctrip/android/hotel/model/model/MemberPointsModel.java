/*
 * Total points and a deduction type, both ints defaulting to 0.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class MemberPointsModel extends CtripBusinessBean implements Cloneable {
    public int totalPoints = 0;
    public int deductionType = 0;
}
