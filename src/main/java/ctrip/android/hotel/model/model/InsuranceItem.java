/*
 * An insurance choice: a string insuranceId with int action and type codes.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class InsuranceItem extends CtripBusinessBean implements Cloneable {
    public int action = 0;
    public String insuranceId = "";
    public int type = 0;
}
