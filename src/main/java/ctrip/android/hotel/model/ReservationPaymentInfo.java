/*
 * Lists the ways a reservation may be paid: pay type and subtype as plain ints, flags for part
 * payment and card pre-authorisation, and lists of guarantees and special payments.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelReservationGuaranteeInfo;
import ctrip.android.hotel.model.model.HotelSpecialPayment;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Pay types, guarantees and special payments a reservation allows.
 */
public class ReservationPaymentInfo extends CtripBusinessBean implements Cloneable {
    /**
     * A plain int here, unlike the enum payEType in the invoice requests.
     */
    public int payEType = 0;
    public int subPayType = 0;
    public boolean isSupportPartPay = false;
    public boolean isSupportCreditCardPreAuth = false;
    public ArrayList<HotelReservationGuaranteeInfo> reservationGuarantees = new ArrayList<>();
    public ArrayList<HotelSpecialPayment> specialPayments = new ArrayList<>();
}
