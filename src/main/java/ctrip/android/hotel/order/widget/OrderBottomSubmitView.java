/*
 * Builds the order page's bottom bar: a price area on the left and a submit button, plus an
 * optional hot-net entry with an unread marker. Construction only computes a spacing value, and
 * initView must run before any method that touches a view, because it inflates the layout, binds
 * the view fields and sets mContext. setMainPriceText(PriceDetailSections) rebuilds the price
 * area: it filters the tip items, builds styled title and price text for each, measures each piece
 * and packs the pieces into horizontal rows that wrap when the width runs out. A single
 * discount-summary line then follows the rows. Taps on the three clickable views are routed by
 * view id to one OnBottomButtonClickListener.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOpInfo;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceItem;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Map;

public class OrderBottomSubmitView extends LinearLayout {
    /**
     * Subtracted from the price container's width in getPriceTextLayoutWidth, so the packed rows
     * keep this margin free.
     */
    private final int mSpacingPx;//10dp对应的像素值

    private TextView mSubmitTitleText;
    private TextView mAlreadyDeductText;
    private TextView mSubmitBtn;


    private TextView mMainPriceText;

    private View mSubmitBtnContainer;
    private OnBottomButtonClickListener mBtnClickListener;
    private LinearLayout mPriceContainer;
    public int mHotelId;
    /**
     * 网红入口
     */
    private View mHotNetEnterView;
    /**
     * 未读消息标记
     */
    private ImageView mHotNetUnreadOneView;
    public HotelOpInfo hotelOpInfo = new HotelOpInfo();
    public String preSaleVersion = "";

    /**
     * None of the constructors inflates the layout; callers must call initView afterwards, or the
     * view fields stay null.
     */
    public OrderBottomSubmitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpacingPx = DeviceInfoUtil.getPixelFromDip(10.0F);
    }

    public OrderBottomSubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSpacingPx = DeviceInfoUtil.getPixelFromDip(10.0F);
    }

    public OrderBottomSubmitView(Context context) {
        super(context);
        mSpacingPx = DeviceInfoUtil.getPixelFromDip(10.0F);
    }

    public interface OnBottomButtonClickListener {
        void onFirstButtonClick();

        void onSecondButtonClick();

        void onHotNetClick();
    }

    /**
     * Inflates the layout into this view and binds the fields used by every setter below. It also
     * stores the context that the span builders require; without it they return empty text. The
     * hot-net entry starts hidden.
     */
    public void initView(Context context) {
        // When ASMUtils returns an implementation for this class key and index, the arguments are
        // forwarded to it and the local body is skipped. Every method below opens with the same
        // guard, each using its own index.
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 1) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 1).accessFunc(1, new Object[]{context}, this);
            return;
        }
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_order_bottom_view, this);
        mMainPriceText = this.findViewById(R.id.id_bottom_main_price_text);
        mAlreadyDeductText = this.findViewById(R.id.id_bottom_already_deduct_text);
        mPriceContainer = this.findViewById(R.id.id_price_container);
        mSubmitTitleText = this.findViewById(R.id.id_bottom_btn_layout_title);
        mSubmitBtnContainer = this.findViewById(R.id.id_bottom_right_btn_container);
        // The container and the button text inside it share one listener. A tap on the clickable
        // text is consumed by the text view and reports the second button; a tap on the rest of
        // the container reports the first.
        mSubmitBtnContainer.setOnClickListener(mOnClickListener);
        mSubmitBtn = this.findViewById(R.id.id_bottom_right_btn_text);
        mSubmitBtn.setOnClickListener(mOnClickListener);
        mHotNetEnterView = findViewById(R.id.id_order_bottom_hot_net_top_right_view);
        mHotNetEnterView.setOnClickListener(mOnClickListener);
        mHotNetUnreadOneView = findViewById(R.id.id_order_bottom_hot_net_unread_one);
        setHotNetEnterVisibility(false);
    }

    public void setBtnClickListener(OnBottomButtonClickListener listener) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 2) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 2).accessFunc(2, new Object[]{listener}, this);
            return;
        }
        this.mBtnClickListener = listener;
    }

    private Context mContext;
    /**
     * One listener serves all three clickable views and tells them apart by view id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (ASMUtils.getInterface("6fe99df9a41f75bda296d77bfb111cc1", 1) != null) {
                ASMUtils.getInterface("6fe99df9a41f75bda296d77bfb111cc1", 1).accessFunc(1, new Object[]{view}, this);
                return;
            }
            // Taps do nothing until setBtnClickListener has been called, and a tap that
            // CheckDoubleClick reports as a fast repeat is dropped.
            if (mBtnClickListener == null || CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (view.getId() == R.id.id_bottom_right_btn_container) {
                mBtnClickListener.onFirstButtonClick();
            } else if (view.getId() == R.id.id_bottom_right_btn_text) {
                mBtnClickListener.onSecondButtonClick();
            } else if (view.getId() == R.id.id_order_bottom_hot_net_top_right_view) {
                mBtnClickListener.onHotNetClick();
            }
        }
    };

    public void setMainPriceText(CharSequence text) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 3) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 3).accessFunc(3, new Object[]{text}, this);
            return;
        }
        mMainPriceText.setText(text);
    }

    private boolean mIsOverSeaHotel = false;

    public void setIsOverSeaHotel(boolean mIsOverSeaHotel) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 4) != null) {
            // The flag is forwarded boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 4).accessFunc(4, new Object[]{Byte.valueOf(mIsOverSeaHotel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.mIsOverSeaHotel = mIsOverSeaHotel;
    }

    private boolean mIsInEBKWhiteList = false;

    public void setIsInEBKWhiteList(boolean inEBKWhiteList) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 5) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 5).accessFunc(5, new Object[]{Byte.valueOf(inEBKWhiteList ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.mIsInEBKWhiteList = inEBKWhiteList;
    }

    public void setHotelId(int hotelId) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 6) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 6).accessFunc(6, new Object[]{hotelId}, this);
            return;
        }
        this.mHotelId = hotelId;
    }

    /**
     * A null sections argument returns early and leaves the previous rows on screen. Otherwise the
     * container is emptied and refilled in list order, followed by the discount line.
     */
    public void setMainPriceText(PriceDetailSections sections) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 7) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 7).accessFunc(7, new Object[]{sections}, this);
            return;
        }
        if (sections == null) {
            return;
        }
        ArrayList<PriceItem.PriceItemInfo> items = sections.getTipItems();
        // The width is measured before the container is cleared, because getPriceTextLayoutWidth
        // measures and lays out the whole bar.
        int maxTextWidth = getPriceTextLayoutWidth();
        mPriceContainer.removeAllViews();
        // index counts only rows that are actually built, so the first item that passes the filter
        // gets the first-row price style, even if earlier items were skipped.
        int index = 1;
        for (PriceItem.PriceItemInfo item : items) {
            // An item is skipped when it is null, when its label is "离店可获", or when it is not both
            // expanded and visible.
            if (item == null ||
                    "离店可获".equals(item.label) ||
                    !item.expanded || !item.visible) {
                continue;
            }
            SpannableStringBuilder topStr = new SpannableStringBuilder("");
            // The title is the label, then any flag names, then a space. For example, label L with
            // matched flags A and B gives "L(含A、B) ".
            topStr.append(item.label).append(buildFlagsText(item))
                    .append(" ");
            topStr.setSpan(new TextAppearanceSpan(mContext, R.style.ih_order_bottom_price_title), 0, topStr.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            SpannableStringBuilder leftStr = index == 1 ? getFirstRowPriceText(item.primaryPrice) : getPriceText(item.primaryPrice);
            leftStr.append(" ");

            // A secondary price is shown only for selectable items, and "约" is prefixed only when
            // its text is non-empty. A null or empty result later measures as not fitting and is
            // left out.
            SpannableStringBuilder rightStr = item.selectable ? getPriceText(item.secondaryPrice) : null;
            if (rightStr != null && rightStr.length() > 0) {
                rightStr.insert(0, "约");
            }

            addPriceRows(topStr, leftStr, rightStr, maxTextWidth);
            index++;
        }
        // 优惠详情
        SpannableStringBuilder discountSummary = buildDiscountSummary(sections.getPreferentialItems());
        if (discountSummary.length() > 0) {
            TextView discountText = new TextView(getContext());
            discountText.setText(discountSummary);
            mPriceContainer.addView(discountText);
        }
    }

    /**
     * Defaults are width 0, view null and fits false. fits becomes true only after the text view
     * was built and measured without an exception.
     */
    private class MeasuredText {
        public int width;
        public TextView view;
        public boolean fits;
    }

    /**
     * Packs title, main price and optional secondary price into horizontal rows. For example, with
     * maxTextWidth 300, title 120 and left 100, the left piece joins the title's row and 80 px
     * remain. A right piece of 90 then exceeds 80 and starts a new row.
     */
    private void addPriceRows(SpannableStringBuilder topStr, SpannableStringBuilder leftStr, SpannableStringBuilder rightStr, int maxTextWidth) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 8) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 8).accessFunc(8, new Object[]{topStr, leftStr, rightStr, maxTextWidth}, this);
            return;
        }
        MeasuredText topRes = measureText(topStr);
        MeasuredText leftRes = measureText(leftStr);
        MeasuredText rightRes = measureText(rightStr);

        // The item is dropped only when neither the title nor the main price could be measured.
        if (!topRes.fits && !leftRes.fits) {
            return;
        }

        LinearLayout layout = new LinearLayout(mContext);
        mPriceContainer.addView(layout);
        layout.addView(topRes.view);

        // 剩余宽度不够时另起一行
        int remainingWidth = maxTextWidth - topRes.width;
        if (remainingWidth >= leftRes.width) {
            remainingWidth -= leftRes.width;
        } else {
            // After wrapping, the remaining width is reset to the full width and is not reduced by
            // the left piece's width. The right-piece check then compares against maxTextWidth
            // alone.
            remainingWidth = maxTextWidth;
            layout = new LinearLayout(mContext);
            mPriceContainer.addView(layout);
        }
        layout.addView(leftRes.view);

        // A null or empty right string, or one whose measurement failed, ends the item after the
        // left piece.
        if (!rightRes.fits){
            return;
        }

        if (remainingWidth < rightRes.width) {
            layout = new LinearLayout(mContext);
            mPriceContainer.addView(layout);
        }
        layout.addView(rightRes.view);
    }

    /**
     * Builds a throwaway TextView and measures it with UNSPECIFIED specs, so the screen size is
     * only a hint and the result is the text's natural width. If screen size is unavailable or the
     * text is null or empty, the default result (not fitting) is returned.
     */
    private MeasuredText measureText(SpannableStringBuilder builder) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 9) != null) {
            return (MeasuredText) ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 9).accessFunc(9, new Object[]{builder}, this);
        }
        MeasuredText result = new MeasuredText();
        HotelUtils.ScreenSizeMode mode = HotelUtils.getScreenSize(getContext());

        if (mode == null || builder == null || builder.length() <= 0) {
            return result;
        }

        try {
            TextView text = new TextView(getContext());
            text.setText(builder);
            text.measure(
                    View.MeasureSpec.makeMeasureSpec(mode.screenWidth, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(mode.screenHeight, View.MeasureSpec.UNSPECIFIED));
            result.width = text.getMeasuredWidth();

            result.view = text;
            result.fits = true;
        } catch (Exception e) {
            result.fits = false;
        }

        return result;
    }

    /**
     * Forces a measure at exactly the screen width and a layout, so the price container has a real
     * width even before the bar is attached. For example, a 700 px container at a density where
     * 10dp is 30 px gives 670. On failure it returns 0, and then every piece exceeds the remaining
     * width and lands on its own row.
     */
    private int getPriceTextLayoutWidth() {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 10) != null) {
            return (int) ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 10).accessFunc(10, new Object[]{}, this);
        }
        HotelUtils.ScreenSizeMode mode = HotelUtils.getScreenSize(getContext());

        if (mode == null) {
            return 0;
        }

        try {
            measure(View.MeasureSpec.makeMeasureSpec(mode.screenWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(mode.screenHeight, View.MeasureSpec.UNSPECIFIED));
            // layout is needed because getWidth reports the laid-out width; measure alone sets
            // only the measured width.
            layout(0, 0, mode.screenWidth, mode.screenHeight);
            return mPriceContainer.getWidth() - mSpacingPx;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns the currency and then the total amount, each in its own appearance span. The result
     * is empty when the price model or mContext is null, and a mutable builder is returned so
     * callers can append to it.
     */
    public SpannableStringBuilder getFirstRowPriceText(HotelTinyPriceViewModel priceModel) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 11) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 11).accessFunc(11, new Object[]{priceModel}, this);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        if (priceModel == null || mContext == null) {
            return stringBuilder;
        }
        int start = 0;
        stringBuilder.append(HotelUtils.getPriceModelCurrencyString(priceModel));
        stringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.h_order_bottom_price_float_dis_text), start, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = stringBuilder.length();
        stringBuilder.append(HotelUtils.getPriceModelTotalDisplayValueString(priceModel));
        stringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.ih_order_bottom_price_main_data), start, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    /**
     * Same structure as getFirstRowPriceText, but the amount uses the style that the first row
     * applies to its currency.
     */
    public SpannableStringBuilder getPriceText(HotelTinyPriceViewModel priceModel) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 12) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 12).accessFunc(12, new Object[]{priceModel}, this);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        if (priceModel == null || mContext == null) {
            return stringBuilder;
        }
        int start = 0;
        stringBuilder.append(HotelUtils.getPriceModelCurrencyString(priceModel));
        stringBuilder.setSpan(new TextAppearanceSpan(mContext, 906690880), start, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = stringBuilder.length();
        stringBuilder.append(HotelUtils.getPriceModelTotalDisplayValueString(priceModel));
        stringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.h_order_bottom_price_float_dis_text), start, stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }


    public void setAlreadyDeductText(CharSequence text) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 13) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 13).accessFunc(13, new Object[]{text}, this);
            return;
        }
        mAlreadyDeductText.setText(text);
    }

    /**
     * A null Boolean throws NullPointerException when unboxed here; the same holds for the other
     * Boolean visibility setters.
     */
    public void setAlreadyDeductTextVisibile(Boolean visible) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 14) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 14).accessFunc(14, new Object[]{visible}, this);
            return;
        }
        mAlreadyDeductText.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The button text and its container are shown or hidden together, so neither click target
     * stays active alone.
     */
    public void setBtnVisibility(Boolean visible) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 15) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 15).accessFunc(15, new Object[]{visible}, this);
            return;
        }
        mSubmitBtn.setVisibility(visible ? VISIBLE : GONE);
        mSubmitBtnContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSubmitTitle(String title) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 16) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 16).accessFunc(16, new Object[]{title}, this);
            return;
        }
        mSubmitTitleText.setText(title);
    }

    /**
     * For a String argument this overload is the one chosen; the CharSequence overload below keeps
     * any spans on the text.
     */
    public void setSubmitBtnText(String title) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 17) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 17).accessFunc(17, new Object[]{title}, this);
            return;
        }
        mSubmitBtn.setText(title);
    }

    public void setSubmitBtnText(CharSequence title) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 18) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 18).accessFunc(18, new Object[]{title}, this);
            return;
        }
        mSubmitBtn.setText(title);
    }

    String mDefaultValue = "0";

    /**
     * Joins qualifying items with "," and writes each as label, currency string and display value.
     * Items with no price or a value of 0 or less are skipped; for example, values 20, 0 and 15
     * yield two entries. The result is empty when nothing qualifies.
     */
    private SpannableStringBuilder buildDiscountSummary(ArrayList<PriceItem.PriceItemInfo> infoList) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 19) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 19).accessFunc(19, new Object[]{infoList}, this);
        }
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder("");
        if (infoList == null || infoList.isEmpty()) {
            return stringBuilder;
        }
        for (PriceItem.PriceItemInfo safeItem : infoList) {
            if (safeItem == null || safeItem.primaryPrice == null || safeItem.primaryPrice.price == null || safeItem.primaryPrice.price.priceValue <= 0) {
                continue;
            }
            if (stringBuilder.length() > 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(safeItem.label);
            stringBuilder.append(HotelUtils.getPriceModelCurrencyString(safeItem.primaryPrice));
            stringBuilder.append(safeItem.primaryPrice.price.getPriceValueForDisplay());
        }

        if (stringBuilder.length() > 0) {
            // One span styles the whole summary, so every entry shares the discount appearance.
            stringBuilder.setSpan(new TextAppearanceSpan(mContext, R.style.hotel_order_bottom_price_discount_textview), 0,
                    stringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return stringBuilder;
    }

    /**
     * 生成label后面是否包括的具体内容
     */
    private StringBuilder buildFlagsText(PriceItem.PriceItemInfo info) {
        // A flag matches only when all bits of its key are set in info.flags. For example, flags 5
        // matches keys 1 and 4 but not 2 or 6. Names follow the iteration order of TIP_LABELS, and
        // the whole list is wrapped as "(含…)" only when at least one name was added.
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 20) != null) {
            return (StringBuilder) ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 20).accessFunc(20, new Object[]{info}, this);
        }
        StringBuilder builder = new StringBuilder("");
        if (info == null){
            return builder;
        }

        for (Map.Entry<Integer, String> entry : PriceDetailSections.TIP_LABELS.entrySet()) {
            if ((info.flags & entry.getKey()) == entry.getKey()) {
                appendFlagName(builder, entry.getKey());
            }
        }

        if (builder.length() > 0) {
            builder.insert(0, "(含");
            builder.append(")");
        }

        return builder;
    }

    /**
     * Separates names with "、" and looks the name up again in TIP_LABELS by its key.
     */
    private void appendFlagName(StringBuilder builder, int flag) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 21) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 21).accessFunc(21, new Object[]{builder, flag}, this);
            return;
        }
        if (builder.length() > 0) {
            builder.append("、");
        }
        builder.append(PriceDetailSections.TIP_LABELS.get(flag));
    }

    /**
     * 网红入口显示隐藏
     */
    public void setHotNetEnterVisibility(Boolean visible) {
        // initView calls this with false, so the entry stays hidden until a caller shows it.
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 22) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 22).accessFunc(22, new Object[]{visible}, this);
            return;
        }
        mHotNetEnterView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Sets the unread marker on its own, without changing the entry's visibility.
     */
    public void setmNetHotUnreadOneViewVisibility(Boolean visible) {
        if (ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 23) != null) {
            ASMUtils.getInterface("6d1ed6479a5fb0fad0f6b7d84f8a0b8a", 23).accessFunc(23, new Object[]{visible}, this);
            return;
        }
        mHotNetUnreadOneView.setVisibility(visible ? VISIBLE : GONE);
    }
}
