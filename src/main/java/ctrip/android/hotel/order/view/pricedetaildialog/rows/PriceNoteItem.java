/*
 * Builds the footnote text shown under the price breakdown when the model has a points bonus. It
 * also defines an image span that draws a 12dp icon centred on the text line. createView
 * optionally prefixes an icon and the footerNote, then appends either subtitleNote or taxNote
 * followed by a resource string, and styles the whole text with one text appearance. createInfo
 * contributes no summary data. CenteredImageSpan is created with alignment 2, which selects its
 * centring branch in draw, and getSize rewrites the line's font metrics around the icon.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class PriceNoteItem extends PriceItem {
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        // an installed hotfix patch takes over the method
        if (ASMUtils.getInterface("a0b172786b7c4183e8a1ab407eac842e", 1) != null) {
            return (View) ASMUtils.getInterface("a0b172786b7c4183e8a1ab407eac842e", 1).accessFunc(1, new Object[]{priceModel, errors, resolver}, this);
        }
        View view = null;
        // Models without hasPointsBonus get no view at all, even if they carry notes.
        if (priceModel != null && priceModel.hasPointsBonus) {
            TextView priceNoteTextView = new TextView(this.context);
            // The single space is a placeholder for the icon span. It is kept only when a
            // footerNote exists.
            SpannableStringBuilder priceNoteBuilder = new SpannableStringBuilder(" ");
            if (!StringUtil.emptyOrNull(priceModel.footerNote)) {
                CenteredImageSpan imgSpan = new CenteredImageSpan(this.context, R.drawable.icon_calendar_noticified, 2);
                // The span covers just the placeholder space, so the icon replaces that character.
                // The note follows after another space and a blank line.
                priceNoteBuilder.setSpan(imgSpan, 0, priceNoteBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                priceNoteBuilder.append(" ");
                priceNoteBuilder.append(priceModel.footerNote);
                priceNoteBuilder.append("\n\n");
            }

            String priceNote = priceModel.taxNote + CtripBaseApplication.getInstance().getString(R.string.order_tag_integral_order_tip1);
            if (!StringUtil.isEmpty(priceModel.subtitleNote)) {
                // A non-empty subtitleNote replaces the default taxNote-plus-tip text entirely.
                priceNote = priceModel.subtitleNote;
            }

            if (StringUtil.emptyOrNull(priceModel.footerNote)) {
                // Without a footerNote the placeholder space is removed, so the text starts
                // directly with the note and carries no icon.
                priceNoteBuilder.delete(0, priceNoteBuilder.length());
            }

            priceNoteBuilder.append(priceNote);
            // The appearance span is applied after all appends, so the icon, footer and note share
            // one style.
            priceNoteBuilder.setSpan(new TextAppearanceSpan(this.context, R.style.Orderfill_Orderfill_TextValueXSmallHollowMuteAnnotation), 0, priceNoteBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            priceNoteTextView.setText(priceNoteBuilder);
            view = priceNoteTextView;
        }

        return view;
    }

    @Override
    public PriceItem.PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel priceModel, ArrayList<String> errors, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("a0b172786b7c4183e8a1ab407eac842e", 2) != null) {
            return (PriceItemInfo) ASMUtils.getInterface("a0b172786b7c4183e8a1ab407eac842e", 2).accessFunc(2, new Object[]{priceModel, errors, resolver}, this);
        }
        return null;
    }

    public class CenteredImageSpan extends ImageSpan {
        /**
         * This value selects the centred branch in draw; PriceNoteItem constructs the span with
         * the same value 2.
         */
        private int baselineAlignment = 2;

        public CenteredImageSpan(Context context, int perDrawableResourceId, int baseline) {
            super(context, perDrawableResourceId, baseline);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // an installed hotfix patch takes over the method
            if (ASMUtils.getInterface("05a919a2be8b074f4ba36177e6997fd0", 1) != null) {
                ASMUtils.getInterface("05a919a2be8b074f4ba36177e6997fd0", 1).accessFunc(1, new Object[]{canvas, text, start, end, x, top, y, bottom, paint}, this);
                return;
            }
            // save and restore bracket the translate so that later drawing on the canvas is not
            // shifted.
            canvas.save();
            Drawable drawable = this.getDrawable();
            if (drawable != null) {
                // Bounds are reset to a fixed 12dp square on every draw, regardless of the
                // drawable's own size.
                drawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(12.0F), DeviceInfoUtil.getPixelFromDip(12.0F));
                Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
                // Default placement puts the icon's bottom at the line bottom; alignment 1 lifts
                // it by the font descent.
                int transY = bottom - drawable.getBounds().bottom;
                if (this.mVerticalAlignment == 1) {
                    transY -= fontMetricsInt.descent;
                } else if (this.mVerticalAlignment == this.baselineAlignment) {
                    // Centres the icon on the midpoint of ascent and descent around baseline y.
                    // Example: with y 100, ascent -20, descent 5 and icon height 36, (105 + 80) /
                    // 2 = 92, minus 18, gives a top of 74.
                    transY = (y + fontMetricsInt.descent + (y + fontMetricsInt.ascent)) / 2 - drawable.getBounds().bottom / 2;
                }

                canvas.translate(x, (float) transY);
                drawable.draw(canvas);
            }

            canvas.restore();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
            if (ASMUtils.getInterface("05a919a2be8b074f4ba36177e6997fd0", 2) != null) {
                return (Integer) ASMUtils.getInterface("05a919a2be8b074f4ba36177e6997fd0", 2).accessFunc(2, new Object[]{paint, text, start, end, fontMetricsInt}, this);
            }
            // The width reported to the layout is the right edge of the drawable's current bounds.
            Rect rect = this.getDrawable().getBounds();
            // Metrics are adjusted only when the layout passes an object to fill; with null, only
            // the width is returned.
            if (fontMetricsInt != null) {
                Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                int fontHeight = fmPaint.bottom - fmPaint.top;
                int drHeight = rect.bottom - rect.top;
                // Example: font top -20 and bottom 5 give a height of 25. An icon height of 36
                // gives ascent -18 - 6 = -24 and descent 18 - 6 = 12, so the line box centres the
                // icon a quarter font height above the baseline.
                int centerY = drHeight / 2 - fontHeight / 4;
                fontMetricsInt.ascent = -(drHeight / 2) - fontHeight / 4;
                fontMetricsInt.top = fontMetricsInt.ascent;
                fontMetricsInt.bottom = centerY;
                fontMetricsInt.descent = centerY;
            }

            return rect.right;
        }
    }
}
