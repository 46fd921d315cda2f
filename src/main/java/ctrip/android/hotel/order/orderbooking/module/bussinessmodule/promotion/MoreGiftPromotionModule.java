/*
 * Builds a centred, padded button labelled to show more gifts and sends message 1015 to the module
 * listener when it is tapped. canAttachView and createView both depend on isModelReady. createView
 * builds the button on its first successful call and returns the same container after that, so the
 * view and its listener are made once per module instance. Each method first passes its work to a
 * patch dispatcher and skips its own body when one is registered.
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
 * 查看更多
 *
 */
public class MoreGiftPromotionModule extends OrderBookingModule {

    /**
     * Stays null until the first createView that finds the model ready, and is reused after that.
     */
    private LinearLayout moreButtonContainer;
    /**
     * Kept in a field so that one listener instance goes on the whole container, so taps on the
     * surrounding padding also count.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("9e1ec37d62e276ad9cdc6b6100433a76", 1) != null) {
                ASMUtils.getInterface("9e1ec37d62e276ad9cdc6b6100433a76", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }

            // Only hands code 1015 to the listener, which decides what is shown; this module keeps
            // no expanded state of its own.
            getListener().showMessage(1015);
        }
    };

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("82349308a728f6d634138fd03aeb641a", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("82349308a728f6d634138fd03aeb641a", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }

        return isModelReady();
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("82349308a728f6d634138fd03aeb641a", 2) != null) {
            return (View) ASMUtils.getInterface("82349308a728f6d634138fd03aeb641a", 2).accessFunc(2, new Object[0], this);
        }

        // When the model is not ready, nothing is built and null is returned, so the container
        // stays null and no view is attached.
        if (!isModelReady()) {
            return null;
        }

        buildMoreButton();

        return moreButtonContainer;
    }

    private void buildMoreButton() {
        if (ASMUtils.getInterface("82349308a728f6d634138fd03aeb641a", 3) != null) {
            ASMUtils.getInterface("82349308a728f6d634138fd03aeb641a", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // This guard makes repeated createView calls return the same container instead of adding
        // another text view.
        if (moreButtonContainer == null) {
            moreButtonContainer = new LinearLayout(getActivity());
            TextView moreButton = new TextView(getActivity());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder("查看更多赠送");
            // The label's text style comes from a span built with resource id 906690601 and
            // covering the whole string, not from TextView setters.
            TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(getActivity(), 906690601);
            stringBuilder.setSpan(textAppearanceSpan, 0, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            moreButton.setGravity(Gravity.CENTER);
            moreButton.setBackground(DrawableFactory.getDrawableStyle11());
            // Padding is 30 dp left and right and 10 dp top and bottom, converted to pixels so
            // that the size follows screen density.
            moreButton.setPadding(
                    DeviceUtil.getPixelFromDip(30), DeviceUtil.getPixelFromDip(10),
                    DeviceUtil.getPixelFromDip(30), DeviceUtil.getPixelFromDip(10));
            moreButton.setText(stringBuilder);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            moreButtonContainer.addView(moreButton, layoutParams);
            moreButtonContainer.setGravity(Gravity.CENTER);
            // The container adds 5 dp above and below the button and is the view that receives the
            // click listener.
            moreButtonContainer.setPadding(0, DeviceUtil.getPixelFromDip(5), 0, DeviceUtil.getPixelFromDip(5));
            moreButtonContainer.setOnClickListener(clickListener);
        }

    }
}
