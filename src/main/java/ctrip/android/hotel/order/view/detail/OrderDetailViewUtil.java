package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.GetHotelSignInfoResponse;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.ubt.CtripActionLogUtil;

/**
 * Views, dialogs and page changes of the native order page.
 */
public class OrderDetailViewUtil {

    public static final String PRICE_DETAIL_DIALOG = "PRICE_DETAIL_DIALOG";

    public static void showToastTip(Context context, String message) {
        HotelOrderDetailUtil.showToast(context, message);
    }

    /**
     * Builds the price detail (the order's totals) and shows it as the page's custom dialog, whose
     * view the fragment hands out under PRICE_DETAIL_DIALOG.
     */
    public static View createPriceDetailView(Activity activity, Fragment fragment, HotelOrderDetailCacheBean order) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.detail_page_price, null);
        ViewGroup rows = view.findViewById(R.id.detail_page_price_rows);
        if (order.searchResponse != null) {
            for (HotelTinyPrice total : order.searchResponse.orderTotalPriceList) {
                TextView row = new TextView(activity);
                row.setText(activity.getString(R.string.detail_page_price_total, total.currency, total.price.getPriceValueForDisplay()));
                rows.addView(row);
            }
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.CUSTOMER, PRICE_DETAIL_DIALOG);
        builder.setBackable(true).setSpaceable(true);
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), builder.creat(), fragment, fragment.getActivity());
        return view;
    }

    /** Buttons 4, 5 and 6: one room number per room for the cashback or deposit release (answer under request 5). */
    public static void handleUpgrade(HotelOrderDetailCacheBean order, Activity activity, Fragment fragment) {
        Intent intent = new Intent(activity, HotelOrderCrashBackOrGuaranteeActivity.class);
        intent.putExtra("hotel_quantity", order.orderInfo.roomQuantity);
        intent.putExtra("hotel_right_btn_name", order.orderInfo.orderStatusPackage.rightBtnName);
        intent.putExtra("hotel_order_id", order.orderInfo.orderID);
        intent.putExtra("hotel_right_btn_action", order.orderInfo.orderStatusPackage.rightBtnAction);
        fragment.startActivityForResult(intent, 5);
    }

    /** A dialog of the page; its buttons call the fragment back under the tag. */
    public static void showDialog(Fragment fragment, CtripDialogType type, String tag, String negative, String positive,
                                  String content, String title, boolean backable, boolean spaceable) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(positive).setNegativeText(negative);
        } else if (type == CtripDialogType.SINGLE) {
            builder.setSingleText(positive);
        }
        builder.setDialogContext(content).setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), builder.creat(), fragment, fragment.getActivity());
    }

    /** Tells the other pages (order lists, schedules) that the order was cancelled. */
    public static void onOrderCancelled(Activity activity, boolean leaving) {
        CtripActionLogUtil.logCode(leaving ? "c_cancel_leave" : "c_cancel_stay");
        Bus.callData(activity, "home/CLEAN_HOME_CACHE");
        Bus.callData(activity, "schedule/order_complete");
    }

    /** The sign-in state as the React Native page reads it (JSON). */
    public static String parseSignClickInfo(GetHotelSignInfoResponse response) {
        return response == null ? "" : JSON.toJSONString(response.hotelSignInfo);
    }

    /** Opens the comment page of the order's hotel. */
    public static void gotoWriteComment(Activity activity, HotelOrderDetailCacheBean order) {
        ctrip.android.hotel.order.detail2.OrderDetailHelper.gotoComment(activity, order);
    }
}
