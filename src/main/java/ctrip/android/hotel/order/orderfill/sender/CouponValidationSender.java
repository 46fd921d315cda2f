/*
 * Validates a selected hotel coupon against the current order with one network call made through a
 * shared sender instance. checkCouponValidation first asks OrderRequestBuilder.selectCoupon
 * whether a request is needed. If it is not, the result is returned without sending anything.
 * Otherwise the method picks an RMB price from the order's expenses view model, builds the request
 * with OrderRequestBuilder, and passes it to senderService. The success callback then hands the
 * response to OrderRequestBuilder.applyCouponResponse, which updates the same bean and coupon
 * item.
 */
package ctrip.android.hotel.order.orderfill.sender;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.HotelCouponValidationResponse;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.handle.PriceType;

/**
 * 优惠券校验网络请求
 */
public class CouponValidationSender extends HotelSender {
    /**
     * Shared instance, created by getInstance on its first call and returned on every later call.
     */
    private static CouponValidationSender instance = null;

    public static CouponValidationSender getInstance() {
        // When a dispatcher is registered for this class key and index 1, it supplies the instance
        // and the lazy creation below is skipped.
        if (ASMUtils.getInterface("3ee06751c10ed51e204415a5b0a51c58", 1) != null) {
            return (CouponValidationSender) ASMUtils.getInterface("3ee06751c10ed51e204415a5b0a51c58", 1).accessFunc(1, new Object[0], null);
        }
        if (instance == null) {
            instance = new CouponValidationSender();
        }
        return instance;
    }

    /**
     * 执行网络请求
     *
     * @return 封装的网络请求结果
     */
    public SenderResultModel checkCouponValidation(final BaseHotelOrderCacheBean bean, HotelCouponItemViewModel couponItem) {
        if (ASMUtils.getInterface("3ee06751c10ed51e204415a5b0a51c58", 2) != null) {
            return (SenderResultModel) ASMUtils.getInterface("3ee06751c10ed51e204415a5b0a51c58", 2).accessFunc(2, new Object[]{bean, couponItem}, this);
        }
        SenderResultModel createSenderResult = createSenderResult("sendCouponValidCheck");
        // When selectCoupon returns false, no request is built or sent, and setUnSync(false) is
        // the only change made to the returned result.
        if (!OrderRequestBuilder.selectCoupon(bean, couponItem)) {
            createSenderResult.setUnSync(false);
        } else {
            HotelTinyPriceViewModel mainPriceViewModel = bean.expensesViewModel.displayMainOrderPrice;
            HotelTinyPriceViewModel subPriceViewModel = bean.expensesViewModel.displaySubOrderPrice;
            PriceType type = new PriceType();
            // The sub-order price wins when its currency is RMB, else the main price when that is
            // RMB, else an empty PriceType; e.g. main RMB 300 with sub USD 45 sends 300, while
            // both in RMB sends the sub price.
            PriceType price = "RMB".equals(mainPriceViewModel.currency) ? mainPriceViewModel.price : type;
            if ("RMB".equals(subPriceViewModel.currency)) {
                price = subPriceViewModel.price;
            }
            BusinessRequestEntity couponValidCheckEntity = OrderRequestBuilder.buildCouponValidationRequest(couponItem.couponCode, bean, price);
            // Final copy of the parameter, so the anonymous callback can capture the coupon item.
            final HotelCouponItemViewModel couponItemViewModel = couponItem;
            SenderCallBack callBack = new SenderCallBack() {
                public boolean senderSuccess(SenderTask senderTask, int index) {
                    if (ASMUtils.getInterface("6965f4c0f7355ddbe9c1150a30d03e7c", 1) != null) {
                        return ((Boolean) ASMUtils.getInterface("6965f4c0f7355ddbe9c1150a30d03e7c", 1).accessFunc(1, new Object[]{senderTask, new Integer(index)}, this)).booleanValue();
                    }
                    // The entity at index is read as a HotelCouponValidationResponse and applied
                    // to bean and the captured coupon item; the callback then reports success.
                    BusinessResponseEntity businessResponseEntity = senderTask.getResponseEntityArr()[index];
                    OrderRequestBuilder.applyCouponResponse((HotelCouponValidationResponse) businessResponseEntity.getResponseBean(), bean, couponItemViewModel);
                    return true;
                }

                public boolean senderFail(SenderTask senderTask, int index) {
                    // Unless a dispatcher handles it, a failure returns false and leaves bean and
                    // the coupon item unchanged.
                    return ASMUtils.getInterface("6965f4c0f7355ddbe9c1150a30d03e7c", 2) != null ? ((Boolean) ASMUtils.getInterface("6965f4c0f7355ddbe9c1150a30d03e7c", 2).accessFunc(2, new Object[]{senderTask, new Integer(index)}, this)).booleanValue() : false;
                }
            };
            senderService(createSenderResult, callBack, couponValidCheckEntity);
        }
        return createSenderResult;
    }
}
