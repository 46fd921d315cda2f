/*
 * Keeps the special requests of a hotel booking and builds the one-line summary shown for them.
 * saveCacheBean copies the bed filter type from a page request. handleRoomReservationInfoResponse
 * reads that value, the room count and the confirmed state from the OrderBookingReader, and
 * refreshes the remark options, selections and remark texts. getSpecialRequireData then joins the
 * selected remarks and the guest's typed remark, or falls back to the booking_nothing string. Each
 * method first hands off to an ASMUtils handler when one is registered for its index.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.serviceinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.HotelOrderPageRequest;
import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelReservationJapanHomestayInfo;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingReader;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.SpecialRemarkViewModel;
import ctrip.business.ViewModel;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class SpecialRequirementViewModel extends ViewModel {
    private boolean homestayChecked = false;
    public int selectBedFilterType = 0;
    public ArrayList<HotelCustomeRemark> selectSpecialRequireList = new ArrayList<>();
    public ArrayList<SpecialRemarkViewModel> specialRequireListForDisplay = new ArrayList<>(); // 给UI显示的特殊需求列表
    public boolean isCanUserRemark = false;
    public String customerRemark = ""; // 用户输入的特殊需求
    public String hotelSpecialRemark = "";
    public String justifyConfirmDesc = "";
    public HotelReservationJapanHomestayInfo mhotelReservationJapanHomestayInfo = new HotelReservationJapanHomestayInfo();
    /**
     * Reader given at construction. Only its room count and confirmed state are used, both read
     * when a response is handled.
     */
    private final OrderBookingReader bookingPageState;
    private boolean recordAction;

    public SpecialRequirementViewModel(OrderBookingReader bookingPageState) {
        this.bookingPageState = bookingPageState;
    }

    public boolean isHomestayChecked() {
        // Index 1 forwards to a registered ASMUtils handler, whose result is returned instead of
        // the field.
        if (ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 1) != null) {
            return (boolean) ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 1).accessFunc(1, new Object[0], this);
        }
        return homestayChecked;
    }

    public void setHomestayChecked(boolean homestayChecked) {
        if (ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 2) != null) {
            // The flag is passed to the handler as a Byte, 1 or 0.
            ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 2).accessFunc(2, new Object[]{new Byte(homestayChecked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.homestayChecked = homestayChecked;
    }

    public boolean isRecordAction() {
        if (ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 3) != null) {
            return (boolean) ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 3).accessFunc(3, new Object[0], this);
        }
        return recordAction;
    }

    public void setRecordAction(boolean recordAction) {
        if (ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 4) != null) {
            ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 4).accessFunc(4, new Object[]{new Byte(recordAction ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.recordAction = recordAction;
    }


    public void handleRoomReservationInfoResponse(HotelRoomReservationInfoResponse response) {
        if (ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 5) != null) {
            ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 5).accessFunc(5, new Object[]{response}, this);
            return;
        }

        // Only a one-room booking refreshes the remark options, the selections and the contact
        // remark. With other room counts those fields keep their previous values, while the three
        // fields below are always replaced.
        if (bookingPageState.getRoomCount() == 1) {
            isCanUserRemark = response.customRemark.isCanUserRemark;
            specialRequireListForDisplay = OrderRequestBuilder.groupSpecialRemarks(response.customRemark.remarkList);
            // A confirmed booking passes bed filter type 0. Otherwise the value stored by
            // saveCacheBean, or the default 0, is used.
            int newSelectedBedFilterType = bookingPageState.isConfirmed() ? 0 : selectBedFilterType;
            // The current selections, the response's remarks, the grouped display list and the bed
            // filter type all go in, and the returned list replaces the selections.
            selectSpecialRequireList = OrderRequestBuilder.collectSelectedRemarks(selectSpecialRequireList, response.customRemark.remarkList, specialRequireListForDisplay, newSelectedBedFilterType);
            customerRemark = response.oriOrderInfo.contactRemark;
        }
        hotelSpecialRemark = response.customRemark.holdSpecilRemark;
        justifyConfirmDesc = response.customRemark.justifyConfirmDesc;
        mhotelReservationJapanHomestayInfo = response.customRemark.japanHomestayInfo;
    }

    public CharSequence getSpecialRequireData() {
        if (ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 6) != null) {
            return (CharSequence) ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 6).accessFunc(6, new Object[0], this);
        }
        // An entry is added if it is selected, or if it is unselected with neither remarkId nor
        // key equal to "-1". The two tests exclude each other, so no entry is added twice. For
        // example, [A selected, B unselected with remarkId "-1", C unselected with ids "5"] gives
        // "A,C,".
        final ArrayList<HotelCustomeRemark> _specialRemarkList = selectSpecialRequireList;
        if (_specialRemarkList.size() > 0) {
            String result = "";
            for (HotelCustomeRemark hotelCustomeRemak : _specialRemarkList) {
                if (hotelCustomeRemak.isSelected) {
                    result += hotelCustomeRemak.hotelDescription + ",";
                }
                if (!"-1".equals(hotelCustomeRemak.remarkId) && !"-1".equals(hotelCustomeRemak.key) && !hotelCustomeRemak.isSelected) {
                    result += hotelCustomeRemak.hotelDescription + ",";
                }
            }

            /*房客备注有填写，拼接在最后*/
            if (!StringUtil.emptyOrNull(customerRemark)) {
                result = result + customerRemark;
            }

            if (result.length() > 0) {
                // The trailing comma is cut only when there is no guest remark. Without one,
                // "A,C," becomes "A,C". With the remark "late", the result is "A,C,late". A lone
                // one-character result is returned unchanged.
                if (result.length() > 1 && StringUtil.emptyOrNull(customerRemark)) {
                    result = result.substring(0, result.length() - 1);
                }
                return result;
            }
            // Reached when the list has entries but none qualifies and no guest remark was typed.
            return HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_nothing);
        } else if (!StringUtil.emptyOrNull(customerRemark)) {
            return customerRemark;
        } else {
            return HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_nothing);
        }
    }

    public void saveCacheBean(HotelOrderPageRequest request) {
        if (ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 7) != null) {
            ASMUtils.getInterface("15b3e3582386ec644a1d8fec5bc5ccb2", 7).accessFunc(7, new Object[]{request}, this);
            return;
        }
        // Only the bed filter type is taken from the request. It affects the next
        // handleRoomReservationInfoResponse call when the booking is not confirmed.
        selectBedFilterType = request.selectBedFilterType;
    }
}
