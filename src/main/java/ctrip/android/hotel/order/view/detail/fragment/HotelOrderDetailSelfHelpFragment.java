/*
 * Drives the self-help section of a hotel order detail page: once the order detail has loaded, it
 * builds the action panel, shades the modify and cancel buttons, shows guarantee, tax and member
 * remarks, and fires a sign-in status request and a photo-upload-info request. The sign-in
 * response posts a message to mMainUiHandler, which rebuilds the grid of user actions (prepay,
 * comment, sign, rebook) from mOrderDetailCacheBean, signTask and signStatus. Button and grid taps
 * go to the modify, cancel, delayed-arrival, extend, image-upload, share, sign and prepay flows.
 * Dialogs opened with string tags report back through onPositiveBtnClick and onNegtiveBtnClick,
 * which start the cancel request or the prepay and payment chain. After a cancel succeeds, the
 * page either closes or reloads the order detail.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.fragment.helper.CtripFragmentExchangeController;
import ctrip.android.hotel.bus.H5HotelBusinessJob;
import ctrip.android.hotel.bus.HotelDetailBusProxy;
import ctrip.android.hotel.model.HotelPhotoUploadInfoResponse;
import ctrip.android.hotel.model.model.HotelImageUploadSwitchInfomationModel;
import ctrip.android.hotel.model.model.HotelOrderPaymentDetailModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderModifyCacheBean;
import ctrip.android.hotel.order.bean.DelayOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponTicketInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderCancelInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderDetailUserActionViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderPayViewModel;
import ctrip.android.hotel.order.common.HotelOrderLogger;
import ctrip.android.hotel.order.common.HotelPayUtil;
import ctrip.android.hotel.order.detail2.OrderDetailNavigator;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.sender.PrePaySenderManager;
import ctrip.android.hotel.order.view.detail.ButtonClickListener;
import ctrip.android.hotel.order.view.detail.CancelDialogHelper;
import ctrip.android.hotel.order.view.detail.CancelOrderHelper;
import ctrip.android.hotel.order.view.detail.DelayArriveHelper;
import ctrip.android.hotel.order.view.detail.HotelOrderCancelFragment;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailActivityV2;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailShareFragment;
import ctrip.android.hotel.order.view.detail.OrderActionPanel;
import ctrip.android.hotel.order.view.detail.PayInfoHelper;
import ctrip.android.hotel.order.view.detail.adapter.UserActionAdapter;
import ctrip.android.hotel.order.view.extend.HotelOrderExtendActivity;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.order.orderfill.sender.task.detail.HotelOrderSignTask;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;
import ctrip.android.hotel.view.common.widget.recyclable.SmartGridLayout;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelPhotoUploadInfoViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.core.util.CheckDoubleClick;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements CtripHandleDialogFragmentEvent so that dialogs opened through CancelDialogHelper with
 * a tag such as "cancel_order" or "prepay_room_fee" call back into this fragment. The tag decides
 * what the positive button does.
 */
public class HotelOrderDetailSelfHelpFragment extends HotelOrderDetailBaseFragment implements CtripHandleDialogFragmentEvent {
    private View rootView;
    private TextView tipTextView;
    private View controlLayout;
    private TextView delayArriveButton;
    private TextView extendOrderButton;
    private TextView imageUploadButton;
    private TextView shareButton;
    private TextView vendorRemarkText;
    private RecycleGridLayout selfHelpLayout;
    /**
     * Built in loadOrderDetailCache on each successful detail load and rebuilt by cancelCallback.
     * It is null until the first load, so the modify, cancel and comment handlers depend on the
     * detail having arrived first.
     */
    private CancelDialogHelper dialogHelper;
    /**
     * Rebuilt on each detail load by initActionPanel. It holds the login-required and login-free
     * id sets that both click listeners check before acting.
     */
    private OrderActionPanel actionPanel;

    /**
     * Replaced by every sendHotelSignTask call. After the response, addSignAction, handleSignClick
     * and openSignPage read its result fields (status, message, go type, url, description).
     */
    private HotelOrderSignTask signTask;
    //已取消的类型下，全部用户操作按钮不显示
    private View cancelLayout;
    private View modifyButton;
    private View cancelButton;
    /**
     * Copied from signTask.mSignStatus when the sign request succeeds. A value of 1 yields a "sign
     * in" grid item and 2 yields a "signed in" item; any other value, including the default 0,
     * adds no sign item and makes a sign click do nothing.
     */
    private int signStatus;
    //for signin
    private Activity hostActivity;
    /**
     * Created once per fragment. It keeps only a weak reference back to this fragment.
     */
    private SignInReceiver signInReceiver = new SignInReceiver(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured before onViewCreated, which uses it to register the sign-in receiver.
        hostActivity = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.hotel_order_detail_self_help_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found and wired before any detail-success callback, since those callbacks
        // write straight into these fields.
        initViews();

        if (hostActivity != null) {
            // Hands the host activity to the H5 business job so that H5 pages opened from here,
            // such as the sign page, run against this context.
            H5HotelBusinessJob.getInstance().setCurrentContext(hostActivity);
            IntentFilter filter = new IntentFilter();
            filter.addAction("h5_sign_in_success");
            // The same receiver listens for "h5_sign_in_success" on the local broadcast bus and on
            // the activity's global registration, so a broadcast sent either way re-queries sign
            // status. onDestroy undoes both registrations.
            LocalBroadcastManager.getInstance(hostActivity).registerReceiver(signInReceiver, filter);
            hostActivity.registerReceiver(signInReceiver, filter);
        }
    }

    @Override
    public void onOrderDetailSenderSuccess() {
        // Order matters: dialogHelper and actionPanel must exist before any click can reach them,
        // and the two requests go last because their callbacks read the freshly loaded cache.
        super.onOrderDetailSenderSuccess();
        // Despite its name, this only creates the dialog helper; the cache itself is already
        // filled by the base fragment.
        loadOrderDetailCache();
        initActionPanel();
        updateButtonStates();
        bindRemarks();
        // Its response triggers refreshUserActions, so the user-action grid is built only after
        // sign status is known, never directly here.
        sendHotelSignTask();
        sendPhotoUploadInfoService();
    }

    private void loadOrderDetailCache() {
        dialogHelper = new CancelDialogHelper(HotelOrderDetailSelfHelpFragment.this);

    }

    /**
     * Builds the tip text from the guarantee message. Overseas hotels prefix the tax remark on its
     * own line, while other hotels show only the guarantee message.
     */
    private void bindRemarks() {
        String tips = mOrderDetailCacheBean.orderInfo.guaranteeMessage;
        // Hidden first so that a reload with empty remarks does not leave text from an earlier
        // load visible.
        tipTextView.setVisibility(View.GONE);
        if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {
            // Tests the concatenated tax remark and tips, so the tip is shown when that combined
            // string is not empty.
            if (!StringUtil.emptyOrNull(mOrderDetailCacheBean.taxInfo.taxRemark + tips)) {
                tipTextView.setVisibility(View.VISIBLE);
                // A newline is added only after a non-empty tax remark; e.g. tax "Tax incl." and
                // tips "Card guarantee" display as "Tax incl." then "Card guarantee" on the next
                // line, while an empty tax remark shows just the tips.
                String taxRemark = StringUtil.emptyOrNull(mOrderDetailCacheBean.taxInfo.taxRemark) ? "" : mOrderDetailCacheBean.taxInfo.taxRemark + "\n";
                tipTextView.setText(taxRemark + tips);
            }
        } else {
            if (!StringUtil.emptyOrNull(tips)) {
                tipTextView.setVisibility(View.VISIBLE);
                tipTextView.setText(tips);
            }
        }
        //会员级别值备注
        if (!StringUtil.emptyOrNull(mOrderDetailCacheBean.vendorInfoModel.vendorMemberRemark)) {
            vendorRemarkText.setVisibility(View.VISIBLE);
            vendorRemarkText.setText(mOrderDetailCacheBean.vendorInfoModel.vendorMemberRemark);
        } else {
            vendorRemarkText.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        findViews();
        bindClickListeners();
    }


    private SmartGridLayout actionGridLayout;
    private UserActionAdapter actionAdapter;
    /**
     * Handles taps on the user-action grid. The item's viewId decides whether the tap needs a
     * logged-in, matching order (prepay, comment, sign) or can go ahead without login (rebook).
     */
    private RecycleBaseLayout.OnItemClickListener itemClickListener = new RecycleBaseLayout.OnItemClickListener() {
        @Override
        public void onItemClick(ListAdapter parent, View view, int position) {
            // Only adapters that are ArrayAdapters are handled; for them each item is a
            // HotelOrderDetailUserActionViewModel built by addUserAction or addCommentAction.
            if (parent instanceof ArrayAdapter) {
                int viewId = ((HotelOrderDetailUserActionViewModel) parent.getItem(position)).viewId;
                // For login-required actions, detailStatus decides the path: Normal runs the
                // action, NoLogin starts login, MisMatch shows the server's mismatch message, and
                // anything else shows a generic error toast.
                if (actionPanel != null && actionPanel.loginRequiredIds.contains(viewId)) {
                    if (mOrderDetailCacheBean.detailStatus == HotelOrderDetailCacheBean.HotelOrderDetailStatus.Normal) {
                        // Marks the login check as passed on the panel before dispatching to the
                        // chosen action.
                        actionPanel.setLoginChecked(true);
                        if (viewId == R.id.btn_prepay) {
                            //预付
                            showPrepayConfirm();
                        } else if (viewId == R.id.btn_comment) {
                            //点评
                            handleCommentClick();
                        } else if (viewId == R.id.btn_sign) {
                            //签到
                            handleSignClick();
                        }
                    } else if (mOrderDetailCacheBean.detailStatus ==
                            HotelOrderDetailCacheBean.HotelOrderDetailStatus.NoLogin) {
                        //未登录
                        actionPanel.setWaitingLogin(true);
                        // Flags the panel as waiting so it can resume once login finishes; the
                        // string is the login source tag.
                        actionPanel.goLogin("hotel_order_detail_login");
                    } else if (mOrderDetailCacheBean.detailStatus ==
                            HotelOrderDetailCacheBean.HotelOrderDetailStatus.MisMatch) {
                        CommonUtil.showToast(mOrderDetailCacheBean.mismatchMessage);
                    } else {
                        CommonUtil.showToast("未知错误！");
                    }
                } else if (actionPanel != null && actionPanel.loginFreeIds.contains(viewId)) {
                    // 再次预订
                    if (viewId == 2131623982) {
                        CtripActionLogUtil.logCode("c_orderDetail_bookingAgain");
                        // Rebook needs no login; CancelDialogHelper.rebook receives the cached
                        // order plus this fragment and its activity.
                        CancelDialogHelper.rebook(mOrderDetailCacheBean, getActivity(), HotelOrderDetailSelfHelpFragment.this);

                    }
                }
            }
        }
    };

    /**
     * All lookups go through rootView, so this must run after onCreateView has inflated the
     * layout.
     */
    private void findViews() {
        cancelLayout = rootView.findViewById(R.id.order_modify_cancel_layout);
        selfHelpLayout = (RecycleGridLayout) rootView.findViewById(R.id.self_help_layout);
        modifyButton = rootView.findViewById(R.id.hotel_order_detail_modify_btn);
        cancelButton = rootView.findViewById(R.id.hotel_order_detail_cancel_btn);
        tipTextView = (TextView) rootView.findViewById(R.id.tipText);
        controlLayout = rootView.findViewById(R.id.control_layout);
        delayArriveButton = (TextView) rootView.findViewById(R.id.btn_delay_arrive);
        extendOrderButton = (TextView) rootView.findViewById(R.id.btn_extend_order);
        imageUploadButton = (TextView) rootView.findViewById(R.id.btn_image_upload);
        shareButton = (TextView) rootView.findViewById(R.id.btn_share);
        vendorRemarkText = (TextView) rootView.findViewById(R.id.vendorMemberRemarkText);
        actionGridLayout = (SmartGridLayout) rootView.findViewById(R.id.user_action_grid_layout);
    }

    /**
     * All six buttons share buttonClickListener, whose onClick first records the clicked view on
     * actionPanel and then hands over to the base ButtonClickListener handling.
     */
    private void bindClickListeners() {
        modifyButton.setOnClickListener(buttonClickListener);
        cancelButton.setOnClickListener(buttonClickListener);
        delayArriveButton.setOnClickListener(buttonClickListener);
        extendOrderButton.setOnClickListener(buttonClickListener);
        imageUploadButton.setOnClickListener(buttonClickListener);
        shareButton.setOnClickListener(buttonClickListener);
    }


    /**
     * Success callback for the sign-status request. It skips work if the activity is gone or
     * finishing, otherwise copies the status and posts a message so the grid is rebuilt through
     * mMainUiHandler.
     */
    private CtripServerInterfaceNormal signServerInterface = new CtripServerInterfaceNormal() {
        @Override
        public void bussinessSuccess(String key, ResponseModel response, boolean isCancel) {
            super.bussinessSuccess(key, response, isCancel);
            if (HotelOrderDetailSelfHelpFragment.this.getActivity() != null
                    && !HotelOrderDetailSelfHelpFragment.this.getActivity().isFinishing()) {
                // signTask is read here after the response, so a newer sendHotelSignTask call
                // before this callback would change which task's status is copied.
                signStatus = signTask.mSignStatus;
                // This message code is the one mMainUiHandler maps to refreshUserActions, and
                // onDestroy removes it if still pending.
                mMainUiHandler.sendEmptyMessage(9437200);
            }
        }
    };

    /**
     * Sends the sign-status request for the current order. It is called after the detail loads,
     * after an H5 sign-in broadcast, and after a successful cancel, so the sign grid item follows
     * each of those events.
     */
    public void sendHotelSignTask() {
        if (mOrderDetailCacheBean != null) {
            // The coupon model may be missing; both check flags then stay false and the request is
            // still sent.
            HotelCouponTicketInfoViewModel couponttl = mOrderDetailCacheBean.orderInfo.couponTicketModel;
            long orderId = mOrderDetailCacheBean.orderInfo.orderID;
            boolean isCheckDevice = false;
            boolean isCheckSign = false;
            if (couponttl != null) {
                isCheckDevice = couponttl.isCheckDevice;
                isCheckSign = couponttl.isCheckSign;
            }

            // A new task object is created per call; its fields receive the response that
            // signServerInterface and the sign handlers read later.
            signTask = new HotelOrderSignTask(orderId, HotelOrderSignTask.SOURCE_FROM_ORDER, isCheckDevice, isCheckSign);
            SenderResultModel sendResultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(signTask);

            CtripBussinessExchangeModel.BussinessSendModelBuilder builder =
                    new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendResultModel);

            // Runs silently: no error display, no progress dialog, no text and no cover, so the
            // page stays usable while sign status loads.
            builder
                    .setbIsShowErrorInfo(false)
                    .setJumpFirst(false)
                    .setbShowProcess(false)
                    .setProcessText(null)
                    .setbShowCover(false);

            CtripBussinessExchangeModel exchangeModel = builder.create();
            exchangeModel.addServerInterface(signServerInterface);
            CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivityV2) getActivity());
        }
    }

    /**
     * Rebuilt by buildUserActions and shrunk by removeModifyAction. The same list instance is
     * handed to the adapter, so in-place removals show after notifyDataSetChanged.
     */
    private List<HotelOrderDetailUserActionViewModel> userActions = new ArrayList<>();
    /**
     * viewIds and drawableIds are parallel lists: index 0 prepay, 1 comment, 2 sign, 3 rebook.
     * addUserAction reads both at the same index.
     */
    private List<Integer> viewIds = new ArrayList<>();
    private List<Integer> drawableIds = new ArrayList<>();

    /**
     * Invoked only from mMainUiHandler when the sign response arrives; the list is rebuilt before
     * a fresh adapter is attached.
     */
    private void refreshUserActions(){
        buildUserActions();
        setupActionGrid();
    }

    /**
     * One recycle bin is kept across rebuilds so the grid can reuse item views each time a new
     * adapter is set.
     */
    private RecycleBaseLayout.RecycleBin recycleBin = new RecycleBaseLayout.RecycleBin();

    /**
     * A new adapter is made per rebuild. Multi-line mode is set only when there are more than two
     * actions; e.g. prepay, comment and rebook give three items and turn it on, while two items
     * keep the default.
     */
    private void setupActionGrid() {
        actionAdapter = new UserActionAdapter(getActivity());
        if (userActions.size() > 2) {
            actionAdapter.setMultiLine(true);
        }
        actionGridLayout.setRecycleBin(recycleBin);
        // The comment type is passed to the adapter as well as onto the comment item itself.
        actionAdapter.setData(userActions).setCommentType(mOrderDetailCacheBean.orderState.commentInfo.type);
        actionGridLayout.setAdapter(actionAdapter);
        actionGridLayout.setOnItemClickListener(itemClickListener);
    }

    /**
     * The call order fixes the grid order: prepay, comment, sign, rebook. Clearing first keeps a
     * second sign response from duplicating items.
     */
    private void buildUserActions() {
        userActions.clear();

        addViewIds();
        addDrawableIds();
        //add prepay
        addPrePayAction();
        //add comment
        addCommentAction();
        //add sign
        addSignAction();
        //re book
        addReBookAction();
    }

    /**
     * Refilled on every build so the indices stay aligned with drawableIds.
     */
    private void addViewIds() {
        viewIds.clear();
        viewIds.add(R.id.btn_prepay);
        viewIds.add(R.id.btn_comment);
        viewIds.add(R.id.btn_sign);
        viewIds.add(2131623982);
    }

    /**
     * Must keep the same order as addViewIds, because addUserAction pairs them by index.
     */
    private void addDrawableIds() {
        drawableIds.clear();
        drawableIds.add(R.drawable.d10b_action_prepay);
        drawableIds.add(R.drawable.d10b_action_comment);
        drawableIds.add(R.drawable.d10b_action_sign);
        drawableIds.add(R.drawable.d10b_action_rebook);
    }

    /**
     * The first argument is stored as remarkTitle and the second as hintTitle; callers pass the
     * title first and the hint or status second. The index selects both the icon and the view id.
     */
    private void addUserAction(String hint, String remark, int index) {
        HotelOrderDetailUserActionViewModel vm = new HotelOrderDetailUserActionViewModel();
        vm.drawableId = drawableIds.get(index);
        vm.viewId = viewIds.get(index);
        vm.remarkTitle = hint;
        vm.hintTitle = remark;
        userActions.add(vm);
    }

    /**
     * Uses slot 3, the rebook drawable and id, only when the order state allows rebooking.
     */
    private void addReBookAction() {
        if (mOrderDetailCacheBean.orderState.isCanReBook) {
            String remark = HotelUtils.getStringFromId(R.string.d10b_rebook_title);
            String hint = HotelUtils.getStringFromId(R.string.d10b_rebook_hint);
            addUserAction(remark, hint, 3);
        }
    }

    /**
     * The server's sign message becomes the item's second line. Status 1 uses the "sign in" title
     * and status 2 the "signed in" title; other statuses add nothing.
     */
    private void addSignAction() {
        String status = signTask.mSignMessage;
        if (signStatus == 1) {
            String remark = HotelUtils.getStringFromId(R.string.d10b_sign_in);
            addUserAction(remark, status, 2);
        } else if (signStatus == 2) {
            String remark = getResources().getString(R.string.d10b_signed_in);
            addUserAction(remark, status, 2);
        }
    }

    /**
     * Prepay occupies slot 0 and appears only when the order can be prepaid.
     */
    private void addPrePayAction() {
        if (mOrderDetailCacheBean.orderInfo.isCanPrePay) {
            addUserAction(
                    getResources().getString(R.string.d10b_prepay_title),
                    getResources().getString(R.string.d10b_prepay_hint),
                    0);
        }
    }

    /**
     * The comment message carries title and hint separated by a pipe, which is escaped because
     * split takes a regex. For example "Write a review|Earn points" gives two parts and adds the
     * item, "A|B|C" gives three and adds nothing, and "A|" gives one part because split drops the
     * trailing empty string.
     */
    private void addCommentAction() {
        int type = mOrderDetailCacheBean.orderState.commentInfo.type;
        String message = mOrderDetailCacheBean.orderState.commentInfo.message;
        String[] msgs = message.split("\\|");
        if (msgs.length != 2) return;
        HotelOrderDetailUserActionViewModel vm = new HotelOrderDetailUserActionViewModel();
        vm.drawableId = drawableIds.get(1);
        vm.viewId = viewIds.get(1);
        vm.remarkTitle = msgs[0];
        vm.hintTitle = msgs[1];
        // Unlike the other items, the comment item also stores the comment type read from the
        // order state.
        vm.type = type;
        userActions.add(vm);
    }

    /**
     * Dispatches on comment type: 2 opens a new review, 3 opens an appended review, and 1 shows a
     * toast saying reviews open after check-in. Any other type does nothing.
     */
    private void handleCommentClick() {
        int type = mOrderDetailCacheBean.orderState.commentInfo.type;
        if (type == 2) {
            dialogHelper.goComment(mOrderDetailCacheBean);
            CtripActionLogUtil.logCode("c_comment_hotel");
        } else if (type == 3) {
            CtripActionLogUtil.logCode("c_append_comment_hotel");
            dialogHelper.goAppendComment(mOrderDetailCacheBean);
        } else if (type == 1) {
            CommonUtil.showToast("入住后才可以点评哦");
        }
    }

    /**
     * Only the backgrounds reflect whether modify or cancel is allowed; the buttons stay
     * clickable, and onModifyClick and onCancelClick show an explanatory dialog when the action is
     * not allowed.
     */
    private void updateButtonStates() {

        if (mOrderDetailCacheBean.orderState.isCanModifyOrder) {
            modifyButton.setBackgroundResource(R.drawable.d10b_btn_enabled);
        } else {
            modifyButton.setBackgroundResource(R.drawable.d10b_btn_disabled);
        }

        if (mOrderDetailCacheBean.orderState.isCanCancelOrder) {
            cancelButton.setBackgroundResource(R.drawable.d10b_btn_enabled);
        } else {
            cancelButton.setBackgroundResource(R.drawable.d10b_btn_disabled);
        }
        // The control area is revealed only once order state is known.
        controlLayout.setVisibility(View.VISIBLE);
        updateButtonVisibility();

    }

    private void updateButtonVisibility() {
        // The listener is attached again when the button is shown, in addition to the wiring done
        // in bindClickListeners.
        if (mOrderDetailCacheBean.orderState.isCanDelayedArrive) {
            delayArriveButton.setVisibility(View.VISIBLE);
            delayArriveButton.setOnClickListener(buttonClickListener);
        } else {
            delayArriveButton.setVisibility(View.GONE);
        }

        if (mOrderDetailCacheBean != null && mOrderDetailCacheBean.orderState.isCanExtendOrder) {
            extendOrderButton.setVisibility(View.VISIBLE);
        } else {
            extendOrderButton.setVisibility(View.GONE);
        }
        //show according control bit map
        HotelImageUploadSwitchInfomationModel switchInfo = mOrderDetailCacheBean.orderInfo.hotelImageUploadSwitchInfomation;

        // Bit 0 of controlBitMap enables image upload; e.g. a map of 3 (binary 11) shows the
        // button and 2 (binary 10) hides it.
        if ((switchInfo.controlBitMap & 0x1) == 0x1) {
            imageUploadButton.setVisibility(View.VISIBLE);
            // A server-supplied title replaces the default "upload photos" text.
            if (!TextUtils.isEmpty(switchInfo.switchTitle)) {
                imageUploadButton.setText(switchInfo.switchTitle);
            } else {
                imageUploadButton.setText(getText(R.string.d10b_upload_photos));
            }
        } else {
            imageUploadButton.setVisibility(View.GONE);
        }
    }

    /**
     * A new panel is built on each detail load and given this view tree, the cache and this
     * fragment. Its listener routes the modify, cancel, delayed-arrival, extend and image-upload
     * ids to their flows.
     */
    private void initActionPanel() {
        actionPanel = new OrderActionPanel();
        actionPanel.init(rootView, mOrderDetailCacheBean, this);
        actionPanel.setActionListener(new OrderActionPanel.ActionListener() {

            @Override
            public void onAction(View v) {

                // Rapid repeated taps are dropped so a flow such as cancel or extend is not
                // started twice.
                if (CheckDoubleClick.isFastDoubleClick())
                    return;

                int id = v.getId();
                if (id == R.id.hotel_order_detail_modify_btn) {
                    //修改订单
                    onModifyClick();
                } else if (id == R.id.hotel_order_detail_cancel_btn) {
                    onCancelClick();
                } else if (id == R.id.btn_delay_arrive) {
                    CtripActionLogUtil.logCode("c_delay");
                    HotelOrderLogger.logAction("c_delay",
                            mOrderDetailCacheBean, "", false);
                    // The delayed-arrival flow is handed to a helper that gets this fragment and
                    // the current cache.
                    new DelayArriveHelper(HotelOrderDetailSelfHelpFragment.this,
                            mOrderDetailCacheBean).start();
                } else if (id == R.id.btn_extend_order) {
                    HotelOrderLogger.logAction("o_staylonger", mOrderDetailCacheBean, "", false);
                    CtripActionLogUtil.logCode("c_commit_late_order");
                    onExtendOrderClick();
                } else if (id == R.id.btn_image_upload) {
                    openImageUpload();
                }

            }
        });
    }


    /**
     * Given to the CancelOrderHelper started from the sign action. On completion only the dialog
     * helper is rebuilt; the order detail is not reloaded.
     */
    CancelOrderHelper.CancelOrderCallback cancelCallback = new CancelOrderHelper.CancelOrderCallback() {
        @Override
        public void onComplete() {
            HotelOrderDetailSelfHelpFragment.this.loadOrderDetailCache();
        }
    };

    /**
     * Static, and holding the fragment only through a WeakReference, so the registered receiver
     * does not keep a destroyed fragment alive. A broadcast that arrives after the fragment is
     * collected is ignored.
     */
    private static class SignInReceiver extends BroadcastReceiver {

        private WeakReference<Fragment> fragmentRef;


        public SignInReceiver(Fragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only the H5 sign-in action is handled; it re-queries sign status, which in turn
            // rebuilds the grid.
            if ("h5_sign_in_success".equals(action)) {
                Fragment fragment = fragmentRef.get();
                // The instanceof check also covers a cleared reference, since null fails it.
                if (fragment instanceof HotelOrderDetailSelfHelpFragment) {
                    ((HotelOrderDetailSelfHelpFragment) fragment).sendHotelSignTask();
                }
            }
        }
    }

    /**
     * Acts on signStatus (1 not signed, 2 signed) and the server's go type. Go type 1 always opens
     * the H5 sign page. Go type 2 starts the CancelOrderHelper flow when not yet signed, and shows
     * a "signed in" dialog with the description when already signed.
     */
    private void handleSignClick() {
        // Created on every click but started only for status 1 with go type 2.
        CancelOrderHelper cancelOrderHelper = new CancelOrderHelper(HotelOrderDetailSelfHelpFragment.this, mOrderDetailCacheBean, cancelCallback);

        if (signStatus == 1) {
            if (signTask.mSignGoType == 2) {
                CtripActionLogUtil.logCode("c_order_sign");
                cancelOrderHelper.start();
            } else if (signTask.mSignGoType == 1) {
                CtripActionLogUtil.logCode("c_review_sign");
                openSignPage();
            }
        } else if (signStatus == 2) {
            if (signTask.mSignGoType == 2) {
                CtripActionLogUtil.logCode("c_order_sign");
                showSignDialog("已签到", signTask.mDescription);
            } else if (signTask.mSignGoType == 1) {
                CtripActionLogUtil.logCode("c_review_sign");
                openSignPage();
            }

        }
    }

    /**
     * Nothing happens when the server sent no sign URL.
     */
    private void openSignPage() {
        String signUrl = signTask.mSignUrl;
        if (!StringUtil.emptyOrNull(signUrl)) {
            HotelUtils.goHotelH5Page(this.getActivity(), signUrl);
        }
    }

    /**
     * Shows the title on one line and the content below it, each in its own text style. The
     * content span starts one past the title to skip the newline; e.g. a three-character title
     * puts the newline at index 3, so content styling begins at 4.
     */
    private void showSignDialog(String titleStr, String contentStr) {
        String title = titleStr;
        String content = contentStr;

        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        strBuilder.append(title).append("\n").append(content);
        TextAppearanceSpan titleSpan = new TextAppearanceSpan(getActivity(), R.style.d10b_sign_title);
        TextAppearanceSpan contentSpan = new TextAppearanceSpan(getActivity(), R.style.d10b_sign_content);
        strBuilder.setSpan(titleSpan, 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        strBuilder.setSpan(contentSpan, title.length() + 1, strBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        HotelCustomDialog contentDialog = new HotelCustomDialog();
        contentDialog.setContent(strBuilder, getActivity().getString(R.string.d10b_got_it), null);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // The dialog is shown through a new transaction from this fragment's manager, tagged with
        // the dialog's class name.
        contentDialog.show(ft, HotelCustomDialog.class.getSimpleName());

    }

    /**
     * Stale "image_bundle" session data is cleared before opening the image picker for this hotel.
     */
    private void openImageUpload() {
        Session.getSessionInstance().removeAttribute("image_bundle");
        boolean isOverSea = false;
        String pageId;
        if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {
            isOverSea = true;
            pageId = "hotel_oversea_orderdetail";
        } else {
            isOverSea = false;
            pageId = "hotel_inland_orderdetail";
        }
        // An implicit view intent with a custom MIME type, limited to this app's own package by
        // setPackage.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setType("ctrip/hotel_image_dir");
        intent.putExtra("is_oversea", isOverSea);
        intent.putExtra("city_id", mOrderDetailCacheBean.orderInfo.cityID);
        intent.putExtra("hotel_id", mOrderDetailCacheBean.orderInfo.hotelID);
        intent.putExtra("entrancePage", pageId);
        // Sale-category hotels are checked first and get 4, even when overseas; other overseas
        // hotels get 2; everything else keeps 1.
        int hotel_data_type = 1;
        if (mOrderDetailCacheBean.orderInfo.hotelCategoryType == HotelDefine.HotelCategoryType.Sale) {
            hotel_data_type = 4;
        } else if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel) {
            hotel_data_type = 2;
        }
        intent.putExtra("hotel_data_type", hotel_data_type);
        intent.setPackage(getActivity().getPackageName());
        startActivity(intent);
    }

    /**
     * Opens a confirm dialog tagged "prepay_room_fee"; its positive button reaches
     * onPositiveBtnClick, which calls requestPrepay. The local helper is separate from the
     * dialogHelper field.
     */
    private void showPrepayConfirm() {
        CtripActionLogUtil.logCode("c_payRoomCharge");
        CancelDialogHelper dialogHelper = new CancelDialogHelper(this);
        dialogHelper.showDialog(CtripDialogType.EXCUTE, "prepay_room_fee",
                getString(R.string.d10b_tip),
                "去支付", mOrderDetailCacheBean.orderInfo.prePayAlterMsg, "", true, true);
    }

    /**
     * Hides the button without changing order state, so a later updateButtonVisibility can show it
     * again if isCanDelayedArrive is still set.
     */
    public void hideDelayedArriveButton() {
        delayArriveButton.setVisibility(View.GONE);
    }

    /**
     * Logs under the inland code for NormalHotel and the oversea code for every other data type,
     * passing whether cancel is allowed. It then either starts the cancel flow or explains why
     * cancel is unavailable.
     */
    private void onCancelClick() {
        if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.NormalHotel) {
            HotelOrderLogger.logAction("o_hotel_inland_orderdetail_cancelchange",
                    mOrderDetailCacheBean, "cancel", mOrderDetailCacheBean.orderState.isCanCancelOrder);
        } else
            HotelOrderLogger.logAction("o_hotel_oversea_orderdetail_cancelchange",
                    mOrderDetailCacheBean, "cancel", mOrderDetailCacheBean.orderState.isCanCancelOrder);

        CtripActionLogUtil.logCode("c_cancel");
        if (mOrderDetailCacheBean.orderState.isCanCancelOrder) {
            startCancelFlow();
        } else {
            CtripActionLogUtil.logCode("c_cancelorder_disabled");
            // Chooses the "already cancelled" wording when the order has been cancelled, and the
            // general "cannot cancel" wording otherwise.
            dialogHelper.showDialog(CtripDialogType.SINGLE, "cancel_order_disable",
                    getResources().getString(R.string.d10b_tip),
                    "",
                    mOrderDetailCacheBean.orderState.hasCanceldOrder ? getString(R.string.d10b_cancel_disabled_cancelled) : getString(R.string.d10b_cancel_disabled), "", true, true);
        }
    }

    /**
     * Copies the cache into a DelayOrderCacheBean under the page-chain key, puts the room info in
     * session for the next page, and sends the extend request. Because jump-first is set,
     * HotelOrderExtendActivity opens right away with the bean as its view data.
     */
    private void onExtendOrderClick() {
        DelayOrderCacheBean orderExtendBean = new DelayOrderCacheBean();
        mOrderDetailCacheBean.syncToPage("hotel_inland_orderdetail#hotel_inland_delayorder#hotel_inland_orderdetail", orderExtendBean);
        Session.getSessionInstance().putAttribute("key_room_info_model", mOrderDetailCacheBean.roomInfo.getRoomInfo());
        SenderResultModel sendResult = OrderSenderManager.getInstance().sendExtendOrder(orderExtendBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendResult);
        builder.setJumpClass(HotelOrderExtendActivity.class).setJumpFirst(true).setViewData(orderExtendBean);
        CtripBussinessExchangeModel model = builder.create();
        CtripServerManager.getTargetNow(model, HotelOrderDetailSelfHelpFragment.this, (CtripBaseActivityV2) getActivity());
    }

    /**
     * Mirrors onCancelClick: it logs "change" with the inland or oversea code, then opens
     * modification when allowed or shows a dialog that distinguishes cancelled orders.
     */
    private void onModifyClick() {

        if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.NormalHotel) {
            HotelOrderLogger.logAction("o_hotel_inland_orderdetail_cancelchange",
                    mOrderDetailCacheBean, "change", mOrderDetailCacheBean.orderState.isCanModifyOrder);
        } else
            HotelOrderLogger.logAction("o_hotel_oversea_orderdetail_cancelchange",
                    mOrderDetailCacheBean, "change", mOrderDetailCacheBean.orderState.isCanModifyOrder);

        if (mOrderDetailCacheBean.orderState.isCanModifyOrder) {
            CtripActionLogUtil.logCode("c_change");
            dialogHelper.goModifyOrder(mOrderDetailCacheBean, HotelOrderModifyCacheBean.OperationTypeEnum.ModifyOrder);
        } else {
            CtripActionLogUtil.logCode("c_changeorder_disabled");
            dialogHelper.showDialog(CtripDialogType.SINGLE, "modify_order_disable",
                    getResources().getString(R.string.d10b_tip), "",
                    mOrderDetailCacheBean.orderState.hasCanceldOrder ? getString(R.string.d10b_modify_disabled_cancelled) : getString(R.string.d10b_modify_disabled), "", true, true);
        }
    }

    /**
     * Branches on the server's cancel type: Normal shows a tagged confirm dialog, MessageBox shows
     * the refund breakdown dialog, and NewPage opens HotelOrderCancelFragment. Any other type does
     * nothing.
     */
    private void startCancelFlow() {
        OrderCancelInfoViewModel hotelOrderCancelViewModel = mOrderDetailCacheBean.orderInfo.hotelOrderCancelViewModel;
        if (hotelOrderCancelViewModel.cancelType == HotelDefine.HotelOrderCancelType.Normal) {

            // Joins the refund remarks with newlines and no trailing newline; e.g. ["A","B","C"]
            // gives "A\nB\nC", and an empty list gives an empty message.
            String content = "";
            ArrayList<String> refundRemarkList = mOrderDetailCacheBean.orderInfo.refundRemarkList;
            for (int i = 0; i < refundRemarkList.size(); i++) {
                if (i != refundRemarkList.size() - 1) {
                    content += refundRemarkList.get(i) + "\n";
                } else {
                    content += refundRemarkList.get(i);
                }
            }
            // The "cancel_order" tag makes the positive button reach submitCancelOrder and the
            // negative button log "c_cancel_wrong".
            dialogHelper.showDialog(CtripDialogType.EXCUTE, "cancel_order",
                    getResources().getString(R.string.d10b_tip), getString(R.string.d10b_confirm_cancel),
                    content, "", true, true);
        } else if (hotelOrderCancelViewModel.cancelType == HotelDefine.HotelOrderCancelType.MessageBox) {
            showCancelDialog(hotelOrderCancelViewModel);
        } else if (hotelOrderCancelViewModel.cancelType == HotelDefine.HotelOrderCancelType.NewPage) {
            // Replaces any earlier cache bean in session so the cancel page reads this order.
            Session.getSessionInstance().removeAttribute("key_order_detail_cache_bean");
            Session.getSessionInstance().putAttribute("key_order_detail_cache_bean", mOrderDetailCacheBean);
            // On success the sign status is re-queried and the post-cancel handling runs; on
            // failure nothing happens.
            ctrip.android.hotel.common.interf.SyncCallBack orderCancelCallback = new ctrip.android.hotel.common.interf.SyncCallBack() {
                @Override
                public void sycnSuccess(Object result) {
                    sendHotelSignTask();
                    onCancelSuccess();
                }

                @Override
                public void sycnFail(Object result) {

                }
            };
            HotelOrderCancelFragment cancelFragment = HotelOrderCancelFragment.newInstance();
            cancelFragment.setOnOrderCancelCallBack(orderCancelCallback);
            // Added over android.R.id.content so it covers the whole activity.
            CtripFragmentExchangeController.addFragment(getFragmentManager(), cancelFragment, android.R.id.content, HotelOrderCancelFragment.TAG);
        }
    }

    /**
     * Preselects the first refund type, if any, then shows a custom dialog listing each payment's
     * amount and refund destination. Confirm dismisses the dialog and submits the cancel; the
     * other button only dismisses.
     */
    private void showCancelDialog(OrderCancelInfoViewModel hotelOrderCancelViewModel) {
        if (hotelOrderCancelViewModel.refundTypes != null && hotelOrderCancelViewModel.refundTypes.size() > 0) {
            hotelOrderCancelViewModel.currentRefundType = hotelOrderCancelViewModel.refundTypes.get(0);
        }
        final Dialog dialog = new Dialog(getActivity(), R.style.d10b_cancel_dialog);
        View customView = LayoutInflater.from(getActivity()).inflate(R.layout.hotel_order_cancel_dialog_layout, null);
        LinearLayout imageLayout = (LinearLayout) customView.findViewById(R.id.hotel_order_cancel_image_dialog);
        // Only the confirm part of the shared layout is used here; the image part stays hidden.
        imageLayout.setVisibility(View.GONE);
        LinearLayout ll_confirm = (LinearLayout) customView.findViewById(R.id.hotel_order_cancel_confirm_dialog);

        final TextView subTitle = (TextView) ll_confirm.findViewById(R.id.hotel_order_cancel_dialog_sub_title);
        // from marks where the next styled run starts; it is moved to the builder's end after each
        // append so the three spans sit side by side.
        int from = 0;
        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        // Each non-null payment adds currency, amount plus a space, and "refund to" plus the
        // title, with a newline between entries; e.g. two entries give "¥200 refund to card" and
        // "¥50 refund to wallet" on separate lines.
        for (int i = 0; i < hotelOrderCancelViewModel.paymentDetails.size(); i++) {
            HotelOrderPaymentDetailModel item = hotelOrderCancelViewModel.paymentDetails.get(i);
            if (item != null) {
                strBuilder.append(StringUtil.getFormatCurrency(item.paymentCurrency));
                strBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.d10b_refund_currency), from, strBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = strBuilder.length();
                strBuilder.append(item.paymentAmount.getPriceValueForDisplay()).append(" ");
                strBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.d10b_refund_amount), from, strBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = strBuilder.length();
                String content = getString(R.string.d10b_refund_to) + item.refundItemTitle;
                if (i < hotelOrderCancelViewModel.paymentDetails.size() - 1) {
                    content += "\n";
                }
                strBuilder.append(content);
                strBuilder.setSpan(new TextAppearanceSpan(getActivity(), R.style.d10b_refund_label), from, strBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = strBuilder.length();
            }
        }
        subTitle.setText(strBuilder);

        final TextView cancelBtn = (TextView) ll_confirm.findViewById(R.id.hotel_order_cancel_button_cancel);
        final TextView confirmBtn = (TextView) ll_confirm.findViewById(R.id.hotel_order_cancel_button_confirm);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the dialog; the order is left as it is.
                dialog.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request so the blocking progress cover that
                // follows is the only thing on screen.
                dialog.cancel();
                CtripActionLogUtil.logCode("c_cancel_prompt");
                submitCancelOrder();
            }
        });

        dialog.setContentView(customView);
        dialog.show();
    }

    /**
     * Sends the cancel request with a non-cancelable progress dialog and cover, showing the
     * "cancelling" text. Success runs the post-cancel handling and re-queries sign status; failure
     * shows an error dialog with the server's message.
     */
    private void submitCancelOrder() {
        SenderResultModel resultModel = OrderSenderManager.getInstance().sendCancelOrder(mOrderDetailCacheBean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(getString(R.string.d10b_cancelling)).setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel ctripBaseModel = builder.create();
        ctripBaseModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel resultModel) {

            }

            @Override
            public void bussinessSuccess(String scheduleKey, ResponseModel responseModel, boolean isFromCache) {
                // Skips the follow-up when the page has gone away while the request was running.
                if (getActivity() == null || getActivity().isFinishing())
                    return;
                onCancelSuccess();
                sendHotelSignTask();
            }

            @Override
            public void bussinessFail(String scheduleKey, ResponseModel responseModel, boolean isFromCache) {
                // Puts the failure on the loading layout with a default "cancel failed" text and
                // also shows a single-button dialog with the server's error text.
                HotelUtils.setLoadingLayoutError(responseModel, getResources().getString(R.string.d10b_cancel_failed), null);
                CancelDialogHelper helper = new CancelDialogHelper((CtripBaseActivityV2) getActivity());
                helper.showDialog(CtripDialogType.SINGLE, "cancel_fail_error",
                        getString(R.string.d10b_tip), "",
                        responseModel.getErrorInfo(), CtripBaseApplication.getInstance().getString(R.string.d10b_got_it), true, true);
            }

            @Override
            public void bussinessCancel(String scheduleKey, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(ctripBaseModel, HotelOrderDetailSelfHelpFragment.this, (CtripBaseActivityV2) getActivity());
    }

    /**
     * Shared by the six section buttons. It records the clicked view on actionPanel before the
     * base listener runs, then handles login-required ids through the panel and the share button
     * as a login-free action.
     */
    private ButtonClickListener buttonClickListener = new ButtonClickListener() {
        @Override
        public void onClick(View view) {
            if (actionPanel != null && view != null) {
                actionPanel.recordClickedView(view);
            }
            super.onClick(view);
        }

        @Override
        public void onLoginRequiredClick(View view) {
            // Login-required ids are handed to the panel, which decides whether to run the action
            // or ask for login.
            if (actionPanel != null && actionPanel.loginRequiredIds.contains(view.getId())) {
                actionPanel.handleLoginAction();
            }
        }

        @Override
        public void onLoginFreeClick(View v) {
            if (actionPanel != null && actionPanel.loginFreeIds.contains(v.getId())) {
                // The share button is the only login-free id handled here.
                if (v.getId() == R.id.btn_share) {
                    CtripActionLogUtil.logCode("c_share");
                    showShareFragment();
                }
            }
        }
    };


    /**
     * Routes positive dialog buttons by tag: "cancel_order" (case-insensitive) submits the cancel,
     * and "prepay_room_fee" starts the prepay request. Other tags are ignored.
     */
    @Override
    public void onPositiveBtnClick(String s) {
        if (s.equalsIgnoreCase("cancel_order")) {
            CtripActionLogUtil.logCode("c_cancel_confirm");
            submitCancelOrder();
        } else if ("prepay_room_fee".equals(s)) {
            requestPrepay();
        }
    }

    /**
     * The payment model is handed to the prepay sender and, once the request succeeds, passed on
     * to startPayment; it is final so the callback can capture it.
     */
    private void requestPrepay() {
        final HotelPaymentInfoViewModel paymentInfo = new HotelPaymentInfoViewModel();
        SenderResultModel result = PrePaySenderManager.getInstance().sendPrePayInfo(mOrderDetailCacheBean.orderInfo.orderID, paymentInfo);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true).setbIsCancleable(false);
        CtripBussinessExchangeModel ctripBaseModel = builder.create();
        ctripBaseModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                // Payment is not started if the fragment has been detached while the request ran.
                if (!isDetached()) {
                    startPayment(paymentInfo);
                }
            }

            @Override
            public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                CommonUtil.showToast(responseModel.getErrorInfo());
            }

            @Override
            public void bussinessCancel(String token, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(ctripBaseModel, this, (CtripBaseActivityV2) getActivity());
    }

    /**
     * Fills the payment model and launches payment: business type 301 for NormalHotel and 302
     * otherwise. The subtitle shows the room name, then check-in and check-out as MM-dd and the
     * room count, e.g. "Deluxe King" followed by "...入住，...离店，预订2间房" for two rooms.
     */
    private void startPayment(final HotelPaymentInfoViewModel paymentInfoViewModel) {

        paymentInfoViewModel.payBusinessType = mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.NormalHotel ? 301 : 302;
        paymentInfoViewModel.paymentTitle = mOrderDetailCacheBean.orderInfo.hotelName;
        paymentInfoViewModel.paymentSubTitle = String.format("%s\r\n%s入住，%s离店，预订%d间房",
                mOrderDetailCacheBean.roomInfo.getRoomInfo().roomName,
                HotelUtil.reformatDate(mOrderDetailCacheBean.orderInfo.checkInDate, "MM-dd"),
                HotelUtil.reformatDate(mOrderDetailCacheBean.orderInfo.checkOutDate, "MM-dd"),
                mOrderDetailCacheBean.orderInfo.roomQuantity);

        PayInfoHelper helper = new PayInfoHelper(paymentInfoViewModel);
        // PayInfoHelper adds the remaining payment fields from the cached order.
        helper.fill(mOrderDetailCacheBean, true);

        HotelPayUtil payUtil = HotelPayUtil.create(paymentInfoViewModel, HotelOrderDetailSelfHelpFragment.this);
        payUtil.pay(new HotelPayUtil.PayCallback() {
            @Override
            public void onPayStart(Activity activity) {

            }

            @Override
            public void onPaySuccess(Activity activity, OrderPayViewModel result) {
                // Both success and failure reopen the order detail for this order id; cancel does
                // nothing and the two code handlers return false.
                HotelOrderLogger.openOrderDetail(getActivity(), true, true,
                        mOrderDetailCacheBean.orderInfo.orderID);
            }

            @Override
            public boolean handleSuccessCode(int requestCode) {
                return false;

            }

            @Override
            public void onPayFailure(Activity activity, OrderPayViewModel result) {
                HotelOrderLogger.openOrderDetail(getActivity(), true, true,
                        mOrderDetailCacheBean.orderInfo.orderID);
            }

            @Override
            public void onPayCancel(Activity activity) {

            }

            @Override
            public boolean handleFailureCode(int requestCode) {
                return false;

            }
        });
    }

    /**
     * Requests photo-upload info for this hotel (overseaType 2 for overseas, 1 otherwise), using
     * room id 0 when room info is missing. The SenderCallBack stores the result on the cache and
     * in session, and refreshes the navigator when the page was opened from the MyCtrip page.
     */
    public void sendPhotoUploadInfoService() {
        if (mOrderDetailCacheBean != null && mOrderDetailCacheBean.orderInfo != null) {
            int cityId = mOrderDetailCacheBean.orderInfo.cityID;
            int hotelId = mOrderDetailCacheBean.orderInfo.hotelID;
            int overseaType;
            if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel)
                overseaType = 2;
            else
                overseaType = 1;

            SenderCallBack callBack = new SenderCallBack() {
                @Override
                public boolean senderSuccess(SenderTask senderTask, int requestIndex) {
                    // The response bean at this request index is cast to the photo-upload response
                    // type.
                    HotelPhotoUploadInfoResponse entity = (HotelPhotoUploadInfoResponse) senderTask.getResponseEntityArr()[requestIndex].getResponseBean();
                    mOrderDetailCacheBean.photoUploadInfoViewModel = HotelPhotoUploadInfoViewModel.create(entity);
                    if (mOrderDetailCacheBean.photoUploadInfoViewModel != null) {
                        // Stored under "photo_upload_info" only when the view model was created;
                        // onDestroy removes the key.
                        Session.getSessionInstance().putAttribute("photo_upload_info", mOrderDetailCacheBean.photoUploadInfoViewModel);
                    }

                    if (mOrderDetailCacheBean.fromPage == HotelDefine.OrderDetailFromPage.MyCtripPage && getActivity() != null) {
                        //从我的携程进入的订单详情
                        OrderDetailNavigator.refresh(mOrderDetailCacheBean, getActivity());
                    }

                    return true;
                }

                @Override
                public boolean senderFail(SenderTask senderTask, int requestIndex) {
                    return false;
                }
            };

            SenderResultModel senderResultModel = HotelDetailBusProxy.sendPhotoUploadInfoService(this, cityId, overseaType,
                    hotelId, mOrderDetailCacheBean.roomInfo != null && mOrderDetailCacheBean.roomInfo.getRoomInfo() != null ?
                            mOrderDetailCacheBean.roomInfo.getRoomInfo().roomID : 0, 2, 0, callBack);

            //组装CtripBaseModel对象
            CtripBussinessExchangeModel.BussinessSendModelBuilder modelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                    senderResultModel);
            // Runs in the background: cancelable, with no error display and no cover. The attached
            // server interface has no handling, since the SenderCallBack does the work.
            modelBuilder.setbIsCancleable(true).setbIsShowErrorInfo(false).setJumpFirst(false).setbShowCover(false);
            modelBuilder.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessStar(SenderResultModel senderResultModel) {

                }

                @Override
                public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {

                }

                @Override
                public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {

                }

                @Override
                public void bussinessCancel(String token, ResponseModel responseModel) {

                }
            });
            CtripServerManager.getTargetNow(modelBuilder.create(), this, (CtripBaseActivityV2) getActivity());
        }
    }

    /**
     * Only the "cancel_order" tag is handled, by logging that the user backed out of cancelling.
     */
    @Override
    public void onNegtiveBtnClick(String s) {
        if (s.equalsIgnoreCase("cancel_order")) {
            CtripActionLogUtil.logCode("c_cancel_wrong");
        }
    }


    // 订单取消后刷新页面
    private void onCancelSuccess() {
        // Orders still awaiting payment leave the page after a cancel (going home when needGoHome
        // is set, otherwise finishing), while other orders reload the detail. The casts require
        // the host to be HotelOrderDetailActivityV2.
        CancelDialogHelper.onOrderCanceled(getActivity());
        if (mOrderDetailCacheBean.orderState.isToBePaidOrder) {
            if (mOrderDetailCacheBean.needGoHome) {
                goHome(1);
            } else {
                ((HotelOrderDetailActivityV2) getActivity()).finishCurrentActivity();
            }
        } else {
            ((HotelOrderDetailActivityV2) getActivity()).requestOrderDetailData(2, true);
        }
    }

    /**
     * PageCode from the base fragment is passed to the share fragment, which is added over the
     * whole activity content.
     */
    private void showShareFragment() {
        HotelOrderDetailShareFragment shareFragment = HotelOrderDetailShareFragment.getInstance(PageCode);
        CtripFragmentExchangeController.addFragment(getFragmentManager(), shareFragment, android.R.id.content,
                HotelOrderDetailShareFragment.class.getSimpleName());
    }

    /**
     * Called after an order is cancelled. It hides the modify and cancel area, the extend and
     * delayed-arrival buttons, and the prepay grid item.
     */
    @Override
    public void updateStatusAfterOrderCancel() {
        cancelLayout.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        modifyButton.setVisibility(View.GONE);
        removeModifyAction();
        extendOrderButton.setVisibility(View.GONE);
        delayArriveButton.setVisibility(View.GONE);
    }

    /**
     * Removes every grid item whose viewId is the prepay id. The iterator's remove is used so the
     * list can shrink while being walked without a concurrent-modification error.
     */
    private void removeModifyAction() {
        Iterator<HotelOrderDetailUserActionViewModel> iterator = userActions.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().viewId == R.id.btn_prepay) {
                iterator.remove();
            }
        }
        // The adapter is null until the first sign response has built the grid, and then there is
        // nothing to redraw.
        if(actionAdapter != null){
            actionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The Handler(Callback) constructor binds to the looper of the thread that creates the
     * fragment; its only message code rebuilds the user-action grid.
     */
    public Handler mMainUiHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // 签到信息返回后刷新自助操作
                case 9437200:
                    refreshUserActions();
                    break;
            }
            // Returning false also lets the Handler's own handleMessage run, which does nothing
            // here.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        // Removes the session photo info, undoes both receiver registrations on the captured
        // activity, and drops any pending grid rebuild so it cannot run after destruction.
        super.onDestroy();
        Session.getSessionInstance().removeAttribute("photo_upload_info");
        if (hostActivity != null) {
            LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(signInReceiver);
            hostActivity.unregisterReceiver(signInReceiver);
        }
        if (mMainUiHandler.hasMessages(9437200)) {
            mMainUiHandler.removeMessages(9437200);
        }
    }
}
