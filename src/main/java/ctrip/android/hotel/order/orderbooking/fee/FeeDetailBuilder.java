/*
 * Fills the payment info's detail list with either a consumption breakdown or a standard fee
 * breakdown. The constructor captures the booking view model and the payment info's detail list,
 * along with the consumption info from the create result. buildConsumptionDetails copies
 * server-provided sections and items into detail models, and falls back to buildFeeDetails when no
 * sections exist. buildFeeDetails asks the registry's providers, in order, to contribute rows.
 * Both builders clear the shared list first, so each call replaces any earlier output.
 */
package ctrip.android.hotel.order.orderbooking.fee;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.ConsumptionInfo;
import ctrip.android.hotel.model.model.ConsumptionSection;
import ctrip.android.hotel.model.model.ConsumptionSectionItem;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PaymentInfoViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;

import java.util.List;

public class FeeDetailBuilder {
    private final OrderBookingViewModel bookingViewModel;
    private final PaymentInfoViewModel paymentInfo;
    private final List<HotelOrderAdditionalDetailInfoModel> detailInfos;
    private final ConsumptionInfo consumptionInfo;
    private final FeeItemRegistry registry = new FeeItemRegistry();

    public FeeDetailBuilder(OrderBookingViewModel viewModel) {
        bookingViewModel = viewModel;
        paymentInfo = viewModel.getPayModel().getPaymentInfoViewModel();
        // detailInfos holds the same list object as the payment info, so the builders below change
        // what the payment view model exposes.
        detailInfos = paymentInfo.payDetailInfoModel.detailInfoList;
        // The constructor dereferences the pay model, payment info, its detail model and the
        // create result model, so all of them must be present.
        consumptionInfo = viewModel.getCreateResultModel().getConsumptionInfo();
    }

    /**
     * 消费明细信息是否可用
     */
    public boolean isConsumptionEnabled() {
        // When ASMUtils.getInterface yields a handler for this key and index, the answer comes
        // from its accessFunc.
        if (ASMUtils.getInterface("b97d43344f172124f75cd34d9c451d2c", 1) != null) {
            return (Boolean) ASMUtils.getInterface("b97d43344f172124f75cd34d9c451d2c", 1).accessFunc(1, new Object[]{}, this);
        }
        // The consumption detail is usable only when the info exists and is not flagged disabled.
        return consumptionInfo != null && !consumptionInfo.isDisable;
    }

    /**
     * 构建消费明细
     */
    public void buildConsumptionDetails() {
        if (ASMUtils.getInterface("b97d43344f172124f75cd34d9c451d2c", 2) != null) {
            ASMUtils.getInterface("b97d43344f172124f75cd34d9c451d2c", 2).accessFunc(2, new Object[]{}, this);
            return;
        }

        // With no consumption info or no sections, the standard fee breakdown is produced instead.
        if (consumptionInfo == null || HotelUtils.isListEmpty(consumptionInfo.section)) {
            buildFeeDetails(); // 降级到普通费用明细
            return;
        }

        // Clearing first makes the call replace, not append to, rows from any earlier build.
        detailInfos.clear();
        for (ConsumptionSection section : consumptionInfo.section) {
            if (null == section) {
                continue; // 跳过空的section
            }
            HotelOrderAdditionalDetailInfoModel sectionModel = new HotelOrderAdditionalDetailInfoModel();
            // A missing header leaves the section name unset, but the section is still shown if it
            // has items.
            if (section.header != null) {
                sectionModel.name = section.header.title;
            }
            // Sections without items are dropped entirely, even when they have a header.
            if (HotelUtils.isListEmpty(section.item)) {
                continue; // 跳过没有子项的section
            }
            for (ConsumptionSectionItem item : section.item) {
                if (null == item) {
                    continue; // 跳过空的item
                }
                HotelOrderAdditionalDetailInfoModel itemModel = new HotelOrderAdditionalDetailInfoModel();
                itemModel.name = item.title;
                itemModel.value = item.subTitle;
                // Each item becomes a child row of its section, with the title as name and the
                // subtitle as value.
                sectionModel.detailInfoList.add(itemModel);
            }
            detailInfos.add(sectionModel);
        }
    }

    /**
     * 构建普通费用明细
     */
    public void buildFeeDetails() {
        if (ASMUtils.getInterface("b97d43344f172124f75cd34d9c451d2c", 3) != null) {
            ASMUtils.getInterface("b97d43344f172124f75cd34d9c451d2c", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        // Clearing first makes repeated calls replace earlier rows.
        detailInfos.clear();

        // 构建费用明细主项
        HotelOrderAdditionalDetailInfoModel payDetailInfo = new HotelOrderAdditionalDetailInfoModel();
        payDetailInfo.name = "费用明细";
        payDetailInfo.detailInfoList.clear();

        // 添加费用项
        for (FeeItemProvider provider : registry.getItems(bookingViewModel.isOverseasOrder())) {
            if (null != provider) {
                FeeItemHelper.addAllItems(payDetailInfo.detailInfoList, provider.buildItems(bookingViewModel));
            }
        }
        // The fee group is added as one top-level entry before the default items.
        detailInfos.add(payDetailInfo);

        // 添加默认项
        for (FeeItemProvider provider : registry.getDefaultItems()) {
            if (null != provider) {
                FeeItemHelper.addAllItems(detailInfos, provider.buildItems(bookingViewModel));
            }
        }
    }
}
