/*
 * Shows the status card of a hotel order detail page and sends taps on its two buttons to the
 * matching follow-up. The left button opens an order-status sub-page. The right button leads to
 * payment, refund progress, rebooking, an urge action or the reminder flow. All data is read from
 * the inherited mOrderDetailCacheBean. onOrderDetailSenderSuccess fills the views from it, so it
 * needs onViewCreated to have bound them first. Reminder state lives in the reminderSent field and
 * in two default SharedPreferences keys, so a sent reminder is still shown when the page reopens
 * for the same order. Server replies and dialog button events, matched by their callFrom tag,
 * decide each next step.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripLoginManager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.model.model.OrderStatusPackageModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderModifyCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.OrderPayViewModel;
import ctrip.android.hotel.order.common.HotelOrderLogger;
import ctrip.android.hotel.order.common.HotelPayUtil;
import ctrip.android.hotel.order.sender.OrderModifySender;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.view.detail.CancelDialogHelper;
import ctrip.android.hotel.order.view.detail.PayInfoHelper;
import ctrip.android.hotel.order.view.detail.StatusViewHelper;
import ctrip.android.hotel.order.view.detail.status.HotelOrderStatusFragment;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.DialogUtils;
import ctrip.android.hotel.view.common.tools.HotelBusinessUtils;
import ctrip.android.hotel.view.common.tools.HotelDateUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelDateViewModel;
import ctrip.android.pay.bus.PayPublicProxy;
import ctrip.android.pay.bus.widget.IOnReundCallback;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.component.widget.CtripTextView;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripLoginModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;
import ctrip.sender.commonality.httpsender.system.CtripABTestingManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the dialog event interface so that dialogs shown through cancelDialogHelper report
 * their button taps back to onPositiveBtnClick and onNegtiveBtnClick.
 */
public class HotelOrderDetailStatusFragment extends HotelOrderDetailBaseFragment implements CtripHandleDialogFragmentEvent {

    private TextView statusTextView;
    private TextView statusDetailTextView;
    private TextView statusDescriptionTextView;
    /**
     * The right-hand button; what a tap does depends on order status, button style and action
     * code, as routed in onViewCreated.
     */
    private CtripTextView reminderConfirmButton;

    /**
     * True once a reminder is known to be sent for this order, either restored from preferences or
     * set after a successful urge request; with order status 3 it routes taps to the
     * repeat-reminder dialog.
     */
    private boolean reminderSent;
    /**
     * Only ever set to true, in refreshStatusViews when rightBtnStyle is 2; after that the click
     * handler routes non-unpaid taps to refund progress.
     */
    private boolean rightBtnStyled;

    private ImageView orderStatusIcon;

    private View orderStatusLayout;
    /**
     * Created in onCreateView; bindView and bindData run only when isOrderStatusLayoutEnabled is
     * true.
     */
    private StatusViewHelper statusViewHelper;

    /**
     * Built with this fragment as its owner, so its dialogs' button events come back here.
     */
    private CancelDialogHelper cancelDialogHelper;
    private CtripABTestingManager.CtripABTestResultModel abTestResult;
    /**
     * Created by continueBooking and read later by onContinueReservation when the hotel detail
     * page returns with request code 4113; it stays null until continueBooking runs on this
     * instance.
     */
    private HotelOrderModifyCacheBean modifyCacheBean;

    @Override
    public void onPositiveBtnClick(String callFrom) {
        // Only the tag used by showOtherRoomPrompt is handled here; the positive button logs the
        // choice and starts the continue-booking request.
        if (callFrom.equalsIgnoreCase("Continue_Booking_Other_Room")) {
            CtripActionLogUtil.logCode("c_booking_otherroom");
            continueBooking();
        }
    }

    @Override
    public void onNegtiveBtnClick(String callFrom) {
        // The negative button for the same tag only logs the close; no other state changes.
        if (callFrom.equalsIgnoreCase("Continue_Booking_Other_Room")) {
            CtripActionLogUtil.logCode("c_close_booking");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Helpers are created here, before inflation, so onViewCreated can bind views to them; the
        // casts require the host activity to be a CtripBaseActivityV2.
        statusViewHelper = new StatusViewHelper();
        statusViewHelper.init((CtripBaseActivityV2) getActivity());
        cancelDialogHelper = new CancelDialogHelper(this);
        abTestResult = HotelBusinessUtils.getCtripABTestResultModelByTestNumber("151014_hod_ddwcy");
        return inflater.inflate(R.layout.hotel_order_detail_status_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.statusTextView = (TextView) view.findViewById(R.id.statusTextView);
        this.statusDetailTextView = (TextView) view.findViewById(R.id.statusDetailTextView);
        this.statusDescriptionTextView = (TextView) view.findViewById(R.id.statusDescriptionTextView);
        this.reminderConfirmButton = (CtripTextView) view.findViewById(R.id.reminderConfirmButton);
        // The same check gates bindData in onOrderDetailSenderSuccess, so the layout is bound and
        // filled only when the bean exists and both flags are set.
        if (isOrderStatusLayoutEnabled()) {
            orderStatusLayout = view.findViewById(R.id.order_status_layout);
            statusViewHelper.bindView(orderStatusLayout);
        }
        orderStatusIcon = (ImageView) view.findViewById(R.id.order_status_icon);

        this.statusDetailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left status button logs a trace and then opens the order-status sub-page.
                HotelOrderLogger.logTrace("o_orderdetail", mOrderDetailCacheBean,
                        "", false);
                loadOrderDetailCache();
            }
        });

        this.reminderConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before branching because the rebook and urge branches both test it.
                int rightBtnAction = mOrderDetailCacheBean.orderInfo.orderStatusPackage.rightBtnAction;
                // Branch order decides the action. An unpaid order always goes to payment, even if
                // rightBtnStyle is 2. Next comes refund progress for the styled button, then
                // rebooking for action 7, then the urge actions 4 to 6. Anything else goes to the
                // reminder flow.
                if (isUnpaid()) {
                    sendOrderOperation();
                    logGotoPay();
                } else if (rightBtnStyled) {
                    showRefundProgress();
                } else if (rightBtnAction == 7) {
                    CtripActionLogUtil.logCode("c_Re_booking");
                    reBook();
                } else if (isUrgeAction(rightBtnAction)) {
                    logUrgeAction(rightBtnAction);
                    CancelDialogHelper.handleUrgeAction(mOrderDetailCacheBean, getActivity(),
                            HotelOrderDetailStatusFragment.this);
                } else {
                    HotelOrderLogger.logTrace("o_urgeconfirm", mOrderDetailCacheBean,
                            "", false);
                    handleReminderStatus();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, because handleMessageResult reads an extra from the
        // intent.
        if (data != null) {
            handleMessageResult(resultCode, requestCode, data);
        }
    }

    /**
     * 催单页面返回后赋值
     */
    private void handleMessageResult(int resultCode, int requestCode, Intent data) {
        // Only RESULT_OK with request code 5 acts. It shows the success toast and places the
        // returned messageContent on the disabled button. Any other code pair only reads the extra
        // and does nothing else.
        String messageContent = data.getStringExtra("messageContent");
        //催单
        if (Activity.RESULT_OK == resultCode && 5 == requestCode) {
            //提示催单城功
            HotelUtils.showToast(getString(R.string.urge_order_sucess), 2000);
            //设置文案
            setDisabledButtonText(messageContent);
        }
    }

    /**
     * Disables the right button, clears its background and shows the given text. It is used after
     * an urge page succeeds and when urgeOrderStatus is 3.
     */
    private void setDisabledButtonText(String text) {
        this.reminderConfirmButton.setEnabled(false);
        this.reminderConfirmButton.setBackgroundResource(R.drawable.transparent);
        this.reminderConfirmButton.setText(text);
    }

    private void loadOrderDetailCache() {
        CtripActionLogUtil.logCode("c_orderdetail");
        // The tag lookup keeps repeated taps from stacking a second status sub-page. The fragment
        // is added over android.R.id.content so it covers the whole activity. The back-stack entry
        // lets Back remove it. commitAllowingStateLoss lets the commit go through even after the
        // host's state is saved.
        FragmentManager fragmentManager = getFragmentManager();
        String tag = HotelOrderStatusFragment.class.getSimpleName();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            // The sub-page receives the order ID plus a flag that is true only for overseas data.
            boolean isOverseas = HotelConstant.HotelDataType.OverseasHotel == mOrderDetailCacheBean.hotelDataType;
            HotelOrderStatusFragment fragment = HotelOrderStatusFragment.instance(mOrderDetailCacheBean.orderInfo.orderID, isOverseas);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right_short,
                    R.anim.slide_out_left_short,
                    R.anim.slide_in_right_short,
                    R.anim.slide_out_left_short);
            fragmentTransaction.add(android.R.id.content, fragment, tag);
            fragmentTransaction.addToBackStack(tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private boolean isUnpaid() {
        // Status 1 or 2 counts as unpaid; logGotoPay tells the two apart for logging.
        int orderStatus = mOrderDetailCacheBean.orderInfo.orderStatusPackage.orderStatus;
        return 1 == orderStatus ||
                2 == orderStatus;

    }

    private void sendOrderOperation() {
        // Sends the order-operate request. The builder shows errors, a progress view and a cover,
        // and is not cancelable, so the user cannot dismiss it while the request runs.
        SenderResultModel operationSenderInfo = OrderSenderManager.getInstance()
                .sendOrderOperate(mOrderDetailCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder operationBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                operationSenderInfo);
        operationBuilder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true)
                .setbIsCancleable(false);
        CtripBussinessExchangeModel operationExchangeModel = operationBuilder.create();
        operationExchangeModel.addServerInterface(new BaseServerInterface() {
            public void bussinessStar(SenderResultModel starSenderModel) {
            }

            public void bussinessSuccess(String serverTag, ResponseModel resultModel, boolean isNetworkData) {
                // The operate type is read when the success callback fires. Type 1 starts payment,
                // type 2 shows the other-room prompt, and any other value does nothing.
                switch (mOrderDetailCacheBean.continuePayment.mOrderOperateType) {
                    case 1:
                        startPayment();
                        break;
                    case 2:
                        showOtherRoomPrompt();
                        break;
                    default:
                        break;
                }
            }

            public void bussinessFail(String serverTag, ResponseModel resultModel, boolean isNetworkData) {
                // On failure the only reaction is a toast with the server's error text; no views
                // change.
                CommonUtil.showToast(resultModel.getErrorInfo());
            }

            public void bussinessCancel(String serverTag, ResponseModel resultModel) {

            }
        });
        CtripServerManager.getTargetNow(operationExchangeModel, null, (CtripBaseActivityV2) getActivity());
    }

    private void startPayment() {
        // Copies current order data into the continue-payment view model before the pay task is
        // built from that same model.
        PayInfoHelper payInfoHelper = new PayInfoHelper(mOrderDetailCacheBean.continuePayment.mPayInfoViewModel);
        payInfoHelper.updatePayInfo(mOrderDetailCacheBean, false);
        HotelPayUtil.createPayTask(mOrderDetailCacheBean.continuePayment.mPayInfoViewModel, this)
                .startPay(new HotelPayUtil.PayCallback() {
                    @Override
                    public void onPaySuccess(Activity activity, OrderPayViewModel orderPayViewModel) {
                        // Success and finished take the same route: they reopen the order detail
                        // after payment with identical flags.
                        startPaymentFlowResult(false, true, true, orderPayViewModel);
                    }

                    @Override
                    public boolean onPayError(int errorCode) {
                        // Error code 4 shows a single-button dialog with the order-expired text
                        // and returns true to mark the error handled; every other code returns
                        // false.
                        if (4 == errorCode) {
                            cancelDialogHelper.showDialog(CtripDialogType.SINGLE, "repreatpayorder_sumbit",
                                    "",
                                    getString(R.string.hotel_dialog_button_text_ok),
                                    getString(R.string.hotel_order_expire),
                                    "",
                                    true,
                                    true);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onPayFailed(int errorCode) {
                        // Always returns false, so no failure is handled here.
                        return false;
                    }

                    @Override
                    public void onPayFinished(Activity activity, OrderPayViewModel orderPayViewModel) {
                        startPaymentFlowResult(false, true, true, orderPayViewModel);
                    }

                    @Override
                    public void onPayCancelled(Activity activity) {
                        // Cancel and back do the same thing: they reopen the order detail for the
                        // paid order ID and finish the activity passed in, when there is one.
                        long orderId = mOrderDetailCacheBean.continuePayment.mPayInfoViewModel.orderID;
                        HotelOrderLogger.goToOrderDetail(getActivity(), false, true, orderId);
                        if (activity != null) {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onPayBack(Activity activity) {
                        long orderId = mOrderDetailCacheBean.continuePayment.mPayInfoViewModel.orderID;
                        HotelOrderLogger.goToOrderDetail(getActivity(), false, true, orderId);
                        if (activity != null) {
                            activity.finish();
                        }
                    }
                });
    }

    private void startPaymentFlowResult(boolean isPayed, boolean showToast, boolean callServer,
                                        OrderPayViewModel orderPayModel) {
        // Only the order ID from the pay view model and the three flags are passed on to
        // HotelOrderLogger.
        long orderId = mOrderDetailCacheBean.continuePayment.mPayInfoViewModel.orderID;
        HotelOrderLogger.goToOrderDetailAfterPay(getActivity(), isPayed, showToast, callServer, orderId);
    }

    private void showRefundProgress() {
        logRefundProgress();
        long orderID = mOrderDetailCacheBean.orderInfo.orderID;
        // Business type starts at 301 and becomes 302 for overseas data.
        int businessType = 301;
        if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {
            businessType = 302;
        }
        String externalNO = mOrderDetailCacheBean.cancelText;

        // Builds the refund widget config as a JSON string. For example, overseas order 123 gives
        // {"orderID":123,"businesstype":302,"externalNO":<cancelText>}.
        JSONObject otaConfig = new JSONObject();
        try {
            otaConfig.put("orderID", orderID);
            otaConfig.put("businesstype", businessType);
            otaConfig.put("externalNO", externalNO);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PayPublicProxy.showRefundWidget(getActivity(), otaConfig.toString(), new IOnReundCallback() {
            public void onRefundCallback() {

            }
        });
    }

    private void showOtherRoomPrompt() {
        // Bit 2 of pageInfoFlags picks the dialog. With flags 6 (binary 110), 6 & 2 == 2, so a
        // single-button close dialog appears. With flags 5 (binary 101), the result is 0, so a
        // two-button dialog adds a book-other-room button. Both use the same tag, so their buttons
        // reach onPositiveBtnClick and onNegtiveBtnClick.
        if ((mOrderDetailCacheBean.pageInfoFlags & 2) == 2) {
            cancelDialogHelper.showDialog(CtripDialogType.SINGLE,
                    "Continue_Booking_Other_Room",
                    "关闭",
                    "",
                    mOrderDetailCacheBean.continuePayment.mPromptMessage,
                    "",
                    true,
                    true);
        } else {
            cancelDialogHelper.showDialog(CtripDialogType.EXCUTE,
                    "Continue_Booking_Other_Room",
                    "关闭",
                    "预订其他房型",
                    mOrderDetailCacheBean.continuePayment.mPromptMessage,
                    "",
                    true,
                    true);
        }
    }

    private void logRefundProgress() {
        // Status 9 logs the refund-progress code and any other status logs the guarantee-refund
        // code; a trace is then logged under the overseas or domestic name.
        if (mOrderDetailCacheBean.orderInfo.orderStatusPackage.orderStatus == 9) {
            CtripActionLogUtil.logCode("c_refund_progress");
        } else {
            CtripActionLogUtil.logCode("c_guarantee_refund");
        }
        if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {
            HotelOrderLogger.logTrace("o_hotel_oversea_orderdetail_cancelprogress", mOrderDetailCacheBean,
                    "", false);
        } else {
            HotelOrderLogger.logTrace("o_hotel_inland_orderdetail_cancelprogress", mOrderDetailCacheBean,
                    "", false);
        }
    }

    private void goToLogin(String source) {
        // Opens login with the given source string; nothing here resumes the reminder after login.
        CtripLoginModel loginModel = new CtripLoginModel.LoginModelBuilder(1, source).creat();
        CtripLoginManager.goLogin(loginModel, getActivity());
    }

    private void handleReminderStatus() {
        CtripActionLogUtil.logCode("c_reminder");
        // Normal goes on to the reminder flow, NoLogin opens login, and MisMatch shows the
        // server's mismatch message. Any other status shows a generic error toast.
        if (mOrderDetailCacheBean.detailStatus == HotelOrderDetailCacheBean.HotelOrderDetailStatus.Normal) {
            handleReminderConfirmButtonAction();
        } else if (mOrderDetailCacheBean.detailStatus == HotelOrderDetailCacheBean.HotelOrderDetailStatus.NoLogin) {
            goToLogin("hotel_order_detail_tag");
        } else if (mOrderDetailCacheBean.detailStatus == HotelOrderDetailCacheBean.HotelOrderDetailStatus.MisMatch) {
            CommonUtil.showToast(mOrderDetailCacheBean.mismatchMessage);
        } else {
            CommonUtil.showToast("未知错误！");
        }
    }

    private boolean isUrgeAction(int rightBtnAction) {
        // Action codes 4, 5 and 6 are the urge actions; logUrgeAction logs a separate code for
        // each.
        return rightBtnAction == 4 ||
                rightBtnAction == 5 ||
                rightBtnAction == 6;
    }

    private void logUrgeAction(int rightBtnAction) {
        if (rightBtnAction == 4) {
            CtripActionLogUtil.logCode("c_urge_return_cash");
        } else if (rightBtnAction == 5) {
            CtripActionLogUtil.logCode("c_urge_guaranty_thaw");
        } else if (rightBtnAction == 6) {
            CtripActionLogUtil.logCode("c_urge_returncash_guarantyThaw");
        }
    }

    private void reBook() {
        // Carries the order's check-in and check-out dates and city into the inquire page.
        // FLAG_ACTIVITY_CLEAR_TOP closes activities above an existing inquire activity in the
        // task, instead of stacking a new copy on top of them.
        HotelDateViewModel hotelDate = new HotelDateViewModel();
        hotelDate.checkInDate = mOrderDetailCacheBean.checkInDate;
        hotelDate.checkOutDate = mOrderDetailCacheBean.checkOutDate;
        final int cityId = mOrderDetailCacheBean.orderInfo.cityID;
        Intent intent = new Intent();
        intent.setClass(getActivity(), HotelInquireActivity.class);
        intent.putExtra("city_id", cityId);
        intent.putExtra("date", hotelDate);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void logGotoPay() {
        // Called only for unpaid orders, so status 1 logs the guarantee code and the other unpaid
        // status, 2, logs the pay code.
        if (1 == mOrderDetailCacheBean.orderInfo
                .orderStatusPackage.orderStatus) {
            CtripActionLogUtil.logCode("c_goto_guarantee");
        } else {
            CtripActionLogUtil.logCode("c_goto_pay");
        }
    }

    @Override
    public void onOrderDetailSenderSuccess() {
        // Runs when order detail data arrives; the card views are refreshed first, then the
        // optional status layout is filled.
        refreshStatusViews();
        if (isOrderStatusLayoutEnabled()) {
            statusViewHelper.bindData(mOrderDetailCacheBean);
        }
    }

    private void refreshStatusViews() {
        // Step order matters. Button text and visibility are set first. restoreReminderState can
        // then override both. The background is chosen next, and style 2 overrides background and
        // colours last. For example, a status-3 order with a stored reminder and an empty
        // rightBtnName is first hidden, then shown again with the urge-confirm text.
        OrderStatusPackageModel orderStatusPackageModel = this.mOrderDetailCacheBean.orderInfo.orderStatusPackage;

        this.statusTextView.setText(orderStatusPackageModel.statusName);

        if (!TextUtils.isEmpty(orderStatusPackageModel.leftBtnName)) {
            this.statusDetailTextView.setVisibility(View.VISIBLE);
            this.statusDetailTextView.setText(orderStatusPackageModel.leftBtnName);
        } else {
            this.statusDetailTextView.setVisibility(View.GONE);
        }

        updateStatusIcon();

        if (!TextUtils.isEmpty(orderStatusPackageModel.rightBtnName)) {
            this.reminderConfirmButton.setVisibility(View.VISIBLE);
            this.reminderConfirmButton.setText(orderStatusPackageModel.rightBtnName);
        } else {
            this.reminderConfirmButton.setVisibility(View.GONE);
        }

        restoreReminderState();

        if (isUnpaid()) {
            reminderConfirmButton.setBackgroundResource(R.drawable.urge_order_button_background);
        } else if (mOrderDetailCacheBean.urgeOrderStatus == 3) {
            setDisabledButtonText(mOrderDetailCacheBean.orderInfo.orderStatusPackage.rightBtnName);
        } else {
            reminderConfirmButton.setBackgroundResource(R.drawable.hotel_common_btn_pink);
        }

        // Style 2 turns the button into a link: no background, a trailing arrow icon 10dp from the
        // text, and blue text. It also sets the flag that routes taps to refund progress.
        if (2 == orderStatusPackageModel.rightBtnStyle) {
            rightBtnStyled = true;
            reminderConfirmButton.setBackgroundDrawable(null);
            reminderConfirmButton.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    getResources().getDrawable(R.drawable.hotel_order_status_next_icon), null);
            reminderConfirmButton.setCompoundDrawablePadding(DeviceInfoUtil.getPixelFromDip(10.0F));
            reminderConfirmButton.setTextColor(getResources().getColor(R.color.common_blue));
        }

        if (!TextUtils.isEmpty(orderStatusPackageModel.context)) {
            this.statusDescriptionTextView.setVisibility(View.VISIBLE);
            this.statusDescriptionTextView.setText(orderStatusPackageModel.context);
        } else {
            this.statusDescriptionTextView.setVisibility(View.GONE);
        }
    }

    private void updateStatusIcon() {
        // Only icon statuses 1, 2 and 3 set a drawable; any other value leaves the icon's current
        // background as it is.
        int iconStatus = mOrderDetailCacheBean.orderInfo.orderStatusPackage.iconStatus;
        if (iconStatus == 1) {
            orderStatusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_order_complained));
        } else if (iconStatus == 2) {
            orderStatusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_order_guarranteed));
        } else if (iconStatus == 3) {
            orderStatusIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_order_finished));
        }
    }

    private void restoreReminderState() {
        // All three must hold: the stored order ID equals this order, the status is 3, and the
        // stored flag is true. Only one order ID is kept, so a reminder on order 1001 followed by
        // opening order 1002 restores nothing, because the IDs differ.
        SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getActivity());
        boolean hasReminder = spf.getBoolean("reminder_sucess_key", false);
        long orderIdReminded = spf.getLong("reminder_order_id", 0);
        if (orderIdReminded == mOrderDetailCacheBean.orderInfo.orderID &&
                mOrderDetailCacheBean.orderInfo.orderStatusPackage.orderStatus == 3 &&
                hasReminder) {
            reminderSent = true;
            // Forces the button visible even if the server sent no right button name.
            reminderConfirmButton.setVisibility(View.VISIBLE);
            reminderConfirmButton.setText(getString(R.string.urge_confirm));
        }
    }

    private void sendReminderOrder() {
        CtripActionLogUtil.logCode("c_reminder_order");
        // Sends the urge request with a progress cover; reminderServerInterface handles the reply.
        SenderResultModel reminderSenderInfo = OrderSenderManager.getInstance()
                .sendUrgeOrder(mOrderDetailCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder reminderBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                reminderSenderInfo);
        reminderBuilder.setbShowProcess(true).setbShowCover(true).addServerInterface(reminderServerInterface)
                .setProcessText("加载中...");
        CtripBussinessExchangeModel reminderExchangeModel = reminderBuilder.create();
        CtripServerManager.getTargetNow(reminderExchangeModel, null, (CtripBaseActivityV2) getActivity());
    }

    /**
     * Built when the fragment instance is created. Success goes on to onReminderSuccess. Failure
     * puts the loading layout into its error state and shows the server error as a toast.
     */
    private CtripServerInterfaceNormal reminderServerInterface = new CtripServerInterfaceNormal() {
        @Override
        public void bussinessSuccess(String serverTag, ResponseModel responseModel, boolean bCache) {
            onReminderSuccess();
        }

        @Override
        public void bussinessFail(String serverTag, ResponseModel responseModel, boolean bCache) {
            HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(R.string.Over_and_refresh), null);
            CommonUtil.showToast(responseModel.getErrorInfo());
        }
    };

    private void onReminderSuccess() {
        // With a deadline set, the deadline is formatted and compared to the current time. If it
        // has passed, the not-confirm dialog is shown, otherwise the reminder dialog. State is
        // then persisted and the button is restyled. With no deadline, only the plain reminder
        // message dialog appears, and neither reminderSent nor the preferences change.
        String remindTime = mOrderDetailCacheBean.reminderDeadline;
        if (!TextUtils.isEmpty(remindTime)) {
            String closeTime = "";
            if (!TextUtils.isEmpty(remindTime)) {
                closeTime = HotelDateUtil.getTimeForMonthDayAndHourAndDay(remindTime);
            }
            if(isOrderExpired()) {
                showNotConfirmDialog();
            } else {
                showReminderDialog(closeTime);
            }
            if (mOrderDetailCacheBean.showUrgeMessage) {
                String timeFormat = getString(R.string.urge_message);
                // The urge message template takes the formatted deadline as its argument.
                statusDescriptionTextView.setText(String.format(timeFormat, closeTime));
            }

            // Writing the order ID and flag lets restoreReminderState recognise this reminder when
            // the views are refreshed again, even from a new fragment instance.
            reminderSent = true;
            SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = spf.edit();
            editor.putLong("reminder_order_id",
                    mOrderDetailCacheBean.orderInfo.orderID);
            editor.putBoolean("reminder_sucess_key", true).apply();
            // The button stays enabled with lighter text, so a later tap on a status-3 order opens
            // the repeat-reminder dialog.
            reminderConfirmButton.setTextColor(Color.parseColor("#B8DEEB"));
            reminderConfirmButton.setText(getString(R.string.urge_confirm));
        } else {
            String title = getString(R.string.hotel_dialog_button_text_confirm);
            SpannableString _title = new SpannableString(title);
            _title.setSpan(new TextAppearanceSpan(getActivity(), R.style.HotelOrderDetailRefundChargeText_Red), 0, _title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogUtils.showDialog((CtripBaseActivityV2) getActivity(), mOrderDetailCacheBean.reminderMessage, _title, "reminder_sucess");
        }
    }

    private void showReminderDialog(String closeTime) {
        String message = mOrderDetailCacheBean.reminderMessage;
        // Non-overseas orders get the server message and the deadline formatted into a template;
        // overseas orders show the server message unchanged.
        if (HotelConstant.HotelDataType.OverseasHotel != mOrderDetailCacheBean.hotelDataType)
            message = String.format(getString(R.string.reminder_order_message), mOrderDetailCacheBean.reminderMessage, closeTime);
        String title = getString(R.string.hotel_dialog_button_text_confirm);
        SpannableString _title = new SpannableString(title);
        _title.setSpan(new TextAppearanceSpan(getActivity(), R.style.HotelOrderDetailRefundChargeText_Red), 0, _title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showDialog((CtripBaseActivityV2) getActivity(), message, _title, "reminder_sucess");
    }

    // if already reminded, show the repeat-reminder dialog
    public void handleReminderConfirmButtonAction() {
        // Both conditions are needed. A sent reminder on an order whose status is no longer 3
        // starts the reminder flow again.
        if (mOrderDetailCacheBean.orderInfo.orderStatusPackage.orderStatus == 3 && reminderSent) {
            showOrderRepeatReminder();
        } else {
            showReminderOrderDialog();
        }
    }

    public void refreshOrderDetailPageAfterCancel() {
        // Null checks let this be called before onViewCreated has bound the views; it hides the
        // right button and shows the cancelled text.
        if (reminderConfirmButton != null) {
            reminderConfirmButton.setVisibility(View.GONE);
        }
        if (statusTextView != null) {
            statusTextView.setText(getString(R.string.cancel_order));
        }
    }

    private void showReminderOrderDialog() {
        // Once the remark time has passed, the urge request is sent at once. Before that, a dialog
        // tagged "reminder_order" shows the formatted remark time.
        if (isReminderExpired()) {
            sendReminderOrder();
        } else {
            String remark = mOrderDetailCacheBean.orderInfo.orderStatusPackage.remark;
            String timeText = "";
            if (!TextUtils.isEmpty(remark)) {
                timeText = HotelDateUtil.getTimeForMonthDayAndHourAndDay(remark);
            }
            String format = getString(R.string.reminder_order_dialog);
            String message = String.format(format, timeText);
            String title = getString(R.string.hotel_dialog_button_text_confirm);
            String btn = getString(R.string.hotel_dialog_button_text_cancel);
            // Message and button text go in one builder. The first span covers the message range,
            // and the second span runs from the message length to the end, so only the appended
            // cancel text is grey.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(message);
            builder.setSpan(new TextAppearanceSpan(getActivity(), R.style.HotelOrderDetailReminderText), 0,
                    message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(btn);
            builder.setSpan(new TextAppearanceSpan(getActivity(), R.style.HotelOrderDetailGreyText), message.length(),
                    builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString _title = new SpannableString(title);
            _title.setSpan(new TextAppearanceSpan(getActivity(), R.style.HotelOrderDetailRefundChargeText_Red), 0,
                    _title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            DialogUtils.showDialog((CtripBaseActivityV2) getActivity(), builder, _title,
                    "reminder_order");
        }
    }

    private boolean isReminderExpired() {
        // Both times are parsed as longs and subtracted, so they only compare correctly in the
        // same digit format. For example, current 1500 minus remark 1200 gives 300 > 0, which
        // counts as expired. An empty remark leaves diff at 0, and equal values also give 0; both
        // count as not expired.
        String currentTime = DateUtil.getCurrentTime();
        String serverTime = mOrderDetailCacheBean.orderInfo.orderStatusPackage.remark;
        long diff = 0;
        if (!TextUtils.isEmpty(serverTime)) {
            diff = Long.parseLong(currentTime) - Long.parseLong(serverTime);
        }
        return diff > 0;
    }

    private void showOrderRepeatReminder() {
        String title = getString(R.string.hotel_dialog_button_text_confirm);
        // Before the deadline, the repeat dialog shows the formatted deadline; after it, the
        // not-confirm dialog is shown instead.
        if(!isOrderExpired()) {
            String orderTime = mOrderDetailCacheBean.reminderDeadline;
            String timeText = "";
            if (!TextUtils.isEmpty(orderTime)) {
                timeText = HotelDateUtil.getTimeForMonthDayAndHourAndDay(orderTime);
            }
            SpannableString _title = new SpannableString(title);
            _title.setSpan(new TextAppearanceSpan(getActivity(), R.style.HotelOrderDetailRefundChargeText_Red), 0,
                    _title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            String message = String.format(getString(R.string.order_repeat_reminder), timeText);
            DialogUtils.showDialog((CtripBaseActivityV2) getActivity(), message, _title,
                    "reminder_order_repeat");
        } else {
            showNotConfirmDialog();
        }
    }

    private void showNotConfirmDialog() {
        // Every reminder dialog in this class uses the same red-styled confirm title; this one
        // shows the fixed not-confirmed message.
        String txt = getString(R.string.hotel_dialog_button_text_confirm);
        SpannableString _title = new SpannableString(txt);
        _title.setSpan(new TextAppearanceSpan(getActivity(), R.style.HotelOrderDetailRefundChargeText_Red), 0,
                _title.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogUtils.showDialog((CtripBaseActivityV2) getActivity(), getString(R.string.cancel_order_not_confirm), _title, "reminder_order_not_confirm");
    }

    private boolean isOrderExpired() {
        String currentTime = DateUtil.getCurrentTime();
        String deadline = mOrderDetailCacheBean.reminderDeadline;
        // The current time is parsed with Long.parseLong and the deadline with StringUtil.toLong.
        // For example, current 1500 minus deadline 1600 gives -100, so the order is not expired.
        long diff = Long.parseLong(currentTime) - StringUtil.toLong(deadline);
        return diff > 0;
    }

    private boolean isOrderStatusLayoutEnabled() {
        // A null bean yields false, so views whose binding depends on it stay unbound.
        return mOrderDetailCacheBean != null && mOrderDetailCacheBean.isNewOrderDetail && mOrderDetailCacheBean.showStatusLayout;
    }

    /**
     * 继续预定
     */
    private void continueBooking() {
        // A new modify bean is filled from the detail bean under the route string and marked
        // ContinueBooking. The request is sent with request code 4113, opens the hotel detail
        // activity class and carries this bean as view data.
        modifyCacheBean = new HotelOrderModifyCacheBean();
        mOrderDetailCacheBean.syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", modifyCacheBean);
        modifyCacheBean.operationType = HotelOrderModifyCacheBean.OperationTypeEnum.ContinueBooking;
        SenderResultModel modifySenderInfo = OrderModifySender.getInstance()
                .sendContinueBooking(modifyCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                modifySenderInfo);
        builder.setRequestCode(4113)
                .setJumpClass(HotelDetailBusProxy.obtainHotelDetailActivityClass())
                .setJumpFirst(true).setViewData(modifyCacheBean);
        CtripBussinessExchangeModel continueBookingExchangeModel = builder.create();
        CtripServerManager.getTargetNow(continueBookingExchangeModel, null, (CtripBaseActivityV2) getActivity());
    }

    public void handleContinuePayCallBack(int callBackRequestCode) {
        //标记从订单详情页内支付进入酒店详情页
        if (callBackRequestCode == 4113) {
            boolean shouldContinue = true;
            //从酒店详情页点击
            if (Session.getSessionInstance().hasAttribute(
                    "Hotel_Detail_Simple_Title_Back_Click")) {
                // removeAttribute both reads and clears the session flag, so it affects just this
                // one return. A stored true means the user left the detail page by its back
                // button, so shouldContinue becomes false and no modify operation runs.
                shouldContinue = !(Boolean) Session.getSessionInstance().removeAttribute(
                        "Hotel_Detail_Simple_Title_Back_Click");
            }
            if (shouldContinue) {
                onContinueReservation();
            }
        }
    }

    /**
     * 点击继续预定日志
     */
    private void onContinueReservation() {
        // The click is always logged; the modify operation runs only if continueBooking created a
        // bean on this instance.
        CtripActionLogUtil.logCode("c_continue_reservation");
        if (modifyCacheBean != null) {
            cancelDialogHelper.handleModifyOperation(modifyCacheBean,
                    HotelOrderModifyCacheBean.OperationTypeEnum.ContinueBooking);
        }
    }
}
