/*
 * Declares the order-detail page's actions as twenty void methods, so an implementation reports
 * outcomes through its own channels rather than to the caller. Fourteen of them take no arguments
 * and act on the order the implementation holds.
 */
package ctrip.android.hotel.order.orderdetail.detail2.b;

import android.os.Bundle;

import ctrip.android.hotel.model.model.HotelAction;
import ctrip.android.hotel.model.model.HotelInsuranceReturnInfo;

/**
 * The actions the order detail page can trigger for one order.
 */
public interface DetailActions {
    void requestRoomInfo();

    void startInvoicePayment(int action);

    void payGuarantee();

    void resubmitOrder();

    void remindOrder();

    void urgeAudit();

    void viewDocumentImage(String url);

    void refundInsurance(HotelInsuranceReturnInfo info, int insuranceType, int mInsuranceBookType);

    /**
     * Coordinates arrive as strings, so parsing them, and failing on bad text, falls to the
     * implementation.
     */
    void navigateToHotel(boolean needsLocate, String mapKey, String latitude, String longitude, String hotelName, Bundle navConfig, String entrance);

    void handleAction(HotelAction action, boolean showGuestInfo);

    void showAgreementDialog();

    void sendInvoiceEmail();

    void signOrder();

    void showTicketPanel();

    void correctHotelInfo();

    void urgeConfirm();

    void showOrderDetail();

    void openOptionPage();

    void showPrimeBenefit();

    void showNewCustomerTip(boolean isOversea);
}
