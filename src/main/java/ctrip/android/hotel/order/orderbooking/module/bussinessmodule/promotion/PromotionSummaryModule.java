/*
 * Shows one summary bar for the booking's promotions: the combined promotion titles, the
 * immediate-reduction and cash-back amounts, and an optional straight-back remark. The integer
 * isShowPromotion() drives the display. Above 0 the bar is attached. At 1 the titles and the
 * remark may appear. Above 1 an arrow is shown and a click toggles a promotion detail fragment
 * over the activity content. The view is inflated once and cached. On update id 2001 with flag 2,
 * updateViews binds the text, the click area and the remark, in that order. Each method defers to
 * a patch-dispatched implementation when one is returned.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import ctrip.android.hotel.R;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.PromotionsViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.util.CheckDoubleClick;

import org.jivesoftware.smack.util.StringUtils;

/**
 * @Description: 酒店下单优惠汇总条
 */
public class PromotionSummaryModule extends OrderBookingModule implements View.OnClickListener {

    /**
     * Root view, cached after the first successful createView call; updateViews does nothing while
     * it is null.
     */
    private View contentView;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 1) != null) {
            return (Boolean) ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 1).accessFunc(1,
                    new Object[0], this);
        }

        return isModelReady() && getViewModel() != null && getViewModel().getPromotionsModel().isShowPromotion() > 0;
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 2) != null) {
            return (View) ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 2).accessFunc(2,
                    new Object[0], this);
        }

        // While the model is not ready, no view is produced and nothing is cached, so a later call
        // after the model is ready inflates the layout.
        if (!isModelReady()) {
            return null;
        }

        if (contentView != null) {
            return contentView;
        }

        // The container supplies only layout params here; attachToRoot is false.
        contentView = LayoutInflater.from(getActivity()).inflate(
                ctrip.android.hotel.order.R.layout.booking_c_coupon_block, getContainer(), false);
        return contentView;
    }

    @Override
    public void onDataChanged(int updateID, int updateFlag) {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 3) != null) {
            ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 3).accessFunc(3, new Object[]{
                    new Integer(updateID), new Integer(updateFlag)}, this);
            return;
        }

        if (updateID == 2001
                && updateFlag == 2) {
            updateViews();
        }
    }

    private void updateViews() {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 4) != null) {
            ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (!isModelReady() || contentView == null) {
            return;
        }

        bindPromotionText();
        bindClickArea();
        bindStraightBackRemark();
    }

    private void bindPromotionText() {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 5) != null) {
            ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (contentView == null || !isModelReady()) {
            return;
        }

        Context context = contentView.getContext();
        if (context == null) {
            return;
        }

        //--------控制隐藏icon 部分--------
        contentView.findViewById(R.id.coupon_icon).setVisibility(View.GONE);
        contentView.findViewById(R.id.coupon_img).setVisibility(View.GONE);

        String icon = context.getString(ctrip.android.hotel.order.R.string.booking_c_currency);
        TextView txtPromotionDesc = (TextView) contentView.findViewById(R.id.promotion_desc);
        PromotionsViewModel promotionViewModel = getViewModel().getPromotionsModel();
        // Both totals come from the view model. Each is shown below only when its price object
        // exists and its value is positive.
        HotelTinyPrice reducePrice = promotionViewModel.caculateImmediateReduce();
        HotelTinyPrice backPrice = promotionViewModel.caculateCashBack();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Titles appear only at level 1. At higher levels the bar shows just the amounts, and
        // clicking it opens the breakdown.
        if (promotionViewModel.isShowPromotion() == 1) {
            // The special promotion title (type 1) and the prime benefit title (type 3) are
            // appended in that order with no separator. The first immediate promotion's title
            // follows when that list is not empty; a null first entry adds nothing.
            if ((promotionViewModel.getSpecialPromotion() != null
                    && promotionViewModel.getSpecialPromotion().type == 1)
                    || (promotionViewModel.getPrimeBenefit() != null
                    && promotionViewModel.getPrimeBenefit().type == 3)) {
                if (promotionViewModel.getSpecialPromotion() != null
                        && promotionViewModel.getSpecialPromotion().type == 1) {
                    builder.append(promotionViewModel.getSpecialPromotion().title);
                }
                if (promotionViewModel.getPrimeBenefit() != null
                        && promotionViewModel.getPrimeBenefit().type == 3) {
                    builder.append(promotionViewModel.getPrimeBenefit().title);
                }
            }
            if (!HotelUtils.isListEmpty(promotionViewModel.getImmediatePromotionList())) {
                builder.append(promotionViewModel.getImmediatePromotionList().get(0) == null
                        ? "" : promotionViewModel.getImmediatePromotionList().get(0).title);
            }
            // One label style covers all the titles appended so far. Because the span end is
            // exclusive, the amounts appended afterwards keep only their own spans.
            builder.setSpan(new TextAppearanceSpan(getActivity(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label),
                    0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // For example, a reduction of 20 and a cash back of 5 give "立减", the currency string and
        // 20, then a space, then "返现", the currency string and 5. The space is added only when
        // something comes before the cash-back part.
        if (reducePrice.price != null && reducePrice.price.priceValue > 0) {
            builder.append(buildPriceText("立减", icon, reducePrice));
        }
        if (backPrice.price != null && backPrice.price.priceValue > 0) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(buildPriceText("返现", icon, backPrice));
        }
        txtPromotionDesc.setText(builder);
        // The description is hidden when nothing was appended, for example at a level above 1 with
        // both amounts at zero.
        txtPromotionDesc.setVisibility(builder.length() > 0 ? View.VISIBLE : View.GONE);
    }

    private void bindClickArea() {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 6) != null) {
            ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 6).accessFunc(6, new Object[0], this);
            return;
        }

        View imvArrowIcon = contentView.findViewById(R.id.promotion_arrow_icon);
        PromotionsViewModel promotionViewModel = getViewModel().getPromotionsModel();
        // The arrow and the click handler follow the same level test. At level 1 or below, the
        // listener is removed and the root is made non-clickable, because setOnClickListener had
        // set it clickable and passing null does not undo that.
        imvArrowIcon.setVisibility(promotionViewModel.isShowPromotion() <= 1 ? View.GONE : View.VISIBLE);
        if (promotionViewModel.isShowPromotion() > 1) {
            contentView.setOnClickListener(this);
        } else {
            contentView.setOnClickListener(null);
            contentView.setClickable(false);
        }
    }

    /**
     * Reads price.price without a null check; both callers test it for null before calling.
     */
    private CharSequence buildPriceText(String prifex, String icon, HotelTinyPrice price) {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 7) != null) {
            return (CharSequence) ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 7).accessFunc(7,
                    new Object[]{prifex, icon, price}, this);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prifex).setSpan(
                new TextAppearanceSpan(getActivity(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label),
                0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // priceLength marks where the amount style starts, so the prefix keeps the label style and
        // the currency string plus amount take the amount style.
        int priceLength = builder.length();
        builder.append(icon)
                .append(price.price.getPriceValueForDisplay())
                .setSpan(new TextAppearanceSpan(getActivity(),
                                ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount), priceLength,
                        builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    private void bindStraightBackRemark() {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 8) != null) {
            ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 8).accessFunc(8, new Object[0], this);
            return;
        }

        TextView txtRemark = (TextView) contentView.findViewById(R.id.promotion_remark);
        // A flagged order drops the remark's left indent. The instanceof test avoids a failing
        // cast when the params are not LinearLayout params.
        if (getViewModel().isOrderFlagged() && txtRemark.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) txtRemark.getLayoutParams();
            layoutParams.leftMargin = 0;
        }
        PromotionsViewModel promotionViewModel = getViewModel().getPromotionsModel();
        String remark = promotionViewModel.getStraightBackRemark();
        // The remark shows only at level 1, with an active straight-back activity and non-empty
        // text; the text is set even when the remark is hidden.
        boolean showRemark = promotionViewModel.isShowPromotion() == 1 && promotionViewModel.hasStraightBackActivity()
                && !StringUtils.isEmpty(remark);
        txtRemark.setText(remark);
        txtRemark.setVisibility(showRemark ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 9) != null) {
            ASMUtils.getInterface("4721219f5ddb85412376fa3c624d3ab1", 9).accessFunc(9, new Object[]{v}, this);
            return;
        }

        // Clicks before the model is ready, and rapid repeat taps, are ignored, so one burst of
        // taps cannot add two detail fragments.
        if (!isModelReady() || CheckDoubleClick.isFastDoubleClick()) {
            return;
        }

        FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
        if (supportFragmentManager == null) {
            return;
        }
        // The click works as a toggle: a detail fragment found by its tag is removed; otherwise a
        // new one is added over android.R.id.content.
        Fragment detailFragment = supportFragmentManager.findFragmentByTag(OrderPromotionDetailFragment.S_TAG);
        if (detailFragment != null) {
            CtripFragmentExchangeController.removeFragment(supportFragmentManager, detailFragment);
        } else {
            OrderPromotionDetailFragment fragment = OrderPromotionDetailFragment.newInstance(getViewModel().getPromotionsModel());
            // The transaction goes on the back stack so Back closes the fragment.
            // commitAllowingStateLoss avoids the exception a plain commit throws after the
            // activity has saved its state.
            supportFragmentManager.beginTransaction()
                    .add(android.R.id.content, fragment, OrderPromotionDetailFragment.S_TAG)
                    .addToBackStack(OrderPromotionDetailFragment.S_TAG)
                    .commitAllowingStateLoss();
        }
    }
}
