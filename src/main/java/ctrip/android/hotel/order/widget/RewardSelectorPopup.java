/*
 * Shows a full-screen dimmed popup that lists room rewards for an Activity and reports the
 * confirmed pick through RewardListener. The constructor creates the dialog callbacks and builds
 * the window around createContentView. It then wires the dialog's positive button to
 * confirmSelection and its negative button to dismiss. bindRewards clears rewardList, and
 * buildRewardList reads the room reward and current choice from the view model's promotions model
 * to fill the list view. An item click stores selectedReward and either opens a confirmation
 * through showRewardDialog, whose buttons reach those callbacks, or confirms at once;
 * confirmSelection dismisses the window and then notifies the listener.
 */
package ctrip.android.hotel.order.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.model.HotelRewardEntity;
import ctrip.android.hotel.model.model.HotelUserRoomReward;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.view.fill.HotelSectionHeaderCreator;
import ctrip.android.hotel.order.view.fill.reward.RewardAdapter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.pinnedHeader.PinnedHeaderListView;
import ctrip.android.hotel.view.common.widget.pinnedHeader.SectionedListAdapter;
import ctrip.android.hotel.view.common.widget.pinnedHeader.SectionedListCommonAdapter;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

import java.util.ArrayList;

/**
 * Popup window for selecting room rewards.
 * Each method first hands its work to a hot-fix patch, if one is registered.
 */
public class RewardSelectorPopup {

    /**
     * Called from confirmSelection with the clicked entry, never with null.
     */
    public interface RewardListener {
        void onRewardConfirmed(HotelRewardEntity selectedReward);
    }

    /**
     * Set as a side effect of createContentView; buildRewardList returns early while it is null.
     */
    private View contentView;
    /**
     * Backing list for the adapter. Index 0 is the added no-use entry and the rewards follow, so a
     * click position indexes it directly; bindRewards clears it before each rebuild.
     */
    private ArrayList<HotelRewardEntity> rewardList = new ArrayList<>();
    /**
     * Holds the positive and negative handlers set in the constructor; showRewardDialog passes
     * this same object to every dialog it opens.
     */
    private CtripDialogCallBackContainer dialogCallbacks;
    private PopupWindow popupWindow;
    /**
     * Written by an item click before any dialog opens, so the positive button confirms that
     * entry. A negative press dismisses the popup but leaves the field set.
     */
    private HotelRewardEntity selectedReward;
    private RewardListener listener;
    /**
     * Used to inflate views, measure the screen and host dialogs; showRewardDialog casts it to
     * CtripBaseActivity.
     */
    private Activity activity;

    public RewardSelectorPopup(Activity activity) {
        dialogCallbacks = new CtripDialogCallBackContainer();
        // activity is assigned before createContentView runs in the next statement, because that
        // method inflates and builds views with it.
        this.activity = activity;
        popupWindow = new PopupWindow(createContentView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // Black at alpha 0xB0, about 69 percent opaque, dims the screen behind the reward sheet.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#b0000000")));
        // Positive button: finish the selection with the entry stored before the dialog opened.
        dialogCallbacks.positiveClickCallBack = new CtripDialogHandleEvent() {
            public void callBack() {
                if (ASMUtils.getInterface("f99485303727b03068d37c0ec0349d09", 1) != null) {
                    ASMUtils.getInterface("f99485303727b03068d37c0ec0349d09", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                confirmSelection();
            }
        };
        // Negative button: close the popup without notifying the listener.
        dialogCallbacks.negativeClickCallBack = new CtripDialogHandleEvent() {
            public void callBack() {
                if (ASMUtils.getInterface("0492387e2fffe7e2f1e433d614c81470", 1) != null) {
                    ASMUtils.getInterface("0492387e2fffe7e2f1e433d614c81470", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                dismiss();
            }
        };
    }

    private View createContentView() {
        // When a patch supplies the view, the statements below that set contentView do not run.
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 1) != null) {
            return (View) ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 1)
                    .accessFunc(1, new Object[0], this);
        }
        FrameLayout rootView = new FrameLayout(activity);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        // WRAP_CONTENT height with bottom gravity pins the reward sheet to the bottom of the
        // full-screen root, leaving the dimmed area above it.
        rootParams.gravity = Gravity.BOTTOM;

        contentView = LayoutInflater.from(activity)
                .inflate(ctrip.android.hotel.order.R.layout.fill_reward_popup, null);
        rootView.addView(contentView, rootParams);

        // Taps that reach the root itself, such as on the dimmed area above the sheet, close the
        // popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ASMUtils.getInterface("79dc9c69bb96777e7ebefc97ba122dff", 1) != null) {
                    ASMUtils.getInterface("79dc9c69bb96777e7ebefc97ba122dff", 1)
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
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 2) != null) {
            ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 2).accessFunc(2, new Object[]{parentView}, this);
            return;
        }
        // Returns without showing when no activity was given or the anchor view is null.
        if (popupWindow == null || parentView == null || activity == null) {
            return;
        }
        // The window covers the whole screen. No gravity with offsets 0,0 places it at the
        // top-left corner.
        popupWindow.setWidth(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setWindowLayoutMode(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
    }

    public void bindRewards(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 3) != null) {
            ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 3).accessFunc(3, new Object[]{viewModel}, this);
            return;
        }
        // A null view model leaves the old list and adapter untouched. Otherwise the list is
        // emptied first, so repeated binds do not stack entries.
        if (viewModel != null) {
            if (rewardList != null) {
                rewardList.clear();
            }
            buildRewardList(viewModel);
        }
    }

    private void buildRewardList(final OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 4) != null) {
            ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 4).accessFunc(4, new Object[]{viewModel}, this);
            return;
        }
        // With no promotions model, no room reward or an empty reward list, nothing below runs and
        // rewardList stays empty after the clear in bindRewards.
        if (contentView == null || viewModel.getPromotionsModel() == null
                || viewModel.getPromotionsModel().getRoomReward() == null
                || HotelUtils.isListEmpty(viewModel.getPromotionsModel().getRoomReward().rewardList)) {
            return;
        }

        final HotelUserRoomReward roomReward = viewModel.getPromotionsModel().getRoomReward();
        PinnedHeaderListView headerListView = (PinnedHeaderListView) contentView.findViewById(ctrip.android.hotel.order.R.id.fill_reward_list);

        HotelSectionHeaderCreator headerCreator = new HotelSectionHeaderCreator(activity);
        headerCreator.setHeaderTitle(roomReward.modelTip);

        RewardAdapter rewardAdapter = new RewardAdapter(activity, -1);

        HotelRewardEntity unusedReward = new HotelRewardEntity();
        // The fixed first entry lets the user pick no reward; it is a fresh entity with only its
        // main text set.
        unusedReward.mainText = "不使用";

        rewardList.addAll(roomReward.rewardList);
        // Inserting at 0 after addAll puts this entry first. Example: rewards A and B give the
        // list [no-use, A, B], so position 1 is A.
        rewardList.add(0, unusedReward);

        rewardAdapter.setRewards(rewardList);

        // The result is used as the list height, leaving room for the title and icon.
        // Example: screen height 1920, title 120 and icon 40 give a height of 1760. A value of
        // zero or less leaves the height as it was.
        int listHeight = computeListHeight();
        if (listHeight > 0 && headerListView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerListView.getLayoutParams();
            params.height = listHeight;
            headerListView.setLayoutParams(params);
        }

        // Marks the reward already chosen in the promotions model, when there is one, as selected
        // in the adapter.
        if (viewModel.getPromotionsModel().getSelectedRoomRewardEntity() != null) {
            rewardAdapter.setSelectedReward(viewModel.getPromotionsModel().getSelectedRoomRewardEntity());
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
                if (ASMUtils.getInterface("de247ec2acb8f2bbfe5d91b953f6756d", 1) != null) {
                    ASMUtils.getInterface("de247ec2acb8f2bbfe5d91b953f6756d", 1)
                            .accessFunc(1, new Object[]{parent, view, Integer.valueOf(section), Integer.valueOf(position), Long.valueOf(id)},
                            this);
                    return;
                }
                // Clicks do nothing unless the promotions model already holds a selected reward
                // entity; its rewardId is the value compared below.
                if (viewModel == null || viewModel.getPromotionsModel() == null
                        || viewModel.getPromotionsModel().getSelectedRoomRewardEntity() == null) {
                    return;
                }
                long originalRewardId = viewModel.getPromotionsModel().getSelectedRoomRewardEntity().rewardId;
                if (rewardList == null || rewardList.size() == 0) {
                    return;
                }

                // position indexes rewardList as built above, where 0 is the no-use entry.
                selectedReward = rewardList.get(position);

                // Confirmation is asked only when moving from no reward to a real one. Example:
                // original id 0 and a clicked id of 7 open the dialog; original id 3 with any
                // click, or original 0 with a clicked id of 0, confirm at once.
                if (originalRewardId == 0L && selectedReward.rewardId > 0L) {
                    // The cancel text fills the left, negative slot and the OK text the right,
                    // positive slot, so OK reaches confirmSelection through dialogCallbacks.
                    showRewardDialog(CtripDialogType.EXCUTE, "roombenifit_action",
                            activity.getResources().getString(ctrip.android.hotel.order.R.string.fill_reward_confirm_cancel),
                            activity.getResources().getString(ctrip.android.hotel.order.R.string.fill_reward_confirm_ok),
                            activity.getResources().getString(ctrip.android.hotel.order.R.string.fill_reward_confirm_message),
                            "", true, false);
                } else {
                    confirmSelection();
                }
            }

            @Override
            public void onSectionClick(AdapterView<?> parent, View view, int section, long id) {
                // Section title clicks have no effect unless a patch handles them.
                if (ASMUtils.getInterface("de247ec2acb8f2bbfe5d91b953f6756d", 2) != null) {
                    ASMUtils.getInterface("de247ec2acb8f2bbfe5d91b953f6756d", 2)
                            .accessFunc(2, new Object[]{parent, view, Integer.valueOf(section), Long.valueOf(id)}, this);
                }
            }
        });

        headerListView.setAdapter(commonAdapter);
        headerListView.hideDefaultFooterView();
    }

    public void dismiss() {
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 5) != null) {
            ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Calling it when the window is missing or already hidden does nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public void setListener(RewardListener listener) {
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 6) != null) {
            ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 6).accessFunc(6, new Object[]{listener}, this);
            return;
        }
        this.listener = listener;
    }

    public void confirmSelection() {
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 7) != null) {
            ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // The window closes whether or not a reward and listener are set; the listener runs only
        // when both are.
        dismiss();
        if (selectedReward != null && listener != null) {
            listener.onRewardConfirmed(selectedReward);
        }
    }

    private int computeListHeight() {
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 8) != null) {
            return (Integer) ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 8)
                    .accessFunc(8, new Object[0], this);
        }
        // Without an activity the result is 0, and the caller then skips the height.
        if (activity != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);
            // getDimensionPixelOffset already returns a truncated int, so Math.ceil leaves the
            // title height unchanged.
            double titleHeight = Math.ceil((double) activity.getResources().getDimensionPixelOffset(ctrip.android.hotel.order.R.dimen.fill_reward_header_height));
            int iconHeight = activity.getResources().getDimensionPixelOffset(ctrip.android.hotel.order.R.dimen.fill_reward_drag_bar_height);
            return outSize.y - (int) titleHeight - iconHeight;
        }
        return 0;
    }

    /**
     * Builds a dialog model from the arguments and shows it as a dialog fragment on the activity,
     * with dialogCallbacks handling the buttons. The activity must be a CtripBaseActivity, or the
     * cast throws ClassCastException.
     */
    public void showRewardDialog(CtripDialogType dialogType, String dialogName, String leftButton, String rightButton, String message, String title, boolean cancelable, boolean canceledOnTouchOutside) {
        if (ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 9) != null) {
            // The two booleans reach the patch as Bytes, 1 for true and 0 for false.
            ASMUtils.getInterface("589b2201dad51bbb945c15d43b479c71", 9)
                    .accessFunc(9,
                    new Object[]{dialogType, dialogName, leftButton, rightButton, message, title,
                    Byte.valueOf(cancelable ? (byte) 1 : (byte) 0),
                    Byte.valueOf(canceledOnTouchOutside ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, dialogName);
        // Button texts are set only for EXCUTE dialogs; other types get just the message, the
        // title and the two flags.
        if (dialogType == CtripDialogType.EXCUTE) {
            builder.setPostiveText(rightButton).setNegativeText(leftButton);
        }
        builder.setDialogContext(message);
        // cancelable is passed to setBackable and canceledOnTouchOutside to setSpaceable.
        builder.setDialogTitle(title)
                .setBackable(cancelable)
                .setSpaceable(canceledOnTouchOutside);
        CtripDialogExchangeModel dialogModel = builder.creat();
        CtripDialogManager.showDialogFragment(((CtripBaseActivity) activity).getSupportFragmentManager(), dialogModel, dialogCallbacks, null, (CtripBaseActivity) activity);
    }
}
