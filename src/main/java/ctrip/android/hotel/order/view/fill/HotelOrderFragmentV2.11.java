package ctrip.android.hotel.order.view.fill;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.bus.HotelArriveTimeCallBack;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.view.common.tools.HotelPerformanceStatisticsHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomV2Dialog;
import ctrip.android.hotel.view.common.view.HotelSellingPointPopUpWindow;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import ctrip.foundation.imm.CtripInputMethodManager;
import java.util.ArrayList;

/**
 *
 * 酒店提交订单页
 *
 */
public class HotelOrderFragmentV2 extends HotelOrderBaseFragment implements View.OnClickListener,
        HotelArriveTimeCallBack, ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup.OrderServiceCallback, CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {

    private InsuranceFillController bookingCheckHelper;
    private boolean                 dataLoaded;
    private ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup bottomSearchWidget;
    private ctrip.android.hotel.order.view.fill.info.InsuranceItem2         checkinController;
    private    HotelOrderSubmitter              guestInfoHelper;
    private    HotelOrderTracker                       addressController;
    private  PassengerFillController    broadcastRegistrar;
    private     MemberInfoController            bookingController;
    private OrderFillHelper           contentHelper;
    private    HotelSellingPointPopUpWindow      sellingPointPopUp;
    private     HotelOrderItemConfigurationBuilder itemConfigBuilder;
    private   CtripLoadingLayout       loadingLayout;
    private   CtripEditableInfoBar    editableInfoBar;
    private CtripContactPhoneInforBar  contactPhoneBar;
    private CtripEditableInfoBar   emailInfoBar;
    private    HotelOrderLocator          dataHolder;
    private    View             containerView;
    private    CtripLoadingCallBackListener    loadingCallback;
    /**
     * Read once when the fragment is built, so a later login is not reflected here.
     */
    private UserInfoViewModel   userModel = CtripLoginManager.getUserModel();
    private ArrayList<String>    stringList    = new ArrayList();
    private boolean bookCheckDone;
    private boolean hasPendingCheck;
    private boolean isCouponApplied;
    private boolean isFragmentShown;

    private View customDialogView;
    private boolean isOversea ;

    public void setmCustomDialogView(View customDialogView) {
        // When the patch dispatcher holds an entry for this method's index, the patched body runs
        // instead and the code below is skipped. Every method in this class starts with the same
        // check.
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 121) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 121).accessFunc(121, new Object[]{customDialogView}, this);
            return;
        }
        this.customDialogView = customDialogView;
    }

    @Override
    public View getCustomerView(String dialogTag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 122) != null) {
            return (View) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 122).accessFunc(122, new Object[]{dialogTag}, this);
        }
        return customDialogView;
    }

    private interface ItemCallback {
        void onItemSelected(ctrip.android.hotel.order.view.fill.info.BaseFillSection baseFillSection);
    }

    /**
     * The list holds only loadingLayout. It is null until initLoadingLayout has run.
     */
    @Override
    public ArrayList<BaseServerInterface> getServerInterfaces(String dialogTag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 123) != null) {
            return (ArrayList<BaseServerInterface>) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 123).accessFunc(123, new Object[]{dialogTag}, this);
        }
        ArrayList<BaseServerInterface> list = new ArrayList<>();
        list.add(loadingLayout);
        return list;
    }


    /**
     * Called once the booking check succeeds. It rebuilds data and the view, then queries member
     * info and logs. bookCheckDone is set before refreshFragmentView, so that refresh already sees
     * the check as finished.
     */
    private void onBookCheckSuccess(ResponseModel responseModel) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 124) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 124).accessFunc(124, new Object[]{responseModel}, this);
            return;
        }
        bookingCheckHelper.setSelectedState(false);
        initData();
        if (addressController != null) {
            broadcastRegistrar.refresh();
        }
        // Each fill section passed back is resumed, so sections built by initData pick up the new
        // data.
        showPriceDetail(new ItemCallback() {
            @Override
            public void onItemSelected(ctrip.android.hotel.order.view.fill.info.BaseFillSection infoItem) {
                if (ASMUtils.getInterface("6e52457acbf864a6fe08ff7213563215", 1) != null) {
                    ASMUtils.getInterface("6e52457acbf864a6fe08ff7213563215", 1).accessFunc(1, new Object[]{infoItem}, this);
                    return;
                }
                infoItem.onResume();
            }
        });
        bookCheckDone = true;
        refreshFragmentView();
        bookingController.queryMemberInfo();
        // A posted runnable runs on a later pass of the calling thread's looper, after the refresh
        // above, not inline. So the "ui_render" event lands after this pass's view work.
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("2deac4e66fa7157367d3ffafbc5a5f8b", 1) != null) {
                    ASMUtils.getInterface("2deac4e66fa7157367d3ffafbc5a5f8b", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                HotelPerformanceStatisticsHelper.getInstance("o_hotel_detail_to_order").addEvent("ui_render");
            }
        });


        // The success result is logged last, after the view and member query are under way.
        // Nothing is logged when there is no tracker.
        if (addressController != null) {
            addressController.logBookingBasic(true, responseModel);
        }
    }

    /**
     * Called when the booking check fails. The failure is logged first. Then one of two dialogs is
     * shown, depending on the experiment bucket.
     */
    private void onBookCheckFailure(ResponseModel responseModel) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 125) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 125).accessFunc(125, new Object[]{responseModel}, this);
            return;
        }
        if (addressController != null) {
            addressController.logBookingBasic(false, responseModel);
        }
        // Bucket B gets a blocking custom dialog. Outside taps, cancel and root clicks are all
        // disabled, so the user must choose a button or press back.
        if (HotelABTMaping.ABT_CHFL.isHitB()) {
            HotelCustomV2Dialog customDialog = new HotelCustomV2Dialog();
            customDialog.setContent(getString(906625845), getString(906625846), getString(906625847));
            customDialog.setIsOnTouchOutside(false);
            customDialog.setCancelable(false);
            customDialog.setRootViewCanClick(false);
            customDialog.setOnBackPressListener(new HotelCustomV2Dialog.OnBackPressListener() {
                @Override
                public void onBackListener() {
                    if (ASMUtils.getInterface("ab44ed0ea353c7ebd92bb7184e2f0315", 1) != null) {
                        ASMUtils.getInterface("ab44ed0ea353c7ebd92bb7184e2f0315", 1).accessFunc(1, new Object[0], this);
                        return;
                    }
                    // Clicks that arrive after the activity starts finishing, or after the dialog
                    // is hidden, are ignored. This stops a second pop or finish.
                    if (getActivity().isFinishing() || customDialog.isHidden()) {
                        return;
                    }
                    getFragmentManager().popBackStack();
                    getActivity().finish();
                }

            });
            customDialog.setDialogBtnClick(new HotelCustomV2Dialog.HotelDialogBtnClickListener() {
                @Override
                public void leftBtnClick(HotelCustomV2Dialog dialog) {
                    if (ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 1) != null) {
                        ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 1).accessFunc(1, new Object[]{dialog}, this);
                        return;
                    }
                    if (getActivity().isFinishing() || dialog.isHidden()) {
                        return;
                    }
                    getFragmentManager().popBackStack();
                    getActivity().finish();
                }

                @Override
                public void rightBtnClick(HotelCustomV2Dialog dialog) {
                    if (ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 2) != null) {
                        ASMUtils.getInterface("6e6aac1bf3ddb805dc1b8723e2c71ea9", 2).accessFunc(2, new Object[]{dialog}, this);
                        return;
                    }
                    if (getActivity().isFinishing() || dialog.isHidden()) {
                        return;
                    }
                    // The right button resends the order through the loading layout, then pops the
                    // dialog. It stays on this page, unlike back and the left button, which also
                    // finish the activity.
                    contentHelper.sendOrderWithLayout(loadingLayout);
                    getFragmentManager().popBackStack();
                }
            });
            // The tag lookup makes a second failure leave the dialog already showing in place
            // instead of stacking another copy.
            HotelCustomV2Dialog oldFragment = (HotelCustomV2Dialog) getFragmentManager().findFragmentByTag("HotelCustomDialog");
            if (oldFragment == null) {
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                transaction.add(customDialog, "HotelCustomDialog");
                transaction.addToBackStack("HotelCustomDialog");
                // Committing while allowing state loss lets the dialog show even after the
                // activity's state has been saved. Such a commit may be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The "price_error" tag routes this dialog's single button to onSingleBtnClick,
                // which finishes the activity.
                HotelUtils.showErrorDialog(getFragmentManager(), this, (CtripBaseActivity) getActivity(), responseModel, true, "price_error");
                return;
            }
        }
    }

    /**
     * Static helper, so the patch dispatcher is called with a null receiver. The boolean is passed
     * as a Byte, 1 or 0. The dialog cannot be dismissed by back or by tapping outside, and nothing
     * is shown once the activity is gone or finishing.
     */
    private static void showRetryDialog(FragmentManager manager, Fragment fragment, CtripBaseActivity baseActivity, ResponseModel responseModel, boolean refreshPage, String dialogTag) {


        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 126) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 126).accessFunc(126, new Object[]{manager, fragment, baseActivity, responseModel, new Byte(refreshPage ? (byte) 1 : (byte) 0), dialogTag}, null);
            return;
        }
        if (baseActivity == null || baseActivity.isFinishing()) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, dialogTag);
        String message = baseActivity.getString(990183457);
        String retry = baseActivity.getString(990183458);
        String quit =  baseActivity.getString(990183459);


        builder.setDialogContext(message).setBackable(false).setSpaceable(false).setPostiveText(retry).setNegativeText(quit).creat();
        CtripDialogManager.showDialogFragment(manager, new CtripDialogExchangeModel(builder), fragment, baseActivity);
    }

    /**
     * Sets hasPendingCheck at once, but posts the refresh to a later looper pass so it runs after
     * the current work finishes.
     */
    private void scheduleRenderRefresh() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 127) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 127).accessFunc(127, new Object[0], this);
            return;
        }
        hasPendingCheck = true;
        new android.os.Handler().post(new Runnable() {
            @Override
            public void run() {
                if (ASMUtils.getInterface("5caeead6985970a151585ca52a1200fb", 1) != null) {
                    ASMUtils.getInterface("5caeead6985970a151585ca52a1200fb", 1).accessFunc(1, new Object[0], this);
                    return;
                }
                refreshFragmentView();
            }
        });
    }

    /**
     * The callback listener is read when this runs. loadingCallback must be set beforehand,
     * because a later change to the field does not reach the layout.
     */
    private CtripLoadingLayout initLoadingLayout(View rootView) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 128) != null) {
            return (CtripLoadingLayout) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 128).accessFunc(128, new Object[]{rootView}, this);
        }
        loadingLayout = (CtripLoadingLayout) rootView.findViewById(R.id.layoutLoading);
        loadingLayout.setCallBackListener(this.loadingCallback);
        return loadingLayout;
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 129) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 129).accessFunc(129, new Object[]{tag}, this);
            return;
        }
        // tag must not be null: only the first test tolerates null. "need_refresh_room_list" is
        // matched case-sensitively; the other tags ignore case.
        if ("Go_Home".equalsIgnoreCase(tag)) {
            CtripBaseActivity baseActivity = (CtripBaseActivity) getActivity();
            baseActivity.goHome(0);
        } else if (tag.equalsIgnoreCase("pricechange_action")) {
            HotelActionLogUtil.logCode("c_changePrice_continue");
            showRoomTypeChangeDialog();
        } else if ("Go_PrepareSubmit".equalsIgnoreCase(tag)) {
            onSubmitClick();
        } else if (tag.equalsIgnoreCase("roombenifit_action")) {
            if (bottomSearchWidget != null) {
                bottomSearchWidget.onConfirmClick();
            }
        } else if (!tag.equalsIgnoreCase("roomtypechange_action") && "need_refresh_room_list".equals(tag)) {
            reloadRoomList();
        }
    }

    private void reloadRoomList() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 131) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 131).accessFunc(131, new Object[0], this);
            return;
        }
        HotelOrderDetailUtil.startHotelDetailFromFragment(this, (ModifyOrderCacheBean) mOrderCacheBean, 1013);
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 132) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 132).accessFunc(132, new Object[]{tag}, this);
            return;
        }
        // For a price or room-type change, the detail room list is refreshed first, and then the
        // host activity is finished. The cast matches the order type; other types finish nothing
        // here.
        if (tag.equalsIgnoreCase("pricechange_action") || tag.equalsIgnoreCase("roomtypechange_action")) {
            if (tag.equalsIgnoreCase("pricechange_action")) {
                HotelActionLogUtil.logCode("c_changePrice_back");
            }
            if (tag.equalsIgnoreCase("roomtypechange_action")) {
            }
            refreshDetailRoomList();
            switch (mHotelType) {
                case MODIFY:
                    ((HotelOrderModifyActivity) getActivity()).finishCurrentActivity();
                    return;
                case INLAND:
                    ((HotelOrderActivity) getActivity()).finishCurrentActivity();
                    return;
                case OVERSEA:
                    ((OverseaOrderActivity) getActivity()).finishCurrentActivity();
                    return;
            }
        } else if (tag.equalsIgnoreCase("roombenifit_action")) {
            if (bottomSearchWidget != null) {
                bottomSearchWidget.onCancelClick();
            }
        } else if ("need_refresh_room_list".equals(tag)) {
            // RESULT_OK with "need_refresh_room_list" set to true is set before finishing, so the
            // caller receives it with the result.
            Intent intent = new Intent();
            intent.putExtra("need_refresh_room_list", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }
    }

    @Override
    public void onSingleBtnClick(String tag) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 133) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 133).accessFunc(133, new Object[]{tag}, this);
            return;
        }
        if ("need_refresh_room_list".equals(tag)) {
            Intent intent = new Intent();
            intent.putExtra("need_refresh_room_list", true);
            getActivity().setResult(Activity.RESULT_OK, intent);
            finishActivity();
        }  else if ("price_error".equalsIgnoreCase(tag)) {
            finishActivity();
        }
        else
        if (tag.equals("Invoice_Merge_Delery_Dialog_Tag")) {
            // the invoice dialog needs no further action
        } else if ("repreatpayorder_sumbit".equalsIgnoreCase(tag)) {
            ctrip.android.hotel.order.orderfill.common.OrderFillUtils.startHotelOrderPage(getActivity(),false,true,  mOrderCacheBean.orderResultViewModel.orderID);
        } else if ("HuaZhuBookingFail".equals(tag) || "BoTaoBookingFail".equals(tag)) {
            if (mOrderCacheBean.isVisibleB || mOrderCacheBean.isCheckedIn) {
                Intent intent = new Intent();
                intent.putExtra("need_refresh_room_list", true);
                getActivity().setResult(Activity.RESULT_OK, intent);
            }
            finishActivity();
        } else if ("repeat_order".equalsIgnoreCase(tag)) {
            HotelActionLogUtil.logCode("c_cancel_repeat_order");
        }
    }

    /**
     * Does nothing when the fragment is detached or the host is not a CtripBaseActivity.
     */
    private void finishActivity() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 134) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 134).accessFunc(134, new Object[0], this);
            return;
        }
        if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
            CtripBaseActivity baseActivity = (CtripBaseActivity) getActivity();
            baseActivity.finishCurrentActivity();
        }
    }

    private void hideKeyboard() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 135) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 135).accessFunc(135, new Object[0], this);
            return;
        }
        // Each input bar may be null on its own, so each is checked separately before its keyboard
        // is hidden.
        if (contactPhoneBar != null) {
            contactPhoneBar.hideInputMethod();
        }

        if (emailInfoBar != null) {
            CtripInputMethodManager.hideSoftInput(emailInfoBar.getmEditText());
        }
        if (editableInfoBar != null) {
            CtripInputMethodManager.hideSoftInput(editableInfoBar.getmEditText());
        }
    }

    /**
     * Sends a synthetic back key-down to the host activity, so it gets the same handling as the
     * hardware back key. Only a CtripBaseActivity host receives it.
     */
    private void triggerBackPress() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 136) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 136).accessFunc(136, new Object[0], this);
            return;
        }
        if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
            KeyEvent e = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 137) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 137).accessFunc(137, new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // isHidden() already holds the new state while this callback runs, so it matches the
        // hidden argument.
        if (isHidden()) {
            isFragmentShown = false;
        } else {
            isFragmentShown = true;
        }
    }

    private void showRoomBenefitWidget(View anchor) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 138) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 138).accessFunc(138, new Object[]{anchor}, this);
            return;
        }
        // The popup is created once and reused. Fragment, rewards and callback are bound again on
        // every show, so the current mOrderCacheBean is always used.
        if (bottomSearchWidget == null) {
            bottomSearchWidget = new ctrip.android.hotel.order.widget.RewardSelectorFragmentPopup(anchor.getContext());
        }
        bottomSearchWidget.setFragment(this);
        bottomSearchWidget.bindRewards(mOrderCacheBean);
        bottomSearchWidget.setCallback(this);
        bottomSearchWidget.show(anchor);
    }

    private void showSellingPointPopup(View anchor) {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 139) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 139).accessFunc(139, new Object[]{anchor}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_hotel_order_sellingpoint_click");
        // The oversea flag is fixed when the popup is first created. A later change to isOversea
        // does not affect a popup that already exists.
        if (sellingPointPopUp == null) {
            sellingPointPopUp = new HotelSellingPointPopUpWindow(anchor.getContext(), 2, isOverseaOrder());
        }
        sellingPointPopUp.showPopWindow(anchor);
    }

    private boolean isOverseaOrder() {

        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 140) != null) {
            return (boolean) ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 140).accessFunc(140, new Object[0], this);
        }
        // An order counts as oversea either by its hotel type or by the isOversea flag alone.
        return (mHotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) || isOversea;
    }

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 141) != null) {
            ASMUtils.getInterface("851de5f8a4ac33e3f407f0cae4316025", 141).accessFunc(141, new Object[0], this);
            return;
        }
        // addressController must be set before the first resume, since it is used here without a
        // null check.
        super.onResume();
        addressController.logOrderTrace();
        // For modify orders, the room callback is applied again on each resume, but only once data
        // has loaded. The first resume, before loading, skips it.
        if (dataLoaded && mHotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY) {
            modifyRoomCallBack((ModifyOrderCacheBean) mOrderCacheBean);
        }
    }


}
