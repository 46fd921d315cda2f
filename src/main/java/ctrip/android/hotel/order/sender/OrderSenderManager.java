/*
 * Gathers the calls of the order-detail screens behind one shared instance, each taking a bean and
 * returning a SenderResultModel. Most methods only forward to OrderSender, HotelOrderCancelSender,
 * the order-fill OrderDetailSender or RoomBookingCheckSender2. Three build their own request bean,
 * wrap it with the entity helper and pass it to senderService. In the two with their own
 * SenderCallBack, success writes the response into a bean field and failure returns false without
 * touching the bean.
 */
package ctrip.android.hotel.order.sender;

import java.util.ArrayList;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelInfoCorrectResponse;
import ctrip.android.hotel.model.model.ProductInformationModel;
import ctrip.android.hotel.model.model.ValidationInfomationModel;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.model.HotelOrderPostStepSearchRequest;
import ctrip.android.hotel.order.model.HotelOrderPostStepSearchResponse;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderCancelSender;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender2;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.RecommendProductViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

/**
 * The calls of the order-detail fragments, each filling the detail bean from its answer. Most go
 * through the order-fill senders that serve the same requests.
 */
public class OrderSenderManager extends HotelSender {
    private static final OrderSenderManager INSTANCE = new OrderSenderManager();

    /** Applies for the cashback of a stayed order. */
    public static class ApplyCashbackRequest extends CtripBusinessBean {
        /**
         * Filled from cacheBean.orderInfo.orderID by sendApplyCashback.
         */
        public long orderId;
    }

    public static class ApplyCashbackResponse extends CtripBusinessBean {
        /**
         * Starts as an empty string, so an answer that never sets it still leaves a non-null
         * value.
         */
        public String resultMessage = "";
    }

    /** Asks for the products recommended to the guest of an order. */
    public static class RecommendProductRequest extends CtripBusinessBean {
        public long orderId;
    }

    public static class RecommendProductResponse extends CtripBusinessBean {
        /**
         * Starts empty, so the loop in sendRecommendProduct runs zero times when no products are
         * set instead of failing on null.
         */
        public ArrayList<ProductInformationModel> productList = new ArrayList<>();
    }

    public static OrderSenderManager getInstance() {
        return INSTANCE;
    }

    public SenderResultModel sendOrderDetail(HotelOrderDetailCacheBean cacheBean, long orderId, ValidationInfomationModel validation) {
        // Goes through OrderSender.sendGetOrderDetail, which passes no callback and converts the
        // validation model, with null staying null. The answer therefore reaches the page only
        // through the bean.
        return OrderSender.getInstance().sendGetOrderDetail(cacheBean, orderId, validation);
    }

    /** As sendOrderDetail, for the order id in text. */
    public SenderResultModel buildOrderDetailSender(HotelOrderDetailCacheBean cacheBean, String orderId, ValidationInfomationModel validation) {
        // Long.parseLong throws NumberFormatException for null, empty or non-numeric text such as
        // "12a"; "123" becomes 123L.
        return sendOrderDetail(cacheBean, Long.parseLong(orderId), validation);
    }

    public SenderResultModel sendCancelOrder(HotelOrderDetailCacheBean cacheBean) {
        return HotelOrderCancelSender.getInstance().cancelOrder(cacheBean);
    }

    /** The order's continue-payment info; the operation type lands in continuePayment. */
    public SenderResultModel sendOrderOperate(HotelOrderDetailCacheBean cacheBean) {
        return OrderDetailSender.getInstance().sendContinuePaymentInfo(cacheBean);
    }

    public SenderResultModel sendUrgeOrder(HotelOrderDetailCacheBean cacheBean) {
        return OrderDetailSender.getInstance().sendReminder(cacheBean);
    }

    /** The hotel-info items the guest may correct, into correctOptions. */
    public SenderResultModel getHotelInfoCorrectionOptions(final HotelOrderDetailCacheBean cacheBean) {
        return OrderDetailSender.getInstance().sendInfoCorrectionOptions(cacheBean, new SyncCallBackT<HotelInfoCorrectResponse>() {
            @Override
            public void sycnSuccess(HotelInfoCorrectResponse response) {
                // Only the success case is handled here; correctOptions is replaced by the
                // response's list as a whole.
                cacheBean.correctOptions = response.hotelInfoCorrectOptionList;
            }
        });
    }

    public SenderResultModel submitHotelInfoCorrection(HotelOrderDetailCacheBean cacheBean, String content) {
        return OrderDetailSender.getInstance().sendInfoCorrectionSubmit(cacheBean, content);
    }

    /** The extend-stay booking check for the bean made from the order. */
    public SenderResultModel sendExtendOrder(DelayOrderCacheBean extendBean) {
        // The extend bean, not the detail bean, carries the request data here.
        return RoomBookingCheckSender2.getInstance().checkRoomBookingFromOrderDetail(extendBean);
    }

    public SenderResultModel sendApplyCashback(HotelOrderDetailCacheBean cacheBean) {
        SenderResultModel result = createSenderResult("sendApplyCashback");
        ApplyCashbackRequest request = new ApplyCashbackRequest();
        request.orderId = cacheBean.orderInfo.orderID;
        // No callback is passed, so this method copies the cashback answer's resultMessage into no
        // bean.
        senderService(result, null, entity(request));
        return result;
    }

    /** The recommended products, one tab each, into recommendProductList. */
    public SenderResultModel sendRecommendProduct(final HotelOrderDetailCacheBean cacheBean) {
        SenderResultModel result = createSenderResult("sendRecommendProduct");
        RecommendProductRequest request = new RecommendProductRequest();
        request.orderId = cacheBean.orderInfo.orderID;
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                RecommendProductResponse response = (RecommendProductResponse) task.getResponseEntityArr()[index].getResponseBean();
                ArrayList<RecommendProductViewModel> products = new ArrayList<>();
                for (ProductInformationModel product : response.productList) {
                    // Each product becomes one view model. The flag is the negation of
                    // isResultPage, so on the result page changeModel receives false.
                    products.add(RecommendProductViewModel.changeModel(product, !cacheBean.isResultPage));
                }
                // A new list replaces the old one, so earlier products never mix with this answer;
                // an empty answer leaves an empty list.
                cacheBean.recommendProductList = products;
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                return false;
            }
        }, entity(request));
        return result;
    }

    /** The posting steps of the order's paper invoice, into postSteps. */
    public SenderResultModel buildInvoicePostSender(final HotelOrderDetailCacheBean cacheBean) {
        // The result model is named sendInvoicePost, not after this method.
        SenderResultModel result = createSenderResult("sendInvoicePost");
        HotelOrderPostStepSearchRequest request = new HotelOrderPostStepSearchRequest();
        // Reads orderInfo.invoiceModel, so it needs an order whose invoice model is set.
        request.postNo = cacheBean.orderInfo.invoiceModel.postNo;
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                HotelOrderPostStepSearchResponse response = (HotelOrderPostStepSearchResponse) task.getResponseEntityArr()[index].getResponseBean();
                // The response's list is stored as it is, replacing earlier steps.
                cacheBean.postSteps = response.postStatusDetailList;
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                return false;
            }
        }, entity(request));
        return result;
    }

    /**
     * Wraps a request bean in the entity that senderService takes; shared by the three self-built
     * requests.
     */
    private static BusinessRequestEntity entity(CtripBusinessBean request) {
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return entity;
    }
}
