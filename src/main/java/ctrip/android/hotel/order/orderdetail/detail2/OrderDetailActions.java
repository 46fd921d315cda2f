/*
 * Static entry points for actions on the hotel order detail screen: opening the map or navigation,
 * starting the comment image upload panel, handling the sign button, and showing the signed, call
 * and contact dialogs. Each method first asks ASMUtils.getInterface for its key and index. When
 * that returns non-null, the arguments are boxed (booleans as Byte 1 or 0) and passed to
 * accessFunc, and the rest of the method is skipped. Apart from that, the methods read fields of
 * HotelOrderDetailCacheBean and share no state. The only call between them is handleSignAction
 * using showSignedDialog.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.HotelEntranceInformation;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.detail.LocationHelper2;
import ctrip.android.hotel.storage.session.Session;
import ctrip.android.hotel.view.UI.image.gallery.presenter.HotelImageEditPreviewPresenter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.viewmodel.HotelCommentImageUploadDataModel;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

import java.util.ArrayList;
import java.util.Map;

public class OrderDetailActions {

    /**
     * Builds the destination coordinate bundle and start point from the order, then either shows a
     * no-coordinates dialog or sends map parameters over Bus. showNavigation picks the Bus route,
     * and requestType goes unchanged into buildMapParams. Only activity is null-checked; data and
     * data.orderInfo are read directly.
     */
    public static void showMapNavigation(FragmentActivity activity, HotelOrderDetailCacheBean data, int requestType, boolean showNavigation) {
        if (ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 1) != null) {
            ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 1)
                    .accessFunc(1, new Object[]{activity, data, new Integer(requestType), new Byte(showNavigation ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // A null activity returns before any order field is read, so nothing is shown.
        if (activity == null) {
            return;
        }

        // orderType 2 selects different coordinate handling in both helpers.
        Bundle coorBundle = HotelUtils.getCoordinateBundle(data.orderType == 2, data.orderInfo.coordinateItemList);
        BasicCoordinate startCoo = HotelUtils.getSelectCoordinateModel(data.orderType == 2, data.orderInfo.startCoordinateItemList);
        String startText = data.orderInfo.startPointName;
        // Only orderType 1 with no coordinates shows the single-button dialog instead of the map.
        // Other hotel types go to the map even with an empty bundle.
        if (data.orderType == 1 && coorBundle.size() == 0) {
            CtripDialogExchangeModel dialogModel;
            // The dialog is of SINGLE type with an empty tag string. Its title and button text
            // come from numeric resource ids, and its body comes from a named string.
            CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "");
            builder.setDialogTitle(activity.getString(2131232001));
            builder.setDialogContext(activity.getString(ctrip.android.hotel.order.R.string.detaildata_navigation_no_coordinates));
            builder.setSingleText(activity.getString(2131232136));
            builder.setSpaceable(false);
            builder.setBackable(true);
            dialogModel = builder.creat();
            // The null third argument means this method attaches no handler to the dialog's
            // button.
            CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), dialogModel, null, activity);
        } else {
            // The same parameter map serves both routes. The navigation route also gets the
            // activity, while the plain map route gets only the map.
            Map<String, Object> mapParams = OrderFillUtils.buildMapParams(data, coorBundle, startCoo, startText, requestType);
            if (showNavigation) {
                Bus.callData(activity, "hotel_detail/show_navigation", new Object[]{mapParams, activity});
            } else {
                Bus.callData(activity, "hotel_detail/show_detail_map_with_map_parms", new Object[]{mapParams});
            }

        }

    }

    /**
     * Clears cached image bundles from the session, derives hotelDataType, fills an upload model
     * with page code, city and hotel ids, and opens the upload panel. mContext is cast to
     * CtripBaseActivity, so any other Context type throws ClassCastException. cacheBean is read
     * without a null check.
     */
    public static void startCommentImageUpload(HotelOrderDetailCacheBean cacheBean, Context mContext) {
        if (ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 8) != null) {
            ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 8).accessFunc(8, new Object[]{cacheBean,mContext}, null);
            return;
        }
        if (mContext == null)
            return;

        // The three keys are removed before the panel opens, so any value stored under them by an
        // earlier run is gone.
        Session.getSessionInstance().removeAttribute("image_bundle");
        Session.getSessionInstance().removeAttribute("user_image_bundle");// 清理缓存
        Session.getSessionInstance().removeAttribute("hotel_image_bundle");

        String pageCode = cacheBean.getPageCode();
        // hotelCategoryType 1 gives 4 whatever the orderType. Otherwise orderType 2 gives 2, and
        // any other value gives 1.
        int hotelDataType = cacheBean.orderInfo.hotelCategoryType == 1 ?
                4 : (cacheBean.orderType != 2 ? 1 : 2);

        HotelCommentImageUploadDataModel pictureUploadModel = new HotelCommentImageUploadDataModel();
        pictureUploadModel.commentSource = pageCode;
        pictureUploadModel.hotelDataType = hotelDataType;
        pictureUploadModel.cityID = cacheBean.orderInfo.cityID;
        pictureUploadModel.hotelId = cacheBean.orderInfo.hotelID;
        HotelImageEditPreviewPresenter presenter = new HotelImageEditPreviewPresenter((CtripBaseActivity) mContext);
        presenter.startUploadPicPanel(pictureUploadModel);

    }

    /**
     * Branches first on mSignStatus (1 or 2), then on mSignGoType (1 or 2). With go type 1, both
     * statuses log c_review_sign and open mSignUrl as an H5 page. With go type 2, they log
     * c_order_sign, then status 1 starts locating and status 2 shows the signed dialog with
     * mDescription. Any other combination does nothing.
     */
    public static void handleSignAction(HotelOrderDetailCacheBean cacheBean, CtripBaseActivity activity, LocationHelper2.LocationCallback callback) {
        if (ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 9) != null) {
            ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 9).accessFunc(9, new Object[]{cacheBean,activity, callback}, null);
            return;
        }
        // The helper is created before the branches, so it exists even when locate() is never
        // called. Only the status 1, go type 2 path uses it, and the caller's callback is handed
        // to it there.
        LocationHelper2 locationHelper = new LocationHelper2(activity, cacheBean, callback);
        if (cacheBean.signInfo.mSignStatus == 1) { // 签到相关
            if (cacheBean.signInfo.mSignGoType == 2) {
                HotelActionLogUtil.logCode("c_order_sign");
                locationHelper.locate();
            } else if (cacheBean.signInfo.mSignGoType == 1) {
                HotelActionLogUtil.logCode("c_review_sign");
                HotelUtils.goHotelH5Page(activity, cacheBean.signInfo.mSignUrl);
            }
        } else if (cacheBean.signInfo.mSignStatus == 2) { // 已签到
            if (cacheBean.signInfo.mSignGoType == 2) {
                HotelActionLogUtil.logCode("c_order_sign");
                showSignedDialog("已签到", cacheBean.signInfo.mDescription, activity);
            } else if (cacheBean.signInfo.mSignGoType == 1) {
                HotelActionLogUtil.logCode("c_review_sign");
                HotelUtils.goHotelH5Page(activity, cacheBean.signInfo.mSignUrl);
            }
        }
    }


    /**
     * Shows title and content as one spanned text, split by a newline, each part with its own text
     * appearance. Example: title "AB" and content "xyz" give "AB\nxyz" of length 6. The first span
     * covers 0 to 2, the second covers 3 to 6, and the newline at index 2 gets neither.
     */
    public static void showSignedDialog(String title, String content, CtripBaseActivity activity) {
        if (ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 10) != null) {
            ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 10).accessFunc(10, new Object[]{title,content,activity}, null);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(title).append("\n").append(content);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(activity, 2131428673),
                0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(new TextAppearanceSpan(activity, 2131428551),
                title.length() + 1, spannableStringBuilder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        HotelCustomDialog customDialog = new HotelCustomDialog();
        customDialog.setContent(spannableStringBuilder, activity.getString(2131232135), null);
        // The dialog is shown through a new transaction, tagged with the dialog class's simple
        // name.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        customDialog.show(ft, HotelCustomDialog.class.getSimpleName());
    }


    /**
     * phoneInfo must be JSON array text, and only its first element is used, read under the keys
     * title, msg, phoneNum, cancle and other. Example: [{"title":"T","msg":" m
     * ","phoneNum":"123","cancle":"No","other":"Call"}] gives title T, message "m" and buttons No
     * and Call, and Call dials 123.
     */
    public static void showCallDialog(FragmentActivity activity, String phoneInfo) {
        if (ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 11) != null) {
            ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 11).accessFunc(11, new Object[]{activity,phoneInfo}, null);
            return;
        }
        JSONArray jsonArray = JSON.parseArray(phoneInfo);
        // An empty array returns with no dialog.
        if (jsonArray.size() < 1)
            return;
        JSONObject jsonObject;
        // The first element is cast to JSONObject, so a non-object first element throws here.
        jsonObject = (JSONObject) jsonArray.get(0);
        String title = jsonObject.getString("title");
        String msg = jsonObject.getString("msg");
        // Only a present msg is trimmed; a missing one reaches setContent as null.
        if (msg != null) {
            msg = msg.trim();
        }
        String phoneNum = jsonObject.getString("phoneNum");

        String cancel = jsonObject.getString("cancle");

        String other = jsonObject.getString("other");
        HotelCustomDialog customDialog = new HotelCustomDialog();
        customDialog.setTitle(title);

        customDialog.setContent(msg, cancel, other);

        customDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {

            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                if (ASMUtils.getInterface("5bcb6b9a36930b8e1dfd6cc0b605a3cf", 1) != null) {
                    ASMUtils.getInterface("5bcb6b9a36930b8e1dfd6cc0b605a3cf", 1).accessFunc(1, new Object[]{dialog}, this);
                    return;
                }
                dialog.dismiss();

            }

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                if (ASMUtils.getInterface("5bcb6b9a36930b8e1dfd6cc0b605a3cf", 2) != null) {
                    ASMUtils.getInterface("5bcb6b9a36930b8e1dfd6cc0b605a3cf", 2).accessFunc(2, new Object[]{dialog}, this);
                    return;
                }
                // The dialog is dismissed before dialing. The captured activity is cast to
                // CtripBaseActivity for makeCall.
                dialog.dismiss();
                HotelUtils.makeCall((CtripBaseActivity) activity, phoneNum);
            }
        });
        // Any exception from show is caught and dropped, so the method returns normally whether or
        // not the dialog appeared.
        try {
            customDialog.show(activity.getSupportFragmentManager(), "levalTag");
        } catch (Exception e) {
        }
    }

    /**
     * Logs the tap, then opens a HotelContactInfoFragment tagged contactInfo with the hotel's
     * service entrances under the key contactInfos. needAllChannel decides whether entrances of
     * entranceType 4 are kept.
     */
    public static void showContactInfo(FragmentActivity activity, HotelOrderDetailCacheBean cacheBean, boolean needAllChannel) {
        if (ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 12) != null) {
            ASMUtils.getInterface("045a75017cfff1488e4715174119a2b5", 12)
                    .accessFunc(12, new Object[]{activity, cacheBean, new Byte(needAllChannel ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        HotelActionLogUtil.logCode("c_orderdetail_connect_hotel");
        FragmentManager fm = activity.getSupportFragmentManager();
        // Because of the tag lookup, a second tap while the fragment is still attached opens
        // nothing new.
        if (null == fm.findFragmentByTag("contactInfo")) {
            HotelContactInfoFragment infoFragment = new HotelContactInfoFragment();
            Bundle bundle = new Bundle();
            ArrayList<HotelEntranceInformation> serviceEntranceModel = new ArrayList<>();
            // Example: entrance types [1, 4, 5] give all three when needAllChannel is true, and
            // [1, 5] when it is false.
            if (needAllChannel) {
                serviceEntranceModel.addAll(cacheBean.orderInfo.serviceEntranceList);
            } else {
                for (HotelEntranceInformation model : cacheBean.orderInfo.serviceEntranceList) {
                    if (4 != model.entranceType) {
                        serviceEntranceModel.add(model);
                    }
                }
            }
            // The fragment gets a fresh ArrayList, so adding or removing items there leaves
            // orderInfo.serviceEntranceList unchanged, though the elements are the same objects.
            bundle.putSerializable("contactInfos", serviceEntranceModel);
            infoFragment.setArguments(bundle);
            try {
                infoFragment.show(fm, "contactInfo");
            } catch (Exception e) {
            }
        }
    }
}
