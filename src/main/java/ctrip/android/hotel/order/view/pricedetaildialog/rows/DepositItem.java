/*
 * Adds a deposit row to the price detail dialog when the room carries a positive
 * totalPriceOverride. The row shows the amount from room.getTotalPrice() and a refund note whose
 * wording depends on the inherited position. createView and createInfo both return null when
 * shouldShow fails.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;

import java.util.ArrayList;

public class DepositItem extends PriceItem {
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("b89df64d1edf1d145528350c8343e751", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("b89df64d1edf1d145528350c8343e751", 1).accessFunc(1, new Object[]{model}, this)).booleanValue();
        }
        // A null override, or a price of zero or less, hides the row.
        return model != null && model.totalPriceOverride != null &&
                model.totalPriceOverride.price.priceValue > 0;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("b89df64d1edf1d145528350c8343e751", 2) != null) {
            return (View) ASMUtils.getInterface("b89df64d1edf1d145528350c8343e751", 2).accessFunc(2, new Object[]{room, arrayList, resolver}, this);
        }
        if (!shouldShow(room)) {
            return null;
        }
        // Position 5 selects the 离店后原路退还 wording, and any other position gets 将在离店时退还至原帐户.
        return createBadgeRow(
                position == 5 ? "押金(离店后原路退还)" : "押金(将在离店时退还至原帐户)",
                formatPrice(room.getTotalPrice()),
                false
        );
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("b89df64d1edf1d145528350c8343e751", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("b89df64d1edf1d145528350c8343e751", 3).accessFunc(3, new Object[]{room, arrayList, resolver}, this);
        }
        if (!shouldShow(room)) {
            return null;
        }
        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice = room.getTotalPrice();
        if (room.hasAdditionalFee) {
            // The bonus price info becomes the secondary value only when the room has an
            // additional fee.
            info.secondaryPrice = room.bonusPriceInfo;
        }
        if (info.primaryPrice != null && info.primaryPrice.price.priceValue > 0) {
            // Bit 8 is ORed into flags, so any flags already set are kept, and it is set only when
            // the total has a positive value.
            info.flags |= 8;
        }
        return info;
    }
}
