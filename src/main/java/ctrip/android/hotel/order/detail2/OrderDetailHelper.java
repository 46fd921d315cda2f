package ctrip.android.hotel.order.detail2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderdetail.detail2.OrderDetailActions;
import ctrip.android.hotel.order.view.detail.sign.OnSignListener;
import ctrip.android.hotel.view.common.tools.HotelUtils;

/**
 * The order page's ways out: calls, comment, photo upload, map, the resend page's extras and the
 * hotel sign-in.
 */
public class OrderDetailHelper {

    /** Calls the first number. */
    public static void callPhoneNumbers(CtripBaseActivity activity, ArrayList<String> numbers) {
        if (activity != null && numbers != null && !numbers.isEmpty()) {
            HotelUtils.makeCall(activity, numbers.get(0));
        }
    }

    /** Opens the comment page of the order's hotel (bus hotel_order/edit). */
    public static void gotoComment(Activity activity, HotelOrderDetailCacheBean cacheBean) {
        Intent intent = new Intent();
        intent.putExtra("hotelId", cacheBean.orderInfo.hotelID);
        intent.putExtra("orderId", cacheBean.orderInfo.orderID);
        intent.putExtra("hotelName", cacheBean.orderInfo.hotelName);
        Bus.callData(activity, "hotel_order/edit", null, -1, intent);
    }

    public static void openPhotoUpload(HotelOrderDetailCacheBean cacheBean, Activity activity) {
        OrderDetailActions.startCommentImageUpload(cacheBean, activity);
    }

    public static void gotoMap(FragmentActivity activity, HotelOrderDetailCacheBean cacheBean, int requestType, boolean showNavigation) {
        OrderDetailActions.showMapNavigation(activity, cacheBean, requestType, showNavigation);
    }

    /** The e-voucher goes by e-mail only. */
    public static Bundle buildEVoucherBundle(HotelOrderDetailCacheBean cacheBean) {
        Bundle bundle = new Bundle();
        bundle.putString("RESEND_INFO_EMAIL", cacheBean.orderInfo.contactEmail);
        bundle.putBoolean("RESEND_INFO_ISOVERSEA", cacheBean.orderType == 2);
        bundle.putInt("RESEND_INFO_TYPE", 16);
        bundle.putBoolean("RESEND_INFO_SHOW_EMAIL", true);
        return bundle;
    }

    /** Flag 2 offers the mobile, flag 4 the e-mail; with both the user switches each on or off. */
    public static Bundle buildResendBundle(HotelOrderDetailCacheBean cacheBean, int action) {
        Bundle bundle = new Bundle();
        bundle.putString("RESEND_INFO_PHONE", cacheBean.orderInfo.contactPhone);
        bundle.putString("RESEND_INFO_EMAIL", cacheBean.orderInfo.contactEmail);
        bundle.putBoolean("RESEND_INFO_ISOVERSEA", cacheBean.orderType == 2);
        bundle.putInt("RESEND_INFO_TYPE", action);
        boolean mobile = (action & 2) == 2;
        boolean email = (action & 4) == 4;
        bundle.putBoolean("RESEND_INFO_SHOW_MOBILE", mobile);
        bundle.putBoolean("RESEND_INFO_SHOW_EMAIL", email);
        bundle.putBoolean("RESEND_INFO_SHOW_SWITCH", mobile && email);
        return bundle;
    }

    /** Signs in at the hotel as the order's sign state allows; once located the listener hears it. */
    public static void signIn(HotelOrderDetailCacheBean cacheBean, Activity activity, Fragment fragment, final OnSignListener listener) {
        if (activity instanceof CtripBaseActivity) {
            OrderDetailActions.handleSignAction(cacheBean, (CtripBaseActivity) activity, listener::onSigned);
        }
    }
}
