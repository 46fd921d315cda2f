package ctrip.android.hotel.viewmodel.hotel.viewmodel;

import ctrip.android.hotel.model.model.HotelPaymentCompleteRebateInformation;

/**
 * What the order detail shows once an order is paid: result text, remarks, deadlines, rebate.
 */
public class OrderDetailPaymentCompleteInfoModel {

    public int operateTypeBitMap;
    public String resultMessage = "";
    public String proxyRemark = "";
    public String vendorMemberRemark = "";
    public String guaranteeThawRemark = "";
    public String orderConfirmDeadLine = "";
    public String orderCacelAbleDeadLine = "";
    public HotelPaymentCompleteRebateInformation mRebateInformationModel = new HotelPaymentCompleteRebateInformation();

    /** Takes the rebate part of the continue-payment answer; the other fields keep what was set. */
    public void setPaymentCompleteInfoModelData(HotelPaymentCompleteRebateInformation info) {
        mRebateInformationModel = info == null ? new HotelPaymentCompleteRebateInformation() : info;
    }
}
