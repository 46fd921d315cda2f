package ctrip.android.hotel.viewmodel;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.PaymentWayItem;

/**
 * Which ways of paying an order allows: pay-type and sub-pay-type bit maps and the payment ways
 * that are allowed (white list) or refused (black list).
 */
public class PayRestrictModel {

    public int payTypeList;
    public int subTypeList;
    public ArrayList<PaymentWayItem> whitePaymentWayIDList = new ArrayList<>();
    public ArrayList<PaymentWayItem> blackPaymentWayIDList = new ArrayList<>();
}
