/*
 * Shows a full-screen dimmed popup that lists room rewards for picking inside a Fragment, and
 * reports the pick through OrderServiceCallback. The constructor builds the window around the view
 * from createContentView, which also stores the inflated contentView. bindRewards then clears
 * rewardList, and buildRewardList fills that view with the list, adapter, height and click
 * listener. An item click records selectedReward and either asks for confirmation through
 * OrderFillDialogHelper or goes straight to confirmSelection, which dismisses the window and hands
 * the reward to the callback. setFragment must come before show, and setCallback before a pick is
 * confirmed.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelUserRoomReward;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.fill.HotelSectionHeaderCreator;
import ctrip.android.hotel.order.view.fill.OrderFillDialogHelper;
import ctrip.android.hotel.order.view.fill.reward.RewardAdapter;
import ctrip.android.hotel.view.common.widget.pinnedHeader.PinnedHeaderListView;
import ctrip.android.hotel.view.common.widget.pinnedHeader.SectionedListAdapter;
import ctrip.android.hotel.view.common.widget.pinnedHeader.SectionedListCommonAdapter;
import ctrip.base.component.dialog.CtripDialogType;

import java.util.ArrayList;

/**
 * Popup window for selecting room rewards in Fragment context.
 * Each method first hands its work to a hot-fix patch, if one is registered.
 */
public class RewardSelectorFragmentPopup {

    /**
     * Receives the entry chosen in the list when confirmSelection runs, and is only called with a
     * non-null reward.
     */
    public interface OrderServiceCallback {
        void requestOrderService(HotelRewardEntity selectedReward);
    }

    /**
     * Inflated reward layout, set as a side effect of createContentView. buildRewardList finds the
     * list inside it and does nothing while it is null.
     */
    private View contentView;
    /**
     * Recreated for every click that needs confirmation; the field holds the latest one.
     */
    private OrderFillDialogHelper rewardDialog;
    /**
     * Backing list for the adapter. Index 0 is the added no-use entry and the rewards follow, so a
     * click position indexes it directly; bindRewards clears it before each rebuild.
     */
    private ArrayList<HotelRewardEntity> rewardList = new ArrayList<>();
    private PopupWindow popupWindow;
    /**
     * Set by an item click and read by confirmSelection; it keeps its value after dismiss.
     */
    private HotelRewardEntity selectedReward;
    private OrderServiceCallback listener;
    /**
     * Needed by show and by the confirmation dialog helper; it stays null until setFragment is
     * called.
     */
    private Fragment fragment;
    private Context context;

    public RewardSelectorFragmentPopup(Context context) {
        // context is assigned before createContentView runs in the next statement, because that
        // method inflates and builds views with it.
        this.context = context;
        popupWindow = new PopupWindow(createContentView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Black at alpha 0xB0, about 69 percent opaque, dims the screen behind the reward sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
    }

    private View createContentView() {
        // When a patch supplies the view, the statements below that set contentView do not run.
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 1) != null) {
            return (View) ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 1)
                    .accessFunc(1, new Object[0], this);
        }
        FrameLayout rootView = new FrameLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // WRAP_CONTENT height with bottom gravity pins the reward sheet to the bottom of the
        // full-screen root, leaving the dimmed area above it.
        rootParams.gravity = Gravity.BOTTOM;

        contentView = LayoutInflater.from(context)
                .inflate(ctrip.android.hotel.order.R.layout.fill_reward_popup, null);
        rootView.addView(contentView, rootParams);

        // Taps that reach the root itself, such as on the dimmed area above the sheet, close the
        // popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("e4515300d3f6fc76d98f8c89f5b39625", 1) != null) {
                    ASMUtils.getInterface("e4515300d3f6fc76d98f8c89f5b39625", 1)
                            .accessFunc(1, new Object[]{view}, this);
                    return;
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        return rootView;
    }

    public void show(View parentView) {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 2) != null) {
            ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 2).accessFunc(2, new Object[]{parentView}, this);
            return;
        }
        // Returns without showing when the fragment is unset or not attached to an activity, so
        // setFragment must be called first.
        if (popupWindow == null || parentView == null || fragment == null || fragment.getActivity() == null) {
            return;
        }
        // Width and height are forced to MATCH_PARENT again before each show. showAtLocation with
        // no gravity at 0,0 then places the full-screen window at the top-left corner.
        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setWindowLayoutMode(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 3) != null) {
            ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 3).accessFunc(3, new Object[]{fragment}, this);
            return;
        }
        this.fragment = fragment;
    }

    public void bindRewards(BaseHotelOrderCacheBean orderCache) {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 4) != null) {
            ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 4).accessFunc(4, new Object[]{orderCache}, this);
            return;
        }
        // A null cache leaves the old list and adapter untouched. Otherwise the list is emptied
        // first, so repeated binds do not stack entries.
        if (orderCache != null) {
            if (rewardList != null) {
                rewardList.clear();
            }
            buildRewardList(orderCache);
        }
    }

    private void buildRewardList(final BaseHotelOrderCacheBean orderCache) {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 5) != null) {
            ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 5).accessFunc(5, new Object[]{orderCache}, this);
            return;
        }
        // Nothing is built when there is no room reward or its list is empty, and rewardList then
        // stays empty after the clear in bindRewards.
        if (contentView == null || orderCache.roomReward == null || orderCache.roomReward.rewardList == null || orderCache.roomReward.rewardList.size() == 0) {
            return;
        }

        final HotelUserRoomReward roomReward = orderCache.roomReward;
        PinnedHeaderListView headerListView = (PinnedHeaderListView) contentView.findViewById(ctrip.android.hotel.order.R.id.fill_reward_list);

        HotelSectionHeaderCreator headerCreator = new HotelSectionHeaderCreator(context);
        headerCreator.setHeaderTitle(roomReward.modelTip);

        RewardAdapter rewardAdapter = new RewardAdapter(context, -1);

        HotelRewardEntity unusedReward = new HotelRewardEntity();
        // The fixed first entry lets the user pick no reward; it is a fresh entity with only its
        // main text set.
        unusedReward.mainText = "不使用";

        rewardList.addAll(roomReward.rewardList);
        // Inserting at 0 after addAll puts this entry first. Example: rewards A and B give the
        // list [no-use, A, B], so position 1 is A.
        rewardList.add(0, unusedReward);

        rewardAdapter.setRewards(rewardList);

        // Used as the list height. Example: screen 1920, header 120 and drag bar 40
        // give 1760. Zero or less leaves the height as it was.
        int listHeight = computeListHeight();
        if (listHeight > 0 && headerListView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) headerListView.getLayoutParams()).height = listHeight;
            // The same params object is set back so that the changed height takes effect.
            headerListView.setLayoutParams(headerListView.getLayoutParams());
        }

        if (orderCache.expensesViewModel != null && orderCache.expensesViewModel.selectedRoomRewardEntity != null) {
            // Marks the reward already chosen in the order, when there is one, as selected in the
            // adapter.
            rewardAdapter.setSelectedReward(orderCache.expensesViewModel.selectedRoomRewardEntity);
        }

        SectionedListCommonAdapter commonAdapter = new SectionedListCommonAdapter();
        // A single section: the title from headerCreator, pinned while scrolling, above the reward
        // rows.
        commonAdapter.addAdapterInfo(new SectionedListAdapter.AdapterInfo.Builder()
                .setHeaderCreator(headerCreator)
                .setShouldPinHeader(true)
                .setAdapter(rewardAdapter)
                .create());

        headerListView.setOnItemClickListener(new PinnedHeaderListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int section, int position, long id) {
                if (ASMUtils.getInterface("4da8a4a689ec8c563ef10a652d5fc93c", 1) != null) {
                    ASMUtils.getInterface("4da8a4a689ec8c563ef10a652d5fc93c", 1)
                            .accessFunc(1,
                            new Object[]{parent, view, Integer.valueOf(section), Integer.valueOf(position), Long.valueOf(id)}, this);
                    return;
                }
                // Clicks do nothing unless the order already holds a selected reward entity; its
                // rewardId is the value compared below.
                if (orderCache == null || orderCache.expensesViewModel == null || orderCache.expensesViewModel.selectedRoomRewardEntity == null) {
                    return;
                }
                long originalRewardId = orderCache.expensesViewModel.selectedRoomRewardEntity.rewardId;
                if (rewardList == null || rewardList.size() == 0) {
                    return;
                }

                // position indexes rewardList as built above, where 0 is the no-use entry.
                selectedReward = rewardList.get(position);

                // Confirmation is asked only when moving from no reward to a real one. Example:
                // original id 0 and a clicked id of 7 open the dialog; original id 3 with any
                // click, or original 0 with a clicked id of 0, confirm at once.
                if (originalRewardId == 0L && selectedReward.rewardId > 0L) {
                    // The dialog is hosted by the fragment given to setFragment.
                    rewardDialog = new OrderFillDialogHelper(fragment);
                    rewardDialog.showDialog(
                            CtripDialogType.EXCUTE,
                            "roombenifit_action",
                            context.getResources().getString(ctrip.android.hotel.order.R.string.fill_reward_confirm_cancel),
                            context.getResources().getString(ctrip.android.hotel.order.R.string.fill_reward_confirm_ok),
                            context.getResources().getString(ctrip.android.hotel.order.R.string.fill_reward_confirm_message),
                            "", true, false
                    );
                } else {
                    confirmSelection();
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
                // Section title clicks have no effect unless a patch handles them.
                if (ASMUtils.getInterface("4da8a4a689ec8c563ef10a652d5fc93c", 2) != null) {
                    ASMUtils.getInterface("4da8a4a689ec8c563ef10a652d5fc93c", 2)
                            .accessFunc(2, new Object[]{parent, view, Integer.valueOf(section), Long.valueOf(id)}, this);
                }
            }
        });

        headerListView.setAdapter(commonAdapter);
        headerListView.hideDefaultFooterView();
    }

    public void dismiss() {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 6) != null) {
            ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // Calling it when the window is missing or already hidden does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setCallback(OrderServiceCallback listener) {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 7) != null) {
            ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 7).accessFunc(7, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public void confirmSelection() {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 8) != null) {
            ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // The window closes whether or not a reward and callback are set; the callback runs only
        // when both are.
        dismiss();
        if (selectedReward != null && listener != null) {
            listener.requestOrderService(selectedReward);
        }
    }

    private int computeListHeight() {
        if (ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 9) != null) {
            return (Integer) ASMUtils.getInterface("b6b44aa959ebee06a78f52ab2a9beab0", 9)
                    .accessFunc(9, new Object[0], this);
        }
        // Without a context the result is 0, and the caller then skips the height.
        if (context != null) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Point screenSize = new Point();
            windowManager.getDefaultDisplay().getSize(screenSize);
            // getDimensionPixelOffset already returns a truncated int, so Math.ceil leaves the
            // header height unchanged.
            double headerHeight = Math.ceil((double) context.getResources().getDimensionPixelOffset(ctrip.android.hotel.order.R.dimen.fill_reward_header_height));
            int dragBarHeight = context.getResources().getDimensionPixelOffset(ctrip.android.hotel.order.R.dimen.fill_reward_drag_bar_height);
            return screenSize.y - (int) headerHeight - dragBarHeight;
        }
        return 0;
    }
}
