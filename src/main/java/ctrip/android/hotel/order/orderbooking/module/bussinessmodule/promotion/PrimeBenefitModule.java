/*
 * Shows a member benefit row on the order booking page, built from the promotions model's prime
 * benefit. canAttachView admits the row only when that benefit's type is 3. createView inflates
 * the common promotion layout once with a fixed minimum height and padding. On the 2001/2 event
 * with a ready model, onDataChanged binds the title and an optional description into one styled
 * text, with the icon hidden.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import ctrip.android.hotel.R;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.foundation.util.DeviceUtil;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 会员优惠模块
 */
public class PrimeBenefitModule extends OrderBookingModule {
    /**
     * Single inflated row, cached by createView and required by bindPrimeBenefit before it touches
     * any view.
     */
    private View rootView;

    @Override
    protected boolean canAttachView() {
        boolean canAttach;
        // When ASMUtils supplies a handler for this index, its Boolean result decides attachment.
        // Otherwise the prime benefit must exist and have type 3.
        if(ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 1) != null) {
            canAttach = (Boolean) ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 1).accessFunc(1, new Object[0], this);
        } else if (!isModelReady() || getViewModel().getPromotionsModel() == null || getViewModel().getPromotionsModel().getPrimeBenefit() == null) return false;
        else canAttach = getViewModel().getPromotionsModel().getPrimeBenefit().type == 3;
        return canAttach;
    }

    @Override
    public View createView() {
        if(ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 2) != null) {
            return (View) ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 2).accessFunc(2, new Object[0], this);
        } else if (rootView != null) {
            return rootView;
        }
        rootView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_common_promotion_item,
                getContainer(), false);
        // The 45dp minimum height and the 10dp horizontal and 15dp vertical padding adjust the
        // shared promotion layout for this row.
        rootView.setMinimumHeight(DeviceUtil.getPixelFromDip(45));
        rootView.setPadding(DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(15),
                DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(15));
        return rootView;
    }

    @Override
    public void onDataChanged(int requestId, int eventType) {
        if(ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 3) != null) {
            ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 3).accessFunc(3, new Object[]{new Integer(requestId), new Integer(eventType)}, this);
            return;
        }
        // The model readiness check happens here, so bindPrimeBenefit can call getViewModel
        // without checking it again.
        if (requestId == 2001 && eventType == 2 && isModelReady()) {
            bindPrimeBenefit();
        }
    }

    /**
     * 显示会员优惠信息
     */
    private void bindPrimeBenefit() {
        if(ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 4) != null) {
            ASMUtils.getInterface("34118f518c40ba411fe3c7ddcd87c2fb", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (getViewModel().getPromotionsModel() == null) return;
        SpecialPromotion benefit = getViewModel().getPromotionsModel().getPrimeBenefit();
        if (benefit == null|| rootView == null || rootView.getContext() == null) return;

        ImageView iconView = rootView.findViewById(R.id.order_booking_promotion_icon);
        // This row never shows the promotion icon.
        iconView.setVisibility(View.GONE);

        TextView benefitView = rootView.findViewById(R.id.order_booking_promotion_detail);
        SpannableStringBuilder builder = new SpannableStringBuilder(benefit.title);
        // The title gets one style. The description, when present, is appended right after it with
        // its own style, starting at index.
        builder.setSpan(new TextAppearanceSpan(rootView.getContext(), R.style.Text_CP_B_S), 0, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int index = builder.length();
        if (!StringUtils.isEmpty(benefit.description)) {
            // Each '|' in the description becomes '、', so "A|B|C" is displayed as "A、B、C".
            builder.append(benefit.description.replaceAll("\\|", "、")).setSpan(new TextAppearanceSpan(rootView.getContext(), R.style.Text_CP_B_M), index, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The text view is hidden when both the title and the description are empty.
        benefitView.setVisibility(builder.length() > 0 ? View.VISIBLE : View.GONE);
        benefitView.setText(builder);
    }
}
