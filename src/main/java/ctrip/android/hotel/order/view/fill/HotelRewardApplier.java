/*
 * Copies the selected room reward into the order's expense view model, mutating cacheBean in
 * place. isOriginal decides the form: an original-currency amount plus its RMB equivalent, or a
 * single RMB amount. applyReward reads the selected reward. When none is selected, it hands off to
 * resetReward, which zeroes the same fields and takes their currencies from the displayed order
 * prices.
 */
package ctrip.android.hotel.order.view.fill;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;

public class HotelRewardApplier {
    public void applyReward(BaseHotelOrderCacheBean cacheBean, boolean isOriginal) {
        // A registered hot-fix patch takes over the method when present
        if (ASMUtils.getInterface("d50cf9e9cd2a01e3c335def7c590cb8a", 1) != null) {
            ASMUtils.getInterface("d50cf9e9cd2a01e3c335def7c590cb8a", 1).accessFunc(1, new Object[]{cacheBean, new Byte(isOriginal ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        HotelRewardEntity selectedRoomRewardEntity = cacheBean.expensesViewModel.selectedRoomRewardEntity;
        // A reward with a negative id leaves every field untouched, so amounts set earlier stay in
        // effect.
        if (selectedRoomRewardEntity != null && selectedRoomRewardEntity.rewardId < 0) {
            return;
        }
        if (selectedRoomRewardEntity == null) {
            resetReward(cacheBean, isOriginal);
        } else if (isOriginal) {
            // Original mode fills both fields: hotelRewardAmount in the reward's own currency and
            // hotelRewardCNYAmount in RMB.
            cacheBean.expensesViewModel.hotelRewardAmount.price.priceValue = selectedRoomRewardEntity.amount.priceValue;
            cacheBean.expensesViewModel.hotelRewardAmount.currency = selectedRoomRewardEntity.currencyCode;
            cacheBean.expensesViewModel.hotelRewardCNYAmount.price.priceValue = selectedRoomRewardEntity.cNYAmount.priceValue;
            cacheBean.expensesViewModel.hotelRewardCNYAmount.currency = "RMB";
        } else {
            // Only hotelRewardAmount is set here, carrying the RMB value, so hotelRewardCNYAmount
            // keeps whatever it held before.
            cacheBean.expensesViewModel.hotelRewardAmount.price.priceValue = selectedRoomRewardEntity.cNYAmount.priceValue;
            cacheBean.expensesViewModel.hotelRewardAmount.currency = "RMB";
        }
    }

    private void resetReward(BaseHotelOrderCacheBean cacheBean, boolean isOriginal) {
        if (ASMUtils.getInterface("d50cf9e9cd2a01e3c335def7c590cb8a", 2) != null) {
            ASMUtils.getInterface("d50cf9e9cd2a01e3c335def7c590cb8a", 2).accessFunc(2, new Object[]{cacheBean, new Byte(isOriginal ? (byte) 1 : (byte) 0)}, this);
        } else if (isOriginal) {
            cacheBean.expensesViewModel.hotelRewardAmount.price.priceValue = 0L;
            // The main amount takes the main order price's currency, while the CNY amount below
            // takes the sub order price's currency.
            cacheBean.expensesViewModel.hotelRewardAmount.currency = cacheBean.expensesViewModel.displayMainOrderPrice.currency;
            cacheBean.expensesViewModel.hotelRewardCNYAmount.price.priceValue = 0L;
            cacheBean.expensesViewModel.hotelRewardCNYAmount.currency = cacheBean.expensesViewModel.displaySubOrderPrice.currency;
        } else {
            // Non-original mode zeroes only hotelRewardAmount, labelling it with the sub order
            // price's currency.
            cacheBean.expensesViewModel.hotelRewardAmount.price.priceValue = 0L;
            cacheBean.expensesViewModel.hotelRewardAmount.currency = cacheBean.expensesViewModel.displaySubOrderPrice.currency;
        }
    }
}
