/*
 * Runs the location step of a hotel order sign-in and then sends the sign-in request. locate()
 * uses a cached coordinate when the location feature is on; otherwise it starts a live location
 * request behind a "locating" progress dialog, and the listener's coordinate result feeds
 * requestWithCoordinate. That method sends a HotelSignInTask and routes its outcome to
 * serverCallback. The cancelled flag and locationRequest are shared between the dialog callbacks
 * and the listener, so a dismissed dialog stops late results from sending a request or showing an
 * error. Every method first asks ASMUtils for a replacement keyed by an index and, if one exists,
 * hands it the arguments and returns.
 */
package ctrip.android.hotel.order.view.detail;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.sender.task.detail.HotelSignInTask;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.location.CTLocationListener;
import ctrip.android.location.CTLocationManager;
import ctrip.android.location.CTLocationUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;

/**
 * Registered as both the click handler and the cancel handler on the locating dialog, so
 * callBack() is what dismissing that dialog triggers.
 */
public class LocationHelper2 implements CtripDialogHandleEvent
{
    private CtripBaseActivity activity;
    /**
     * Set by cancelLocating and cleared at the start of each startLocating, so only a cancel
     * during the current attempt blocks the listener.
     */
    private boolean cancelled = false;
    /**
     * Handle returned by CTLocationManager.startLocating. It stays null until a live request is
     * started, which is why cancelLocating checks it.
     */
    private Object locationRequest;
    private HotelOrderDetailCacheBean orderInfo;
    /**
     * May be null; bussinessSuccess checks it before calling onLocated.
     */
    private LocationCallback callback;

    public interface LocationCallback
    {
        void onLocated();
    }

    public LocationHelper2(CtripBaseActivity activity, HotelOrderDetailCacheBean orderInfo,
                           LocationCallback callback)
    {
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.callback = callback;
    }

    /**
     * Entry point. A cached coordinate skips the dialog and the live request and goes straight to
     * the network. With the location feature off, nothing is requested and the fixed location
     * error dialog appears instead.
     */
    public void locate()
    {
        // When ASMUtils returns a replacement for this index, it receives the arguments and the
        // method body below is skipped; the same guard opens every method here.
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 1) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 1).accessFunc(1, new Object[0], this);
            return;
        }
        if (CTLocationUtil.isLocationFeatureEnabled(CtripBaseApplication.getInstance())) {
            CTCoordinate2D coordinate = CTLocationUtil.getCachedCoordinate();
            if (coordinate != null) {
                requestWithCoordinate(coordinate);
            } else {
                startLocating();
            }
        } else {
            showLocationError();
        }
    }

    private void startLocating()
    {
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 2) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 2).accessFunc(2, new Object[0], this);
            return;
        }
        // Runtime permission checks only exist from Android M onward; on older versions the
        // request starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            Activity activity = this.activity;
            // Without fine location permission, the system prompt is requested with code 0 and
            // this call returns without locating or showing a dialog, so locate() has to be called
            // again once permission is granted.
            if (activity != null && activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            {
                activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
                return;
            }
        }

        // Reset before starting so that a cancel from an earlier attempt does not make isActive()
        // reject this attempt's result.
        cancelled = false;
        showLocatingDialog();
        // The returned handle is kept so that cancelLocating can stop this specific request.
        locationRequest = CTLocationManager.getInstance(activity)
                .startLocating(15000, new LocationResultListener(), false);
    }

    private void cancelLocating()
    {
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 3) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 3).accessFunc(3, new Object[0], this);
            return;
        }

        // Set before the request is cancelled, so any result already on its way is ignored by
        // isActive().
        cancelled = true;
        if (locationRequest != null)
        {
            CTLocationManager.getInstance(CtripBaseApplication.getInstance()).cancelLocating(locationRequest);
        }
    }

    /**
     * Invoked by the dialog manager on a click or a cancel of the locating dialog, because this
     * object was registered for both.
     */
    public void callBack()
    {
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 4) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 4).accessFunc(4, new Object[0], this);
            return;
        }
        cancelLocating();
    }

    /**
     * Builds the sign-in task from the order and the coordinate, sends it with a blocking progress
     * cover, and lets serverCallback handle the response.
     */
    private void requestWithCoordinate(CTCoordinate2D coordinate)
    { //定位成功之后，请求网络
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 5) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 5).accessFunc(5, new Object[]{coordinate}, this);
            return;
        }
        // Stored in a field so that serverCallback can read resultMessage and resultDisplayMessage
        // after the response arrives.
        locationTask = new HotelSignInTask(orderInfo, coordinate);
        SenderResultModel senderResultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(locationTask);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        // Shows server error info, does not jump first, and covers the screen with a progress view
        // whose text comes from a string resource.
        builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(activity.getString(2131231004)).setbShowCover(true);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(serverCallback);
        CtripServerManager.getTargetNow(exchangeModel, null, activity);
    }

    private HotelSignInTask locationTask;
    /**
     * Response handler for the sign-in request. Success always notifies the callback first, then
     * may show a dialog with the server's message.
     */
    private CtripServerInterfaceNormal serverCallback = new CtripServerInterfaceNormal()
    {
        @Override
        public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache)
        {
            if (ASMUtils.getInterface("ba651f000c16a7d44b0682545acbcc38", 1) != null) {
                ASMUtils.getInterface("ba651f000c16a7d44b0682545acbcc38", 1).accessFunc(1, new Object[]{token, responseModel, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            if (callback != null) {
                callback.onLocated();
            }

            // A non-empty resultMessage means the server returned a message for the user even on a
            // successful call; resultDisplayMessage becomes the dialog's hint line.
            if(null != locationTask && !TextUtils.isEmpty(locationTask.resultMessage)) {
                showErrorDialog(locationTask.resultMessage, locationTask.resultDisplayMessage);
            }
        }

        @Override
        public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache)
        {
            if (ASMUtils.getInterface("ba651f000c16a7d44b0682545acbcc38", 2) != null) {
                ASMUtils.getInterface("ba651f000c16a7d44b0682545acbcc38", 2).accessFunc(2, new Object[]{token, responseModel, new Byte(isFromCache ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // On failure, the loading layout is marked as failed with a string resource as its
            // text, and the server's error info is shown as a toast.
            HotelUtils.setLoadingLayoutError(responseModel,
                    activity.getString(906625364), null);
            CommonUtil.showToast(responseModel.getErrorInfo());
        }
    };

    /**
     * Tagged "locating" so that removeLocatingDialog can find and remove it by the same tag.
     */
    private void showLocatingDialog()
    {
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 6) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 6).accessFunc(6, new Object[0], this);
            return;
        }

        CtripDialogCallBackContainer callBackContainer = new CtripDialogCallBackContainer();
        callBackContainer.singleClickCallBack = this;
        callBackContainer.onCancelCallBack = this;
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                CtripDialogType.PROGRESS, "locating");
        builder.setSpaceable(false);
        builder.setDialogContext(activity.getString(2131231700)).creat();
        CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel(
                builder);
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), dialogModel, callBackContainer, null, activity);
    }

    private void removeLocatingDialog()
    {
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 7) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Removes the dialog by the "locating" tag. The listener calls this on both success and
        // failure of the live request, even if the user already cancelled.
        CtripFragmentExchangeController.removeFragment(
                activity.getSupportFragmentManager(), "locating");
    }

    /**
     * Used both when the location feature is off and when a live request fails; it shows a fixed
     * title and hint.
     */
    private void showLocationError()
    {
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 8) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 8).accessFunc(8, new Object[0], this);
            return;
        }
        showErrorDialog("获取定位信息失败", "签到需要使用定位功能，请检查定位服务是否开启或工作正常");
    }

    /**
     * Builds a two-line text with the title in one text appearance and the hint in another, then
     * shows it in a HotelCustomDialog together with a second string resource.
     */
    private void showErrorDialog(String tittle, String hint)
    {
        if (ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 9) != null) {
            ASMUtils.getInterface("b7b51180307f0049d2fc2fd2c4d1f6a0", 9).accessFunc(9, new Object[]{tittle, hint}, this);
            return;
        }

        SpannableStringBuilder span = new SpannableStringBuilder();
        span.append(tittle).append("\n").append(hint);
        // For example, a title of length 4 and a hint of length 10 give a text of length 15. The
        // title style covers [0, 4), the newline sits at index 4, and the hint style covers [5,
        // 15).
        span.setSpan(new TextAppearanceSpan(activity, 2131428673), 0,
                tittle.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new TextAppearanceSpan(activity, 2131428551),
                tittle.length() + 1, span.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        final HotelCustomDialog customDialog = new HotelCustomDialog();
        customDialog.setContent(span, activity.getString(2131232135),
                null);
        customDialog.show(activity.getSupportFragmentManager().beginTransaction(), HotelCustomDialog.class.getSimpleName());

    }

    /**
     * Receives the live location results. Coordinate success and failure both close the dialog,
     * then act only while isActive() holds. Geo address and city results are logged and passed to
     * the base class.
     */
    private class LocationResultListener extends CTLocationListener
    {
        /**
         * False after the user cancelled the locating dialog, or when no activity was given.
         */
        private boolean isActive()
        {
            if (ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 1) != null) {
                return (boolean) ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 1).accessFunc(1, new Object[0], this);
            }
            CtripBaseActivity ctripActivity = activity;
            return !cancelled && ctripActivity != null;
        }

        @Override
        public void onCoordinateSuccess(CTCoordinate2D coordinate)
        {
            if (ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 2) != null) {
                ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 2).accessFunc(2, new Object[]{coordinate}, this);
                return;
            }
            SharedUtils.traceHotelLocationCoordinateStatusLog(coordinate);
            super.onCoordinateSuccess(coordinate);
            // The dialog is removed unconditionally so it never outlives the request, whether or
            // not the result is still wanted.
            removeLocatingDialog();
            if (isActive()) {
                requestWithCoordinate(coordinate);
            }
            // The user position cookie is updated even when the attempt was cancelled.
            HotelUtils.updateHotelUserPositionCookie(coordinate);
        }

        @Override
        public void onGeoAddressSuccess(CTGeoAddress geoAddress)
        {
            if (ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 3) != null) {
                ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 3).accessFunc(3, new Object[]{geoAddress}, this);
                return;
            }
            SharedUtils.traceHotelLocationAddressStatusLog(geoAddress);
            super.onGeoAddressSuccess(geoAddress);
        }

        @Override
        public void onLocationCtripCity(CTCtripCity ctripCity)
        {
            if (ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 4) != null) {
                ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 4).accessFunc(4, new Object[]{ctripCity}, this);
                return;
            }
            SharedUtils.traceHotelLocationCityStatusLog(ctripCity);
            // The city result also updates the time zone cookie before the base class handles it.
            HotelUtils.updateHotelLoationTimeZoneCookie(ctripCity);
            super.onLocationCtripCity(ctripCity);
        }

        @Override
        public void onLocationFail(CTLocation.CTLocationFailType type) {
            if (ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 5) != null) {
                ASMUtils.getInterface("c07ebbac68f531d674ecd3361f234bab", 5).accessFunc(5, new Object[]{type}, this);
                return;
            }
            SharedUtils.traceHotelLocationFailedLog(type);
            super.onLocationFail(type);
            removeLocatingDialog();
            // A cancelled attempt fails quietly; otherwise the same error dialog used for a
            // disabled location feature is shown.
            if (isActive()) {
                showLocationError();
            }
        }
    }

}
