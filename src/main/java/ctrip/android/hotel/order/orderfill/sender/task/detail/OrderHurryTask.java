/*
 * Sends an urge request for an order, carrying the room number, urge type and order id given to
 * the constructor. On success it stores the response's value string in resultValue for the caller
 * to read. Each overridden method first defers to an ASMUtils replacement when one is returned for
 * its index.
 */
package ctrip.android.hotel.order.orderfill.sender.task.detail;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderHurryRequest;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

public class OrderHurryTask extends HotelSenderTask{

    private long orderId;
    private int hurryType;
    private String roomNo;

    public String resultValue;

    /**
     * Arguments arrive as roomNo, hurryType, orderId; all three are stored unchanged and read only
     * in buildRequest.
     */
    public OrderHurryTask(String roomNo, int hurryType, long orderId) {
        this.roomNo = roomNo;
        this.hurryType = hurryType;
        this.orderId = orderId;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        if(ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 1) != null)
            return (CtripBusinessBean) ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 1).accessFunc(1, new Object[]{}, this);
        HotelOrderHurryRequest request = new HotelOrderHurryRequest();
        request.roomNo = roomNo;
        request.orderId = orderId;
        request.hurryType = hurryType;
        return request;

    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        if(ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 2) != null) {
            ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 2).accessFunc(2, new Object[]{request, response}, this);
            return;
        }
        super.onSenderSuccess(request, response);
        // The response must be a HotelCommonSimpleResultResponse. realServiceCodeV2 is overwritten
        // on that same object after super has handled it and before value is read.
        HotelCommonSimpleResultResponse urgeOrderResponse = (HotelCommonSimpleResultResponse) response;
        urgeOrderResponse.realServiceCodeV2 = "17300401";
        resultValue = urgeOrderResponse.value;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        if(ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 3) != null)
                return (CtripBusinessBean) ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 3).accessFunc(3, new Object[]{}, this);
        // Unpatched, this task keeps no last request and returns null.
        return null;
    }

    @Override
    public void reset() {
        if(ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 4) != null) {
            ASMUtils.getInterface("b9571cddf8682380cc17facf32bd184b", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
    }

}
