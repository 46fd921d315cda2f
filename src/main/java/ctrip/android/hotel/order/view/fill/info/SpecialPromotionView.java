/*
 * Shows a special-promotion row on the order fill page from
 * orderCache.expensesViewModel.specialPromotion: a title, an amount with a method tag, and an
 * optional remark. hasValidData keeps the section only when the promotion's total amount has
 * display text other than "0". createView inflates the layout into the inherited contentView and
 * runs the three bind steps, which refreshView repeats in the same order. The amount is drawn one
 * of two ways: if the layout has a HotelLabelView, the method becomes a label drawable beside the
 * price; if not, the method word is written into the text. Each method except the constructor
 * first offers its call to ASMUtils.getInterface and returns early when a replacement exists.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.view.common.widget.label.HotelLabelDrawable;
import ctrip.android.hotel.view.common.widget.label.HotelLabelView;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.StringUtil;

import java.util.List;

public class SpecialPromotionView extends BaseFillSection {

    /**
     * Fully qualified class name, returned by getSummary.
     */
    public static final String TAG = SpecialPromotionView.class.getName();

    public SpecialPromotionView(CtripServiceFragment baseFragment,
            BaseHotelOrderCacheBean orderCache, ItemCallback handler) {
        super(baseFragment, orderCache, handler);
    }

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 1) != null) {
            return (Boolean) ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 1).accessFunc(1, new Object[0], this);
        }
        // Every link down to totalAmount must be non-null and its display value non-empty. Only
        // the exact string "0" is rejected, so a value such as "0.00" still counts as valid.
        if (orderCache != null
                && orderCache.expensesViewModel != null
                && orderCache.expensesViewModel.specialPromotion != null
                && orderCache.expensesViewModel.specialPromotion.totalAmount != null
                && !StringUtil.isEmpty(orderCache.expensesViewModel.specialPromotion.totalAmount
                .getPriceValueForDisplay())
                && !"0".equals(orderCache.expensesViewModel.specialPromotion.totalAmount
                .getPriceValueForDisplay())) {
            return true;
        }
        return false;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        if (ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 2) != null) {
            return (View) ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 2).accessFunc(2, new Object[]{inflater, parent}, this);
        }

        // The inflated row is stored in contentView before binding because each bind step reads
        // that field rather than taking a parameter.
        contentView = inflater.inflate(990052501, parent, false);
        bindTitle();
        bindAmount();
        bindRemark();
        return contentView;
    }

    private void bindTitle() {
        if (ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 3) != null) {
            ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 3).accessFunc(3, new Object[0], this);
            return;
        }
        if (contentView == null) {
            return;
        }
        // The title is hidden first so it stays hidden when there is no promotion; when a
        // promotion exists the title is shown even if it is empty.
        TextView tips = (TextView) contentView.findViewById(2131624183);
        if (tips != null) {
            tips.setVisibility(View.GONE);
            if (orderCache != null && orderCache.expensesViewModel != null
                    && orderCache.expensesViewModel.specialPromotion != null) {
                tips.setText(orderCache.expensesViewModel.specialPromotion.title);
                tips.setVisibility(View.VISIBLE);
            }
        }
    }

    private void bindAmount() {
        if (ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 4) != null) {
            ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (contentView == null || orderCache == null || orderCache.expensesViewModel == null
                || orderCache.expensesViewModel.specialPromotion == null
                || orderCache.expensesViewModel.specialPromotion.totalAmount == null) {
            return;
        }
        TextView amount = (TextView) contentView.findViewById(990446038);
        // rmb is a string resource placed before the displayed amount in both branches below.
        String rmb = contentView.getContext().getString(906625908);
        if (contentView.findViewById(990446114) != null) {
            HotelLabelView hotelLabelView = (HotelLabelView) contentView.findViewById(990446114);
            // LABEL_DRAWABLE_LIST is a static list on HotelSaleTagHolder, so it is cleared here
            // before reuse, dropping any labels an earlier caller left in it.
            List<Drawable> labelDrawables = HotelSaleTagHolder.LABEL_DRAWABLE_LIST;
            labelDrawables.clear();
            // Method 1 adds a 立减 tag and method 2 a 返现 tag, both with code 20203. Any other method
            // leaves the list empty.
            if (orderCache.expensesViewModel.specialPromotion.method == 1) {
                HotelTagViewModel hotelTagViewModel = HotelSaleTagHolder.createHotelTagViewModel("立减", "20203");
                HotelLabelDrawable hotelLabelDrawable = HotelSaleTagHolder.fetchLabelDrawable(HotelLabelDrawable.class);
                hotelLabelDrawable.setLabelModel(hotelTagViewModel);
                labelDrawables.add(hotelLabelDrawable);
            }
            if (orderCache.expensesViewModel.specialPromotion.method == 2) {
                HotelTagViewModel hotelTagViewModel = HotelSaleTagHolder.createHotelTagViewModel("返现", "20203");
                HotelLabelDrawable hotelLabelDrawable = HotelSaleTagHolder.fetchLabelDrawable(HotelLabelDrawable.class);
                hotelLabelDrawable.setLabelModel(hotelTagViewModel);
                labelDrawables.add(hotelLabelDrawable);
            }
            // With an empty list the label view is not refreshed, so it keeps any drawables set on
            // an earlier bind.
            if (labelDrawables.size() > 0) {
                hotelLabelView.refreshLeftLabelDrawables(labelDrawables);
            }
            amount.setText(rmb + orderCache.expensesViewModel.specialPromotion.totalAmount.getPriceValueForDisplay());
        } else {
            // Without the label view the method is spelled into the text: method 1 with display
            // value "30" gives 下单立减, then rmb, then "30". For any other method only 下单 is shown.
            StringBuilder amountValue = new StringBuilder("下单");
            if (orderCache.expensesViewModel.specialPromotion.method == 1) {
                amountValue.append("立减").append(rmb)
                        .append(orderCache.expensesViewModel.specialPromotion.totalAmount.getPriceValueForDisplay());
            }
            if (orderCache.expensesViewModel.specialPromotion.method == 2) {
                amountValue.append("返现").append(rmb)
                        .append(orderCache.expensesViewModel.specialPromotion.totalAmount.getPriceValueForDisplay());
            }
            amount.setText(amountValue);
            amount.setVisibility(View.VISIBLE);
        }

    }

    private void bindRemark() {
        if (ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 5) != null) {
            ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (contentView == null || orderCache == null || orderCache.expensesViewModel == null
                || orderCache.expensesViewModel.specialPromotion == null) {
            return;
        }
        TextView remark = (TextView) contentView.findViewById(990446093);
        if (remark != null) {
            // The remark is shown only when non-empty. The text is still set either way, so a
            // later empty remark clears the old text.
            remark.setVisibility(StringUtil.isEmpty(orderCache.expensesViewModel.specialPromotion.remark) ?
                    View.GONE : View.VISIBLE);
            remark.setText(orderCache.expensesViewModel.specialPromotion.remark);
        }
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 6) != null) {
            ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Rebinds all three parts against the existing contentView, and each step returns early if
        // contentView is null.
        bindTitle();
        bindAmount();
        bindRemark();
    }

    @Override
    public String getSummary() {
        if (ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 7) != null) {
            return (String) ASMUtils.getInterface("418ea2ee81334df726939a0b0a8764b7", 7).accessFunc(7, new Object[0], this);
        }
        // The summary is the class name, not any promotion content.
        return TAG;
    }
}
