/*
 * A fragment that shows up to four lines of explanatory text. The caller creates it with
 * getInstance, then calls one of the initData overloads before the view is built, since
 * onCreateView reads the fields only once. The four-string form numbers the lines "1." to "4.",
 * while the eight-string form puts the given prefixes in front and turns numbering off. A null or
 * empty text hides its line. onViewCreated then sets the status bar style for a blue title bar.
 */
package ctrip.android.hotel.order.widget;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.base.component.CtripBaseFragment;
import ctrip.foundation.util.StringUtil;

public class HotelPersonNameIntroFrgament extends CtripBaseFragment {

    /**
     * Starts true; only the eight-argument initData sets it to false and nothing sets it back, so
     * a later four-argument call keeps the old prefixes.
     */
    private boolean useNumbering = true;//是否使用[1][2]  [3][4]之类做前缀
    private String prefix1, prefix2, prefix3, prefix4;
    private String text1, text2, text3, text4;

    public static HotelPersonNameIntroFrgament getInstance(Bundle args) {
        if (ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 1) != null) {
            return (HotelPersonNameIntroFrgament) ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 1).accessFunc(1, new Object[]{args}, null);
        }

        HotelPersonNameIntroFrgament fragment = new HotelPersonNameIntroFrgament();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Texts are held only in fields, not in the arguments Bundle, so they must be set on this
     * instance before onCreateView runs.
     */
    public void initData(String text1, String text2, String text3, String text4) {
        if (ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 2) != null) {
            ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 2).accessFunc(2, new Object[]{text1, text2, text3, text4}, this);
            return;
        }

        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    /**
     * 每段文字以传入的前缀代替"1."、"2."之类的编号，显示为 前缀 + 内容
     */
    public void initData(String prefix1, String text1, String prefix2, String text2, String prefix3, String text3, String prefix4, String text4) {
        if (ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 3) != null) {
            ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 3).accessFunc(3, new Object[]{prefix1, text1, prefix2, text2, prefix3, text3, prefix4, text4}, this);
            return;
        }

        this.prefix1 = prefix1;
        this.prefix2 = prefix2;
        this.prefix3 = prefix3;
        this.prefix4 = prefix4;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        // Sends onCreateView to the prefix branch in place of fixed numbering.
        useNumbering = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 4) != null) {
            return (View) ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 4).accessFunc(4, new Object[]{inflater, container, savedInstanceState}, this);
        }

        PageCode = "widget_person_addedinstruction";
        View view = inflater.inflate(2130903140, null);
        TextView tv1 = (TextView) view.findViewById(2131624671);
        TextView tv2 = (TextView) view.findViewById(2131624672);
        TextView tv3 = (TextView) view.findViewById(2131624673);
        TextView tv4 = (TextView) view.findViewById(2131624674);
        // Numbers are fixed by position, not recounted: with text1 "abc", an empty text2 and text3
        // "x", the output is "1.abc", a hidden second line, then "3.x".
        if (useNumbering) {
            if (!StringUtil.emptyOrNull(text1)) {
                tv1.setText("1." + text1);
            } else {
                tv1.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(text2)) {
                tv2.setText("2." + text2);
            } else {
                tv2.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(text3)) {
                tv3.setText("3." + text3);
            } else {
                tv3.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(text4)) {
                tv4.setText("4." + text4);
            } else {
                tv4.setVisibility(View.GONE);
            }
        } else {
            // Each prefix goes with its own text; a line whose text is empty is hidden whatever
            // its prefix.
            if (!StringUtil.emptyOrNull(text1)) {
                tv1.setText(prefix1 + text1);
            } else {
                tv1.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(text2)) {
                tv2.setText(prefix2 + text2);
            } else {
                tv2.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(text3)) {
                tv3.setText(prefix3 + text3);
            } else {
                tv3.setVisibility(View.GONE);
            }
            if (!StringUtil.emptyOrNull(text4)) {
                tv4.setText(prefix4 + text4);
            } else {
                tv4.setVisibility(View.GONE);
            }
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 5) != null) {
            ASMUtils.getInterface("a8e047e2e01126c4e8a97ffc0c375599", 5).accessFunc(5, new Object[]{view, savedInstanceState}, this);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // The status bar is styled once the view exists and the base class has handled
        // onViewCreated.
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
    }
}
