/*
 * Builds and updates the booking-page block for room rewards. The block has a summary row, filled
 * from the reward summary list, and a select row that opens a reward picker. createView inflates
 * the block once. onDataChanged with codes 2001 and 2 then rebinds both rows from the view model's
 * promotions model. Tapping the select row opens RewardSelectorPopup with this module as its
 * listener, and a confirmed choice with a different rewardId is written back to the promotions
 * model before requestOrderCheck is called. Every method first asks ASMUtils.getInterface for an
 * object under the class key and its own index; when one comes back, the call goes to its
 * accessFunc and the body below is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelRewardSummary;
import ctrip.android.hotel.model.model.HotelUserRoomReward;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.order.widget.RewardSelectorPopup;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.imageloader.DisplayImageOptions;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;

/**
 * 房型奖励模块：展示奖励摘要，并可选择抵扣房费的奖励
 */

public class HotelRoomRewardModule extends OrderBookingModule implements View.OnClickListener, RewardSelectorPopup.RewardListener {

    /**
     * Root of the inflated block, cached by createView; it stays null until then, and
     * refreshRewardRows does nothing while it is null.
     */
    private LinearLayout rewardBlock;
    /**
     * Created on the first tap and reused on later taps, with its data and listener rebound each
     * time.
     */
    private RewardSelectorPopup rewardPopup;

    /**
     * Attaches only when the model is ready, a promotions model exists, and at least one of the
     * two reward lists is non-empty; e.g. an empty rewardList with one summary entry still returns
     * true.
     */
    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 1) != null) {
            return (Boolean) ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 1).accessFunc(1, new Object[0], this);
        } else if (!this.isModelReady() || this.getViewModel().getPromotionsModel() == null || !this.hasRewardList() && !this.hasRewardSummary()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The layout is inflated once and cached in rewardBlock, so later calls return the same view
     * with padding and listener already set.
     */
    @Override
    protected View createView() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 2) != null) {
            return (View) ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 2).accessFunc(2, new Object[0], this);
        } else if (!this.isModelReady()) {
            // Before the model is ready the base view is returned and nothing is cached, so a
            // later call can still inflate the real block.
            return super.createView();
        } else if (this.rewardBlock != null) {
            return this.rewardBlock;
        } else {
            // attachToRoot is false, so the container only supplies layout params; the returned
            // view is added by the caller.
            this.rewardBlock = (LinearLayout) LayoutInflater.from(this.getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_room_reward_block, this.getContainer(), false);
            this.rewardBlock.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
            // Dividers appear only between rows and not at the ends.
            this.rewardBlock.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            View summaryRow = this.rewardBlock.findViewById(ctrip.android.hotel.order.R.id.booking_room_reward_summary);
            // Flagged orders give both rows 7dp top and bottom padding with zero left and right
            // padding.
            if (this.getViewModel().isOrderFlagged() && summaryRow != null) {
                summaryRow.setPadding(0, DeviceUtil.getPixelFromDip(7.0F), DeviceUtil.getPixelFromDip(0.0F), DeviceUtil.getPixelFromDip(7.0F));
            }

            View selectRow = this.rewardBlock.findViewById(ctrip.android.hotel.order.R.id.booking_room_reward_select);
            if (this.getViewModel().isOrderFlagged() && selectRow != null) {
                selectRow.setPadding(DeviceUtil.getPixelFromDip(0.0F), DeviceUtil.getPixelFromDip(7.0F), DeviceUtil.getPixelFromDip(0.0F), DeviceUtil.getPixelFromDip(7.0F));
            }

            // The select row gets its click listener only when the view is first built.
            if (selectRow != null) {
                selectRow.setOnClickListener(this);
            }

            return this.rewardBlock;
        }
    }

    /**
     * Only the pair requestCode 2001 with resultCode 2 rebinds the rows; any other pair is
     * ignored, so the rows keep their layout defaults until that pair arrives.
     */
    @Override
    public void onDataChanged(int requestCode, int resultCode) {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 3) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 3).accessFunc(3, new Object[]{requestCode, resultCode}, this);
        } else if (requestCode == 2001 && resultCode == 2) {
            this.refreshRewardRows();
        }
    }

    private void refreshRewardRows() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 4) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 4).accessFunc(4, new Object[0], this);
        } else if (this.isModelReady() && this.rewardBlock != null) {
            this.bindCouponRow();
            this.bindGiftRow();
        }
    }

    private void bindCouponRow() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 5) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 5).accessFunc(5, new Object[0], this);
        } else {
            View row = this.rewardBlock.findViewById(ctrip.android.hotel.order.R.id.booking_room_reward_summary);
            // The row is shown only while the summary list is non-empty.
            row.setVisibility(this.hasRewardSummary() ? View.VISIBLE : View.GONE);
            // The icon is cached in memory and on disk, so repeated refreshes of the same URL
            // avoid reloading it.
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
            ImageView icon = (ImageView) row.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_icon);
            String url = HotelStaticUrlManager.getInstance().getUrl("coupon_hui");
            // The icon is hidden when no static URL is configured. The flagged-order check comes
            // after this line so that it wins and hides the icon in every case.
            icon.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
            CtripImageLoader.getInstance().displayImage(url, icon, options, null);
            if (this.getViewModel().isOrderFlagged()) {
                icon.setVisibility(View.GONE);
            }

            TextView salesContent = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_title);
            HotelUserRoomReward roomReward = this.getViewModel().getPromotionsModel().getRoomReward();
            String summaryText = "";
            // Takes the summary of the first non-null entry with type 1. For [type 2 "A", type 1
            // "B", type 1 "C"] the result is "B". With no type-1 entry the text stays empty and
            // the title is hidden. With a null reward or an empty list the title view is left as
            // it was.
            if (roomReward != null && !HotelUtils.isListEmpty(roomReward.rewardSummaryList)) {
                Iterator iterator = roomReward.rewardSummaryList.iterator();

                while (iterator.hasNext()) {
                    HotelRewardSummary summary = (HotelRewardSummary) iterator.next();
                    if (summary != null && summary.type == 1) {
                        summaryText = summary.summary;
                        break;
                    }
                }

                SpannableStringBuilder builder = new SpannableStringBuilder(summaryText);
                // One span in the label style covers the whole summary text.
                builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                salesContent.setText(builder);
                salesContent.setVisibility(StringUtil.isEmpty(summaryText) ? View.GONE : View.VISIBLE);
            }

            // The summary row always hides its tag and arrow; the click listener is set only on
            // the select row.
            TextView unusedLabel = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_tag_text);
            unusedLabel.setVisibility(View.GONE);
            row.findViewById(ctrip.android.hotel.order.R.id.booking_room_reward_arrow).setVisibility(View.GONE);
        }
    }

    private void bindGiftRow() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 6) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 6).accessFunc(6, new Object[0], this);
        } else {
            View row = this.rewardBlock.findViewById(ctrip.android.hotel.order.R.id.booking_room_reward_select);
            if (row != null) {
                // The select row shows only while rewardList is non-empty. It is bound
                // independently of the summary row, and either row can be visible alone.
                row.setVisibility(this.hasRewardList() ? View.VISIBLE : View.GONE);
                DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
                ImageView icon = (ImageView) row.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_icon);
                String url = HotelStaticUrlManager.getInstance().getUrl("coupon_hui");
                icon.setVisibility(StringUtil.isEmpty(url) ? View.GONE : View.VISIBLE);
                CtripImageLoader.getInstance().displayImage(url, icon, options);
                if (this.getViewModel().isOrderFlagged()) {
                    icon.setVisibility(View.GONE);
                }

                // The title is filled first and the tag text second; both read hasSelectedReward
                // again rather than sharing a value.
                this.bindRewardText(row);
                this.bindUnusedText(row);
            }

        }
    }

    /**
     * Has two states. With a selected reward, the title is the fixed label in the label style
     * followed by the deduction text, the currency prefix and the reward amount in the amount
     * style. Without one, only the prompt text in the label style is shown.
     */
    private void bindRewardText(View row) {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 7) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 7).accessFunc(7, new Object[]{row}, this);
        } else {
            TextView salesContent = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_c_row_title);
            TextView couponSummary = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_room_reward_picked);
            // Hidden up front so the no-selection branch always leaves the picked summary hidden.
            couponSummary.setVisibility(View.GONE);
            String pricePrefix = CtripBaseApplication.getInstance().getString(ctrip.android.hotel.order.R.string.booking_c_currency);
            SpannableStringBuilder builder;
            int start;
            if (this.hasSelectedReward()) {
                HotelRewardEntity selectedReward = this.getViewModel().getPromotionsModel().getSelectedRoomRewardEntity();
                builder = new SpannableStringBuilder("满十送一奖励");
                builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                // The amount span starts where the label ends. If the label is 6 characters, the
                // amount style covers index 6 to the end, and the label keeps its own style.
                start = builder.length();
                builder.append("抵扣").append(pricePrefix).append(selectedReward.cNYAmount.getPriceValueForDisplay());
                builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_amount), start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                salesContent.setText(builder);
                // The picked summary appears only when the selected entity has non-empty summary
                // text.
                couponSummary.setVisibility(StringUtil.isEmpty(selectedReward.summary) ? View.GONE : View.VISIBLE);
                couponSummary.setText(selectedReward.summary);
                // For flagged orders the picked summary loses its left margin.
                if (couponSummary != null && this.getViewModel().isOrderFlagged() && couponSummary.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) couponSummary.getLayoutParams()).leftMargin = 0;
                }
            } else {
                builder = new SpannableStringBuilder("可使用送一奖励抵扣房费");
                builder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label), 0, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                salesContent.setText(builder);
            }
        }
    }

    private void bindUnusedText(View row) {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 8) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 8).accessFunc(8, new Object[]{row}, this);
        } else {
            TextView unusedLabel = (TextView) row.findViewById(ctrip.android.hotel.order.R.id.booking_tag_text);
            // An empty tag while a reward is selected, otherwise the not-used label.
            unusedLabel.setText(this.hasSelectedReward() ? "" : "未使用");
        }
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 10) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 10).accessFunc(10, new Object[]{view}, this);
        } else if (view != null && !CheckDoubleClick.isFastDoubleClick()) {
            this.showPopup(view);
        }
    }

    private void showPopup(View anchor) {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 11) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 11).accessFunc(11, new Object[]{anchor}, this);
        } else {
            if (this.rewardPopup == null) {
                this.rewardPopup = new RewardSelectorPopup(this.getActivity());
            }

            // Rebinds the current view model on every open so the popup reflects the latest reward
            // data, then resets the listener before showing it at the tapped row.
            this.rewardPopup.bindRewards(this.getViewModel());
            this.rewardPopup.setListener(this);
            this.rewardPopup.show(anchor);
        }
    }

    @Override
    public void onRewardConfirmed(HotelRewardEntity entity) {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 12) != null) {
            ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 12).accessFunc(12, new Object[]{entity}, this);
        } else if (this.getActivity() != null && !this.getActivity().isFinishing()) {
            // Acts only when a selected entity already exists; with none, a confirmed reward is
            // not stored.
            if (entity != null && this.getViewModel() != null && this.getViewModel().getPromotionsModel() != null && this.getViewModel().getPromotionsModel().getSelectedRoomRewardEntity() != null) {
                // If the confirmed id equals the current one, nothing changes and no order check
                // is sent.
                if (entity.rewardId != this.getViewModel().getPromotionsModel().getSelectedRoomRewardEntity().rewardId) {
                    // The not-used flag is set only when switching from a real reward to id 0.
                    // Current 5 to confirmed 0 sets true; current 0 to confirmed 7 sets false;
                    // current 5 to confirmed 8 sets false.
                    this.getViewModel().getPromotionsModel().setIsNotUsedReward(this.getViewModel().getPromotionsModel().getSelectedRoomRewardEntity().rewardId > 0L && entity.rewardId == 0L);
                    this.getViewModel().getPromotionsModel().setSelectedRoomRewardEntity(entity);
                    // The model is updated before the check is requested, so the check sees the
                    // new selection.
                    this.getViewModel().requestOrderCheck();
                }

            }
        }
    }

    private boolean hasSelectedReward() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 13) != null) {
            return (Boolean) ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 13).accessFunc(13, new Object[0], this);
        } else if (this.isModelReady() && this.getViewModel().getPromotionsModel() != null) {
            HotelRewardEntity selectedReward = this.getViewModel().getPromotionsModel().getSelectedRoomRewardEntity();
            // A selection counts only with a positive rewardId and a non-null amount; an id-0
            // entity counts as no reward, matching the 0 test in onRewardConfirmed.
            return selectedReward != null && selectedReward.rewardId > 0L && selectedReward.cNYAmount != null;
        } else {
            return false;
        }
    }

    private boolean hasRewardList() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 14) != null) {
            return (Boolean) ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 14).accessFunc(14, new Object[0], this);
        } else {
            // True only when the room reward's rewardList is non-null and non-empty; this drives
            // the select row and, together with the summary check, whether the block attaches.
            return this.isModelReady() && this.getViewModel().getPromotionsModel() != null && this.getViewModel().getPromotionsModel().getRoomReward() != null && !HotelUtils.isListEmpty(this.getViewModel().getPromotionsModel().getRoomReward().rewardList);
        }
    }

    private boolean hasRewardSummary() {
        if (ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 15) != null) {
            return (Boolean) ASMUtils.getInterface("ea3fd2a6f23fcef11fa7e76e170e4b31", 15).accessFunc(15, new Object[0], this);
        } else {
            // Same chain of checks as hasRewardList but on rewardSummaryList; this drives the
            // summary row's visibility.
            return this.isModelReady() && this.getViewModel().getPromotionsModel() != null && this.getViewModel().getPromotionsModel().getRoomReward() != null && !HotelUtils.isListEmpty(this.getViewModel().getPromotionsModel().getRoomReward().rewardSummaryList);
        }
    }
}
