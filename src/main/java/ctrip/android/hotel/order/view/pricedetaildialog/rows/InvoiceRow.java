/*
 * Builds the invoice delivery fee row from the model's extraPrice when the model's deposit flag is
 * set. createView checks that flag and a non-empty display value itself, without calling
 * shouldShow. createInfo does use shouldShow, which checks only for a non-null model and the flag,
 * so info can be built for a blank display value that gets no view.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class InvoiceRow extends PriceItem {
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel viewModel,
                            ArrayList<String> taskIdList,
                            SectionItemResolver resolver) {
        if (ASMUtils.getInterface("8896077a6621fa97c6bda2599d6c2112", 2) != null) {
            return (View) ASMUtils.getInterface("8896077a6621fa97c6bda2599d6c2112", 2)
                    .accessFunc(2, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        // This path reads viewModel directly instead of going through shouldShow, so the model
        // must be non-null here; extraPrice and its price must be non-null too.
        if  (viewModel.hasDeposit &&
                !StringUtil.emptyOrNull(viewModel.extraPrice.price.getPriceValueForDisplay())) {

            return createBadgeRow("发票配送费", formatPrice(viewModel.extraPrice), false);
        }
        return null;
    }

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("8896077a6621fa97c6bda2599d6c2112", 1) != null) {
            return (Boolean) ASMUtils.getInterface("8896077a6621fa97c6bda2599d6c2112", 1)
                    .accessFunc(1, new Object[]{viewModel}, this);
        }
        // A null model or a cleared hasDeposit flag yields no info from createInfo.
        return viewModel != null && viewModel.hasDeposit;
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel viewModel,
                                     ArrayList<String> taskIdList,
                                     SectionItemResolver resolver) {
        if (ASMUtils.getInterface("8896077a6621fa97c6bda2599d6c2112", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("8896077a6621fa97c6bda2599d6c2112", 3)
                    .accessFunc(3, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        PriceItemInfo info = new PriceItemInfo();
        // The info holds the model's own extraPrice object, not a copy, so a change made through
        // either one is seen by both.
        info.primaryPrice = viewModel.extraPrice;
        return info;
    }
}
