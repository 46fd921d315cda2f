/*
 * Shows the usage page for consumption-coupon cashback, lets the user switch it on or off, and
 * passes the choice back to the order page that opened it. Flags and texts come in through the
 * arguments Bundle and are read in onCreate. initViews then fills the views and loads the usage
 * web page. Tapping the check icon either toggles at once or, when the mutex version is on and a
 * discount coupon is in use, first asks through a dialog. Confirming the dialog sends a coupon
 * validation and then a room booking check, and the toggle happens only after both succeed. Each
 * toggle hands the new value to a HotelOrderFragmentV2 target and then dispatches a back key to
 * the activity.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.H5HotelURLType;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.order.orderfill.sender.CouponValidationSender;
import ctrip.android.hotel.order.orderfill.sender.RoomBookingCheckSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.view.h5.view.CtripWebView;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

/**
 * 消费券返现的使用说明页，可选择是否使用消费券。
 */
public class HotelOrderConsumptionCouponFragment extends CtripServiceFragment implements CtripHandleDialogFragmentEvent {

    /**
     * Keys for the arguments Bundle, which onCreate reads with getBoolean or getString.
     * MutexDilogTag is the exception: it tags the mutex dialog and is matched in the dialog
     * callbacks.
     */
    public static final String ConsumptionCouponUseKey = "Consumption_Coupon_Wether_Use";
    public static final String ConsumptionCouponTitle = "Consumption_Coupon_Title";
    public static final String ConsumptionCouponRemark = "Consumption_Coupon_Remark";
    public static final String MutexDilogTag = "Mutex_Dilog_Tag";
    /**
     * 优惠与返现互斥的版本
     */
    public static final String IsMutexVersion = "Is_Test_Version";
    public static final String IsUseDiscountCoupon = "Is_Use_Discount_Coupon_Flag";
    public static final String IsShowDiscountCoupon = "Is_Show_Discount_Coupon_Flag";
    /**
     * These four flags start as false and are read from the Bundle in onCreate only when an
     * arguments Bundle is present.
     */
    private Boolean useCoupon = false;
    private Boolean useDiscountFlag = false;
    private Boolean showDiscountFlag = false;//是否显示 已选优惠卷的文本
    private Boolean mutexVersion = false;
    /**
     * onCreate replaces these with getString results, which are null when a key is absent. A null
     * or empty remark hides the remark row.
     */
    private String title = "";
    private String remark = "";

    private View rootView;
    private TextView titleView;
    private TextView remarkView;
    private View remarkDivider;
    private ImageView checkImage;
    private View mutexTipView;//优惠与返现的互斥文案

    private CtripWebView webView;
    /**
     * Set only through setOrderCacheBean. If it stays null, confirming the mutex dialog sends no
     * request and the choice never toggles.
     */
    private BaseHotelOrderCacheBean orderCacheBean;

    /**
     * Stores the Bundle as the fragment arguments so that onCreate can read the values. The toggle
     * reaches the order page only if a HotelOrderFragmentV2 is also set as the target fragment.
     */
    public static HotelOrderConsumptionCouponFragment newInstance(Bundle bundle) {
        HotelOrderConsumptionCouponFragment fragment = new HotelOrderConsumptionCouponFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A null bean is ignored, so any bean set earlier is kept.
     */
    public void setOrderCacheBean(BaseHotelOrderCacheBean orderCacheBean) {
        if (orderCacheBean != null && orderCacheBean instanceof BaseHotelOrderCacheBean) {
            this.orderCacheBean = orderCacheBean;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate runs, so anything the base class does with PageCode there
        // sees this value.
        PageCode = "hotel_fancash";
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            useCoupon = bundle.getBoolean(ConsumptionCouponUseKey, false);
            title = bundle.getString(ConsumptionCouponTitle);
            remark = bundle.getString(ConsumptionCouponRemark);
            useDiscountFlag = bundle.getBoolean(IsUseDiscountCoupon, false);
            showDiscountFlag = bundle.getBoolean(IsShowDiscountCoupon, false);
            mutexVersion = bundle.getBoolean(IsMutexVersion, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.group_consumption_coupon_usage, container, false);
        // A clickable root consumes touches on its empty areas, so they do not fall through to
        // views underneath it.
        rootView.setClickable(true);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
    }

    @Override
    public void onDestroyView() {
        // Logs c_back every time the view is torn down, whichever way the page was left.
        CtripActionLogUtil.logCode("c_back");
        super.onDestroyView();
    }

    /**
     * Relies on rootView from onCreateView and on the fields read in onCreate. updateCheckIcon has
     * to come after the checkImage lookup because it draws into that view.
     */
    private void initViews() {
        ((TextView) rootView.findViewById(R.id.tv_flatbutton)).setText("消费券");
        rootView.findViewById(R.id.iv_back).setOnClickListener(clickListener);

        titleView = (TextView) rootView.findViewById(R.id.tv_coupon_usage_title);
        titleView.setText(title);

        remarkView = (TextView) rootView.findViewById(R.id.tv_coupon_usage_remark);

        mutexTipView =  rootView.findViewById(R.id.tv_consumption_mutex_tip);
        // The tip shows only when both flags are true. For example, mutexVersion true with
        // showDiscountFlag false gives GONE.
        mutexTipView.setVisibility(mutexVersion && showDiscountFlag?View.VISIBLE:View.GONE);

        remarkDivider = rootView.findViewById(R.id.v_coupon_usage_remark_divider);
        // The remark text and its divider are shown or hidden together.
        if (!StringUtil.emptyOrNull(remark)) {
            remarkView.setText(remark);

            remarkView.setVisibility(View.VISIBLE);
            remarkDivider.setVisibility(View.VISIBLE);
        } else {
            remarkView.setVisibility(View.GONE);
            remarkDivider.setVisibility(View.GONE);
        }

        checkImage = (ImageView) rootView.findViewById(R.id.iv_coupon_usage_check);
        // Draws the state passed in as useCoupon. This also logs the apply or no-apply code once
        // when the page opens.
        updateCheckIcon();
        checkImage.setOnClickListener(clickListener);

        initWebView();
        loadUsageWebPage();
    }

    private void initWebView() {
        webView = (CtripWebView) rootView.findViewById(R.id.view_coupon_usage);
        CommonUtil.processSpecialModel(webView);
    }

    /**
     * LOAD_NO_CACHE with app cache off makes each load fetch the usage page fresh instead of
     * reusing a stored copy.
     */
    private void loadUsageWebPage() {
        String pageUrl = SharedUtils.getUrl(H5HotelURLType.H5HotelURLType_Coupon_Usage);

        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCacheEnabled(false);
        
        webView.loadUrl(pageUrl);
    }

    /**
     * Builds only an ACTION_DOWN back event and hands it to the hosting activity. getActivity must
     * be non-null when this runs.
     */
    private void sendBackKey() {
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        getActivity().dispatchKeyEvent(keyEvent);
    }

    /**
     * Flips the choice, redraws the icon, pushes the new value to the target when it is a
     * HotelOrderFragmentV2, and then sends the back key. A missing or different target gets no
     * update, but the page still sends the back key.
     */
    private void toggleCouponUse() {

        useCoupon = !useCoupon;
        updateCheckIcon();

        Fragment fragment = getTargetFragment();
        if (fragment != null && fragment instanceof HotelOrderFragmentV2) {
            ((HotelOrderFragmentV2) fragment).setWetherUseConsumptionCoupon(useCoupon);
        }

        sendBackKey();
    }

    private void showMutexDialog() {
        // Uses the cancel string from resources as the negative button and 使用消费券 as the positive
        // one, with an empty title. MutexDilogTag lets the callbacks tell this dialog apart.
        showDialog(CtripDialogType.EXCUTE, MutexDilogTag, getActivity().getResources().getString(R.string.key_hotel_dialog_cancel), "使用消费券", "您已经选择了优惠券，不能和消费券同时使用，确定要使用消费券返现吗？", "", false, false);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_back) {
                sendBackKey();
            } else if (id == R.id.iv_coupon_usage_check) {
                // With mutexVersion and useDiscountFlag both true, the user must confirm first,
                // and the toggle waits for both server checks. In every other case the tap toggles
                // at once.
                if(mutexVersion  && useDiscountFlag) {
                    showMutexDialog();
                }else {
                    toggleCouponUse();
                }
            }
        }
    };

    /**
     * Logs c_apply_fancash or c_apply_fancash_no on every call, including the first draw, not only
     * on taps.
     */
    private void updateCheckIcon() {
        if (useCoupon) {
            checkImage.setImageResource(R.drawable.hotel_new_detail_navibar_selected);
            CtripActionLogUtil.logCode("c_apply_fancash");
        } else {
            checkImage.setImageResource(R.drawable.hotel_new_detail_navibar_home_icon_sel_normal);
            CtripActionLogUtil.logCode("c_apply_fancash_no");
        }
    }

    /**
     * Builds the dialog with this fragment as the event handler. The positive and negative texts
     * are applied only for the EXCUTE type and are ignored for any other type.
     */
    private void showDialog(CtripDialogType dialogType, String tag, String cancel, String okey, String dialogContext, String title, boolean isBackable, boolean isSpaceable) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, tag);
        if (dialogType == CtripDialogType.EXCUTE)
            builder.setPostiveText(okey).setNegativeText(cancel);
        builder.setDialogContext(dialogContext);
        builder.setDialogTitle(title).setBackable(isBackable).setSpaceable(isSpaceable);
        CtripDialogExchangeModel dialogModel = builder.creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), dialogModel, this, (CtripBaseActivity) getActivity());
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Only the confirm button of the mutex dialog starts the request chain; other tags do
        // nothing. tag is dereferenced, so it must be non-null.
        if (tag.equalsIgnoreCase(MutexDilogTag)) {
            CtripActionLogUtil.logCode("c_f_confirm");
            sendNoUseCouponRequest();
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (tag.equalsIgnoreCase(MutexDilogTag)) {
            CtripActionLogUtil.logCode("c_f_cancel");
        }
    }

    /**
     * First step of the chain. It validates the order with the selector's no-use-coupon item,
     * after passing that item through Cloner. On success it moves on to verifyOrderCache. Both
     * requests show the 验证中… progress text with a cover and cannot be cancelled.
     */
    private void sendNoUseCouponRequest() {
        if (orderCacheBean != null) {
            HotelCouponItemViewModel viewModel = orderCacheBean.couponsSelector.noUseCouponItem;
            viewModel = (HotelCouponItemViewModel) new Cloner().clone(viewModel);

            SenderResultModel senderResultModel = CouponValidationSender.getInstance().checkCouponValidation(orderCacheBean, viewModel);
            CtripBussinessExchangeModel.BussinessSendModelBuilder bussinessSendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
            bussinessSendModelBuilder.setbIsCancleable(false).setbIsShowErrorInfo(true).setJumpFirst(false)
                    .setbShowProcess(true).setProcessText("验证中…").setbShowCover(true);
            CtripBussinessExchangeModel exchangeModel = bussinessSendModelBuilder.create();
            exchangeModel.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessStar(SenderResultModel sender) {

                }

                @Override
                public void bussinessSuccess(String code, ResponseModel model, boolean isFromCache) {
                    // The getActivity check skips the next step if the fragment lost its activity
                    // while the request was running.
                    if (getActivity() != null) {
                        verifyOrderCache(orderCacheBean);
                    }
                }

                @Override
                public void bussinessFail(String code, ResponseModel model, boolean isFromCache) {
                    if (getActivity() != null) {
                        // Marks a loading-layout error with the unknown-error fallback text and
                        // toasts the server's error info. useCoupon stays as it was.
                        HotelUtils.setLoadingLayoutError(model, getResources().getString(R.string.key_hotel_unknown_error), null);
                        CommonUtil.showToast(model.getErrorInfo());
                    }
                }

                @Override
                public void bussinessCancel(String bussinessType, ResponseModel request) {

                }

            });
            CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivity) getActivity());
        }
    }

    /**
     * Second step of the chain. It rechecks the booking from the cache bean's room info and room
     * count. roomInfo is dereferenced, so it must be non-null.
     */
    private void verifyOrderCache(BaseHotelOrderCacheBean orderCacheBean) {
        if (orderCacheBean != null) {
            SenderResultModel senderResultModel = RoomBookingCheckSender.getInstance().sendCheckByCacheBean(orderCacheBean, orderCacheBean.roomInfo.getRoomInfo(), orderCacheBean.roomCount);
            CtripBussinessExchangeModel.BussinessSendModelBuilder bussinessSendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
            bussinessSendModelBuilder.setbIsCancleable(false).setbIsShowErrorInfo(true).setJumpFirst(false)
                    .setbShowProcess(true).setProcessText("验证中…").setbShowCover(true);
            CtripBussinessExchangeModel exchangeModel = bussinessSendModelBuilder.create();
            exchangeModel.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessStar(SenderResultModel sender) {

                }

                @Override
                public void bussinessSuccess(String code, ResponseModel model, boolean isFromCache) {
                    if (getActivity() != null) {
                        // Clears useDiscountFlag before toggling, so a later tap on the icon
                        // toggles directly without the dialog.
                        useDiscountFlag = false;
                        toggleCouponUse();
                    }
                }

                @Override
                public void bussinessFail(String code, ResponseModel model, boolean isFromCache) {
                    if (getActivity() != null) {
                        // Same failure handling as the validation step. The choice is left
                        // unchanged and the page stays open.
                        HotelUtils.setLoadingLayoutError(model, getResources().getString(R.string.key_hotel_unknown_error), null);
                        CommonUtil.showToast(model.getErrorInfo());
                    }
                }

                @Override
                public void bussinessCancel(String bussinessType, ResponseModel request) {

                }

            });
            CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivity) getActivity());
        }
    }

}
