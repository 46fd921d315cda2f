/*
 * A total given as a PriceType amount in the currency named by currecyCode. It also holds the same
 * kind of amount in cNYAmount and an exchange value kept as a string.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import ctrip.business.handle.PriceType;

public class TotalPrice extends CtripBusinessBean implements Cloneable {
    public PriceType amount = new PriceType();
    public String currecyCode = "";
    public PriceType cNYAmount = new PriceType();
    public String exchange = "";
}
