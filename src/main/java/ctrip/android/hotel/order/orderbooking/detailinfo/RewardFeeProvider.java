/*
 * Builds the room-reward row for the booking fee detail. buildItems wraps the result of
 * buildRewardItem in a one-element list. buildRewardItem reads the selected room reward from the
 * promotions model and, for two-price orders, shows both its own currency and a CNY equivalent.
 * Rewards whose main amount is not above zero yield null.
 */
package ctrip.android.hotel.order.orderbooking.detailinfo;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.fee.FeeItemProvider;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;

import java.util.ArrayList;

/**
 * 房间奖励费用项提供
 */
public class RewardFeeProvider implements FeeItemProvider {
    @Override
    public ArrayList<HotelOrderAdditionalDetailInfoModel> buildItems(OrderBookingViewModel model) {
        // When ASMUtils.getInterface yields a handler for this key and index, the call is
        // delegated to its accessFunc.
        if (ASMUtils.getInterface("ccefe809f42e956c43a50dc895a97f4b", 1) != null) {
            return (ArrayList<HotelOrderAdditionalDetailInfoModel>) ASMUtils.getInterface("ccefe809f42e956c43a50dc895a97f4b", 1).accessFunc(1, new Object[]{model}, this);
        }
        ArrayList<HotelOrderAdditionalDetailInfoModel> items = new ArrayList<>();
        HotelOrderAdditionalDetailInfoModel rewardItem = buildRewardItem(model);
        items.add(rewardItem);
        return items;
    }

    /**
     * 构造奖励项
     */
    private HotelOrderAdditionalDetailInfoModel buildRewardItem(OrderBookingViewModel model) {
        // When a handler exists for this key and index, row building is delegated to it.
        if (ASMUtils.getInterface("ccefe809f42e956c43a50dc895a97f4b", 2) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("ccefe809f42e956c43a50dc895a97f4b", 2).accessFunc(2, new Object[]{model}, this);
        }
        if (model == null) {
            return null;
        }
        if (model.getPromotionsModel() == null) {
            return null;
        }

        // Whether the order is overseas is taken here from the two-price flag, which requires the
        // fee view model to be present.
        boolean isOverseatOrder = model.getFeeViewModel().isNeedShowTwoPrice();
        HotelOrderAdditionalDetailInfoModel rewardItem = new HotelOrderAdditionalDetailInfoModel();

        HotelTinyPriceViewModel itemAmountPrice = new HotelTinyPriceViewModel();
        HotelTinyPriceViewModel cNYAmountPrice = new HotelTinyPriceViewModel();
        // Overseas: the main amount is the reward amount in its own currency code, and a separate
        // CNY amount is kept for the hint. Otherwise the CNY amount itself is the main figure in
        // RMB and the hint stays unset. getSelectedRoomRewardEntity must be non-null in both
        // branches.
        if (isOverseatOrder) {
            itemAmountPrice.price.priceValue = model.getPromotionsModel().getSelectedRoomRewardEntity().amount.priceValue;
            itemAmountPrice.currency = model.getPromotionsModel().getSelectedRoomRewardEntity().currencyCode;
            cNYAmountPrice.price.priceValue = model.getPromotionsModel().getSelectedRoomRewardEntity().cNYAmount.priceValue;
            cNYAmountPrice.currency = "RMB";
        } else {
            itemAmountPrice.price.priceValue = model.getPromotionsModel().getSelectedRoomRewardEntity().cNYAmount.priceValue;
            itemAmountPrice.currency = "RMB";
        }
        // 金额不大于0时不展示
        if (itemAmountPrice != null && itemAmountPrice.price.priceValue > 0) {
            String itemAmount = "";
            String cnyAmount = "";
            if (itemAmountPrice != null && itemAmountPrice.price.priceValue > 0) {
                itemAmount = HotelUtil.getFormatCurrency(itemAmountPrice.currency) + itemAmountPrice.price.getPriceValueForDisplay();
            }
            // The CNY hint is added only for overseas orders with a positive CNY amount.
            if (cNYAmountPrice != null && cNYAmountPrice.price.priceValue > 0 && isOverseatOrder) {
                cnyAmount = "(约 -" + HotelUtil.getFormatCurrency(cNYAmountPrice.currency) + cNYAmountPrice.price.getPriceValueForDisplay() + ")";
            }
            rewardItem.name = PayDetailBuilder.DetailLabels.rewardLabel;
            // The value reads "-" plus the formatted main amount, then for overseas orders "(约 -"
            // plus the formatted RMB amount and ")". For example, display texts 10 and 70 give
            // "-<cur>10(约 -<rmb>70)".
            rewardItem.value = "-" + itemAmount + cnyAmount;
            return rewardItem;
        } else {
            return null;
        }
    }
}
