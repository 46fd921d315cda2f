/*
 * Holds the holder list, a single supportType string and tickets per holder; unlike
 * HotelOrderOpsReqInfoHolder, it has no ticket requirement list.
 */
package ctrip.android.hotel.model.model;

import ctrip.android.hotel.model.basicModel.BasicTravelOwnerTypeModel;
import ctrip.business.CtripBusinessBean;
import java.util.ArrayList;

/** Ticket holder requirements of HotelOrderOptionRequiredInfoModel, with holders as BasicTravelOwnerTypeModel. */
public class HotelOrderOpsReqInfoHolderModel extends CtripBusinessBean implements Cloneable {
    public ArrayList<BasicTravelOwnerTypeModel> holderList = new ArrayList<>();
    public String supportType = "";
    public int ticketNumPerHolder = 0;
}
