package ctrip.android.hotel.bus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.common.HotelDetailPageRequest;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

/**
 * The order pages' way into the hotel detail module, which the host loads separately: every call
 * goes through the host bus ("hotel/..."). When that module is not loaded the bus answers null.
 */
public class HotelDetailBusProxy {

    /** The hotel detail page's Activity class, or null when the detail module is not loaded. */
    public static Class<?> obtainHotelDetailActivityClass() {
        return (Class<?>) Bus.callData(null, "hotel/get_hotel_detail_activity_class");
    }

    /**
     * Opens the hotel detail page with the request, from the fragment when one is given (the result
     * then comes back to it) or else from the activity.
     */
    public static void startHotelDetailActivity(Activity activity, Fragment fragment, HotelDetailPageRequest request,
                                                int requestCode) {
        Class<?> detailClass = obtainHotelDetailActivityClass();
        if (detailClass == null) {
            return;
        }
        CtripBussinessExchangeModel exchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder()
                .setJumpClass(detailClass).setViewData(request).setRequestCode(requestCode).create();
        CtripServerManager.goNext(detailClass, request, exchangeModel, fragment, activity);
    }

    /** The room detail fragment for the room the intent describes, or null. */
    public static Object getRoomDetailFragment(FragmentActivity activity, Fragment fragment, int requestCode,
                                               Intent intent, boolean isPopup) {
        return Bus.callData(activity, "hotel/get_room_detail_fragment", fragment, requestCode, intent, isPopup);
    }

    /** Shows the detail of the sellable room the intent describes. */
    public static void showSubRoomDetail(FragmentActivity activity, Intent intent) {
        Bus.callData(activity, "hotel/show_sub_room_detail", intent);
    }

    /** Shows the detail of the basic room the intent describes. */
    public static void showBasicRoomDetail(FragmentActivity activity, Intent intent) {
        Bus.callData(activity, "hotel/show_basic_room_detail", intent);
    }

    /**
     * Prepares the request for the photo upload tips of a hotel (and room); the callback reads the
     * answer. Without the detail module the returned model has nothing to send, so it answers
     * failure.
     */
    public static SenderResultModel sendPhotoUploadInfoService(Fragment fragment, int cityId, int overseaType,
                                                               int hotelId, int roomId, int scene, int source,
                                                               SenderCallBack callBack) {
        Context context = fragment == null ? null : fragment.getActivity();
        Object result = Bus.callData(context, "hotel/send_photo_upload_info_service", cityId, overseaType, hotelId,
                roomId, scene, source, callBack);
        return result instanceof SenderResultModel ? (SenderResultModel) result
                : new SenderResultModel("sendPhotoUploadInfoService");
    }
}
