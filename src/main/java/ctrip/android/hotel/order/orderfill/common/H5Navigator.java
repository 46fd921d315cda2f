/*
 * Builds the query URL for the React Native reservation page from an H5Params bundle and opens it
 * through HotelUtils. After opening, it registers the calling Activity with
 * OrderDetailActionHandler. H5Params holds the query values, with defaults of zero, false or empty
 * strings.
 */
package ctrip.android.hotel.order.orderfill.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.ValidationInfomation;
import ctrip.android.hotel.order.orderdetail.detail2.OrderDetailActionHandler;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.login.CtripLoginManager;

public class H5Navigator {

    /**
     * 跳转到订单有关的页面
     */
    public static void goToH5Page(Context context, H5Params params) {
        // 存在热修复补丁时交由补丁处理
        if (ASMUtils.getInterface("2bc85c88bd9294303d8aaaf75d9a85ff", 1) != null) {
            ASMUtils.getInterface("2bc85c88bd9294303d8aaaf75d9a85ff", 1).accessFunc(1, new Object[]{context, params}, null);
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("/rn_hotelReservation/main.js?CRNModuleName=hotel_reservation&CRNType=1");
        sb.append("&orderID=" + params.orderId);
        sb.append("&userID=" + CtripLoginManager.getUserID());
        sb.append("&fromPage=" + params.fromPage);
        // Booleans become "1" or "0"; with default H5Params every flag is "0" and orderID is 0.
        sb.append("&hasAnimation=" + (params.hasAnimation ? "1" : "0"));
        sb.append("&isFromUrl=" + (params.isFromUrl ? "1" : "0"));
        sb.append("&isOn=" + (params.isOn ? "1" : "0"));
        sb.append("&isExpand=" + (params.isExpand ? "1" : "0"));
        // passToOrderDetail, actionCode and featureInnType are appended as given, without URL
        // encoding.
        sb.append("&passToOrderDetail=" + params.passToOrderDetail);
        if (params.validateInfo != null) {
            // validateInfo goes in as Uri-encoded JSON so its characters cannot break the query;
            // when null the parameter is left out entirely.
            sb.append("&validateInfo=" + Uri.encode(JSON.toJSONString(params.validateInfo)));
        }
        sb.append("&actionCode=" + params.actionCode);
        sb.append("&featureInnType=" + params.featureInnType);
        HotelUtils.goHotelH5Page(context, sb.toString());
        // Registration runs after the page is opened, for the same context.
        refreshOrderDetail(context);
    }

    public static void refreshOrderDetail(Context context) {
        if (ASMUtils.getInterface("2bc85c88bd9294303d8aaaf75d9a85ff", 2) != null) {
            ASMUtils.getInterface("2bc85c88bd9294303d8aaaf75d9a85ff", 2).accessFunc(2, new Object[]{context}, null);
            return;
        }

        // Only Activity contexts are registered; an application or service context is skipped
        // silently.
        if (context instanceof Activity) {
            OrderDetailActionHandler.getInstance().register((Activity)context);
        }
    }

    /**
     * Plain holder for the query values; empty strings still produce their keys, for example
     * "&actionCode=".
     */
    public static class H5Params {
        public int fromPage = 0;
        public long orderId = 0;
        public boolean hasAnimation = false;
        public boolean isFromUrl = false;
        public boolean isOn = false;
        public boolean isExpand = false;
        public String actionCode = "";
        public String featureInnType = "";
        public String passToOrderDetail = "";
        public ValidationInfomation validateInfo;
    }
}
