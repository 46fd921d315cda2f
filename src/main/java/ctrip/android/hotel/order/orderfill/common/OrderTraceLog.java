/*
 * Collects order fields into key-value maps and sends them to HotelActionLogUtil, either as traces
 * under a code or as single click codes. Each static method first asks ASMUtils for a patch
 * interface with its own index and returns after delegating if one exists. Map keys follow the log
 * schema rather than the bean's field names; several keys are filled from differently named
 * fields, so the code, not the key, shows what is sent. Null checks differ by method: some return
 * early on null input, others read nested beans directly and throw NullPointerException when any
 * is missing.
 */
package ctrip.android.hotel.order.orderfill.common;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.foundation.util.CtripTime;

import java.util.HashMap;
import java.util.Map;

public class OrderTraceLog {

    /**
     * Requires the bean, roomInfo and orderResultViewModel to be non-null. The hotelid key carries
     * guestCount, cityid carries discountCount and sourcefrom carries messageTitle.
     */
    public static void logSaveOrder(BaseHotelOrderCacheBean hotelOrderCacheBean) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 1) != null) {
            ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 1).accessFunc(1, new Object[]{hotelOrderCacheBean}, null);
            return;
        }
        Map<String, Object> map = new HashMap<>(16);
        map.put("hotelid", hotelOrderCacheBean.guestCount);
        map.put("roomid", hotelOrderCacheBean.roomInfo.getRoomId());
        map.put("basicroomid", hotelOrderCacheBean.roomInfo.getBaseRoomId());
        map.put("checkin", hotelOrderCacheBean.checkInDate);
        map.put("checkout", hotelOrderCacheBean.checkOutDate);
        map.put("supplyid", hotelOrderCacheBean.roomInfo.getSupplierCtx());
        map.put("shadowid", hotelOrderCacheBean.roomInfo.getShadowId());
        map.put("cityid", hotelOrderCacheBean.discountCount);
        map.put("sourcefrom", hotelOrderCacheBean.messageTitle);
        map.put("orderid", hotelOrderCacheBean.orderResultViewModel.orderID);
        HotelActionLogUtil.logTrace("app_mj_save", map);
    }

    public static void logOrderDetailTrace(String loginfo, HotelOrderDetailCacheBean mDetailModel, String clickBtn, boolean disabled) {
        if (ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 2) != null) {
            // The boolean is boxed as a Byte, 1 or 0, for the patch.
            ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 2).accessFunc(2, new Object[]{loginfo, mDetailModel, clickBtn, new Byte(disabled ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // A null model logs nothing, but a non-null model with a null orderInfo throws.
        if (mDetailModel == null) return;
        boolean fromInland = false;
        Map<String, Object> orderMap = new HashMap<>(16);
        orderMap.put("orderid", mDetailModel.orderInfo.orderID);
        // Set for five codes, oversea ones included; these get the hotelid key.
        if ("o_hotel_inland_orderdetail_cancelchange".equals(loginfo)
                || "o_hotel_inland_orderdetail_cancelprogress".equals(loginfo)
                || "o_hotel_oversea_orderdetail_trace".equals(loginfo)
                || "o_hotel_inland_orderdetail_trace".equals(loginfo)
                || "o_hotel_oversea_orderdetail_cancelprogress".equals(loginfo)) {
            fromInland = true;
        }
        if (fromInland) {
            orderMap.put("hotelid", mDetailModel.orderInfo.hotelID);
        }
        // Only the two trace codes add stay dates, room count and city.
        if ("o_hotel_oversea_orderdetail_trace".equals(loginfo) || "o_hotel_inland_orderdetail_trace".equals(loginfo)) {
            orderMap.put("checkin", mDetailModel.orderInfo.checkInDate);
            orderMap.put("checkout", mDetailModel.orderInfo.checkOutDate);
            orderMap.put("room", mDetailModel.orderInfo.roomQuantity);
            orderMap.put("cityid", mDetailModel.orderInfo.cityID);
        }
        // Example: "o_hotel_inland_orderdetail_cancelchange" logs orderid, hotelid, clickbtn and
        // disabled, while the oversea cancelchange code, absent from the list above, logs orderid,
        // clickbtn and disabled without hotelid.
        if ("o_hotel_oversea_orderdetail_cancelchange".equals(loginfo)
                || "o_hotel_inland_orderdetail_cancelchange".equals(loginfo)) {
            orderMap.put("clickbtn", clickBtn);
            orderMap.put("disabled", disabled);
        }
        // The caller's code is itself the trace key; any unlisted code logs only orderid.
        HotelActionLogUtil.logTrace(loginfo, orderMap);
    }

    public static void logOptionPlusOrSub(HotelOptionInformation optionItem, int plus) {
        if (ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 3) != null) {
            ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 3).accessFunc(3, new Object[]{optionItem, new Integer(plus)}, null);
            return;
        }
        // A null option logs nothing; plus is passed through unchanged as actionType.
        if (optionItem == null) return;
        Map<String, Object> optionMap = new HashMap<>(4);
        optionMap.put("optionid", optionItem.optionID);
        optionMap.put("actionType", plus);
        optionMap.put("amount", optionItem.selectedCount);
        HotelActionLogUtil.logTrace("o_order_option_item_plusorsub", optionMap);
    }

    public static void logOptionalRecord(BaseHotelOrderCacheBean hotelOrderCacheBean) {
        if (ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 4) != null) {
            ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 4).accessFunc(4, new Object[]{hotelOrderCacheBean}, null);
            return;
        }
        // Needs optionInfo, its addOptionList and roomInfo to be non-null; an empty list logs
        // "[]".
        if (hotelOrderCacheBean == null) return;
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < hotelOrderCacheBean.optionInfo.addOptionList.size(); i++) {
            HotelOptionInformation option = hotelOrderCacheBean.optionInfo.addOptionList.get(i);
            sb.append("{");
            sb.append(option.optionID + ",");
            // Each entry is {optionID,flag,position}, where the flag is 0 only when controlBitMap
            // is 0 and the position counts from 1. Entries have no separator: ids 12 (bitmap 0)
            // and 34 (bitmap 5) give "[{12,0,1}{34,1,2}]".
            sb.append((option.controlBitMap == 0 ? 0 : 1));
            sb.append(",");
            sb.append((i + 1));
            sb.append("}");
        }
        sb.append("]");
        Map<String, Object> optionMap = new HashMap<>(8);
        optionMap.put("hotelid", hotelOrderCacheBean.guestCount);
        optionMap.put("roomid", hotelOrderCacheBean.roomInfo.getRoomId());
        optionMap.put("optionalid", sb.toString());
        optionMap.put("firstshowOptional", hotelOrderCacheBean.optionInfo.residentCount);
        HotelActionLogUtil.logTrace("o_order_option_record", optionMap);
    }

    public static void logOrderSubmit(BaseHotelOrderCacheBean hotelOrderCacheBean, HotelOrderCreateResponse response) {
        if (ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 5) != null) {
            ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 5).accessFunc(5, new Object[]{hotelOrderCacheBean, response}, null);
            return;
        }
        // No null checks: the bean, response, expensesViewModel with its nested prices,
        // totalPriceType, orderResultViewModel and roomInfo must all be present.
        Map<String, Object> map = new HashMap<>(16);
        // The OID key carries cardNo.
        map.put("OID", hotelOrderCacheBean.cardNo);
        map.put("bookable", response.result ? "T" : "F");
        map.put("returncode", response.resultMessage);
        map.put("soareuslt", response.sOAResult);
        map.put("price", hotelOrderCacheBean.expensesViewModel.displayRoomOrderTotalPrice.price.getPriceValueForDisplay());
        map.put("coupon", hotelOrderCacheBean.expensesViewModel.selectCouponItem.amount.getPriceValueForDisplay());
        map.put("tax", hotelOrderCacheBean.expensesViewModel.displayTaxAmount.price.getPriceValueForDisplay());
        map.put("quantity", hotelOrderCacheBean.roomCount);
        map.put("exchange", hotelOrderCacheBean.expensesViewModel.displayRoomOrderTotalPrice.exchange);
        map.put("direct", hotelOrderCacheBean.totalPriceType.getPriceValueForDisplay());
        // Here orderid, hotelid and roomid are sent as strings, unlike the raw values in
        // logSaveOrder.
        map.put("orderid", String.valueOf(hotelOrderCacheBean.orderResultViewModel.orderID));
        map.put("hotelid", String.valueOf(hotelOrderCacheBean.guestCount));
        map.put("roomid", String.valueOf(hotelOrderCacheBean.roomInfo.getRoomId()));
        map.put("checkin", hotelOrderCacheBean.checkInDate);
        map.put("checkout", hotelOrderCacheBean.checkOutDate);
        map.put("totalprice_s", response.priceForPay.amount.getPriceValueForDisplay());
        map.put("totalprice_c", hotelOrderCacheBean.expensesViewModel.displayRoomOrderTotalPrice.price.getPriceValueForDisplay());
        // Milliseconds from CtripTime, paired with expireTime as startTime.
        map.put("submitTime", CtripTime.getCurrentCalendar().getTimeInMillis());
        map.put("startTime", hotelOrderCacheBean.expireTime);
        // A roomNum of exactly 2 selects the oversea code; any other value, such as 1 or 3,
        // selects the inland one.
        String code = (hotelOrderCacheBean.roomNum == 2) ? "o_hotel_oversea_order_submit" : "o_hotel_inland_order_submit";
        HotelActionLogUtil.logTrace(code, map);
    }

    public static void logGotoPayOrGuarantee(HotelOrderDetailCacheBean orderDetailCacheBean) {
        if (ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 6) != null) {
            ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 6).accessFunc(6, new Object[]{orderDetailCacheBean}, null);
            return;
        }
        // orderStatus 1 logs the guarantee click; every other status, zero included, logs the pay
        // click.
        if (1 == orderDetailCacheBean.orderInfo.orderStatusPackage.orderStatus) {
            HotelActionLogUtil.logCode("c_goto_guarantee");
        } else {
            HotelActionLogUtil.logCode("c_goto_pay");
        }
    }

    public static void logUrgeAction(int type) {
        if (ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 7) != null) {
            ASMUtils.getInterface("c21e5e95c0a13cb6cd011dbab1d9b3bf", 7).accessFunc(7, new Object[]{new Integer(type)}, null);
            return;
        }
        // Only types 4, 5 and 6 log a code; any other value logs nothing.
        if (type == 4) {
            HotelActionLogUtil.logCode("c_urge_return_cash");
        } else if (type == 5) {
            HotelActionLogUtil.logCode("c_urge_guaranty_thaw");
        } else if (type == 6) {
            HotelActionLogUtil.logCode("c_urge_returncash_guarantyThaw");
        }
    }
}
