/*
 * Builds the cash-back row of the price breakdown from one of two model prices: giftPrice when it
 * is above zero, otherwise giftCouponPrice when that is above zero. shouldShow accepts either one
 * and getPriceType applies this preference. createView and createInfo both go through
 * getPriceType, so the row text and the info describe the same price.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import ctrip.android.hotel.order.R;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.handle.PriceType;

import java.util.ArrayList;

public class RebatePriceItem extends PriceItem {

    /**
     * Reached only when giftPrice does not qualify, because callers test hasRebatePrice first.
     * giftCouponPrice is read directly, so it must be non-null then. A value of 0 counts as
     * absent.
     */
    private boolean hasIncentivePrice(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 1) != null) {
            return (boolean) ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 1).accessFunc(1, new Object[]{roomPriceModel}, this);
        }
        if (roomPriceModel.giftCouponPrice.priceValue <= 0) {
            return false;
        }
        return true;
    }

    private boolean hasRebatePrice(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 2) != null) {
            return (boolean) ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 2).accessFunc(2, new Object[]{roomPriceModel}, this);
        }
        // A null or non-positive gift price counts as no rebate.
        if (roomPriceModel.giftPrice == null || roomPriceModel.giftPrice.priceValue <= 0) {
            return false;
        }

        return true;
    }

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 3) != null) {
            return (boolean) ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 3).accessFunc(3, new Object[]{roomPriceModel}, this);
        }
        // Returns false for a null model before either helper runs, so createView and createInfo
        // can call it first without their own null checks.
        return roomPriceModel != null && (hasRebatePrice(roomPriceModel) || hasIncentivePrice(roomPriceModel));
    }

    private PriceType getPriceType(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 4) != null) {
            return (PriceType) ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 4).accessFunc(4, new Object[]{roomPriceModel}, this);
        }
        // giftPrice wins when both qualify; for example, giftPrice 20 and giftCouponPrice 15 yield
        // the price of 20.
        if (hasRebatePrice(roomPriceModel)) {
            return roomPriceModel.giftPrice;
        } else if (hasIncentivePrice(roomPriceModel)) {
            return roomPriceModel.giftCouponPrice;
        } else {
            return null;
        }
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel roomPriceModel, ArrayList<String> tagList, PriceDetailSections.SectionItemResolver sectionItemResolver) {
        if (ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 5) != null) {
            return (View) ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 5).accessFunc(5, new Object[]{roomPriceModel,tagList,sectionItemResolver}, this);
        }
        if (!shouldShow(roomPriceModel)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        // The symbol comes from app resources and is also the part that gets highlighted.
        String cny = CtripBaseApplication.getInstance().getResources().getString(R.string.MH_payment_RMB_symbol);
        PriceType priceType = getPriceType(roomPriceModel);
        if (priceType == null) {
            return null;
        }
        // The text is the one-character prefix, then the symbol, then the display value.
        // buildHighlightedText styles only the symbol; with a one-character symbol, the span
        // covers index 1 to 2.
        sb.append("返").append(cny).append(priceType.getPriceValueForDisplay());
        return createRow("返现", buildHighlightedText(sb.toString(), "返", cny));
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel roomPriceModel, ArrayList<String> tagList, PriceDetailSections.SectionItemResolver sectionItemResolver) {
        if (ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 6) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("22c806ae6707831ad41d07edb6c7ca0b", 6).accessFunc(6, new Object[]{roomPriceModel,tagList,sectionItemResolver}, this);
        }
        if (!shouldShow(roomPriceModel)) {
            return null;
        }

        PriceType priceType = getPriceType(roomPriceModel);
        if (priceType == null) {
            return null;
        }

        PriceItemInfo info = new PriceItemInfo();

        // The currency is the same resource symbol, read through HotelUtils. The price is the
        // model's own PriceType, not a copy, so merging into this info changes the model's value.
        info.primaryPrice.currency = HotelUtils.getString(R.string.MH_payment_RMB_symbol);
        info.primaryPrice.price = priceType;

        info.label = "返现";
        // secondaryPrice keeps the empty default from the constructor; only the label and this
        // status mark the row.
        info.status = 2;

        return info;
    }
}
