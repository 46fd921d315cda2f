/*
 * Ticket option requirements for a resourceID: which customer info and ID card types must be
 * filled in, the offered dates with their book status, and a fill-in count limit.
 */
package ctrip.android.hotel.model.model;

import ctrip.android.hotel.model.enumclass.HotelTicketLimitEnum;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelTicketOptionInformationModel extends CtripBusinessBean implements Cloneable {
    /**
     * Starts as HotelTicketLimitEnum.NULL rather than Java null, so it can be read before any
     * value is assigned.
     */
    public HotelTicketLimitEnum fillInNumberLimit = HotelTicketLimitEnum.NULL;
    public ArrayList<HotelTicketOptionCustomerModel> requiredCustomerInfoList = new ArrayList<>();
    public ArrayList<HotelIDCardItemModel> requiredIDCardList = new ArrayList<>();
    public long resourceID = 0;
    public ArrayList<HotelUseDateItemModel> useDateList = new ArrayList<>();
}
