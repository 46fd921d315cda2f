/*
 * Shows an urgent-arrival notice with a switch, built once in createView. The first guarantee
 * model flagged as urgent provides the text, and if none exists the whole view is hidden. The
 * switch starts checked only when the selected guarantee is urgent and the guarantee list does not
 * have exactly one entry. Toggling it calls HotelOrderFragmentV2.handleArriveTime with 0 when
 * checked and 1 when unchecked. hasValidData returns true and refreshView has no body of its own
 * beyond the ASMUtils check, so the view reflects the state it had at creation.
 */
package ctrip.android.hotel.order.view.fill.info;

import ctrip.android.hotel.order.R;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelRoomGuranteeViewModel;
import ctrip.android.hotel.order.view.fill.HotelOrderFragmentV2;
import ctrip.base.component.CtripServiceFragment;

public class UrgentArrivalSection extends BaseFillSection implements View.OnClickListener {

    public UrgentArrivalSection(CtripServiceFragment fragment, BaseHotelOrderCacheBean orderCache) {
        // No item callback is passed for this section.
        super(fragment, orderCache, null);
    }

    @Override
    public void onClick(View v) {
        // With no handler returned, clicks do nothing.
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 1) != null) {
            ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 1).accessFunc(1, new Object[]{v}, this);
        }
    }

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 2) != null) {
            return (boolean) ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 2).accessFunc(2, new Object[0], this);
        }
        // Always valid; whether anything is shown is decided by the visibility set in createView.
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 3) != null) {
            return (View) ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 3).accessFunc(3, new Object[]{inflater, container}, this);
        }
        // The container supplies layout parameters, but because attachToRoot is false the view is
        // not added to it.
        View v = inflater.inflate(R.layout.fill_layout_arrival_text, container, false);
        HotelRoomGuranteeViewModel urgentOrderModel = findUrgentOrderModel();
        v.setVisibility(urgentOrderModel == null ? View.GONE : View.VISIBLE);
        // Text and switch are bound even when the view is hidden; with a null model,
        // bindArrivalText returns without setting any text.
        bindArrivalText(v, urgentOrderModel);
        bindSwitch(v);
        return v;
    }

    private void bindArrivalText(View container, HotelRoomGuranteeViewModel urgentModel) {
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 4) != null) {
            ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 4).accessFunc(4, new Object[]{container, urgentModel}, this);
            return;
        }
        if (container == null ||
                urgentModel == null ||
                container.getContext() == null) {
            return;
        }
        // The first line is styled over its full length. With INCLUSIVE_EXCLUSIVE, text appended
        // at the end falls outside this span. For example, a 5-character time text gets a span
        // from 0 to 5, the newline goes at index 5, and charSequenceLen becomes 6.
        SpannableStringBuilder text = new SpannableStringBuilder(urgentModel.arrivalTimeText);
        text.setSpan(new TextAppearanceSpan(container.getContext(), R.style
                .hotel_order_fill_new_style_text_11_yellow), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        text.append("\n");
        int charSequenceLen = text.length();
        // This fixed second line takes the second style from charSequenceLen to the end.
        text.append("示例旅行将加急处理您的订单");
        text.setSpan(new TextAppearanceSpan(container.getContext(), R.style
                .hotel_order_fill_new_style_text_11_gary), charSequenceLen, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        TextView arrivalTime = container.findViewById(R.id.tv_arrival_text);
        if (arrivalTime != null) {
            arrivalTime.setText(text);
        }

    }

    private void bindSwitch(View container) {
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 5) != null) {
            ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 5).accessFunc(5, new Object[]{container}, this);
            return;
        }
        if (container == null) {
            return;
        }
        CtripSimpleSwitch switchView = container.findViewById(R.id.switch_arrival_btn);
        if (switchView == null) {
            return;
        }
        // The checked state is set before the listener is attached, so the initial value does not
        // trigger handleArriveTime.
        switchView.setChecked(isSwitchChecked());
        switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("a7e8dd022fbd91c70db7a94d48dcf634", 1) != null) {
                    // The boolean is passed to the handler as a Byte of 1 or 0.
                    ASMUtils.getInterface("a7e8dd022fbd91c70db7a94d48dcf634", 1).accessFunc(1, new Object[]{buttonView, Byte.valueOf((byte) (isChecked ? 1 : 0))}, this);
                    return;
                }
                // The value is inverted: checked sends 0 and unchecked sends 1. If the fragment is
                // any other type, toggling has no effect.
                if (fragment instanceof HotelOrderFragmentV2) {
                    ((HotelOrderFragmentV2) fragment).handleArriveTime(!isChecked ? 1 : 0);
                }
            }
        });
    }

    private HotelRoomGuranteeViewModel findUrgentOrderModel() {
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 6) != null) {
            return (HotelRoomGuranteeViewModel) ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 6).accessFunc(6, new Object[0], this);
        }
        if (orderCache == null || orderCache.guaranteeViewModelList == null) {
            return null;
        }
        // Returns the first non-null urgent entry, so the list order decides which one is used.
        for (HotelRoomGuranteeViewModel v : orderCache.guaranteeViewModelList) {
            if (v != null && v.isUrgentOrder) {
                return v;
            }
        }
        return null;
    }

    private boolean isSwitchChecked() {
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 7) != null) {
            return (boolean) ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 7).accessFunc(7, new Object[0], this);
        }
        if (orderCache == null ||
                orderCache.expensesViewModel == null ||
                orderCache.expensesViewModel.selectGuranteeInformation == null ||
                orderCache.guaranteeViewModelList == null) {
            return false;
        }
        // A selected guarantee that is not urgent always starts the switch off.
        if (!orderCache.expensesViewModel.selectGuranteeInformation.isUrgentOrder) {
            return false;
        }
        // With exactly one guarantee option the switch starts off. With an empty list or two or
        // more options it starts on; for example, a size of 2 gives true.
        return orderCache.guaranteeViewModelList.size() != 1;
    }

    @Override
    public void refreshView() {
        // With no handler returned, a refresh leaves the view unchanged.
        if (ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 8) != null) {
            ASMUtils.getInterface("908b1d13076955ba945b06265310a9d4", 8).accessFunc(8, new Object[0], this);
        }

    }

}
