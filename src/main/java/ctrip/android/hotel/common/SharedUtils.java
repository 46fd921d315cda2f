package ctrip.android.hotel.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.model.HotelUserInfoModel;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.location.CTGeoAddress;
import ctrip.android.location.CTLocation;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.android.view.h5.url.H5URL;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.LogUtil;

/**
 * Helpers shared by the hotel pages: service requests answered through a Handler message or a
 * callback, user settings, trace logs, dates and text.
 */
public class SharedUtils {

    private static final String SETTINGS_PAGE = "HotelSetting";
    private static final String QUICK_PASS_KEY = "quickPassSwitch";

    private static final ExecutorService REQUEST_EXECUTOR = Executors.newCachedThreadPool();

    /** Service code and trace id of the last answered service request. */
    private static volatile String lastServiceId = "";
    private static volatile String lastTraceId = "";

    /**
     * What a service request handed to its message: isStart for the notice sent before the request
     * goes out, then isSuccess with the answer, or the error.
     */
    public static class ServiceRequestResult {
        public boolean isStart;
        public boolean isSuccess;
        private CtripBusinessBean responseBean;
        private int errorCode;
        private String errorInfo = "";
        private String serviceId = "";
        private String traceId = "";

        public CtripBusinessBean getResponseBean() {
            return responseBean;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorInfo() {
            return errorInfo;
        }

        public String getServiceId() {
            return serviceId;
        }

        public String getTraceId() {
            return traceId;
        }
    }

    /**
     * Sends the request on a background thread; the message then goes to its handler with a
     * ServiceRequestResult as obj. The tag names the request in the log.
     */
    public static void startServiceRequest(final CtripBusinessBean request, final Message message, final String tag) {
        REQUEST_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                message.obj = sendRequest(request, tag);
                message.sendToTarget();
            }
        });
    }

    /**
     * Sends the request on a background thread; on success the message goes out with the response
     * as obj, on failure with its what negated and the ServiceRequestResult as obj.
     */
    public static void requestCommonRequest(final CtripBusinessBean request, final Message message, final String tag) {
        REQUEST_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                ServiceRequestResult result = sendRequest(request, tag);
                message.what = result.isSuccess ? message.what : -message.what;
                message.obj = result.isSuccess ? result.getResponseBean() : result;
                message.sendToTarget();
            }
        });
    }

    /** Sends the request on a background thread and hands the answer to the callback there. */
    public static <T extends CtripBusinessBean> void requestCommonRequest(final CtripBusinessBean request,
                                                                         final SyncCallBackT<T> callBack) {
        requestCommonRequest(request, callBack, request.getClass().getSimpleName());
    }

    /** The same, logging a failure under the tag. */
    public static <T extends CtripBusinessBean> void requestCommonRequest(final CtripBusinessBean request,
                                                                         final SyncCallBackT<T> callBack, final String tag) {
        REQUEST_EXECUTOR.execute(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                ServiceRequestResult result = sendRequest(request, tag);
                if (result.isSuccess) {
                    callBack.sycnSuccess((T) result.getResponseBean());
                } else {
                    callBack.sycnFail((T) result.getResponseBean());
                }
            }
        });
    }

    private static ServiceRequestResult sendRequest(CtripBusinessBean request, String tag) {
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        SenderTask task = new SenderTask(null, requestEntity);
        ResponseModel answer = task.run();
        BusinessResponseEntity responseEntity = task.getResponseEntityArr()[0];
        ServiceRequestResult result = new ServiceRequestResult();
        result.isSuccess = answer.getErrorCode() == 0;
        result.errorCode = answer.getErrorCode();
        result.errorInfo = answer.getErrorInfo();
        result.responseBean = responseEntity == null ? null : responseEntity.getResponseBean();
        result.serviceId = requestEntity.getBusinessID();
        result.traceId = requestEntity.getTraceID();
        lastServiceId = result.serviceId;
        lastTraceId = result.traceId;
        if (!result.isSuccess) {
            LogUtil.e(tag, "service " + result.serviceId + " failed: " + result.errorCode + " " + result.errorInfo);
        }
        return result;
    }

    /** Posts the JSON body to the URL and returns the response body; "" when the call fails. */
    public static String doHttpPostRequest(String url, String jsonBody) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write((jsonBody == null ? "" : jsonBody).getBytes(StandardCharsets.UTF_8));
            out.close();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException | RuntimeException e) {
            LogUtil.e("SharedUtils", e);
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Whether the user is signed in without membership. */
    public static boolean isAnonymous() {
        return !CtripLoginManager.isMemberLogin() && CtripLoginManager.isNonMemberLogin();
    }

    /** The user part of a booking request; flag bit 1 marks a non-member sign-in. */
    public static HotelUserInfoModel getHotelUserInfoModel() {
        HotelUserInfoModel userInfoModel = new HotelUserInfoModel();
        if (isAnonymous()) {
            userInfoModel.flag |= 1;
        }
        return userInfoModel;
    }

    /** Whether the user turned on quick pass (check out without paying at the desk); off by default. */
    public static boolean getQuickPassSwitchStatus() {
        return "1".equals(HotelCacheableDB.instance().getUserRecord("", SETTINGS_PAGE, QUICK_PASS_KEY));
    }

    public static void updateQuickPassSwitchStatus(boolean on) {
        HotelCacheableDB.instance().setUserRecord("", SETTINGS_PAGE, QUICK_PASS_KEY, on ? "1" : "0");
    }

    /** The address of an H5 page that needs no page data; "" for the other types. */
    public static String getUrl(H5HotelURLType type) {
        if (type == H5HotelURLType.H5HotelURLType_Coupon_Usage) {
            return H5URL.getHybridModuleURL("hotel") + "index.html#coupon/usage";
        }
        return "";
    }

    /** Opens the user's own hotel H5 page on the given tab. */
    public static void jumpToMyhotelH5Page(Activity activity, int tab, boolean hideNavBar) {
        String url = H5URL.getHybridModuleURL("myhotel") + "index.html?tab=" + tab
                + (hideNavBar ? "&hidenavbar=1" : "");
        CtripH5Manager.openUrl(activity, url, "");
    }

    /** The text with the text appearance style applied, or "" for empty text. */
    public static CharSequence makeStyledCharSequence(CharSequence text, int styleResId) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        SpannableString styled = new SpannableString(text);
        styled.setSpan(new TextAppearanceSpan(FoundationContextHolder.context, styleResId), 0, styled.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styled;
    }

    /** The bundle's values as a JSON object string. */
    public static String bundleToJSONString(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                try {
                    json.put(key, JSONObject.wrap(bundle.get(key)));
                } catch (JSONException e) {
                    // a non-finite number is left out
                }
            }
        }
        return json.toString();
    }

    /** The yyyyMMdd date the given number of days after date. */
    public static String nextDate(String date, int days) {
        return DateUtil.getDateByStep(date, days);
    }

    /** The later of two yyyyMMdd dates. */
    public static String maxDate(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        if (TextUtils.isEmpty(second)) {
            return first;
        }
        return first.compareTo(second) >= 0 ? first : second;
    }

    /** Marks the page the following action logs belong to. */
    public static void refreshPageCode(String pageCode) {
        CtripActionLogUtil.logPage(pageCode);
    }

    public static void traceLog(String key, String value) {
        HotelActionLogUtil.logTrace(key, value);
    }

    public static void traceHotelAndRoomId(String key, Map<String, ?> data) {
        HotelActionLogUtil.logTrace(key, data);
    }

    public static Map<String, Object> genHotelTraceMap(String serviceId, String traceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("serviceId", serviceId);
        map.put("traceId", traceId);
        return map;
    }

    /** Records the service code and trace id of the last service request under the key. */
    public static void traceHotelListDetail(String key) {
        HotelActionLogUtil.logTrace(key, genHotelTraceMap(lastServiceId, lastTraceId));
    }

    public static void doPayTrace(long orderId, String payInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("payInfo", payInfo);
        HotelActionLogUtil.logTrace("o_hotel_pay_trace", map);
    }

    public static void traceHotelUploadImageStatusLog(boolean success, String message) {
        Map<String, Object> map = new HashMap<>();
        map.put("status", success ? "1" : "0");
        map.put("message", message);
        HotelActionLogUtil.logTrace("o_hotel_upload_image_status", map);
    }

    public static void traceHotelLocationFailedLog(CTLocation.CTLocationFailType failType) {
        Map<String, Object> map = new HashMap<>();
        map.put("failType", String.valueOf(failType));
        HotelActionLogUtil.logTrace("o_hotel_location_failed", map);
    }

    public static void traceHotelLocationCoordinateStatusLog(CTCoordinate2D coordinate) {
        traceLocationStatus("coordinate", coordinate == null ? null : coordinate.latitude + "," + coordinate.longitude);
    }

    public static void traceHotelLocationAddressStatusLog(CTGeoAddress address) {
        traceLocationStatus("address", address == null ? null : address.formattedAddress);
    }

    public static void traceHotelLocationCityStatusLog(CTCtripCity city) {
        traceLocationStatus("city", city == null ? null : city.cityName);
    }

    private static void traceLocationStatus(String step, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("step", step);
        map.put("status", value == null ? "0" : "1");
        map.put("value", value == null ? "" : value);
        HotelActionLogUtil.logTrace("o_hotel_location_status", map);
    }
}
