/*
 * Builds analytics maps from order cache data and sends them as trace or code logs.
 * logBookingBasic and logOrderTrace read the cacheBean given to the constructor and choose the log
 * key from hotelType. buildOptionJson turns the add-on option list into a JSON string for the
 * booking log. logCreditSwitch and the two static methods take their inputs as arguments.
 * logTraceId consumes the trace and service ids from the bean's extraMap and sends them through
 * whichever of three order activity types is passed in. logBookingBasic also writes a generated id
 * back into cacheBean.cardNo, so it changes shared state as well as logging.
 */
package ctrip.android.hotel.order.view.fill;

import android.app.Activity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.service.clientinfo.ClientID;
import ctrip.business.login.CtripLoginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotelOrderTracker {
    private BaseHotelOrderCacheBean cacheBean;
    private HotelOrderItemConfigurationBuilder.HotelType hotelType;

    public HotelOrderTracker(BaseHotelOrderCacheBean bean, HotelOrderItemConfigurationBuilder.HotelType hotelType) {
        this.cacheBean = bean;
        this.hotelType = hotelType;
    }

    public void logBookingBasic(boolean bookable, ResponseModel responseModel) {
        if (ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 1) != null) {
            // Booleans are boxed as a Byte of 1 or 0 before being forwarded to accessFunc.
            ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 1).accessFunc(1, new Object[]{new Byte(bookable ? (byte) 1 : 0), responseModel}, this);
        } else if (this.cacheBean != null && this.cacheBean.roomInfo != null) {
            HashMap logMap = new HashMap<>(16);
            logMap.put("cityid", this.cacheBean.discountCount);
            logMap.put("cityname", this.cacheBean.checkinText);
            logMap.put("starttime", this.cacheBean.checkInDate);
            logMap.put("endtime", this.cacheBean.checkOutDate);
            logMap.put("productid", this.cacheBean.guestCount);
            logMap.put("bookable", bookable ? 1 : 0);
            // Elapsed milliseconds since the bean was created; for example, a createTime of 1000
            // with a current time of 4500 logs 3500.
            logMap.put("loadtime", System.currentTimeMillis() - this.cacheBean.createTime);
            logMap.put("price", this.cacheBean.expensesViewModel.displayRoomOrderTotalPrice.price.getPriceValueForDisplay());
            logMap.put("amount", this.cacheBean.expensesViewModel.mainTotalPrice.price.getPriceValueForDisplay());
            logMap.put("quantity", this.cacheBean.roomCount);
            logMap.put("roomid", this.cacheBean.roomInfo.getRoomId());
            if (this.cacheBean.optionInfo != null) {
                logMap.put("DownshowOptional", this.cacheBean.optionInfo.residentCount);
            }
            // Error code and info are added only for a non-bookable result that has a response; a
            // bookable call never carries them.
            if (!bookable && responseModel != null) {
                logMap.put("errorcode", responseModel.getErrorCode());
                logMap.put("errorinfo", responseModel.getErrorInfo());
            }
            // Counts and JSON are added only for a non-empty addOptionList. UpallOptional counts
            // the children of the first option alone, so two options with 3 and 5 children log
            // DownallOptional 2 and UpallOptional 3.
            if (!(this.cacheBean.optionInfo == null || this.cacheBean.optionInfo.addOptionList == null || this.cacheBean.optionInfo.addOptionList.size() <= 0)) {
                logMap.put("DownallOptional", this.cacheBean.optionInfo.addOptionList.size());
                if (this.cacheBean.optionInfo.addOptionList.get(0).childOptionInfoList != null) {
                    logMap.put("UpallOptional", this.cacheBean.optionInfo.addOptionList.get(0).childOptionInfoList.size());
                }
                logMap.put("additional", buildOptionJson(this.cacheBean.optionInfo.addOptionList));
            }
            logMap.put("tax", this.cacheBean.expensesViewModel.displayTaxAmount.price.getPriceValueForDisplay());
            // The exchange value comes from the first daily price only and is omitted when the
            // list is empty.
            if (this.cacheBean.expensesViewModel.dailyPriceList.size() > 0) {
                logMap.put("exchange", this.cacheBean.expensesViewModel.dailyPriceList.get(0).exchange);
            }
            // The id is regenerated on every call and stored back into cacheBean.cardNo, replacing
            // the previous value; a client id abc at 12345 ms gives abc_12345.
            this.cacheBean.cardNo = ClientID.getClientID() + "_" + System.currentTimeMillis();
            logMap.put("OID", this.cacheBean.cardNo);
            logMap.put("shadowid", String.valueOf(this.cacheBean.roomInfo.getShadowId()));
            // Only INLAND and OVERSEA send a log; any other hotelType still builds the map and
            // sets cardNo but sends nothing.
            if (this.hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
                HotelActionLogUtil.logTrace("o_hotel_inland_booking_basic", logMap);
            } else if (this.hotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) {
                HotelActionLogUtil.logTrace("o_hotel_oversea_booking_basic", logMap);
            }
        }
    }

    // Flattens the options and their child options into a JSON array string
    private String buildOptionJson(ArrayList<HotelOptionInformation> optionList) {
        if (ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 2) != null) {
            return (String) ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 2).accessFunc(2, new Object[]{optionList}, this);
        }
        // Parents and children go into one flat array, each parent followed directly by its own
        // children. ifup is "F" for a parent and "T" for a child, and only children carry
        // optionalname. rank is the index within its own list, so a first option with one child
        // and a second option give ranks 0, 0, 1.
        JSONArray optionArray = new JSONArray();
        int i = 0;
        try {
            for (; i < optionList.size(); i++) {
                HotelOptionInformation option = optionList.get(i);
                JSONObject optionObject = new JSONObject();
                optionObject.put("couponcode", String.valueOf(option.optionID));
                optionObject.put("amount", option.amount.getPriceValueForDisplay());
                optionObject.put("rank", String.valueOf(i));
                optionObject.put("isselect", String.valueOf(option.selectedCount));
                optionObject.put("ifup", "F");
                optionArray.put(optionObject);
                if (option.childOptionInfoList != null) {
                    for (int childIndex = 0; childIndex < option.childOptionInfoList.size(); childIndex++) {
                        HotelOptionInformation childOption = option.childOptionInfoList.get(childIndex);
                        JSONObject childObject = new JSONObject();
                        childObject.put("couponcode", String.valueOf(childOption.optionID));
                        childObject.put("amount", childOption.amount.getPriceValueForDisplay());
                        childObject.put("rank", String.valueOf(childIndex));
                        childObject.put("isselect", String.valueOf(childOption.selectedCount));
                        childObject.put("optionalname", childOption.optionName);
                        childObject.put("ifup", "T");
                        optionArray.put(childObject);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, but entries already put stay in the array, so the
            // returned string can be a partial list rather than empty.
            e.printStackTrace();
        }
        return optionArray.toString();
    }

    public void logOrderTrace() {
        if (ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 3) != null) {
            ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 3).accessFunc(3, new Object[0], this);
        } else if (this.cacheBean != null) {
            HashMap logMap = new HashMap<>(16);
            logMap.put("cityid", this.cacheBean.discountCount);
            logMap.put("hotelid", this.cacheBean.guestCount);
            // This log does not need roomInfo; without it, roomid and shadowid are sent as empty
            // strings, and amount is always an empty string.
            if (this.cacheBean.roomInfo != null) {
                logMap.put("roomid", this.cacheBean.roomInfo.getRoomId());
                logMap.put("shadowid", this.cacheBean.roomInfo.getShadowId());
            } else {
                logMap.put("roomid", "");
                logMap.put("shadowid", "");
            }
            logMap.put("checkin", this.cacheBean.checkInDate);
            logMap.put("checkout", this.cacheBean.checkOutDate);
            logMap.put("roomnum", this.cacheBean.roomCount);
            logMap.put("paytype", this.cacheBean.payType);
            logMap.put("amount", "");
            // INLAND and OVERSEA have their own keys, and every other hotelType falls through to
            // the third key.
            if (this.hotelType == HotelOrderItemConfigurationBuilder.HotelType.INLAND) {
                SharedUtils.traceHotelAndRoomId("o_hotel_inland_order_trace", logMap);
            } else if (this.hotelType == HotelOrderItemConfigurationBuilder.HotelType.OVERSEA) {
                SharedUtils.traceHotelAndRoomId("o_hotel_overseas_order_trace", logMap);
            } else {
                SharedUtils.traceHotelAndRoomId("o_getFrontFragmentshotel_modify_order_trace", logMap);
            }
        }
    }

    public void logCreditSwitch(BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 4) != null) {
            ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 4).accessFunc(4, new Object[]{bean}, this);
        } else if (bean != null && (bean instanceof DomesticOrderCacheBean)) {
            boolean firstLoad = ((DomesticOrderCacheBean) bean).isFirstLoad;
            boolean onSale = bean.isOnSale;
            // Logs only for a DomesticOrderCacheBean with isFirstLoad or isOnSale set. The switch
            // is open when isRequestPending or isInvoiceOpen is true, and iscredit is prepay only
            // when isFirstLoad is set. For example, isFirstLoad false, isOnSale true and
            // isInvoiceOpen true give switchopen and credit.
            if (firstLoad || onSale) {
                String switchState = (bean.isRequestPending || ((DomesticOrderCacheBean) bean).isInvoiceOpen) ? "switchopen" : "switchclose";
                String creditType = firstLoad ? "prepay" : "credit";
                Map logMap = new HashMap<>(8);
                // The user model from the login manager is dereferenced without a null check, so a
                // logged-in user model must exist.
                logMap.put("userid", CtripLoginManager.getUserModel().userID);
                logMap.put("creditswitch", switchState);
                logMap.put("iscredit", creditType);
                HotelActionLogUtil.logCode("c_credit_switch", logMap);
            }
        }
    }

    public static void logCashPrepaySwitch(boolean isDefault, boolean switchOpen, boolean isPrepay) {
        if (ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 5) != null) {
            // The method is static, so null is passed as the target object to accessFunc.
            ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 5).accessFunc(5, new Object[]{new Byte(isDefault ? (byte) 1 : 0), new Byte(switchOpen ? (byte) 1 : 0), new Byte(isPrepay ? (byte) 1 : 0)}, null);
            return;
        }
        // Each call sends two code logs: an open or close event keyed on switchOpen, then a detail
        // map whose key depends on isDefault. For example, (true, false, true) logs
        // c_cash_prepay_close and then c_default_credit_switch with switchclose and prepay.
        if (switchOpen) {
            HotelActionLogUtil.logCode("c_cash_prepay_open");
        } else {
            HotelActionLogUtil.logCode("c_cash_prepay_close");
        }
        Map logMap = new HashMap<>(8);
        logMap.put("userid", CtripLoginManager.getUserModel().userID);
        logMap.put("creditswitch", switchOpen ? "switchopen" : "switchclose");
        logMap.put("iscredit", isPrepay ? "prepay" : "credit");
        if (isDefault) {
            HotelActionLogUtil.logCode("c_default_credit_switch", logMap);
        } else {
            HotelActionLogUtil.logCode("c_hotel_credit_switch", logMap);
        }
    }

    public static void logTraceId(Activity activity, BaseHotelOrderCacheBean bean) {
        if (ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 6) != null) {
            ASMUtils.getInterface("d3a62302e0b04f5d235618138cef304a", 6).accessFunc(6, new Object[]{activity, bean}, null);
        } else if (activity != null) {
            // Once activity is non-null, bean and its extraMap are used without null checks.
            Map<String, Object> map = bean.extraMap;
            // remove consumes both ids, so each stored value is logged at most once. The ids are
            // taken out even when the activity matches none of the three types below.
            Object traceId = map.remove("traceId");
            Object serviceId = map.remove("serviceId");
            // Each order activity type has its own logging method. The ids are sent only when both
            // are present, each converted with String.valueOf.
            if (activity instanceof HotelOrderActivity) {
                HotelOrderActivity hotelOrderActivity = (HotelOrderActivity) activity;
                if (!(traceId == null || serviceId == null)) {
                    hotelOrderActivity.logTrace("o_hotel_trace_id", SharedUtils.genHotelTraceMap(String.valueOf(serviceId), String.valueOf(traceId)));
                }
            } else if (activity instanceof OverseaOrderActivity) {
                OverseaOrderActivity overseaOrderActivity = (OverseaOrderActivity) activity;
                if (!(traceId == null || serviceId == null)) {
                    overseaOrderActivity.traceLog("o_hotel_trace_id", SharedUtils.genHotelTraceMap(String.valueOf(serviceId), String.valueOf(traceId)));
                }
            } else if (activity instanceof HotelOrderModifyActivity) {
                HotelOrderModifyActivity hotelOrderModifyActivity = (HotelOrderModifyActivity) activity;
                if (!(traceId == null || serviceId == null)) {
                    hotelOrderModifyActivity.logTraceInfo("o_hotel_trace_id", SharedUtils.genHotelTraceMap(String.valueOf(serviceId), String.valueOf(traceId)));
                }
            }
        }
    }
}
