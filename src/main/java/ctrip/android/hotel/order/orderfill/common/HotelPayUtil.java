/*
 * Builds and launches hotel payments for order-fill and order-detail screens through
 * CtripPayProxy, using one of two flows. The full-pay flow is startPay: it turns a
 * HotelPaymentInfoViewModel into a Bundle through buildPayBundle and its string helpers, then
 * relays the proxy's outcomes to a PayCallback. The fast-pay flow is submitOrder, startFastPay and
 * bindCardHandler: each hands a JSON pay string stored on a page cache bean to initFastPay.
 * FastPayCallBack then reads the result code and shows a bind-card dialog, notifies a
 * FastPayListener or sends the string again. Four static factories pair a view model or a cache
 * bean with a fragment or an activity, and cacheBeanName decides which bean field holds the pay
 * string. Most methods and every callback first ask ASMUtils for a replacement and delegate to it
 * when one exists.
 */
package ctrip.android.hotel.order.orderfill.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.pagedata.PageCacheBean;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.CardNumSegmentItem;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderDetailPaymentInfoModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderViewModel;
import ctrip.android.hotel.order.orderdetail.detail2.HotelOrderDetailActions;
import ctrip.android.hotel.order.orderfill.sender.HotelPaymentInfoSender;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.pay.business.initpay.IOnPayCallBack;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.pay.bus.model.PayOrderAdditionalDetailInfoModel;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import ctrip.business.pay.bus.model.PayRemindModel;
import ctrip.business.pay.bus.model.PaymentHotelTitleModel;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店支付util类
 * 
 */
public class HotelPayUtil {

    /**
     * Single-bit masks for reading paymentSettingsBitMap when paymentInfo is an
     * OrderDetailPaymentInfoModel. Its integral-guarantee and restrict masks are 0, so testing
     * them always yields false.
     */
    static PaymentBitFlags orderDetailBits;
    /**
     * Masks for every other payment model, each flag shifted one bit along. For example, bitmap 5
     * (binary 101) here means card risk (1) plus real-time pay (4), while under orderDetailBits
     * the same 5 means card risk plus auto apply bill.
     */
    static PaymentBitFlags orderFillBits;
    static {
        // The constructor already gives 1, 2, 4 and 8. Assigning them again keeps the detail
        // layout fixed even if the constructor defaults change.
        orderDetailBits = new PaymentBitFlags();
        orderDetailBits.cardRiskFlag = 1;
        orderDetailBits.realTimePayFlag = 2;
        orderDetailBits.autoApplyBillFlag = 4;
        orderDetailBits.subPayFlag = 8;
        //integralGuaranteeFlag and restrictFlag default is 0 in PaymentBitFlags

        orderFillBits = new PaymentBitFlags();
        // Worked layout: card risk 1, integral guarantee 2, real-time pay 4, auto apply bill 8,
        // restrict 16, sub pay 32.
        orderFillBits.cardRiskFlag = 1 << 0;
        orderFillBits.integralGuaranteeFlag = 1 << 1;
        orderFillBits.realTimePayFlag = 1 << 2;
        orderFillBits.autoApplyBillFlag = 1 << 3;
        orderFillBits.restrictFlag = 1 << 4;
        orderFillBits.subPayFlag = 1 << 5;
    }

    /**
     * Supplies every field of the full-pay bundle and the orderID for each pay trace. It is null
     * when a cache constructor gets a bean of neither known type, and buildPayBundle then returns
     * an empty bundle.
     */
    private HotelPaymentInfoViewModel paymentInfo;
    /**
     * Chooses where the fast-pay string is read. Hotel_Order_Detail reads roomInfoText from a
     * detail bean, and Hotel_Order_Fill reads activityId from a BaseHotelOrderCacheBean.
     */
    private CacheBeanName cacheBeanName;
    private PageCacheBean cacheBean;
    /**
     * Target of every fast-pay commit and of the re-issue in FastPayCallBack, and the source of
     * the fragment manager that showDialog uses.
     */
    private FragmentActivity activity;
    /**
     * Set only by the fragment constructors. It is passed to CtripServerManager.getTargetNow, and
     * startPay uses its activity when the activity field is null.
     */
    private CtripBaseFragment fragment;

    /**
     * Null until setPayResultListener is called. With no listener, 11003 results are dropped, and
     * 11002 results go on to the 11003 re-issue.
     */
    private FastPayListener payResultListener;

    /**
     * Compared by identity in submitOrder, its success handler, bindCardHandler and
     * FastPayCallBack to pick the bean type and field.
     */
    public enum CacheBeanName {
        Hotel_Order_Detail, Hotel_Order_Fill
    }

    /**
     * Receives the outcomes of startPay. The two boolean methods get the proxy's error code, and
     * startPay does not read what they return.
     */
    public interface PayCallback {
        boolean onPayFailed(int microPayCode);

        boolean onPayCancel(int microPayCode);

        /**
         * Both success methods receive an OrderViewModel parsed from the proxy extras. startPay
         * finishes the given activity after the call returns, if that activity is not null.
         */
        void onThirdPaySuccess(Activity activity, OrderViewModel orderViewModel);

        void onThirdPayFail(Activity activity);

        void onThirdPayCancel(Activity activity);

        void onPaySuccess(Activity activity, OrderViewModel orderViewModel);

    }

    /**
     * Notified only from FastPayCallBack and creditMistakeHandler; which method fires depends on
     * the request code and the result code.
     */
    public interface FastPayListener {
        public void onFastPaySuccess();

        public void onFastPayFail();

        public void onFastPayNeedVerify();

        public void onFastPayRetryFail();

        /**
         * Called only from creditMistakeHandler, which then logs c_credit_mistake.
         */
        public void onCreditMistake();// 绑卡对话框中点击“点错了”
    }

    /**
     * activity is captured once here, and getActivity returns null if the fragment is not yet
     * attached.
     */
    private HotelPayUtil(HotelPaymentInfoViewModel paymentInfo, CtripBaseFragment fragment) {
        this.paymentInfo = paymentInfo;
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /**
     * Leaves fragment null. startPay then commits on this activity, and submitOrder passes a null
     * fragment to getTargetNow.
     */
    private HotelPayUtil(HotelPaymentInfoViewModel paymentInfo, FragmentActivity activity) {
        this.paymentInfo = paymentInfo;
        this.activity = activity;
    }

    /**
     * cacheBeanName and cacheBean are set only by the two cache constructors. With the view-model
     * constructors they stay null, so the submit and fast-pay paths find no pay string. The cache
     * constructors take paymentInfo (whose order the pay trace names) from the bean.
     */
    private HotelPayUtil(CacheBeanName cacheBeanName, PageCacheBean cacheBean, CtripBaseFragment fragment) {
        this.cacheBeanName = cacheBeanName;
        this.cacheBean = cacheBean;
        // For a detail bean this call also writes the order ID into its continue-payment model, so
        // creating the helper changes the bean.
        this.paymentInfo = paymentInfoOf(cacheBean);
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /**
     * Same as the fragment variant, but fragment stays null and the given activity is used
     * directly.
     */
    private HotelPayUtil(CacheBeanName cacheBeanName, PageCacheBean cacheBean, FragmentActivity activity) {
        this.cacheBeanName = cacheBeanName;
        this.cacheBean = cacheBean;
        this.paymentInfo = paymentInfoOf(cacheBean);
        this.activity = activity;
    }

    /** The fill bean's payment info, or the detail bean's continue-payment one for its order; else null. */
    private static HotelPaymentInfoViewModel paymentInfoOf(PageCacheBean cacheBean) {
        // Checked first, so a detail bean yields its continue-payment model and never reaches the
        // paymentInfoViewModel branch.
        if (cacheBean instanceof HotelOrderDetailCacheBean) {
            HotelOrderDetailCacheBean detail = (HotelOrderDetailCacheBean) cacheBean;
            // Copies orderInfo.orderID so that order_id in the bundle and each pay trace carry the
            // detail order. continuePayment, its mPayInfoViewModel and orderInfo must all be
            // non-null here.
            detail.continuePayment.mPayInfoViewModel.orderID = detail.orderInfo.orderID;
            return detail.continuePayment.mPayInfoViewModel;
        }
        // Any other PageCacheBean gives null, and so does a null bean, because instanceof on null
        // is false.
        return cacheBean instanceof BaseHotelOrderCacheBean ? ((BaseHotelOrderCacheBean) cacheBean).paymentInfoViewModel : null;
    }

    /**
     * Wraps the activity-only view-model constructor, so cacheBean and cacheBeanName stay null.
     */
    public static HotelPayUtil newForOrderActivity(HotelPaymentInfoViewModel paymentInfo, FragmentActivity activity) {
        // When ASMUtils returns an interface for this key and index 1, the factory returns
        // whatever its accessFunc builds from the same arguments and skips the constructor. The
        // same guard, with its own index, heads most methods below.
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 1) != null) {
            return (HotelPayUtil) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 1).accessFunc(1,
                    new Object[] { paymentInfo, activity }, null);
        }
        return new HotelPayUtil(paymentInfo, activity);
    }

    /**
     * Wraps the fragment view-model constructor. The activity comes from fragment.getActivity() at
     * this moment.
     */
    public static HotelPayUtil newForOrderFragment(HotelPaymentInfoViewModel paymentInfo, CtripBaseFragment fragment) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 2) != null) {
            return (HotelPayUtil) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 2).accessFunc(2,
                    new Object[] { paymentInfo, fragment }, null);
        }
        return new HotelPayUtil(paymentInfo, fragment);
    }

    /**
     * Cache-bean factory for fragments. cacheBeanName must match the bean's real type, because the
     * detail paths cast without a check.
     */
    public static HotelPayUtil newForCacheFragment(CacheBeanName cacheBeanName, PageCacheBean cacheBean,
            CtripBaseFragment fragment) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 3) != null) {
            return (HotelPayUtil) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 3).accessFunc(3,
                    new Object[] { cacheBeanName, cacheBean, fragment }, null);
        }
        return new HotelPayUtil(cacheBeanName, cacheBean, fragment);
    }

    /**
     * Cache-bean factory for activities; fragment stays null.
     */
    public static HotelPayUtil newForCacheActivity(CacheBeanName cacheBeanName, PageCacheBean cacheBean,
            FragmentActivity activity) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 4) != null) {
            return (HotelPayUtil) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 4).accessFunc(4,
                    new Object[] { cacheBeanName, cacheBean, activity }, null);
        }
        return new HotelPayUtil(cacheBeanName, cacheBean, activity);
    }

    /**
     * Holds a single listener: a second call replaces the first, and passing null turns off the
     * listener callbacks.
     */
    public void setPayResultListener(FastPayListener ob) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 5) != null) {
            ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 5).accessFunc(5, new Object[] { ob }, this);
            return;
        }
        this.payResultListener = ob;
    }

    /**
     * Sends the payment-info request for the bean through HotelPaymentInfoSender. On success it
     * reads the bean's pay string and message and either shows the message or starts fast pay with
     * request code 11001.
     */
    public void submitOrder() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 6) != null) {
            ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 6).accessFunc(6, new Object[] {}, this);
            return;
        }
        SenderResultModel senderResult = null;
        // For Hotel_Order_Detail the bean is cast without a check, so it must be a
        // HotelOrderDetailCacheBean. If neither branch matches, senderResult stays null and is still
        // passed to the builder.
        if (cacheBeanName == CacheBeanName.Hotel_Order_Detail) {
            HotelOrderDetailCacheBean detailBean = (HotelOrderDetailCacheBean) cacheBean;
            senderResult = HotelPaymentInfoSender.getInstance()
                    .send(
                            detailBean);
        } else if (cacheBeanName == CacheBeanName.Hotel_Order_Fill && cacheBean instanceof BaseHotelOrderCacheBean) {
            BaseHotelOrderCacheBean orderBean = (BaseHotelOrderCacheBean) cacheBean;
            senderResult = HotelPaymentInfoSender.getInstance()
                    .send(
                            orderBean);
        }
        // The exchange model takes senderResult as it is, whatever the branch above produced.
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult);
        // Shows error info, a progress indicator and a cover while the request runs, with
        // jump-first and cancelable both switched off.
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true)
                .setbIsCancleable(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        // Only bussinessSuccess and bussinessFail act; start and cancel do nothing past their
        // guards.
        exchangeModel.addServerInterface(new BaseServerInterface() {
            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {
                if (ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 1) != null) {
                    ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 1).accessFunc(1,
                            new Object[] { senderResultModel }, this);
                    return;
                }
            }

            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 2) != null) {
                    ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 2).accessFunc(2,
                            new Object[] { tag, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                    return;
                }
                // 发起快速支付
                try {
                    // Both strings start empty. If cacheBeanName is null, or a fill bean is not a
                    // BaseHotelOrderCacheBean, neither branch runs and an empty pay string reaches
                    // the fast-pay call below.
                    String myPayInfoJSonString = "";
                    String activityText = "";
                    if (cacheBeanName == CacheBeanName.Hotel_Order_Detail) {
                        HotelOrderDetailCacheBean detailBean = (HotelOrderDetailCacheBean) cacheBean;
                        // For a detail order the pay string comes from roomInfoText and the
                        // message from pageRemark.
                        myPayInfoJSonString = detailBean.roomInfoText;
                        activityText = detailBean.pageRemark;
                    } else if (cacheBeanName == CacheBeanName.Hotel_Order_Fill
                            && cacheBean instanceof BaseHotelOrderCacheBean) {
                        BaseHotelOrderCacheBean orderBean = (BaseHotelOrderCacheBean) cacheBean;
                        myPayInfoJSonString = orderBean.activityId;
                        activityText = orderBean.activityText;
                    }
                    // The toast is shown only when there is no pay string but there is a message.
                    // For example, pay "" with message "X" shows "X", while pay "" with an empty
                    // message still calls initFastPay with "".
                    if (StringUtil.emptyOrNull(myPayInfoJSonString) && !StringUtil.emptyOrNull(activityText)) {
                        CommonUtil.showMoreToast(activityText);
                    } else {
                        // Request code 11001 is passed both to initFastPay and to FastPayCallBack,
                        // so onResult treats this as the first attempt. The commit uses the
                        // activity field.
                        CtripPayProxy
                                .initFastPay(myPayInfoJSonString, 11001, 1, new FastPayCallBack(11001))
                                .commit(activity);
                        // The trace runs only after a commit that did not throw. An exception
                        // skips it and is printed below.
                        SharedUtils.doPayTrace(paymentInfo.orderID, myPayInfoJSonString);
                    }
                } catch (Exception e) {
                    // Any failure in reading the bean or starting fast pay is printed and
                    // swallowed, so the caller gets no signal.
                    e.printStackTrace();
                }
            }

            @Override
            public void bussinessFail(String arg0, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 3) != null) {
                    ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 3).accessFunc(3,
                            new Object[] { arg0, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0) }, this);
                    return;
                }
                // Shows the server's error text as a toast. responseModel must be non-null here.
                CommonUtil.showToast(responseModel.getErrorInfo());
            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {
                if (ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 4) != null) {
                    ASMUtils.getInterface("d9ac1ecfaccb2a9f518c3abb65f2d380", 4).accessFunc(4,
                            new Object[] { tag, responseModel }, this);
                    return;
                }
            }
        });
        // Starts the request at once. The fragment is null for helpers built from an activity.
        CtripServerManager.getTargetNow(exchangeModel, this.fragment, activity);
    }

    /**
     * Casts activity to CtripBaseActivity and cacheBean to HotelOrderDetailCacheBean without
     * checks. Only a detail-cache helper whose activity is a CtripBaseActivity gets past the
     * casts; other types throw ClassCastException.
     */
    public void performOrderAction(int status) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 7) != null) {
            ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 7).accessFunc(7, new Object[] { status }, this);
            return;
        }
        HotelOrderDetailActions actions = new HotelOrderDetailActions((CtripBaseActivity) activity,
                (HotelOrderDetailCacheBean) cacheBean);
        actions.setStatusAndSend(status);
    }

    /**
     * Rebuilds the pay JSON from a BaseHotelOrderCacheBean and starts fast pay with 11001. For any
     * other bean, or a null bean, it sends an empty string.
     */
    public void startFastPay() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 8) != null) {
            ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 8).accessFunc(8, new Object[] {}, this);
            return;
        }
        String myPayInfoJSonString = "";
        if (cacheBean instanceof BaseHotelOrderCacheBean) {
            BaseHotelOrderCacheBean orderBean = (BaseHotelOrderCacheBean) cacheBean;
            // Stores the JSON back into activityId. Under Hotel_Order_Fill, bindCardHandler and
            // the 11003 re-issue read that field, so they resend this same string.
            orderBean.activityId = buildPayJson(orderBean);
            myPayInfoJSonString = orderBean.activityId;
        }
        // Commit errors and trace errors are printed, not rethrown.
        try {
            CtripPayProxy
                    .initFastPay(myPayInfoJSonString, 11001, 1, new FastPayCallBack(11001))
                    .commit(activity);
            // 支付埋点
            SharedUtils.doPayTrace(paymentInfo.orderID, myPayInfoJSonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the fast-pay JSON from the fill bean: fixed paytype 17 and payee 1, the bitmaps and
     * IDs of paymentInfoViewModel, three flags fixed at false, and an amount that the
     * protocol-payment settings can override.
     */
    private String buildPayJson(BaseHotelOrderCacheBean orderCacheBean) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 9) != null) {
            return (String) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 9).accessFunc(9,
                    new Object[] { orderCacheBean }, this);
        }
        JSONObject ob = new JSONObject();
        try {
            // bustype depends only on roomNum, through OrderRequestBuilder.getBusinessType.
            ob.put("bustype", OrderRequestBuilder.getBusinessType(orderCacheBean.roomNum));
            ob.put("paytype", 17);
            ob.put("payee", 1);
            ob.put("payTypeBitMap", orderCacheBean.paymentInfoViewModel.payTypeBitMap);
            ob.put("subTypeBitMap", orderCacheBean.paymentInfoViewModel.subPayTypeBitMap);

            HotelPaymentInfoViewModel viewModel = orderCacheBean.paymentInfoViewModel;
            ob.put("oid", viewModel.orderID);
            ob.put("requestid", viewModel.requestID);
            ob.put("extno", viewModel.externalNo);
            ob.put("recall", viewModel.recallType);
            ob.put("odesc", "");
            ob.put("isrealtimepay", false);
            ob.put("isneedcardrisk", false);
            ob.put("autoalybil", false);

            if (orderCacheBean.paymentInfoViewModel != null) {
                ob.put("merchantID", orderCacheBean.paymentInfoViewModel.merchantID);
            }

            // Protocol mode is on when a ProtocolPayment exists and either switchOn or canPay is
            // true.
            boolean isProtocol = false;
            ProtocolPayment protocolObj = orderCacheBean.protocolPayment;
            if (protocolObj != null && (protocolObj.switchOn || protocolObj.canPay)) {
                isProtocol = true;
            }
            String oamountKey = "oamount";
            // tinyPrice3 sets currency and oamount only for a positive price. The protocol branch
            // below can replace both, because JSONObject.put overwrites a key. For example,
            // tinyPrice3 at 120 with protocol on and a main price of 300 ends with oamount 300.
            if (orderCacheBean.tinyPrice3 != null && orderCacheBean.tinyPrice3.price.priceValue > 0) {
                ob.put("currency", orderCacheBean.tinyPrice3.currency);
                ob.put(oamountKey, orderCacheBean.tinyPrice3.price.priceValue);
            }

            // In protocol mode payTitle comes from the protocol object. paySubTitle starts from
            // its descriptionText and is stored even when nothing else is appended.
            if (isProtocol) {
                ob.put("payTitle", protocolObj.payTitle);
                StringBuilder builder = new StringBuilder();
                builder.append(protocolObj.descriptionText);
                if (orderCacheBean.paymentInfoViewModel != null
                        && orderCacheBean.paymentInfoViewModel.mainOrderPrice != null) {
                    ob.put("currency", orderCacheBean.paymentInfoViewModel.mainOrderPrice.currency);
                    ob.put(oamountKey, orderCacheBean.paymentInfoViewModel.mainOrderPrice.price.priceValue);
                    // Only protocol type 1 with a positive main price appends the formatted
                    // currency and display price straight after the description, with no
                    // separator.
                    if (protocolObj.type == 1 && orderCacheBean.paymentInfoViewModel.mainOrderPrice.price.priceValue > 0) {
                        String currency = HotelUtil.getFormatCurrency(orderCacheBean.paymentInfoViewModel.mainOrderPrice.currency);
                        String priceValue = orderCacheBean.paymentInfoViewModel.mainOrderPrice.price
                                .getPriceValueForDisplay();
                        builder.append(currency).append(priceValue);
                    }
                }
                ob.put("paySubTitle", builder);
            }

        } catch (JSONException e) {
            // On a JSON error the keys put so far are kept, and their text is still returned.
            e.printStackTrace();
        }
        return ob.toString();
    }

    /**
     * Builds and shows a dialog. Button labels are set only for EXCUTE. Whatever the type or ID,
     * the positive button always runs bindCardHandler and the negative button runs
     * creditMistakeHandler.
     */
    private void showDialog(CtripDialogType dialogType, String mDialogID, String negtiveString, String positiveString,
            String errorMsg, String title, boolean isBackAble, boolean isSpaceAble) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 10) != null) {
            ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 10).accessFunc(10,
                    new Object[] { dialogType, mDialogID, negtiveString, positiveString, errorMsg, title,
                            new Byte(isBackAble ? (byte) 1 : (byte) 0),
                            new Byte(isSpaceAble ? (byte) 1 : (byte) 0) }, this);
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder;
        modelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, mDialogID);
        if (dialogType == CtripDialogType.EXCUTE) {
            modelBuilder.setPostiveText(positiveString).setNegativeText(negtiveString);
        }
        modelBuilder.setDialogContext(errorMsg);
        modelBuilder.setDialogTitle(title).setBackable(isBackAble).setSpaceable(isSpaceAble);
        CtripDialogExchangeModel exchangeModel = modelBuilder.creat();
        CtripDialogCallBackContainer ct = new CtripDialogCallBackContainer();
        ct.positiveClickCallBack = bindCardHandler;//点对了
        ct.negativeClickCallBack = creditMistakeHandler;
        // Without an activity or a support fragment manager the dialog is not shown, and neither
        // handler can run.
        if (activity != null && activity.getSupportFragmentManager() != null) {
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), exchangeModel, ct, null,
                    activity);

        }
    }

    /**
     * Positive button of the bind-card dialog. It resends the current pay string with request code
     * 11002 so that FastPayCallBack applies its post-binding rules.
     */
    public CtripDialogHandleEvent bindCardHandler = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            if (ASMUtils.getInterface("fb55f739977c13fb7fba7cb58ac693de", 1) != null) {
                ASMUtils.getInterface("fb55f739977c13fb7fba7cb58ac693de", 1).accessFunc(1, new Object[] {}, this);
                return;
            }
            //快速绑卡
            String myPayInfoJSonString = "";
            // The detail branch casts without a type check, so under Hotel_Order_Detail the bean
            // must be a HotelOrderDetailCacheBean.
            if (cacheBeanName == CacheBeanName.Hotel_Order_Detail) {
                HotelOrderDetailCacheBean detailBean = (HotelOrderDetailCacheBean) cacheBean;
                myPayInfoJSonString = detailBean.roomInfoText;
            } else if (cacheBeanName == CacheBeanName.Hotel_Order_Fill) {
                if (cacheBean instanceof BaseHotelOrderCacheBean) {
                    BaseHotelOrderCacheBean orderBean = (BaseHotelOrderCacheBean) cacheBean;
                    myPayInfoJSonString = orderBean.activityId;
                }
                // Logged for every Hotel_Order_Fill click, even when the bean is not a
                // BaseHotelOrderCacheBean and the pay string stays empty.
                HotelActionLogUtil.logCode("c_credit_bind");
            }
            try {
                CtripPayProxy
                        .initFastPay(myPayInfoJSonString, 11002, 1, new FastPayCallBack(11002))
                        .commit(activity);
                // Uses paymentInfo.orderID, so paymentInfo must be non-null. Otherwise the
                // exception is caught and printed after the commit.
                SharedUtils.doPayTrace(paymentInfo.orderID, myPayInfoJSonString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Negative button of the bind-card dialog. Without a listener it notifies and logs nothing.
     */
    public CtripDialogHandleEvent creditMistakeHandler = new CtripDialogHandleEvent() {
        @Override
        public void callBack() {
            if (ASMUtils.getInterface("5beab385752f34d07fe65b2e92c1a9dd", 1) != null) {
                ASMUtils.getInterface("5beab385752f34d07fe65b2e92c1a9dd", 1).accessFunc(1, new Object[] {}, this);
                return;
            }
            if (payResultListener != null) {
                payResultListener.onCreditMistake();
                HotelActionLogUtil.logCode("c_credit_mistake");//埋点
            }
        }
    };

    /**
     * 支付设置位图中各选项对应的位
     */
    public static class PaymentBitFlags {
        /**
         * Each field is one mask, read as (bitmap & mask) != 0. A mask of 0 always reads false.
         */
        public int cardRiskFlag;
        public int realTimePayFlag;
        public int autoApplyBillFlag;
        public int subPayFlag;
        public int integralGuaranteeFlag;
        public int restrictFlag;

        /**
         * The defaults match the order-detail layout, with integral guarantee and restrict
         * switched off.
         */
        public PaymentBitFlags() {
            this.cardRiskFlag = 1;
            this.realTimePayFlag = 2;
            this.autoApplyBillFlag = 4;
            this.subPayFlag = 8;
            this.integralGuaranteeFlag = 0;
            this.restrictFlag = 0;
        }
    }

    /**
     * Bound to one initFastPay call. It reads the outer cacheBean, cacheBeanName,
     * payResultListener and activity when the result arrives, not when the call was made.
     */
    private class FastPayCallBack implements IOnPayCallBack {

        // 11001: 快速支付, 11002: 绑卡后支付, 11003: 再次发起快速支付
        private int requestCode;

        /**
         * The code chooses the branch in onResult and is fixed for the life of the callback.
         */
        public FastPayCallBack(int myRequestCode) {
            this.requestCode = myRequestCode;
        }

        /**
         * Parses resultcode from the result JSON, then acts on the request code. 11001 with code 1
         * shows the bind-card dialog. 11003 informs the listener of success (0), failure (1) or
         * needed verification (2) and stops. 11002 with a listener finishes on 0, and on 1 reports
         * a retry failure and stops. Every other path sends the pay string again with 11003.
         */
        public boolean onResult(Activity activity, String resultJson) {
            if (ASMUtils.getInterface("4ca8c0d03df250546755594d75c055aa", 1) != null) {
                return (boolean) ASMUtils.getInterface("4ca8c0d03df250546755594d75c055aa", 1).accessFunc(1,
                        new Object[] { activity, resultJson }, this);
            }
            try {
                // The pay string is re-read from the bean at result time, so any change made since
                // the first call is what the re-issue sends.
                String myPayInfoJSonString = "";
                if (cacheBeanName == CacheBeanName.Hotel_Order_Detail) {
                    HotelOrderDetailCacheBean detailBean = (HotelOrderDetailCacheBean) cacheBean;
                    myPayInfoJSonString = detailBean.roomInfoText;
                } else if (cacheBeanName == CacheBeanName.Hotel_Order_Fill
                        && cacheBean instanceof BaseHotelOrderCacheBean) {
                    BaseHotelOrderCacheBean orderBean = (BaseHotelOrderCacheBean) cacheBean;
                    myPayInfoJSonString = orderBean.activityId;
                }
                // A body that is not JSON, or one without resultcode, throws JSONException. It is
                // caught at the end, nothing is re-issued, and the method returns true.
                JSONObject fastJson = new JSONObject(resultJson);
                String resultcode = fastJson.getString("resultcode");
                int code = Integer.parseInt(resultcode);
                if (11001 == requestCode) {
                    if (code == 0) {
                        // This is the activity the proxy passed in, not the helper's activity
                        // field.
                        activity.finish();
                    } else if (1 == code) {
                        // 需要先绑卡
                        showDialog(CtripDialogType.EXCUTE, "Bind_Card", "点错了", "去绑定",
                                "使用钱包支付功能需要绑定银行卡，\n请问是否现在绑定？", "", false, false);
                        // Returns at once, so the 11001 re-issue is skipped while the dialog is
                        // open.
                        return true;
                    }
                } else {
                    if (11003 == requestCode) {
                        if (payResultListener != null) {
                            if (code == 0) {
                                payResultListener.onFastPaySuccess();
                            } else if (1 == code) {
                                // The error message is toasted only when the key exists and its
                                // value is not empty. The listener is notified either way.
                                if (fastJson.has("errormessage")
                                        && !StringUtil.emptyOrNull(fastJson.getString("errormessage"))) {
                                    CommonUtil.showToast(fastJson.getString("errormessage"));
                                }
                                payResultListener.onFastPayFail();
                            } else if (2 == code) {
                                payResultListener.onFastPayNeedVerify();
                            }
                        }
                        // For 11003 the method ends here whether or not a listener is set, which
                        // limits the chain to one re-issue per result.
                        return true;
                    }
                    if (11002 == requestCode && payResultListener != null) {
                        if (code == 0) {
                            activity.finish();
                        } else if (1 == code) {
                            if (fastJson.has("errormessage")
                                    && !StringUtil.emptyOrNull(fastJson.getString("errormessage"))) {
                                CommonUtil.showToast(fastJson.getString("errormessage"));
                            }
                            payResultListener.onFastPayRetryFail();
                            return true;
                        }
                    }
                }
                try {
                    // Reached for 11001 with any code except 1, and for 11002 with no listener or
                    // a code other than 1. The new commit uses HotelPayUtil.this.activity, not the
                    // activity passed in.
                    CtripPayProxy
                            .initFastPay(myPayInfoJSonString, 11003, 1, new FastPayCallBack(11003))
                            .commit(HotelPayUtil.this.activity);
                    SharedUtils.doPayTrace(paymentInfo.orderID, myPayInfoJSonString);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Every path that reaches the end returns true.
            return true;
        }

    }

    /**
     * Builds the full-pay bundle from paymentInfo, starts CtripPayProxy.initPay and forwards each
     * proxy callback to the given PayCallback, which must be non-null.
     */
    public void startPay(final PayCallback callback) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 11) != null) {
            ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 11).accessFunc(11, new Object[] { callback },
                    this);
            return;
        }

        // If both are available, the activity field wins over fragment.getActivity(). If both are
        // null, commit receives null.
        FragmentActivity act = null;
        if (fragment != null) {
            act = fragment.getActivity();
        }
        if (activity != null) {
            act = activity;
        }
        // Built before the proxy so the same bundle can be committed and traced. A null
        // paymentInfo gives an empty bundle.
        Bundle bundle = buildPayBundle();

        CtripPayProxy proxy = CtripPayProxy.initPay(bundle, new ICtripPayCallBack() {

            @Override
            public void ctripPaySuccess(Activity activity, Bundle extras) {
                if (ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 1) != null) {
                    ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 1).accessFunc(1,
                            new Object[] { activity, extras }, this);
                    return;
                }
                // Both success paths turn the extras into an OrderViewModel first, so the callback
                // gets the order fields; the activity is finished only after the callback returns.
                OrderViewModel orderViewModel = parsePayResult(extras);
                callback.onPaySuccess(activity, orderViewModel);
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public boolean ctripPayFailed(Activity activity, Bundle extras, int errorCode, String errorMessage) {
                if (ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 2) != null) {
                    return (boolean) ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 2).accessFunc(2,
                            new Object[] { activity, extras, new Integer(errorCode), errorMessage }, this);
                }
                callback.onPayFailed(errorCode);
                // Returns false after notifying, whatever onPayFailed returned.
                return false;
            }

            @Override
            public void ctripPayCancel(Activity activity, int errorCode) {
                if (ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 3) != null) {
                    ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 3).accessFunc(3,
                            new Object[] { activity, new Integer(errorCode) }, this);
                    return;
                }
                callback.onPayCancel(errorCode);
            }

            @Override
            public void thirdPaySuccess(Activity activity, Bundle extras) {
                if (ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 4) != null) {
                    ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 4).accessFunc(4,
                            new Object[] { activity, extras }, this);
                    return;
                }
                OrderViewModel orderViewModel = parsePayResult(extras);
                callback.onThirdPaySuccess(activity, orderViewModel);
                if (activity != null) {
                    activity.finish();
                }
            }

            @Override
            public void thirdPayFail(Activity activity, Bundle extras) {
                if (ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 5) != null) {
                    ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 5).accessFunc(5,
                            new Object[] { activity, extras }, this);
                    return;
                }
                callback.onThirdPayFail(activity);
            }

            @Override
            public void thirdPayCancel(Activity activity, Bundle extras) {
                if (ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 6) != null) {
                    ASMUtils.getInterface("79b440413549d85cd80477cf61dba2d9", 6).accessFunc(6,
                            new Object[] { activity, extras }, this);
                    return;
                }
                callback.onThirdPayCancel(activity);
            }
        });
        // The trace serializes the same bundle that was committed. Its paymentInfo.orderID read
        // sits inside this try, so a failure there is printed after the commit has already
        // happened.
        try {
            proxy.commit(act);
            String jsInfo = SharedUtils.bundleToJSONString(bundle);
            SharedUtils.doPayTrace(paymentInfo.orderID, jsInfo);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析支付返回数据
     */
    private OrderViewModel parsePayResult(Bundle bundle) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 12) != null) {
            return (OrderViewModel) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 12).accessFunc(12,
                    new Object[] { bundle }, this);
        }
        OrderViewModel orderViewModel = new OrderViewModel();
        orderViewModel.orderId = bundle.getLong("order_id");
        orderViewModel.externalNo = bundle.getString("order_external_no");
        orderViewModel.billNo = bundle.getString("order_bill_no");
        orderViewModel.businessType = bundle.getInt("order_businesstype");
        orderViewModel.mainAmount = bundle.getLong("order_main_amount");
        orderViewModel.selectPayType = bundle.getInt("select_pay_type");
        orderViewModel.isNeedDelivery = bundle.getInt("is_need_delivery");
        orderViewModel.foreignCardFee = bundle.getLong("foreign_card_fee");
        orderViewModel.giftCardAmount = bundle.getLong("amount_giftcard");
        orderViewModel.walletAmount = bundle.getLong("amount_wallet");
        orderViewModel.isRealTimePay = bundle.getInt("is_realtimepay");
        return orderViewModel;
    }

    /**
     * Order matters here, because later puts overwrite earlier ones. restrict_paytype, recall_type
     * and order_businesstype can each be replaced further down, invoice keys are written twice,
     * and detail models have the integral flag written twice.
     */
    private Bundle buildPayBundle() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 13) != null) {
            return (Bundle) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 13).accessFunc(13,
                    new Object[] {  }, this);
        }
        Bundle bundle = new Bundle();
        if (paymentInfo == null) {
            return bundle;
        }
        // The wildcard flag counts only for business type 302. For example, 302 with
        // isSupportWildCard true gives 1, while 301 with the same flag gives 0.
        boolean isAbortBooking = paymentInfo.isSupportWildCard;
        if (paymentInfo.payBusinessType != 302) {
            isAbortBooking = false;
        }

        bundle.putLong("order_id", paymentInfo.orderID);
        bundle.putInt("order_businesstype", paymentInfo.payBusinessType);
        bundle.putString("order_title", paymentInfo.paymentTitle);
        bundle.putString("order_requestid", paymentInfo.requestID);
        bundle.putInt("is_aboard_booking", isAbortBooking ? 1 : 0);

        // usetype is 2 when a guarantee is needed and 1 otherwise.
        if (paymentInfo.isNeedGurantee) {
            bundle.putInt("usetype", 2);
        } else {
            bundle.putInt("usetype", 1);
        }
        bundle.putString("instruction_creditcard", paymentInfo.guaranteeMessage);
        bundle.putString("order_subtitle", paymentInfo.paymentSubTitle);
        bundle.putString("order_external_no", paymentInfo.externalNo);
        // mainOrderPrice and its price are read without a null check, unlike subOrderPrice below.
        bundle.putLong("order_main_amount", paymentInfo.mainOrderPrice.price.priceValue);
        bundle.putString("order_main_currency", paymentInfo.mainOrderPrice.currency);
        bundle.putString("recall_type", paymentInfo.recallType);

        // The slave currency and amount are sent only for a positive sub-order price.
        if ((paymentInfo.subOrderPrice != null) && (paymentInfo.subOrderPrice.price.priceValue > 0)) {
            bundle.putString("order_slave_currency", paymentInfo.subOrderPrice.currency);
            bundle.putLong("order_slave_amount", paymentInfo.subOrderPrice.price.priceValue);
        }

        bundle.putInt("invoice_isneed", paymentInfo.isNeedInvoice ? 1 : 0);
        if (paymentInfo.invoiceDeliveryFee != null && paymentInfo.isNeedInvoice) {
            bundle.putLong("invoice_deliveryfee", paymentInfo.invoiceDeliveryFee.priceValue);
        }

        PaymentHotelTitleModel mPaymentHotelTitleModel = new PaymentHotelTitleModel();
        mPaymentHotelTitleModel.checkin = paymentInfo.checkin;
        mPaymentHotelTitleModel.checkout = paymentInfo.checkout;
        mPaymentHotelTitleModel.night = paymentInfo.night;
        mPaymentHotelTitleModel.room = paymentInfo.room;
        ArrayList<PaymentHotelTitleModel> paymentHotelTitleModels = new ArrayList<>();
        paymentHotelTitleModels.add(mPaymentHotelTitleModel);
        // The title list is always built but attached only when checkin is not empty.
        if (!StringUtil.isEmpty(paymentInfo.checkin))
            bundle.putSerializable("custom_title", paymentHotelTitleModels);

        bundle.putInt("subpaytype", paymentInfo.subPayType);
        // Replaced by payRestrictEntityModel.payTypeList further down when that model exists.
        bundle.putInt("restrict_paytype", paymentInfo.payTypeBitMap);
        bundle.putInt("is_preauth", paymentInfo.isPreAuthorization ? 1 : 0);
        String lastGuaranteeDay = getLastGuaranteeDay();
        bundle.putString("lastguranteeday", lastGuaranteeDay);

        // Attaches a summary when there is pay text or at least one detail row. payDetailInfoModel
        // must be non-null for this test.
        if (!TextUtils.isEmpty(paymentInfo.payContext) || (!paymentInfo.payDetailInfoModel.detailInfoList.isEmpty())) {
            PayOrderAdditionalInfoModel additionalInfoModel = buildOrderSummary();
            bundle.putSerializable("order_summary", additionalInfoModel);
        }
        // Writes the invoice keys again and adds invoice_include_in_totalprice, which is 1 only
        // when the delivery fee is positive.
        bundle.putInt("invoice_isneed", paymentInfo.isNeedInvoice ? 1 : 0);
        if (paymentInfo.invoiceDeliveryFee != null && paymentInfo.isNeedInvoice) {
            bundle.putLong("invoice_deliveryfee", paymentInfo.invoiceDeliveryFee.priceValue);
            bundle.putInt("invoice_include_in_totalprice",
                    paymentInfo.invoiceDeliveryFee.priceValue > 0 ? 1 : 0);
        }
        bundle.putString("recall_type", paymentInfo.recallType);
        // Always written, as an empty string when there are no card segments.
        bundle.putString("restric_cardnumsegmentlist", getCardNumSegmentText());
        // With restriction data, both pay-type bitmaps and the comma-separated payment-way black
        // and white lists replace the defaults.
        if (paymentInfo.payRestrictEntityModel != null) {
            bundle.putInt("restrict_paytype", paymentInfo.payRestrictEntityModel.payTypeList);
            bundle.putInt("restrict_subpaytype", paymentInfo.payRestrictEntityModel.subTypeList);
            String blackPaywayID = getBlackPaymentWayIds();
            String whitePayWayID = getWhitePaymentWayIds();
            bundle.putString("restric_payway_blacklist", blackPaywayID);
            bundle.putString("restric_payway_whiteList", whitePayWayID);
        }

        // Detail models override business type and recall and take coupon data from
        // couponInfoModel. Other models use mBaseCouponInfoModel and discountIDList. Either way
        // maxActivityCount goes through parseIntOrZero.
        if (paymentInfo instanceof OrderDetailPaymentInfoModel) {
            OrderDetailPaymentInfoModel viewModel = (OrderDetailPaymentInfoModel) paymentInfo;
            bundle.putInt("order_businesstype", viewModel.mBuzTypeEnum);
            bundle = putIntegralGuarantee(bundle, viewModel.mIsIntegralGuarantee);
            bundle.putString("recall_type", viewModel.recall);
            bundle.putString("activity_key", viewModel.couponInfoModel.activityKey);
            bundle.putInt("activity_maxcount", parseIntOrZero(viewModel.couponInfoModel.maxActivityCount));
            bundle.putSerializable("discount_id_list", viewModel.mDiscountIdList);

        } else {
            bundle.putString("activity_key", paymentInfo.mBaseCouponInfoModel.activityKey);
            bundle.putInt("activity_maxcount", parseIntOrZero(paymentInfo.mBaseCouponInfoModel.maxActivityCount));
            bundle.putSerializable("discount_id_list", paymentInfo.discountIDList);
        }

        // The flags are decoded with the layout matching the model. For example, a fill model with
        // bitmap 6 (binary 110) gives integral guarantee (2) and real-time pay (4), with no card
        // risk and no auto apply bill.
        int bitFlag = paymentInfo.paymentSettingsBitMap;
        PaymentBitFlags bits = (paymentInfo instanceof OrderDetailPaymentInfoModel) ? orderDetailBits : orderFillBits;
        // integralGuaranteeFlag is 0 in orderDetailBits, so order-detail models take the value
        // from mIsIntegralGuarantee instead.
        boolean isIntegralGuarantee = (paymentInfo instanceof OrderDetailPaymentInfoModel)
                ? ((OrderDetailPaymentInfoModel) paymentInfo).mIsIntegralGuarantee
                : (bitFlag & bits.integralGuaranteeFlag) != 0;
        bundle.putInt("is_integralgurantee", isIntegralGuarantee ? 1 : 0);
        if (isIntegralGuarantee) {
            bundle.putLong("integral_guranteeamount", paymentInfo.integralGuranteeValue);
        }

        // All three flags use the chosen layout's masks and are sent as 1 or 0.
        boolean isRealTimePay = (bitFlag & bits.realTimePayFlag) != 0;
        boolean isNeedCardRisk = (bitFlag & bits.cardRiskFlag) != 0;
        boolean isAutoCreateApplyBill = (bitFlag & bits.autoApplyBillFlag) != 0;
        bundle.putInt("is_realtimepay", isRealTimePay ? 1 : 0);
        bundle.putInt("is_cardrisk", isNeedCardRisk ? 1 : 0);
        bundle.putInt("is_autoapplybill", isAutoCreateApplyBill ? 1 : 0);

        // Credit pre-guarantee adds a small JSON string with busiScene creditPrepay and
        // instalmentNum "0".
        if (paymentInfo != null && paymentInfo.isCreditPreGuarantee) {
            try {
                JSONObject busObject = new JSONObject();
                busObject.put("busiScene", "creditPrepay");
                busObject.put("instalmentNum", "0");
                bundle.putString("qunar_bus_type", busObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Added even when mInsuranceInfoModel is null.
        bundle.putSerializable("insurance_infos", paymentInfo.mInsuranceInfoModel);

        // 附加扣款时间提醒
        if (paymentInfo.payBusinessType == 302 && paymentInfo.subPayType == 1) {
            // Added only when business type is 302 and subPayType is 1. The text says the hotel
            // collects the room fee and may charge it within days after the order or at check-in.
            PayRemindModel payRemindModel = new PayRemindModel();
            payRemindModel.text = "房费由酒店收取，酒店可能在提交订单后数日内扣款，或在您办理入住时才扣取房费。";
            ArrayList<PayRemindModel> payRemindModels = new ArrayList<>();
            payRemindModels.add(payRemindModel);
            bundle.putSerializable("pay_remind", payRemindModels);
        }
        return bundle;
    }

    /**
     * Parses lastGuranteeDay and reformats it with DateUtil format 6. Any exception, such as a
     * null or unparseable value, is logged and gives an empty string.
     */
    private String getLastGuaranteeDay() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 14) != null) {
            return (String) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 14).accessFunc(14,
                    new Object[] {  }, this);
        }
        String lastGuaranteeDay = "";
        try {
            lastGuaranteeDay = DateUtil.getCalendarStrBySimpleDateFormat(
                    DateUtil.getCalendarByDateTimeStr(paymentInfo.lastGuranteeDay), 6);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return lastGuaranteeDay;
    }

    /**
     * Joins the card segments as wayID-start-end with commas between them. For example, (5, 6222,
     * 6229) and (7, 4000, 4999) give "5-6222-6229,7-4000-4999". cardNumSegmentList must be
     * non-null, and an empty list gives "".
     */
    private String getCardNumSegmentText() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 15) != null) {
            return (String) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 15).accessFunc(15,
                    new Object[] {  }, this);
        }
        int count = paymentInfo.cardNumSegmentList.size();
        if (count <= 0) {
            return "";
        }
        StringBuilder restrictPaymentType = new StringBuilder();
        for (int i = 0; i < count; i++) {
            CardNumSegmentItem mCardNumSegmentItem = paymentInfo.cardNumSegmentList.get(i);
            restrictPaymentType.append(String.format("%s-%s-%s", mCardNumSegmentItem.paymentWayID, mCardNumSegmentItem.startNumber,
                            mCardNumSegmentItem.endNumber));
            if (i != count - 1) {
                restrictPaymentType.append(",");
            }
        }
        return restrictPaymentType.toString();
    }

    /**
     * Appends each ID followed by a comma, then drops the final comma. IDs 3 and 9 give "3,9", and
     * an empty list gives "".
     */
    private String getBlackPaymentWayIds() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 16) != null) {
            return (String) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 16).accessFunc(16,
                    new Object[] {  }, this);
        }
        StringBuffer blackPaywayIDs = new StringBuffer();
        for (PaymentWayItem item : paymentInfo.payRestrictEntityModel.blackPaymentWayIDList) {
            blackPaywayIDs.append(item.paymentWayID).append(",");
        }

        if (blackPaywayIDs.length() >= 1) {
            blackPaywayIDs.deleteCharAt(blackPaywayIDs.length() - 1);
        }

        return blackPaywayIDs.toString();
    }

    /**
     * Same joining as the black list. For example, IDs 2, 4 and 8 give "2,4,8".
     */
    private String getWhitePaymentWayIds() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 17) != null) {
            return (String) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 17).accessFunc(17,
                    new Object[] {  }, this);
        }
        StringBuffer whitePaywayIDs = new StringBuffer();
        for (PaymentWayItem item : paymentInfo.payRestrictEntityModel.whitePaymentWayIDList) {
            whitePaywayIDs.append(item.paymentWayID).append(",");
        }
        if (whitePaywayIDs.length() >= 1) {
            whitePaywayIDs.deleteCharAt(whitePaywayIDs.length() - 1);
        }
        return whitePaywayIDs.toString();
    }

    /**
     * Null, empty, non-numeric or out-of-range text all give 0. "12" gives 12, but " 12" gives 0
     * because Integer.valueOf does not trim spaces.
     */
    private int parseIntOrZero(String resultNumber) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 18) != null) {
            return (int) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 18).accessFunc(18,
                    new Object[] { resultNumber }, this);
        }
        int value = 0;
        if (!StringUtil.emptyOrNull(resultNumber)) {
            try {
                value = Integer.valueOf(resultNumber);
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * Writes is_integralgurantee as 1 or 0 and, only when it is true, the guarantee amount. It
     * returns the same bundle it was given.
     */
    private Bundle putIntegralGuarantee(Bundle bundle, boolean isGuarantee) {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 19) != null) {
            return (Bundle) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 19).accessFunc(19,
                    new Object[] { bundle, new Byte(isGuarantee ? (byte) 1 : (byte) 0) }, this);
        }
        boolean isIntegralGuarantee = isGuarantee;
        bundle.putInt("is_integralgurantee", isIntegralGuarantee ? 1 : 0);
        if (isIntegralGuarantee) {
            bundle.putLong("integral_guranteeamount", paymentInfo.integralGuranteeValue);
        }
        return bundle;
    }

    /**
     * Converts the hotel pay description and detail rows into the pay module's summary model. A
     * row with sub-rows keeps only its name plus the sub-list, a row without sub-rows keeps name
     * and value, and null rows or sub-rows are skipped.
     */
    private PayOrderAdditionalInfoModel buildOrderSummary() {
        if (ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 20) != null) {
            return (PayOrderAdditionalInfoModel) ASMUtils.getInterface("b4e5a55fadd1691f4e749f432c3d34ab", 20).accessFunc(
                    20, new Object[] {  }, this);
        }
        PayOrderAdditionalInfoModel additionalInfoModel = new PayOrderAdditionalInfoModel();
        if (!TextUtils.isEmpty(paymentInfo.payContext)) {
            SpannableString spannable = new SpannableString(paymentInfo.payContext);
            additionalInfoModel.setDectriptionContent(spannable);
        }
        // Makes sure the list starts empty, whether the new model arrives with a list or without
        // one.
        if (additionalInfoModel.detailInfoList == null) {
            additionalInfoModel.detailInfoList = new ArrayList<PayOrderAdditionalDetailInfoModel>();
        } else {
            additionalInfoModel.detailInfoList.clear();
        }
        if (paymentInfo.payDetailInfoModel != null && !paymentInfo.payDetailInfoModel.detailInfoList.isEmpty()) {

            for (HotelOrderAdditionalDetailInfoModel hotelModel : paymentInfo.payDetailInfoModel.detailInfoList) {
                PayOrderAdditionalDetailInfoModel detailinfo = new PayOrderAdditionalDetailInfoModel();
                if (detailinfo.subDetailInfoList == null) {
                    detailinfo.subDetailInfoList = new ArrayList<PayOrderAdditionalDetailInfoModel>();
                } else {
                    detailinfo.subDetailInfoList.clear();
                }
                // A null row goes to the else branch, where it is skipped. A non-null row must
                // have a non-null detailInfoList.
                if (hotelModel != null && !hotelModel.detailInfoList.isEmpty()) {
                    for (HotelOrderAdditionalDetailInfoModel subhotelModel : hotelModel.detailInfoList) {
                        PayOrderAdditionalDetailInfoModel subDetailInfo = new PayOrderAdditionalDetailInfoModel();
                        if (subhotelModel != null) {
                            subDetailInfo.name = subhotelModel.name;
                            subDetailInfo.value = subhotelModel.value;
                            detailinfo.subDetailInfoList.add(subDetailInfo);
                        }
                    }
                    // If every sub-row is null, the parent is still added, with its name and an
                    // empty sub-list.
                    if (hotelModel != null) {
                        detailinfo.name = hotelModel.name;
                        additionalInfoModel.detailInfoList.add(detailinfo);

                    }

                } else {
                    if (hotelModel != null) {
                        detailinfo.name = hotelModel.name;
                        detailinfo.value = hotelModel.value;
                        additionalInfoModel.detailInfoList.add(detailinfo);
                    }

                }
            }
        }

        // For example, row "Room" with sub-rows (Night 1, 300) and (Night 2, 300), plus row "Tax"
        // valued 20, become one parent with two children and one leaf row.
        return additionalInfoModel;
    }
}
