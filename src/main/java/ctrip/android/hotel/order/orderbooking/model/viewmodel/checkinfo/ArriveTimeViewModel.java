/*
 * Holds the arrival-time choices for a booking. handleBookingCheckResponse fills the option list
 * and the latest-time, hour-span and tip values from a reservation-check response. The select
 * methods mark one option by position or by its display text, and the getters read back the
 * selected option, the whole list or its full and abbreviated texts. Selection lives in each
 * item's isSelected flag, and both select methods clear every flag before setting one, so at most
 * one item is selected through them. setLastArriveTimeAndHourSpan copies the chosen window into an
 * OutlandRoomInfo. Every method first asks ASMUtils for an interface under its own index; if one
 * is returned, the call is forwarded to it and the body below is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelArrivalTimeItem;
import ctrip.android.hotel.model.model.HotelReservationArrivalTime;
import ctrip.android.hotel.model.model.OutlandRoomInfo;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.ViewModel;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 预计到达时间数据类
 */
public class ArriveTimeViewModel extends ViewModel {
    // 列表中选项的数据数组
    private final ArrayList<HotelArrivalTimeItem> arriveTimeItems = new ArrayList<>();
    // 最晚到店时间
    private String earlyLastArrivalTime = "";
    // 小时跨度
    private int hourSpan;
    // 用户到店时间提示的文案
    private String limitArrivalTimeFromTip = "";

    // 根据预订检查返回数据进行数据初始化
    public void handleBookingCheckResponse(HotelRoomReservationInfoResponse response) {
        // A non-null interface for index 1 takes the call with the response and this, and the
        // local reset and copy never run.
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 1) != null) {
            ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 1).accessFunc(1, new Object[]{response}, this);
            return;
        }
        // 清空选项列表的数据
        this.arriveTimeItems.clear();

        // Requires response, its reservationArrivalTime and that object's arrivalTimeList to be
        // non-null, or a NullPointerException is thrown. Because the list was cleared first, a
        // repeated call replaces the options rather than appending to them, and any earlier
        // selection goes with the old items.
        HotelReservationArrivalTime reservationArrivalTime = response.reservationArrivalTime;
        this.earlyLastArrivalTime = reservationArrivalTime.lastArrivalTime;
        this.hourSpan = reservationArrivalTime.hourSpan;
        this.limitArrivalTimeFromTip = reservationArrivalTime.limitArrivalTimeFromTip;
        // Items are added by reference, so an isSelected already true in the response becomes the
        // current selection, and later selection changes write into these response objects.
        for (HotelArrivalTimeItem item : reservationArrivalTime.arrivalTimeList) {
            this.arriveTimeItems.add(item);
        }
    }

    public String getLimitArrivalTimeFromTip() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 2) != null) {
            return (String) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 2).accessFunc(2, new Object[]{}, this);
        }
        // Empty until a response is handled; after that it holds whatever the response carried,
        // which may be null.
        return limitArrivalTimeFromTip;
    }

    // 列表选项被选中
    public void selectTheArrivalTimeItem(int position) {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 3) != null) {
            ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 3).accessFunc(3, new Object[]{position}, this);
            return;
        }
        // Out-of-range positions return before clearing, so the previous selection survives; e.g.
        // with three items, position 3 or -1 changes nothing.
        if (position < 0 || position >= this.arriveTimeItems.size()) {
            return;
        }
        // Clearing first keeps a single item selected; the item at position must be non-null or
        // setting its flag throws.
        this.clearSelectedItems();
        this.arriveTimeItems.get(position).isSelected = true;
    }

    // 传入到店时间信息文案，锁定选中的选项
    public void selectTheArrivalTimeItem(String arriveTimeText) {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 4) != null) {
            ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 4).accessFunc(4, new Object[]{arriveTimeText}, this);
            return;
        }
        // Null or empty text leaves the current selection untouched.
        if (StringUtil.emptyOrNull(arriveTimeText)) {
            return;
        }
        for (HotelArrivalTimeItem item : this.arriveTimeItems) {
            if (item == null) {
                continue;
            }
            // 文案比较判断是否相同
            if (arriveTimeText.equals(item.arrivalTimeText)) {
                this.clearSelectedItems();
                item.isSelected = true;
                break;
            }
        }
    }

    public ArrayList<HotelArrivalTimeItem> getArrivalTimeItemList() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 5) != null) {
            return (ArrayList<HotelArrivalTimeItem>) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 5).accessFunc(5, new Object[]{}, this);
        }
        // Returns the live list itself, not a copy, so callers that add, remove or reselect items
        // change this model's state.
        return this.arriveTimeItems;
    }

    // 是否有到店时间选项被选中
    public boolean isHavingArriveTimeItemSelected() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 6) != null) {
            return (boolean) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 6).accessFunc(6, new Object[]{}, this);
        }
        return getSelectedArriveTimeItem() != null;
    }

    // 获取被选中的选项
    public HotelArrivalTimeItem getSelectedArriveTimeItem() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 7) != null) {
            return (HotelArrivalTimeItem) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 7).accessFunc(7, new Object[]{}, this);
        }
        // Scans in list order and skips nulls, returning the first flagged item; returns null when
        // nothing is selected or the list is empty.
        for (HotelArrivalTimeItem item : this.arriveTimeItems) {
            if (item == null) {
                continue;
            }
            if (item.isSelected) {
                return item;
            }
        }
        return null;
    }

    public HotelArrivalTimeItem getFirstArriveTimeItem() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 8) != null) {
            return (HotelArrivalTimeItem) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 8).accessFunc(8, new Object[]{}, this);
        }
        // Null for an empty list; otherwise the element at index 0, which may itself be null.
        return HotelUtils.isListEmpty(this.arriveTimeItems) ? null: this.arriveTimeItems.get(0);
    }

    public String getSelectedArriveTimeText() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 9) != null) {
            return (String) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 9).accessFunc(9, new Object[]{}, this);
        }
        HotelArrivalTimeItem selectedArriveTimeItem = this.getSelectedArriveTimeItem();
        // Both no selection and a selected item with null or empty text map to an empty string, so
        // callers never get null.
        if (selectedArriveTimeItem == null || StringUtil.emptyOrNull(selectedArriveTimeItem.arrivalTimeText)) {
            return "";
        }
        return selectedArriveTimeItem.arrivalTimeText;
    }

    // 获取显示文案列表
    public ArrayList<String> getArriveTimeList() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 10) != null) {
            return (ArrayList<String>) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 10).accessFunc(10, new Object[]{}, this);
        }
        final ArrayList<String> list = new ArrayList<>();
        // Null items are skipped, so if the list holds any, indices here no longer line up with
        // positions passed to selectTheArrivalTimeItem(int). Items whose text is null still add a
        // null entry.
        for (final HotelArrivalTimeItem item : this.getArrivalTimeItemList()) {
            if (item != null) {
                list.add(item.arrivalTimeText);
            }
        }
        return list;
    }

    // 获取简略文案显示列表
    public ArrayList<String> getArriveTimeAbbrTextList() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 11) != null) {
            return (ArrayList<String>) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 11).accessFunc(11, new Object[]{}, this);
        }
        final ArrayList<String> list = new ArrayList<>();
        // Same walk as getArriveTimeList but with the abbreviated text, so the two lists have
        // equal length and order.
        for (final HotelArrivalTimeItem item : this.getArrivalTimeItemList()) {
            if (item != null) {
                list.add(item.arrivalTimeAbbrText);
            }
        }
        return list;
    }

    // 重置选择状态
    private void clearSelectedItems() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 12) != null) {
            ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 12).accessFunc(12, new Object[]{}, this);
            return;
        }
        // Resets every non-null item; the only shown callers are the two select methods, just
        // before they set one flag.
        for (final HotelArrivalTimeItem item : this.arriveTimeItems) {
            if (item != null) {
                item.isSelected = false;
            }
        }
    }

    public void setLastArriveTimeAndHourSpan(OutlandRoomInfo outlandRoomInfo) {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 13) != null) {
            ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 13).accessFunc(13, new Object[]{outlandRoomInfo}, this);
            return;
        }
        // With no selection, or a selection whose two texts are both empty, this sets
        // earlyArrivalTime to the current time and hourSpan to 9999 and leaves lastArrivalTime
        // unchanged. Otherwise it copies the item's earliest and latest times and leaves hourSpan
        // unchanged. outlandRoomInfo must be non-null.
        HotelArrivalTimeItem selectedArriveTimeItem = this.getSelectedArriveTimeItem();
        if (selectedArriveTimeItem != null) {
            if (StringUtil.emptyOrNull(selectedArriveTimeItem.arrivalTimeText) && StringUtil.emptyOrNull(selectedArriveTimeItem.arrivalTimeAbbrText)) {
                outlandRoomInfo.earlyArrivalTime = DateUtil.getCurrentTime();
                outlandRoomInfo.hourSpan = 9999;
            } else {
                outlandRoomInfo.earlyArrivalTime = selectedArriveTimeItem.earliestArrivalTime;
                outlandRoomInfo.lastArrivalTime = selectedArriveTimeItem.latestArrivalTime;
            }
        } else {
            outlandRoomInfo.earlyArrivalTime = DateUtil.getCurrentTime();
            outlandRoomInfo.hourSpan = 9999;
        }
    }

    public String getEarlyLastArrivalTime() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 14) != null) {
            return (String) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 14).accessFunc(14, new Object[]{}, this);
        }
        // Holds the response's lastArrivalTime; empty until handleBookingCheckResponse runs.
        return this.earlyLastArrivalTime;
    }

    public int getHourSpan() {
        if (ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 15) != null) {
            return (int) ASMUtils.getInterface("4f2cfdecf04a62ebe990545374a128ae", 15).accessFunc(15, new Object[]{}, this);
        }
        // Zero until handleBookingCheckResponse runs; setLastArriveTimeAndHourSpan does not read
        // it.
        return this.hourSpan;
    }
}
