/*
 * Renders a points-deduction row on the order fill page from
 * orderCache.expensesViewModel.mileageInfo: a styled text line, a switch, and a tap target that
 * opens a points-rule popup. hasValidData gates the section on mileageInfo.isShow. createView
 * inflates the row and binds its text, switch and click, and refreshView rebinds the text and
 * switch on contentView. Toggling the switch writes isDeduct back into the shared MileageInfo and
 * asks the handler to react through onItemReady. Each method except the constructor first asks
 * ASMUtils.getInterface for a replacement under its own index; when one is returned, it forwards
 * its arguments there and skips its own body.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.basebusiness.utils.ResoucesUtils;
import ctrip.android.hotel.model.model.MileageInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.widget.PointsRuleAdapter;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Implements OnClickListener itself so bindClick can register this section as the listener for the
 * deduction text.
 */
public class MileageDeductView extends BaseFillSection implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // When ASMUtils returns an interface for index 1, the click is handed to it along with the
        // view and this, and the body below is skipped.
        if (ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 1) != null) {
            ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        // Only the deduction text view opens the rules popup, and a view without a Context is
        // ignored because PointsRuleAdapter is constructed from it.
        if (v.getId() == ctrip.android.hotel.order.R.id.f9d_points_deduct && v.getContext() != null) {
            PointsRuleAdapter pointsRuleAdapter = new PointsRuleAdapter(v.getContext());
            pointsRuleAdapter.showInCenter(v);
        }
    }

    public MileageDeductView(CtripServiceFragment baseFragment, BaseHotelOrderCacheBean orderCache, ItemCallback handler) {
        super(baseFragment, orderCache, handler);
    }

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 2) != null) {
            return (Boolean) ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 2).accessFunc(2, new Object[0], this);
        }
        // A null anywhere along orderCache, expensesViewModel or mileageInfo hides the section;
        // otherwise visibility follows isShow alone.
        return orderCache != null && orderCache.expensesViewModel != null
                && orderCache.expensesViewModel.mileageInfo != null && orderCache.expensesViewModel.mileageInfo.isShow;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        if (ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 3) != null) {
            return (View) ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 3).accessFunc(3, new Object[]{inflater, parent}, this);
        }
        // attachToRoot is false, so the row is returned unattached for the caller to place.
        View view = inflater.inflate(ctrip.android.hotel.order.R.layout.f9d_points_row, parent, false);
        bindDeduct(view);
        bindSwitch(view);
        bindClick(view);
        return view;
    }

    private void bindClick(View contentView) {
        if (ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 4) != null) {
            ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 4).accessFunc(4, new Object[]{contentView}, this);
            return;
        }
        if (contentView != null) {
            contentView.findViewById(ctrip.android.hotel.order.R.id.f9d_points_deduct).setOnClickListener(this);
        }
    }

    private void bindSwitch(View contentView) {
        if (ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 5) != null) {
            ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 5).accessFunc(5, new Object[]{contentView}, this);
            return;
        }
        if (contentView == null || orderCache == null || orderCache.expensesViewModel == null
                || orderCache.expensesViewModel.mileageInfo == null) {
            return;
        }
        // info is final so the listener below updates the same MileageInfo object that the order
        // cache holds.
        final MileageInfo info = orderCache.expensesViewModel.mileageInfo;
        CtripSimpleSwitch switchView = (CtripSimpleSwitch) contentView.findViewById(ctrip.android.hotel.order.R.id.f9d_points_switch);
        // the switch is hidden below the deduction threshold
        switchView.setVisibility(((orderCache.timestampL < info.deductMileageThreshold) ? View.GONE : View.VISIBLE));
        // The checked state comes from the model, so a rebind restores the choice already stored
        // in isDeduct.
        switchView.setChecked(info.isDeduct);
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("9abf9f0b860b4b25d212da566ebb498c", 1) != null) {
                    ASMUtils.getInterface("9abf9f0b860b4b25d212da566ebb498c", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // The shared model is written first, so any code the handler runs that reads
                // orderCache sees the new isDeduct.
                info.isDeduct = isChecked;
                if (handler != null) {
                    handler.onItemReady(MileageDeductView.this);
                }
                // Code 101140 is logged on every toggle, even when no handler is set.
                HotelActionLogUtil.logCode("101140");
            }
        });
    }

    private void bindDeduct(View contentView) {
        if (ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 6) != null) {
            ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 6).accessFunc(6, new Object[]{contentView}, this);
            return;
        }
        if (contentView == null || orderCache == null || orderCache.expensesViewModel == null
                || orderCache.expensesViewModel.mileageInfo == null || contentView.getContext() == null) {
            return;
        }
        MileageInfo info = orderCache.expensesViewModel.mileageInfo;
        // With no points amount or no price text, the method returns before touching the view, so
        // the text view keeps whatever it showed before.
        if (info.deductMileage == 0 || StringUtil.isEmpty(info.deductPrice)) {
            return;
        }
        TextView deductView = (TextView) contentView.findViewById(ctrip.android.hotel.order.R.id.f9d_points_deduct);
        SpannableStringBuilder sbBuilder = new SpannableStringBuilder();
        // At or above the threshold the line reads 用, points, 积分, 抵, the price label and the
        // price. For deductMileage 500 the first span covers indices 0 to 6 ("用500积分"), 抵 sits at
        // 6 to 7 and the label starts at 7.
        if (orderCache.timestampL >= info.deductMileageThreshold) {
            sbBuilder.append("用");
            sbBuilder.append(String.valueOf(info.deductMileage)).append("积分");
            sbBuilder.setSpan(new TextAppearanceSpan(contentView.getContext(), ctrip.android.hotel.order.R.style.hotel_black_size_12), 0, sbBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // Each later segment records its start index before appending, so its span covers only
            // the newly added characters.
            int start = sbBuilder.length();
            sbBuilder.append("抵").setSpan(new TextAppearanceSpan(contentView.getContext(), ctrip.android.hotel.order.R.style.order_booking_module_ticket_total_price_detail), start, sbBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int labelStart = sbBuilder.length();
            sbBuilder.append(contentView.getContext().getString(ctrip.android.hotel.order.R.string.WIPHL_Label_Price)).setSpan(new TextAppearanceSpan(contentView.getContext(), ctrip.android.hotel.order.R.style.order_booking_module_ticket_total_price), labelStart, sbBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int priceStart = sbBuilder.length();
            sbBuilder.append(info.deductPrice);
            // The price gets both bold and the total-price appearance over the same range.
            sbBuilder.setSpan(new StyleSpan(Typeface.BOLD), priceStart, sbBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sbBuilder.setSpan(new TextAppearanceSpan(contentView.getContext(), ctrip.android.hotel.order.R.style.order_booking_module_ticket_total_price), priceStart, sbBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        } else {
            // Below the threshold the line is the f9d_points_below_threshold string formatted with
            // timestampL and then the threshold, styled with hotel_black_size_12 across its full
            // length.
            sbBuilder.append(ResoucesUtils.getString(ctrip.android.hotel.order.R.string.f9d_points_below_threshold,
                    new Object[]{orderCache.timestampL,
                            info.deductMileageThreshold}));
            sbBuilder.setSpan(new TextAppearanceSpan(contentView.getContext(), ctrip.android.hotel.order.R.style.hotel_black_size_12), 0, sbBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (contentView.getContext().getResources() != null) {
            Drawable question = contentView.getContext().getResources().
                    getDrawable(ctrip.android.hotel.order.R.drawable.booking_check_mark);
            // setCompoundDrawables uses the drawable's bounds as given, so they are set first, as
            // a 19dp square converted to device pixels.
            question.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(19.0F), DeviceInfoUtil.getPixelFromDip(19.0F));
            deductView.setCompoundDrawables(null, null, question, null);
        }
        // The text is set last and only when none of the early returns above were taken.
        deductView.setText(sbBuilder);
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 7) != null) {
            ASMUtils.getInterface("32420905c63dffc750959ffb178c1c01", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Rebinds only the text and the switch; the click listener from the first bind stays in
        // place. Nothing happens while contentView is null.
        if (contentView != null) {
            bindDeduct(contentView);
            bindSwitch(contentView);
        }
    }
}
