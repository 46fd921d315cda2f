/*
 * Builds a centred, padded text button and sends message 1019 to the module listener when it is
 * tapped. canAttachView and createView both depend on isModelReady. createView builds the button
 * on its first successful call and returns the same container after that, so the view and its
 * click listener are made once per module instance. Each method first passes its work to a patch
 * dispatcher and skips its own body when one is registered for that method.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.drawable.DrawableFactory;
import ctrip.foundation.util.DeviceUtil;

/**
 * 收起
 *
 */
public class CollapseGiftPromotionModule extends OrderBookingModule {

    /**
     * Stays null until the first createView that finds the model ready, and is reused after that.
     */
    private LinearLayout collapseButtonContainer;
    /**
     * Kept in a field so that one listener instance goes on the whole container, which means taps
     * on the padding around the text also count.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("9d2dd96739c9c9e7455916305d9812cc", 1) != null) {
                ASMUtils.getInterface("9d2dd96739c9c9e7455916305d9812cc", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            // Only hands code 1019 to the listener, which decides what happens; this module keeps
            // no collapse state of its own.
            getListener().showMessage(1019);
        }
    };

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("3fb6b097c4253e1ddd61f017c732aa4b", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("3fb6b097c4253e1ddd61f017c732aa4b", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }

        return isModelReady();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("3fb6b097c4253e1ddd61f017c732aa4b", 2) != null) {
            return (View) ASMUtils.getInterface("3fb6b097c4253e1ddd61f017c732aa4b", 2).accessFunc(2, new Object[0], this);
        }

        // When the model is not ready, nothing is built and null is returned, so the container
        // field stays null and no view is attached.
        if (!isModelReady()) {
            return null;
        }

        buildCollapseButton();

        return collapseButtonContainer;
    }

    private void buildCollapseButton() {
        if (ASMUtils.getInterface("3fb6b097c4253e1ddd61f017c732aa4b", 3) != null) {
            ASMUtils.getInterface("3fb6b097c4253e1ddd61f017c732aa4b", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // This guard makes repeated createView calls return the same container instead of stacking
        // a second text view inside it.
        if (collapseButtonContainer == null) {
            collapseButtonContainer = new LinearLayout(getActivity());
            TextView collapseButton = new TextView(getActivity());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("收起");
            // The label's text style comes from a span built with resource id 906690601 and
            // covering the whole string, not from TextView setters.
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), 906690601);
            stringBuilder.setSpan(textAppearanceSpan, 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            collapseButton.setGravity(Gravity.CENTER);
            collapseButton.setBackground(DrawableFactory.getDrawableStyle11());
            // Padding is given in dp and converted to pixels: 30 on the left and right and 10 on
            // the top and bottom, so the button's size scales with screen density.
            collapseButton.setPadding(
                    DeviceUtil.getPixelFromDip(30), DeviceUtil.getPixelFromDip(10),
                    DeviceUtil.getPixelFromDip(30), DeviceUtil.getPixelFromDip(10));
            collapseButton.setText(stringBuilder);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            collapseButtonContainer.addView(collapseButton, layoutParams);
            collapseButtonContainer.setGravity(Gravity.CENTER);
            // The container adds 5 dp above and below the button, and it is the view that receives
            // the click listener.
            collapseButtonContainer.setPadding(0, DeviceUtil.getPixelFromDip(5), 0, DeviceUtil.getPixelFromDip(5));
            collapseButtonContainer.setOnClickListener(clickListener);
        }

    }
}
