/*
 * Draws one tag from a HotelTagViewModel. setLabelModel copies the title, font size, colours and
 * frame style into three paints, a radius and a padding. The intrinsic width and height then come
 * from measuring that text plus the padding. A host such as HotelLabelView reads those sizes, sets
 * the bounds and calls draw, which fills a rounded box, strokes the frame when its colour is not
 * transparent and centres the text vertically.
 */
package ctrip.android.hotel.view.common.widget.label;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagBasicViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagStyleViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;

/**
 * A tag: its text in its font colour on its background, in a rounded frame.
 */
public class HotelLabelDrawable extends HotelLabelBaseDrawable {

    private static final float DEFAULT_TEXT_SP = 10;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * System density rather than a view's, so sizes follow the device's display metrics whatever
     * view later holds the drawable.
     */
    private final float density = Resources.getSystem().getDisplayMetrics().density;
    private String text = "";
    private float radius;
    private int padding;

    /**
     * Each missing level of the model falls back: no title gives empty text, a size of zero or
     * less gives 10 sp, and bad or empty colours give orange text on a transparent fill with no
     * frame.
     */
    public void setLabelModel(HotelTagViewModel model) {
        HotelTagStyleViewModel style = model == null ? null : model.styleViewModel;
        HotelTagBasicViewModel main = style == null ? null : style.mainTagViewModel;
        text = main == null || main.tagTitle == null ? "" : main.tagTitle;
        float sizeSp = main != null && main.tagFontSize > 0 ? main.tagFontSize : DEFAULT_TEXT_SP;
        textPaint.setTextSize(sizeSp * density);
        textPaint.setColor(parse(main == null ? null : main.tagFontColor, Color.parseColor("#FF6913")));
        fillPaint.setColor(parse(main == null ? null : main.tagBackgroundColor, Color.TRANSPARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(parse(style == null ? null : style.tagFrameColor, Color.TRANSPARENT));
        // The frame is never thinner than one pixel: width 0.5 at density 2 gives 1 px, and no
        // style gives 0, raised to 1.
        framePaint.setStrokeWidth(Math.max(1, (style == null ? 0 : style.tagFrameWidth) * density));
        // With no style the corners default to 2 dp; a style's radius is used as it is, even 0.
        radius = (style == null ? 2 : style.tagCornerRadius) * density;
        padding = (int) (3 * density);
        invalidateSelf();
    }

    /**
     * An empty or unparseable colour string yields the fallback instead of throwing.
     */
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

    @Override
    public int getIntrinsicWidth() {
        return (int) Math.ceil(textPaint.measureText(text)) + padding * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Text height from ascent to descent, rounded up, plus one padding shared by top and
        // bottom, while the width gets a padding on each side.
        return (int) Math.ceil(metrics.descent - metrics.ascent) + padding;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF box = new RectF(bounds);
        canvas.drawRoundRect(box, radius, radius, fillPaint);
        if (framePaint.getColor() != Color.TRANSPARENT) {
            canvas.drawRoundRect(box, radius, radius, framePaint);
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Places the baseline so the middle of ascent and descent sits on the bounds' vertical
        // centre: with ascent -9 and descent 3 the baseline is centerY + 3.
        float baseline = bounds.centerY() - (metrics.ascent + metrics.descent) / 2;
        canvas.drawText(text, bounds.left + padding, baseline, textPaint);
    }
}
