/*
 * Builds the row for the extra payment made when joining a cashback plan, and shows it only when
 * the model has cashback with a positive amount. The view styles a resource label followed by the
 * amount, and the info object carries the same label as its currency with the amount scaled by
 * 100. Each method first defers to a dispatch interface for its index when one is registered.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;

import java.util.ArrayList;

public class ExtraPayRow extends PriceItem {
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel viewModel,
                            ArrayList<String> taskIdList,
                            SectionItemResolver resolver) {
        if (ASMUtils.getInterface("8923a0e27892947d1b65a9caab8de1df", 2) != null) {
            return (View) ASMUtils.getInterface("8923a0e27892947d1b65a9caab8de1df", 2)
                    .accessFunc(2, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        String extraPayLabel = CtripBaseApplication.getInstance().getResources().getString(906625908);
        // The value text is the resource label directly followed by cashbackAmount, so a
        // cashbackAmount of 5 yields the label with 5 appended.
        SpannableStringBuilder highlightedText = new SpannableStringBuilder(extraPayLabel + viewModel.cashbackAmount);
        TextAppearanceSpan span = new TextAppearanceSpan(context, 906690935);
        // Only the label part, from 0 to its length, gets the text appearance span, so the amount
        // after it keeps the default style.
        highlightedText.setSpan(span, 0, extraPayLabel.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The row title is a fixed string, and the styled label with its amount goes in as the
        // row's value.
        return createBadgeRow("加入满10送1计划额外支付", highlightedText, false);
    }

    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel viewModel,
                                     ArrayList<String> taskIdList,
                                     SectionItemResolver resolver) {
        if (ASMUtils.getInterface("8923a0e27892947d1b65a9caab8de1df", 3) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("8923a0e27892947d1b65a9caab8de1df", 3)
                    .accessFunc(3, new Object[]{viewModel, taskIdList, resolver}, this);
        }
        if (!shouldShow(viewModel)) {
            return null;
        }
        PriceItemInfo info = new PriceItemInfo();
        // primaryPrice is written in place rather than replaced, so it and its price must already
        // be non-null after PriceItemInfo is constructed.
        info.primaryPrice.currency = HotelUtils.getString(906625908);
        // The amount is scaled by 100: a cashbackAmount of 5 is stored as a priceValue of 500.
        info.primaryPrice.price.priceValue = viewModel.cashbackAmount * 100;
        return info;
    }

    @Override
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel viewModel) {
        if (ASMUtils.getInterface("8923a0e27892947d1b65a9caab8de1df", 1) != null) {
            return (Boolean) ASMUtils.getInterface("8923a0e27892947d1b65a9caab8de1df", 1)
                    .accessFunc(1, new Object[]{viewModel}, this);
        }
        // 加入满10送1计划额外支付
        return viewModel != null && viewModel.hasCashback && viewModel.cashbackAmount > 0;
    }
}
