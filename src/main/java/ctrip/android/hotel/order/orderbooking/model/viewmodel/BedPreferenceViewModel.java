/*
 * Keeps the list of outer custom remarks from a reservation response and tracks the chosen one
 * through each remark's isSelected flag. On each response, the id of the currently selected remark
 * is saved, the list contents are replaced, and that id is selected again. This keeps the user's
 * choice across refreshes when the new list still contains it. Each method first defers to an
 * ASMUtils replacement under this class's key and the method's index, when one exists.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class BedPreferenceViewModel extends ViewModel {
    /**
     * The list object never changes; only its contents are replaced, so callers holding it from
     * getItemList see the current items.
     */
    public final ArrayList<HotelCustomeRemark> mOuterRemarkList;

    public BedPreferenceViewModel() {
        this.mOuterRemarkList = new ArrayList<>();
    }

    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 1) != null) {
            ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 1).accessFunc(1, new Object[]{response}, this);
            return;
        }

        HotelCustomeRemark preSelect = getSelectedItem();
        // With no selection, the empty id makes selectTheItem do nothing, so the new remarks keep
        // the selection flags they arrived with.
        String preId = preSelect != null ? preSelect.remarkId : "";
        mOuterRemarkList.clear();
        mOuterRemarkList.addAll(response.customRemark.outerRemarkList);
        selectTheItem(preId);
    }

    public ArrayList<HotelCustomeRemark> getItemList() {
        if (ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 2) != null)
            return (ArrayList<HotelCustomeRemark>) ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 2).accessFunc(2, new Object[0], this);
        return mOuterRemarkList;
    }

    public boolean isHasChoiceItem() {
        if (ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 3) != null)
            return (boolean) ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 3).accessFunc(3, new Object[0], this);
        return !this.mOuterRemarkList.isEmpty();
    }

    /**
     * Returns the first selected remark, or null when the list is empty or nothing is selected.
     */
    public HotelCustomeRemark getSelectedItem() {
        if (ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 4) != null) {
            return (HotelCustomeRemark) ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 4).accessFunc(4, new Object[0], this);
        }
        for (HotelCustomeRemark remark : mOuterRemarkList) {
            if (remark != null && remark.isSelected) {
                return remark;
            }
        }
        return null;
    }

    public void selectTheItem(String selectId) {
        if (ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 5) != null) {
            ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 5).accessFunc(5, new Object[]{selectId}, this);
            return;
        }

        // selectTheItem ignores a null or empty id. All flags are cleared only when a remark with
        // that id is found, so an unknown id leaves the current selection as it is. With duplicate
        // ids, the last match stays selected.
        if (StringUtil.emptyOrNull(selectId)) return;
        for (HotelCustomeRemark remark : mOuterRemarkList) {
            if (remark != null && selectId.equals(remark.remarkId)) {
                clearSelection();
                remark.isSelected = true;
            }
        }
    }

    private void clearSelection() {
        if (ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 6) != null) {
            ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 6).accessFunc(6, new Object[0], this);
            return;
        }

        for (HotelCustomeRemark remark : mOuterRemarkList) {
            if (remark != null) {
                remark.isSelected = false;
            }
        }
    }

    /**
     * Returns the same list instance as getItemList.
     */
    public ArrayList<HotelCustomeRemark> getOuterRemarkList() {
        if (ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 7) != null)
            return (ArrayList<HotelCustomeRemark>) ASMUtils.getInterface("d75abe8755338305c56c444b9c875f23", 7).accessFunc(7, new Object[0], this);
        return mOuterRemarkList;
    }
}
