/*
 * Shows the order cache's cardText as one styled line on a pale background in the order form.
 * createView builds the TextView once through createTipView and then returns the cached
 * contentView. hasValidData and refreshView both require an activity, an orderCache and non-empty
 * cardText. The position set by the constructor chooses the left padding.
 */
package ctrip.android.hotel.order.view.fill.info;

import ctrip.android.hotel.order.R;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

public class TipItem extends BaseFillSection {

    /**
     * Starting value only; createTipView replaces it with a pixel value converted from dips before
     * it is used.
     */
    private int leftPadding = 20;


    public TipItem(int position) {
        this.position = position;
    }

    @Override
    public boolean hasValidData() {
        if (ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 1) != null) {
            return (Boolean) ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 1).accessFunc(1, new Object[0], this);
        } else if (this.activity == null || this.orderCache == null || StringUtil.emptyOrNull(this.orderCache.cardText)) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        if (ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 2) != null) {
            return (View) ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 2).accessFunc(2, new Object[]{inflater, container}, this);
        } else if (this.contentView != null) {
            return this.contentView;
        } else {
            this.contentView = createTipView();
            return this.contentView;
        }
    }

    @Override
    public void refreshView() {
        if (ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 3) != null) {
            ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 3).accessFunc(3, new Object[0], this);
        } else if (this.contentView instanceof TextView && this.activity != null && this.orderCache != null && !StringUtil.emptyOrNull(this.orderCache.cardText)) {
            TextView tv = (TextView) this.contentView;
            SpannableStringBuilder builder = new SpannableStringBuilder(this.orderCache.cardText);
            // The price style covers the whole text. SPAN_INCLUSIVE_EXCLUSIVE lets text inserted
            // at the start take the style, but not text appended at the end.
            builder.setSpan(new TextAppearanceSpan(this.activity, R.style.fill_text_price), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(builder);
        }
    }

    private View createTipView() {
        if (ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 4) != null) {
            return (View) ASMUtils.getInterface("508847c0b7dc16f888386f5fe9c62e3d", 4).accessFunc(4, new Object[0], this);
        } else if (this.activity == null) {
            return null;
        } else {
            // Position 0, which FillItemFactory gives the tip placed after the room section, gets
            // 10dp of left padding; any other position gets 20dp.
            if (this.position == 0) {
                this.leftPadding = DeviceInfoUtil.getPixelFromDip(10.0f);
            } else {
                this.leftPadding = DeviceInfoUtil.getPixelFromDip(20.0f);
            }
            TextView mCardTextV = new TextView(this.activity);
            mCardTextV.setBackgroundColor(Color.parseColor("#fffeec"));
            mCardTextV.setPadding(this.leftPadding, DeviceInfoUtil.getPixelFromDip(8.0f), 0, DeviceInfoUtil.getPixelFromDip(8.0f));
            return mCardTextV;
        }
    }
}
