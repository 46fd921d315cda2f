/*
 * Backs a coupon list that shows otherCouponList rows first and couponList rows after them, and
 * binds each row's price badge, use control, title, description, remark and unavailable reason in
 * getView. One disabled flag, fixed in the constructors from a first item's property bits, greys
 * out every row and hides the use controls. setJtyhEnabled and setSelectedCoupon store state that
 * is read when rows are next bound, and taps on a use control reach the OnCouponUseListener. The
 * remark toggle state lives in expandedPosition and expanded, so a toggle in one row rebinds the
 * whole list.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripCheckedTextView;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.view.UI.list.HotelListUtils;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.ViewHolderUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class CouponListAdapter extends BaseAdapter {
    /**
     * Receives the model of the row whose use control was tapped; taps that CheckDoubleClick
     * reports as too fast never reach it.
     */
    public interface OnCouponUseListener {
        void useCurrentCoupon(HotelCouponItemViewModel couponItemViewModel);
    }

    private ArrayList<HotelCouponItemViewModel> couponList = new ArrayList<>();
    /**
     * Rows from this list come before couponList rows, so its size is the position where
     * couponList starts.
     */
    private ArrayList<HotelCouponItemViewModel> otherCouponList = new ArrayList<>();
    /**
     * Rows are matched to it by itemID, ignoring case; a null selection or an empty itemID leaves
     * every check box unchecked.
     */
    private HotelCouponItemViewModel selectedCoupon;
    private OnCouponUseListener couponUseListener;
    /**
     * A single flag for all rows, assigned only in the constructors, so it stays fixed for the
     * adapter's life.
     */
    private Boolean disabled = false;
    /**
     * Holds the row whose remark was last toggled, or -1 before any toggle; together with expanded
     * it decides which single row may show its remark.
     */
    private int expandedPosition = -1;
    private boolean expanded = false;


    /**
     * Scratch pairs that are refilled from color resources on each bind when jtyhEnabled is false:
     * startColors holds the instant gradient and endColors the DelayCoupon gradient.
     */
    private int[] startColors = new int[2];
    private int[] endColors = new int[2];
    private boolean jtyhEnabled = false;

    /**
     * disabled follows bit value 8 of the first item's property, and an empty list or a null first
     * item leaves it false. Example: property 9 (binary 1001) gives true, and 6 (binary 0110)
     * gives false.
     */
    public CouponListAdapter(ArrayList<HotelCouponItemViewModel> list) {
        this.couponList = list;

        if (couponList != null && couponList.size() > 0)
            disabled = couponList.get(0) == null ? false : (couponList.get(0).property & 8) == 8;
    }

    /**
     * When otherList is non-empty, its first item decides disabled and overwrites the value taken
     * from list; a null first item there sets it back to false.
     */
    public CouponListAdapter(ArrayList<HotelCouponItemViewModel> list, ArrayList<HotelCouponItemViewModel> otherList) {
        this.couponList = list;
        this.otherCouponList = otherList;

        if (couponList != null && couponList.size() > 0)
            disabled = couponList.get(0) == null ? false : (couponList.get(0).property & 8) == 8;
        if (otherCouponList != null && otherCouponList.size() > 0)
            disabled = otherCouponList.get(0) == null ? false : (otherCouponList.get(0).property & 8) == 8;
    }

    public void setJtyhEnabled(boolean enabled) {
        if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 1) != null) {
            // When ASMUtils.getInterface returns an interface for this string and index, the call
            // goes to its accessFunc with the flag passed as a Byte of 1 or 0, and the body below
            // is skipped. Every method except the constructors and getItem opens the same way.
            ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 1).accessFunc(1, new Object[]{new Byte(enabled ? (byte) 1 : (byte) 0)},this);
            return;
        }
        // Stores the result of HotelListUtils.is_jtyh_hitB, which takes effect only for rows bound
        // after this call.
        jtyhEnabled = HotelListUtils.is_jtyh_hitB(enabled);
    }

    public void setSelectedCoupon(HotelCouponItemViewModel option) {
        if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 2) != null) {
            ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 2).accessFunc(2, new Object[]{option},this);
            return;
        }
        // Only stores the option; a row shows its new check state the next time it is bound.
        this.selectedCoupon = option;
    }

    @Override
public int getCount() {
    if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 3) != null) {
        return (int)ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 3).accessFunc(3, new Object[]{},this);
    }
    // A null list counts as zero rows. Example: 2 other coupons and 3 coupons give 5 rows.
    return (couponList != null ? couponList.size() : 0) + (otherCouponList != null ? otherCouponList.size():0);
}

    public HotelCouponItemViewModel getCouponAt(int position) {
        if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 4) != null) {
            return (HotelCouponItemViewModel)ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 4).accessFunc(4, new Object[]{position},this);
        }
        int otherCount = 0;
        // Positions below otherCouponList's size index into that list, and higher positions are
        // shifted down by that size into couponList. Example: with 2 other coupons, position 1 is
        // otherCouponList[1] and position 3 is couponList[1].
        return position < (otherCount=(otherCouponList != null ? otherCouponList.size() : 0))
                ? otherCouponList.get(position) : couponList.get(position - otherCount);
    }

    @Override
    public Object getItem(int position) {
        return getCouponAt(position);
    }

    @Override
public long getItemId(int position) {
    if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 5) != null) {
        return (long)ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 5).accessFunc(5, new Object[]{position},this);
    }
    return position;
}

    @SuppressLint("NewApi")
    @Override
    public View getView(final int position, View convertview, ViewGroup parent) {
        if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 6) != null) {
            return (View)ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 6).accessFunc(6, new Object[]{position,convertview,parent},this);
        }
        View view;

        // 创建视图
        if (convertview == null) {
            // The layout is inflated only when no view is handed in; a recycled view keeps
            // whatever its previous row set unless a step below sets it again.
            view =
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.fill_coupon_item,
                            parent, false);
        } else {
            view = convertview;
        }

        // 绑定数据
        HotelCouponItemViewModel model = getCouponAt(position);
        Context context = parent.getContext();
        // A null model leaves the view unbound, and only its padding below is set; a null context
        // also skips the padding.
        if (model != null && context != null && context.getResources() != null) {
            // 获取金额
            TextView priceView = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_price);
            if (jtyhEnabled) {
                // With jtyhEnabled, the badge takes a drawable resource, using the disabled
                // variant when disabled is set.
                priceView.setBackgroundResource(disabled ? R.drawable.fill_coupon_price_bg_disabled
                        : R.drawable.fill_coupon_price_bg);
            } else {
                startColors[0] = context.getResources().getColor(R.color.fill_coupon_instant_start);
                startColors[1] = context.getResources().getColor(R.color.fill_coupon_instant_end);
                endColors[0] = context.getResources().getColor(R.color.fill_coupon_later_start);
                endColors[1] = context.getResources().getColor(R.color.fill_coupon_later_end);
                // Decodes the base bitmap on every bind and tints it with a two-color gradient:
                // the later pair for DelayCoupon and the instant pair for any other type. A null
                // result from addGradient leaves the earlier background in place.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.fill_coupon_price_base);
                if (!disabled) {
                    bitmap = HotelUtils.addGradient(bitmap, model.couponType == HotelDefine.CouponItemType.DelayCoupon ? endColors[0] : startColors[0], model.couponType == HotelDefine.CouponItemType.DelayCoupon ? endColors[1] : startColors[1]);
                    if (bitmap != null) {
                        priceView.setBackground(new BitmapDrawable(bitmap));
                    }
                } else {
                    priceView.setBackground(context.getResources().getDrawable(R.drawable.fill_coupon_price_base));
                }
            }
            View tipView = ViewHolderUtil.requestView(view, R.id.fill_coupon_tip);
            // The tip background is set only in this case; otherwise the view keeps the background
            // from the layout or from an earlier bind.
            if (jtyhEnabled && !disabled) {
                tipView.setBackgroundResource(R.drawable.fill_coupon_tip_bg);
            }

            // The price text comes from the first case that matches: a discount with text, a
            // DelayCoupon amount, a DelayCoupon gift, or a ¥ amount. Example: amountText "8.5"
            // becomes "8.5折", with the digits in fill_text_price and 折 in fill_text_price_unit.
            if (model.amountIsDiscount && !StringUtil.isEmpty(model.amountText)) {
                SpannableStringBuilder forValue = new SpannableStringBuilder(model.amountText);
                forValue.setSpan(new TextAppearanceSpan(context, R.style.fill_text_price),
                        0, forValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int priceLength = forValue.length();
                forValue.append("折");
                forValue.setSpan(new TextAppearanceSpan(context, R.style.fill_text_price_unit),
                        priceLength, forValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(forValue);
            } else if (model.couponType == HotelDefine.CouponItemType.DelayCoupon
                    && model.couponAmountType == HotelDefine.CouponAmountType.AmountCoupon) {
                // The fill_currency_rmb prefix gets its own span, and the amount's span starts at
                // the prefix length.
                String preString = parent.getContext().getString(R.string.fill_currency_rmb);
                SpannableStringBuilder forValue = new SpannableStringBuilder(preString);
                forValue.append(model.amount.getPriceValueForDisplay());
                forValue.setSpan(new TextAppearanceSpan(context, 2131428507),
                        0, preString.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                forValue.setSpan(new TextAppearanceSpan(context, R.style.fill_text_price),
                        preString.length(),
                        forValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(forValue);
            } else if (model.couponType == HotelDefine.CouponItemType.DelayCoupon
                    && model.couponAmountType == HotelDefine.CouponAmountType.GiftCoupon) {
                // A gift coupon shows only the fill_coupon_gift string and does not read
                // model.amount.
                SpannableStringBuilder forValue = new SpannableStringBuilder(context.getString(R.string.fill_coupon_gift));
                forValue.setSpan(new TextAppearanceSpan(context, 2131428911),
                        0,
                        forValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(forValue);
            } else {
                // This case covers everything not matched above, including a discount whose
                // amountText is empty, and it reads model.amount.
                SpannableStringBuilder forValue = new SpannableStringBuilder("¥");
                forValue.setSpan(new TextAppearanceSpan(context, 2131428507),
                        0,
                        forValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int priceLength = forValue.length();
                forValue.append(model.amount.getPriceValueForDisplay());
                forValue.setSpan(new TextAppearanceSpan(context, R.style.fill_text_price),
                        priceLength,
                        forValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceView.setText(forValue);
            }

            FrameLayout useFrameLayout =
                    (FrameLayout) ViewHolderUtil.requestView(view, R.id.fill_coupon_use);
            CtripCheckedTextView useCheckTextView = (CtripCheckedTextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_check);
            TextView usableTextView = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_usable);
            TextView unReceiveDesText = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_receive);
            /*** 圆角边框  **/
            usableTextView.setBackgroundDrawable(HotelDrawableUtils.build_r15_stroke_ff6813_1px());

            if (disabled) {
                // When disabled is set, the whole use area is hidden and no tap listener is set on
                // it.
                useFrameLayout.setVisibility(View.GONE);
            } else {
                useFrameLayout.setVisibility(View.VISIBLE);
                // 未领取的，但是可用的优惠券显示
                if ((model.property & 0x10) == 16) {
                    useCheckTextView.setVisibility(View.GONE);
                    usableTextView.setVisibility(View.VISIBLE);
                    // The 未领取 label appears only at position 0, which is the first otherCouponList
                    // row when that list is non-empty.
                    if (position == 0) {
                        unReceiveDesText.setText("未领取");
                        unReceiveDesText.setVisibility(View.VISIBLE);
                    } else {
                        unReceiveDesText.setVisibility(View.GONE);
                    }
                } else {
                    useCheckTextView.setVisibility(View.VISIBLE);
                    usableTextView.setVisibility(View.GONE);
                    // The check state is written in both branches, so a recycled view does not
                    // keep another row's check.
                    if (selectedCoupon != null && !StringUtil.emptyOrNull(selectedCoupon.itemID)
                            && selectedCoupon.itemID.equalsIgnoreCase(model.itemID)) {
                        useCheckTextView.setChecked(true);
                        useCheckTextView.setSelected(true);
                    } else {
                        useCheckTextView.setChecked(false);
                        useCheckTextView.setSelected(false);
                    }
                    // 已领取 marks the row at index otherCouponList.size(), the first couponList row.
                    // Example: with 2 other coupons this is position 2, and with none it is
                    // position 0.
                    if (position == (otherCouponList != null ? otherCouponList.size() : 0)) {
                        unReceiveDesText.setText("已领取");
                        unReceiveDesText.setVisibility(View.VISIBLE);
                    } else {
                        unReceiveDesText.setVisibility(View.GONE);
                    }
                }
                useFrameLayout.setTag(model);
                // The listener holds the model from this bind, so each rebind replaces it with one
                // for the row now shown.
                useFrameLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("dcadc4d82ce0bcf25a2c0f67750642a8", 1) != null) {
                            ASMUtils.getInterface("dcadc4d82ce0bcf25a2c0f67750642a8", 1).accessFunc(1, new Object[]{v},this);
                            return;
                        }
                        // Taps that come too fast are dropped, and with no listener set a tap does
                        // nothing.
                        if (CheckDoubleClick.isFastDoubleClick()) return;
                        if (null != couponUseListener) {
                            couponUseListener.useCurrentCoupon(model);
                        }
                    }
                });
            }

            // 1. 标题
            TextView titleTextView = (TextView) ViewHolderUtil.requestView(view, R.id.booking_tv_title_text);
            titleTextView.setText(model.title);
            titleTextView.setVisibility(StringUtil.isEmpty(model.title) ? View.GONE : View.VISIBLE);
            // For disabled rows, this color is replaced at the end of the bind by
            // fill_coupon_disabled_text.
            titleTextView.setTextColor(disabled ? Color.parseColor("#b3bdd4") : Color.parseColor("#384050"));
            // 2. 描述
            TextView descTextView = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_desc);
            descTextView.setText(model.activityDescription);
            descTextView.setVisibility(StringUtil.isEmpty(model.activityDescription) ? View.GONE : View.VISIBLE);
            // 3. 金额
            TextView amountTextView = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_amount);
            final TextView remarkTextView = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_remark);
            TextView arrowToggleTextView = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_arrow);
            final TextView remarkText = (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_remark_text);

            // Without a remark, the amount tip, the toggle and remarkText are hidden.
            if (TextUtils.isEmpty(model.remarkDescription)) {
                amountTextView.setVisibility(View.GONE);
                arrowToggleTextView.setVisibility(View.GONE);
                remarkText.setVisibility(View.GONE);
            } else {
                amountTextView.setVisibility(View.VISIBLE);
                // couponAmountTip is shown only when there is a remark; otherwise the amount view
                // stays hidden.
                amountTextView.setText(model.couponAmountTip);
                arrowToggleTextView.setVisibility(View.VISIBLE);
                arrowToggleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ASMUtils.getInterface("e20d649ec719c8c87c24bb52e5cbce43", 1) != null) {
                            ASMUtils.getInterface("e20d649ec719c8c87c24bb52e5cbce43", 1).accessFunc(1, new Object[]{v},this);
                            return;
                        }
                        // Flips the remark from its current visibility: GONE becomes VISIBLE with
                        // expanded true, and anything else becomes GONE with expanded false.
                        @SuppressLint("WrongConstant")
                        int visibility = remarkText.getVisibility();
                        remarkText.setVisibility(View.GONE == visibility ? View.VISIBLE : View.GONE);
                        expanded = View.GONE == visibility;
                        updateArrowDrawable(View.GONE == visibility, arrowToggleTextView);

                        // Records this row and rebinds the list so that every other row collapses.
                        // Example: opening row 3 while row 1 is open sets expandedPosition to 3,
                        // and row 1 closes on rebind.
                        expandedPosition = position;
                        notifyDataSetChanged();
                    }
                });
                // These checks restore the toggle state on each bind, because a recycled view
                // keeps its old remark visibility; only the row at expandedPosition can be open.
                if (position != expandedPosition) {
                    remarkText.setVisibility(View.GONE);
                    updateArrowDrawable(false, arrowToggleTextView);
                }
                if (position == expandedPosition) {
                    remarkText.setVisibility(expanded ? View.VISIBLE : View.GONE);
                    updateArrowDrawable(expanded, arrowToggleTextView);
                }
                // Here remarkTextView gets the remark lines paired two to a text line, and
                // remarkText gets every line. The work runs in a Runnable posted to
                // remarkTextView, so it happens on the UI thread after this bind returns.
                if (jtyhEnabled) {
                    remarkTextView.setTextColor(disabled ? Color.parseColor("#b3bdd4") : Color.parseColor("#999999"));
                    final String[] remarkLines = model.remarkDescription.split("\n");
                    final SpannableStringBuilder spNew = new SpannableStringBuilder();
                    final StringBuilder spFinal = new StringBuilder();
                    final StringBuilder lastLine = new StringBuilder();
                    remarkTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("751a65b13b4914ae6f494176e2f62160", 1) != null) {
                                ASMUtils.getInterface("751a65b13b4914ae6f494176e2f62160", 1).accessFunc(1, new Object[0],this);
                                return;
                            }
                            int width = remarkTextView.getMeasuredWidth();
                            Rect bounds = new Rect();
                            int line = 0;
                            // For lines A, B, C, spNew becomes "A" + separator + "B\n". spFinal
                            // becomes "A" + separator + "B" + separator. The last line C goes to
                            // lastLine.
                            for (int i = 0; i < remarkLines.length; i++) {
                                if (i < remarkLines.length - 1) {
                                    String rightString = remarkLines[i];
                                    line++;
                                    bounds.setEmpty();
                                    if (line % 2 == 0) {
                                        spNew.append(rightString).append("\n");
                                    } else {
                                        spNew.append(rightString).append("\u1175");
                                    }
                                    spFinal.append(rightString).append("\u1175");
                                } else {
                                    lastLine.append(remarkLines[i]);
                                }
                            }
                            // With an odd line count, spNew ends with "\n", which is cut off here.
                            // A one-line remark clears remarkTextView and puts its line in
                            // remarkText.
                            if (spNew.length() > 0) {
                                remarkTextView.setText(remarkLines.length % 2 == 0 ? spNew : spNew.toString().substring(0, spNew.length() - 1));
                            } else {
                                remarkTextView.setText("");
                            }
                            if (spFinal.length() > 0) {
                                // The trailing separator is dropped, and the last line follows
                                // after a blank line. Example: for lines A, B, C, D, remarkText
                                // shows A, B and C joined by the separator, a blank line, then D.
                                String spfinalString = spFinal.toString().substring(0, spFinal.length() - 1);
                                remarkText.setText(spfinalString + (TextUtils.isEmpty(spFinal) ? lastLine : "\n\n" + lastLine));
                            } else {
                                // A one-line remark leaves spFinal empty, so only that line is
                                // shown.
                                remarkText.setText(lastLine);
                            }
                        }
                    });

                } else {
                    // Without jtyhEnabled, the paired view is cleared and remarkText shows the
                    // remark unchanged.
                    remarkTextView.setText("");
                    remarkText.setText(model.remarkDescription);
                }
            }

            // 不可用原因
            TextView unAvailableReason =
                    (TextView) ViewHolderUtil.requestView(view, R.id.fill_coupon_unavailable_reason);
            unAvailableReason.setVisibility(StringUtil.isEmpty(model.unAvailableReason) ? View.GONE : View.VISIBLE);
            unAvailableReason.setText(model.unAvailableReason);

            if (disabled) {
                // Disabled rows end with fill_coupon_disabled_text on the price, title and
                // description, which replaces the colors set earlier.
                priceView.setTextColor(context.getResources().getColor(R.color.fill_coupon_disabled_text));
                titleTextView.setTextColor(context.getResources().getColor(R.color.fill_coupon_disabled_text));
                descTextView.setTextColor(context.getResources().getColor(R.color.fill_coupon_disabled_text));
            }
        }

        if (context != null) {
            int padding = context.getResources().getDimensionPixelOffset(R.dimen.fill_coupon_row_padding);
            // Every row gets top padding, and the last row, at getCount() - 1, also gets the same
            // bottom padding. Example: with 5 rows, only position 4 has both.
            if (position == getCount() - 1 && view != null) {
                view.setPadding(0, padding, 0, padding);
            } else if (view != null) {
                view.setPadding(0, padding, 0, 0);
            }
        }
        return view;
    }

    /**
     * Shows fill_coupon_arrow when down is true and fill_coupon_arrow_up otherwise, as a right
     * compound drawable of 10 by 6 dp. A view that is not a TextView, or that lacks a context or
     * resources, is left unchanged.
     */
    private void updateArrowDrawable(boolean down, View arrowToggleTextView) {
        if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 7) != null) {
            ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 7).accessFunc(7, new Object[]{new Byte(down ? (byte) 1 : (byte) 0),arrowToggleTextView},this);
            return;
        }
        if (arrowToggleTextView == null || arrowToggleTextView.getContext() == null
                || arrowToggleTextView.getContext().getResources() == null)
            return;
        Drawable arrowDrawable;
        if (down) arrowDrawable = arrowToggleTextView.getContext().getResources().getDrawable(R.drawable.fill_coupon_arrow);
        else arrowDrawable = arrowToggleTextView.getContext().getResources().getDrawable(R.drawable.fill_coupon_arrow_up);
        if ((arrowToggleTextView instanceof TextView) && arrowDrawable != null) {
            arrowDrawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(10), DeviceInfoUtil.getPixelFromDip(6));
            ((TextView) arrowToggleTextView).setCompoundDrawables(null, null, arrowDrawable, null);
        }
    }

    public void setOnCouponUseListener(OnCouponUseListener couponUseListener) {
        if (ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 8) != null) {
            ASMUtils.getInterface("fac5c3a019da191cbc7542e2b3ecead6", 8).accessFunc(8, new Object[]{couponUseListener},this);
            return;
        }
        // Replaces any earlier listener; null stops taps from being reported.
        this.couponUseListener = couponUseListener;
    }
}
