package ctrip.android.hotel.view.common.widget.label;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ctrip.android.hotel.view.common.widget.HotelTagsView;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagBasicViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagStyleViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;

/**
 * Makes sale tags: their view models, label drawables (reused through a shared bin) and tag text
 * views.
 */
public class HotelSaleTagHolder {

    /** A list the pages fill with the labels of one bind; cleared before each use. */
    public static final List<Drawable> LABEL_DRAWABLE_LIST = new ArrayList<>();

    private static final String SALE_COLOR = "#FF6913";
    private static final HotelCommonRecycleBin RECYCLE_BIN = new HotelCommonRecycleBin();

    public static HotelCommonRecycleBin getRecycleBin() {
        return RECYCLE_BIN;
    }

    /**
     * A sale tag with this title: orange text in an orange frame. styleId is the server's style
     * code of the tag; every code draws this sale style.
     */
    public static HotelTagViewModel createHotelTagViewModel(String title, String styleId) {
        HotelTagViewModel model = new HotelTagViewModel();
        HotelTagStyleViewModel style = model.styleViewModel;
        HotelTagBasicViewModel main = style.mainTagViewModel;
        main.tagTitle = title == null ? "" : title;
        main.tagFontColor = SALE_COLOR;
        main.tagFontSize = 10;
        style.tagFrameColor = SALE_COLOR;
        style.tagFrameWidth = 0.5f;
        style.tagCornerRadius = 2;
        return model;
    }

    /** A sale tag showing "title subTitle". */
    public static HotelTagViewModel createHotelTagWithSubViewModel(String title, String subTitle, String styleId) {
        return createHotelTagViewModel(TextUtils.isEmpty(subTitle) ? title : title == null ? subTitle : title + " " + subTitle, styleId);
    }

    /** A label drawable of that class, from the bin when one is free. */
    public static <T extends HotelLabelBaseDrawable> T fetchLabelDrawable(Class<T> type) {
        T drawable = RECYCLE_BIN.take(type);
        if (drawable != null) {
            return drawable;
        }
        try {
            return type.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    /** A label drawable showing the model, for the given label view. */
    public static Drawable createLabelDrawable(HotelLabelView view, HotelTagViewModel model) {
        HotelLabelDrawable drawable = fetchLabelDrawable(HotelLabelDrawable.class);
        drawable.setLabelModel(model);
        return drawable;
    }

    /** Adds one tag text view per model to the container. */
    public static void createTagViews(HotelTagsView container, List<HotelTagViewModel> models) {
        if (container == null || models == null) {
            return;
        }
        for (HotelTagViewModel model : models) {
            TextView tag = new TextView(container.getContext());
            setSignleTagViewStyle(tag, model, true, 0, false, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = dp(tag, 4);
            container.addView(tag, params);
        }
    }

    /**
     * Shows the tag in the text view: its text, font size and colour, and (withFrame) its
     * background, frame and corners. maxWidthDp limits the width (0 for none); bold makes the
     * text bold; singleLine ends a long text with "...".
     */
    public static void setSignleTagViewStyle(TextView view, HotelTagViewModel model, boolean withFrame, int maxWidthDp,
            boolean bold, boolean singleLine) {
        if (view == null || model == null || model.styleViewModel == null) {
            return;
        }
        HotelTagStyleViewModel style = model.styleViewModel;
        HotelTagBasicViewModel main = style.mainTagViewModel == null ? new HotelTagBasicViewModel() : style.mainTagViewModel;
        view.setText(main.tagTitle);
        view.setGravity(Gravity.CENTER);
        if (main.tagFontSize > 0) {
            view.setTextSize(main.tagFontSize);
        }
        view.setTextColor(parse(main.tagFontColor, Color.parseColor(SALE_COLOR)));
        view.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        if (singleLine) {
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (maxWidthDp > 0) {
            view.setMaxWidth(dp(view, maxWidthDp));
        }
        if (withFrame) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(parse(main.tagBackgroundColor, Color.TRANSPARENT));
            background.setCornerRadius(dp(view, 1) * style.tagCornerRadius);
            int frameColor = parse(style.tagFrameColor, Color.TRANSPARENT);
            if (frameColor != Color.TRANSPARENT) {
                background.setStroke(Math.max(1, (int) (style.tagFrameWidth * dp(view, 1))), frameColor);
            }
            view.setBackground(background);
            view.setPadding(dp(view, 3), 0, dp(view, 3), 0);
        }
        view.setVisibility(TextView.VISIBLE);
    }

    private static int parse(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    private static int dp(TextView view, int value) {
        return (int) (value * view.getResources().getDisplayMetrics().density + 0.5f);
    }
}
