/*
 * Shows a list of member point rewards on the booking page, along with a points total and an
 * expand/collapse control, and keeps a points balance in step with the user's choices.
 * canAttachView shows the module only when the reward list is non-empty, and createView inflates
 * the layout once. onDataChanged rebuilds the balance from the model's use quantities, then
 * refreshViews redraws the background, list, total and button in turn. Row changes come back
 * through onChange, which either moves the balance by one item's cost or hands the check to the
 * view model. Each method first offers its call to an ASMUtils handler for its key and index, and
 * runs its own body only when none is returned.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.outter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelMemberPointRewardItem;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.OnRewardItemChangeListener;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PointRewardView extends OrderBookingModule implements OnRewardItemChangeListener {
    /**
     * Inflated once by createView and reused after that; refreshViews and onChange do nothing
     * while it is still null.
     */
    private View rootView;
    /**
     * Balance left after the selected rewards, kept between 0 and maxPoints. It is set from the
     * model in recalculateRemainingPoints and moved one item at a time in onChange.
     */
    private int remainingPoints = 0;
    /**
     * Upper bound for remainingPoints, taken from the view model's available points whenever the
     * balance is recalculated.
     */
    private int maxPoints = 0;
    /**
     * Whether the full list or only the first threshold items is shown. It outlives a refresh
     * because setupRecyclerView reads it when it builds a new adapter.
     */
    private boolean showAll = false;

    @Override
    protected boolean canAttachView() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",1) != null){
            return (Boolean) ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",1).accessFunc(1,new Object[0],this);
        }
        // Attaches only when the model is ready and the top-level reward list has at least one
        // entry.
        return isModelReady() && !HotelUtils.isListEmpty(getViewModel().getMemberPointModel().getHotelMemberPointReward().childMemberPointRewardItem);
    }

    @Override
    protected View createView() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",2) != null){
            return (View) ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",2).accessFunc(2,new Object[0],this);
        }
        if (rootView == null) {
            // Passing the container with attachToRoot false lets it supply layout params without
            // adding the view; the module base decides where the view goes.
            rootView = (LayoutInflater.from(getActivity()).inflate(ctrip.android.hotel.order.R.layout.booking_c_point_rewards, getContainer(), false));
        }
        return rootView;
    }

    @Override
    public void onDataChanged(int what, int newDataCode) {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",3) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",3).accessFunc(3,new Object[]{what,newDataCode},this);
            return ;
        }
        // Only this what/code pair triggers a rebuild. The balance must be recalculated first,
        // because refreshViews hands remainingPoints to the adapter and the total text.
        if (what == 2001 && newDataCode == 2) {
            recalculateRemainingPoints(getViewModel().getMemberPointModel().getHotelMemberPointReward().childMemberPointRewardItem);
            refreshViews();
        }
    }

    private void refreshViews() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",4) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",4).accessFunc(4,new Object[0],this);
            return ;
        }
        // Data can arrive before createView has run; skipping here avoids findViewById on a null
        // root.
        if (!isModelReady() || rootView == null) {
            return;
        }
        applyBackground();
        setupRecyclerView();
        updateTotalText();
        setupShowAllButton();
    }

    private void applyBackground() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",5) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",5).accessFunc(5,new Object[0],this);
            return ;
        }
        // Applied again on every refresh, so the root always ends up with a fresh selector
        // drawable.
        Drawable defaultDrawable = CustomViewDrawables.getWhiteOrangeSelector();
        rootView.setBackground(defaultDrawable);
    }

    private void setupRecyclerView() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",6) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",6).accessFunc(6,new Object[0],this);
            return ;
        }
        ArrayList<HotelMemberPointRewardItem> dataSource;
        dataSource = getViewModel().getMemberPointModel().getHotelMemberPointReward().childMemberPointRewardItem;
        if (!HotelUtils.isListEmpty(dataSource)) {
            ArrayList<HotelMemberPointRewardItem> showList = new ArrayList<>();
            // Collapsed length is the model's threshold, capped by the list size. With a threshold
            // of 3, five items show the first three, and two items show both.
            int theListThresh = Math.min(getViewModel().getMemberPointModel().getThreshold(), dataSource.size());
            for (int i = 0; i < theListThresh; i++) {
                showList.add(dataSource.get(i));
            }
            RecyclerView recyclerView = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_point_rewards_list);
            // A new adapter is made on every refresh and gets the current balance and this module
            // as its change listener. When the list is empty, the old adapter is left in place.
            final MemberPointRewardAdapter adapter = new MemberPointRewardAdapter(getActivity(), this.showAll ? dataSource : showList);
            adapter.setAvailablePoints(this.remainingPoints);
            adapter.setChangeListener(this);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());
            llm.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(llm);
            recyclerView.setAdapter(adapter);
        }
    }


    private void updateTotalText() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",7) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",7).accessFunc(7,new Object[0],this);
            return ;
        }
        TextView totalQuantityText = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_point_rewards_total);
        // The label prefix gets the coupon-label style. The used points and the "/total" part each
        // get their own style below.
        SpannableStringBuilder spannableString = new SpannableStringBuilder("合计：");
        TextAppearanceSpan tvSpan = new TextAppearanceSpan(getActivity(), ctrip.android.hotel.order.R.style.booking_c_text_coupon_label);
        spannableString.setSpan(tvSpan, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        int pointsTotal = getViewModel().getAvailablePoint();
        // Shows points used, not points left. With 500 available and remainingPoints at 200, this
        // displays 300 followed by "/500" and the unit character. The result is floored at 0 in
        // case the balance is above the total.
        int pointsAvailable = pointsTotal - remainingPoints;
        pointsAvailable = pointsAvailable >= 0 ? pointsAvailable : 0;
        int spanStart = spannableString.length();
        spannableString.append(String.valueOf(pointsAvailable));
        TextAppearanceSpan tSpan = new TextAppearanceSpan(getActivity(), ctrip.android.hotel.order.R.style.booking_c_text_reward_count);
        spannableString.setSpan(tSpan, spanStart, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spanStart = spannableString.length();
        spannableString.append("/").append(String.valueOf(pointsTotal)).append("分");
        tSpan = new TextAppearanceSpan(getActivity(), ctrip.android.hotel.order.R.style.booking_c_text_total_label);
        spannableString.setSpan(tSpan, spanStart, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        totalQuantityText.setText(spannableString);
    }

    private void setupShowAllButton() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",8) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",8).accessFunc(8,new Object[0],this);
            return ;
        }
        if (!isModelReady() || getActivity().getResources() == null)
            return;
        // The button's tag holds the showAll state at setup time, and its click listener reads
        // that tag back to flip the state.
        final TextView showAllButton = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_point_rewards_all);
        RecyclerView recyclerView = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_point_rewards_list);
        final ArrayList<HotelMemberPointRewardItem> dataSource;
        dataSource = getViewModel().getMemberPointModel().getHotelMemberPointReward().childMemberPointRewardItem;
        ArrayList<HotelMemberPointRewardItem> showList = new ArrayList<>();
        // The collapsed list is rebuilt here the same way as in setupRecyclerView. The click
        // listener keeps a reference to it and to the full list until the next refresh.
        int theListThresh = Math.min(getViewModel().getMemberPointModel().getThreshold(), dataSource.size());
        for (int i = 0; i < theListThresh; i++) {
            showList.add(dataSource.get(i));
        }
        final ArrayList<HotelMemberPointRewardItem> smallList = showList;
        final RecyclerView theRecyclerView = recyclerView;
        showAllButton.setTag(showAll);
        updateShowAllButton(showAllButton);
        // Hidden when there is nothing past the threshold. For example, with a threshold of 3, a
        // list of 3 hides the button and a list of 4 shows it.
        showAllButton.setVisibility((HotelUtils.isListEmpty(dataSource) || dataSource.size() <= getViewModel().getMemberPointModel().getThreshold()) ? View.GONE : View.VISIBLE);
        showAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ASMUtils.getInterface("89bfe8f0d6da8ea4610ebf2f71ef0e5d",1) != null){
                    ASMUtils.getInterface("89bfe8f0d6da8ea4610ebf2f71ef0e5d",1).accessFunc(1,new Object[]{v},this);
                    return ;
                }
                // Flips from the tag rather than the field and writes the new value back into
                // both. The next click then reads the state this one left behind.
                showAll = !((Boolean) v.getTag());
                showAllButton.setTag(showAll);
                updateShowAllButton(showAllButton);
                RecyclerView.Adapter adapter = theRecyclerView.getAdapter();
                if (adapter instanceof MemberPointRewardAdapter) {
                    ((MemberPointRewardAdapter) adapter).setItems(showAll ? dataSource : smallList);
                }
            }
        });
    }

    private void updateShowAllButton(TextView view) {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",9) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",9).accessFunc(9,new Object[]{view},this);
            return ;
        }
        // Both arrow drawables are loaded and tinted on every call. Only the one matching showAll
        // is used.
        Drawable downDrawable = getActivity().getResources() == null ? null : getActivity().getResources().getDrawable(ctrip.android.hotel.order.R.drawable.booking_c_more_collapsed);
        Drawable upDrawable = getActivity().getResources() == null ? null : getActivity().getResources().getDrawable(ctrip.android.hotel.order.R.drawable.booking_c_more_expanded);
        upDrawable = HotelUtils.tintDrawable(upDrawable, ColorStateList.valueOf(Color.parseColor("#4289ff")));
        downDrawable = HotelUtils.tintDrawable(downDrawable, ColorStateList.valueOf(Color.parseColor("#4289ff")));
        // The first string is shown while the full list is open, and the second while it is
        // collapsed.
        String tittle = showAll ? "收起" : "更多权益";
        Drawable drawable = showAll ? upDrawable : downDrawable;
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so they are set here to
            // 9×5 dip converted to pixels. If no drawable is available, only the text changes.
            drawable.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(9), DeviceInfoUtil.getPixelFromDip(5));
            view.setCompoundDrawables(null, null, drawable, null);
        }
        view.setText(tittle);
    }

    private void recalculateRemainingPoints(ArrayList<HotelMemberPointRewardItem> dataSource) {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",10) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",10).accessFunc(10,new Object[]{dataSource},this);
            return ;
        }
        // Recalculation starts from the full available points, and that same value becomes the new
        // upper bound.
        maxPoints = getViewModel().getAvailablePoint();
        remainingPoints = getViewModel().getAvailablePoint();

        int consumePoints = 0;
        /**计算总共消耗的积分*/
        if (!HotelUtils.isListEmpty(dataSource)) {
            for (HotelMemberPointRewardItem item : dataSource) {
                if (item == null)
                    continue;
                // An item with children counts only its children's quantity × cost, never its own.
                // Item A with children 2×100 and 1×50, plus childless item B at 3×20, gives 250 +
                // 60 = 310. From 500 available, that leaves 190.
                if (!HotelUtils.isListEmpty(item.childMemberPointRewardItem)) {
                    for (HotelMemberPointRewardItem item1 : item.childMemberPointRewardItem) {
                        if (item1 == null)
                            continue;
                        consumePoints += (item1.useQuantity * item1.costPoints);
                    }
                } else {
                    consumePoints += (item.useQuantity * item.costPoints);
                }
            }
        }

        remainingPoints = remainingPoints - consumePoints;
        // Keeps the balance within 0..maxPoints. The upper clamp only applies when the summed cost
        // is negative.
        if (remainingPoints < 0) {
            remainingPoints = 0;
        } else if (remainingPoints > maxPoints) {
            remainingPoints = maxPoints;
        }
    }

    @Override
    public void onChange(HotelMemberPointRewardItem item, int type) {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",11) != null){
            ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",11).accessFunc(11,new Object[]{item,type},this);
            return ;
        }
        if (item == null || this.rootView == null)
            return;
        // When the model has this flag set, the balance is not adjusted here. The view model runs
        // an order check instead.
        if (getViewModel().getMemberPointModel().isHasFreeRoomFee()) {
            getViewModel().requestOrderCheck();
        } else {

            // type 0 consumes the item's points, type 1 gives them back
            if (type == 0) {
                remainingPoints = remainingPoints - item.costPoints;
            }
            if (type == 1) {
                remainingPoints = remainingPoints + item.costPoints;
            }

            // Types other than 0 and 1 leave the balance unchanged, but still go through the clamp
            // and the refresh below.
            if (remainingPoints < 0) {
                remainingPoints = 0;
            } else if (remainingPoints > maxPoints) {
                remainingPoints = maxPoints;
            }

            updateTotalText();

            RecyclerView recyclerView = this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_c_point_rewards_list);
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter instanceof MemberPointRewardAdapter) {
                MemberPointRewardAdapter pointRewardAdapter = (MemberPointRewardAdapter) adapter;
                // The adapter gets the new balance and is redrawn in full, so every row can
                // reflect the changed budget.
                pointRewardAdapter.setAvailablePoints(remainingPoints);
                pointRewardAdapter.notifyDataSetChanged();
            }

            // Sends these two message codes to the module listener after every local balance
            // change.
            getListener().showMessage(1013);
            getListener().showMessage(1014);
        }
    }

    @Override
    public boolean isDirty() {
        if(ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",12) != null){
            return (Boolean) ASMUtils.getInterface("fd7070ed24b679eddc543d9f62ee76f2",12).accessFunc(12,new Object[0],this);
        }
        ArrayList<HotelMemberPointRewardItem> dataSource = getViewModel().getMemberPointModel().getHotelMemberPointReward().childMemberPointRewardItem;
        if (!HotelUtils.isListEmpty(dataSource)) {
            for (HotelMemberPointRewardItem item : dataSource) {
                if (item == null)
                    continue;
                // Returns true as soon as any top-level item or any of its children is
                // highlighted. Null entries are skipped, and an empty list gives false.
                if (item.isHighLight)
                    return true;
                ArrayList<HotelMemberPointRewardItem> subItems = item.childMemberPointRewardItem;
                if (!HotelUtils.isListEmpty(subItems)) {
                    for (HotelMemberPointRewardItem child : subItems) {
                        if (child == null)
                            continue;
                        if (child.isHighLight)
                            return true;
                    }
                }
            }
        }
        return false;
    }
}
