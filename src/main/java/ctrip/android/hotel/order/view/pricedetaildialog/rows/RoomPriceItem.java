/*
 * Builds the points row of the price breakdown when the model has hasRefund set and a positive
 * pointsPrice. The view shows insuranceNote as the badge text next to the formatted pointsPrice.
 * When an additional fee applies, the info puts pointsPriceAlt first and pointsPrice second.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class RoomPriceItem extends PriceItem {

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("e1e6f21376ab90a057ecbc736a3a16e0", 1) != null) {
            return (boolean) ASMUtils.getInterface("e1e6f21376ab90a057ecbc736a3a16e0", 1).accessFunc(1, new Object[]{roomPriceModel}, this);
        }
        // A null model gives false. Otherwise both hasRefund and a points value above zero are
        // needed, so a value of 0 hides the row.
        return roomPriceModel != null && (roomPriceModel.hasRefund && roomPriceModel.pointsPrice.price.priceValue > 0);
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel roomPriceModel, ArrayList<String> tagList
            , PriceDetailSections.SectionItemResolver sectionItemResolver) {
        if (ASMUtils.getInterface("e1e6f21376ab90a057ecbc736a3a16e0", 2) != null) {
            return (View) ASMUtils.getInterface("e1e6f21376ab90a057ecbc736a3a16e0", 2).accessFunc(2, new Object[]{roomPriceModel,tagList,sectionItemResolver}, this);
        }
        if (roomPriceModel == null || !shouldShow(roomPriceModel)) {
            return null;
        }

        SpannableStringBuilder finalPrice = new SpannableStringBuilder();
        String refundNote = "";
        // formatPrice needs the context set through setContext; it adds the currency prefix and
        // falls back to ¥.
        finalPrice = formatPrice(roomPriceModel.pointsPrice);

        // A null or empty note becomes an empty badge text.
        refundNote = StringUtil.emptyOrNull(roomPriceModel.insuranceNote) ? "" : roomPriceModel.insuranceNote;

        return createBadgeRow(refundNote, finalPrice, false);
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel roomPriceModel, ArrayList<String> tagList
            , PriceDetailSections.SectionItemResolver sectionItemResolver) {
        if (ASMUtils.getInterface("e1e6f21376ab90a057ecbc736a3a16e0", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("e1e6f21376ab90a057ecbc736a3a16e0", 3).accessFunc(3, new Object[]{roomPriceModel,tagList,sectionItemResolver}, this);
        }
        // No separate null check is needed, because shouldShow already returns false for a null
        // model.
        if (!shouldShow(roomPriceModel)) {
            return null;
        }

        PriceItemInfo info = new PriceItemInfo();

        // With an additional fee, pointsPriceAlt is primary and pointsPrice is secondary.
        // Otherwise pointsPrice is primary and secondary keeps the empty default. These are the
        // model's own objects, not copies.
        if (roomPriceModel.hasAdditionalFee) {
            info.primaryPrice = roomPriceModel.pointsPriceAlt;
            info.secondaryPrice = roomPriceModel.pointsPrice;
        } else {
            info.primaryPrice = roomPriceModel.pointsPrice;
        }

        // The value 4 is OR-ed into flags only when the primary is above zero. In the fee case
        // this depends on pointsPriceAlt, which shouldShow never checks.
        if ( info.primaryPrice != null && info.primaryPrice.price.priceValue > 0) {
            info.flags |= 4;
        }

        return info;
    }
}
