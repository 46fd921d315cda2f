/*
 * Builds a view model for a grouped hotel option (groupType 2) from HotelOptionInformation, taking
 * its ticket holder data from the first required-info entry with itemId 6 found across the child
 * options. changeModel starts with an empty ticket person list and resets every child
 * required-info itemValue to "-1". changeModelEx instead picks a person list from a map keyed by
 * the first child's optionID as a string, and leaves itemValue untouched. getSupportType,
 * getRequiredInfo and getTicketNumPer each scan the children in order and return one field of the
 * first itemId 6 holder, or a fallback. makeUpPersonList turns the holders of every itemId 6 entry
 * into passenger models.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.BasicTravelOwnerType;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelOrderOptionRequiredInfo;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Adds the child option list, the use limit and an option id to the inherited ticket fields
 * (ticketPersonList, supportType, requiredInfo, ticketNumPerHolder), which both factories fill.
 */
public class HotelOptionTicketLinkedViewModel extends HotelOptionTicketBaseViewModel {
    /**
     * Both factories replace this default with the source's own childOptionInfoList reference, so
     * writes through it reach the source object.
     */
    public ArrayList<HotelOptionInformation> childOptionList = new ArrayList<>();
    public boolean isFirstAutoFill = false;
    /**
     * Copied from useLimited on the source option.
     */
    public int maxLimited = 0;
    /**
     * Only changeModel sets this, from the first child; changeModelEx leaves it at 0.
     */
    public int optionID = 0;

    public static HotelOptionTicketLinkedViewModel changeModel(HotelOptionInformation hotelOptionInformation) {
        // A hot-fix patch, when installed, replaces the method body
        if (ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 1) != null) {
            return (HotelOptionTicketLinkedViewModel) ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 1).accessFunc(1, new Object[]{hotelOptionInformation}, null);
        }
        // Any other group type gives null, so callers must check the result before use.
        if (hotelOptionInformation.groupType != 2) {
            return null;
        }
        HotelOptionTicketLinkedViewModel hotelOptionTicketLinkedViewModel = new HotelOptionTicketLinkedViewModel();
        // With a null or empty child list, optionID stays 0.
        if (hotelOptionInformation.childOptionInfoList != null && hotelOptionInformation.childOptionInfoList.size() > 0) {
            hotelOptionTicketLinkedViewModel.optionID = hotelOptionInformation.childOptionInfoList.get(0).optionID;
        }
        hotelOptionTicketLinkedViewModel.maxLimited = hotelOptionInformation.useLimited;
        // The list is assigned, not copied, so the reset at the end of this method also changes
        // the caller's HotelOptionInformation.
        hotelOptionTicketLinkedViewModel.childOptionList = hotelOptionInformation.childOptionInfoList;
        hotelOptionTicketLinkedViewModel.ticketPersonList = new ArrayList<>();
        // Each helper rescans all children for the first itemId 6 entry; if none exists the fields
        // get "", an empty list and -1.
        hotelOptionTicketLinkedViewModel.supportType = getSupportType(hotelOptionInformation);
        hotelOptionTicketLinkedViewModel.requiredInfo = getRequiredInfo(hotelOptionInformation);
        hotelOptionTicketLinkedViewModel.ticketNumPerHolder = getTicketNumPer(hotelOptionInformation);
        hotelOptionTicketLinkedViewModel.isFirstAutoFill = true;
        // Runs last, on the list now shared with the source, so every child required info leaves
        // with itemValue "-1".
        changeInitItemValue(hotelOptionTicketLinkedViewModel.childOptionList);
        return hotelOptionTicketLinkedViewModel;
    }

    /**
     * Writes "-1" into itemValue of every required info of every child option, in place; the list
     * and each child's requiredInfoList must be non-null.
     */
    public static void changeInitItemValue(ArrayList<HotelOptionInformation> childOptionList) {
        if (ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 2) != null) {
            ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 2).accessFunc(2, new Object[]{childOptionList}, null);
            return;
        }
        Iterator<HotelOptionInformation> optionIterator = childOptionList.iterator();
        while (optionIterator.hasNext()) {
            Iterator<HotelOrderOptionRequiredInfo> infoIterator = optionIterator.next().requiredInfoList.iterator();
            while (infoIterator.hasNext()) {
                infoIterator.next().itemValue = "-1";
            }
        }
    }

    /**
     * Searches children in list order, then each child's required infos in order, and returns
     * supportTypeList of the first itemId 6 entry; for children A (item 5) and B (items 5, 6), B's
     * item 6 holder is used. Returns "" when no entry matches.
     */
    public static String getSupportType(HotelOptionInformation hotelOptionInformation) {
        if (ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 3) != null) {
            return (String) ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 3).accessFunc(3, new Object[]{hotelOptionInformation}, null);
        }
        Iterator<HotelOptionInformation> optionIterator = hotelOptionInformation.childOptionInfoList.iterator();
        while (optionIterator.hasNext()) {
            Iterator<HotelOrderOptionRequiredInfo> infoIterator = optionIterator.next().requiredInfoList.iterator();
            while (infoIterator.hasNext()) {
                HotelOrderOptionRequiredInfo requiredInfo = infoIterator.next();
                // Only the first match counts; later itemId 6 entries in the same or other
                // children are ignored.
                if (requiredInfo.itemId == 6) {
                    return requiredInfo.holder.supportTypeList;
                }
            }
        }
        return "";
    }

    /**
     * Same search as getSupportType, but returns the holder's ticketRequirementList itself, or a
     * new empty list when there is no itemId 6 entry.
     */
    public static ArrayList<Integer> getRequiredInfo(HotelOptionInformation hotelOptionInformation) {
        if (ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 4) != null) {
            return (ArrayList) ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 4).accessFunc(4, new Object[]{hotelOptionInformation}, null);
        }
        Iterator<HotelOptionInformation> optionIterator = hotelOptionInformation.childOptionInfoList.iterator();
        while (optionIterator.hasNext()) {
            Iterator<HotelOrderOptionRequiredInfo> infoIterator = optionIterator.next().requiredInfoList.iterator();
            while (infoIterator.hasNext()) {
                HotelOrderOptionRequiredInfo requiredInfo = infoIterator.next();
                if (requiredInfo.itemId == 6) {
                    return requiredInfo.holder.ticketRequirementList;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Same search, returning the holder's ticketNumPerHolder, or -1 when there is no itemId 6
     * entry.
     */
    public static int getTicketNumPer(HotelOptionInformation hotelOptionInformation) {
        if (ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 5) != null) {
            return (Integer) ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 5).accessFunc(5, new Object[]{hotelOptionInformation}, null);
        }
        Iterator<HotelOptionInformation> optionIterator = hotelOptionInformation.childOptionInfoList.iterator();
        while (optionIterator.hasNext()) {
            Iterator<HotelOrderOptionRequiredInfo> infoIterator = optionIterator.next().requiredInfoList.iterator();
            while (infoIterator.hasNext()) {
                HotelOrderOptionRequiredInfo requiredInfo = infoIterator.next();
                if (requiredInfo.itemId == 6) {
                    return requiredInfo.holder.ticketNumPerHolder;
                }
            }
        }
        return -1;
    }

    /**
     * Unlike the getters, this does not stop at the first match: holders from every itemId 6 entry
     * in every child are added, in iteration order.
     */
    public static ArrayList<CtripPassengerModel> makeUpPersonList(HotelOptionInformation hotelOptionInformation) {
        if (ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 6) != null) {
            return (ArrayList) ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 6).accessFunc(6, new Object[]{hotelOptionInformation}, null);
        }
        ArrayList<CtripPassengerModel> personList = new ArrayList<>();
        Iterator<HotelOptionInformation> optionIterator = hotelOptionInformation.childOptionInfoList.iterator();
        while (optionIterator.hasNext()) {
            Iterator<HotelOrderOptionRequiredInfo> infoIterator = optionIterator.next().requiredInfoList.iterator();
            while (infoIterator.hasNext()) {
                HotelOrderOptionRequiredInfo requiredInfo = infoIterator.next();
                if (requiredInfo.itemId == 6) {
                    Iterator<BasicTravelOwnerType> ownerIterator = requiredInfo.holder.holderList.iterator();
                    while (ownerIterator.hasNext()) {
                        BasicTravelOwnerType owner = ownerIterator.next();
                        CtripPassengerModel passenger = new CtripPassengerModel();
                        passenger.mobilephone = owner.mobile;
                        passenger.nameCN = owner.name;
                        // "F" maps to gender 0; any other value, null included, maps to 2, and the
                        // literal-first equals keeps a null sex from throwing.
                        passenger.gender = "F".equals(owner.sex) ? 0 : 2;
                        passenger.birthday = owner.birthday;
                        passenger.lastName = owner.lastNameEN;
                        passenger.firstName = owner.firstNameEN;
                        // Joined as last/first, e.g. lastNameEN "Li" and firstNameEN "Ming" give
                        // "Li/Ming"; a null part appears as "null" through string concatenation.
                        passenger.nameEN = passenger.lastName + "/" + passenger.firstName;
                        // Only the card type is carried into the new id card model.
                        passenger.idCardChildModel = new IDCardChildModel();
                        passenger.idCardChildModel.iDCardType = owner.cardType;
                        personList.add(passenger);
                    }
                }
            }
        }
        return personList;
    }

    /**
     * Same grouping check as changeModel, but takes the ticket person list from ticketPersonMap
     * and neither sets optionID nor resets itemValue.
     */
    public static HotelOptionTicketLinkedViewModel changeModelEx(HotelOptionInformation hotelOptionInformation, HashMap<String, ArrayList<CtripPassengerModel>> ticketPersonMap) {
        if (ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 7) != null) {
            return (HotelOptionTicketLinkedViewModel) ASMUtils.getInterface("8fcccafeae43d4c0d5c5c94486983409", 7).accessFunc(7, new Object[]{hotelOptionInformation, ticketPersonMap}, null);
        }
        // Default result when the map is null or empty or no key matches.
        ArrayList<CtripPassengerModel> ticketPersonList = new ArrayList<>();
        if (hotelOptionInformation.groupType != 2) {
            return null;
        }
        HotelOptionTicketLinkedViewModel hotelOptionTicketLinkedViewModel = new HotelOptionTicketLinkedViewModel();
        hotelOptionTicketLinkedViewModel.maxLimited = hotelOptionInformation.useLimited;
        hotelOptionTicketLinkedViewModel.childOptionList = hotelOptionInformation.childOptionInfoList;
        if (ticketPersonMap != null && ticketPersonMap.size() > 0) {
            Iterator<Map.Entry<String, ArrayList<CtripPassengerModel>>> entryIterator = ticketPersonMap.entrySet().iterator();
            while (entryIterator.hasNext()) {
                Map.Entry<String, ArrayList<CtripPassengerModel>> entry = entryIterator.next();
                String key = entry.getKey();
                // An entry wins only when its key equals the first child's optionID as a string,
                // e.g. optionID 42 matches key "42"; other entries keep the current list, and
                // since HashMap keys are unique at most one entry can match.
                ticketPersonList = (hotelOptionInformation.childOptionInfoList == null || hotelOptionInformation.childOptionInfoList.size() <= 0 || !String.valueOf(hotelOptionInformation.childOptionInfoList.get(0).optionID).equals(key.toString())) ? ticketPersonList : ticketPersonMap.get(key);
            }
        }
        hotelOptionTicketLinkedViewModel.ticketPersonList = ticketPersonList;
        hotelOptionTicketLinkedViewModel.supportType = getSupportType(hotelOptionInformation);
        hotelOptionTicketLinkedViewModel.requiredInfo = getRequiredInfo(hotelOptionInformation);
        hotelOptionTicketLinkedViewModel.ticketNumPerHolder = getTicketNumPer(hotelOptionInformation);
        // Set exactly as changeModel does.
        hotelOptionTicketLinkedViewModel.isFirstAutoFill = true;
        return hotelOptionTicketLinkedViewModel;
    }
}
