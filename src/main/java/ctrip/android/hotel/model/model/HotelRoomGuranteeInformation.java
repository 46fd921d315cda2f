/*
 * One guarantee option for a room. It has the guarantee fields of HotelReservationGuaranteeInfo,
 * plus earliest and latest arrival times with display texts, a flag bitmap, isSelected and
 * isUrgent flags and an int payGuranteeIntegral.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelRoomGuranteeInformation extends CtripBusinessBean implements Cloneable {
    public String arrivalTimeAbbrText = "";
    public String arrivalTimeText = "";
    public String earliestArrivalTime = "";
    public int flagBitMap = 0;
    public ArrayList<HotelTinyPrice> guaranteePriceList = new ArrayList<>();
    public int guaranteeType = 0;
    public String guranteeRemark = "";
    public int guranteeWay = 0;
    /**
     * Held per option, so nothing in this class keeps just one option in a list selected.
     */
    public boolean isSelected = false;
    public boolean isUrgent = false;
    public ArrayList<LadderCancelPolicyTableItem> ladderCancelPolicy = new ArrayList<>();
    public int ladderType = 0;
    public String latestArrivalTime = "";
    public int payGuranteeIntegral = 0;
}
