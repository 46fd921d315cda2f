/*
 * Builds a check-in sign-in request from a cached order and the user's current location. On
 * success it records the server's messages and marks the order as no longer able to sign in. The
 * order bean is held by reference, so when the result is 200 the change to orderState.isCanSignIn
 * is seen by whoever else holds that bean. As in the other tasks, each overridden method defers to
 * an ASMUtils replacement when one exists for its index.
 */
package ctrip.android.hotel.order.orderfill.sender.task.detail;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelSignInRequest;
import ctrip.android.hotel.model.HotelSignInResponse;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCoordinateTypeEnum;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponTicketInfoViewModel;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.android.location.CTCoordinate2D;
import ctrip.business.CtripBusinessBean;

public class HotelSignInTask extends HotelSenderTask{
    /**
     * Read in buildRequest for ids, dates, coordinates and coupon data, and written in
     * onSenderSuccess.
     */
    private HotelOrderDetailCacheBean orderBean;

    public String resultMessage;
    public String resultDisplayMessage;

    private CTCoordinate2D userLocation;
    // 入住签到请求
    public HotelSignInTask(HotelOrderDetailCacheBean orderBean, CTCoordinate2D userLocation){
        this.orderBean = orderBean;
        this.userLocation = userLocation;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        if(ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 1) != null)
                return (CtripBusinessBean) ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 1).accessFunc(1, new Object[]{}, this);
        HotelSignInRequest request = new HotelSignInRequest();
        // orderBean, its orderInfo and userLocation must be non-null here. The hotel coordinate
        // list is passed as the same list reference, not a copy.
        request.orderId = orderBean.orderInfo.orderID;
        request.checkInDate = orderBean.orderInfo.checkInDate;
        request.checkOutDate = orderBean.orderInfo.checkOutDate;
        request.hotelCoordinateList = orderBean.orderInfo.coordinateItemList;
        BasicCoordinate userCoordinateModel = new BasicCoordinate();
        // Coordinates are sent as text through String.valueOf, so the server receives the decimal
        // string form of each value.
        userCoordinateModel.longitude = String.valueOf(userLocation.longitude);
        userCoordinateModel.latitude = String.valueOf(userLocation.latitude);
        // An orderType of 1 tags the user coordinate as GD; every other value, including 0, tags
        // it as GG.
        if(orderBean.orderType == 1){
            userCoordinateModel.coordinateEType = BasicCoordinateTypeEnum.GD;
        }else{
            userCoordinateModel.coordinateEType = BasicCoordinateTypeEnum.GG;
        }
        request.userCoordinateModel = userCoordinateModel;
        HotelCouponTicketInfoViewModel couponTicketModel = orderBean.orderInfo.couponTicketModel;
        // With no coupon ticket model, validateFlag is left untouched and couponCode is not set.
        // Otherwise isCheckDevice ORs in 1 and isCheckSign ORs in 2, so both together give 3 from
        // 0.
        if(couponTicketModel != null && couponTicketModel.isCheckDevice){
            request.validateFlag |= 1;
        }
        if(couponTicketModel != null && couponTicketModel.isCheckSign){
            request.validateFlag |= 2;
        }
        if(couponTicketModel != null){
            request.couponCode = couponTicketModel.couponCode;
        }
        return request;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        if(ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 2) != null)
                return (CtripBusinessBean) ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 2).accessFunc(2, new Object[]{}, this);
        return null;
    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        if(ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 3) != null) {
            ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 3).accessFunc(3, new Object[]{request, response}, this);
            return;
        }
        super.onSenderSuccess(request, response);
        HotelSignInResponse signInResponse = (HotelSignInResponse) response;
        // Both messages are copied for every result code, not only for 200.
        this.resultMessage = signInResponse.resultMessage;
        this.resultDisplayMessage = signInResponse.resultDisplayMessage;
        // Only result 200 clears isCanSignIn; any other code leaves the order state as it was.
        if(signInResponse.result == 200){
            orderBean.orderState.isCanSignIn = false;
        }
    }

    @Override
    public void reset() {
        if(ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 4) != null) {
            ASMUtils.getInterface("56a99c0e6a6090cc09097151bdfbebc7", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
    }
}
