/*
 * Builds an order submit request from a shared order cache. It takes the order id, request id and
 * control bit map from the payment info, the amount from the expenses model when present, and the
 * protocol payment setting. getLastRequest rebuilds the request from the cache's current state
 * instead of storing one, so a resend reflects changes made to the cache since the first send.
 */
package ctrip.android.hotel.order.orderfill.sender.task.submit;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderSubmitRequest;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelExpensesListViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.sender.segmentLoad.HotelSenderTask;
import ctrip.business.CtripBusinessBean;

public class OrderSubmitTask extends HotelSenderTask{
    private BaseHotelOrderCacheBean orderCache;
    /**
     * Refreshed from the cache on every buildRequest; nothing else in this class reads it.
     */
    private HotelExpensesListViewModel expensesModel;

    public OrderSubmitTask(BaseHotelOrderCacheBean orderCache) {
        this.orderCache = orderCache;
    }

    @Override
    public CtripBusinessBean buildRequest() {
        if(ASMUtils.getInterface("6d7a716c8b9e50194c09f6bf656c8459", 1) != null)
                return (CtripBusinessBean) ASMUtils.getInterface("6d7a716c8b9e50194c09f6bf656c8459", 1).accessFunc(1, new Object[]{}, this);
        HotelOrderSubmitRequest request = new HotelOrderSubmitRequest();

        // paymentInfoViewModel must be non-null. orderID is sent as text, so 12345 becomes
        // "12345".
        HotelPaymentInfoViewModel paymentInfo = orderCache.paymentInfoViewModel;
        request.orderID = String.valueOf(paymentInfo.orderID);
        request.requestID = paymentInfo.requestID;
        request.controlBitMap = paymentInfo.controlBitMap;

        expensesModel = orderCache.expensesViewModel;
        // If the expenses model or its mainTotalPrice is missing, amount keeps the request's own
        // initial value.
        if(expensesModel != null && expensesModel.mainTotalPrice != null){
            request.amount = expensesModel.mainTotalPrice.price;
        }

        request.protocolPayment = orderCache.protocolPayment;
        return request;
    }

    @Override
    public CtripBusinessBean getLastRequest() {
        if(ASMUtils.getInterface("6d7a716c8b9e50194c09f6bf656c8459", 2) != null)
                return (CtripBusinessBean) ASMUtils.getInterface("6d7a716c8b9e50194c09f6bf656c8459", 2).accessFunc(2, new Object[]{}, this);
        // Each call builds a new request object and also reassigns expensesModel from the cache.
        return buildRequest();
    }

    @Override
    public void reset() {
        if(ASMUtils.getInterface("6d7a716c8b9e50194c09f6bf656c8459", 3) != null) {
            ASMUtils.getInterface("6d7a716c8b9e50194c09f6bf656c8459", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

    }
}
