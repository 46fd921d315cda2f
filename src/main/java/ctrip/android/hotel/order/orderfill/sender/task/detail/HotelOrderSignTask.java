/*
 * Builds the request that asks the server for an order's sign information, then copies the
 * returned sign info into public fields. The constructor fixes the order id, a source that must be
 * one of the two constants, and two check switches. buildRequest turns these into the request, and
 * onSenderSuccess fills mSignStatus through mSignUrl and keeps the whole response. Each overridden
 * method first asks ASMUtils for a replacement by key and index; when one is returned, it runs in
 * place of the method's own body.
 */
package ctrip.android.hotel.order.orderfill.sender.task.detail;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.GetHotelSignInfoRequest;
import ctrip.android.hotel.model.GetHotelSignInfoResponse;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

public class HotelOrderSignTask extends HotelSenderTask{

    public static final int SOURCE_FROM_ORDER = 1;
    public static final int SOURCE_FROM_COMMIT = 2;

    private long orderId;
    private int sourceFrom;
    private boolean checkDevice;
    private boolean checkSign;

    /**响应数据*/
    public int mSignStatus;
    public String mSignMessage;
    public int mSignGoType;
    public String mDescription;
    public String mSignUrl;

    public GetHotelSignInfoResponse response;
    public HotelOrderSignTask(long orderId,int sourceFrom,boolean checkDevice,boolean checkSign){
        this.orderId = orderId;
        this.sourceFrom = sourceFrom;
        // Only SOURCE_FROM_ORDER or SOURCE_FROM_COMMIT pass this check. Any other value throws
        // AssertionError before the check flags are stored, so no task is created with an unknown
        // source.
        if(sourceFrom == SOURCE_FROM_ORDER || sourceFrom == SOURCE_FROM_COMMIT){

        }else {
            throw new AssertionError();
        }
        this.checkDevice = checkDevice;
        this.checkSign = checkSign;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        if(ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 1) != null)
            return (CtripBusinessBean) ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 1).accessFunc(1, new Object[]{}, this);
        GetHotelSignInfoRequest request = new GetHotelSignInfoRequest();
        request.orderId = this.orderId;
        request.sourceFrom = this.sourceFrom;
        // The two checks are separate bits ORed into validateFlag: device alone sets 1, sign alone
        // sets 2, and both give 1|2 = 3 on a flag starting at 0.
        if(checkDevice){
            request.validateFlag |= 1;
        }
        if(checkSign){
            request.validateFlag |= 2;
        }
        return request;
    }

    @Override
    public void onSenderSuccess(CtripBusinessBean request, CtripBusinessBean response) {
        if(ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 2) != null) {
            ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 2).accessFunc(2, new Object[]{request, response}, this);
            return;
        }
        super.onSenderSuccess(request, response);
        // The cast and the reads below require a GetHotelSignInfoResponse with a non-null
        // hotelSignInfo; otherwise an exception is thrown after super has already run.
        this.response = (GetHotelSignInfoResponse) response;
        this.mSignStatus = this.response.hotelSignInfo.status;
        this.mSignMessage = this.response.hotelSignInfo.message;
        this.mSignGoType = this.response.hotelSignInfo.goType;
        this.mDescription = this.response.hotelSignInfo.description;
        this.mSignUrl = this.response.hotelSignInfo.url;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        if(ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 3) != null)
                return (CtripBusinessBean) ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 3).accessFunc(3, new Object[]{}, this);
        // Unpatched, no previous request is kept, so null is returned.
        return null;
    }

    @Override
    public void reset() {
        if(ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 4) != null) {
            ASMUtils.getInterface("c288c9d6e84c3b838d8583ae7533f694", 4).accessFunc(4, new Object[]{}, this);
            return;
        }
    }
}
