/*
 * Splits room.titleNote on pipes but produces no view and no summary. createView returns null
 * whether the note is missing, has fewer than two parts, or has more, and createInfo returns null,
 * unless a registered patch handler supplies a result.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class RemarkItem extends PriceItem {
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("34b49ca5153765a09de74ac28575b0bd", 1) != null) {
            return (View) ASMUtils.getInterface("34b49ca5153765a09de74ac28575b0bd", 1).accessFunc(1, new Object[]{room, arrayList, resolver}, this);
        }

        if (room == null || StringUtil.emptyOrNull(room.titleNote)) {
            return null;
        }

        // The pipe is escaped because split takes a regular expression, and an unescaped | would
        // split between every character.
        String[] titleNoteArray = room.titleNote.split("\\|");
        if (titleNoteArray.length < 2) {
            return null;
        }

        return null;
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel room, ArrayList<String> arrayList, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("34b49ca5153765a09de74ac28575b0bd", 2) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("34b49ca5153765a09de74ac28575b0bd", 2).accessFunc(2, new Object[]{room, arrayList, resolver}, this);
        }
        return null;
    }


}
