/*
 * Static helpers shared by fee providers and the detail builder: one formats a main price and an
 * optional converted price into a single fee row, the other appends a provider's rows to a target
 * list.
 */
package ctrip.android.hotel.order.orderbooking.fee;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FeeItemHelper {
    /**
     * 创建一个费用项
     * @param name 费用项名称
     * @param feePrice 费用金额（主货币）
     * @param convertPrice 费用金额（兑换货币）
     * @return 费用项
     */
    public static HotelOrderAdditionalDetailInfoModel createFeeItem(String name, HotelTinyPriceViewModel feePrice, HotelTinyPriceViewModel convertPrice) {
        // The method is static, so the delegated call passes null in place of an instance.
        if (ASMUtils.getInterface("6c2adfea13c588a3fa81d827b3a1c3ae", 1) != null) {
            return (HotelOrderAdditionalDetailInfoModel) ASMUtils.getInterface("6c2adfea13c588a3fa81d827b3a1c3ae", 1).accessFunc(1, new Object[]{name, feePrice, convertPrice}, null);
        }

        // 金额合法性校验，剔除非法的金额
        if (feePrice == null || feePrice.price.priceValue <= 0) {
            return null;
        }

        HotelOrderAdditionalDetailInfoModel feeItem = new HotelOrderAdditionalDetailInfoModel();
        feeItem.name = name;
        feeItem.value = "";

        // 主货币信息
        String mainCurrency = HotelUtil.getFormatCurrency(feePrice.currency);
        String mainValue = feePrice.price.getPriceValueForDisplay();

        // 兑换货币信息，仅在金额大于0时取值
        String convertCurrency = "";
        String convertValue = "";
        // The converted price is used only when it exists and is above zero; otherwise both parts
        // stay empty and no hint is added.
        if (convertPrice != null && convertPrice.price.priceValue > 0) {
            convertCurrency = HotelUtil.getFormatCurrency(convertPrice.currency);
            convertValue = convertPrice.price.getPriceValueForDisplay();
        }

        // 拼接展示的价格字段，兑换货币字段需要判空
        String priceText = mainCurrency + mainValue;
        // The hint is added only when both the formatted currency and the value are non-empty. For
        // example, main "<cur>100" and converted "<cur2>15" give "<cur>100(约<cur2>15)".
        if (!StringUtil.emptyOrNull(convertCurrency) && !StringUtil.emptyOrNull(convertValue)) {
            priceText += "(约" + convertCurrency + convertValue + ")";
        }

        feeItem.value = priceText;
        return feeItem;
    }

    /**
     * 添加费用列表
     * @param detailInfoList 目标费用列表
     * @param items 待添加的费用项
     */
    public static void addAllItems(List<HotelOrderAdditionalDetailInfoModel> detailInfoList, ArrayList<HotelOrderAdditionalDetailInfoModel> items) {
        if (ASMUtils.getInterface("6c2adfea13c588a3fa81d827b3a1c3ae", 2) != null) {
            ASMUtils.getInterface("6c2adfea13c588a3fa81d827b3a1c3ae", 2).accessFunc(2, new Object[]{detailInfoList, items}, null);
            return;
        }
        // A null target or a null items list makes the call do nothing; elements inside items are
        // copied as they are.
        if (null == detailInfoList || null == items) {
            return; // 参数校验
        }
        detailInfoList.addAll(items);
    }
}
