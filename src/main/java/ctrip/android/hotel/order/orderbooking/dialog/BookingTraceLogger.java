/*
 * Builds flat key/value maps from the order-booking view model and its parts, and sends them as
 * named trace or code events through HotelActionLogUtil, SharedUtils or LogUtil. Most methods
 * choose an inland or overseas event name from isInlandOrder. Every method first asks ASMUtils for
 * a handler under one shared key and its own index; when one is returned, the arguments go to it
 * and the local body is skipped. traceBookingBasic generates the OID and stores it on the trace
 * model, and traceOrderSubmit reads it back, so the basic trace must run first for the submit
 * event to carry the same OID. Private helpers supply insurance type, bookability and option JSON
 * to the public trace methods.
 */
package ctrip.android.hotel.order.orderbooking.dialog;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelCustomeRemark;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.model.model.HotelReservationGuaranteeInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.CancelInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.ProtocolPayViewModel;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单填日志记录
 */
public class BookingTraceLogger {

    /**
     * [o_hotel_inland_booking_basic][o_hotel_oversea_booking_basic] 国内/海外订单填写页基础数据
     */
    public static void traceBookingBasic(SharedUtils.ServiceRequestResult responseResult, OrderBookingViewModel orderFillViewModel) {
        // When ASMUtils returns a handler for index 1, both arguments are handed to it as an
        // object array and the method returns without building a map. The same check, with a
        // different index per method, opens every method below.
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 1) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 1).accessFunc(1, new Object[]{responseResult, orderFillViewModel}, null);
            return;
        }

        // Without a view model nothing is logged. responseResult may still be null, which the
        // lines below treat as not bookable and without error fields.
        if (orderFillViewModel == null) {
            return;
        }

        HashMap<String, Object> map = new HashMap<>(16);
        map.put("cityid", orderFillViewModel.getBasicInfoModel().getCityID());
        map.put("cityname", orderFillViewModel.getBasicInfoModel().getCityName());
        map.put("starttime", orderFillViewModel.getBasicInfoModel().getCheckInDate());
        map.put("endtime", orderFillViewModel.getBasicInfoModel().getCheckOutDate());
        map.put("productid", orderFillViewModel.getBasicInfoModel().getHotelID());
        // bookable is 1 only for a non-null, successful result; a null result and a failed result
        // both give 0.
        map.put("bookable", responseResult != null && responseResult.isSuccess ? 1 : 0);
        // loadtime is the gap between the two room-check timestamps kept on the trace model, e.g.
        // a start of 1000 and an end of 1450 give 450, in whatever unit those getters hold.
        map.put("loadtime", orderFillViewModel.getTraceModel().getTimeRoomBookingCheckEnd() - orderFillViewModel.getTraceModel().getTimeRoomBookingCheckStart());
        map.put("price", orderFillViewModel.getFeeViewModel().getOrderTotalFee().first.price.getPriceValueForDisplay());
        FeePair feePair = orderFillViewModel.getFeeViewModel().getSpecifyFee("TotalRoomFee");
        // Any missing link in the TotalRoomFee pair logs an empty string instead of a price, so a
        // room without that fee still produces the event.
        map.put("amount", (feePair == null || feePair.first == null || feePair.first.price == null)
                ? "" :
                feePair.first.price.getPriceValueForDisplay());
        map.put("quantity", orderFillViewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity());
        map.put("roomid", orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getRoomId());
        // Without option info the shown-option count falls back to 0.
        map.put("DownshowOptional", orderFillViewModel.getOptionInfo() != null ? orderFillViewModel.getOptionInfo().residentCount : 0);
        // Error fields are added only for a result that is present but failed. An error code of 0
        // is logged as an empty string, while any other code is logged as is.
        if (responseResult != null && !responseResult.isSuccess) {
            map.put("errorcode", responseResult.getErrorCode() == 0 ? "" : responseResult.getErrorCode());
            map.put("errorinfo", responseResult.getErrorInfo());
        }
        // The option counts and the additional JSON are logged only when at least one added option
        // exists. UpallOptional counts only the children of the first option.
        if (orderFillViewModel.getOptionInfo() != null && orderFillViewModel.getOptionInfo().addOptionList != null && orderFillViewModel.getOptionInfo().addOptionList.size() > 0) {
            map.put("DownallOptional", orderFillViewModel.getOptionInfo().addOptionList.size());
            if (orderFillViewModel.getOptionInfo().addOptionList.get(0).childOptionInfoList != null) {
                map.put("UpallOptional", orderFillViewModel.getOptionInfo().addOptionList.get(0).childOptionInfoList.size());
            }
            map.put("additional", buildOptionsJson(orderFillViewModel.getOptionInfo().addOptionList));
        }
        // The tax fee is taken in single or double price form according to isNeedShowTwoPrice; a
        // missing pair or price logs an empty tax.
        FeePair taxFeePair = orderFillViewModel.getFeeViewModel().getTaxFee().getFee(orderFillViewModel.getFeeViewModel().isNeedShowTwoPrice());
        map.put("tax", (taxFeePair == null || taxFeePair.first == null || taxFeePair.first.price == null)
                ? "" :
                taxFeePair.first.price.getPriceValueForDisplay());
        // exchange comes from the first daily fee entry and is left out when that list is empty.
        if (orderFillViewModel.getFeeViewModel().getTotalRoomFee().getDailyFeeDetailList().size() > 0) {
            map.put("exchange", orderFillViewModel.getFeeViewModel().getTotalRoomFee().getDailyFeeDetailList().get(0).exchange);
        }
        // The OID joins the client id and the current epoch milliseconds with an underscore. It is
        // saved on the trace model so that traceOrderSubmit can send the same value.
        String OID = ClientID.getClientID() + "_" + System.currentTimeMillis();
        orderFillViewModel.getTraceModel().setOID(OID);
        map.put("OID", OID);
        map.put("shadowid", String.valueOf(orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getShadowId()));

        // The same map goes to one of two event names: inland orders use the inland key, and all
        // other orders use the oversea key.
        if (orderFillViewModel.isInlandOrder()) {
            HotelActionLogUtil.logTrace("o_hotel_inland_booking_basic", map);
        } else {
            HotelActionLogUtil.logTrace("o_hotel_oversea_booking_basic", map);
        }
    }

    /**
     * [o_hotel_inland_order_submit][o_hotel_oversea_order_submit]订单提交
     */
    public static void traceOrderSubmit(OrderBookingViewModel orderFillViewModel, HotelOrderCreateResponse response) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 2) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 2).accessFunc(2, new Object[]{orderFillViewModel, response}, null);
            return;
        }

        // A null view model ends the call before anything is logged.
        if (orderFillViewModel == null) {
            return;
        }
        Map<String, Object> extParam = new HashMap<>(16);
        // Reads back the OID that traceBookingBasic stored, which links the submit event to the
        // basic event.
        extParam.put("OID", orderFillViewModel.getTraceModel().getOID());
        // bookable uses the strings T and F here, not the 1 and 0 used by the basic event.
        extParam.put("bookable", response.result ? "T" : "F");
        extParam.put("returncode", response.resultMessage);
        extParam.put("soareuslt", response.sOAResult);
        extParam.put("price", orderFillViewModel.getFeeViewModel().getOrderTotalFee().first.price.getPriceValueForDisplay());
        extParam.put("coupon", orderFillViewModel.getPromotionsModel().getCurrentSelectCoupon().amount.getPriceValueForDisplay());
        // Same tax choice as in traceBookingBasic: isNeedShowTwoPrice picks the fee form, and a
        // missing pair or price logs an empty string.
        FeePair taxFeePair = orderFillViewModel.getFeeViewModel().getTaxFee().getFee(orderFillViewModel.getFeeViewModel().isNeedShowTwoPrice());
        extParam.put("tax", (taxFeePair == null || taxFeePair.first == null || taxFeePair.first.price == null)
                ? "" :
                taxFeePair.first.price.getPriceValueForDisplay());
        extParam.put("quantity", orderFillViewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity());
        extParam.put("exchange", orderFillViewModel.getFeeViewModel().getOrderTotalFee().first.exchange);
        extParam.put("direct", orderFillViewModel.getPromotionsModel().usedCouponAmount().getPriceValueForDisplay());
        extParam.put("orderid", String.valueOf(orderFillViewModel.getCreateResultModel().getOrderId()));
        extParam.put("hotelid", String.valueOf(orderFillViewModel.getBasicInfoModel().getHotelID()));
        extParam.put("roomid", String.valueOf(orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getRoomId()));
        extParam.put("checkin", orderFillViewModel.getBasicInfoModel().getCheckInDate());
        extParam.put("checkout", orderFillViewModel.getBasicInfoModel().getCheckOutDate());
        // totalprice_s is the pay amount returned in the create response, and totalprice_c is the
        // client-side order total from the fee model; both are logged side by side.
        extParam.put("totalprice_s", response.priceForPay.amount.getPriceValueForDisplay());
        extParam.put("totalprice_c", orderFillViewModel.getFeeViewModel().getOrderTotalFee().first.price.getPriceValueForDisplay());
        // submitTime is the current calendar time in milliseconds, and startTime is the request
        // time kept on the view model.
        extParam.put("submitTime", CtripTime.getCurrentCalendar().getTimeInMillis());
        extParam.put("startTime", orderFillViewModel.getRequestTimeMillis());
        // addorders is the pipe-joined name list built by getSelectedInsuranceNames.
        extParam.put("addorders", getSelectedInsuranceNames(orderFillViewModel));
        extParam.put("estarrivetime", orderFillViewModel.getCheckInfoModel().getArriveTime().getSelectedArriveTimeText());

        if (orderFillViewModel.isInlandOrder()) {
            HotelActionLogUtil.logTrace("o_hotel_inland_order_submit", extParam);
        } else {
            HotelActionLogUtil.logTrace("o_hotel_oversea_order_submit", extParam);
        }
    }

    /**
     * Joins the names of the chosen add-ons with "|" in a fixed order: the cancel-insurance title,
     * then the accident-insurance name, then the selected children of one option group. For
     * example, titles A and B plus one selected child C give "A|B|C". If nothing is open or
     * selected, the result is an empty string.
     */
    public static String getSelectedInsuranceNames(OrderBookingViewModel orderFillViewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 3) != null) {
            // The handler's result is cast to String and returned in place of the local build.
            return (String) ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 3).accessFunc(3, new Object[]{orderFillViewModel}, null);
        }

        StringBuilder stringBuffer = new StringBuilder();
        // The cancel-insurance model contributes only when it is open and its title text is
        // non-empty.
        if (orderFillViewModel.getCancelInsuranceModel().isOpen) {
            String uiInsuranceTitle = orderFillViewModel.getCancelInsuranceModel().getInsuranceTitle().toString();
            if (StringUtil.isNotEmpty(uiInsuranceTitle)) {
                stringBuffer.append(uiInsuranceTitle);
            }
        }
        if (orderFillViewModel.getAccidentInsuranceModel().isOpen) {
            String accidentInsuranceTitle = orderFillViewModel.getAccidentInsuranceModel().selectAccidentModel.insurancesName;
            if (StringUtil.isNotEmpty(accidentInsuranceTitle)) {
                // A length below 1 means nothing has been appended yet, so the first name goes in
                // without a leading separator.
                if (1 > stringBuffer.length()) {
                    stringBuffer.append(accidentInsuranceTitle);
                } else {
                    stringBuffer.append("|").append(accidentInsuranceTitle);
                }
            }
        }
        // 只取第一个 groupType 为 3 且有子项的分组
        for (HotelOptionInformation option : (orderFillViewModel.getOptionInfo() != null && orderFillViewModel.getOptionInfo().addOptionList != null) ? orderFillViewModel.getOptionInfo().addOptionList : new ArrayList<HotelOptionInformation>()) {
            // The loop header swaps in an empty list when the option info or its list is null, so
            // in that case the loop simply does nothing.
            if (3 == option.groupType && option.childOptionInfoList != null && option.childOptionInfoList.size() > 0) {
                for (HotelOptionInformation optionInformation : option.childOptionInfoList) {
                    // A child is added only when its selectedCount is positive and its name is
                    // non-empty; the same rule for the first separator applies.
                    if (optionInformation.selectedCount > 0 && StringUtil.isNotEmpty(optionInformation.optionName)) {
                        if (1 > stringBuffer.length()) {
                            stringBuffer.append(optionInformation.optionName);
                        } else {
                            stringBuffer.append("|").append(optionInformation.optionName);
                        }
                    }
                }
                // The break stops the scan after the first matching group, even if later groups
                // also have groupType 3.
                break;
            }
        }

        return stringBuffer.toString();
    }

    /**
     * [app_mj_save] 保存埋点
     */
    public static void traceSaveAction(OrderBookingViewModel orderFillViewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 4) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 4).accessFunc(4, new Object[]{orderFillViewModel}, null);
            return;
        }

        HashMap<String, Object> map = new HashMap<>(16);
        map.put("hotelid", orderFillViewModel.getBasicInfoModel().getHotelID());
        map.put("roomid", orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getRoomId());
        map.put("basicroomid", orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getBaseRoomId());
        map.put("checkin", orderFillViewModel.getBasicInfoModel().getCheckInDate());
        map.put("checkout", orderFillViewModel.getBasicInfoModel().getCheckOutDate());
        // supplyid carries the supplier context from the basic info model, and sourcefrom carries
        // its source tag.
        map.put("supplyid", orderFillViewModel.getBasicInfoModel().getSupplierCtx());
        map.put("shadowid", orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getShadowId());
        map.put("cityid", orderFillViewModel.getBasicInfoModel().getCityID());
        map.put("sourcefrom", orderFillViewModel.getBasicInfoModel().getSourceTag());
        map.put("orderid", orderFillViewModel.getCreateResultModel().getOrderId());
        HotelActionLogUtil.logTrace("app_mj_save", map);
    }

    /**
     * Flattens each top-level option, followed by its children, into one JSON array string.
     * Parents get ifup F, and children get ifup T plus their optionalname. Example: parent P0 with
     * children C0 and C1, then parent P1, gives entries in the order P0, C0, C1, P1.
     */
    private static String buildOptionsJson(ArrayList<HotelOptionInformation> addOptionList) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 5) != null) {
            return (String) ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 5).accessFunc(5, new Object[]{addOptionList}, null);
        }

        JSONArray additionalObject = new JSONArray();
        // Any exception while filling the array, such as a null amount, is printed and swallowed.
        // Entries added before it stay in place, and the partial array is still returned.
        try {
            JSONObject jsonObject;
            int selectGuaranteeIndex = 0;
            for (int i = 0; i < addOptionList.size(); i++) {
                HotelOptionInformation optionInformation = addOptionList.get(i);
                jsonObject = new JSONObject();
                jsonObject.put("couponcode", String.valueOf(optionInformation.optionID));
                jsonObject.put("amount", optionInformation.amount.getPriceValueForDisplay());
                // selectGuaranteeIndex advances only for parents, so parent ranks run 0, 1, 2 no
                // matter how many children come between. Child ranks restart at 0 within each
                // parent, e.g. P0 rank 0, C0 rank 0, C1 rank 1, P1 rank 1.
                jsonObject.put("rank", String.valueOf(selectGuaranteeIndex++));
                // isselect is the raw selectedCount as a string, so a count of 2 logs "2", not a
                // boolean.
                jsonObject.put("isselect", String.valueOf(optionInformation.selectedCount));
                jsonObject.put("ifup", "F");
                additionalObject.put(jsonObject);

                if (optionInformation.childOptionInfoList != null) {
                    for (int j = 0; j < optionInformation.childOptionInfoList.size(); j++) {
                        HotelOptionInformation childOptionInformation = optionInformation.childOptionInfoList.get(j);
                        jsonObject = new JSONObject();
                        jsonObject.put("couponcode", String.valueOf(childOptionInformation.optionID));
                        jsonObject.put("amount", childOptionInformation.amount.getPriceValueForDisplay());
                        jsonObject.put("rank", String.valueOf(j));
                        jsonObject.put("isselect", String.valueOf(childOptionInformation.selectedCount));
                        jsonObject.put("optionalname", childOptionInformation.optionName);
                        jsonObject.put("ifup", "T");
                        additionalObject.put(jsonObject);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return additionalObject.toString();
    }

    /**
     * [o_hotel_inland_booking_insurance][o_hotel_oversea_booking_insurance]国内/海外订单填写页取消险
     */
    public static void traceInsuranceBooking(OrderBookingViewModel orderFillViewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 6) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 6).accessFunc(6, new Object[]{orderFillViewModel}, null);
            return;
        }

        // Exits when there is no view model or no cancel-insurance model, because most fields
        // below are read from that model.
        if (orderFillViewModel == null || orderFillViewModel.getCancelInsuranceModel() == null)
            return;

        CancelInsuranceInfoViewModel insuranceInfoViewModel = orderFillViewModel.getCancelInsuranceModel();
        HashMap<String, Object> paramMap = new HashMap<>(16);
        paramMap.put("orderid", orderFillViewModel.getCreateResultModel().getOrderId());
        // insurance_type is the tag title resolved by getInsuranceType, or an empty string when
        // the tag chain is incomplete.
        paramMap.put("insurance_type", getInsuranceType(orderFillViewModel));
        paramMap.put("isbookable_insurance", isInsuranceBookable(orderFillViewModel) ? 1 : 0);
        // isdefault_insurance is 1 when bit 0x02 of the cancel-insurance flag is set, e.g. flag 3
        // gives 1 and flag 1 gives 0.
        paramMap.put("isdefault_insurance", (orderFillViewModel.getCancelInsuranceModel().cancelInsuranceModel.flag & 0x02) == 0x02 ? 1 : 0);
        paramMap.put("isclicked_insurance", orderFillViewModel.getCancelInsuranceModel().isClick ? 1 : 0);
        paramMap.put("isbooked_insurance", insuranceInfoViewModel.isHasInsurance ? 1 : 0);
        // insuranceid is always sent as an empty string.
        paramMap.put("insuranceid", "");
        String insuranceSource = orderFillViewModel.isInlandOrder() ? "o_hotel_inland_booking_insurance" : "o_hotel_oversea_booking_insurance";
        HotelActionLogUtil.logTrace(insuranceSource, paramMap);
    }

    /**
     * Starts from whether the cancel insurance is open, then clears that in two cases: the pay
     * type is not PP and the pay model is not a guarantee, or the selected guarantee's ladderType
     * is 2. Example: open, PP and ladderType 1 give true; open, not PP, guarantee and ladderType 2
     * give false.
     */
    private static boolean isInsuranceBookable(OrderBookingViewModel orderFillViewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 7) != null) {
            // The handler's Object result is cast and unboxed to boolean.
            return (boolean) ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 7).accessFunc(7, new Object[]{orderFillViewModel}, null);
        }

        boolean isBookable;
        boolean isCashBack;
        HotelReservationGuaranteeInfo guaranteeInfo = orderFillViewModel.getPayModel().getGuaranteeViewModel().getSelectedGuaranteeInfo();
        // With no selected guarantee the ladder type defaults to 0, which never triggers the
        // ladderType 2 rule.
        int selectGuaranteeType = guaranteeInfo != null ? guaranteeInfo.ladderType : 0;
        isBookable = orderFillViewModel.getCancelInsuranceModel() == null ? false : orderFillViewModel.getCancelInsuranceModel().isOpen;
        isCashBack = orderFillViewModel.getPayModel() == null ? false : orderFillViewModel.getPayModel().getHotelPayTypeEnum() == HotelPayTypeEnum.PP;

        if (isBookable) {
            if (!isCashBack && !orderFillViewModel.getPayModel().isGuarantee())
                isBookable = false;
            else if (selectGuaranteeType == 2)
                isBookable = false;

        }
        return isBookable;
    }


    /**
     * Returns the main tag title of the selected room's tag with id 10580. It returns an empty
     * string when the view model, basic info, room, tag, style or main tag is missing.
     */
    private static String getInsuranceType(OrderBookingViewModel orderFillViewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 8) != null) {
            return (String) ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 8).accessFunc(8, new Object[]{orderFillViewModel}, null);
        }

        if (orderFillViewModel == null || orderFillViewModel.getBasicInfoModel() == null || orderFillViewModel.getBasicInfoModel().getSelectedRoomModel() == null)
            return "";
        HotelTagViewModel hotelTagViewModel = orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getTagById(10580);
        if (hotelTagViewModel == null || hotelTagViewModel.styleViewModel == null || hotelTagViewModel.styleViewModel.mainTagViewModel == null)
            return "";
        return hotelTagViewModel.styleViewModel.mainTagViewModel.tagTitle;

    }

    /**
     * [o_hotel_inland_order_trace][o_hotel_overseas_order_trace][o_getFrontFragmentshotel_modify_order_trace]
     */
    public static void traceOrderEntry(OrderBookingViewModel orderFillViewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 9) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 9).accessFunc(9, new Object[]{orderFillViewModel}, null);
            return;
        }

        if (orderFillViewModel == null) {
            return;
        }
        HashMap<String, Object> order_entry = new HashMap<>(16);
        order_entry.put("cityid", orderFillViewModel.getBasicInfoModel().getCityID());
        order_entry.put("hotelid", orderFillViewModel.getBasicInfoModel().getHotelID());
        order_entry.put("roomid", orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getRoomId());
        order_entry.put("shadowid", orderFillViewModel.getBasicInfoModel().getSelectedRoomModel().getShadowId());
        order_entry.put("checkin", orderFillViewModel.getBasicInfoModel().getCheckInDate());
        order_entry.put("checkout", orderFillViewModel.getBasicInfoModel().getCheckOutDate());
        order_entry.put("roomnum", orderFillViewModel.getCheckInfoModel().getRoomQuantityInfoViewModel().getRoomQuantity());
        // paytype is the flag that OrderRequestBuilder derives from the current pay type enum.
        order_entry.put("paytype", OrderRequestBuilder.getPayTypeFlag(orderFillViewModel.getPayModel().getHotelPayTypeEnum()));
        // amount is always sent as an empty string in the entry event.
        order_entry.put("amount", "");

        //修改订单入口
        if (1 == orderFillViewModel.getOrderOperationType()) {
            // Operation type 1 sends the modify-order event and skips the inland or overseas
            // choice.
            SharedUtils.traceHotelAndRoomId("o_getFrontFragmentshotel_modify_order_trace", order_entry);
        } else {
            // All other operation types go to the inland or overseas entry event; both paths hand
            // the same map to SharedUtils.traceHotelAndRoomId.
            SharedUtils.traceHotelAndRoomId(orderFillViewModel.isInlandOrder() ? "o_hotel_inland_order_trace" : "o_hotel_overseas_order_trace", order_entry);
        }
    }

    /**
     * [c_credit_switch] 记录下单页预付/信用住开关状态
     */
    public static void traceCreditSwitch(OrderBookingViewModel orderFillViewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 10) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 10).accessFunc(10, new Object[]{orderFillViewModel}, null);
            return;
        }

        // A pay model is required, since both credit view models are read from it.
        if (orderFillViewModel == null || orderFillViewModel.getPayModel() == null) {
            return;
        }
        boolean isPrePay = orderFillViewModel.getPayModel().getCreditPayPreAuthorizationViewModel() != null;//是否是 预付
        boolean isCredit = orderFillViewModel.getPayModel().getCreditPayWithoutDepositViewModel() != null;//是否是 信用住


        // Nothing is logged when neither credit view model exists.
        if (isPrePay || isCredit) {
            // The switch counts as open if any present model reports isOpen. When both models
            // exist, either one being open is enough.
            String creditSwitch = ((isPrePay && orderFillViewModel.getPayModel().getCreditPayPreAuthorizationViewModel().isOpen())
                    || (isCredit && orderFillViewModel.getPayModel().getCreditPayWithoutDepositViewModel().isOpen()))
                    ? "switchopen"
                    : "switchclose";

            // When both models exist, prepay takes precedence over credit.
            String payType = isPrePay ? "prepay" : "credit";//预付记为 prepay，其余 credit 信用住

            Map<String, Object> creditPayPrePayParamsMap = new HashMap<>(8);
            // userid is read from the login manager's current user model.
            creditPayPrePayParamsMap.put("userid", CtripLoginManager.getUserModel().userID);
            creditPayPrePayParamsMap.put("creditswitch", creditSwitch);
            creditPayPrePayParamsMap.put("iscredit", payType);

            HotelActionLogUtil.logCode("c_credit_switch", creditPayPrePayParamsMap);
        }

    }

    /**
     * 先付后住
     *
     * @param isDefaultCredit   是否是默认开的
     * @param isCreditOpen      开关的当前状态
     * @param currentIsPayCredit true 记为预付 prepay，否则记为信用住 credit
     */
    public static void traceCashPrepaySwitch(boolean isDefaultCredit, boolean isCreditOpen, boolean currentIsPayCredit) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 11) != null) {
            // The three booleans are boxed as Byte values of 1 or 0 before they are passed to the
            // handler.
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 11).accessFunc(11, new Object[]{new Byte(isDefaultCredit ? (byte) 1 : (byte) 0), new Byte(isCreditOpen ? (byte) 1 : (byte) 0), new Byte(currentIsPayCredit ? (byte) 1 : (byte) 0)}, null);
            return;
        }

        // Each call sends two events: first a bare open or close code, then a switch event with
        // parameters.
        if (isCreditOpen)
            HotelActionLogUtil.logCode("c_cash_prepay_open");
        else
            HotelActionLogUtil.logCode("c_cash_prepay_close");

        Map<String, Object> creditPayPrePayParamsMap = new HashMap<>(8);
        creditPayPrePayParamsMap.put("userid", CtripLoginManager.getUserModel().userID);
        creditPayPrePayParamsMap.put("creditswitch", isCreditOpen ? "switchopen" : "switchclose");
        creditPayPrePayParamsMap.put("iscredit", currentIsPayCredit ? "prepay" : "credit");

        // The name of the parameterised event depends only on isDefaultCredit; the switch state
        // and pay kind travel in the map.
        if (isDefaultCredit)
            HotelActionLogUtil.logCode("c_default_credit_switch", creditPayPrePayParamsMap);
        else
            HotelActionLogUtil.logCode("c_hotel_credit_switch", creditPayPrePayParamsMap);


    }

    /**
     * [o_hotel_trace_id]
     */
    public static void traceHotelTraceId(String traceId, String orderId) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 12) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 12).accessFunc(12, new Object[]{traceId, orderId}, null);
            return;
        }

        // A null trace id or order id skips logging, so String.valueOf below never yields the text
        // null.
        if (traceId == null || orderId == null)
            return;

        Map<String, Object> log_map = SharedUtils.genHotelTraceMap(String.valueOf(orderId), String.valueOf(traceId));
        // This event goes through LogUtil rather than the HotelActionLogUtil used by the other
        // methods.
        LogUtil.logTrace("o_hotel_trace_id", log_map);
    }


    /**
     * Logs one custom remark's description, id and selection flag as o_hotel_order_bedrequire; a
     * null remark is ignored.
     */
    public static void traceBedRequire(HotelCustomeRemark hotelCustomeRemark) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 13) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 13).accessFunc(13, new Object[]{hotelCustomeRemark}, null);
            return;
        }

        if (hotelCustomeRemark == null) return;

        HashMap<String, Object> map = new HashMap<>();
        map.put("hotelDescription", hotelCustomeRemark.hotelDescription);
        map.put("remarkid", hotelCustomeRemark.remarkId);
        map.put("isSelected", hotelCustomeRemark.isSelected);
        HotelActionLogUtil.logTrace("o_hotel_order_bedrequire", map);
    }

    /**
     * [protocolPay] 协议支付开关状态
     */
    public static void traceProtocolPay(ProtocolPayViewModel viewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 14) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 14).accessFunc(14, new Object[]{viewModel}, null);
            return;
        }

        // Returns early without a view model or a special payment, because the type below is read
        // from it.
        if (viewModel == null || viewModel.getSpecialPayment() == null) {
            return;
        }

        // type stays empty unless the special payment type is 3, which maps to protocolPayFg, or
        // 4, which maps to protocolPayPp. Each assignment keeps the earlier value when its own
        // case does not match.
        String type = "";
        type = viewModel.getSpecialPayment().type == 3 ? "protocolPayFg" : type;
        type = viewModel.getSpecialPayment().type == 4 ? "protocolPayPp" : type;
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        // switchOn is the model's isOpen boolean, logged as is.
        map.put("switchOn", viewModel.isOpen());
        // The concatenated pieces form the event key protocolPay, the name given in the method's
        // doc comment.
        HotelActionLogUtil.logCode("pro" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "" +
                "tocolPay", map);

    }

    /**
     * Builds a bracketed string with one {id,flag,position} group per non-null added option and no
     * separator between groups. flag is 0 for a zero controlBitMap and 1 otherwise, and position
     * is the 1-based list index. Example: option 5 with bitmap 0, then option 7 with bitmap 4,
     * give [{5,0,1}{7,1,2}].
     */
    public static void traceOptionRecord(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 15) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 15).accessFunc(15, new Object[]{viewModel}, null);
            return;
        }

        if (viewModel == null || viewModel.getOptionInfo() == null) return;

        StringBuilder jsonArr = new StringBuilder();
        jsonArr.append("[");
        for (int i = 0; i < viewModel.getOptionInfo().addOptionList.size(); i++) {
            HotelOptionInformation inf = viewModel.getOptionInfo().addOptionList.get(i);
            // Null entries are skipped, but positions still follow the list index, so a gap in the
            // numbering marks a skipped entry.
            if (inf != null) {
                jsonArr.append("{");
                jsonArr.append(inf.optionID + ",");
                jsonArr.append((((inf.controlBitMap) == 0) ? 0 : 1) + ",");
                jsonArr.append((i + 1));
                jsonArr.append("}");
            }
        }
        jsonArr.append("]");

        Map<String, Object> map = new HashMap<>(8);
        map.put("hotelid", viewModel.getHotelId());
        // roomid is added only when both the basic info and the selected room exist; hotelid comes
        // from the view model's own getter.
        if (viewModel.getBasicInfoModel() != null && viewModel.getBasicInfoModel().getSelectedRoomModel() != null) {
            map.put("roomid", viewModel.getBasicInfoModel().getSelectedRoomModel().getRoomId());
        }
        map.put("optionalid", jsonArr.toString());
        // firstshowOptional is the residentCount of the option info, the same value
        // traceBookingBasic logs as DownshowOptional.
        map.put("firstshowOptional", viewModel.getOptionInfo().residentCount);

        HotelActionLogUtil.logTrace("o_order_option_record", map);
    }

    /**
     * 自定义埋点 [101144]，以 traceValue 为键、traceKey 为值记录
     */
    public static void traceCustomEvent(String traceKey, String traceValue) {
        if (ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 16) != null) {
            ASMUtils.getInterface("3adc2a241052d9abbd789fe301ce0949", 16).accessFunc(16, new Object[]{traceKey, traceValue}, null);
            return;
        }

        // Each call sends a fresh map with exactly one entry under the custom event id 101144. A
        // null traceValue becomes a null key, which HashMap accepts.
        Map<String, Object> map = new HashMap<>();
        map.put(traceValue, traceKey);
        HotelActionLogUtil.logTrace("101144", map);
    }


}
