/*
 * Builds the promotion section from one inflated layout that holds six item containers, fills each
 * one from a code list supplied by the handler, and hides each section title whose container ends
 * up empty. createView inflates the layout once, looks up the containers once and asks the
 * listener to fill them. onDataChanged reacts only to data type 2001 with what value 2: it reruns
 * createView, then wires the detail click and the expand toggle and refreshes the title
 * visibility. The toggle hides extra items past a threshold read from stored config and keeps its
 * expanded flag as a Boolean tag on the toggle view. Each method first defers to a patch
 * dispatcher when one is registered.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.promotion;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.R;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.outter.MemberPointRewardDetailFragment;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.HotelCompatDrawableView;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 营销区块
 *
 */
public class PromotionSectionsModule extends OrderBookingModule {

    /**
     * Inflated on the first createView and reused after that; every container field below is
     * looked up inside it.
     */
    private View rootView;
    /**
     * Each field is found once by id and cached. A field stays null if the layout has no such id,
     * which updateVisibility and setupToggle check for.
     */
    private LinearLayout giftContainer, pointContainer, cashContainer, couponContainer, bonusContainer, extraItemsContainer;

    @Override
    protected boolean canAttachView() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 1) != null) {
            return ((Boolean) ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 1).accessFunc(1, new Object[0], this)).booleanValue();
        }

        // The attach decision uses the promotions model's isShowPromotion value instead of
        // isModelReady, and any value above 0 shows the section; createView still returns null
        // while the model is not ready.
        return getViewModel().getPromotionsModel().isShowPromotion() > 0;
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 2) != null) {
            return (View) ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 2).accessFunc(2, new Object[0], this);
        }

        if (!isModelReady()) {
            return null;
        }

        if (rootView == null) {
            // Inflated against the module container with attachToRoot set to false, so its layout
            // params come from that parent while attaching is left to the caller.
            rootView = LayoutInflater.from(getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_c_promotion_sections, getContainer(), false);
        }

        if (rootView == null) {
            return null;
        }

        // The order matters: setupViews caches the containers that bindItems then fills, and in
        // the reverse order the first call would pass null containers.
        setupViews();
        bindItems();

        return rootView;
    }

    @Override
    public void onDataChanged(int dataType, int what) {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 3) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 3).accessFunc(3, new Object[]{new Integer(dataType), new Integer(what)}, this);
            return;
        }

        // Only the event with dataType 2001 and what value 2 refreshes this module; every other
        // notification is ignored.
        if (dataType != 2001) {
            return;
        }

        if (what != 2) {
            return;
        }

        if (!isModelReady()) {
            return;
        }

        // createView is called for its side effects here: it makes sure rootView exists and
        // refills the containers before the child counts are read below.
        if (createView() == null) {
            return;
        }

        // Runs after the containers are filled because the toggle counts extraItemsContainer's
        // children against the threshold, and the title visibility depends on those counts.
        setupClickHandlers();
        updateVisibility();

    }

    private void setupViews() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 4) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 4).accessFunc(4, new Object[0], this);
            return;
        }

        // Dividers are drawn only between children, and only when the root is a LinearLayout.
        if (rootView instanceof LinearLayout) {
            ((LinearLayout) rootView).setDividerDrawable(CustomViewDrawables.getDividerDrawable());
            ((LinearLayout) rootView).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        }

        bindGiftContainer();
        bindPointContainer();
        bindCashContainer();
        bindCouponContainer();
        bindBonusContainer();
        bindExtraContainer();

    }

    private void bindGiftContainer() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 5) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 5).accessFunc(5, new Object[0], this);
            return;
        }

        if (giftContainer == null) {
            giftContainer = (LinearLayout) rootView.findViewById(R.id.gift_container);
        }
    }

    private void bindPointContainer() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 6) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 6).accessFunc(6, new Object[0], this);
            return;
        }

        if (pointContainer == null) {
            pointContainer = (LinearLayout) rootView.findViewById(R.id.point_container);
        }
    }

    private void bindCashContainer() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 7) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 7).accessFunc(7, new Object[0], this);
            return;
        }

        if (cashContainer == null) {
            cashContainer = (LinearLayout) rootView.findViewById(R.id.cash_container);
        }
    }

    private void bindCouponContainer() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 8) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 8).accessFunc(8, new Object[0], this);
            return;
        }

        if (couponContainer == null) {
            couponContainer = (LinearLayout) rootView.findViewById(R.id.coupon_container);
        }
    }

    private void bindExtraContainer() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 9) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 9).accessFunc(9, new Object[0], this);
            return;
        }

        if (extraItemsContainer == null) {
            // If extra_items is missing, the field stays null and this whole block runs again on
            // every call.
            extraItemsContainer = (LinearLayout) rootView.findViewById(R.id.extra_items);
            if (extraItemsContainer != null) {
                extraItemsContainer.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
                extraItemsContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            }
            // The inner extra_item_container gets the same middle dividers but is not kept in a
            // field.
            LinearLayout extraItemContainer = (LinearLayout) rootView.findViewById(R.id.extra_item_container);
            if (extraItemContainer != null) {
                extraItemContainer.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
                extraItemContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            }
        }
    }

    private void bindBonusContainer() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 10) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 10).accessFunc(10, new Object[0], this);
            return;
        }

        if (bonusContainer == null) {
            bonusContainer = (LinearLayout) rootView.findViewById(R.id.bonus_container);
        }
    }

    private void updateVisibility() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 11) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 11).accessFunc(11, new Object[0], this);
            return;
        }

        // Each title is VISIBLE only when its container exists and has at least one child after
        // filling, and GONE otherwise, so an empty section takes no space; the gift container has
        // no title handled here.
        rootView.findViewById(R.id.point_title_container).setVisibility(
                pointContainer != null && pointContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.cash_title_container).setVisibility(
                cashContainer != null && cashContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.coupon_title_container).setVisibility(
                couponContainer != null && couponContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        ((LinearLayout) rootView.findViewById(R.id.bonus_title_container)).setVisibility(
                bonusContainer != null && bonusContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);

        rootView.findViewById(R.id.extra_item_title_container).setVisibility(
                this.extraItemsContainer != null && this.extraItemsContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);

    }

    private void bindItems() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 12) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 12).accessFunc(12, new Object[0], this);
            return;
        }

        // The listener fills each container from one handler code list, and these six calls fix
        // which list goes to which container.
        getListener().fillContainer(giftContainer, getHandler().getStandardCodes());
        getListener().fillContainer(pointContainer, getHandler().getCancelCodes());
        getListener().fillContainer(cashContainer, getHandler().getRefundCodes());
        getListener().fillContainer(couponContainer, getHandler().getCouponCodes());
        getListener().fillContainer(bonusContainer, getHandler().getVipCodes());
        getListener().fillContainer(extraItemsContainer, getHandler().getPaymentCodes());

    }

    private void setupClickHandlers() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 13) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 13).accessFunc(13, new Object[0], this);
            return;
        }

        setupDetailClick();
        setupToggle();
    }

    private void setupDetailClick() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 14) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 14).accessFunc(14, new Object[0], this);
            return;
        }

        if (rootView != null) {
            View promotionInfoListItemContainer = rootView.findViewById(R.id.promotion_detail_info);
            promotionInfoListItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ASMUtils.getInterface("59ccbe9c9486057370f4d27b3cc48744", 1) != null) {
                        ASMUtils.getInterface("59ccbe9c9486057370f4d27b3cc48744", 1).accessFunc(1, new Object[]{v}, this);
                        return;
                    }

                    if (!isModelReady()) {
                        return;
                    }

                    // Fast repeated taps are dropped, so one tap opens or closes the panel only
                    // once.
                    if (!CheckDoubleClick.isFastDoubleClick()) {
                        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                        if (fragmentManager == null) {
                            return;
                        }

                        // The tap toggles the detail panel: if a fragment with S_TAG is already
                        // present, it is removed and nothing new is added.
                        Fragment fragment = fragmentManager.findFragmentByTag(MemberPointRewardDetailFragment.S_TAG);
                        if (fragment != null) {
                            CtripFragmentExchangeController.removeFragment(fragmentManager, fragment);
                            return;
                        }

                        // Built from the member point model and added over android.R.id.content.
                        // It is pushed on the back stack under the same tag, so Back also closes
                        // it and the lookup above finds it on the next tap;
                        // commitAllowingStateLoss lets the commit go ahead after the activity
                        // state is saved.
                        MemberPointRewardDetailFragment memberPointRewardDetailFragment = MemberPointRewardDetailFragment.newInstance(getViewModel().getMemberPointModel());
                        fragmentManager
                                .beginTransaction()
                                .add(android.R.id.content, memberPointRewardDetailFragment, MemberPointRewardDetailFragment.S_TAG)
                                .addToBackStack(MemberPointRewardDetailFragment.S_TAG)
                                .commitAllowingStateLoss();
                    }
                }
            });
        }
    }

    private void setupToggle() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 15) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 15).accessFunc(15, new Object[0], this);
            return;
        }

        // Without the extra container or the root view there is nothing to toggle, and the toggle
        // view keeps whatever state it already had.
        if (extraItemsContainer == null || rootView == null) {
            return;
        }

        // Each setup starts collapsed: items from the threshold index onward are hidden, and the
        // tag set below is reset to false to match.
        setItemsExpanded(false);

        final HotelCompatDrawableView hotelCompatDrawableView = (HotelCompatDrawableView) rootView.findViewById(R.id.more_free_icon);
        // The toggle shows only when there are more items than the threshold. For example, with a
        // threshold of 3, four items show it and three items hide it.
        hotelCompatDrawableView.setVisibility(extraItemsContainer.getChildCount() <= getFreeThreshold() ? View.GONE : View.VISIBLE);
        hotelCompatDrawableView.setTag(false);
        updateToggleView(hotelCompatDrawableView);
        hotelCompatDrawableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("f939c7569d84f8c3a2c81d4c8a8464dc", 1) != null) {
                    ASMUtils.getInterface("f939c7569d84f8c3a2c81d4c8a8464dc", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                if (v instanceof HotelCompatDrawableView) {
                    if (((HotelCompatDrawableView) v).getTag() instanceof Boolean) {
                        // Flips the Boolean tag, applies the new state to the items, stores it
                        // back and then redraws the label and arrow; because false is stored at
                        // setup, the first tap expands.
                        boolean newState = !(Boolean) hotelCompatDrawableView.getTag();
                        setItemsExpanded(newState);
                        hotelCompatDrawableView.setTag(newState);
                        updateToggleView(hotelCompatDrawableView);
                    }
                }
            }
        });

    }

    private void updateToggleView(HotelCompatDrawableView view) {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 16) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 16).accessFunc(16, new Object[]{view}, this);
            return;
        }

        if (!(view.getTag() instanceof Boolean)) {
            return;
        }

        boolean expanded = (Boolean) view.getTag();

        // Both arrow drawables are loaded on every call and are null when the activity has no
        // resources.
        Drawable expandedIcon = getActivity().getResources() == null
                ? null
                : getActivity().getResources().getDrawable(ctrip.android.hotel.order.R.drawable.booking_c_more_expanded);

        Drawable collapsedIcon = getActivity().getResources() == null
                ? null
                : getActivity().getResources().getDrawable(ctrip.android.hotel.order.R.drawable.booking_c_more_collapsed);

        Drawable expandedIconTinted = HotelUtils.tintDrawable(expandedIcon, ColorStateList.valueOf(Color.parseColor("#4289ff")));
        Drawable collapsedIconTinted = HotelUtils.tintDrawable(collapsedIcon, ColorStateList.valueOf(Color.parseColor("#4289ff")));

        // The variable is reused to hold the icon that matches the state: the expanded icon when
        // the tag is true, otherwise the collapsed one.
        collapsedIconTinted = expanded ? expandedIconTinted : collapsedIconTinted;

        // The label reads as a collapse action while expanded and as an offer of more free gifts
        // while collapsed.
        view.setText(expanded ? "收起" : "更多免费赠送");

        // The icon is given bounds of 9 by 5 dp in pixels because setCompoundDrawables draws using
        // those bounds; a null icon leaves the earlier right drawable in place.
        if (collapsedIconTinted != null) {
            collapsedIconTinted.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(9), DeviceInfoUtil.getPixelFromDip(5));
            view.setCompoundDrawables(null, null, collapsedIconTinted, null);
        }
    }

    private void setItemsExpanded(boolean expanded) {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 17) != null) {
            ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 17).accessFunc(17, new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Only children at the threshold index and above change. With a threshold of 3 and 5
        // children, indices 3 and 4 are toggled, and a threshold at or above the child count
        // changes nothing.
        for (int i = getFreeThreshold(); i < extraItemsContainer.getChildCount(); ++i) {
            View item = extraItemsContainer.getChildAt(i);
            item.setVisibility(expanded ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The config is read from the database on every call, and setupToggle calls this more than
     * once in a single pass.
     */
    private int getFreeThreshold() {
        if (ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 18) != null) {
            return (Integer) ASMUtils.getInterface("751ce64a31a58f81b69d188c6f1c399d", 18).accessFunc(18, new Object[0], this);
        }
        // Stays 3 when the stored config text is empty.
        int freeThreshold = 3;
        String configText = HotelDBUtils.getRemarkSpecialOfferByID(156090, true);
        if (!StringUtil.isEmpty(configText)) {
            try {
                // optInt returns 0 when the key is missing or not a number, so a config that
                // parses but has no freethreshold gives 0 and makes every extra item collapsible.
                // Malformed JSON is caught and leaves the default of 3.
                freeThreshold = new JSONObject(configText).optInt("freethreshold");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return freeThreshold;
    }
}
