package ctrip.android.hotel.order.view.detail;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.bean.HotelOrderModifyCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPriceDetailViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.view.UI.inquire.HotelInquireActivity;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelDateViewModel;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;

import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelFaqItemViewModel;

import java.util.ArrayList;

/**
 * The dialogs and follow-up pages that order detail opens.
 */
public class CancelDialogHelper {

    /** The order page's dialogs answer this fragment (or, without one, the activity). */
    private Fragment fragment;
    private FragmentActivity activity;

    public CancelDialogHelper(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    public CancelDialogHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a dialog tagged tag: SINGLE has one button (singleText, else positiveText); EXCUTE
     * has positiveText and the default negative button. Its buttons call back the fragment's (or
     * the activity's) onPositiveBtnClick / onNegtiveBtnClick / onSingleBtnClick with the tag.
     */
    public void showDialog(CtripDialogType type, String tag, String title, String positiveText, String content,
                           String singleText, boolean backable, boolean spaceable) {
        if (activity == null) {
            return;
        }
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
        builder.setDialogTitle(title).setDialogContext(content).setBackable(backable).setSpaceable(spaceable);
        if (type == CtripDialogType.SINGLE) {
            builder.setSingleText(singleText == null || singleText.isEmpty() ? positiveText : singleText);
        } else if (positiveText != null && !positiveText.isEmpty()) {
            builder.setPostiveText(positiveText);
        }
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), fragment, activity);
    }

    /** Right-button actions 4 to 6 (cashback / deposit release) ask for the room numbers. */
    public static void handleUrgeAction(HotelOrderDetailCacheBean cacheBean, FragmentActivity activity, Fragment fragment) {
        HotelOrderDetailUtil.startCrashBackOrGuaranteeActivity(cacheBean, activity);
    }

    /** Books again: the inquire screen for the order's city and dates. */
    public static void rebook(HotelOrderDetailCacheBean cacheBean, FragmentActivity activity, Fragment fragment) {
        HotelDateViewModel date = new HotelDateViewModel();
        date.checkInDate = cacheBean.orderInfo.checkInDate;
        date.checkOutDate = cacheBean.orderInfo.checkOutDate;
        Intent intent = new Intent(activity, HotelInquireActivity.class);
        intent.putExtra("city_id", cacheBean.orderInfo.cityID);
        intent.putExtra("date", date);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /** Writes a review of the stay (the comment module's edit page). */
    public void goComment(HotelOrderDetailCacheBean cacheBean) {
        Bus.callData(activity, "hotel_order/edit", new Object[]{null, -1, commentIntent(cacheBean)});
    }

    /** Adds to the review already written. */
    public void goAppendComment(HotelOrderDetailCacheBean cacheBean) {
        Bus.callData(activity, "hotel_order/append", new Object[]{null, -1, commentIntent(cacheBean)});
    }

    private static Intent commentIntent(HotelOrderDetailCacheBean cacheBean) {
        Intent intent = new Intent();
        intent.putExtra("hotelId", cacheBean.orderInfo.hotelID);
        intent.putExtra("orderId", cacheBean.orderInfo.orderID);
        intent.putExtra("hotelName", cacheBean.orderInfo.hotelName);
        return intent;
    }

    /** The modify page for this order; a change made there (RESULT_OK) reloads the detail. */
    public void goModifyOrder(HotelOrderDetailCacheBean cacheBean, HotelOrderModifyCacheBean.OperationTypeEnum operationType) {
        ModifyOrderCacheBean modifyBean = new ModifyOrderCacheBean();
        cacheBean.syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", modifyBean);
        if (activity instanceof CtripBaseActivity) {
            HotelOrderDetailUtil.startOrderModify((CtripBaseActivity) activity, modifyBean, HotelOrderDetailActivityV2.refreshRequestCode);
        }
    }

    /** Back from the hotel page after "continue booking": books the chosen room on the modify page. */
    public void handleModifyOperation(HotelOrderModifyCacheBean modifyCacheBean, HotelOrderModifyCacheBean.OperationTypeEnum operationType) {
        modifyCacheBean.operationType = operationType;
        Intent intent = new Intent(activity, ctrip.android.hotel.order.view.fill.HotelOrderModifyActivity.class);
        String key = "order_modify:" + System.currentTimeMillis();
        ctrip.android.hotel.storage.session.Session.getSessionInstance().putAttribute(key, modifyCacheBean);
        intent.putExtra("cachebean_handle", key);
        activity.startActivity(intent);
    }

    /** After a cancel the home page's cached order lists are out of date. */
    public static void onOrderCanceled(Activity activity) {
        Bus.callData(activity, "home/CLEAN_HOME_CACHE");
    }

    /** The cashback was granted: the guest is asked to review the stay. */
    public void onCashReturnConfirm(HotelOrderDetailCacheBean cacheBean) {
        goComment(cacheBean);
    }

    /** The price detail rows (total, room fee, tax, prepay) of the order, for the price dialog. */
    public View createPriceDetailView(Activity context, HotelOrderDetailCacheBean cacheBean) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        HotelPriceDetailViewModel price = cacheBean.priceDetail;
        addPriceRow(layout, "total", price.totalMainAmount);
        addPriceRow(layout, "room", price.roomAmount);
        addPriceRow(layout, "tax", price.taxAmount);
        addPriceRow(layout, "prepay", price.prePayAmount);
        return layout;
    }

    private static void addPriceRow(LinearLayout layout, String name, HotelTinyPriceViewModel amount) {
        if (amount == null || amount.price == null || amount.price.priceValue <= 0) {
            return;
        }
        TextView row = new TextView(layout.getContext());
        row.setTag(name);
        row.setText(amount.currency + " " + amount.price.getPriceValueForDisplay());
        layout.addView(row);
    }

    /**
     * Opens the FAQ page of the order with the given items, in the given order (the item marked
     * isExpanded is shown open).
     */
    public static void showFaqList(Activity activity, HotelOrderDetailCacheBean cacheBean, ArrayList<HotelFaqItemViewModel> faqItems) {
        Intent intent = new Intent(activity, HotelOrderDetailQuestionActivity.class);
        intent.putExtra("hotel_name", cacheBean.orderInfo.hotelName);
        intent.putExtra("room_name", cacheBean.roomInfo.getRoomName());
        intent.putExtra("check_in_date", cacheBean.orderInfo.checkInDate);
        intent.putExtra("order_id", cacheBean.orderInfo.orderID);
        intent.putExtra("faq_item_list", faqItems);
        activity.startActivity(intent);
    }
}
