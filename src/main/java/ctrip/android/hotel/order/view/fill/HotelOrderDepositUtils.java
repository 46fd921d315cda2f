/*
 * Static checks on a BaseHotelOrderCacheBean decide whether an order's deposit applies;
 * isDepositPayable adds a positive-amount test on top of isBookingEligible.
 */
package ctrip.android.hotel.order.view.fill;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;

public class HotelOrderDepositUtils {

    /**
     * 押金是否实际需要支付
     */
    public static boolean isDepositPayable(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("2598d5c79594df41e81c0fc7d1c37106", 2) != null) {
            return (boolean) ASMUtils.getInterface("2598d5c79594df41e81c0fc7d1c37106", 2).accessFunc(2, new Object[]{bean},null);
        }
        // Stops at a failed eligibility check or at any null on the amount path, and a price of 0
        // or below counts as not payable.
        return isBookingEligible(bean) && bean.expensesViewModel.prePayDepositMainAmount != null
                && bean.expensesViewModel.prePayDepositMainAmount.price != null
                && bean.expensesViewModel.prePayDepositMainAmount.price.priceValue > 0;
    }

    /**
     * 押金是否符合下单条件
     */
    public static boolean isBookingEligible(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("2598d5c79594df41e81c0fc7d1c37106", 3) != null) {
            return (boolean) ASMUtils.getInterface("2598d5c79594df41e81c0fc7d1c37106", 3).accessFunc(3, new Object[]{bean},null);
        }
        return bean.isSubmitLocked && bean.isInvoiceOpen;
    }

}
