/*
 * Builds the ticket model for a single option by scanning its requiredInfoList. Entries with
 * itemId 5 supply the date list, placeholder and item value; entries with itemId 6 supply the
 * holder and mark the model as a ticket item. changeModel forces itemValue to "-1" on both the
 * model and the source entry and leaves the person list empty. changeModelEx keeps the existing
 * itemValue and, when the map holds a key equal to the option's optionID, takes that person list
 * and computes maxPersonNum. When several entries share an itemId the last one wins, because each
 * match overwrites the earlier values.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoHolder;
import ctrip.android.hotel.model.model.HotelOrderOpsReqInfoUseDate;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HotelOptionTicketModel extends ViewModel {
    public boolean isCheckValid = false;
    public boolean isFirstAutoFill = false;
    public boolean isTicketItem = false;
    public String itemValue = "";
    /**
     * Set only by changeModelEx on a map key match; stays 0 otherwise.
     */
    public int maxPersonNum = 0;
    public int optionID = 0;
    public String placeHolder = "";
    /**
     * Replaced by the source entry's holder reference when an itemId 6 entry exists.
     */
    public HotelOrderOpsReqInfoHolder holder = new HotelOrderOpsReqInfoHolder();
    public ArrayList<CtripPassengerModel> ticketPersonList = new ArrayList<>();
    public ArrayList<HotelOrderOpsReqInfoUseDate> useDateList = new ArrayList<>();

    public static HotelOptionTicketModel changeModel(HotelOptionInformation hotelOptionInformation) {
        if (ASMUtils.getInterface("dfd9329896a3eecfe70176a9a73fd8c7", 1) != null) {
            return (HotelOptionTicketModel) ASMUtils.getInterface("dfd9329896a3eecfe70176a9a73fd8c7", 1).accessFunc(1, new Object[]{hotelOptionInformation}, null);
        }
        HotelOptionTicketModel hotelOptionTicketModel = new HotelOptionTicketModel();
        hotelOptionTicketModel.optionID = hotelOptionInformation.optionID;
        Iterator<HotelOrderOptionRequiredInfo> infoIterator = hotelOptionInformation.requiredInfoList.iterator();
        while (infoIterator.hasNext()) {
            HotelOrderOptionRequiredInfo requiredInfo = infoIterator.next();
            if (requiredInfo.itemId == 5) {
                hotelOptionTicketModel.useDateList = requiredInfo.useDateList;
                hotelOptionTicketModel.placeHolder = requiredInfo.placeHolder;
                hotelOptionTicketModel.itemValue = requiredInfo.itemValue;
                hotelOptionTicketModel.itemValue = "-1";
                // The source entry is reset too, so the HotelOptionInformation passed in also
                // holds "-1" afterwards.
                requiredInfo.itemValue = "-1";
            }
            if (requiredInfo.itemId == 6) {
                hotelOptionTicketModel.holder = requiredInfo.holder;
                // A fresh empty list; this variant never fills it from any map.
                hotelOptionTicketModel.ticketPersonList = new ArrayList<>();
                hotelOptionTicketModel.isTicketItem = true;
                hotelOptionTicketModel.isFirstAutoFill = true;
            }
        }
        return hotelOptionTicketModel;
    }

    /**
     * Unlike changeModel, keeps itemValue as the source has it and fills the person list and
     * maxPersonNum from the map.
     */
    public static HotelOptionTicketModel changeModelEx(HotelOptionInformation hotelOptionInformation, HashMap<String, ArrayList<CtripPassengerModel>> ticketPersonMap) {
        if (ASMUtils.getInterface("dfd9329896a3eecfe70176a9a73fd8c7", 2) != null) {
            return (HotelOptionTicketModel) ASMUtils.getInterface("dfd9329896a3eecfe70176a9a73fd8c7", 2).accessFunc(2, new Object[]{hotelOptionInformation, ticketPersonMap}, null);
        }
        HotelOptionTicketModel hotelOptionTicketModel = new HotelOptionTicketModel();
        hotelOptionTicketModel.optionID = hotelOptionInformation.optionID;
        Iterator<HotelOrderOptionRequiredInfo> infoIterator = hotelOptionInformation.requiredInfoList.iterator();
        while (infoIterator.hasNext()) {
            HotelOrderOptionRequiredInfo requiredInfo = infoIterator.next();
            if (requiredInfo.itemId == 5) {
                hotelOptionTicketModel.useDateList = requiredInfo.useDateList;
                hotelOptionTicketModel.placeHolder = requiredInfo.placeHolder;
                hotelOptionTicketModel.itemValue = requiredInfo.itemValue;
            }
            if (requiredInfo.itemId == 6) {
                hotelOptionTicketModel.holder = requiredInfo.holder;
                int selectedCount = hotelOptionInformation.selectedCount;
                // Read from the matched holder; on a map match it is the divisor below, so a zero
                // value throws ArithmeticException.
                int ticketNumPerHolder = requiredInfo.holder.ticketNumPerHolder;
                if (ticketPersonMap != null && ticketPersonMap.size() > 0) {
                    Iterator<Map.Entry<String, ArrayList<CtripPassengerModel>>> entryIterator = ticketPersonMap.entrySet().iterator();
                    while (entryIterator.hasNext()) {
                        Map.Entry<String, ArrayList<CtripPassengerModel>> entry = entryIterator.next();
                        String key = entry.getKey();
                        // On a match, maxPersonNum is selectedCount divided by ticketNumPerHolder
                        // rounded up: selectedCount 5 and 2 tickets per holder give (5 + 2 - 1) /
                        // 2 = 3.
                        if (String.valueOf(hotelOptionInformation.optionID).equals(key.toString())) {
                            hotelOptionTicketModel.ticketPersonList = ticketPersonMap.get(key);
                            // Number of holders needed, rounded up
                            hotelOptionTicketModel.maxPersonNum = ((selectedCount + ticketNumPerHolder) - 1) / ticketNumPerHolder;
                        }
                    }
                }
                hotelOptionTicketModel.isTicketItem = true;
                hotelOptionTicketModel.isFirstAutoFill = true;
            }
        }
        return hotelOptionTicketModel;
    }
}
