/*
 * Sends hotel order cancellation requests and an order-detail lookup through the HotelSender base
 * class's senderService, using one lazily created shared instance. cancelOrder and cancelOrderById
 * both feed sendCancelRequest. That method builds the request from cached order details when a
 * cache is given and from a bare order id otherwise; on success it copies the response's
 * orderExists flag into the cache's isShowPrice. Except for the constructor and
 * sendCheckOrderStatus, each method first hands its call to ASMUtils.getInterface's result when
 * that is non-null.
 */
package ctrip.android.hotel.order.orderfill.sender;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.HotelOrderCancelRequest;
import ctrip.android.hotel.model.HotelOrderCancelResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;

/**
 * 酒店退单
 */

public class HotelOrderCancelSender extends HotelSender {

    /**
     * Shared instance, created on the first getInstance call and kept for later calls.
     */
    private static HotelOrderCancelSender instance;

    public static HotelOrderCancelSender getInstance() {
        if (ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 1) != null) {
            return (HotelOrderCancelSender) ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new HotelOrderCancelSender();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a sender.
     */
    private HotelOrderCancelSender() {
    }

    /**
     * 后台取消额，有缓存的情况下，将缓存数据一并发给后台
     *
     * @param hotelOrderDetailCache
     * @return
     */
    public SenderResultModel cancelOrder(final HotelOrderDetailCacheBean hotelOrderDetailCache) {
        if (ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 2) != null) {
            return (SenderResultModel) ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 2).accessFunc(2, new Object[]{hotelOrderDetailCache}, this);
        }
        // Passes 0 as the id, because the cache takes precedence in sendCancelRequest; a null
        // cache here sends nothing and returns the default model.
        return sendCancelRequest(0, hotelOrderDetailCache);
    }

    /**
     * 根据订单号取消订单
     *
     * @param orderId
     * @return
     */
    public SenderResultModel cancelOrderById(final long orderId) {
        if (ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 3) != null) {
            return (SenderResultModel) ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 3).accessFunc(3, new Object[]{new Long(orderId)}, this);
        }
        // With no cache, the id alone drives the request; an id of zero or below returns without
        // sending.
        return sendCancelRequest(orderId, null);
    }

    /**
     * Asks again for an order by its id, e.g. after a fast pay that did not succeed. The answer is
     * not stored: the caller only learns whether it came back.
     */
    public SenderResultModel sendCheckOrderStatus(long orderId) {
        // The callbacks below do not read the response, so the model only reports the outcome of
        // the lookup.
        SenderResultModel senderResultModel = getDefaultSenderResultModel("sendCheckOrderStatus");
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        // This request entity is passed on its own, whereas sendCancelRequest wraps its entity in
        // an array.
        senderService(senderResultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask senderTask, int index) {
                return true;
            }

            @Override
            public boolean senderFail(SenderTask senderTask, int index) {
                return false;
            }
        }, requestEntity);
        return senderResultModel;
    }

    /**
     * 后台取消额，有缓存的情况下，将缓存数据一并发给后台
     *
     * @param orderId
     * @param hotelOrderDetailCache
     * @return
     */
    public SenderResultModel sendCancelRequest(long orderId, final HotelOrderDetailCacheBean hotelOrderDetailCache) {
        if (ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 4) != null) {
            return (SenderResultModel) ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 4).accessFunc(4, new Object[]{new Long(orderId), hotelOrderDetailCache}, this);
        }
        // Created before validation, so even the early return hands back a result model rather
        // than null.
        SenderResultModel senderResultModel = getDefaultSenderResultModel("sendOrderCancelService");
        HotelOrderCancelRequest hotelOrderCancelRequest;
        // When a cache is given its order id is used, and the orderId argument is ignored.
        if (hotelOrderDetailCache != null) {
            hotelOrderCancelRequest = buildCancelRequest(hotelOrderDetailCache);
        } else {
            // For example, cancelOrderById(0) reaches this point and returns the untouched model
            // without calling senderService.
            if (orderId <= 0) {
                return senderResultModel;
            }
            hotelOrderCancelRequest = buildCancelRequestById(orderId);
        }
        BusinessRequestEntity orderCancelReq = BusinessRequestEntity.getInstance();
        orderCancelReq.setRequestBean(hotelOrderCancelRequest);
        senderService(senderResultModel, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask senderTask, int index) {
                if (ASMUtils.getInterface("bc4424b171129b478235330ea06eadda", 1) != null) {
                    return (boolean) ASMUtils.getInterface("bc4424b171129b478235330ea06eadda", 1).accessFunc(1, new Object[]{senderTask, new Integer(index)}, this);
                }
                // Only one request entity is sent, so index selects the cancel response.
                HotelOrderCancelResponse hotelOrderCancelResponse = (HotelOrderCancelResponse) senderTask.getResponseEntityArr()[index].getResponseBean();
                // The cache is null on the id-only path, so only cache-based cancels get
                // isShowPrice updated, set to the response's orderExists.
                if (hotelOrderDetailCache != null) {
                    hotelOrderDetailCache.isShowPrice = hotelOrderCancelResponse.orderExists;
                }
                return true;
            }

            @Override
            public boolean senderFail(SenderTask senderTask, int index) {
                if (ASMUtils.getInterface("bc4424b171129b478235330ea06eadda", 2) != null) {
                    return (boolean) ASMUtils.getInterface("bc4424b171129b478235330ea06eadda", 2).accessFunc(2, new Object[]{senderTask, new Integer(index)}, this);
                }
                // A failed request leaves the cache untouched, so isShowPrice keeps its earlier
                // value.
                return false;
            }
        }, new BusinessRequestEntity[]{orderCancelReq});
        return senderResultModel;
    }

    /**
     * 根据orderId构建取消订单请求
     *
     * @param orderId
     * @return
     */
    public HotelOrderCancelRequest buildCancelRequestById(long orderId) {
        if (ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 5) != null) {
            return (HotelOrderCancelRequest) ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 5).accessFunc(5, new Object[]{new Long(orderId)}, this);
        }
        HotelOrderCancelRequest mRequestBody = new HotelOrderCancelRequest();
        // An id-only cancel always uses serviceVersion 1 and refundItemID 100; buildCancelRequest
        // instead takes the refund item from the cache.
        mRequestBody.serviceVersion = 1;
        mRequestBody.orderId = orderId;
        mRequestBody.refundItemID = 100;

        return mRequestBody;
    }

    /**
     * 构建取消订单请求
     *
     * @param hotelOrderDetailCache
     * @return
     */
    public HotelOrderCancelRequest buildCancelRequest(HotelOrderDetailCacheBean hotelOrderDetailCache) {
        if (ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 6) != null) {
            return (HotelOrderCancelRequest) ASMUtils.getInterface("ead1d35fecd4f37eb253f7f3cf5f9ac3", 6).accessFunc(6, new Object[]{hotelOrderDetailCache}, this);
        }
        HotelOrderCancelRequest mRequestBody = new HotelOrderCancelRequest();
        mRequestBody.serviceVersion = 1;
        // Needs orderInfo and its hotelOrderCancelViewModel to be present on the cache; only
        // currentRefundType is checked for null.
        mRequestBody.orderId = (hotelOrderDetailCache.orderInfo.orderID);
        // When no refund type is selected, refundItemID keeps whatever default a new
        // HotelOrderCancelRequest holds.
        if (hotelOrderDetailCache.orderInfo.hotelOrderCancelViewModel.currentRefundType != null) {
            mRequestBody.refundItemID = hotelOrderDetailCache.orderInfo.hotelOrderCancelViewModel.currentRefundType.itemID;
        }
        return mRequestBody;
    }

}
