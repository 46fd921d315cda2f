/*
 * Returns what is still to be paid on an order: a payment model, a model of the rebate once
 * payment completes, and result, prompt and operation-type fields. Both models start as fresh
 * objects, not null.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelContinuePaymentInformationModel;
import ctrip.android.hotel.model.model.HotelPaymentCompleteRebateInformation;
import ctrip.business.CtripBusinessBean;

/**
 * The payment still due on an order.
 */
public class HotelContinuePaymentInfoSearchResponse extends CtripBusinessBean implements Cloneable {
    public String resultMessage = "";
    public HotelContinuePaymentInformationModel paymentInfoModel = new HotelContinuePaymentInformationModel();
    public HotelPaymentCompleteRebateInformation paymentCompleteInfoModel = new HotelPaymentCompleteRebateInformation();
    public int orderOperateType = 0;
    public String promptMessage = "";
    public int result = 0;
}
