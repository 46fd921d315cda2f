/*
 * Shows a cashback row and its summary for a room with a positive red packet price. shouldShow
 * checks the whole chain of nested fields before anything else reads them. createView and
 * createInfo then take the amount from getRedPacketPrice and the currency text from
 * getCurrencyText, which formats the red packet price's own currency.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;

import java.util.ArrayList;

public class RedPacketItem extends PriceItem {
    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 1).accessFunc(1, new Object[]{model}, this)).booleanValue();
        }
        // Each link is checked for null before the next one is read, and a value of zero or below
        // hides the row.
        return model != null &&
                model.redPacketInfo != null &&
                model.redPacketInfo.redPacketPrice != null &&
                model.redPacketInfo.redPacketPrice.price != null &&
                model.redPacketInfo.redPacketPrice.price.priceValue > 0;
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 2) != null) {
            return (View) ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 2).accessFunc(2, new Object[]{room, arrayList, resolver}, this);
        }

        if (!shouldShow(room)) {
            return null;
        }

        String currency = getCurrencyText(room);
        String title = "专属优惠返现";
        // Example: currency text C and display value 30 give 返C30, with 返 and C passed for
        // highlighting.
        String content = "返" + currency + getRedPacketPrice(room).price.getPriceValueForDisplay();
        return createRow(title, buildHighlightedText(content, "返", currency));
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 3).accessFunc(3, new Object[]{room, arrayList, resolver}, this);
        }

        if (!shouldShow(room)) {
            return null;
        }

        PriceItemInfo info = new PriceItemInfo();
        info.primaryPrice.currency = getCurrencyText(room);
        // No label is set here, unlike the coupon rows, and status 2 is the same as
        // DelayCouponItem's cashback info.
        info.primaryPrice.price = getRedPacketPrice(room).price;
        info.status = 2;
        return info;
    }

    private HotelTinyPrice getRedPacketPrice(HotelPriceDetailDialog.RoomPriceModel room) {
        if (ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 4) != null) {
            return (HotelTinyPrice) ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 4).accessFunc(4, new Object[]{room}, this);
        }
        // Once shouldShow has passed, redPacketInfo is non-null, so the empty HotelTinyPrice
        // fallback matters only for callers that skip that check.
        return room.redPacketInfo != null ? room.redPacketInfo.redPacketPrice : new HotelTinyPrice();
    }

    private String getCurrencyText(HotelPriceDetailDialog.RoomPriceModel room) {
        if (ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 5) != null) {
            return (String) ASMUtils.getInterface("3bc6025c220f158e69cfad61a661e37f", 5).accessFunc(5, new Object[]{room}, this);
        }
        return HotelUtil.getFormatCurrency(getRedPacketPrice(room).currency);
    }


}
