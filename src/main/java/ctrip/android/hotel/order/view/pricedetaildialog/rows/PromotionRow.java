/*
 * Turns the model's list of special promotions into one vertical block of rows and one price info
 * that totals them. createView lays out one row per non-null promotion through
 * createPromotionView. createInfo adds one child info per promotion through addPromotionItem and
 * passes each totalAmount into a fresh PriceType for the parent, which is labeled as already
 * reduced. Both methods go through shouldShow, which also needs a context because the views are
 * built from it.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class PromotionRow extends PriceItem {
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel viewModel,
                            ArrayList<String> taskIdList,
                            SectionItemResolver resolver) {
        if (ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 2) != null) {
            return (View) ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 2)
                    .accessFunc(2, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        
        // The container is returned even when every promotion is null, in which case it has no
        // children.
        LinearLayout promotionContainer = new LinearLayout(context);
        promotionContainer.setOrientation(LinearLayout.VERTICAL);
        
        // Null entries are skipped, and rows appear in list order.
        for (SpecialPromotion promotion : viewModel.promotions) {
            if (promotion == null) {
                continue;
            }
            
            View promotionItem = createPromotionView(promotion);
            if (promotionItem != null) {
                promotionContainer.addView(promotionItem);
            }
        }
        
        return promotionContainer;
    }

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 1) != null) {
            return (Boolean) ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 1)
                    .accessFunc(1, new Object[]{viewModel}, this);
        }
        // The promotions list must be non-null, and it must be non-empty with a context present;
        // createInfo builds no views yet still returns null when context is missing.
        return viewModel != null && !viewModel.promotions.isEmpty() && context != null;
    }

    @Override
    public boolean checkCondition(String title, HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 3) != null) {
            return (Boolean) ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 3)
                    .accessFunc(3, new Object[]{title, viewModel}, this);
        }
        return true; // 优惠行默认通过所有条件检查
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel viewModel,
                                     ArrayList<String> taskIdList,
                                     SectionItemResolver resolver) {
        if (ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 4) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 4)
                    .accessFunc(4, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        
        PriceItemInfo info = new PriceItemInfo();
        // Each non-null promotion's totalAmount is passed to add on this fresh PriceType, which
        // then becomes the parent's price.
        PriceType totalAmount = new PriceType();
        
        for (SpecialPromotion promotion : viewModel.promotions) {
            if (promotion == null) {
                continue;
            }
            // Children are added in the same order, and skip the same null entries, as the amounts
            // passed to totalAmount.
            addPromotionItem(info, promotion);
            totalAmount.add(promotion.totalAmount);
        }
        
        // Currency is always formatted from "RMB" whatever the promotions hold, and status 1 is
        // set on the parent and on every child.
        info.primaryPrice.currency = HotelUtil.getFormatCurrency("RMB");
        info.primaryPrice.price = totalAmount;
        info.label = "已减";
        info.status = 1;
        
        return info;
    }
    
    private View createPromotionView(SpecialPromotion promotion) {
        if (ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 5) != null) {
            return (View) ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 5)
                    .accessFunc(5, new Object[]{promotion}, this);
        }
        // A null promotion returns null, which createView then leaves out of the container.
        if (promotion == null) {
            return null;
        }
        
        String formattedCurrency = HotelUtil.getFormatCurrency("RMB");
        String label = promotion.title;
        StringBuilder value = new StringBuilder("");
        // The value reads "-", then the formatted RMB currency, then the display amount, so a
        // total shown as 20 gives "-" plus currency plus "20"; the sign and the currency are also
        // passed to buildHighlightedText.
        value.append("-").append(formattedCurrency).append(promotion.totalAmount.getPriceValueForDisplay());
        
        return createRow(label, buildHighlightedText(value.toString(), "-", formattedCurrency));
    }

    private void addPromotionItem(PriceItemInfo parentInfo, SpecialPromotion promotion) {
        if (ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 6) != null) {
            ASMUtils.getInterface("1c60e76a9780b3f5377603c3b87e414e", 6)
                    .accessFunc(6, new Object[]{parentInfo, promotion}, this);
            return;
        }

        PriceItemInfo promotionItem = new PriceItemInfo();
        promotionItem.primaryPrice.currency = HotelUtil.getFormatCurrency("RMB");
        // The child holds the promotion's own totalAmount object, not a copy.
        promotionItem.primaryPrice.price = promotion.totalAmount;
        // barTitle is used as the child label when it is set; a null or empty barTitle falls back
        // to title.
        if(!StringUtil.emptyOrNull(promotion.barTitle)){
            promotionItem.label = promotion.barTitle;
        } else {
            promotionItem.label = promotion.title;
        }
        promotionItem.status = 1;
        // parentInfo.children is appended to directly, so it must already be non-null.
        parentInfo.children.add(promotionItem);
    }

}
