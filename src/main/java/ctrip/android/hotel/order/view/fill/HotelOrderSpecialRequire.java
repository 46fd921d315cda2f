/*
 * Shows a fragment where the user picks special requests for a hotel order, then writes the picks
 * back into one of three order cache beans. The HOTELTYPE argument picks the bean: 1 is the
 * domestic bean, 2 the overseas bean and 3 the modify-order bean. onCreate takes that bean from
 * the parcelable stored under SPECIALTAG. onCreateView prefills the free-text remark and builds
 * single-choice rows and multiple-choice switches from the bean's specialRemarkList, pre-checking
 * those already in its remarkArrayList. Each item view carries its HotelCustomeRemark as its tag,
 * so on confirm the selection is read back from the view tree, stored with the custom text, the
 * callback is notified and the fragment is dismissed.
 */
package ctrip.android.hotel.order.view.fill;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pagedata.CtripPageExchangeModel;
import ctrip.android.basebusiness.ui.switchview.CtripSettingSwitchBar;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.GlobalOrderCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.hotel.viewmodel.hotel.SpecialRemarkViewModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogExchangeModel.CtripDialogExchangeModelBuilder;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.scroll.CtripScrollView;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelOrderSpecialRequire extends CtripBaseFragment implements
        OnClickListener, OnCheckedChangeListener {

    /**
     * Notified from onButtonClick after the chosen remarks and custom text have been written into
     * the order bean, and before the fragment dismisses itself.
     */
    public interface SpecialRequireCallback {
        public void onRequireChanged();
    }

    /**
     * TAG and SPECIALTAG hold the same string; SPECIALTAG is used both as the Bundle key for the
     * exchange model and as the fragment tag looked up on dismissal.
     */
    public static final String TAG = "HotelOrderModifySpecialRequire";
    /**
     * Bundle key for the int that selects which order bean this screen edits.
     */
    public static final String HOTELTYPE = "HOTELTYPE";
    public final static String SPECIALTAG = "HotelOrderModifySpecialRequire";

    /**
     * 0 until onCreate reads the argument; 1, 2 and 3 pick the domestic, overseas and modify
     * beans, and any other value leaves all three beans null.
     */
    private int hotelType = 0;

    public TextView mSpecialTip;
    private HotelTitleView titleView;
    private CtripScrollView scrollView;

    /**
     * Copied from the bean's isSplitPay in buildRemarkViews; when true, the "other" switch and the
     * free-text box are offered.
     */
    public boolean mIsCanUserRemark = false;
    /**
     * Text already stored in the bean's contactEmail field; filled by fillCustomerRemark and later
     * used to pre-check the "other" switch.
     */
    public String mCustomerRemarkString = "";
    /**
     * Holds the switch bars for Multiple groups, the divider lines between them, and the "other"
     * switch at the end.
     */
    private LinearLayout multipleRemarkContainer;
    /**
     * Each child is a vertical LinearLayout with the group title at index 0 and the item container
     * at index 1; onButtonClick depends on that order.
     */
    private LinearLayout singleRemarkContainer;
    private DomesticOrderCacheBean inlandOrderBean;
    private GlobalOrderCacheBean overseasOrderBean;
    private ModifyOrderCacheBean orderBean;
    private EditText customRemarkEdit;
    /**
     * Replaced by the bean's remarkArrayList in buildRemarkViews; used only to decide which
     * generated items start checked.
     */
    private ArrayList<HotelCustomeRemark> selectedRemarks = new ArrayList<HotelCustomeRemark>();
    /**
     * The remark groups from the bean; each one carries a type (Single or Multiple), a category
     * title and its remark list.
     */
    private ArrayList<SpecialRemarkViewModel> remarkGroups;
    private View rootView;
    private SpecialRequireCallback callback;

    public void setSpecialRequireCallBack(SpecialRequireCallback back) {

        // Every method here first asks ASMUtils.getInterface for a handler registered under this
        // class key and the method's index. If one exists, the call and its arguments go to that
        // handler and the body is skipped. Booleans are passed as a Byte of 1 or 0.
        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 15) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 15).accessFunc(15, new Object[]{back}, this);
            return;
        }

        // Only one listener is kept; a later call replaces the earlier one.
        this.callback = back;
    }

    /**
     * Receives toggles from the remark switch bars, which register this fragment in addRemarkItem.
     * The "other" switch has its own listener, so it never reaches here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 1) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Logged on every toggle, whether the switch is turned on or off.
        HotelActionLogUtil.logCode("c_open_closespecial_requirement");

        if (isChecked) {

            // The CompoundButton sits inside the switch bar, and the remark model is the bar's
            // tag, so the parent is passed. Only turning a switch on clears its siblings.
            uncheckMatchingSwitches((CtripSettingSwitchBar) buttonView.getParent());

        }
    }

    @Override
    public void onCreate(Bundle bundle) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 2) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 2).accessFunc(2, new Object[]{bundle}, this);
            return;
        }

        super.onCreate(bundle);

        // Without arguments hotelType stays 0 and no bean is loaded, so later steps hide or skip
        // everything that depends on a bean.
        Bundle bd = getArguments();
        if (bd != null) {
            // getInt returns 0 when the key is absent, which falls to the default branch.
            hotelType = bd.getInt(HOTELTYPE);
            switch (hotelType) {
                case 1:
                    // PageCode is set for types 1 and 2 only; type 3 keeps the value inherited
                    // from the base fragment.
                    PageCode = "hotel_inland_orderrequire";
                    // The cast assumes the caller put a DomesticOrderCacheBean in the exchange
                    // model's view data for type 1; the other cases expect the overseas and modify
                    // beans the same way.
                    CtripPageExchangeModel exchangeModel = bd.getParcelable(SPECIALTAG);
                    inlandOrderBean = (DomesticOrderCacheBean) exchangeModel.getViewData();
                    break;
                case 2:
                    PageCode = "hotel_oversea_orderrequire";
                    CtripPageExchangeModel overseaExchangeModel = bd.getParcelable(SPECIALTAG);
                    overseasOrderBean = (GlobalOrderCacheBean) overseaExchangeModel.getViewData();
                    break;
                case 3:
                    CtripPageExchangeModel modifyExchangeModel = bd.getParcelable(SPECIALTAG);
                    orderBean = (ModifyOrderCacheBean) modifyExchangeModel.getViewData();
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 3) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 3).accessFunc(3, new Object[]{view, savedInstanceState}, this);
            return;
        }

        super.onViewCreated(view, savedInstanceState);
        // On API 23 and up the status bar gets a light gray color with dark icons. On API 21 and
        // 22, where light mode is not available here, a helper for gray title bars is used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
        }
    }


    /**
     * Confirm action, reached through the title bar's button. It checks the length of the custom
     * text, rebuilds the selected list from the views, stores it in the active bean, notifies the
     * callback and closes the screen.
     */
    public void onButtonClick(View v) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 4) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 4).accessFunc(4, new Object[]{v}, this);
            return;
        }

        // The keyboard is hidden first, so it is not left open over the error dialog or after the
        // fragment closes.
        CtripInputMethodManager.hideSoftInput(customRemarkEdit);

        // Input measured above 200 by StringUtil.getSBCCaseLength shows a single-button error
        // dialog; nothing is saved and the screen stays open.
        if (StringUtil.getSBCCaseLength(customRemarkEdit.getText().toString()) > 200) {
            showRequireDialog(CtripDialogType.SINGLE, "require_error", "", getString(2131232136),
                    getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_too_long),
                    CtripBaseApplication.getInstance().getString(2131232001), true, true);

        } else {
            // The collected list starts empty each time, so anything the user unchecked is dropped
            // from the saved selection.
            int middleRemarkContainerglan = multipleRemarkContainer.getChildCount();

            ArrayList<HotelCustomeRemark> remarkHotel = new ArrayList<HotelCustomeRemark>();

            //收集单选分类中已勾选的项
            if (singleRemarkContainer.getChildCount() > 0) {

                for (int i = 0; i < singleRemarkContainer.getChildCount(); i++) {
                    LinearLayout perTitle = (LinearLayout) singleRemarkContainer.getChildAt(i);

                    // A group with only a title and no item container is skipped. Inside the
                    // container, checked items are interleaved with plain divider Views, so only
                    // CheckedTextView children are tested.
                    if (perTitle.getChildCount() >1 ){
                        LinearLayout pertitlelayout = (LinearLayout) perTitle.getChildAt(1);
                        for (int j = 0; j < pertitlelayout.getChildCount(); j++) {
                            View child = pertitlelayout.getChildAt(j);

                            if(child instanceof CheckedTextView && ((CheckedTextView) child).isChecked()){
                                remarkHotel.add((HotelCustomeRemark) child.getTag());
                            }
                        }
                    }

                }
            }
            // 收集多选开关中已打开的项（不含 "other"）
            if (middleRemarkContainerglan > 0) {

                for (int i = 0; i < middleRemarkContainerglan; i++) {
                    View perview = multipleRemarkContainer.getChildAt(i);

                    // Divider lines in this container are plain Views and are skipped. For
                    // example, switches A, line, B, line, "other" give three switch bars to
                    // inspect.
                    if (perview instanceof CtripSettingSwitchBar) {
                        boolean isminddleChecked = false;
                        CtripSettingSwitchBar perSwitchBar = (CtripSettingSwitchBar) perview;
                        if (perSwitchBar.getTag() instanceof String) {
                            String sTag = (String) perSwitchBar.getTag();
                            // The "other" switch has the String tag "other" and is never added as
                            // a remark; its state only decides whether the custom text is used.
                            if (!"other".equals(sTag)) {
                                isminddleChecked = perSwitchBar.isSwitchChecked();
                            }
                        } else {
                            // For a remark switch the tag is the HotelCustomeRemark set in
                            // addRemarkItem, and it is added as-is when the switch is on.
                            isminddleChecked = perSwitchBar.isSwitchChecked();
                        }
                        if (isminddleChecked) {
                            remarkHotel.add((HotelCustomeRemark) perSwitchBar.getTag());
                        }
                    }
                }
            }

            // Text is saved only while the edit box is visible, which is tied to the "other"
            // switch being on; turning the switch off discards typed text and saves an empty
            // string.
            String contactRemark = "";
            if (customRemarkEdit != null && customRemarkEdit.getVisibility() == View.VISIBLE
                    && !StringUtil.emptyOrNull(customRemarkEdit.getText().toString())) {
                contactRemark = customRemarkEdit.getText().toString();
            }

            // The custom text is stored in the bean's contactEmail field, the same field
            // fillCustomerRemark reads back. Type 2, and any other type that has no domestic or
            // modify bean, falls to the overseas bean when one was loaded.
            if (hotelType == 1 && inlandOrderBean != null) {
                inlandOrderBean.remarkArrayList = remarkHotel;
                inlandOrderBean.contactEmail = contactRemark;
            }else if (hotelType == 3 && orderBean != null) {
                orderBean.remarkArrayList = remarkHotel;
                orderBean.contactEmail = contactRemark;
            }else if (overseasOrderBean != null) {
                overseasOrderBean.remarkArrayList = remarkHotel;
                overseasOrderBean.contactEmail = contactRemark;
            }

            // Called after the bean is updated, so the listener sees the new remarkArrayList and
            // contactEmail.
            if (callback != null) {
                callback.onRequireChanged();
            }

            if (getActivity() != null) {
                // Dismissal looks the fragment up by SPECIALTAG, so it must have been added under
                // that tag.
                FragmentManager fm = getFragmentManager();
                if (fm != null) {
                    CtripBaseFragment f = (CtripBaseFragment) fm.findFragmentByTag(SPECIALTAG);
                    f.dismissSelf();
                }
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 5) != null) {
            return (View) ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 5).accessFunc(5, new Object[]{inflater, container, savedInstanceState}, this);
        }

        // The views looked up here are used by every later step, so fillCustomerRemark and
        // buildRemarkViews must run after these assignments.
        rootView = inflater.inflate(ctrip.android.hotel.order.R.layout.booking_extras_special_require, container, false);
        multipleRemarkContainer = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_multiple);
        singleRemarkContainer = (LinearLayout) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_single);
        customRemarkEdit = (EditText) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_remark);
        mSpecialTip = (TextView) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_tip);
        mSpecialTip.setVisibility(View.VISIBLE);
        titleView = (HotelTitleView) rootView.findViewById(ctrip.android.hotel.order.R.id.booking_extras_special_require_title);
        scrollView = (CtripScrollView) rootView.findViewById(2131624472);

        // For overseas orders, and for modify orders whose roomNum is 2, the title, tip and edit
        // hint use the alternative strings. All other cases keep the default title and tip and
        // leave the layout's hint.
        boolean goneHotelBusinessTraveller =
                (hotelType == 2)
                        || (orderBean != null && orderBean.roomNum == 2);

        if (goneHotelBusinessTraveller) {
            titleView.useDefaulTitleText(getResources().getString(ctrip.android.hotel.order.R.string.booking_extras_special_request_label_other));
            mSpecialTip.setText(getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_tip_overseas));
            customRemarkEdit.setHint(getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_hint));
        } else {
            titleView.useDefaulTitleText(getResources().getString(2131231577));
            mSpecialTip.setText(getString(ctrip.android.hotel.order.R.string.booking_extras_special_require_tip));
        }

        // This order matters: fillCustomerRemark sets mCustomerRemarkString before
        // buildRemarkViews creates the "other" switch, which uses that string to start checked
        // with the text shown.
        fillCustomerRemark();
        buildRemarkViews();

        titleView.setHotelTitleClickListener(new HotelTitleView.OnHotelTitleClickListener() {

            @Override
            public void onTitleClick(View v) {

                if (ASMUtils.getInterface("1f0e80255a3b7a9e46596750d6d34460", 2) != null) {
                    ASMUtils.getInterface("1f0e80255a3b7a9e46596750d6d34460", 2).accessFunc(2, new Object[]{v}, this);
                    return;
                }

            }

            // Tapping the logo only hides the keyboard here.
            @Override
            public void onLogoClick(View v) {

                if (ASMUtils.getInterface("1f0e80255a3b7a9e46596750d6d34460", 1) != null) {
                    ASMUtils.getInterface("1f0e80255a3b7a9e46596750d6d34460", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }

                CtripInputMethodManager.hideSoftInput(customRemarkEdit);
            }

            // The title's button runs the outer confirm handler; the qualified call is needed
            // because this anonymous class has its own onButtonClick.
            @Override
            public void onButtonClick(View v) {

                if (ASMUtils.getInterface("1f0e80255a3b7a9e46596750d6d34460", 3) != null) {
                    ASMUtils.getInterface("1f0e80255a3b7a9e46596750d6d34460", 3).accessFunc(3, new Object[]{v}, this);
                    return;
                }

                HotelOrderSpecialRequire.this.onButtonClick(v);
            }
        });
        return rootView;
    }

    /**
     * The Bundle should carry HOTELTYPE and the exchange model under SPECIALTAG, since onCreate
     * reads both from the arguments.
     */
    public static HotelOrderSpecialRequire newInstance(Bundle bd) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 6) != null) {
            return (HotelOrderSpecialRequire) ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 6).accessFunc(6, new Object[]{bd}, null);
        }

        HotelOrderSpecialRequire f = new HotelOrderSpecialRequire();
        f.setArguments(bd);
        return f;
    }

    /**
     * Keeps one description checked per title among the multiple-choice switches. For example,
     * with switches titled "Bed" for "King" and "Twin", turning on "King" unchecks "Twin".
     * Switches with other titles are left alone.
     */
    private void uncheckMatchingSwitches(CtripSettingSwitchBar ctripSettingSwitchBar) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 7) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 7).accessFunc(7, new Object[]{ctripSettingSwitchBar}, this);
            return;
        }

        // Starts from an empty model so a bar whose tag is not a remark still has a non-null
        // comparison value; its empty title then makes the loop skip every switch.
        HotelCustomeRemark otherBookTitleModel = new HotelCustomeRemark();
        if (ctripSettingSwitchBar.getTag() != null && ctripSettingSwitchBar.getTag() instanceof HotelCustomeRemark) {
            otherBookTitleModel = (HotelCustomeRemark) ctripSettingSwitchBar.getTag();
        }

        for (int index = 0; index < multipleRemarkContainer.getChildCount(); index++) {
            View view = multipleRemarkContainer.getChildAt(index);
            if (view instanceof CtripSettingSwitchBar) {
                // Skips the divider lines, which are not switch bars, and the "other" switch,
                // whose tag is a String.
                if (view.getTag() == null || !(view.getTag() instanceof HotelCustomeRemark) || otherBookTitleModel == null)
                    continue;

                HotelCustomeRemark bookRemark = (HotelCustomeRemark) view.getTag();
                // Remarks without a title are never grouped, so they never uncheck one another.
                if (StringUtil.emptyOrNull(bookRemark.title)
                        || StringUtil.emptyOrNull(otherBookTitleModel.title))
                {
                    continue;
                }

                if (bookRemark.title.equals(otherBookTitleModel.title)) //同一分类下描述不同的选项取消勾选
                {
                    // The switch that was just turned on has the same description as itself, so it
                    // is not unchecked; only its siblings under the same title are.
                    if (!otherBookTitleModel.hotelDescription.equals(bookRemark.hotelDescription)) {
                        ((CtripSettingSwitchBar) view).setSwitchChecked(false);
                    }
                }
            }
        }
    }

    //回填已填写的其他要求
    private void fillCustomerRemark() {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 8) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 8).accessFunc(8, new Object[0], this);
            return;
        }

        // Only the bean matching hotelType is read; if that bean is null the field keeps its
        // earlier value, "" on a new instance.
        switch (hotelType) {
            case 1:
                if (inlandOrderBean != null) {
                    mCustomerRemarkString = inlandOrderBean.contactEmail;
                }
            break;
            case 2:
                if (overseasOrderBean != null) {
                    mCustomerRemarkString = overseasOrderBean.contactEmail;
                }
            break;
            case 3:
                if (orderBean != null) {
                    mCustomerRemarkString = orderBean.contactEmail;
                }
            break;
            default:
            break;
        }

        // An empty or null stored value leaves the edit box with its layout default.
        if (!StringUtil.emptyOrNull(mCustomerRemarkString)) {
            customRemarkEdit.setText(mCustomerRemarkString);
        }
    }

    /*
        data -> views
     *根据数据动态生成特殊要求
     */
    private void buildRemarkViews() {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 9) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 9).accessFunc(9, new Object[0], this);
            return;
        }

        // Loads the groups, the custom-remark flag and the already-selected list from the active
        // bean; with no bean all three keep their defaults.
        switch (hotelType) {
            case 1:
                if (inlandOrderBean != null) {
                    remarkGroups = inlandOrderBean.specialRemarkList;
                    mIsCanUserRemark = inlandOrderBean.isSplitPay;
                    selectedRemarks = inlandOrderBean.remarkArrayList;
                }
                break;
            case 2:
                if (overseasOrderBean != null) {
                    remarkGroups = overseasOrderBean.specialRemarkList;
                    mIsCanUserRemark = overseasOrderBean.isSplitPay;
                    selectedRemarks = overseasOrderBean.remarkArrayList;
                }
                break;
            case 3:
                if (orderBean != null) {
                    remarkGroups = orderBean.specialRemarkList;
                    mIsCanUserRemark = orderBean.isSplitPay;
                    selectedRemarks = orderBean.remarkArrayList;
                }
                break;
            default:
                break;
        }

        // With no groups and custom remarks not allowed there is nothing to pick, so both
        // containers and the tip are hidden and no views are built.
        if ((remarkGroups == null || remarkGroups.size() < 1) && !mIsCanUserRemark) {
            multipleRemarkContainer.setVisibility(View.GONE);
            singleRemarkContainer.setVisibility(View.GONE);
            if (mSpecialTip != null)
                mSpecialTip.setVisibility(View.GONE);
            return;
        }

        int middleGroupNumber = 0;
        if (remarkGroups != null && remarkGroups.size() > 0) {

            // These three LayoutParams are shared by every Single group built in the loop: the
            // title is indented 10dp, the items sit 10dp below it, and each group sits 15dp below
            // the previous one.
            LinearLayout.LayoutParams listTitlelp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listTitlelp.leftMargin = DeviceInfoUtil.getPixelFromDip(10.0F);

            LinearLayout.LayoutParams listcontainerlp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            listcontainerlp.topMargin = DeviceInfoUtil.getPixelFromDip(10.0F);

            LinearLayout.LayoutParams maincontainerlp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            maincontainerlp.topMargin = DeviceInfoUtil.getPixelFromDip(15.0F);

            // 创建房间标记视图
            for (int index = 0; index < remarkGroups.size(); index++) {
                HotelCustomeRemark nowRemark;

                // Groups are laid out in list order, but Single groups go into their own container
                // and Multiple items go into the switch container, so the two kinds are not
                // interleaved on screen.
                switch (remarkGroups.get(index).specialRemarkType) {
                    case Single:

                        //add mainContainer
                        singleRemarkContainer.setVisibility(View.VISIBLE);

                        //add title
                        TextView textView = new TextView(getActivity());
                        textView.setTextAppearance(getActivity(), 2131428760);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setText(remarkGroups.get(index).categoryTitle);

                        //add checkedText container
                        LinearLayout container = new LinearLayout(getActivity());
                        container.setOrientation(LinearLayout.VERTICAL);
                        container.setBackgroundResource(2130837728);

                        //add checkedText
                        for (int k = 0; k < remarkGroups.get(index).remarkList.size(); k++) {
                            CheckedTextView checkedTextView = new CheckedTextView(getActivity());
                            checkedTextView.setBackgroundResource(ctrip.android.hotel.order.R.drawable.booking_extras_require_item);
                            checkedTextView.setGravity(Gravity.CENTER_VERTICAL);
                            checkedTextView.setCheckMarkDrawable(2130838307);
                            nowRemark = remarkGroups.get(index).remarkList.get(k);
                            addRemarkItem(checkedTextView, nowRemark, container, selectedRemarks, k);
                        }

                        //finish add MainContainer
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                        // The title is added before the item container, which gives the index 0
                        // and 1 layout that onButtonClick reads.
                        linearLayout.addView(textView, listTitlelp);
                        linearLayout.addView(container, listcontainerlp);

                        singleRemarkContainer.addView(linearLayout, maincontainerlp);
                        break;
                    case Multiple:
                        // Counts Multiple groups so a divider is drawn before the "other" switch
                        // only when remark switches sit above it.
                        middleGroupNumber++;
                        multipleRemarkContainer.setVisibility(View.VISIBLE);
                        // Items from every Multiple group go straight into the one shared
                        // container with no group title; only dividers separate them.
                        for (int remarkIndex = 0; remarkIndex < remarkGroups.get(index).remarkList.size(); remarkIndex++) {
                            nowRemark = remarkGroups.get(index).remarkList.get(remarkIndex);
                            addRemarkItem(new CtripSettingSwitchBar(
                                            getActivity()),
                                    nowRemark, multipleRemarkContainer, selectedRemarks,
                                    remarkIndex);
                        }
                        break;
                }
            }
        }

        // A non-null result means custom remarks are allowed; the switch is then appended after an
        // optional 2px divider.
        if (createOtherRemarkSwitch() != null) {
            if (middleGroupNumber > 0 && getActivity() != null) {
                View line = new View(getActivity().getBaseContext());
                line.setBackgroundColor(getResources().getColor(2131558894));
                line.setLayoutParams(new ViewGroup.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        2));
                multipleRemarkContainer.addView(line);
            }
            multipleRemarkContainer.addView(createOtherRemarkSwitch());
        }
        // When only the switch container is shown, its top margin is reset to 0, since no
        // single-choice section sits above it.
        if (singleRemarkContainer.getVisibility() == View.GONE && multipleRemarkContainer.getVisibility() == View.VISIBLE) {
            LinearLayout.LayoutParams multipleRemarkContainerLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            multipleRemarkContainerLayoutParams.topMargin = DeviceInfoUtil.getPixelFromDip(0.0F);
            multipleRemarkContainer.setLayoutParams(multipleRemarkContainerLayoutParams);
        }
    }

    /*
        不允许自定义备注时返回 null，否则创建“其他”开关，Tag 为 "other"
     */
    private CtripSettingSwitchBar createOtherRemarkSwitch() {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 10) != null) {
            return (CtripSettingSwitchBar) ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 10).accessFunc(10, new Object[0], this);
        }

        // Returning null signals that custom remarks are not allowed; the container is made
        // visible only in the other case.
        if (!mIsCanUserRemark) return null;
        multipleRemarkContainer.setVisibility(View.VISIBLE);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        final CtripSettingSwitchBar otherRemarkSwitch = new CtripSettingSwitchBar(getActivity());

        // Uses the same 10dp horizontal and 12dp vertical padding that addRemarkItem gives the
        // remark switches, so the rows line up.
        otherRemarkSwitch.setPadding(DeviceInfoUtil.getPixelFromDip(displayMetrics, 10.0F), DeviceInfoUtil.getPixelFromDip(displayMetrics, 12.0F),
                DeviceInfoUtil.getPixelFromDip(displayMetrics, 10.0F), DeviceInfoUtil.getPixelFromDip(displayMetrics, 12.0F));
        otherRemarkSwitch.setLabelText(HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_extras_special_require_other));
        otherRemarkSwitch.setLabelStyle(2131428737);
        // The String tag sets this switch apart from remark switches, whose tags are
        // HotelCustomeRemark objects; onButtonClick and uncheckMatchingSwitches both rely on that.
        otherRemarkSwitch.setTag("other");
        otherRemarkSwitch.setOnCheckdChangeListener(new OnCheckedChangeListener() {

                                                        @Override
                                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                                                            if (ASMUtils.getInterface("d4b1778c50e4ed45f214b25b24b7e170", 1) != null) {
                                                                ASMUtils.getInterface("d4b1778c50e4ed45f214b25b24b7e170",
                                                                        1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                                                                return;
                                                            }

                                                            // Turning the switch on shows the edit box and
                                                            // registers a click handler that scrolls 500px down
                                                            // so the box can be seen; turning it off only hides
                                                            // the box and keeps its text.
                                                            if (isChecked) {
                                                                customRemarkEdit.setVisibility(View.VISIBLE);
                                                                customRemarkEdit.setOnClickListener(new OnClickListener() {
                                                                    @Override
                                                                    public void onClick(View v) {
                                                                        if (ASMUtils.getInterface("9198e991970fa0b516e27e663b42eadd", 1) != null) {
                                                                            ASMUtils.getInterface("9198e991970fa0b516e27e663b42eadd",
                                                                                    1).accessFunc(1, new Object[]{v}, this);
                                                                            return;
                                                                        }
                                                                        //滚动到可以输入的位置
                                                                        scrollView.smoothScrollBy(0, 500);
                                                                    }
                                                                });
                                                            } else {
                                                                customRemarkEdit.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    }
        );

        if (mIsCanUserRemark) {
            customRemarkEdit.setOnFocusChangeListener(focusChangeListener);
        }

        // Text saved earlier starts the screen with the switch on, the box shown and the text
        // refilled.
        if (!StringUtil.emptyOrNull(mCustomerRemarkString)) {
            otherRemarkSwitch.setSwitchChecked(true);
            customRemarkEdit.setVisibility(View.VISIBLE);
            customRemarkEdit.setText(mCustomerRemarkString);
        }

        return otherRemarkSwitch;
    }

    private OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            if (ASMUtils.getInterface("f381dfe0817ad99404bcd38ba799f674", 1) != null) {
                ASMUtils.getInterface("f381dfe0817ad99404bcd38ba799f674", 1).accessFunc(1, new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }

        }
    };

    private void showRequireDialog(CtripDialogType type, String tag, String negativetext, String positivetext,
                                   String message, String title, boolean isBackEnable, boolean isspaceEnable) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 11) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 11).accessFunc(11, new Object[]{type, tag, negativetext, positivetext, message, title, new Byte(isBackEnable ? (byte) 1 : (byte) 0), new Byte(isspaceEnable ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        // Button labels are set only for EXCUTE dialogs. For other types, such as the SINGLE error
        // from onButtonClick, the positive and negative text are not applied.
        CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModelBuilder(type, tag);
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(positivetext).setNegativeText(negativetext);
        }
        builder.setDialogContext(message);
        builder.setDialogTitle(title).setBackable(isBackEnable)
                .setSpaceable(isspaceEnable);
        CtripDialogExchangeModel model = builder.creat();

        // The cast needs the host activity to be a CtripBaseActivity; this fragment is passed as
        // the dialog's owner.
        CtripDialogManager.showDialogFragment(getFragmentManager(), model, this,
                (CtripBaseActivity) getActivity());
    }

    /**
     * Styles one remark view, tags it with its model, adds it to the list with a divider before it
     * when index is above 0, and checks it if it is already selected. For three items the list
     * gets item, line, item, line, item: five children.
     */
    private void addRemarkItem(View view, final HotelCustomeRemark datamodel, final LinearLayout listRemark, ArrayList<HotelCustomeRemark> fatherselectedRemarks, int index) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 12) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 12).accessFunc(12, new Object[]{view, datamodel, listRemark, fatherselectedRemarks, new Integer(index)}, this);
            return;
        }

        int color = getResources().getColor(2131558894);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        view.setPadding(DeviceInfoUtil.getPixelFromDip(10.0F), DeviceInfoUtil.getPixelFromDip(12.0F),
                DeviceInfoUtil.getPixelFromDip(10.0F), DeviceInfoUtil.getPixelFromDip(12.0F));
        // The tag is how onButtonClick and uncheckMatchingSwitches later find the remark behind a
        // view.
        view.setTag(datamodel);

        if (getActivity() != null) {
            View line = new View(getActivity().getBaseContext());
            line.setBackgroundColor(color);
            line.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    2));
            if (index != 0) listRemark.addView(line);
        }

        // Switch bars report toggles to onCheckedChanged, while CheckedTextViews report taps to
        // onClick, which enforces single choice.
        if (view instanceof CtripSettingSwitchBar) {
            ((CtripSettingSwitchBar) view).setLabelStyle(2131428737);
            ((CtripSettingSwitchBar) view).setLabelText(datamodel.hotelDescription, false);
            ((CtripSettingSwitchBar) view).setOnCheckdChangeListener(this);
            OrderFillUtils.setSwitchDrawableBounds(((CtripSettingSwitchBar) view));
        } else if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setTextAppearance(getActivity(), 2131428737);
            ((CheckedTextView) view).setText(datamodel.hotelDescription);
            view.setOnClickListener(this);
        }

        listRemark.addView(view, lp);

        // A match is a description that is equal ignoring case. Titles are not compared, so
        // identical descriptions in different groups both start checked.
        for (HotelCustomeRemark item : fatherselectedRemarks) {
            if (datamodel != null && item.hotelDescription.equalsIgnoreCase(datamodel.hotelDescription)) {
                if (view instanceof CtripSettingSwitchBar) {
                    ((CtripSettingSwitchBar) view).setSwitchChecked(true);
                } else if (view instanceof CheckedTextView) {//单选
                    // selectCheckedItem clears the sibling items first, so if several saved
                    // remarks match within one group, the last one added stays checked.
                    selectCheckedItem(view);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 13) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 13).accessFunc(13, new Object[]{view}, this);
            return;
        }

        // Only CheckedTextViews register this listener, so each click comes from a single-choice
        // item.
        selectCheckedItem(view);
    }

    private void selectCheckedItem(View clickView) {

        if (ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 14) != null) {
            ASMUtils.getInterface("fd20ede7e61727d10431f4595acdb587", 14).accessFunc(14, new Object[]{clickView}, this);
            return;
        }

        // Radio behavior: every CheckedTextView in the same parent is cleared, then the clicked
        // one is checked. Tapping a checked item leaves it checked, so a single-choice group can't
        // be emptied by tapping.
        if (clickView instanceof CheckedTextView) {
            CheckedTextView checkedTextView = (CheckedTextView) clickView;
            // The parent is the group's item container, so clearing never reaches other groups.
            LinearLayout listRemark = (LinearLayout) clickView.getParent();
            if (listRemark != null) {
                for (int i = 0; i < listRemark.getChildCount(); i++) {
                    if (listRemark.getChildAt(i) instanceof CheckedTextView) {
                        ((CheckedTextView) listRemark.getChildAt(i)).setChecked(false);
                    }
                }
            }
            checkedTextView.setChecked(true);
        }
    }

}
