/*
 * Holds the ordered providers that the fee detail builder runs. It has a fixed set of default
 * providers made once in the constructor, and a price provider list rebuilt on each getItems call
 * according to the price display style. The order of registration is the order in which rows
 * appear.
 */
package ctrip.android.hotel.order.orderbooking.fee;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.detailinfo.AccidentInsuranceFeeProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.AdditionalOptionDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.CancelInsuranceFeeProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.ContactPhoneDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.CouponCashbackDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.CouponFeeProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.DepositFeeProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.EmailDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.GuestListDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.InvoiceFeeDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.MileageDeductDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.PrimeBenefitDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.PromotionDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.RedPacketDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.RewardFeeProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.RoomFeeDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.SpecialPromotionDetailProvider;
import ctrip.android.hotel.order.orderbooking.detailinfo.TaxServiceFeeDetailProvider;
import ctrip.android.hotel.view.common.tools.HotelUtils;

import java.util.ArrayList;

/**
 * 费用明细项注册器
 * 统一管理所有要展示的费用细目，包含默认项与按价格展示样式区分的费用项
 */
public class FeeItemRegistry {
    /**
     * Filled once in the constructor; getDefaultItems returns this list itself, so changes made by
     * a caller affect later calls.
     */
    private final ArrayList<FeeItemProvider> defaultItems = new ArrayList<FeeItemProvider>();
    /**
     * Reused across calls: getItems clears and refills it, so a list returned earlier changes when
     * getItems runs again.
     */
    private final ArrayList<FeeItemProvider> priceItems = new ArrayList<FeeItemProvider>();

    public FeeItemRegistry() {
        // Guest list, contact phone and email rows are appended after the fee group in this order.
        defaultItems.add(new GuestListDetailProvider());
        defaultItems.add(new ContactPhoneDetailProvider());
        defaultItems.add(new EmailDetailProvider());
    }

    public ArrayList<FeeItemProvider> getDefaultItems() {
        // When ASMUtils.getInterface yields a handler for this key and index, its result replaces
        // the stored list.
        if (ASMUtils.getInterface("bd76f4cbe641f7fa736f4ca101aabea4", 1) != null) {
            return (ArrayList<FeeItemProvider>) ASMUtils.getInterface("bd76f4cbe641f7fa736f4ca101aabea4", 1).accessFunc(1, new Object[]{}, this);
        }
        return defaultItems;
    }

    public ArrayList<FeeItemProvider> getItems(boolean isOverseasOrder) {
        // When a handler exists for this key and index, it supplies the provider list instead.
        if (ASMUtils.getInterface("bd76f4cbe641f7fa736f4ca101aabea4", 2) != null) {
            return (ArrayList<FeeItemProvider>) ASMUtils.getInterface("bd76f4cbe641f7fa736f4ca101aabea4", 2).accessFunc(2, new Object[]{new Byte(isOverseasOrder ? (byte) 1 : (byte) 0)}, this);
        }
        // New provider instances are created on every call, after the old ones are removed.
        priceItems.clear();
        // The style depends on whether the order is overseas; HotelUtils.isNewPriceDisplayStyle
        // decides the style.
        boolean isNewStyle = HotelUtils.isNewPriceDisplayStyle(isOverseasOrder);

        // Both branches register the same providers in the same order, starting with room fee and
        // taxes. The new style adds RedPacketDetailProvider at the end.
        if (isNewStyle) {
            priceItems.add(new RoomFeeDetailProvider());
            priceItems.add(new TaxServiceFeeDetailProvider());
            priceItems.add(new CancelInsuranceFeeProvider());
            priceItems.add(new AccidentInsuranceFeeProvider());
            priceItems.add(new AdditionalOptionDetailProvider());
            priceItems.add(new DepositFeeProvider());
            priceItems.add(new InvoiceFeeDetailProvider());
            priceItems.add(new CouponFeeProvider());
            priceItems.add(new PrimeBenefitDetailProvider());
            priceItems.add(new PromotionDetailProvider());
            priceItems.add(new MileageDeductDetailProvider());
            priceItems.add(new RewardFeeProvider());
            priceItems.add(new SpecialPromotionDetailProvider());
            priceItems.add(new CouponCashbackDetailProvider());
            priceItems.add(new RedPacketDetailProvider());
        } else {
            priceItems.add(new RoomFeeDetailProvider());
            priceItems.add(new TaxServiceFeeDetailProvider());
            priceItems.add(new CancelInsuranceFeeProvider());
            priceItems.add(new AccidentInsuranceFeeProvider());
            priceItems.add(new AdditionalOptionDetailProvider());
            priceItems.add(new DepositFeeProvider());
            priceItems.add(new InvoiceFeeDetailProvider());
            priceItems.add(new CouponFeeProvider());
            priceItems.add(new PrimeBenefitDetailProvider());
            priceItems.add(new PromotionDetailProvider());
            priceItems.add(new MileageDeductDetailProvider());
            priceItems.add(new RewardFeeProvider());
            priceItems.add(new SpecialPromotionDetailProvider());
            priceItems.add(new CouponCashbackDetailProvider());
        }

        // The internal list is returned, not a copy.
        return priceItems;
    }
}
