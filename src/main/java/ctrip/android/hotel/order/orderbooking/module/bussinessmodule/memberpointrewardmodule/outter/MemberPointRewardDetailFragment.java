/*
 * Shows a detail page for member-point rewards in a fragment. newInstance stores a
 * MemberPointRewardModel as a Serializable argument under KEY, onCreateView inflates the layout,
 * and onViewCreated reads the model back to set a white rounded background, the title and one
 * two-line TextView per content entry. A tap on the root view or on the close view calls
 * dismissSelf. Without a model argument nothing is bound; if the activity is gone or finishing,
 * the fragment dismisses itself instead.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule.outter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.model.viewmodel.MemberPointRewardModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderCommViewModel;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

// 详情页
public class MemberPointRewardDetailFragment extends CtripServiceFragment implements View.OnClickListener {

    /**
     * KEY is the Bundle key for the model; S_TAG is the class name, usable as a fragment tag.
     */
    public static final String KEY = "data";
    public static final String S_TAG = MemberPointRewardDetailFragment.class.getName();

    public static MemberPointRewardDetailFragment newInstance(MemberPointRewardModel model) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 1) != null) {
            return (MemberPointRewardDetailFragment) ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 1).accessFunc(1, new Object[]{model}, null);
        }
        MemberPointRewardDetailFragment fragment = new MemberPointRewardDetailFragment();
        Bundle argument = new Bundle();
        // The model travels through the arguments Bundle, so it must be Serializable and is read
        // back from there rather than from a field.
        argument.putSerializable(KEY, model);
        fragment.setArguments(argument);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 2) != null) {
            ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 2).accessFunc(2, new Object[]{view, savedInstanceState}, this);
            return;
        }
        if (getArguments() == null || view == null) return;
        // The instanceof check also rejects a missing argument, since null is never an instance.
        if (!(getArguments().getSerializable(KEY) instanceof MemberPointRewardModel))
            return;
        // A finishing activity triggers dismissSelf, and nothing is bound.
        if (!isActivityAlive()) {
            dismissSelf();
            return;
        }
        MemberPointRewardModel model = (MemberPointRewardModel) getArguments().getSerializable(KEY);
        // 背景色
        view.findViewById(906560634).setBackground(HotelDrawableUtils.build_solid_radius("#ffffff", 8, 8, 8, 0));
        setTitleText(view, model.getDetailPageTitle());
        addDetailItems(view, model.getDetailPageCpntent());
        bindClickListeners(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 3) != null)
            return (View) ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 3).accessFunc(3, new Object[]{inflater, container, savedInstanceState}, this);

        return inflater.inflate(990052488, container, false);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 4) != null) {
            ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }
        // Both the root view and the view bound in bindClickListeners dismiss the page; any other
        // id is ignored.
        if (v.getId() == 990446087 || v.getId() == 906559861) {
            dismissSelf();
        }
    }

    private boolean isActivityAlive() {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 5) != null)
            return (boolean) ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 5).accessFunc(5, new Object[0], this);

        // Alive means the fragment is attached to an activity that is not finishing.
        return getActivity() != null && !getActivity().isFinishing();
    }

    // 设置标题
    private void setTitleText(View view, String title) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 6) != null) {
            ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 6).accessFunc(6, new Object[]{view, title}, this);
            return;
        }
        if (view == null) return;
        TextView tvTitle = view.findViewById(2131624183);
        tvTitle.setText(title);
    }

    // 添加条目
    private void addDetailItems(View view, ArrayList<OrderCommViewModel> items) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 7) != null) {
            ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 7).accessFunc(7, new Object[]{view, items}, this);
            return;
        }
        // A null or empty list leaves the container untouched.
        if (view == null || HotelUtils.isListEmpty(items)) return;
        LinearLayout container = view.findViewById(906560138);
        for (OrderCommViewModel item : items) {
            if (item == null) continue;
            View result = createDetailItemView(item);
            // A null view, returned when there is no activity, is skipped without adding a gap.
            if (result == null) continue;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 8dp top margin goes only on the second and later children, so there are gaps
            // between entries but none above the first.
            if (container.getChildCount() > 0)
                params.topMargin = DeviceUtil.getPixelFromDip(8);

            container.addView(result, params);
        }
    }

    private void bindClickListeners(View view) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 8) != null) {
            ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 8).accessFunc(8, new Object[]{view}, this);
            return;
        }
        view.setOnClickListener(this);
        view.findViewById(906559861).setOnClickListener(this);
    }

    private View createDetailItemView(OrderCommViewModel item) {
        if (ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 9) != null)
            return (View) ASMUtils.getInterface("6263a09b2b5223209713cb3d6f71ea60", 9).accessFunc(9, new Object[]{item}, this);

        // Returns null without an activity, and addDetailItems skips such entries.
        if (getActivity() == null) return null;
        TextView tvItem = new TextView(getActivity());
        SpannableStringBuilder result = new SpannableStringBuilder();
        int start = 0;
        // attribute1 takes the first style over [start, end), a newline follows, and attribute2
        // takes the second style from its own start. For example, "A" and "B" give "A\nB" with
        // spans [0,1) and [2,3).
        result.append(item.attribute1).setSpan(new TextAppearanceSpan(getActivity(), 906690770), start, result.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        result.append("\n");
        start = result.length();
        result.append(item.attribute2).setSpan(new TextAppearanceSpan(getActivity(), 906690799), start, result.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvItem.setText(result);

        return tvItem;
    }
}
