/*
 * Fills one row of a car-option list from a HotleOptionCarSelection. bindViews must run first so
 * the ButterKnife-bound view fields exist. bindSelection then loads the image, title,
 * struck-through original price, shown price and a luggage/seat summary, and marks the row as
 * selected or not. The listener given to the constructor is attached to the centre panel, and the
 * selection is stored as that panel's tag so one shared listener can tell rows apart.
 * VerticalCenterImageSpan draws the summary icons centred in the text line.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotleOptionCarSelection;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.foundation.util.StringUtil;

public class CarViewHolder {
    @BindView(R.id.hotel_options_car_select)
    ImageView mSelect;
    @BindView(R.id.hotel_options_car_icon)
    ImageView mIcon;
    @BindView(R.id.hotel_options_car_title)
    TextView mTitle;
    @BindView(R.id.hotel_options_car_original_price)
    TextView mOriginPrice;
    @BindView(R.id.hotel_options_car_discount_price)
    TextView mPrice;
    @BindView(R.id.hotel_options_car_summary)
    TextView mSummary;
    @BindView(R.id.hotel_options_car_center_wrapper)
    View mCenterPanel;

    /**
     * Click listener supplied by the owner; it is attached only in bindSelection, not in the
     * constructor.
     */
    private View.OnClickListener clickListener;

    public CarViewHolder(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void bindViews(View view) {
        // When ASMUtils supplies a dispatcher for this method, the call and its arguments go to it
        // and the body below is skipped; every method in these files follows the same pattern.
        if (ASMUtils.getInterface("ecb77e498b49efb83f8df0b424547aa8", 1) != null) {
            ASMUtils.getInterface("ecb77e498b49efb83f8df0b424547aa8", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        // Populates the @BindView fields from view through CarViewHolder_ViewBinding;
        // bindSelection dereferences those fields, so this must have run first.
        ButterKnife.bind(this, view);
    }

    public void bindSelection(HotleOptionCarSelection selection, boolean selected) {
        if (ASMUtils.getInterface("ecb77e498b49efb83f8df0b424547aa8", 2) != null) {
            // The boolean is boxed as a Byte, 1 or 0, so it fits in the Object array.
            ASMUtils.getInterface("ecb77e498b49efb83f8df0b424547aa8", 2).accessFunc(2, new Object[]{selection, new Byte(selected ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        String imgUrl = selection.imgUrl;
        if (!imgUrl.startsWith("http:") && !imgUrl.startsWith("https:")) {
            imgUrl = "http:" + imgUrl;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
        CtripImageLoader.getInstance().displayImage(imgUrl, mIcon, options);

        mTitle.setText(selection.title + ">");

        SpannableStringBuilder originPriceText = new SpannableStringBuilder();
        String originPriceSymbol = StringUtil.getFormatCurrency(selection.originPrice.currency);
        CharSequence charSequence = SharedUtils.makeStyledCharSequence(originPriceSymbol + selection.originPrice.price.getPriceValueForDisplay(), 906690804);
        originPriceText.append(charSequence);
        // The strikethrough covers the whole currency symbol and amount, from index 0 to the end.
        originPriceText.setSpan(new StrikethroughSpan(), 0, originPriceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOriginPrice.setText(originPriceText);


        SpannableStringBuilder showPriceText = new SpannableStringBuilder();
        charSequence = SharedUtils.makeStyledCharSequence(StringUtil.getFormatCurrency(selection.showPrice.currency), 906690957);
        showPriceText.append(charSequence);
        // Symbol and amount are styled separately, each with its own style id, and joined into one
        // text.
        charSequence = SharedUtils.makeStyledCharSequence(selection.showPrice.price.getPriceValueForDisplay(), 906690958);
        showPriceText.append(charSequence);
        mPrice.setText(showPriceText);

        // the original price is only shown when it differs from the shown price and is not zero
        boolean priceEqual = selection.originPrice.price.priceValue == selection.showPrice.price.priceValue || selection.originPrice.price.priceValue == 0;
        // For example, original 300 with shown 260 shows the struck 300, while original 260 with
        // shown 260, or original 0, hides it with GONE so it takes no space.
        mOriginPrice.setVisibility(priceEqual ? View.GONE : View.VISIBLE);

        SpannableStringBuilder summary = new SpannableStringBuilder();

        SpannableString spannableString = new SpannableString("行李");
        // The label text is covered by an icon span, so the icon is drawn in place of the
        // characters; the count follows as plain text, giving icon × 2.
        spannableString.setSpan(new VerticalCenterImageSpan(mSummary.getContext(), 989986818), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.append(spannableString);

        summary.append(" × ").append(selection.carRiageNum + "");

        // Two spaces separate the luggage part from the seat part.
        summary.append("  ");

        spannableString = new SpannableString("人数");
        spannableString.setSpan(new VerticalCenterImageSpan(mSummary.getContext(), 989986819), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        summary.append(spannableString);

        summary.append(" × ").append(selection.seatCount + "");
        mSummary.setText(summary);
        mSummary.setGravity(Gravity.CENTER_VERTICAL);

        mCenterPanel.setOnClickListener(clickListener);
        // The tag lets the shared listener read back which selection the tapped row holds.
        mCenterPanel.setTag(selection);

        // INVISIBLE rather than GONE keeps the check mark's space, so the other views keep their
        // position whichever value selected has.
        mSelect.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * ImageSpan whose draw places the drawable vertically centred between the line's top and
     * bottom instead of at the span's default alignment.
     */
    private static class VerticalCenterImageSpan extends ImageSpan {
        public VerticalCenterImageSpan(Context context, int id) {
            super(context, id);
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            if (ASMUtils.getInterface("021003cf4370faebd3ee69919eab81ff", 1) != null) {
                ASMUtils.getInterface("021003cf4370faebd3ee69919eab81ff", 1).accessFunc(1, new Object[]{canvas, text, start, end, x, top, y, bottom, paint}, this);
                return;
            }
            Drawable b = getDrawable();
            canvas.save();

            int margin = (bottom - top - b.getBounds().height()) / 2;
            float translateY;
            // The constructor used here leaves the ImageSpan alignment at ALIGN_BOTTOM, so the
            // else branch runs; the baseline branch would lift the icon by the font descent.
            if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
                translateY = margin - paint.getFontMetricsInt().descent;
            } else {
                translateY = margin;
            }
            canvas.translate(x, translateY);
            b.draw(canvas);
            // Restores the canvas so the translate does not affect text drawn after the span.
            canvas.restore();
        }
    }
}
