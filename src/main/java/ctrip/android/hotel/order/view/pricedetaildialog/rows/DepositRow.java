/*
 * Builds the deposit row of the room price detail dialog and its matching price info. Each method
 * first looks up a dispatch interface by the class key and its own method index, and runs the
 * local body only when none is registered. createView and createInfo both gate on shouldShow, so
 * the row and its info appear under the same test, while checkCondition returns false unless an
 * override is dispatched.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;

import java.util.ArrayList;

public class DepositRow extends PriceItem {
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel viewModel,
                            ArrayList<String> taskIdList,
                            SectionItemResolver resolver) {
        // A non-null interface for index 2 takes over the whole call, receiving the three
        // arguments and this, and the local body below then never runs.
        if (ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 2) != null) {
            return (View) ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 2)
                    .accessFunc(2, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        
        // When protocolPayment exists and is either switched on or payable, the plain deposit
        // label is used; when it is null, or both flags are false, the label adds a note that the
        // deposit is refunded by the original route after departure.
        String text = (viewModel.protocolPayment != null && (viewModel.protocolPayment.switchOn || viewModel.protocolPayment.canPay)) ? 
                "房费担保金" : "房费担保金(担保金离店后原路退还)";
        return createBadgeRow(text, formatPrice(viewModel.depositPrice), false);
    }

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 1) != null) {
            return (Boolean) ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 1)
                    .accessFunc(1, new Object[]{viewModel}, this);
        }
        // Needs a non-null model with hasGift set and a positive insurance price; once hasGift is
        // true, insurancePrice and its price are read directly, so both must be non-null.
        return viewModel != null && 
               viewModel.hasGift && 
               (viewModel.insurancePrice.price.priceValue > 0);
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel viewModel,
                                     ArrayList<String> taskIdList,
                                     SectionItemResolver resolver) {
        if (ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 3)
                    .accessFunc(3, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice = viewModel.depositPrice;
        // The refund price becomes the secondary price only when hasAdditionalFee is set;
        // otherwise secondaryPrice is left as PriceItemInfo created it.
        if (viewModel.hasAdditionalFee) {
            info.secondaryPrice = viewModel.refundPrice;
        }
        return info;
    }

    @Override
    public boolean checkCondition(String title, HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 4) != null) {
            return (Boolean) ASMUtils.getInterface("c28cd1adc4bcf63f21f6d511e02015c3", 4)
                    .accessFunc(4, new Object[]{title, viewModel}, this);
        }
        // Without a dispatched override, this row never passes the title check.
        return false;
    }
}
