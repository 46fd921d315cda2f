/*
 * Holds one int score, 0 by default.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class NetPromoterScoreModel extends CtripBusinessBean implements Cloneable {
    public int score = 0;
}
