/*
 * Builds a row that shows the model's points amount and produces no price info. It does not
 * override shouldShow and tests the amount itself. Both methods first defer to a dispatch
 * interface for their index when one is registered.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;

import java.util.ArrayList;

public class PointsRow extends PriceItem {
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel viewModel,
                            ArrayList<String> taskIdList,
                            SectionItemResolver resolver) {
        if (ASMUtils.getInterface("abac31621fa522c43a1d859302811010", 1) != null) {
            return (View) ASMUtils.getInterface("abac31621fa522c43a1d859302811010", 1)
                    .accessFunc(1, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        // A null model, or a points amount of zero or less, yields no row.
        if (viewModel == null || viewModel.pointsAmount <= 0) {
            return null;
        }
        
        // The value is the count followed by the points unit, so 200 becomes "200积分".
        return createRow("积分", new SpannableStringBuilder(viewModel.pointsAmount + "积分"));
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel viewModel,
                                     ArrayList<String> taskIdList,
                                     SectionItemResolver resolver) {
        if (ASMUtils.getInterface("abac31621fa522c43a1d859302811010", 2) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("abac31621fa522c43a1d859302811010", 2)
                    .accessFunc(2, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        // Without a dispatched override, createInfo always returns null.
        return null;
    }
}
