/*
 * Holds a reservation's special requests. HotelCustomeRemark entries sit in two separate lists,
 * remarkList and outerRemarkList, with the text fields and the homestay info beside them.
 */
package ctrip.android.hotel.model;

import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelReservationJapanHomestayInfo;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/**
 * Special requests the guest may choose, and remarks shown beside them.
 */
public class ReservationCustomRemark extends CtripBusinessBean implements Cloneable {
    /**
     * Starts false until the reply sets it.
     */
    public boolean isCanUserRemark = false;
    public ArrayList<HotelCustomeRemark> remarkList = new ArrayList<>();
    public String holdSpecilRemark = "";
    public String justifyConfirmDesc = "";
    public HotelReservationJapanHomestayInfo japanHomestayInfo = new HotelReservationJapanHomestayInfo();
    public ArrayList<HotelCustomeRemark> outerRemarkList = new ArrayList<>();
}
