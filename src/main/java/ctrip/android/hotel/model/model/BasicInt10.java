/*
 * Wraps a single int value, which defaults to 0.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;

public class BasicInt10 extends CtripBusinessBean implements Cloneable {
    public int itemValue = 0;
}
