/*
 * Lets the user choose special requests for a hotel booking and optionally type a free-text
 * remark, then writes the result back into the view model it was given. newInstance stores the
 * hotel type and view model before any view exists. onCreateView inflates the layout and sets
 * texts by hotel type, loads the saved remark into the text field, and then builds one row per
 * remark. Multiple-choice categories become switch rows in one shared container, and single-choice
 * categories become groups of CheckedTextView rows. Each row's tag holds its HotelCustomeRemark,
 * so the current selection lives in the view tree. onButtonClick walks that tree to collect the
 * checked remarks, saves them with the typed text into the view model, notifies the callback and
 * dismisses the fragment.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.specialrequire;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.serviceinfo.SpecialRequirementViewModel;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.hotel.viewmodel.hotel.SpecialRemarkViewModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.scroll.CtripScrollView;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * The fragment is its own listener for both row kinds: checked-change for multiple-choice switch
 * rows and click for single-choice rows, both attached in addRemarkItem.
 */
public class HotelOrderSpecialRequire extends CtripBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static final String HOTELTYPE = "HOTELTYPE";
    public static final String SPECIALTAG = "HotelOrderModifySpecialRequire";
    /**
     * Same text as the literal that onButtonClick passes to findFragmentByTag, so confirming
     * dismisses the fragment that was added under this tag.
     */
    public static final String TAG = "HotelOrderModifySpecialRequire";
    private View rootView;
    private HotelTitleView titleView;
    private CtripScrollView scrollView;
    private LinearLayout singleRemarkContainer;
    private LinearLayout multipleRemarkContainer;
    /**
     * A value of 2 selects the overseas title, tip and input hint in onCreateView; any other value
     * keeps the default texts. It must be set before the view is created.
     */
    private int mHotelType = 0;
    public TextView mSpecialTip;
    /**
     * Copied from the view model in buildRemarkViews. When true, an "other" switch and the
     * free-text field are offered even if there are no listed remarks.
     */
    public boolean mIsCanUserRemark = false;
    /**
     * Saved remark text. A non-empty value pre-fills the text field and pre-checks the "other"
     * switch.
     */
    public String mCustomerRemarkString = "";
    /**
     * Replaced by the view model's list in buildRemarkViews and used only to pre-check rows by
     * description. The confirmed selection is rebuilt from the views, not from this list.
     */
    private ArrayList<HotelCustomeRemark> selectedRemarks = new ArrayList<>();
    private EditText remarkEditText;
    private SpecialRequireCallback callback;
    /**
     * Serves as both input and output: its lists and remark seed the screen, and onButtonClick
     * overwrites selectSpecialRequireList and customerRemark.
     */
    private SpecialRequirementViewModel viewModel;
    private ArrayList<SpecialRemarkViewModel> specialRemarkList;
    // Only forwards to an installed hotfix patch; has no behaviour of its own.
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ASMUtils.getInterface("55dd2d223e5c1f815c25227f1aaad831", 1) != null) {
                ASMUtils.getInterface("55dd2d223e5c1f815c25227f1aaad831", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
            }
        }
    };

    /**
     * Invoked from onButtonClick after the view model has been updated and before the fragment is
     * dismissed.
     */
    public interface SpecialRequireCallback {
        void onConfirm();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every method here starts with this gate. When ASMUtils.getInterface returns a handler
        // for the class key and method index, the arguments are boxed (booleans as byte 1 or 0)
        // and handed to it, and the rest of the body is skipped.
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 1) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_open_closespecial_requirement");
        if (isChecked) {
            // The compound button sits directly inside its switch bar, whose tag holds the remark.
            // Only switching on clears the other rows; switching off leaves them unchanged.
            clearOtherSwitches((CtripSettingSwitchBar) buttonView.getParent());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 2) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 6) != null) {
            return (View) ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 6).accessFunc(6, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        this.rootView = inflater.inflate(ctrip.android.hotel.order.R.layout.booking_extras_special_require, container, false);
        this.multipleRemarkContainer = (LinearLayout) this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_multiple);
        this.singleRemarkContainer = (LinearLayout) this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_single);
        this.remarkEditText = (EditText) this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_remark);
        this.mSpecialTip = (TextView) this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_tip);
        this.mSpecialTip.setVisibility(View.VISIBLE);
        this.titleView = (HotelTitleView) this.rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_title);
        // This scroll view is scrolled later, when the remark field is tapped while the "other"
        // switch is on.
        this.scrollView = (CtripScrollView) this.rootView.findViewById(2131624472);
        // Only type 2 sets an input hint; other types keep whatever hint the layout defines.
        if (this.mHotelType == 2) {
            this.titleView.useDefaulTitleText(getResources().getString(ctrip.android.hotel.order.R.string.booking_extras_special_request_label_other));
            this.mSpecialTip.setText(getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_tip_overseas));
            this.remarkEditText.setHint(getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_hint));
        } else {
            this.titleView.useDefaulTitleText(getResources().getString(2131231577));
            this.mSpecialTip.setText(getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_tip));
        }
        // Order matters: showCustomerRemark fills mCustomerRemarkString, and createOtherRemarkBar,
        // which runs inside buildRemarkViews, reads it to decide whether to pre-check the "other"
        // switch.
        showCustomerRemark();
        buildRemarkViews();
        this.titleView.setHotelTitleClickListener(new HotelTitleView.OnHotelTitleClickListener() {
            @Override
            public void onLogoClick(View v) {
                if (ASMUtils.getInterface("e293a8b876f6ad38e15773340cdc0925", 1) != null) {
                    ASMUtils.getInterface("e293a8b876f6ad38e15773340cdc0925", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The logo only hides the keyboard; nothing in this handler closes the screen.
                CtripInputMethodManager.hideSoftInput(HotelOrderSpecialRequire.this.remarkEditText);
            }

            @Override
            public void onTitleClick(View v) {
                if (ASMUtils.getInterface("e293a8b876f6ad38e15773340cdc0925", 2) != null) {
                    ASMUtils.getInterface("e293a8b876f6ad38e15773340cdc0925", 2).accessFunc(2, new Object[]{v}, this);
                }
            }

            @Override
            public void onButtonClick(View v) {
                if (ASMUtils.getInterface("e293a8b876f6ad38e15773340cdc0925", 3) != null) {
                    ASMUtils.getInterface("e293a8b876f6ad38e15773340cdc0925", 3).accessFunc(3, new Object[]{v}, this);
                    return;
                }
                // The title bar's button acts as the confirm action.
                HotelOrderSpecialRequire.this.onButtonClick(v);
            }
        });
        return this.rootView;
    }

    /**
     * Type and view model are stored in fields, not in an arguments Bundle, so they exist only on
     * this instance and must be set before onCreateView runs.
     */
    public static HotelOrderSpecialRequire newInstance(int hotelType, SpecialRequirementViewModel specialRequirementViewModel) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 7) != null) {
            return (HotelOrderSpecialRequire) ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 7).accessFunc(7, new Object[]{new Integer(hotelType), specialRequirementViewModel}, null);
        }
        HotelOrderSpecialRequire fragment = new HotelOrderSpecialRequire();
        fragment.setHotelType(hotelType);
        fragment.setViewModel(specialRequirementViewModel);
        return fragment;
    }

    /**
     * Makes multiple-choice switches with the same title mutually exclusive. For example, if rows
     * tagged {title "Bed", description "King"} and {title "Bed", description "Twin"} exist,
     * turning on King turns off Twin. The turned-on row keeps its state because its own
     * description matches, and rows with an empty title are never cleared.
     */
    private void clearOtherSwitches(CtripSettingSwitchBar checkedView) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 8) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 8).accessFunc(8, new Object[]{checkedView}, this);
            return;
        }
        HotelCustomeRemark hotelCustomeRemark = new HotelCustomeRemark();
        if (checkedView.getTag() != null && (checkedView.getTag() instanceof HotelCustomeRemark)) {
            hotelCustomeRemark = (HotelCustomeRemark) checkedView.getTag();
        }
        for (int i = 0; i < this.multipleRemarkContainer.getChildCount(); i++) {
            View v = this.multipleRemarkContainer.getChildAt(i);
            // The "other" bar carries a String tag and dividers are plain Views, so both fail
            // these checks and are never touched.
            if ((v instanceof CtripSettingSwitchBar) && v.getTag() != null && (v.getTag() instanceof HotelCustomeRemark) && hotelCustomeRemark != null) {
                HotelCustomeRemark curHotelCustomeRemark = (HotelCustomeRemark) v.getTag();
                // A row is cleared when its title is non-empty and equal to the turned-on row's
                // title, and its description differs.
                if (!StringUtil.emptyOrNull(curHotelCustomeRemark.title) && !StringUtil.emptyOrNull(hotelCustomeRemark.title) && curHotelCustomeRemark.title.equals(hotelCustomeRemark.title) && !hotelCustomeRemark.hotelDescription.equals(curHotelCustomeRemark.hotelDescription)) {
                    ((CtripSettingSwitchBar) v).setSwitchChecked(false);
                }
            }
        }
    }

    public void setHotelType(int hotelType) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 3) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 3).accessFunc(3, new Object[]{new Integer(hotelType)}, this);
            return;
        }
        this.mHotelType = hotelType;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 9) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 9).accessFunc(9, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // API 23 and above get a light-gray status bar in light mode; API 21–22 use the
        // gray-title-bar helper; older versions leave the status bar unchanged.
        if (Build.VERSION.SDK_INT >= 23) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        } else if (Build.VERSION.SDK_INT >= 21) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
        }
    }

    public void setViewModel(SpecialRequirementViewModel viewModelParameter) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 4) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 4).accessFunc(4, new Object[]{viewModelParameter}, this);
            return;
        }
        this.viewModel = viewModelParameter;
    }

    /**
     * A view model replaces the field even when its remark is empty. Without a view model, the ""
     * default stays. An empty remark leaves the text field as inflated.
     */
    private void showCustomerRemark() {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 10) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 10).accessFunc(10, new Object[0], this);
            return;
        }
        if (this.viewModel != null) {
            this.mCustomerRemarkString = this.viewModel.customerRemark;
        }
        if (!StringUtil.emptyOrNull(this.mCustomerRemarkString)) {
            this.remarkEditText.setText(this.mCustomerRemarkString);
        }
    }

    /**
     * Builds every row from the view model's categories and then appends the "other" switch. If
     * there are no categories and free text is not allowed, it hides both containers and the tip
     * instead.
     */
    private void buildRemarkViews() {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 11) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // Counts only Multiple categories, and is used solely to decide whether a divider precedes
        // the "other" bar.
        int multipleCategoryCount = 0;
        if (this.viewModel != null) {
            this.specialRemarkList = this.viewModel.specialRequireListForDisplay;
            this.mIsCanUserRemark = this.viewModel.isCanUserRemark;
            this.selectedRemarks = this.viewModel.selectSpecialRequireList;
        }
        if ((this.specialRemarkList != null && this.specialRemarkList.size() >= 1) || this.mIsCanUserRemark) {
            if (this.specialRemarkList != null && this.specialRemarkList.size() > 0) {
                // Margins are given in dip and converted to pixels.
                LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // These three parameter objects are shared by every Single group. The title is
                // indented 10dp, the choice list sits 10dp below the title, and each group sits
                // 15dp below the previous one.
                linearLayoutParams.leftMargin = DeviceInfoUtil.getPixelFromDip(10.0f);
                LinearLayout.LayoutParams linearLayoutParams_textChildrenItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams_textChildrenItem.topMargin = DeviceInfoUtil.getPixelFromDip(10.0f);
                LinearLayout.LayoutParams linearLayoutParams_textItem = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams_textItem.topMargin = DeviceInfoUtil.getPixelFromDip(15.0f);
                for (int i = 0; i < this.specialRemarkList.size(); i++) {
                    // Category types other than Multiple and Single add nothing to the screen.
                    switch (this.specialRemarkList.get(i).specialRemarkType) {
                        // All Multiple categories share one container, and rows are numbered from
                        // 0 within each category, so dividers appear only between rows of the same
                        // category. Two categories with 2 and 3 rows give: row, line, row, row,
                        // line, row, line, row.
                        case Multiple:
                            multipleCategoryCount++;
                            this.multipleRemarkContainer.setVisibility(View.VISIBLE);
                            for (int j = 0; j < this.specialRemarkList.get(i).remarkList.size(); j++) {
                                CtripSettingSwitchBar bar = new CtripSettingSwitchBar(getActivity());
                                addRemarkItem(bar, this.specialRemarkList.get(i).remarkList.get(j), this.multipleRemarkContainer, this.selectedRemarks, j);
                            }
                            break;
                        // Each Single group is a vertical layout with the title at child 0 and the
                        // choice list at child 1. onButtonClick reads the choices from child 1.
                        case Single:
                            this.singleRemarkContainer.setVisibility(View.VISIBLE);
                            TextView titleView = new TextView(getActivity());
                            titleView.setTextAppearance(getActivity(), 2131428760);
                            titleView.setGravity(Gravity.CENTER_VERTICAL);
                            titleView.setText(this.specialRemarkList.get(i).categoryTitle);
                            LinearLayout singleChildrenContainer = new LinearLayout(getActivity());
                            singleChildrenContainer.setOrientation(LinearLayout.VERTICAL);
                            singleChildrenContainer.setBackgroundResource(2130837728);
                            for (int j = 0; j < this.specialRemarkList.get(i).remarkList.size(); j++) {
                                CheckedTextView checkedTextView = new CheckedTextView(getActivity());
                                checkedTextView.setBackgroundResource(ctrip.android.hotel.order.R.drawable.booking_extras_require_item);
                                checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
                                checkedTextView.setCheckMarkDrawable(2130838307);
                                addRemarkItem(checkedTextView, this.specialRemarkList.get(i).remarkList.get(j), singleChildrenContainer, this.selectedRemarks, j);
                            }
                            LinearLayout singleContainer = new LinearLayout(getActivity());
                            singleContainer.setOrientation(LinearLayout.VERTICAL);
                            singleContainer.addView(titleView, linearLayoutParams);
                            singleContainer.addView(singleChildrenContainer, linearLayoutParams_textChildrenItem);
                            this.singleRemarkContainer.addView(singleContainer, linearLayoutParams_textItem);
                            break;
                    }
                }
            }
            // Returns null when free text is not allowed, in which case no divider and no "other"
            // row are added.
            CtripSettingSwitchBar otherRemarkBar = createOtherRemarkBar();
            if (otherRemarkBar != null) {
                // A divider separates the "other" bar from any remark switches above it. With no
                // Multiple category, the bar is the container's first child.
                if (multipleCategoryCount > 0 && getActivity() != null) {
                    View lineView = new View(getActivity().getBaseContext());
                    lineView.setBackgroundColor(getResources().getColor(2131558894));
                    lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
                    this.multipleRemarkContainer.addView(lineView);
                }
                this.multipleRemarkContainer.addView(createOtherRemarkBar());
            }
            // When only the switch section is shown, its layout params are replaced with a zero
            // top margin. Any margin the inflated layout gave the container is lost.
            if (this.singleRemarkContainer.getVisibility() == View.GONE && this.multipleRemarkContainer.getVisibility() == View.VISIBLE) {
                LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayoutParams2.topMargin = DeviceInfoUtil.getPixelFromDip(0.0f);
                this.multipleRemarkContainer.setLayoutParams(linearLayoutParams2);
                return;
            }
            return;
        }
        this.multipleRemarkContainer.setVisibility(View.GONE);
        this.singleRemarkContainer.setVisibility(View.GONE);
        if (this.mSpecialTip != null) {
            this.mSpecialTip.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the "other" switch that controls the free-text field. As a side effect it makes the
     * switch container visible. It returns null when free text is not allowed.
     */
    private CtripSettingSwitchBar createOtherRemarkBar() {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 12) != null) {
            return (CtripSettingSwitchBar) ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 12).accessFunc(12, new Object[0], this);
        }
        if (!this.mIsCanUserRemark) {
            return null;
        }
        this.multipleRemarkContainer.setVisibility(View.VISIBLE);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        CtripSettingSwitchBar otherRemarkBar = new CtripSettingSwitchBar(getActivity());
        otherRemarkBar.setPadding(DeviceInfoUtil.getPixelFromDip(dm, 10.0f), DeviceInfoUtil.getPixelFromDip(dm, 12.0f), DeviceInfoUtil.getPixelFromDip(dm, 10.0f), DeviceInfoUtil.getPixelFromDip(dm, 12.0f));
        otherRemarkBar.setLabelText(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_extras_special_require_other));
        otherRemarkBar.setLabelStyle(2131428737);
        // The String tag distinguishes this bar from remark rows, whose tags are
        // HotelCustomeRemark. clearOtherSwitches and onButtonClick both rely on this to skip it.
        otherRemarkBar.setTag("other");
        otherRemarkBar.setOnCheckdChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ASMUtils.getInterface("a75b88c0b46e41e9fefc28fcf7ca6622", 1) != null) {
                    ASMUtils.getInterface("a75b88c0b46e41e9fefc28fcf7ca6622", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Hiding the field is enough to drop the typed text, because onButtonClick reads
                // the text only while the field is visible.
                if (!isChecked) {
                    HotelOrderSpecialRequire.this.remarkEditText.setVisibility(View.GONE);
                } else {
                    HotelOrderSpecialRequire.this.remarkEditText.setVisibility(View.VISIBLE);
                    // A new click listener replaces the previous one each time the switch turns
                    // on.
                    HotelOrderSpecialRequire.this.remarkEditText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ASMUtils.getInterface("2266381c24eca6476a7b0a54541c13b2", 1) != null) {
                                ASMUtils.getInterface("2266381c24eca6476a7b0a54541c13b2", 1).accessFunc(1, new Object[]{v}, this);
                                return;
                            }
                            // Scrolls the content up 500 pixels so the field stays visible above
                            // the keyboard.
                            HotelOrderSpecialRequire.this.scrollView.smoothScrollBy(0, 500);
                        }
                    });
                }
            }
        });
        if (this.mIsCanUserRemark) {
            this.remarkEditText.setOnFocusChangeListener(this.focusChangeListener);
        }
        // A saved remark restores the switch to on and shows the field with the text.
        if (!StringUtil.emptyOrNull(this.mCustomerRemarkString)) {
            otherRemarkBar.setSwitchChecked(true);
            this.remarkEditText.setVisibility(View.VISIBLE);
            this.remarkEditText.setText(this.mCustomerRemarkString);
        }
        return otherRemarkBar;
    }

    /**
     * Confirm action. It validates the remark length, collects the checked remarks from the views,
     * writes them and the text into the view model, notifies the callback and dismisses the
     * fragment.
     */
    public void onButtonClick(View view) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 5) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 5).accessFunc(5, new Object[]{view}, this);
            return;
        }
        CtripInputMethodManager.hideSoftInput(this.remarkEditText);
        // When StringUtil.getSBCCaseLength reports more than 200 for the typed text, an error
        // dialog is shown. Nothing is saved and the screen stays open.
        if (StringUtil.getSBCCaseLength(this.remarkEditText.getText().toString()) > 200) {
            showDialog(CtripDialogType.SINGLE, "require_error", "", getString(2131232136), getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_too_long), CtripBaseApplication.getInstance().getString(2131232001), true, true);
            return;
        }
        int multipleItemCount = this.multipleRemarkContainer.getChildCount();
        ArrayList<HotelCustomeRemark> list = new ArrayList<>();
        // Reads the Single groups first, so their remarks come before the switch remarks in the
        // saved list.
        if (this.singleRemarkContainer.getChildCount() > 0) {
            for (int k = 0; k < this.singleRemarkContainer.getChildCount(); k++) {
                LinearLayout childItemView = (LinearLayout) this.singleRemarkContainer.getChildAt(k);
                // Child 1 is the choice list built in buildRemarkViews; a group with fewer
                // children contributes nothing.
                if (childItemView.getChildCount() > 1) {
                    LinearLayout singleRemarkInnerContainer = (LinearLayout) childItemView.getChildAt(1);
                    for (int j = 0; j < singleRemarkInnerContainer.getChildCount(); j++) {
                        View choiceView = singleRemarkInnerContainer.getChildAt(j);
                        if (choiceView instanceof CheckedTextView) {
                            boolean isCheck = ((CheckedTextView) choiceView).isChecked();
                            if (isCheck) {
                                // The tag is the HotelCustomeRemark set by addRemarkItem.
                                list.add((HotelCustomeRemark) choiceView.getTag());
                            }
                        }
                    }
                }
            }
        }
        if (multipleItemCount > 0) {
            for (int o = 0; o < multipleItemCount; o++) {
                View remarkItem = this.multipleRemarkContainer.getChildAt(o);
                if (remarkItem instanceof CtripSettingSwitchBar) {
                    CtripSettingSwitchBar remarkSwitch = (CtripSettingSwitchBar) remarkItem;
                    // Skips the "other" bar; divider lines are already excluded because they are
                    // not switch bars.
                    if (!(remarkSwitch.getTag() instanceof String) || !"other".equals(remarkSwitch.getTag())) {
                        boolean isChecked = remarkSwitch.isSwitchChecked();
                        if (isChecked) {
                            list.add((HotelCustomeRemark) remarkSwitch.getTag());
                        }
                    }
                }
            }
        }
        // Typed text counts only while the field is visible and non-empty; otherwise an empty
        // string is saved, which clears any earlier remark.
        String inputRemark = "";
        if (this.remarkEditText != null && this.remarkEditText.getVisibility() == View.VISIBLE && !StringUtil.emptyOrNull(this.remarkEditText.getText().toString())) {
            inputRemark = this.remarkEditText.getText().toString();
        }
        if (this.viewModel != null) {
            // Both values are overwritten even when nothing is selected, so an empty list replaces
            // the previous selection.
            this.viewModel.selectSpecialRequireList = list;
            this.viewModel.customerRemark = inputRemark;
        }
        // Runs after the view model is updated, so the callback sees the new values.
        if (this.callback != null) {
            this.callback.onConfirm();
        }
        if (getActivity() != null) {
            FragmentManager fm = getFragmentManager();
            if (fm != null) {
                // Looks the fragment up by the tag string and dismisses it.
                CtripBaseFragment dialog = (CtripBaseFragment) fm.findFragmentByTag("HotelOrderModifySpecialRequire");
                dialog.dismissSelf();
            }
        }
    }

    /**
     * The button texts are applied only for EXCUTE. Other types, including the SINGLE dialog used
     * by onButtonClick, take no button text from here. The fragment is passed to the dialog
     * manager together with its activity.
     */
    private void showDialog(CtripDialogType type, String tag, String negativeText, String positiveText, String content, String title, boolean backable, boolean spaceable) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 13) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 13).accessFunc(13, new Object[]{type, tag, negativeText, positiveText, content, title, new Byte(backable ? (byte) 1 : (byte) 0), new Byte(spaceable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
        switch (type) {
            case EXCUTE:
                builder.setPostiveText(positiveText).setNegativeText(negativeText);
                break;
        }
        builder.setDialogContext(content);
        builder.setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);
        CtripDialogExchangeModel dialogModel = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), dialogModel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Configures one row. The row's tag becomes the remark, a divider is added before every row
     * except the first of its group, the row is styled and wired by view type, and the row is
     * checked when any selected remark has the same description, ignoring case.
     */
    private void addRemarkItem(View dynamicView, HotelCustomeRemark remark, LinearLayout parentContainer, ArrayList<HotelCustomeRemark> selectedRemarks, int sequenceNo) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 14) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 14).accessFunc(14, new Object[]{dynamicView, remark, parentContainer, selectedRemarks, new Integer(sequenceNo)}, this);
            return;
        }
        int lineColor = getResources().getColor(2131558894);
        LinearLayout.LayoutParams linearIlayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        dynamicView.setPadding(DeviceInfoUtil.getPixelFromDip(10.0f), DeviceInfoUtil.getPixelFromDip(12.0f), DeviceInfoUtil.getPixelFromDip(10.0f), DeviceInfoUtil.getPixelFromDip(12.0f));
        dynamicView.setTag(remark);
        // No divider is added while the fragment is detached, because the divider needs the
        // activity's context.
        if (getActivity() != null) {
            View lineView = new View(getActivity().getBaseContext());
            lineView.setBackgroundColor(lineColor);
            lineView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2));
            // Row 0 of each group gets no divider, so lines appear only between rows.
            if (sequenceNo != 0) {
                parentContainer.addView(lineView);
            }
        }
        if (dynamicView instanceof CtripSettingSwitchBar) {
            ((CtripSettingSwitchBar) dynamicView).setLabelStyle(2131428737);
            ((CtripSettingSwitchBar) dynamicView).setLabelText(remark.hotelDescription, false);
            ((CtripSettingSwitchBar) dynamicView).setOnCheckdChangeListener(this);
            OrderFillUtils.setSwitchDrawableBounds((CtripSettingSwitchBar) dynamicView);
        } else if (dynamicView instanceof CheckedTextView) {
            ((CheckedTextView) dynamicView).setTextAppearance(getActivity(), 2131428737);
            ((CheckedTextView) dynamicView).setText(remark.hotelDescription);
            // Single-choice rows route their clicks to this fragment's onClick.
            dynamicView.setOnClickListener(this);
        }
        parentContainer.addView(dynamicView, linearIlayoutParams);
        // Every match re-checks the row. For a CheckedTextView, selectSingleOption unchecks its
        // siblings first, so if two rows in one group match, the row added last stays checked.
        for (HotelCustomeRemark selectedRemark : selectedRemarks) {
            if (remark != null && selectedRemark.hotelDescription.equalsIgnoreCase(remark.hotelDescription)) {
                if (dynamicView instanceof CtripSettingSwitchBar) {
                    ((CtripSettingSwitchBar) dynamicView).setSwitchChecked(true);
                } else if (dynamicView instanceof CheckedTextView) {
                    selectSingleOption(dynamicView);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 15) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 15).accessFunc(15, new Object[]{v}, this);
            return;
        }
        selectSingleOption(v);
    }

    /**
     * Radio-style selection: all CheckedTextView siblings are unchecked, then the tapped row is
     * checked. With the second of three rows checked, tapping the third leaves only the third
     * checked; tapping a checked row keeps it checked, so a group cannot be emptied by tapping.
     */
    private void selectSingleOption(View v) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 16) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 16).accessFunc(16, new Object[]{v}, this);
            return;
        }
        if (v instanceof CheckedTextView) {
            CheckedTextView tv = (CheckedTextView) v;
            LinearLayout llContainer = (LinearLayout) v.getParent();
            if (llContainer != null) {
                for (int j = 0; j < llContainer.getChildCount(); j++) {
                    if (llContainer.getChildAt(j) instanceof CheckedTextView) {
                        ((CheckedTextView) llContainer.getChildAt(j)).setChecked(false);
                    }
                }
            }
            tv.setChecked(true);
        }
    }

    /**
     * Optional. Without a callback, confirming still saves to the view model and dismisses the
     * fragment.
     */
    public void setSpecialRequireCallBack(SpecialRequireCallback callback) {
        if (ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 17) != null) {
            ASMUtils.getInterface("abea237b1fbbcfb0b0e68733c707a88b", 17).accessFunc(17, new Object[]{callback}, this);
            return;
        }
        this.callback = callback;
    }
}
