/*
 * Hosts the hotel order detail screen. onCreate takes a shared order cache bean from the session,
 * copies payment flags from the launching intent into it, and finds the detail fragment in the
 * inflated layout. Most work is handed to that fragment: results from started activities become
 * fragment calls (request 4113 may open the modify page, request 200 carries an action code that
 * handleActionCode dispatches), and dialog button clicks pass straight through. When the screen
 * finishes, the payment flags and entry page stored in the cache choose where the user lands next,
 * and returningFromActivity lets onResume tell a return from a started activity apart from a
 * return from background.
 */
package ctrip.android.hotel.order.detail2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.R;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelActionModel;
import ctrip.android.hotel.model.model.HotelEntranceInformationModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderDetailSelfHelpViewModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderDetailUserActionViewModel;
import ctrip.android.hotel.order.common.HotelOrderTraceUtil;
import ctrip.android.hotel.order.view.detail.holder.HotelOrderDetailInvoiceHolder;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.viewmodel.ExtraItemInfoModelViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelDefine;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.view.h5.url.H5URL;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.StringUtil;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Stack;

public class HotelOrderDetailActivity extends CtripBaseActivity
        implements CtripHandleDialogFragmentEvent {
    /**
     * Declared in the host layout and looked up in onCreate after setContentView; nearly every
     * action on this screen is delegated to it.
     */
    private HotelOrderDetailFragment orderDetailFragment;
    /**
     * Read from the session in onCreate and may be null, in which case refresh, tracing and finish
     * routing all do nothing.
     */
    private HotelOrderDetailCacheBean cacheBean;
    /**
     * Starts true so the first onResume after creation is not treated as a return from background;
     * set again after each startActivityForResult and cleared at the end of every onResume.
     */
    private boolean returningFromActivity = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is inflated, so the cache bean and its intent flags are already
        // in place when the layout's fragment is created.
        loadCacheFromSession();
        setContentView(R.layout.hotel_orderdetail_host_layout);

        orderDetailFragment = (HotelOrderDetailFragment)
                getSupportFragmentManager().findFragmentById(R.id.hotel_orderdetail_fragment);
    }

    private void loadCacheFromSession() {
        Session session = Session.getSessionInstance();
        cacheBean = (HotelOrderDetailCacheBean) session.getAttribute("key_hotel_order_cache_bean");

        Intent intent = getIntent();
        // With no intent or no cached bean, the bean's payment flags keep whatever values they
        // already hold.
        if (intent == null || cacheBean == null) {
            return;
        }

        // Missing extras default to false; these two flags later pick the route taken in
        // finishCurrentActivity.
        cacheBean.isPreparePaySuccess = intent.getBooleanExtra("prepare_pay_is_sucess", false);
        cacheBean.isAlreadyPay = intent.getBooleanExtra("is_already_pay", false);

        String sourceFromTag = intent.getStringExtra("source_from_tag");
        // Only a non-empty source tag is logged.
        if (!StringUtil.emptyOrNull(sourceFromTag)) {
            SharedUtils.traceLog("o_orderdetail_source_from_tag", sourceFromTag);
        }
    }

    public void refreshOrderDetail() {
        // Does nothing until order info is present; otherwise it updates the page code for
        // analytics, logs the trace, then asks the fragment to redraw.
        if (cacheBean == null || cacheBean.orderInfo == null) {
            return;
        }
        PageCode = cacheBean.getPageCode();
        SharedUtils.refreshPageCode(PageCode);
        traceOrderDetail();
        orderDetailFragment.refreshHotelOrderDetail();
    }

    private void traceOrderDetail() {
        if (cacheBean == null || cacheBean.orderInfo == null) {
            return;
        }

        boolean isHmt = cacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel;
        // Overseas orders and all other data types are logged under different trace keys.
        String traceKey = isHmt ? "o_hotel_oversea_orderdetail_trace"
                : "o_hotel_inland_orderdetail_trace";

        HotelOrderTraceUtil.traceOrderDetail(traceKey, cacheBean, "",false);
    }

    @Override
    public void finishCurrentActivity() {
        // After the base finish, the branch order sets priority: already paid, then prepay
        // success, then SMS entry, then push entry; any other source simply closes.
        super.finishCurrentActivity();
        if (cacheBean == null) {
            return;
        }
        // 根据订单详情的来源决定关闭后返回查询页、首页或订单列表页
        if (cacheBean.isAlreadyPay) {
            backToInquireOrHome();
        } else if (cacheBean.isPreparePaySuccess) {
            // After a successful prepay, the H5 hotel order list is opened instead of returning.
            String url = H5URL.getHybridModleFolderPath() + "myctrip/index.html#orders/hotelorderlist";
            HotelUtils.goToH5Container(this, url);
        } else if (cacheBean.fromPage == HotelDefine.OrderDetailFromPage.SMSPage) { // 如果是通过短信打开订单详情则返回到首页或者订单列表页
            // if user is login out return to home page. else return to orderlist page.
            if (CtripLoginManager.isLoginOut()) {
                goHome(1);
            } else {
                goToOrderListPage();
            }
        } else if (cacheBean.fromPage == HotelDefine.OrderDetailFromPage.PushPage) {
            goToOrderListPage();
        }
    }

    private void backToInquireOrHome() {
        // Entries are weak references, so an activity that has been collected yields null and
        // fails the instanceof check below.
        Stack<WeakReference<Activity>> activityStack = HotelUtil.activityStack;
        if (null == activityStack) {
            return;
        }

        boolean hasInquireActivity = false;
        for (WeakReference<Activity> weakActivity : activityStack) {
            Activity activity = weakActivity.get();
            if (activity instanceof HotelInquireActivity) { //栈中存在查询筛选页
                hasInquireActivity = true;
                break;
            }
        }

        if (hasInquireActivity) { // 栈中存在查询筛选页，直接返回
            Intent intent = new Intent();
            intent.setClass(this, HotelInquireActivity.class);
            // CLEAR_TOP brings back the existing inquiry page and closes the activities stacked
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            goHome(-1);
        }
    }

    private void goToOrderListPage() {
        // Home is started first and the H5 order list after it, so the list sits on top of home.
        goHome(1);
        String url = H5URL.getHybridModleFolderPath() + "myctrip/index.html#orders/hotelorderlist";
        HotelUtils.goToH5Container(this, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // For request 4113 the session flag, when present, wins over the result code: a stored
        // false opens the modify page and true does nothing; without the flag, any result other
        // than RESULT_CANCELED opens it. Example: no flag and RESULT_OK leads to
        // gotoOrderModifyPage.
        if (requestCode == 4113) {
            boolean hasClickBack = resultCode == Activity.RESULT_CANCELED;
            boolean goModifyPage = false;
            if (Session.getSessionInstance().hasAttribute("Hotel_Detail_Simple_Title_Back_Click")) {
                // The flag is removed as it is read, so it affects only this one result.
                Object click = Session.getSessionInstance().removeAttribute("Hotel_Detail_Simple_Title_Back_Click");
                if (!((Boolean)click).booleanValue()) {
                    goModifyPage = true;
                }
            } else {
                if (!hasClickBack) {
                    goModifyPage = true;
                }
            }
            if (goModifyPage) {
                orderDetailFragment.gotoOrderModifyPage();
            }
        } else {
            // Request 200 only counts when it returns data; its actionCode extra picks the
            // fragment action.
            if (requestCode == 200 && data != null) {
                String actionCode = data.getStringExtra("actionCode");
                handleActionCode(actionCode);
            }
        }
        
    }

    /**
     * Checks run in a fixed order and the first match wins, so a code found in selfHelpViewIdMap
     * never reaches later branches; a code matching nothing does nothing.
     */
    private void handleActionCode(String actionCode) {
        // Fetched before dispatch but used only by ReplenishInvoice, which is skipped when the
        // holder is null.
        HotelOrderDetailInvoiceHolder invoiceHolder = orderDetailFragment.getHotelOrderDetailInvoiceHolder();
        if (HotelOrderDetailActionTagManager.selfHelpViewIdMap.containsKey(actionCode)) { // 单击协助我入口
            // The mapped view id becomes a self-help view model, as if that entry had been tapped.
            int viewId = HotelOrderDetailActionTagManager.selfHelpViewIdMap.get(actionCode);
            HotelOrderDetailSelfHelpViewModel selfHelpViewModel = createSelfHelpViewModel(viewId);
            orderDetailFragment.handSelfHelpItemOnClick(selfHelpViewModel);
        } else if (HotelOrderDetailActionTagManager.actionTypeMap.containsKey(actionCode)) { // 单击底部按钮根据Tag展开的协助我气泡列表
            // The mapped action type is wrapped in a new action model and handled like a
            // bubble-list choice.
            int actionType = HotelOrderDetailActionTagManager.actionTypeMap.get(actionCode);
            HotelActionModel actionModel = createActionModel(actionType);
            orderDetailFragment.handleHotelActionModel(actionModel, true);
        } else if ("DelayStay".equals(actionCode)) { // 延迟入住
            orderDetailFragment.delayArriveHotel();
        } else if ("ModifyContact".equals(actionCode)) { // 改联系方式
            orderDetailFragment.modifyContactWay();
        } else if (HotelOrderDetailActionTagManager.getInstance().isExtraItemAction(actionCode)) {
            int extraItemType = HotelOrderDetailActionTagManager.getInstance().getExtraItemType(actionCode);
            showExtraItem(extraItemType);
        } else if ("ResendConfirmInfo".equals(actionCode)) { // 重发确认短信
            orderDetailFragment.gotoResendInfoActivity(6);
        } else if ("ReplenishInvoice".equals(actionCode)) { // 补打发票
            if (invoiceHolder != null) {
                invoiceHolder.replenishInvoice();
            }
        } else if ("CheckInvoice".equals(actionCode)) { // 查看发票
            orderDetailFragment.handleViewInvoice();
        } else if ("ResendConfirmCert".equals(actionCode)) { // 重发凭证单
            orderDetailFragment.gotoResendInfoActivity(16);
        } else if (HotelOrderDetailActionTagManager.getInstance().isUrgeAction(actionCode)) { // 催单
            orderDetailFragment.urgeAction();
        } else if ("ApplyCashback".equals(actionCode)) { // 申请返现
            orderDetailFragment.applyRefund();
        } else if ("ResendEInvoice".equals(actionCode)) { // 重发电子发票
            orderDetailFragment.sendInvoiceToEmailService(cacheBean.invoiceInfo.email);
        } else if ("OnlineSelect".equals(actionCode)) { // 在线选房
            HotelEntranceInformationModel informationModel = cacheBean.orderInfo.selectRoomOnLine;
            orderDetailFragment.selectRoom(informationModel);
        } else if (HotelOrderDetailActionTagManager.getInstance().getUserActionViewIdMap().containsKey(actionCode)) { // 申请入住
            // Codes in the user action map reuse the self-help click handler with a user-action
            // view model.
            Map<String, Integer> applyArriveActionTagMap = HotelOrderDetailActionTagManager.getInstance().getUserActionViewIdMap();
            int viewId = applyArriveActionTagMap.get(actionCode);
            HotelOrderDetailUserActionViewModel viewModel = createUserActionViewModel(viewId);
            orderDetailFragment.handSelfHelpItemOnClick(viewModel);
        } else if ("ShareOrder".equals(actionCode)) { // 分享
            orderDetailFragment.doShare();
        }
    }

    public HotelOrderDetailUserActionViewModel createUserActionViewModel(int viewId) {
        HotelOrderDetailUserActionViewModel viewModel = new HotelOrderDetailUserActionViewModel();
        viewModel.viewId = viewId;
        return viewModel;
    }

    /**
     * Scans the static title list and returns the first entry whose item type matches, or null
     * when none matches.
     */
    public ExtraItemInfoModelViewModel findExtraItemModel(int itemType) {
        ExtraItemInfoModelViewModel dataModel = cacheBean.orderExtraInfo.extraItemInfoModel;
        ExtraItemInfoModelViewModel targetModel = null;
        for (ExtraItemInfoModelViewModel viewModel : ExtraItemInfoModelViewModel.mTitlelist) {
            if (viewModel.mItemType == itemType) {
                targetModel = viewModel;
                break;
            }
        }
        return targetModel;
    }

    /**
     * Does nothing when the type is not in the title list; type 1 shows the suggestion dropdown
     * for the found item, type 3 fetches correction options, and any other found type does
     * nothing.
     */
    public void showExtraItem(int itemType) {
        ExtraItemInfoModelViewModel item = findExtraItemModel(itemType);
        if (item == null) {
            return;
        }
        // 单击Tag色块展开下拉菜单
        if (itemType == 1) {
            orderDetailFragment.showExtraItemSuggest(item);
        } else if (itemType == 3){
            // 改变预定需求
            orderDetailFragment.fetchHotelInfoCorrectionOptionList();
        }
    }

    public HotelActionModel createActionModel(int actionType) {
        HotelActionModel actionModel = new HotelActionModel();
        actionModel.actionType = actionType;
        return actionModel;
    }

    public HotelOrderDetailSelfHelpViewModel createSelfHelpViewModel(int viewId) {
        HotelOrderDetailSelfHelpViewModel model = new HotelOrderDetailSelfHelpViewModel();
        model.viewId = viewId;
        // btnStatus is set only for the pre-purchase container and is true when either pre-book
        // invoice flag is true.
        if (viewId == R.id.container_pre_purchase) {
            model.btnStatus = cacheBean.orderState.isPreBookInvoiceEnable
                    || cacheBean.orderState.isPreBookInvoiceInTime;
        }
        return model;
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Dialog button callbacks are forwarded to the fragment and ignored if it was never found.
        if (orderDetailFragment != null) {
            orderDetailFragment.onPositiveBtnClick(tag);
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (orderDetailFragment != null) {
            orderDetailFragment.onNegtiveBtnClick(tag);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: after startActivityForResult sets the flag, the next resume skips this call and
        // clears it; a later resume from background then calls onBringFromBackGround.
        if (!returningFromActivity) {
            if (orderDetailFragment != null) {
                orderDetailFragment.onBringFromBackGround();
            }
        }
        returningFromActivity = false;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Set after the base call so the coming onResume from this launch skips the background
        // refresh.
        returningFromActivity = true;
    }
}
