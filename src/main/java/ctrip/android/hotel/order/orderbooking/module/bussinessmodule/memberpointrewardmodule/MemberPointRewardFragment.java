/*
 * Shows a page listing reward items priced in points, with the account's total points and the
 * running total deducted. newInstance packs the reward tree and total into arguments.
 * onViewCreated reads them, subtracts points already used by preselected items to get
 * availablePoints, fills both text views, sizes the list and attaches MemberPointRewardAdapter.
 * The adapter reports each add or remove through onChange, which updates availablePoints, redraws
 * the deduction text and passes the new balance back to the adapter. Every method first asks
 * ASMUtils.getInterface for a handler under its own index; when one exists, the call is forwarded
 * through accessFunc and the method's own body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelMemberPointReward;
import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.order.orderbooking.module.ModuleListener;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelFragmentBackable;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 会员积分权益选择框
 */
public class MemberPointRewardFragment extends CtripServiceFragment implements View.OnClickListener, OnRewardItemChangeListener, HotelFragmentBackable {


    public static MemberPointRewardFragment newInstance(@Nullable HotelMemberPointReward hotelMemberPointReward, int totalPoint) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 1) != null) {
            return (MemberPointRewardFragment) ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 1).accessFunc(1, new Object[]{hotelMemberPointReward, totalPoint}, null);
        }
        // The reward may be null here; onViewCreated then fails its instanceof check and leaves
        // the inflated layout unfilled. The keys "Total_Point" and "data" must match the ones read
        // back in onViewCreated.
        MemberPointRewardFragment fragment = new MemberPointRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("Total_Point", totalPoint);
        bundle.putSerializable("data", hotelMemberPointReward);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setModuleInteractHandler(ModuleListener moduleInteractHandler) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 2) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 2).accessFunc(2, new Object[]{moduleInteractHandler}, this);
            return;
        }
        // Kept so onClick and onBackPressed can notify the booking module; while it is null,
        // closing the page sends nothing.
        this.moduleInteractHandler = moduleInteractHandler;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 3) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 3).accessFunc(3, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);

        // Without arguments there is neither reward data nor a total, so nothing is bound and no
        // click listeners are set.
        if (getArguments() == null || view == null) {
            return;
        }

        if (!(getArguments().getSerializable("data") instanceof HotelMemberPointReward)) {
            return;
        }

        // With no activity or a finishing one, the page removes itself instead of building views
        // against a dying host.
        if (!isActive()) {
            dismissSelf();
            return;
        }

        HotelMemberPointReward hotelMemberPointReward = (HotelMemberPointReward) getArguments().getSerializable("data");
        this.totalPoints = getArguments().getInt("Total_Point", 0);
        // availablePoints starts at the full total and must be reduced by computeDeductedPoints
        // before setDeductText and loadList read it; otherwise preselected items would not count
        // as spent.
        this.availablePoints = totalPoints;
        computeDeductedPoints(hotelMemberPointReward.childMemberPointRewardItem);
        rootView = view;
        /* View binding */
        recyclerView = (RecyclerView) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_member_reward_list);
        pointsTextView = (TextView) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_member_reward_points);
        deductTextView = (TextView) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_member_reward_deduct);

        applyBackground();
        setPointsText();
        setDeductText();
        /* 先计算 在加载 其中adjust 最大高度和最小高度 */
        adjustListHeight(hotelMemberPointReward.childMemberPointRewardItem);
        loadList(hotelMemberPointReward.childMemberPointRewardItem);
        bindClickListeners(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 10) != null) {
            return (View) ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 10).accessFunc(10, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The root is inflated without attaching to the container; Android attaches the returned
        // view itself.
        return inflater.inflate(ctrip.android.hotel.order.R.layout.booking_c_member_reward_page, container, false);
    }

    /* 页面是否可用 */
    private boolean isActive() {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 11) != null) {
            return (Boolean) ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 11).accessFunc(11, new Object[0], this);
        }
        // Checked before building the list and before acting on clicks, because the adapter and
        // layout manager are created from getActivity().
        return getActivity() != null && !getActivity().isFinishing();
    }

    /* 设置点击事件 */
    private void bindClickListeners(View rootView) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 12) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 12).accessFunc(12, new Object[]{rootView}, this);
            return;
        }
        if (rootView == null) {
            return;
        }
        // The root view gets the click listener too, so a tap outside the content area can close
        // the page when the root's id matches the page id checked in onClick.
        rootView.setOnClickListener(this);
        rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_member_reward_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 13) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 13).accessFunc(13, new Object[]{view}, this);
            return;
        }
        // Fast repeated taps are dropped so message 1020 is not sent twice for one close.
        if (view == null || CheckDoubleClick.isFastDoubleClick() || !isActive()) {
            return;
        }

        if (view.getId() == ctrip.android.hotel.order.R.id.booking_c_member_reward_page || view.getId() == ctrip.android.hotel.order.R.id.booking_c_member_reward_done) {
            if (moduleInteractHandler != null) {
                // Message code 1020 goes to the module before the page dismisses itself; the same
                // code is sent from onBackPressed.
                moduleInteractHandler.showMessage(1020);
            }
            dismissSelf();
        }
    }

    /**
     * 加入移除权益的计算
     *
     * @param changeType 0: 加入 1: 移除
     */
    @Override
    public void onChange(HotelMemberPointRewardItem item, int changeType) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 14) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 14).accessFunc(14, new Object[]{item, changeType}, this);
            return;
        }
        // rootView is null until onViewCreated has run, so changes reported earlier are ignored.
        if (item == null || rootView == null) {
            return;
        }

        // A changeType other than 0 or 1 leaves the balance as it is, but the text and adapter are
        // still refreshed.
        if (changeType == 0) {
            availablePoints = availablePoints - item.costPoints;
        }

        if (changeType == 1) {
            availablePoints = availablePoints + item.costPoints;
        }

        // Clamps the balance to 0..totalPoints. Example: total 500, available 300, removing an
        // item costing 400 gives 700, which is clamped to 500.
        availablePoints = availablePoints < 0 ? 0 : availablePoints > totalPoints ? totalPoints : availablePoints;

        setDeductText();

        // The list is looked up again by id rather than through the recyclerView field; if
        // loadList set no adapter because the list was empty, the instanceof check fails and only
        // the deduction text changes.
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_member_reward_list);
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (adapter instanceof MemberPointRewardAdapter) {
            /* 设置内容 */
            ((MemberPointRewardAdapter) adapter).setAvailablePoints(availablePoints);
            // Every row is rebound so each item can re-check its price against the new balance.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 15) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Only sends the message; unlike onClick, this method does not call dismissSelf.
        if (moduleInteractHandler != null) {
            moduleInteractHandler.showMessage(1020);
        }
    }

    private View rootView;
    private RecyclerView recyclerView;
    private TextView pointsTextView;
    private TextView deductTextView;

    private ModuleListener moduleInteractHandler;
    /**
     * Points still free to spend; always kept between 0 and totalPoints by computeDeductedPoints
     * and onChange.
     */
    private int availablePoints = 0;
    private int totalPoints = 0;

    /**
     * The max and min heights are set by adjustListHeight from the screen height minus the two
     * header text heights.
     */
    private int maxListHeight = 0;
    private int minListHeight = 0;

    private RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
            if (ASMUtils.getInterface("5fa293374e6e325ed1e66709d74c82c3", 1) != null) {
                ASMUtils.getInterface("5fa293374e6e325ed1e66709d74c82c3", 1).accessFunc(1, new Object[]{outRect, itemPosition, parent}, this);
                return;
            }
            /* 设置权益item 的间隔 */
            outRect.bottom = DeviceUtil.getPixelFromDip(16);
        }
    };

    /* 添加view 背景圆角 */
    private void applyBackground() {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 4) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 4).accessFunc(4, new Object[0], this);
            return;
        }
        if (rootView == null || rootView.getContext() == null) {
            return;
        }
        View contentView = rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_member_reward_content);
        int radiusSize = DeviceUtil.getPixelFromDip(4);
        // Only the two top corners are rounded, both with a 4dp radius, on a white fill.
        Drawable background = HotelDrawableUtils.build_solid_radius("#ffffff", radiusSize, radiusSize, 0, 0);
        contentView.setBackground(background);
    }

    /* 设置当前账户积分 */
    private void setPointsText() {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 5) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (pointsTextView == null || pointsTextView.getContext() == null) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(totalPoints));
        // The number, the unit and the label each get their own text style. With total 1000 the
        // text reads "1000分", a line break, then "当前账户积分".
        spannableStringBuilder.setSpan(new TextAppearanceSpan(pointsTextView.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_points), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append("分").setSpan(new TextAppearanceSpan(pointsTextView.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_points_unit), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append("\n");
        start = spannableStringBuilder.length();
        spannableStringBuilder.append("当前账户积分").setSpan(new TextAppearanceSpan(pointsTextView.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_total_label), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        pointsTextView.setText(spannableStringBuilder);
    }

    private void loadList(ArrayList<HotelMemberPointRewardItem> childMemberPointRewardItem) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 6) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 6).accessFunc(6, new Object[]{childMemberPointRewardItem}, this);
            return;
        }
        /* 判空 */
        if (recyclerView == null || !isActive() || HotelUtils.isListEmpty(childMemberPointRewardItem)) {
            return;
        }

        // The adapter receives this fragment as its change listener, so each selection comes back
        // through onChange.
        MemberPointRewardAdapter pointRewardAdapter = new MemberPointRewardAdapter(getActivity(), childMemberPointRewardItem);

        pointRewardAdapter.setAvailablePoints(availablePoints);
        pointRewardAdapter.setChangeListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pointRewardAdapter);
        // The decoration is added here once per view creation; it is what produces the 16dp gap
        // assumed by adjustListHeight.
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * 调整权益list 框的高度
     */

    private void adjustListHeight(ArrayList<HotelMemberPointRewardItem> childMemberPointRewardItem) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 7) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 7).accessFunc(7, new Object[]{childMemberPointRewardItem}, this);
            return;
        }
        /* 控件高度增高 */
        if (recyclerView == null || getContext() == null || getContext().getResources() == null || HotelUtils.isListEmpty(childMemberPointRewardItem)) {
            return;
        }

        int heightNeedAddPx = 0;
        int devideHeightNeedPx = 0;
        /* 计算权益之间的间距 */
        int PXPERWELFAREGAP = DeviceUtil.getPixelFromDip(44);
        int PXPERCHILDWELFAREGAP = DeviceUtil.getPixelFromDip(1);
        // Counts sub-items across all top-level items; null items and items with no sub-items add
        // nothing.
        for (HotelMemberPointRewardItem hotelMemberPointRewardItem : childMemberPointRewardItem) {
            if (hotelMemberPointRewardItem != null) {
                if (!HotelUtils.isListEmpty(hotelMemberPointRewardItem.childMemberPointRewardItem)) {
                    heightNeedAddPx += hotelMemberPointRewardItem.childMemberPointRewardItem.size();
                }
            }
        }
        int itemSize = childMemberPointRewardItem.size();

        ViewGroup.LayoutParams recyclerViewParams = recyclerView.getLayoutParams();
        /* 权益大项的高度差的增量 */
        heightNeedAddPx = heightNeedAddPx > 0 ? heightNeedAddPx * PXPERWELFAREGAP + (heightNeedAddPx - 1) * PXPERCHILDWELFAREGAP : 0;
        int DESIGNPXPERITEM = DeviceUtil.getPixelFromDip(60);
        int DESIGNPERITEMGAP = DeviceUtil.getPixelFromDip(16);
        // Base height is 60dp per top-level item plus 16dp gaps plus vertical padding. Example: 3
        // items give 3*60dp + 2*16dp = 212dp before padding.
        int totalHeightPx = itemSize * DESIGNPXPERITEM + (itemSize - 1) * DESIGNPERITEMGAP + recyclerView.getPaddingBottom();
        totalHeightPx += recyclerView.getPaddingTop();

        HotelUtils.ScreenSizeMode screenSizeMode = HotelUtils.getScreenSize(getContext());
        // The header heights come from dimension resources and are subtracted only when the
        // matching text view was found.
        int pointTextViewHeight = pointsTextView != null ? getContext().getResources().getDimensionPixelOffset(ctrip.android.hotel.order.R.dimen.booking_c_member_reward_points_height) : 0;
        int deductPointTextViewHeight = deductTextView != null ? getContext().getResources().getDimensionPixelOffset(ctrip.android.hotel.order.R.dimen.booking_c_member_reward_deduct_height) : 0;

        /* 计算列表的最小高度和最大高度 */
        minListHeight = screenSizeMode.screenHeight - DeviceUtil.getPixelFromDip(400) - pointTextViewHeight - deductPointTextViewHeight;

        maxListHeight = screenSizeMode.screenHeight - DeviceUtil.getPixelFromDip(100) - pointTextViewHeight - deductPointTextViewHeight;

        /* 控件初始化的高度 */
        if (recyclerView != null && minListHeight > 0) {
            recyclerView.setMinimumHeight(minListHeight);
        }

        /* 更改高度 */
        if ((totalHeightPx + heightNeedAddPx) > maxListHeight) {
            recyclerViewParams.height = maxListHeight;
        } else if (heightNeedAddPx > 0) {
            recyclerViewParams.height = (totalHeightPx + heightNeedAddPx);
        }
    }

    /**
     * 计算可扣除积分
     */

    private void computeDeductedPoints(ArrayList<HotelMemberPointRewardItem> childMemberPointRewardItem) {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 8) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 8).accessFunc(8, new Object[]{childMemberPointRewardItem}, this);
            return;
        }
        int deductTotalPoints = 0;
        if (!HotelUtils.isListEmpty(childMemberPointRewardItem)) {
            // An item with sub-items is charged only through those sub-items, each as costPoints
            // times useQuantity; an item without them is charged by its own cost and quantity.
            for (HotelMemberPointRewardItem pointRewardItem : childMemberPointRewardItem) {
                if (pointRewardItem == null) {
                    continue;
                }
                if (!HotelUtils.isListEmpty(pointRewardItem.childMemberPointRewardItem)) {
                    for (HotelMemberPointRewardItem pointRewardItem2 : pointRewardItem.childMemberPointRewardItem) {
                        if (pointRewardItem2 != null) {
                            deductTotalPoints += pointRewardItem2.costPoints * pointRewardItem2.useQuantity;
                        }
                    }
                } else {
                    // Example: a parent whose children cost 100 with quantity 1 and 50 with
                    // quantity 2 charges 200, and a leaf costing 30 with quantity 3 charges 90,
                    // for 290 in total.
                    deductTotalPoints += pointRewardItem.costPoints * pointRewardItem.useQuantity;
                }
            }
        }
        availablePoints = availablePoints - deductTotalPoints;
        // Continuing the example, a total of 1000 leaves 710 available; a total of 200 would be
        // clamped to 0.
        availablePoints = availablePoints < 0 ? 0 : availablePoints > totalPoints ? totalPoints : availablePoints;

    }

    /**
     * 计算并设置可扣除的积分
     */

    private void setDeductText() {
        if (ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 9) != null) {
            ASMUtils.getInterface("f57e4e11d97f95e8514d475b23c75b38", 9).accessFunc(9, new Object[0], this);
            return;
        }
        if (deductTextView == null || deductTextView.getContext() == null) {
            return;
        }

        // The deduction is derived rather than stored: total minus available, never below zero.
        // Example: 1000 - 710 shows "290分" above the label "合计扣除积分".
        int deductPoints = totalPoints - availablePoints < 0 ? 0 : totalPoints - availablePoints;

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(String.valueOf(deductPoints));
        spannableStringBuilder.setSpan(new TextAppearanceSpan(deductTextView.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_points_deduct), 0, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append("分").setSpan(new TextAppearanceSpan(deductTextView.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_points_deduct_unit), start, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        start = spannableStringBuilder.length();
        // This span covers both the line break and the label, and it uses EXCLUSIVE_EXCLUSIVE
        // where the earlier spans use INCLUSIVE_EXCLUSIVE.
        spannableStringBuilder.append("\n").append("合计扣除积分").setSpan(new TextAppearanceSpan(deductTextView.getContext(), ctrip.android.hotel.order.R.style.booking_c_text_total_label), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        deductTextView.setText(spannableStringBuilder);

    }
}
