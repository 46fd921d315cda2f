/*
 * Shows a dialog-style fragment that renders a MemberPointRewardModel as a title plus a stack of
 * two-line text blocks. The model is passed in through newInstance or the setter and kept only in
 * a field. onCreateView inflates the layout, and onViewCreated then styles the content box, caps
 * its height after layout, fills the title and blocks, and binds the close handlers. Clicks on the
 * holder view or the close icon go through onClick to dismissSelf. Every method first asks
 * ASMUtils.getInterface for a handler keyed by a fixed string and the method's index, and when one
 * is returned it runs that handler instead of the body below.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.memberpointrewardmodule;

import ctrip.android.hotel.R;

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

import com.ctrip.lib.speechrecognizer.utils.StringUtils;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.orderbooking.model.viewmodel.MemberPointRewardModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderCommViewModel;
import ctrip.android.hotel.view.UI.utils.HotelDrawableUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.DeviceUtil;

import java.util.ArrayList;

/**
 * 使用积分详情弹窗
 */
public class MemberPointRewardDetailFragment extends CtripServiceFragment implements View.OnClickListener {

    public static final String S_TAG = MemberPointRewardDetailFragment.class.getName();

    public static final String KEY = "data";


    /**
     * Builds the fragment and stores the model through the setter, so the model is in place before
     * the view is created; no arguments Bundle is set.
     */
    public static MemberPointRewardDetailFragment newInstance(MemberPointRewardModel rewardModel) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 1) != null) {
            return (MemberPointRewardDetailFragment) ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 1).accessFunc(1, new Object[]{rewardModel}, null);
        }
        MemberPointRewardDetailFragment fragment = new MemberPointRewardDetailFragment();
        fragment.setMemberPointRewardModel(rewardModel);
        return fragment;
    }

    public void setMemberPointRewardModel(MemberPointRewardModel rewardModel) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 2) != null) {
            ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 2).accessFunc(2, new Object[]{rewardModel}, this);
            return;
        }
        this.rewardModel = rewardModel;
    }

    /**
     * Read only in onViewCreated; when it is null no title or content blocks are bound and only
     * the click handlers are attached.
     */
    private MemberPointRewardModel rewardModel;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 3) != null) {
            ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 3).accessFunc(3, new Object[]{view, savedInstanceState}, this);
            return;
        }
        // With no model there is nothing to show, so only the click listeners are bound.
        if (view == null || rewardModel == null) {
            if (view != null) {
                bindClickListeners(view);
            }
            return;
        }
        // Checked before any binding: if the host activity is gone or finishing, the fragment
        // dismisses itself and no listeners are attached.
        if (!isActivityAlive()) {
            dismissSelf();
            return;
        }
        final View contentView = view.findViewById(R.id.content_container);
        contentView.setBackground(HotelDrawableUtils.build_solid_radius("#ffffff", 8, 8, 8, 0));
        // Posting defers the check until after the view has been laid out, so getMeasuredHeight
        // reflects the real content height rather than 0.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("eb1b534fe2807c09b174ab649441d042", 1) != null) {
                    ASMUtils.getInterface("eb1b534fe2807c09b174ab649441d042", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                // Caps the box at three quarters of the screen height, dividing first: for a 1920
                // px screen, 1920 / 4 = 480 and 480 * 3 = 1440, so content measured at 1600 px is
                // clamped to 1440 while 1200 px is left alone.
                int maxHeight = DeviceUtil.getScreenHeight() / 4 * 3;
                if (contentView.getMeasuredHeight() > maxHeight) {
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    layoutParams.height = maxHeight;
                    contentView.setLayoutParams(layoutParams);
                }
            }
        });
        // Title and content blocks come from the model; the click listeners are bound last, after
        // the views are filled.
        bindTitle(view, rewardModel.getDetailPageTitle());
        addCommentViews(view, rewardModel.getDetailPageCpntent());
        bindClickListeners(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 4) != null) {
            return (View) ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 4).accessFunc(4, new Object[]{inflater, container, savedInstanceState}, this);
        }
        return inflater.inflate(R.layout.layout_member_point_reward_detail_fragment, container, false);
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 5) != null) {
            ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 5).accessFunc(5, new Object[]{view}, this);
            return;
        }
        // Only the holder and the close icon dismiss; the root view also reports clicks here
        // through bindClickListeners, so a tap on it dismisses only when its id is holder.
        if (view.getId() == R.id.holder || view.getId() == R.id.img_close) {
            dismissSelf();
        }
    }

    private boolean isActivityAlive() {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 6) != null) {
            return (boolean) ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 6).accessFunc(6, new Object[0], this);
        }
        // An absent activity or one that is finishing counts as not alive.
        if (getActivity() == null || getActivity().isFinishing()) {
            return false;
        }

        return true;
    }

    private void bindTitle(View view, String title) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 7) != null) {
            ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 7).accessFunc(7, new Object[]{view, title}, this);
            return;
        }
        if (view == null) {
            return;
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(title);
        // An empty or null title hides the TextView instead of leaving a blank line.
        tv_title.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    private void addCommentViews(View view, ArrayList<OrderCommViewModel> commentViewModels) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 8) != null) {
            ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 8).accessFunc(8, new Object[]{view, commentViewModels}, this);
            return;
        }
        // Nothing is added when the list is null or empty.
        if (view == null || HotelUtils.isListEmpty(commentViewModels)) {
            return;
        }
        LinearLayout container_comments = view.findViewById(R.id.container_comments);
        for (OrderCommViewModel model : commentViewModels) {
            // Null models, and models for which no view could be built, are skipped without
            // affecting the spacing of the rest.
            if (model == null) {
                continue;
            }
            View child = createAttributeView(model);
            if (child == null) {
                continue;
            }
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Spacing depends on the children already in the container, so the first block added
            // has no top margin and each later one gets 8 dp; with three blocks the gaps are 0, 8
            // and 8 dp.
            if (container_comments.getChildCount() > 0) {
                layoutParams.topMargin = DeviceUtil.getPixelFromDip(8);
            }
            container_comments.addView(child, layoutParams);
        }
    }

    private void bindClickListeners(View view) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 9) != null) {
            ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 9).accessFunc(9, new Object[]{view}, this);
            return;
        }
        // Both the root view and the close icon report to onClick, which decides by view id
        // whether to dismiss.
        view.setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);
    }

    private View createAttributeView(OrderCommViewModel model) {
        if (ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 10) != null) {
            return (View) ASMUtils.getInterface("89f5695caaed99bfd1f4161fba1b66f8", 10).accessFunc(10, new Object[]{model}, this);
        }
        // Returns null without an activity, since the TextView and the text appearance spans need
        // a Context; addCommentViews then skips the entry.
        if (getActivity() == null) {
            return null;
        }
        TextView textView = new TextView(getActivity());
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // attribute1 forms the first line; SPAN_INCLUSIVE_EXCLUSIVE keeps the newline appended
        // next outside its styling.
        spannable.append(model.attribute1).setSpan(new TextAppearanceSpan(getActivity(), 906690788), 0, spannable.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannable.append("\n");
        // nameStart marks where attribute2 begins: for an attribute1 of "Points" (6 chars) plus
        // the newline, nameStart is 7, and the second style covers index 7 to the end.
        int nameStart = spannable.length();
        spannable.append(model.attribute2).setSpan(new TextAppearanceSpan(getActivity(), 906690820), nameStart, spannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
        return textView;
    }
}
