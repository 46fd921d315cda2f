package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * The recalculated amounts.
 */
public class HotelOrderAmountCalculationResponse extends CtripBusinessBean implements Cloneable {
    public AmountChangeInfo changeInfoModel = new AmountChangeInfo();
}
