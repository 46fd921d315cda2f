/*
 * Ticket holder rules for an option: a holder list, supported types as one string, tickets per
 * holder and an Integer list of requirement codes.
 */
package ctrip.android.hotel.model.model;

import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

public class HotelOrderOpsReqInfoHolder extends CtripBusinessBean implements Cloneable {
    public ArrayList<BasicTravelOwnerType> holderList = new ArrayList<>();
    public String supportTypeList = "";
    public int ticketNumPerHolder = 0;
    public ArrayList<Integer> ticketRequirementList = new ArrayList<>();
}
