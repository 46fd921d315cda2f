/*
 * Holds order details copied from an order detail search response: a status code, passengers,
 * remarks, promotions, booking info and a limit code. setInfoByResponse overwrites every field
 * except marriottCode, which it sets only when bookingLimit is 2 and otherwise leaves as it was.
 * Calling clean first makes a fresh start, blanking that code. Most lists are assigned straight
 * from the response; passengersList is built by OrderRequestBuilder.toPassengerModels.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.BookingInfo;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelPromotionItem;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ViewModel;

import java.util.ArrayList;

public class HotelOrderInfoForOtherViewModel extends ViewModel {
    public ArrayList<BookingInfo> bookingInfoModelList = new ArrayList<>();
    public String customerRemark = "";
    public int hotelDataType = 0;
    public String marriottCode = "";
    public ArrayList<CtripPassengerModel> passengersList = new ArrayList<>();
    public ArrayList<HotelPromotionItem> promotionList = new ArrayList<>();
    public ArrayList<HotelCustomeRemark> specialRemarkList = new ArrayList<>();

    @Override // ctrip.business.ViewModel
    public void clean() {
        if (ASMUtils.getInterface("44df2aa256e7d3d44c670ccd528c9ec8", 1) != null) {
            ASMUtils.getInterface("44df2aa256e7d3d44c670ccd528c9ec8", 1).accessFunc(1, new Object[0], this);
            return;
        }
        this.hotelDataType = 0;
        this.passengersList = new ArrayList<>();
        this.specialRemarkList = new ArrayList<>();
        this.customerRemark = "";
        this.promotionList = new ArrayList<>();
        this.marriottCode = "";
        this.bookingInfoModelList = new ArrayList<>();
    }

    /**
     * The response and its hotelLimitInfo must be non-null, since both are read without a check.
     */
    public void setInfoByResponse(HotelOrderDetailSearchResponse hotelOrderDetailSearchResponse) {
        if (ASMUtils.getInterface("44df2aa256e7d3d44c670ccd528c9ec8", 2) != null) {
            ASMUtils.getInterface("44df2aa256e7d3d44c670ccd528c9ec8", 2).accessFunc(2, new Object[]{hotelOrderDetailSearchResponse}, this);
            return;
        }
        // Status 3 is stored as 1 and any other status is copied as is, e.g. 3 gives 1 and 2 gives
        // 2.
        this.hotelDataType = hotelOrderDetailSearchResponse.hotelStatus == 3 ? 1 : hotelOrderDetailSearchResponse.hotelStatus;
        this.passengersList = OrderRequestBuilder.toPassengerModels(hotelOrderDetailSearchResponse.passengerList);
        this.specialRemarkList = hotelOrderDetailSearchResponse.remarkList;
        this.customerRemark = hotelOrderDetailSearchResponse.contactRemark;
        this.promotionList = hotelOrderDetailSearchResponse.orderPromotionList;
        // Only a bookingLimit of 2 sets the code; for other values the earlier marriottCode stays.
        if (hotelOrderDetailSearchResponse.hotelLimitInfo.bookingLimit == 2) {
            this.marriottCode = hotelOrderDetailSearchResponse.hotelLimitInfo.limitCondition;
        }
        this.bookingInfoModelList = hotelOrderDetailSearchResponse.bookingInfoList;
    }
}
