/*
 * Shows an instruction panel for either the check-in guest or the insured person, picked by the
 * "module" argument, and removes itself when the close view or the background is tapped.
 * getNewInstance stores the layout variant and tip flag as fields. setTitle and setContentLayoutId
 * must be called before the view is created, because onViewCreated reads all of these values once
 * to fill the content container. For the check-in module it inflates one of two fixed content
 * layouts and may fill a tip text, and for the insured module it sets the title and inflates the
 * supplied layout.
 */
package ctrip.android.hotel.order.widget;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.R;
import ctrip.foundation.util.StringUtil;

/**
 * 入住人说明
 */
public class CheckInPersonInstructionFragment extends Fragment implements View.OnClickListener {
    /**
     * Simple class name, usable as a fragment tag.
     */
    public static final String S_TAG = CheckInPersonInstructionFragment.class.getSimpleName();
    /** 模块 */
    public static String ARGS_MODULE_KEY = "module";
    public static String ARGS_MODULE_VALUE_CHECK_IN_PERSON = "check_in_person";
    public static String ARGS_MODULE_VALUE_INSURANCED_PERSON = "insuranced_person";
    private boolean useAltLayout;
    /**
     * -1 means no content layout, and only the insured-person module uses this value.
     */
    private int contentLayoutId = -1;
    private String title = "";
    /**
     * Module used when there are no arguments or no module entry in them.
     */
    private String moduleValue = ARGS_MODULE_VALUE_CHECK_IN_PERSON;

    private View rootView;
    private FrameLayout contentContainer;
    private View closeView;

    private boolean showTip;
    private TextView tipText;

    /**
     * The flags are stored as fields rather than in the argument bundle, and the module itself
     * comes from arguments set separately.
     */
    public static CheckInPersonInstructionFragment getNewInstance(boolean useAltLayout, boolean showTip) {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 1) != null) {
            return (CheckInPersonInstructionFragment) ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 1).accessFunc(1, new Object[] {new Byte(useAltLayout ? (byte) 1 : (byte) 0), new Byte(showTip ? (byte) 1 : (byte) 0)}, null);
        }

        CheckInPersonInstructionFragment fragment = new CheckInPersonInstructionFragment();
        fragment.useAltLayout = useAltLayout;
        fragment.showTip = showTip;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 2) != null) {
            return (View) ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 2).accessFunc(2, new Object[] {inflater, container, savedInstanceState}, this);
        }

        // Inflated with a null parent, so the container is not used to apply the layout root's
        // layout params.
        return inflater.inflate(R.layout.passenger_checkin_instruction, null);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 3) != null) {
            ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 3).accessFunc(3, new Object[] {view, savedInstanceState}, this);
            return;
        }

        if (view == null) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key keeps the current module, so the check-in default stays.
            moduleValue = bundle.getString(ARGS_MODULE_KEY, moduleValue);
        }

        rootView = view;
        // The root takes clicks too, so a tap on the panel's background that no child consumes
        // closes it through onClick.
        rootView.setOnClickListener(this);
        closeView = view.findViewById(R.id.passenger_instruction_close);
        // Without the close view, setup stops here: only the root closes the panel and no content
        // is added.
        if (closeView == null) {
            return;
        }
        closeView.setOnClickListener(this);
        // The instanceof check also covers a missing view, since null is never an instance of
        // FrameLayout.
        if( !(view.findViewById(R.id.passenger_instruction_content) instanceof FrameLayout)){
            return;
        }
        contentContainer = (FrameLayout) view.findViewById(R.id.passenger_instruction_content);
        if(null == contentContainer.getContext()){
            return;
        }
        // Only these two module values add content, and any other value leaves the container
        // empty.
        if(moduleValue.equals(ARGS_MODULE_VALUE_CHECK_IN_PERSON)) {
            // useAltLayout picks between the two check-in content layouts.
            int layoutId = (useAltLayout ? R.layout.passenger_checkin_instruction_content_alt : R.layout.passenger_checkin_instruction_content);
            View contentView = View.inflate(contentContainer.getContext(), layoutId, null);
            tipText = (TextView) contentView.findViewById(R.id.passenger_instruction_tip);
            // The tip is filled only when showTip was requested and the chosen layout contains the
            // tip view; otherwise the layout's own text stays.
            if (showTip && tipText != null)
                tipText.setText("因日式酒店/温泉会为您提供特色的服务，比如适合大小儿童的浴袍，餐饮份数等，所以需要您填写实际入住人的详细信息，若有不一致，有可能导致您无法入住。");
            contentContainer.addView(contentView);
        }else if(moduleValue.equals(ARGS_MODULE_VALUE_INSURANCED_PERSON)){
            // Title and content layout come from setTitle and setContentLayoutId, which take
            // effect here only if they were called before the view was created.
            String title = getTitle();
            if(StringUtil.isNotEmpty(title)){
                ((TextView) view.findViewById(R.id.passenger_instruction_title)).setText(title);
            }
            if(-1 != contentLayoutId) {
                View contentView = View.inflate(contentContainer.getContext(),contentLayoutId, null);
                contentContainer.addView(contentView);
            }
        }
    }

    /**
     * @return contentLayoutId
     */
    public int getContentLayoutId() {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 4) != null) {
            return (int) ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 4).accessFunc(4, new Object[] {}, this);
        }

        return contentLayoutId;
    }

    /**
     * 设置入住人说明的具体说明
     * @param contentLayoutId 内容说明的id
     */
    public void setContentLayoutId(@LayoutRes int contentLayoutId) {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 5) != null) {
            ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 5).accessFunc(5, new Object[] {new Integer(contentLayoutId)}, this);
            return;
        }

        this.contentLayoutId = contentLayoutId;
    }

    /**
     * @return title
     */
    public String getTitle() {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 6) != null) {
            return (String) ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 6).accessFunc(6, new Object[] {}, this);
        }

        return title;
    }

    /**
     * 设置标题
     * @param title string
     */
    public void setTitle(String title) {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 7) != null) {
            ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 7).accessFunc(7, new Object[] {title}, this);
            return;
        }

        this.title = title;
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 8) != null) {
            ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 8).accessFunc(8, new Object[] {v}, this);
            return;
        }

        if (v == null) {
            return;
        }
        // Only the close view and the root close the panel, and other views are ignored.
        if (v == closeView || v == rootView) {
            dismissSelf();
        }
    }

    /**
     * 消失自己
     */
    public void dismissSelf() {
        if (ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 9) != null) {
            ASMUtils.getInterface("9303669e44be70c60bf465217f7c68e0", 9).accessFunc(9, new Object[] {}, this);
            return;
        }

        // With no activity, or one that is finishing, there is nothing to remove from, so nothing
        // is done.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        FragmentManager manager = getFragmentManager();
        if (manager != null) {
            // commitAllowingStateLoss lets the removal run even after the activity has saved its
            // state, where commit would throw, but then the removal can be lost when that state is
            // restored.
            manager.beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
