/*
 * Shows a tappable booking row for member-point rewards and opens a MemberPointRewardFragment when
 * it is tapped. The row has an icon, a title made of the reward title followed by the redeemed
 * items and their counts, an "available gifts" tag and a tip line. The host calls canAttachView
 * and createView, but the row is only bound by refreshViews, which runs after onDataChanged
 * receives code 2001 in pay stage 2 and once contentView exists. Each method first asks
 * ASMUtils.getInterface for a dispatcher under its own index; if one is returned, the call goes to
 * accessFunc and the method's own body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule;

import ctrip.android.hotel.R;

import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.label.HotelSaleTagHolder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * <p>
 * 会员积分兑换模块
 */

public class MemberPointRewardModule extends OrderBookingModule implements View.OnClickListener {
    /**
     * Inflated once by createView and reused after that; refreshViews and bindExchangeTag return
     * early while it is still null.
     */
    private View contentView;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 1) != null) {
            return (boolean) ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 1).accessFunc(1, new Object[0], this);
        }
        // The row is attached only when the model is ready and the reward has a non-empty title,
        // so the binders below can read the reward without a model check of their own.
        return isModelReady() && !StringUtil.isEmpty(getViewModel().getMemberPointModel().getHotelMemberPointReward().title);
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 2) != null) {
            return (View) ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 2).accessFunc(2, new Object[0], this);
        }
        // Inflates with no parent and attachToRoot false, so layout params come from whoever adds
        // the view; later calls return the same instance.
        return contentView == null
                ? (contentView = LayoutInflater.from(getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_c_member_reward_block, null, false))
                : contentView;
    }

    @Override
    public void onDataChanged(int code, int currentPayStage) {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 3) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 3).accessFunc(3, new Object[]{code, currentPayStage}, this);
            return;
        }
        // Every other code or stage pair is ignored, so the row stays unbound and not clickable
        // until this exact pair arrives.
        if (code == 2001 && currentPayStage == 2) {
            refreshViews();
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 4) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        // Fast repeated taps are dropped before any fragment is built.
        if (CheckDoubleClick.isFastDoubleClick()) return;
        // showRewardFragment reads the reward and the available points from the model and needs
        // the fragment manager, so it runs only when both are present.
        if (!isModelReady() || getActivity().getSupportFragmentManager() == null) return;
        showRewardFragment();
    }

    // 显示积分兑换页面
    private void showRewardFragment() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 5) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // The fragment gets the reward data and the available points, plus this module's listener,
        // which it can use to report back.
        MemberPointRewardFragment rewardFragment = MemberPointRewardFragment.newInstance(getViewModel().getMemberPointModel().getHotelMemberPointReward(), getViewModel().getAvailablePoint());
        rewardFragment.setModuleInteractHandler(getListener());
        String sTag = MemberPointRewardFragment.class.getName();
        // The class name is the tag, so if a reward fragment is already showing, nothing is added
        // and the instance built above is simply dropped.
        if (null == getActivity().getSupportFragmentManager().findFragmentByTag(sTag)) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            // Added over the activity's content root and put on the back stack under the same tag,
            // so Back pops it; commitAllowingStateLoss lets the commit go through even after state
            // has been saved.
            transaction.add(android.R.id.content, rewardFragment, sTag);
            transaction.addToBackStack(sTag);
            transaction.commitAllowingStateLoss();
        }
    }

    // 刷新各视图
    private void refreshViews() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 6) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 6).accessFunc(6, new Object[0], this);
            return;
        }
        if (!isModelReady() || contentView == null) return;
        // The click listener is set here and not in createView, so taps do nothing before the
        // first refresh.
        contentView.setOnClickListener(this);
        bindRewardIcon();
        bindTitle();
        bindExchangeTag();
        bindRewardTip();
    }

    // 绑定优惠综合提示文案
    private void bindRewardTip() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 7) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The text is set first, then the view is hidden when the tip is empty.
        TextView tvRewardTip = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_member_reward_tip);
        if (tvRewardTip != null) {
            String tip = getViewModel().getMemberPointModel().getHotelMemberPointReward().rewardTip;
            tvRewardTip.setText(tip);
            tvRewardTip.setVisibility(StringUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        }
    }

    // 绑定积分标志
    private void bindRewardIcon() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 8) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 8).accessFunc(8, new Object[0], this);
            return;
        }
        ImageView imgRewardIcon = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_icon);
        if (imgRewardIcon != null) {
            // The icon is always shown, with one fixed drawable.
            imgRewardIcon.setVisibility(View.VISIBLE);
            imgRewardIcon.setImageResource(ctrip.android.hotel.order.R.drawable.booking_c_member_reward_icon);
        }
    }

    // 绑定文案
    private void bindTitle() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 9) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 9).accessFunc(9, new Object[0], this);
            return;
        }
        TextView tvTitle = contentView.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_title);
        if (tvTitle == null || tvTitle.getContext() == null) return;
        //单行文案
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);

        String title = getViewModel().getMemberPointModel().getHotelMemberPointReward().title;
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(title);
        // The reward title takes the label style over its whole length.
        titleBuilder.setSpan(new TextAppearanceSpan(tvTitle.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label), 0, titleBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder rewardItemsBuilder = new SpannableStringBuilder();
        ArrayList<HotelMemberPointRewardItem> childMemberPointRewardItem = getViewModel().getMemberPointModel().getHotelMemberPointReward().childMemberPointRewardItem;
        if (!HotelUtils.isListEmpty(childMemberPointRewardItem)) {
            for (HotelMemberPointRewardItem item : childMemberPointRewardItem) {
                if (item != null) {
                    // An item's quantity is the sum of its children's useQuantity and falls back
                    // to its own useQuantity when that sum is not positive. For example, children
                    // with 1 and 2 give 3, while no children and useQuantity 1 give 1.
                    int quantity = 0;
                    if (!HotelUtils.isListEmpty(item.childMemberPointRewardItem)) {
                        for (HotelMemberPointRewardItem rewardItemItem : item.childMemberPointRewardItem) {
                            if (rewardItemItem != null)
                                quantity += rewardItemItem.useQuantity;
                        }
                    }
                    if (quantity <= 0) {
                        quantity = item.useQuantity;
                    }
                    // Items whose quantity is still 0 or less are left out entirely.
                    if (quantity > 0) {
                        // The "、" separator goes only between entries, never before the first.
                        if (rewardItemsBuilder.length() > 0)
                            rewardItemsBuilder.append("、");
                        rewardItemsBuilder.append(item.title);
                        // The "*n" suffix is added only for quantities above 1. For example, A
                        // with 2 and B with 1 render as "A*2、B".
                        if (quantity > 1)
                            rewardItemsBuilder.append("*").append(String.valueOf(quantity));
                    }
                }
            }
        }
        // The item list gets the amount style, which sets it apart from the label-styled title in
        // front of it.
        if (rewardItemsBuilder.length() > 0)
            rewardItemsBuilder.setSpan(new TextAppearanceSpan(tvTitle.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount), 0, rewardItemsBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // append changes titleBuilder in place, so the visibility check below sees the title and
        // the items together. For example, title "T" with the items above shows "TA*2、B".
        tvTitle.setText(titleBuilder.append(rewardItemsBuilder));
        tvTitle.setVisibility(titleBuilder.length() == 0 ? View.GONE : View.VISIBLE);
    }

    // 绑定可兑换标签
    private void bindExchangeTag() {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 10) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (contentView == null) return;

        // The tag is hidden first so that each early return below leaves it hidden.
        TextView tvTag = contentView.findViewById(2131625026);
        tvTag.setVisibility(View.GONE);

        ArrayList<HotelMemberPointRewardItem> childMemberPointRewardItem = getViewModel().getMemberPointModel().getHotelMemberPointReward().childMemberPointRewardItem;
        // With no reward items there is nothing to offer, so the tag stays hidden.
        if (HotelUtils.isListEmpty(childMemberPointRewardItem)) return;

        //是否已兑换礼品
        boolean isRedeem = false;
        // isRedeem becomes true if any top-level item or any of its children has a positive
        // useQuantity. The outer loop stops early only after checking an item that has children.
        for (HotelMemberPointRewardItem item : childMemberPointRewardItem) {
            if (item != null && item.useQuantity > 0) {
                isRedeem = true;
            }
            if (item != null && !HotelUtils.isListEmpty(item.childMemberPointRewardItem)) {
                for (HotelMemberPointRewardItem child : item.childMemberPointRewardItem) {
                    if (child != null && child.useQuantity > 0) {
                        isRedeem = true;
                        break;
                    }
                }
                if (isRedeem) {
                    break;
                }
            }
        }

        // "等" is inserted only when there is more than one item, and %d is the number of top-level
        // items. For example, 3 items with first title "A" give " 可兑A等3项礼遇 " after padding.
        String template = "可兑%s" + (childMemberPointRewardItem.size() > 1 ? "等" : "") + "%d项礼遇";
        // A null first item counts as an empty title, which keeps the tag hidden.
        String firstTitle = childMemberPointRewardItem.get(0) == null ? "" : childMemberPointRewardItem.get(0).title;
        if (!TextUtils.isEmpty(firstTitle) && !isRedeem) {
            HotelTagViewModel tagViewModel = new HotelTagViewModel();
            tagViewModel.styleViewModel.mainTagViewModel.tagTitle = " " + String.format(template, firstTitle, childMemberPointRewardItem.size()) + " ";
            // The tag uses fixed style values: 11 font size, a colored text and frame, a
            // transparent background, a 0.5 frame width and a corner radius of 2.
            tagViewModel.styleViewModel.mainTagViewModel.tagFontSize = 11;
            tagViewModel.styleViewModel.mainTagViewModel.tagFontColor = "#ff4400";
            tagViewModel.styleViewModel.mainTagViewModel.tagBackgroundColor = "#00000000";
            tagViewModel.styleViewModel.tagFrameWidth = 0.5f;
            tagViewModel.styleViewModel.tagCornerRadius = 2;
            tagViewModel.styleViewModel.tagFrameColor = "#ffc6b2";
            HotelSaleTagHolder.setSignleTagViewStyle(tvTag, tagViewModel, true, 0, false, false);
        }
        // The tag is visible only while nothing is redeemed and the first item has a title.
        tvTag.setVisibility(isRedeem || TextUtils.isEmpty(firstTitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSelected(int operationCode) {
        if (ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 11) != null) {
            ASMUtils.getInterface("36af0c3546418552c32efb242eeb34d9", 11).accessFunc(11, new Object[]{operationCode}, this);
            return;
        }
        // Only operation 1020 is handled, and only when the model is ready. If a free room fee is
        // present, an order check is requested instead of a local rebind. Otherwise only the title
        // and the tag are rebound, and messages 1013 and 1014 are sent to the listener.
        if (operationCode == 1020 && isModelReady()) {
            if (getViewModel().getMemberPointModel().isHasFreeRoomFee()) {
                getViewModel().requestOrderCheck();
            } else {
                bindTitle();
                bindExchangeTag();
                getListener().showMessage(1013);
                getListener().showMessage(1014);
            }
        }
    }

}
