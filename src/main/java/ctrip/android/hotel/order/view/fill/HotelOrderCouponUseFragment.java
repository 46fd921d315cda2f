/*
 * A coupon picker for the hotel order fill page: the user taps a listed coupon, taps the already
 * chosen one to drop it, or types a coupon code. A server call checks the choice, and the hosting
 * activity closes with RESULT_OK if it passes. onCreate reads an order cache bean from the session
 * and copies the coupon selector's items into fields; onCreateView builds the views once and
 * reuses the cached root view after that. The list adapter, the submit button and an emptied code
 * field each set currentCouponItem, and each then reaches verifyCoupon, directly or after a
 * dialog. A scroll listener slides the bottom layout out of view and back with translation
 * animators.
 */
package ctrip.android.hotel.order.view.fill;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.R;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponsSelectorViewModel;
import ctrip.android.hotel.order.orderfill.sender.CouponValidationSender;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 下单填写 优惠券使用页面
 *
 */
public class HotelOrderCouponUseFragment extends CtripServiceFragment
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, CouponListAdapter.OnCouponUseListener, CtripHandleDialogFragmentEvent {

    public static final String TAG = "HotelOrderCouponUseFragment";

    /**
     * Order cache bean taken from the session in onCreate. It stays null if the session held no
     * such bean, and then verifyCoupon and the no-coupon remark do nothing.
     */
    private BaseHotelOrderCacheBean cacheBean;

    private ArrayList<HotelCouponItemViewModel> couponsList = new ArrayList<>();
    /**
     * selectedItem is the coupon chosen when the page opened. currentCouponItem is the candidate
     * sent for checking and starts as a clone of selectedItem. noUseCouponItem stands for using no
     * coupon, and inputCouponItem is the template for a typed code.
     */
    private HotelCouponItemViewModel selectedItem, currentCouponItem, noUseCouponItem, inputCouponItem;
    private CtripEditText couponInput;
    private TextView submitButton;
    private ListView couponListView;
    private View bottomLayout;
    /**
     * Kept in fields so that each call can cancel the opposite animation while it runs, instead of
     * piling a new animation on top.
     */
    Animator showAnimator, hideAnimator;
    /**
     * Cached across onCreateView calls, so the views, list adapter and scroll listener are set up
     * only once.
     */
    private View rootView;

    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so a click routed here does nothing. The submit
        // button uses addCouponClickListener instead.
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // From API 23 the status bar gets a light gray color with light-mode (dark) icons, which
        // needs API 23. Versions 21 and 22 use the gray title bar helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
        }
    }
    /**
     * 打开键盘
     */
    private void showInputKeyboard(CtripEditText inputEditText) {
        if (inputEditText == null || inputEditText.getmEditText() == null) {
            return;
        }
        // bindViews turns off focus-on-touch for the field, so the field takes focus here after
        // the keyboard is shown.
        CtripInputMethodManager.showSoftInput(inputEditText.getmEditText());
        inputEditText.getmEditText().requestFocus();
        inputEditText.getmEditText().setFocusable(true);
    }
    /**
     * 隐藏键盘
     */
    private void hideInputKeyboard(CtripEditText inputEditText) {
        if (inputEditText == null || inputEditText.getmEditText() == null) {
            return;
        }
        // Besides hiding the keyboard, this also clears the field's background to transparent.
        inputEditText.setBackgroundColor(Color.TRANSPARENT);
        CtripInputMethodManager.hideSoftInput(inputEditText.getmEditText());
    }
    /**
     * 隐藏优惠券输入键盘
     */
    private void hideCouponInputKeyboard() {
        if (couponInput != null) {
            CtripInputMethodManager.hideSoftInput(couponInput.getmEditText());
        }
    }

    /**
     * 验证优惠券
     */
    private void verifyCoupon(boolean showAlert) {
        // Returns with no request if there is no cache bean or no candidate. For example, a page
        // opened with no selectedItem has a null candidate until the user makes a choice.
        if (cacheBean == null || currentCouponItem == null) {
            return;
        }
        // The request is built from a clone of the candidate rather than from the field, which
        // later taps may reassign.
        HotelCouponItemViewModel currentCloneItem =  (HotelCouponItemViewModel) new Cloner().clone(currentCouponItem);
        SenderResultModel model = CouponValidationSender.getInstance().checkCouponValidation(cacheBean, currentCloneItem);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model);
        // The request cannot be cancelled, shows the server's error info, and puts a progress text
        // and a cover over the page while it waits.
        builder.setbIsCancleable(false)
                .setbIsShowErrorInfo(true)
                .setJumpFirst(false).setbShowProcess(true)
                .setProcessText("验证中…").setbShowCover(true);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessSuccess(String ServiceCode, ResponseModel responseModel, boolean isCache) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Success ends the page with RESULT_OK and puts no data in the result.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            }

            @Override
            public void bussinessStar(SenderResultModel requestModel) {

            }

            @Override
            public void bussinessFail(String serviceCode, ResponseModel responseModel, boolean isCache) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // If the failed candidate was a typed code, the keyboard reopens so the user can
                // correct it. currentCouponItem keeps the failed candidate.
                if (currentCouponItem != null && currentCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
                    showInputKeyboard(couponInput);
                }
                HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(R.string.hotel_load_fail), null);
                CommonUtil.showToast(responseModel.getErrorInfo());
            }

            @Override
            public void bussinessCancel(String ServiceCode, ResponseModel responseModel) {

            }
        });
        // Sends the request at once, with this fragment and its activity as the owners of the
        // callbacks.
        CtripServerManager.getTargetNow(exchangeModel, this, getActivity());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_hotel_coupon_use, container, false);
            bottomLayout = rootView.findViewById(R.id.bottom_layout);
            bindViews();
            setupListView();
            // couponsList comes from setData. It is the field's initial empty list unless the
            // selector replaced it, and it may be null if the selector's list was null.
            if (couponsList == null || couponsList.size() == 0) {
                updateNoCouponRemark();
            }
        }
        // Runs on every call, not only the first. Setting the same listener again has no extra
        // effect.
        bindAddCouponClick();
        // A View can have only one parent. The cached root view must leave its previous container
        // before the fragment returns it, or adding it again would throw IllegalStateException.
        ViewParent parent = rootView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The opener must put the bean under this key before the fragment is created. A missing
        // value or a value of another type dismisses the page.
        Object object = Session.getSessionInstance().getAttribute("Key_coupons_cache_bean");
        if (object instanceof BaseHotelOrderCacheBean) {
            cacheBean = (BaseHotelOrderCacheBean) object;
            setData(cacheBean.couponsSelector);
        } else {
            dismissSelf();
        }
    }

    protected String generatePageCode() {
        return "hotel_coupon";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Only stores the bundle as arguments. The page's data comes from the session in onCreate.
     */
    public static HotelOrderCouponUseFragment newInstance(Bundle bundle) {
        HotelOrderCouponUseFragment fragment = new HotelOrderCouponUseFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    /**
     * A null selector leaves every field unchanged. The candidate is a clone, so later changes to
     * it do not touch selectedItem. When selectedItem is null, currentCouponItem keeps its current
     * value.
     */
    public void setData(HotelCouponsSelectorViewModel couponsSelector) {
        if (couponsSelector != null) {
            this.noUseCouponItem = couponsSelector.noUseCouponItem;
            this.inputCouponItem = couponsSelector.inputCouponItem;
            this.couponsList = couponsSelector.couponsList;
            this.selectedItem = couponsSelector.selectCouponItem;
            if (selectedItem != null) {
                this.currentCouponItem = (HotelCouponItemViewModel) new Cloner().clone(selectedItem);
            }
        }
    }

    private void bindViews() {
        if (rootView == null) {
            return;
        }
        couponInput = (CtripEditText)rootView.findViewById(R.id.coupon_code);
        // The tag holds the typed-code template. submitInputCoupon reads it back; setData runs in
        // onCreate before this, so the template is already set.
        couponInput.setTag(inputCouponItem);
        couponInput.setFocusableInTouchMode(false);
        submitButton = (TextView) rootView.findViewById(R.id.submit_button);

        // When the preselected coupon was a typed code, the field is filled with that code and the
        // button shows its solid blue background.
        if (selectedItem != null && selectedItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
            couponInput.setEditorText(selectedItem.couponCode);
            submitButton.setBackground(getResources().getDrawable(R.drawable.ctrip_bg_blue_bt));
        }

        couponInput.setEditorWatchListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change turns the button solid blue, and afterTextChanged switches it to
                // the light background once the field is empty.
                if (submitButton != null) {
                    submitButton.setBackground(getResources().getDrawable(R.drawable.ctrip_bg_blue_bt));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field drops a typed code. If the candidate was a typed code,
                // noUseCouponItem becomes the candidate and is sent at once. For example, deleting
                // every character of an applied code sends "no coupon", and on success the page
                // closes.
                if (s != null && s.length() == 0) {
                    if (submitButton != null) {
                        submitButton.setBackground(getResources().getDrawable(R.drawable.ctrip_bg_blue_light_bt));
                        if (currentCouponItem != null && currentCouponItem.itemType == HotelCouponItemViewModel.CouponTypeEnum.CouponInput) {
                            currentCouponItem = noUseCouponItem;
                            verifyCoupon(false);
                        }
                    }
                }
            }
        });
    }

    private void setupListView() {
        if (rootView == null) {
            return;
        }
        couponListView = (ListView) rootView.findViewById(R.id.coupons_list_view);
        CouponListAdapter adapter = new CouponListAdapter(this.couponsList);
        // The adapter flag follows whether the order is overseas. If onCreate found no cache bean,
        // the flag stays off.
        adapter.setJtyhEnabled(cacheBean != null && cacheBean.isOverSea());
        // The adapter gets the coupon that was selected on entry, not the current candidate.
        adapter.setSelectedCoupon(selectedItem);
        couponListView.setAdapter(adapter);
        adapter.setOnCouponUseListener(this);
        couponListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int scrollState = 0;
            int previousFirstItem = 0;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // previousFirstItem holds the last first visible position. Example: moving from
                // position 2 to 3 hides the layout, going back from 3 to 2 does neither, and only
                // reaching position 0 shows it again.
                if (firstVisibleItem == 0) {
                    showBottomLayout();
                }
                if (firstVisibleItem > 0 && firstVisibleItem > previousFirstItem) {
                    hideBottomLayout();
                }
                previousFirstItem = firstVisibleItem;
            }
        });
    }

    /**
     * 更新无可用券文案
     */
    private void updateNoCouponRemark() {
        if (rootView == null) {
            return;
        }
        View noCouponRemarkLayout = rootView.findViewById(R.id.no_coupon_remark_layout);
        // The layout is shown only when the view, the cache bean and its selector all exist.
        // Otherwise the layout stays as it was inflated.
        if (noCouponRemarkLayout == null || cacheBean == null || cacheBean.couponsSelector == null) {
            return;
        }
        noCouponRemarkLayout.setVisibility(View.VISIBLE);
        TextView noCouponRemarkText = (TextView) rootView.findViewById(R.id.no_coupon_remark_text);
        // An empty remark hides only the text. The remark layout itself stays visible.
        noCouponRemarkText.setVisibility(StringUtil.isEmpty(cacheBean.couponsSelector.noCouponRemark) ? View.GONE : View.VISIBLE);
        noCouponRemarkText.setText(cacheBean.couponsSelector.noCouponRemark);
    }
    /**
     * 验证选择优惠券
     */
    private void verifySelectedCoupon() {
        // The keyboard is hidden before the request's progress cover appears.
        hideInputKeyboard(couponInput);
        verifyCoupon(true);
    }

    /**
     * 新增优惠券
     */
    private void submitInputCoupon() {
        // The template is cloned from the tag, so the template itself stays unchanged across
        // attempts. Only the clone gets the typed code.
        currentCouponItem = (HotelCouponItemViewModel)new Cloner().clone((HotelCouponItemViewModel)couponInput.getTag());
        currentCouponItem.couponCode = couponInput.getEditorText();
        hideCouponInputKeyboard();
        // With an empty code the user gets a prompt and the keyboard again, and no request is
        // sent. The candidate is already the clone with the empty code.
        if (StringUtil.emptyOrNull(couponInput.getEditorText())) {
            CommonUtil.showToast(HotelUtils.getStringFromId(R.string.hotel_input_coupon));
            showInputKeyboard(couponInput);
        } else {
            verifyCoupon(true);
        }
    }

    // 添加优惠券按钮事件
    private View.OnClickListener addCouponClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyboard hides even when the click is then dropped as a double click.
            hideInputKeyboard(couponInput);
            // Drops a quick second tap, so one tap gives at most one validation request.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            } else if (view.getId() == R.id.submit_button) {
                HotelActionLogUtil.logCode("c_add_coupon");
                submitInputCoupon();
            }
        }
    };

    /**
     * 添加优惠券按钮事件绑定
     */
    private void bindAddCouponClick() {
        if (submitButton != null) {
            submitButton.setOnClickListener(addCouponClickListener);
        }
    }

    /**
     * Returns an empty list.
     */
    public ArrayList<BaseServerInterface> getServerInterfaces(String serviceCode) {
        return new ArrayList<>();
    }

    /**
     * 使用当前选中优惠券
     */
    @Override
    public void useCurrentCoupon(HotelCouponItemViewModel couponItem) {
        Map<String, Object> map = new HashMap<>();
        // Only a tap on the coupon selected on entry, matched by itemID ignoring case, switches to
        // "no coupon". Any other non-null tap makes that coupon the candidate. A null tap leaves
        // the candidate as it was and logs a map without the key.
        if (selectedItem != null && !StringUtil.emptyOrNull(selectedItem.itemID) && couponItem != null && selectedItem.itemID.equalsIgnoreCase(couponItem.itemID)) {
            currentCouponItem = noUseCouponItem;
            map.put("is selected", false);
        } else if (couponItem != null){
            currentCouponItem = couponItem;
            map.put("is selected", true);
        }
        HotelActionLogUtil.logCode("c_choose_availablecoupon",map);
        if (currentCouponItem != null) {
            // This coupon type waits for the dialog. onPositiveBtnClick then sends the request. A
            // negative tap leaves the candidate set but sends nothing.
            if (currentCouponItem.couponDetailType == 3) {
                // 闪住券，选择后弹框提醒
                showCreditCouponAlert();
            } else {
                verifySelectedCoupon();
            }
        }
    }

    private void showBottomLayout() {
        if (bottomLayout == null) {
            return;
        }
        // Visibility is set first, since the hide animation turns the layout GONE when it starts.
        bottomLayout.setVisibility(View.VISIBLE);
        // Cancelling leaves the layout at its current offset and starts nothing in this call. A
        // later call at the top slides it from that offset back to zero.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        } else if (showAnimator == null || !showAnimator.isRunning()) {
            showAnimator = ObjectAnimator.ofFloat(bottomLayout,
                    "translationY", bottomLayout.getTranslationY(), 0);
            showAnimator.setDuration(300);
            showAnimator.start();
        }
    }

    private void hideBottomLayout() {
        if (bottomLayout == null) {
            return;
        }

        // Same as in showBottomLayout: a running show animation is only cancelled, and a later
        // call starts the hide from the offset where it stopped.
        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        } else if (hideAnimator == null || !hideAnimator.isRunning()) {
            hideAnimator = ObjectAnimator.ofFloat(bottomLayout,
                    "translationY", bottomLayout.getTranslationY(), -bottomLayout.getHeight());
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // GONE takes effect when the animation starts, so the layout vanishes at once
                    // and the translation runs while it is hidden. showBottomLayout makes it
                    // visible again.
                    bottomLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            hideAnimator.setDuration(300);
            hideAnimator.start();
        }
    }
    /**
     * 闪住券弹框
     */
    private void showCreditCouponAlert() {
        // The dialog uses a fixed tag. This fragment is passed as the event handler and gets the
        // button callbacks below.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "Hotel_Credit_Coupon_Use_Alert");
        builder.setPostiveText("确认").setNegativeText("取消");
        builder.setDialogContext("使用闪住专享优惠券，需要使用闪住支付，将打开闪住支付按钮");
        CtripDialogExchangeModel dialogModel = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), dialogModel, this, null);
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Sends the candidate that useCurrentCoupon already set before the dialog opened.
        verifySelectedCoupon();
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }
}
