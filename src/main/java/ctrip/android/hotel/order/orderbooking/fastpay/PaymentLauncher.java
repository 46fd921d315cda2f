/*
 * Starts a payment for an order by turning a PaymentInfoViewModel into a Bundle of string keys and
 * handing that Bundle to CtripPayProxy.initPay together with a callback. A PaymentContext carries
 * the activity, the view model and a PaymentCallback, and the private helpers read all their state
 * from it. startPay is the public entry: it calls buildPayBundle, which calls the string and
 * summary builders, then records the Bundle as JSON through SharedUtils.doPayTrace before
 * committing the payment. Two static PaymentFlags tables give the bit masks used to decode
 * paymentSettingsBitMap; which one applies depends on isContinuePayBusinessType. The anonymous
 * ICtripPayCallBack relays each payment outcome to the context's PaymentCallback.
 */
package ctrip.android.hotel.order.orderbooking.fastpay;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.CardNumSegmentItem;
import ctrip.android.hotel.model.model.PaymentWayItem;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PaymentInfoViewModel;
import ctrip.business.pay.bus.CtripPayProxy;
import ctrip.business.pay.bus.initpay.ICtripPayCallBack;
import ctrip.business.pay.bus.model.PayOrderAdditionalDetailInfoModel;
import ctrip.business.pay.bus.model.PayOrderAdditionalInfoModel;
import ctrip.business.pay.bus.model.PaymentHotelTitleModel;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentLauncher extends BaseDialogHelper {

    /**
     * Shared by every helper. Its paymentInfo must be non-null for all of them except
     * buildPayBundle, which checks for null itself.
     */
    private final PaymentContext context;

    /**
     * Static and public-field objects, so both tables are shared by every PaymentLauncher, and a
     * change to a field affects all later payments.
     */
    static PaymentFlags continuePayFlags = new PaymentFlags();
    static PaymentFlags normalPayFlags = new PaymentFlags();

    static {
        // Continue-pay layout: bit 1 is card risk, 2 is real-time pay and 4 is auto-apply bill.
        // integralGuarantee keeps its default 0, so that flag never tests true. For example, a
        // bitmap of 6 gives realtimePay and autoApplyBill.
        continuePayFlags.cardRisk = 1;
        continuePayFlags.realtimePay = 2;
        continuePayFlags.autoApplyBill = 4;
        continuePayFlags.reservedFlagD = 8;

        // Normal layout: integralGuarantee takes bit 2, and realtimePay and autoApplyBill move up
        // to 4 and 8. For example, a bitmap of 6 here gives integralGuarantee and realtimePay but
        // not autoApplyBill.
        normalPayFlags.cardRisk = 1;
        normalPayFlags.integralGuarantee = 2;
        normalPayFlags.realtimePay = 4;
        normalPayFlags.autoApplyBill = 8;
        normalPayFlags.reservedFlagF = 16;
        normalPayFlags.reservedFlagD = 32;
    }

    /**
     * The context is not checked for null, and every later call dereferences it.
     */
    public PaymentLauncher(PaymentContext paymentContext) {
        context = paymentContext;
    }

    /**
     * Each outcome method first checks the ASMUtils handler for its own index, 1 to 6, and then
     * forwards to context.callback only when a callback was supplied, so a null callback silently
     * drops the outcome.
     */
    private final ICtripPayCallBack payCallback = new ICtripPayCallBack() {
        public void ctripPaySuccess(Activity paramActivity, Bundle paramBundle) {
            if (ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 1) != null) {
                ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 1).accessFunc(1, new Object[]{paramActivity, paramBundle}, this);
                return;
            }
            if (context.callback != null)
                context.callback.onPaySuccess(paramActivity);
        }

        // Returns false whatever onPayFailed returns. The error code is passed on and the message
        // string is not.
        public boolean ctripPayFailed(Activity paramActivity, Bundle paramBundle, int paramInt, String paramString) {
            if (ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 2) != null) {
                // accessFunc returns an Object, which is cast to Boolean and unboxed for the
                // boolean return.
                return (Boolean) ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 2).accessFunc(2, new Object[]{paramActivity, paramBundle, new Integer(paramInt), paramString}, this);
            }
            boolean bool = false;
            if (context.callback != null)
                context.callback.onPayFailed(paramInt);
            return bool;
        }

        // onPayCancel's boolean result is discarded here.
        public void ctripPayCancel(Activity paramActivity, int paramInt) {
            if (ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 3) != null) {
                ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 3).accessFunc(3, new Object[]{paramActivity, new Integer(paramInt)}, this);
                return;
            }
            if (context.callback != null)
                context.callback.onPayCancel(paramInt);
        }

        // The three third-party outcomes reach separate callback methods, which receive only the
        // activity and not the Bundle.
        public void thirdPaySuccess(Activity paramActivity, Bundle paramBundle) {
            if (ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 4) != null) {
                ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 4).accessFunc(4, new Object[]{paramActivity, paramBundle}, this);
                return;
            }
            if (context.callback != null)
                context.callback.onThirdPaySuccess(paramActivity);
        }

        public void thirdPayFail(Activity paramActivity, Bundle paramBundle) {
            if (ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 5) != null) {
                ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 5).accessFunc(5, new Object[]{paramActivity, paramBundle}, this);
                return;
            }
            if (context.callback != null)
                context.callback.onThirdPayFail(paramActivity);
        }

        public void thirdPayCancel(Activity paramActivity, Bundle paramBundle) {
            if (ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 6) != null) {
                ASMUtils.getInterface("1c2ce92258f77191530c0fe8fc3cd672", 6).accessFunc(6, new Object[]{paramActivity, paramBundle}, this);
                return;
            }
            if (context.callback != null)
                context.callback.onThirdPayCancel(paramActivity);
        }
    };

    /**
     * Builds the Bundle, records it, then starts payment. Any exception in these steps is printed
     * and swallowed, so the caller gets no error and no callback fires.
     */
    public void startPay() {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 1) != null) {
            ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 1).accessFunc(1, new Object[0], this);
            return;
        }
        try {
            Bundle localBundle = buildPayBundle();

            String bundleStr = SharedUtils.bundleToJSONString(localBundle);
            // paymentInfo must be non-null here. A null value throws at orderID, the catch below
            // takes it, and initPay is never reached.
            SharedUtils.doPayTrace(context.paymentInfo.orderID, bundleStr);

            // initPay pairs the Bundle with payCallback, and commit then starts the flow from the
            // context's activity.
            CtripPayProxy.initPay(localBundle, payCallback).commit(context.activity);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Later puts replace earlier values under the same key. recall_type is written up to three
     * times with the same value, restrict_paytype is replaced when a restriction model exists, and
     * is_integralgurantee is rewritten by the mask check further down.
     */
    private Bundle buildPayBundle() {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 2) != null) {
            return (Bundle) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 2).accessFunc(2, new Object[0], this);
        }

        Bundle localBundle = new Bundle();
        PaymentInfoViewModel paymentInfoViewModel =context.paymentInfo;

        // With no view model the payment gets an empty Bundle.
        if (paymentInfoViewModel == null) {
            return localBundle;
        }

        boolean isUnionPayFirst = false;
        // Set only when both conditions hold. The result goes out as is_aboard_booking with the
        // value 1 or 0.
        if ((paymentInfoViewModel.isSupportWildCard) && (paymentInfoViewModel.businessType == 302)) {
            isUnionPayFirst = true;
        }

        localBundle.putLong("order_id", paymentInfoViewModel.orderID);

        localBundle.putInt("order_businesstype", paymentInfoViewModel.businessType);

        localBundle.putString("order_title", paymentInfoViewModel.paymentTitle);

        localBundle.putString("order_requestid", paymentInfoViewModel.requestID);

        localBundle.putInt("is_aboard_booking", isUnionPayFirst ? 1 : 0);

        // 2 when a guarantee is needed, otherwise 1.
        localBundle.putInt("usetype", paymentInfoViewModel.isNeedGuarantee ? 2 : 1);
        localBundle.putString("instruction_creditcard", paymentInfoViewModel.guaranteeMessage);

        localBundle.putString("order_subtitle", paymentInfoViewModel.paymentSubTitle);

        localBundle.putString("order_external_no", paymentInfoViewModel.externalNo);

        // If either the price wrapper or its price is null, both main-amount keys are left out of
        // the Bundle.
        if ((paymentInfoViewModel.mainOrderPrice != null) && (paymentInfoViewModel.mainOrderPrice.price != null)) {
            localBundle.putLong("order_main_amount", paymentInfoViewModel.mainOrderPrice.price.priceValue);
            localBundle.putString("order_main_currency", paymentInfoViewModel.mainOrderPrice.currency);
        }

        localBundle.putString("recall_type", paymentInfoViewModel.recallType);
        // Only a positive slave amount is sent. A value of 0 or less omits both slave keys.
        if ((paymentInfoViewModel.subOrderPrice != null) && (paymentInfoViewModel.subOrderPrice.price != null) && (paymentInfoViewModel.subOrderPrice.price.priceValue > 0L)) {
            localBundle.putString("order_slave_currency", paymentInfoViewModel.subOrderPrice.currency);
            localBundle.putLong("order_slave_amount", paymentInfoViewModel.subOrderPrice.price.priceValue);
        }

        localBundle.putInt("invoice_isneed", paymentInfoViewModel.isNeedInvoice ? 1 : 0);

        // Requires both a needed invoice and a non-null fee. For example, a fee of 0 sends
        // invoice_deliveryfee 0 and invoice_include_in_totalprice 0, while a fee of 500 sends 500
        // and 1.
        if ((paymentInfoViewModel.invoiceDeliveryFee != null) && (paymentInfoViewModel.isNeedInvoice)) {
            localBundle.putLong("invoice_deliveryfee", paymentInfoViewModel.invoiceDeliveryFee.priceValue);
            localBundle.putInt("invoice_include_in_totalprice", paymentInfoViewModel.invoiceDeliveryFee.priceValue > 0L ? 1 : 0);
        }

        // The title model is always filled, wrapped in a one-element ArrayList so it can go in as
        // a Serializable, and stored only when a check-in date is present.
        PaymentHotelTitleModel paymentHotelTitleModel = new PaymentHotelTitleModel();
        paymentHotelTitleModel.checkin = paymentInfoViewModel.checkInDate;
        paymentHotelTitleModel.checkout = paymentInfoViewModel.checkOutDate;
        paymentHotelTitleModel.night = paymentInfoViewModel.checkInDays;
        paymentHotelTitleModel.room = paymentInfoViewModel.roomQuantity;
        ArrayList<Object> localArrayList = new ArrayList<Object>();
        localArrayList.add(paymentHotelTitleModel);
        if (!StringUtil.isEmpty(paymentInfoViewModel.checkInDate)) {
            localBundle.putSerializable("custom_title", localArrayList);
        }

        localBundle.putInt("subpaytype", paymentInfoViewModel.subPayType);

        localBundle.putInt("restrict_paytype", paymentInfoViewModel.payTypeBitMap);

        localBundle.putInt("is_preauth", paymentInfoViewModel.isPreAuthorization ? 1 : 0);

        // An unparsable or missing date comes through as an empty string.
        localBundle.putString("lastguranteeday", getLastGuaranteeDay());

        // If payContext is empty, the right-hand test runs and needs payDetailInfoModel and its
        // list to be non-null.
        if ((!TextUtils.isEmpty(paymentInfoViewModel.payContext)) || (!paymentInfoViewModel.payDetailInfoModel.detailInfoList.isEmpty())) {
            localBundle.putSerializable("order_summary", buildOrderSummary());
        }

        localBundle.putString("recall_type", paymentInfoViewModel.recallType);

        localBundle.putString("restric_cardnumsegmentlist", getCardNumSegments());

        // When present, the restriction model replaces restrict_paytype written above and adds the
        // black and white payment-way lists.
        if (paymentInfoViewModel.payRestrictEntityModel != null) {
            localBundle.putInt("restrict_paytype", paymentInfoViewModel.payRestrictEntityModel.payTypeList);
            localBundle.putInt("restrict_subpaytype", paymentInfoViewModel.payRestrictEntityModel.subTypeList);
            String blacklist = getBlackPaymentWayIds();
            String whitelist = getWhitePaymentWayIds();

            localBundle.putString("restric_payway_blacklist", blacklist);
            localBundle.putString("restric_payway_whiteList", whitelist);
        }

        // Both branches read mBaseCouponInfoModel without a null check, so it must be set. The
        // continue-pay branch also calls putIntegralGuarantee first.
        if (paymentInfoViewModel.isContinuePayBusinessType()) {
            localBundle = putIntegralGuarantee(localBundle, paymentInfoViewModel.isIntegralGuarantee);

            localBundle.putString("recall_type", paymentInfoViewModel.recallType);

            localBundle.putString("activity_key", paymentInfoViewModel.mBaseCouponInfoModel.activityKey);
            // A missing or non-numeric count is sent as 0.
            localBundle.putInt("activity_maxcount", parseIntSafely(paymentInfoViewModel.mBaseCouponInfoModel.maxActivityCount));
        } else {
            localBundle.putString("activity_key", paymentInfoViewModel.mBaseCouponInfoModel.activityKey);

            localBundle.putInt("activity_maxcount", parseIntSafely(paymentInfoViewModel.mBaseCouponInfoModel.maxActivityCount));
        }

        int paymentSettingsBitMap = paymentInfoViewModel.paymentSettingsBitMap;

        // Picks the bit layout that matches the order type. The same paymentSettingsBitMap means
        // different flags under each table.
        PaymentFlags paymentFlags = paymentInfoViewModel.isContinuePayBusinessType() ? continuePayFlags : normalPayFlags;

        // For continue-pay orders the mask is 0, so this writes 0 over putIntegralGuarantee's
        // value and adds no amount. For normal orders, a bitmap with bit 2 set writes 1 along with
        // integralGuaranteeValue.
        boolean integralGuarantee = ((paymentFlags.integralGuarantee & paymentSettingsBitMap) != 0);
        localBundle.putInt("is_integralgurantee", integralGuarantee ? 1 : 0);

        if (integralGuarantee) {
            localBundle.putLong("integral_guranteeamount", paymentInfoViewModel.integralGuaranteeValue);
        }

        // For example, a normal-order bitmap of 13 (1+4+8) gives is_realtimepay 1, is_cardrisk 1,
        // is_autoapplybill 1 and is_integralgurantee 0.
        boolean realtimePay = ((paymentFlags.realtimePay & paymentSettingsBitMap) != 0);
        localBundle.putInt("is_realtimepay", realtimePay ? 1 : 0);

        boolean cardRisk = ((paymentFlags.cardRisk & paymentSettingsBitMap) != 0);
        localBundle.putInt("is_cardrisk", cardRisk ? 1 : 0);

        boolean autoApplyBill = ((paymentFlags.autoApplyBill & paymentSettingsBitMap) != 0);
        localBundle.putInt("is_autoapplybill", autoApplyBill ? 1 : 0);

        //组装信用预付参数
        if ((paymentInfoViewModel != null) && (paymentInfoViewModel.isCreditPreGuarantee)) {
            // Credit-prepay orders get a JSON string with busiScene creditPrepay and instalmentNum
            // "0", the latter stored as text rather than a number.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("busiScene", "creditPrepay");
                jsonObject.put("instalmentNum", "0");

                localBundle.putString("qunar_bus_type", jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //组装保险
        localBundle.putSerializable("insurance_infos", paymentInfoViewModel.mInsuranceInfoModel);

        if (paymentInfoViewModel != null) {
            // The discount ID list is stored as given, without copying or checking it.
            localBundle.putSerializable("discount_id_list", paymentInfoViewModel.discountIDList);
        }
        return localBundle;
    }

    /**
     * Parses the stored date-time string and formats it with DateUtil's format 6. Any failure,
     * including a null input, is logged and yields an empty string.
     */
    private String getLastGuaranteeDay() {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 3) != null) {
            return (String) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 3).accessFunc(3, new Object[0], this);
        }

        String lastGuaranteeDay = "";
        try {
            Calendar localCalendar = DateUtil.getCalendarByDateTimeStr(context.paymentInfo.lastGuaranteeDay);
            lastGuaranteeDay = DateUtil.getCalendarStrBySimpleDateFormat(localCalendar, 6);
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }

        return lastGuaranteeDay;
    }

    /**
     * Joins the card number segments as "id-start-end" entries separated by commas. For example,
     * items (10,1,5) and (11,6,9) give "10-1-5,11-6-9", and an empty list gives "". The list
     * itself must be non-null.
     */
    private String getCardNumSegments() {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 4) != null) {
            return (String) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 4).accessFunc(4, new Object[0], this);
        }

        String cardInfo = "";
        int cardSegmentSize = context.paymentInfo.cardNumSegmentList.size();

        if (cardSegmentSize <= 0) {
            cardInfo = "";
            return cardInfo;
        }

        StringBuilder cardSetInfo = new StringBuilder();
        for (int i = 0; i < cardSegmentSize; ++i) {
            CardNumSegmentItem cardNumSegmentItem = context.paymentInfo.cardNumSegmentList.get(i);
            cardSetInfo.append(String.format("%s-%s-%s", new Object[]{cardNumSegmentItem.paymentWayID, cardNumSegmentItem.startNumber, cardNumSegmentItem.endNumber}));

            // A comma goes after every entry except the last, so the string never ends with a
            // comma.
            if (i != cardSegmentSize -1) {
                cardSetInfo.append(",");
            }
        }
        cardInfo = cardSetInfo.toString();
        return cardInfo;
    }

    /**
     * Called only when payRestrictEntityModel exists, but its black list must also be non-null.
     * The method appends "id," for each item and then drops the final comma, so IDs 3 and 7 give
     * "3,7" and an empty list gives "".
     */
    private String getBlackPaymentWayIds() {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 5) != null) {
            return (String) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 5).accessFunc(5, new Object[0], this);
        }

        StringBuffer btmpurlack_blackIds = new StringBuffer();
        ArrayList<PaymentWayItem> localarr_blackPaymentWayIDList2 = context.paymentInfo.payRestrictEntityModel.blackPaymentWayIDList;
        for (PaymentWayItem localPaymentWayItem2 : localarr_blackPaymentWayIDList2) {
            btmpurlack_blackIds.append(localPaymentWayItem2.paymentWayID);
            btmpurlack_blackIds.append(",");
        }

        // The length check keeps deleteCharAt from running on an empty buffer.
        if (btmpurlack_blackIds.length() >= 1) {
            btmpurlack_blackIds.deleteCharAt(btmpurlack_blackIds.length() - 1);
        }

        String str = btmpurlack_blackIds.toString();
        return str;
    }

    /**
     * Same join as the black list, applied to whitePaymentWayIDList, which must be non-null.
     */
    private String getWhitePaymentWayIds() {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 6) != null) {
            return (String) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 6).accessFunc(6, new Object[0], this);
        }

        StringBuffer btmpurlack_whiteids = new StringBuffer();

        ArrayList<PaymentWayItem> localarr_whitePaymentWayIDList2 = context.paymentInfo.payRestrictEntityModel.whitePaymentWayIDList;

        for (PaymentWayItem whitePaymentWay : localarr_whitePaymentWayIDList2) {
            btmpurlack_whiteids.append(whitePaymentWay.paymentWayID);
            btmpurlack_whiteids.append(",");
        }

        if (btmpurlack_whiteids.length() >= 1) {
            btmpurlack_whiteids.deleteCharAt(btmpurlack_whiteids.length() - 1);
        }

        String str = btmpurlack_whiteids.toString();
        return str;
    }

    /**
     * Turns a numeric string into an int, defaulting to 0. Null or empty input returns 0, "12"
     * returns 12, and "abc" or an out-of-range value like "99999999999" throws
     * NumberFormatException, which is caught and leaves 0.
     */
    private int parseIntSafely(String intStr) {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 7) != null) {
            return (Integer) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 7).accessFunc(7, new Object[]{intStr}, this);
        }

        int result = 0;
        if (!StringUtil.emptyOrNull(intStr)) {
            try {
                result = Integer.valueOf(intStr).intValue();
            } catch (Exception exception) {
            }
        }

        return result;
    }

    /**
     * Changes the Bundle passed in and returns that same Bundle. The guarantee amount is added
     * only when the flag is true.
     */
    private Bundle putIntegralGuarantee(Bundle bundle, boolean isIntegralGuarantee) {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 8) != null) {
            // The boolean travels to the handler as a Byte of 1 or 0.
            return (Bundle) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 8).accessFunc(8, new Object[]{bundle, new Byte(isIntegralGuarantee ? (byte) 1 : (byte) 0)}, this);
        }

        bundle.putInt("is_integralgurantee", isIntegralGuarantee ? 1 : 0);
        if (isIntegralGuarantee) {
            bundle.putLong("integral_guranteeamount", context.paymentInfo.integralGuaranteeValue);
        }

        return bundle;
    }

    /**
     * Copies the pay context text and a detail tree, at most two levels deep, into the pay SDK's
     * summary model. Null entries at either level are skipped, and any deeper nesting is dropped.
     */
    private PayOrderAdditionalInfoModel buildOrderSummary() {
        if (ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 9) != null) {
            return (PayOrderAdditionalInfoModel) ASMUtils.getInterface("03a9fcbaff9b8f7d81328cab86d1f603", 9).accessFunc(9, new Object[0], this);
        }

        PayOrderAdditionalInfoModel payOrderAdditionalInfoModel = new PayOrderAdditionalInfoModel();

        if (!TextUtils.isEmpty(context.paymentInfo.payContext)) {
            SpannableString spannableString = new SpannableString(context.paymentInfo.payContext);
            payOrderAdditionalInfoModel.setDectriptionContent(spannableString);
        }

        // The model is new, so this makes sure detailInfoList exists and starts empty before items
        // are added.
        List<PayOrderAdditionalDetailInfoModel> detailInfoModelList = payOrderAdditionalInfoModel.detailInfoList;
        if (detailInfoModelList == null) {
            payOrderAdditionalInfoModel.detailInfoList = new ArrayList<PayOrderAdditionalDetailInfoModel>();
        } else {
            payOrderAdditionalInfoModel.detailInfoList.clear();
        }

        // Unlike the caller's check, this one tolerates a null payDetailInfoModel. Its
        // detailInfoList must still be non-null.
        if ((context.paymentInfo.payDetailInfoModel != null) && (!context.paymentInfo.payDetailInfoModel.detailInfoList.isEmpty())) {
            List<HotelOrderAdditionalDetailInfoModel> detailInfoModels = context.paymentInfo.payDetailInfoModel.detailInfoList;
            for (HotelOrderAdditionalDetailInfoModel hotelOrderAdditionalDetailInfoModel : detailInfoModels) {
                PayOrderAdditionalDetailInfoModel payOrderAdditionalDetailInfoModel = new PayOrderAdditionalDetailInfoModel();

                List<PayOrderAdditionalDetailInfoModel> subDetailInfoList = payOrderAdditionalDetailInfoModel.subDetailInfoList;
                if (subDetailInfoList == null) {
                    payOrderAdditionalDetailInfoModel.subDetailInfoList = new ArrayList<PayOrderAdditionalDetailInfoModel>();
                } else {
                    subDetailInfoList.clear();
                }

                // Each item's own detailInfoList must be non-null for isEmpty. An item with
                // children follows this branch, and one without children takes the else branch.
                if ((hotelOrderAdditionalDetailInfoModel != null) && (!hotelOrderAdditionalDetailInfoModel.detailInfoList.isEmpty())) {

                    List<HotelOrderAdditionalDetailInfoModel> subDetailInfoList1 = hotelOrderAdditionalDetailInfoModel.detailInfoList;

                    for (HotelOrderAdditionalDetailInfoModel subHotelOrderAdditionalDetailInfoModel : subDetailInfoList1) {
                        PayOrderAdditionalDetailInfoModel subPayOrderAdditionalDetailInfoModel = new PayOrderAdditionalDetailInfoModel();

                        if (subHotelOrderAdditionalDetailInfoModel != null) {
                            subPayOrderAdditionalDetailInfoModel.name = subHotelOrderAdditionalDetailInfoModel.name;
                            subPayOrderAdditionalDetailInfoModel.value = subHotelOrderAdditionalDetailInfoModel.value;
                            payOrderAdditionalDetailInfoModel.subDetailInfoList.add(subPayOrderAdditionalDetailInfoModel);
                        }
                    }

                    // A parent with children gets only its name copied. Its value is not carried
                    // over, while its children keep both name and value.
                    if (hotelOrderAdditionalDetailInfoModel != null) {
                        payOrderAdditionalDetailInfoModel.name = hotelOrderAdditionalDetailInfoModel.name;
                        payOrderAdditionalInfoModel.detailInfoList.add(payOrderAdditionalDetailInfoModel);
                    }

                } else if ((hotelOrderAdditionalDetailInfoModel != null)) {
                    // A leaf item keeps both its name and its value.
                    payOrderAdditionalDetailInfoModel.name = hotelOrderAdditionalDetailInfoModel.name;
                    payOrderAdditionalDetailInfoModel.value = hotelOrderAdditionalDetailInfoModel.value;
                    payOrderAdditionalInfoModel.detailInfoList.add(payOrderAdditionalDetailInfoModel);
                }

            }
        }
        return payOrderAdditionalInfoModel;
    }

    /**
     * Its fields are private and have no setters, so they are fixed at construction and read
     * directly by the enclosing PaymentLauncher.
     */
    public static class PaymentContext {
        public PaymentContext(FragmentActivity paramFragmentActivity, PaymentInfoViewModel paymentInfoViewModel, PaymentCallback callback) {
            this.activity = paramFragmentActivity;
            this.paymentInfo = paymentInfoViewModel;
            this.callback = callback;
        }

        private FragmentActivity activity;
        private PaymentInfoViewModel paymentInfo;
        private PaymentCallback callback;
    }

    /**
     * Each field is a bit mask tested against paymentSettingsBitMap with &. A mask of 0 makes its
     * flag always false. The defaults match the continue-pay layout.
     */
    public static class PaymentFlags {
        public int cardRisk = 1;
        public int realtimePay = 2;
        public int autoApplyBill = 4;
        public int reservedFlagD = 8;
        public int integralGuarantee = 0;
        public int reservedFlagF = 0;
    }

    /**
     * Receives the outcomes relayed by payCallback. The boolean results of onPayFailed and
     * onPayCancel are not used there.
     */
    public static interface PaymentCallback {
        public abstract void onPaySuccess(Activity paramActivity);

        public abstract boolean onPayFailed(int paramInt);

        public abstract boolean onPayCancel(int paramInt);

        public abstract void onThirdPaySuccess(Activity paramActivity);

        public abstract void onThirdPayFail(Activity paramActivity);

        public abstract void onThirdPayCancel(Activity paramActivity);
    }
}
