/*
 * Produces the insurance row of the price breakdown. shouldShow gates both the row view and the
 * PriceItemInfo on three model conditions. The view pairs the gift note with a total price taken
 * from one of two insurance objects. The info picks which model prices fill its primary and
 * secondary slots.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class InsurancePriceItem extends PriceItem {

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("73495da3e210023d8e9b5f70707442b5", 1) != null) {
            return (boolean) ASMUtils.getInterface("73495da3e210023d8e9b5f70707442b5", 1).accessFunc(1, new Object[]{roomPriceModel}, this);
        }
        // All three must hold: hasDeduct, hasBonus, and an accident price above zero. A price of 0
        // hides the row.
        return roomPriceModel != null && (roomPriceModel.hasDeduct &&
                roomPriceModel.accidentPrice.price.priceValue > 0 &&
                roomPriceModel.hasBonus);
    }

    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel roomPriceModel, ArrayList<String> tagList
            , PriceDetailSections.SectionItemResolver sectionItemResolver) {
        if (ASMUtils.getInterface("73495da3e210023d8e9b5f70707442b5", 2) != null) {
            return (View) ASMUtils.getInterface("73495da3e210023d8e9b5f70707442b5", 2).accessFunc(2, new Object[]{roomPriceModel,tagList,sectionItemResolver}, this);
        }
        if (roomPriceModel == null || !shouldShow(roomPriceModel)) {
            return null;
        }

        // A null or empty note becomes an empty string, so the badge shows blank text.
        String giftNote = StringUtil.emptyOrNull(roomPriceModel.giftNote) ? "" : roomPriceModel.giftNote;

        // The insurance list picks the source: with one or more entries the total comes from
        // accidentInsurance, and with none it comes from accidentInsuranceInfo.
        SpannableStringBuilder finalPrice = roomPriceModel.accidentInsurance.insuranceList.size() > 0 ? roomPriceModel.accidentInsurance.getDisplayTotalPrice(context)
                : roomPriceModel.accidentInsuranceInfo.getDisplayTotalPrice(context);

        return createBadgeRow(giftNote, finalPrice, false);
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel roomPriceModel, ArrayList<String> tagList
            , PriceDetailSections.SectionItemResolver sectionItemResolver) {
        if (ASMUtils.getInterface("73495da3e210023d8e9b5f70707442b5", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("73495da3e210023d8e9b5f70707442b5", 3).accessFunc(3, new Object[]{roomPriceModel,tagList,sectionItemResolver}, this);
        }
        if (roomPriceModel == null || !shouldShow(roomPriceModel)) {
            return null;
        }

        PriceItemInfo info = new PriceItemInfo();

        // With an additional fee, accidentPriceInfo is primary and accidentPrice is secondary.
        // Otherwise accidentPrice is primary and secondary keeps the empty model from the
        // constructor. Both slots hold the model's own objects, so a later merge into this info
        // changes them.
        if (roomPriceModel.hasAdditionalFee) {
            info.primaryPrice = roomPriceModel.accidentPriceInfo;
            info.secondaryPrice = roomPriceModel.accidentPrice;
        } else {
            info.primaryPrice = roomPriceModel.accidentPrice;
        }

        // The value 4 is OR-ed into flags only when the chosen primary is above zero. In the fee
        // case this depends on accidentPriceInfo, which shouldShow does not check.
        if ( info.primaryPrice != null && info.primaryPrice.price.priceValue > 0) {
            info.flags |= 4;

        }

        return info;
    }
}
