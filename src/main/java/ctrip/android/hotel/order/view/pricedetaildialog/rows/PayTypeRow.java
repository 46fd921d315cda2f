/*
 * Builds the deduction row for the order's pay type. It shows deductPriceInfo as a minus amount
 * for PP orders and as a rebate amount for any other pay type. shouldShow gates both the view and
 * the info on a positive deduction value, and checkCondition rejects only one title. Each method
 * first defers to a dispatch interface for its index when one is registered.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripBaseApplication;

import java.util.ArrayList;

public class PayTypeRow extends PriceItem {
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel viewModel,
                            ArrayList<String> taskIdList,
                            SectionItemResolver resolver) {
        if (ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 2) != null) {
            return (View) ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 2)
                    .accessFunc(2, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        // isPayType is true only for HotelPayTypeEnum.PP, and it picks the leading sign for the
        // whole text.
        boolean isPayType = viewModel.payType == HotelPayTypeEnum.PP;
        String title = CtripBaseApplication.getInstance().getResources().getString(906625875);
        // The text is prefix, then formatted currency, then display value: a PP order with a
        // display value of 30 reads "-" plus currency plus "30", any other pay type reads "返" plus
        // currency plus "30". The prefix and the currency are also passed separately to
        // buildHighlightedText.
        SpannableStringBuilder highlightedText = buildHighlightedText(
                ((isPayType ? "-" : "返") +
                        HotelUtil.getFormatCurrency(viewModel.deductPriceInfo.currency) +
                        viewModel.deductPriceInfo.price.getPriceValueForDisplay()),
                (isPayType ? "-" : "返"), 
                HotelUtil.getFormatCurrency(viewModel.deductPriceInfo.currency));
        return createRow(title, highlightedText);
    }

    @Override
    public boolean checkCondition(String title, HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 3) != null) {
            return (Boolean) ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 3)
                    .accessFunc(3, new Object[]{title, viewModel}, this);
        }
        // A title equal to 离店可获 makes this row fail; any other title, null included, passes.
        if ("离店可获".equals(title)) {
            return false;
        }
        return true;
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel viewModel,
                                     ArrayList<String> taskIdList,
                                     SectionItemResolver resolver) {
        if (ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 4) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 4)
                    .accessFunc(4, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice = viewModel.deductPriceInfo;
        // deductPriceAlt becomes the secondary price only under hasAdditionalFee.
        if (viewModel.hasAdditionalFee) {
            info.secondaryPrice = viewModel.deductPriceAlt;
        }
        return info;
    }
    
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 1) != null) {
            return (Boolean) ASMUtils.getInterface("05d0d7139ee56f3465c731354caa915e", 1)
                    .accessFunc(1, new Object[]{viewModel}, this);
        }
        // On any non-null model, deductPriceInfo and its price must be non-null; a value of 0 or
        // below hides the row.
        return viewModel != null && viewModel.deductPriceInfo.price.priceValue > 0;
    }
}
