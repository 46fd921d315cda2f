/*
 * Renders a vertical list of important tips on a white background, each tip a title followed by
 * content text. setModel builds the LinearLayout once and reads the tip model, so it must run
 * before createView, which only returns that layout, and before any load event. A load-finished
 * event flows through onDataChanged, handleEvent and clearTips. clearTips hands the current rows
 * to the view cache, and then addTips builds one text row per tip from pooled PlainTextViewHolder
 * views. Each method first asks ASMUtils for a handler for its own slot and, when one exists,
 * hands the call to it and skips its own body.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule;

import ctrip.android.hotel.R;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelReservationRemarkTip;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.ImportantTipModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.PlainTextViewHolder;
import ctrip.base.component.CtripBaseApplication;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

public class ImportantTipModule extends OrderBookingModule {
    /**
     * Set in setModel and must be non-null by the time addTips iterates its tip list.
     */
    private ImportantTipModel tipModel;

    /**
     * Created lazily by ensureLayout and reused for every refresh; rows are appended to it rather
     * than replacing it.
     */
    private LinearLayout tipLayout;

    @Override
    public void onDataChanged(int key, int type) {
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 1) != null) {
            ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 1).accessFunc(1, new Object[]{key, type}, this);
            return;
        }
        // 2001: data load event
        if (key == 2001){
            handleEvent(type);
        }
    }

    @Override
    public void setModel(OrderBookingContext orderBookingContext) {
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 2) != null) {
            ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 2).accessFunc(2, new Object[]{orderBookingContext}, this);
            return;
        }
        super.setModel(orderBookingContext);
        // The layout is built here so that createView, which does not build anything, has a view
        // to return.
        ensureLayout();
        tipModel = getViewModel().getImportantTipModel();
    }

    @Override
    protected View createView() {
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 3) != null) {
            return (View) ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 3).accessFunc(3, new Object[0], this);
        }
        return tipLayout;
    }

    private void ensureLayout(){
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 4) != null) {
            ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 4).accessFunc(4, new Object[0], this);
            return;
        }
        // The null check makes repeated setModel calls reuse the same layout instead of creating
        // another.
        if (tipLayout == null) {
            tipLayout = new LinearLayout(getActivity());
            tipLayout.setBackgroundColor(getActivity().getResources().getColor(android.R.color.white));
            tipLayout.setOrientation(LinearLayout.VERTICAL);
        }
    }


    private void handleEvent(int type) {
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 5) != null) {
            ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 5).accessFunc(5, new Object[]{type}, this);
            return;
        }
        // 2: load finished
        if (type == 2){
            clearTips();
        }
    }


    private void clearTips() {
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 6) != null) {
            ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (tipLayout != null){
            // This runs before addTips; without it each load event would add rows for every tip
            // again.
            getViewCache().recycleViewGroup(tipLayout);
            addTips();
        }
    }



    private void addTips(){
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 7) != null) {
            ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Adds one row per tip in list order; an empty list leaves the layout with no rows.
        for (HotelReservationRemarkTip remark : tipModel.getImportantTipList()){
            // The title gets the first style and the content gets the second style plus the tip's
            // own content color.
            SpannableStringBuilder builder = buildTipText(remark.title, 906690770, remark.content, 906690632, remark.contentColor);
            PlainTextViewHolder holder = (PlainTextViewHolder)getViewCache().getViewHolder(PlainTextViewHolder.class.getName());
            // When the cache supplies no holder, that tip is skipped rather than shown.
            if (holder != null){
                // Full width, with the height fitting the text.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                holder.textView.setText(builder);
                // The line height is 1.2 times the text size, and the padding is 10dp on each side
                // and 15dp at the top and bottom.
                holder.textView.setLineSpacing(0, 1.2f);
                holder.textView.setPadding(DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(15), DeviceUtil.getPixelFromDip(10), DeviceUtil.getPixelFromDip(15));
                tipLayout.addView(holder.textView, layoutParams);
            }
        }
    }



    private SpannableStringBuilder buildTipText(String title, int titleStyle, String content, int contentStyle, String color){
        if(ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 8) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("440f108ef6d4c45e4b20bba96ee96326", 8).accessFunc(8, new Object[]{title, titleStyle, content, contentStyle, color}, this);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(title);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at a span edge out of the span.
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), titleStyle), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Splits the text into title [0, titleLength) and content [titleLength, end); a title
        // "Note: " of 6 chars and a content "Bring ID" of 8 give spans 0-6 and 6-14.
        int titleLength = builder.length();
        builder.append(content);
        builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), contentStyle), titleLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The color applies to the content only, never the title; Color.parseColor accepts forms
        // such as #RRGGBB and throws IllegalArgumentException on a string it cannot parse.
        if (!StringUtil.isEmpty(color)){
            builder.setSpan(new ForegroundColorSpan(Color.parseColor(color)), titleLength, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

}
