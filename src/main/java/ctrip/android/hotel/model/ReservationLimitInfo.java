/*
 * Holds a reservation's per-order room quantity bounds, room replacement data and tips; two of the
 * tips are paired with int position fields.
 */
package ctrip.android.hotel.model;

import ctrip.business.CtripBusinessBean;

/**
 * Room count limits, room replacement and tips for a reservation.
 */
public class ReservationLimitInfo extends CtripBusinessBean implements Cloneable {
    public boolean isReplaceRoom = false;
    public String replaceRoomModel = "";
    /**
     * Both bounds default to 0, so a reply that omits them gives a range of 0 to 0.
     */
    public int minQuantityPerOrder = 0;
    public int maxQuantityPerOrder = 0;
    public String riskWarnTip = "";
    public int holdRoomQuantity = 0;
    public String pPDiscountReCountTip = "";
    public int cancelPolicyChangePosition = 0;
    public String cancelPolicyChangeTip = "";
    public int pPDiscountReCountPosition = 0;
}
