/*
 * Shows a panel that lists the promotions applied to a booking and their combined totals, built
 * from a PromotionsViewModel. newInstance stores the model in the arguments under "data";
 * onCreateView inflates the layout, and onViewCreated reads the model back and runs the row,
 * total, click and height binding steps in turn. Rows go into a vertical container in a fixed
 * order: prime benefit, special promotion, immediate promotions, then cash back, with a wider gap
 * above the first row. Tapping the background or the close view dismisses the fragment. As in the
 * price helper, each method defers to an ASMUtils handler when one is registered.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.PromotionsViewModel;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.drawable.DrawableFactory;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;

public class OrderPromotionDetailFragment extends CtripServiceFragment implements View.OnClickListener {

    public static final String S_TAG = OrderPromotionDetailFragment.class.getName();

    /**
     * The model is stored under the "data" key that onViewCreated reads back. A null model makes
     * the instanceof check there fail, so nothing is bound.
     */
    public static OrderPromotionDetailFragment newInstance(PromotionsViewModel promotionsViewModel) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 1) != null) {
            return (OrderPromotionDetailFragment) ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 1).accessFunc(1, new Object[]{promotionsViewModel}, null);
        }
        OrderPromotionDetailFragment fragment = new OrderPromotionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", promotionsViewModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 2) != null) {
            ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 2).accessFunc(2, new Object[]{view, savedInstanceState}, this);
            return;
        }

        // Without arguments or a PromotionsViewModel under "data", the inflated layout stays as it
        // is, with no rows, total or click handlers.
        if (getArguments() == null || view == null
                || !(getArguments().getSerializable("data") instanceof PromotionsViewModel)) {
            return;
        }

        // When the activity is gone or finishing, the fragment dismisses itself instead of binding
        // views.
        if (!isActivityAlive()) {
            dismissSelf();
            return;
        }

        PromotionsViewModel promotionsViewModel = (PromotionsViewModel) getArguments().getSerializable("data");
        bindPromotionRows(view, promotionsViewModel);
        bindTotalPrice(view, promotionsViewModel);
        bindClickListeners(view);
        adjustContainerHeight(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 3) != null) {
            return (View) ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(ctrip.android.hotel.order.R.layout.booking_c_promotion_detail, container, false);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 4) != null) {
            ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        // Null views, fast repeated taps caught by CheckDoubleClick, and taps after the activity
        // has started finishing are all ignored.
        if (v == null || CheckDoubleClick.isFastDoubleClick() || !isActivityAlive()) {
            return;
        }
        // The close view is the one registered in bindClickListeners; clicking it closes the fragment.
        if (v.getId() == ctrip.android.hotel.order.R.id.booking_c_promotion_detail_root
                || v.getId() == ctrip.android.hotel.order.R.id.booking_c_promotion_detail_close
        ) {
            dismissSelf();
        }
    }

    /**
     * True only when the fragment has an activity and that activity is not finishing.
     */
    private boolean isActivityAlive() {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 5) != null) {
            return (boolean) ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 5).accessFunc(5, new Object[0], this);
        }
        return getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * Builds one row per promotion that has both a title and a price text, and appends the rows in
     * a fixed order. Each price text is a method word, then the currency symbol resource, then the
     * amount's display value.
     */
    private void bindPromotionRows(View root, PromotionsViewModel promotionsViewModel) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 6) != null) {
            ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 6).accessFunc(6, new Object[]{root, promotionsViewModel}, this);
            return;
        }
        if (root == null || root.getContext() == null || promotionsViewModel == null) {
            return;
        }

        LinearLayout container = (LinearLayout) root.findViewById(ctrip.android.hotel.order.R.id.booking_c_promotion_detail_rows);
        String currencySymbol = root.getContext().getString(ctrip.android.hotel.order.R.string.booking_c_currency);

        // The prime benefit is shown only when its type is 3. Method 1 gives the prefix "立减",
        // method 2 gives "返", and any other method gives no prefix. Example: method 1 with a
        // display value of 120 gives "立减" + symbol + "120".
        if (promotionsViewModel.getPrimeBenefit() != null && promotionsViewModel.getPrimeBenefit().type == 3) {
            String methodDesc = promotionsViewModel.getPrimeBenefit().method == 1 ? "立减" :
                    (promotionsViewModel.getPrimeBenefit().method == 2 ? "返" : "");
            String priceStr = promotionsViewModel.getPrimeBenefit().totalAmount != null ?
                    promotionsViewModel.getPrimeBenefit().totalAmount.getPriceValueForDisplay() : "";
            String priceDesc = methodDesc + currencySymbol + priceStr;
            // createPromotionRow returns null for an empty title, and that promotion is then
            // skipped.
            View rowView = createPromotionRow(root, promotionsViewModel.getPrimeBenefit().title, priceDesc, "");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // This row is always the first one added, so it always gets the 25dp top gap.
            layoutParams.topMargin = DeviceUtil.getPixelFromDip(25);
            if (rowView != null) {
                container.addView(rowView, layoutParams);
            }
        }

        // The special promotion is shown only when its type is 1, with the same method-to-prefix
        // mapping as the prime benefit.
        if (promotionsViewModel.getSpecialPromotion() != null && promotionsViewModel.getSpecialPromotion().type == 1) {
            String methodDesc = promotionsViewModel.getSpecialPromotion().method == 1 ? "立减" :
                    (promotionsViewModel.getSpecialPromotion().method == 2 ? "返" : "");
            String priceStr = promotionsViewModel.getSpecialPromotion().totalAmount != null ?
                    promotionsViewModel.getSpecialPromotion().totalAmount.getPriceValueForDisplay() : "";
            String priceDesc = methodDesc + currencySymbol + priceStr;
            View rowView = createPromotionRow(root, promotionsViewModel.getSpecialPromotion().title, priceDesc, "");
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first row in the container gets a 25dp top margin and every later row gets 16dp;
            // the two checks are exclusive.
            if (container.getChildCount() == 0) {
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(25);
            }
            if (container.getChildCount() > 0) {
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(16);
            }
            if (rowView != null) {
                container.addView(rowView, layoutParams);
            }
        }

        // Immediate promotions are added in list order, each with the same prefix mapping and
        // spacing rule.
        if (!HotelUtils.isListEmpty(promotionsViewModel.getImmediatePromotionList())) {
            for (SpecialPromotion item : promotionsViewModel.getImmediatePromotionList()) {
                String methodDesc = item.method == 1 ? "立减" : (item.method == 2 ? "返" : "");
                String priceStr = item.totalAmount != null ? item.totalAmount.getPriceValueForDisplay() : "";
                String priceDesc = methodDesc + currencySymbol + priceStr;
                View rowView = createPromotionRow(root, item.title, priceDesc, "");
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (container.getChildCount() == 0) {
                    layoutParams.topMargin = DeviceUtil.getPixelFromDip(25);
                }
                if (container.getChildCount() > 0) {
                    layoutParams.topMargin = DeviceUtil.getPixelFromDip(16);
                }
                if (rowView != null) {
                    container.addView(rowView, layoutParams);
                }
            }
        }

        // The cash-back row uses the fixed title "返现", the used coupon amount, and the
        // straight-back remark as its extra description line, which only this row fills.
        if (promotionsViewModel.hasStraightBackActivity()) {
            String priceDesc =
                    "返" + currencySymbol + promotionsViewModel.usedCouponAmount().getPriceValueForDisplay();
            View rowView = createPromotionRow(root, "返现", priceDesc, promotionsViewModel.getStraightBackRemark());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (container.getChildCount() == 0) {
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(25);
            }
            if (container.getChildCount() > 0) {
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(16);
            }
            if (rowView != null) {
                container.addView(rowView, layoutParams);
            }
        }
    }

    /**
     * Builds a "合计" line and appends an immediate-reduction segment and a cash-back segment, each
     * only when its amount is above zero. Both calculation results are read without a null check.
     * Example: reduction 30 and cash back 0 gives "合计立减" + symbol + "30", shown; both zero hides
     * the line.
     */
    private void bindTotalPrice(View root, PromotionsViewModel promotionsViewModel) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 7) != null) {
            ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 7).accessFunc(7, new Object[]{root, promotionsViewModel}, this);
            return;
        }
        if (root == null || root.getContext() == null || promotionsViewModel == null) {
            return;
        }
        TextView totalPrice = (TextView) root.findViewById(ctrip.android.hotel.order.R.id.booking_c_promotion_detail_total);
        String currencySymbol = root.getContext().getString(ctrip.android.hotel.order.R.string.booking_c_currency);
        SpannableStringBuilder ssb = new SpannableStringBuilder("合计");
        ssb.setSpan(new TextAppearanceSpan(root.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_total_label), 0, ssb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        HotelTinyPrice immediateDeductAmount = promotionsViewModel.caculateImmediateReduce();
        HotelTinyPrice cashBackAmount = promotionsViewModel.caculateCashBack();
        // A missing price, zero or a negative value all count as no amount, which also keeps
        // buildAmountText from reading a null price.
        boolean hasImmediateDeductAmount =
                immediateDeductAmount.price != null && immediateDeductAmount.price.priceValue > 0;
        boolean hasCashBackAmount = cashBackAmount.price != null && cashBackAmount.price.priceValue > 0;
        if (hasImmediateDeductAmount) {
            CharSequence amount = buildAmountText("立减", currencySymbol, immediateDeductAmount);
            ssb.append(amount);
        }
        if (hasCashBackAmount) {
            CharSequence amount = buildAmountText("返现", currencySymbol, cashBackAmount);
            ssb.append(amount);
        }

        totalPrice.setText(ssb);
        // The text is set even when both amounts are absent, but the view is then hidden.
        totalPrice.setVisibility(hasImmediateDeductAmount || hasCashBackAmount ? View.VISIBLE : View.GONE);
    }

    /**
     * The root and the close view both send taps to onClick, which dismisses for either id. The
     * layout must contain the close view, since its lookup result is used without a check.
     */
    private void bindClickListeners(View root) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 8) != null) {
            ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 8).accessFunc(8, new Object[]{root}, this);
            return;
        }
        if (root == null) {
            return;
        }
        root.setOnClickListener(this);
        root.findViewById(ctrip.android.hotel.order.R.id.booking_c_promotion_detail_close).setOnClickListener(this);
    }

    /**
     * The label is styled first; index then records where the label ends, so the second span
     * covers only the symbol and amount. Example: label "立减" has length 2, so the second span
     * starts at 2. amount.price must be non-null.
     */
    private CharSequence buildAmountText(String label, String currencySymbol, HotelTinyPrice amount) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 9) != null) {
            return (CharSequence) ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 9).accessFunc(9, new Object[]{label, currencySymbol, amount}, this);
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(label).setSpan(new TextAppearanceSpan(getActivity(), ctrip.android.hotel.order.R.style.booking_c_text_total_amount), 0, ssb.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int index = ssb.length();
        ssb.append(currencySymbol).append(amount.price.getPriceValueForDisplay()).setSpan(
                new TextAppearanceSpan(getActivity(), ctrip.android.hotel.order.R.style.booking_c_text_total_amount),
                index, ssb.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        );
        return ssb;
    }

    /**
     * Returns null when the title or price text is empty, so past that check both are visible and
     * only the description line can be hidden.
     */
    private View createPromotionRow(View root, String title, String priceDesc, String desc) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 10) != null) {
            return (View) ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 10).accessFunc(10, new Object[]{root, title, priceDesc, desc}, this);
        }
        if (StringUtils.isEmpty(title) || StringUtils.isEmpty(priceDesc)) {
            return null;
        }
        View row = (View) View.inflate(root.getContext(), ctrip.android.hotel.order.R.layout.booking_c_promotion_row, null);
        TextView promotionTitle = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_tv_title_text);
        TextView promotionPrice = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_promotion_price);
        View promotionSolidLine = row.findViewById(ctrip.android.hotel.order.R.id.booking_c_promotion_row_line);
        promotionTitle.setText(title);
        promotionTitle.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        promotionPrice.setText(priceDesc);
        promotionPrice.setVisibility(StringUtils.isEmpty(priceDesc) ? View.GONE : View.VISIBLE);
        // The line view is switched to software rendering before the dash drawable is set as its
        // background.
        promotionSolidLine.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        promotionSolidLine.setBackgroundDrawable(DrawableFactory.getDashLineStyle1());
        TextView descTitle = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_c_promotion_row_desc);
        descTitle.setText(desc);
        descTitle.setVisibility(StringUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        return row;
    }

    /**
     * Caps the panel's layout height at the screen height minus 100dp and sets its minimum to the
     * screen height minus 400dp. Example: a 2000px screen at density 3 gives a maximum of 1700px
     * and a minimum of 800px.
     */
    private void adjustContainerHeight(View root) {
        if (ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 11) != null) {
            ASMUtils.getInterface("8a03ba84b1b6520729dbf0dc39ca29c0", 11).accessFunc(11, new Object[]{root}, this);
            return;
        }
        if (root == null || root.getContext() == null) {
            return;
        }
        View container = root.findViewById(ctrip.android.hotel.order.R.id.booking_c_promotion_detail_panel);
        if (container == null || !(container.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }

        HotelUtils.ScreenSizeMode screenSizeMode = HotelUtils.getScreenSize(root.getContext());
        int minHeight = screenSizeMode.screenHeight - DeviceUtil.getPixelFromDip(400);
        int maxHeight = screenSizeMode.screenHeight - DeviceUtil.getPixelFromDip(100);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // With MATCH_PARENT (-1) or WRAP_CONTENT (-2), Math.min keeps the negative value, so the
        // cap applies only to a fixed pixel height.
        layoutParams.height = Math.min(layoutParams.height, maxHeight);
        container.setMinimumHeight(minHeight);
        // The panel gets a white rounded background built in code, replacing any background the
        // layout set.
        container.setBackground(HotelDrawableUtils.build_solid_radius("#ffffff", 8, 8, 8, 0));
    }
}
