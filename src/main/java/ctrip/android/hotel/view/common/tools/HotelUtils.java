/*
 * Gathers static helpers shared by the hotel screens; most are short methods that turn null or
 * empty input into "", 0, false, null or no action instead of throwing. Shared state lives only in
 * one private preferences file reached through context() and prefs(). That file holds the last
 * order ID, per-hotel red packet JSON, text values and on/off switches, and the two insurance
 * switches are read back as controlBitMap bits (0x100, 0x200) for a request. Every dialog helper
 * builds a model through the exchange model builder and hands it to the dialog manager. The name
 * validators combine three precompiled patterns with slash, trimming and guest type rules.
 */
package ctrip.android.hotel.view.common.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import ctrip.business.imageloader.DisplayImageOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Pattern;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.hotel.model.model.BasicCoordinate;
import ctrip.android.hotel.model.model.BasicCoordinateTypeEnum;
import ctrip.android.hotel.model.model.FireflyRedPacketInfo;
import ctrip.android.hotel.model.model.HotelPayTypeEnum;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.view.UI.abt.HotelABTMaping;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.location.CTCoordinate2D;
import ctrip.android.location.CTCtripCity;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.call.CallUtil;
import ctrip.business.handle.PriceType;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.StringUtil;

/**
 * Helpers shared by the hotel screens: texts, toasts, dialogs, small stores kept in preferences,
 * name and phone checks, links to H5 pages.
 */
public class HotelUtils {

    /**
     * This is the one preferences file behind every stored value in this class; the keys below are
     * either fixed or prefixes to which an ID is appended.
     */
    private static final String PREFS = "hotel_utils";
    private static final String KEY_ORDER_ID = "last_order_id";
    private static final String KEY_CHAT_QUESTION = "hotel_chat_question";
    private static final String KEY_BUSINESS_PURPOSE = "business_purpose";
    /**
     * The prefix keys get the caller's hotel ID, room flag, oversea flag or invoice type appended;
     * for example, room flag 3 gives "insurance_open_3".
     */
    private static final String KEY_FIREFLY = "firefly_hotel_";
    private static final String KEY_INSURANCE = "insurance_open_";
    private static final String KEY_TRAVEL_INSURANCE = "travel_insurance_open_";
    private static final String KEY_TRAVEL_INVOICE = "travel_invoice_open_";
    private static final String KEY_POSITION_COOKIE = "hotel_user_position";
    private static final String KEY_TIMEZONE_COOKIE = "hotel_location_timezone";

    /** controlBitMap bits of the check request for locally remembered switches. */
    private static final int FLAG_INSURANCE_OPEN = 0x100;
    /**
     * These are distinct single bits, so a caller can OR both read results into one mask: both
     * switches on gives 0x300.
     */
    private static final int FLAG_TRAVEL_INSURANCE_OPEN = 0x200;

    /**
     * Matches runs of letters joined by single spaces or slashes, with no leading, trailing or
     * doubled separator. "SMITH/JOHN" and "MARY ANN" match, while "SMITH//JOHN" and "SMITH/" do
     * not. Several slashes also match, as in "A/B/C".
     */
    private static final Pattern EN_NAME = Pattern.compile("^[A-Za-z]+(?:[ /][A-Za-z]+)*$");
    /**
     * This is the same shape as EN_NAME without slashes; isRightEnName uses it for a single name
     * part.
     */
    private static final Pattern EN_PART = Pattern.compile("^[A-Za-z]+(?: [A-Za-z]+)*$");
    /**
     * Allows only CJK ideographs from U+4E00 to U+9FA5 and the middle dot U+00B7, so any Latin
     * letter, digit or inner space fails.
     */
    private static final Pattern CN_NAME = Pattern.compile("^[\\u4e00-\\u9fa5\\u00b7]+$");

    /** The screen's size in px. */
    public static class ScreenSizeMode {
        public int screenWidth;
        public int screenHeight;
    }

    /** A sender callback that only reports to a fragment still attached to its activity. */
    public abstract static class SafeServerCallBack extends CtripServerInterfaceNormal {

        /**
         * The fragment is held for the callback's lifetime; its attached state is read when a
         * result arrives, not at construction.
         */
        private final Fragment fragment;

        public SafeServerCallBack(Fragment fragment) {
            this.fragment = fragment;
        }

        /**
         * A success is dropped when the fragment is null or no longer added, so subclasses only
         * see results for an attached fragment. A null fragment means no success is ever
         * delivered; only the success path is overridden here.
         */
        @Override
        public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
            if (fragment != null && fragment.isAdded()) {
                safeBussinessSuccess(token, responseModel, isFromCache);
            }
        }

        public abstract void safeBussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache);

        /** This callback, as the listener an exchange model takes. */
        public BaseServerInterface getBaseServerInterface() {
            return this;
        }
    }

    /**
     * Uses the same fallback as the member manager: the holder's context first, else the
     * application instance. The resource, toast and preference helpers that take no Context
     * argument all go through here.
     */
    private static Context context() {
        return FoundationContextHolder.context != null ? FoundationContextHolder.context
                : CtripBaseApplication.getInstance();
    }

    private static SharedPreferences prefs() {
        return context().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- texts and resources ----

    public static String getStringFromId(int id) {
        return context().getResources().getString(id);
    }

    /**
     * This is an alias of getStringFromId.
     */
    public static String getString(int id) {
        return getStringFromId(id);
    }

    /**
     * The argument fills the resource string's format placeholder through String.format rules; a
     * resource without a placeholder comes back unchanged.
     */
    public static String getString2FormatFromId(int id, String arg) {
        return context().getResources().getString(id, arg);
    }

    public static Drawable getDrawable(int id) {
        return context().getResources().getDrawable(id);
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        if (drawable == null) {
            return null;
        }
        // mutate() comes first because drawables loaded from the same resource share state, and
        // tinting that shared state would recolor the other copies. wrap lets DrawableCompat apply
        // the tint list on API levels without native tint support.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, colors);
        return wrapped;
    }

    /** Paints a left-to-right gradient from startColor to endColor over the bitmap's pixels. */
    public static Bitmap addGradient(Bitmap source, int startColor, int endColor) {
        if (source == null) {
            return null;
        }
        // Draws into a new ARGB_8888 bitmap of the same size, leaving the source untouched; the
        // caller owns the result.
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(source, 0, 0, null);
        Paint paint = new Paint();
        // The gradient spans exactly the bitmap's width, so CLAMP's edge extension is never
        // reached by the full-width rectangle below.
        paint.setShader(new LinearGradient(0, 0, source.getWidth(), 0, startColor, endColor, Shader.TileMode.CLAMP));
        // SRC_IN keeps the gradient's color only where the copied bitmap has alpha, and scales it
        // by that alpha. Transparent pixels stay transparent, so the shape is recolored rather
        // than covered.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0, 0, source.getWidth(), source.getHeight(), paint);
        return result;
    }

    public static SpannableString makeSpannable(Context context, String text, int colorId, int flags) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Colors the whole text; flags is the span flag passed through, for example
        // Spannable.SPAN_EXCLUSIVE_EXCLUSIVE. A null text becomes an empty span of length 0.
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorId)), 0, span.length(), flags);
        return span;
    }

    public static SpannableString makeAppearanceSpan(Activity activity, String text, int styleId) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // Applies the style resource's text appearance to the whole text.
        span.setSpan(new TextAppearanceSpan(activity, styleId), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static DisplayImageOptions getImageLoaderOptions() {
        // Builds a new options object on every call, caching both in memory and on disk.
        return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
    }

    // ---- lists, numbers, strings ----

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /**
     * The input is trimmed first, so " 42 " gives 42. Null, empty, non-numeric and
     * out-of-int-range text all throw NumberFormatException and give 0, so a 0 result cannot be
     * told apart from a failed parse.
     */
    public static int string2Int(String value) {
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Follows the same rules for long; for example, "9999999999" gives 9999999999 here but 0 from
     * string2Int.
     */
    public static long string2Long(String value) {
        try {
            return Long.parseLong(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    public static boolean isStringOnlyHasDigit(String value) {
        // matches needs the whole string to be digits, and Java's \d means ASCII 0-9 only, so
        // full-width digits fail; "" fails the length check.
        return value != null && value.length() > 0 && value.matches("\\d+");
    }

    public static boolean isStringOnlyHasBlankSpace(String value) {
        // Returns true only for non-empty text made entirely of characters at or below U+0020,
        // which are what trim removes; null and "" give false.
        return value != null && value.length() > 0 && value.trim().length() == 0;
    }

    public static boolean isEncodedBase64(String value) {
        // This is only a shape check: the length must be a multiple of 4, with alphabet characters
        // followed by at most two '=' at the end. Any four letters pass, while "", URL-safe '-'
        // and '_', and line breaks fail.
        return value != null && value.length() % 4 == 0 && value.matches("^[A-Za-z0-9+/]+={0,2}$");
    }

    /** Keeps digits only (drops dashes, spaces and brackets of a phone number). */
    public static String replaceNotNumber(String phone) {
        // For example, "(010) 1234-5678" becomes "01012345678".
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** Drops separators that the contacts app puts into numbers. */
    public static String replaceD(String phone) {
        // Unlike replaceNotNumber, this keeps '+' and letters: "+86 138-0000 0000" becomes
        // "+8613800000000".
        return phone == null ? "" : phone.replaceAll("[\\s\\-()]", "");
    }

    /** Strips a mainland prefix (+86, 0086, 86 on an 11-digit mobile, or a leading 0 trunk digit). */
    public static String replace86And0(String phone) {
        if (phone == null) {
            return "";
        }
        String result = phone.trim();
        if (result.startsWith("+86")) {
            result = result.substring(3);
        } else if (result.startsWith("0086")) {
            result = result.substring(4);
        } else if (result.startsWith("86") && result.length() == 13) {
            result = result.substring(2);
        }
        // This check also runs after a prefix strip: "+86013800000000" loses "+86" to become
        // "013800000000", 12 characters, and then ends as "13800000000".
        if (result.startsWith("0") && result.length() == 12) {
            result = result.substring(1);
        }
        return result;
    }

    public static String getSameCityErrorMessageContent(String resultMessage) {
        // Falls back to the built-in same-city, same-check-in-date notice when the server sends no
        // message.
        return StringUtil.emptyOrNull(resultMessage) ? "您在同一城市同一入住日期已有预订，是否继续预订？" : resultMessage;
    }

    public static String getSubAmountTextForOrder(String amount, boolean isDisplayPrice) {
        if (StringUtil.emptyOrNull(amount)) {
            return "";
        }
        // When isDisplayPrice is false the amount is wrapped as an approximation, so "¥100"
        // becomes "(约¥100)".
        return isDisplayPrice ? amount : "(约" + amount + ")";
    }

    /** "返" and the cash back (in the price's smallest unit), or "" for none. */
    public static String getBackMoneyTextForOrder(long cashBackAmount) {
        // Zero and negative amounts give "", which lets getSubAmountAndBackMoney leave the part
        // out; PriceType formats positive amounts.
        if (cashBackAmount <= 0) {
            return "";
        }
        return "返" + new PriceType(cashBackAmount).getPriceValueForDisplay();
    }

    /**
     * A space is added only when both parts are present: ("(约¥100)", true, "返¥5") gives "(约¥100)
     * 返¥5", showSubPrice false gives "返¥5", and both parts missing gives "".
     */
    public static String getSubAmountAndBackMoney(String subPrice, boolean showSubPrice, String backMoneyText) {
        StringBuilder builder = new StringBuilder();
        if (showSubPrice && !StringUtil.emptyOrNull(subPrice)) {
            builder.append(subPrice);
        }
        if (!StringUtil.emptyOrNull(backMoneyText)) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(backMoneyText);
        }
        return builder.toString();
    }

    public static String getPriceModelCurrencyString(HotelTinyPriceViewModel price) {
        return price == null ? "" : StringUtil.getFormatCurrency(price.currency);
    }

    /**
     * A null model and a null price both give "", so callers can concatenate the result without
     * checks.
     */
    public static String getPriceModelTotalDisplayValueString(HotelTinyPriceViewModel price) {
        return price == null || price.price == null ? "" : price.price.getPriceValueForDisplay();
    }

    /** Rows for the RN policy page's table, one JSON object per ladder step. */
    public static ArrayList<Object> convertToTableData(List<?> ladderPolicies, boolean isOversea) {
        // Each row from convertRows is a JSONObject, which is why the loop can cast without
        // checking; every row gets the same flag.
        ArrayList<Object> rows = convertRows(ladderPolicies);
        for (Object row : rows) {
            ((JSONObject) row).put("isOversea", isOversea);
        }
        return rows;
    }

    public static ArrayList<Object> convertToTableData(List<?> ladderPolicies, String currency) {
        // Builds the same rows as the other overload, but each row carries the currency string
        // instead of the oversea flag.
        ArrayList<Object> rows = convertRows(ladderPolicies);
        for (Object row : rows) {
            ((JSONObject) row).put("currency", currency);
        }
        return rows;
    }

    private static ArrayList<Object> convertRows(List<?> items) {
        ArrayList<Object> rows = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                // JSON.toJSON gives a JSONObject for beans and maps but other types for strings,
                // numbers, arrays or null. Those items become empty rows, so the output length
                // equals the input size and the callers' casts hold.
                rows.add(JSON.toJSON(item) instanceof JSONObject ? (JSONObject) JSON.toJSON(item) : new JSONObject());
            }
        }
        return rows;
    }

    /** The pay type whose value is the room's payType, NULL for none. */
    public static HotelPayTypeEnum getPayTypeEnum(int payType) {
        // Scans all enum constants linearly and returns the first one whose value matches; an
        // unknown value gives the NULL constant rather than Java null.
        for (HotelPayTypeEnum type : HotelPayTypeEnum.values()) {
            if (type.getValue() == payType) {
                return type;
            }
        }
        return HotelPayTypeEnum.NULL;
    }

    // ---- dates ----

    public static boolean isCheckInDateIsToday(String checkInDate, int discountCount) {
        // Only the first eight characters are compared, so the date must start as yyyyMMdd and any
        // suffix is ignored; text shorter than 8 gives false.
        if (StringUtil.emptyOrNull(checkInDate) || checkInDate.length() < 8) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        // Locale.US keeps the digits ASCII whatever the device language is, and the month gets +1
        // because Calendar months start at 0.
        String today = String.format(java.util.Locale.US, "%04d%02d%02d", now.get(Calendar.YEAR),
                now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        return today.equals(checkInDate.substring(0, 8));
    }

    /** "今天", "明天", "后天" for the next days, else the week day. */
    public static String getTodayOrWeek(Calendar date, int cityId) {
        if (date == null) {
            return "";
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // Works on a clone so the caller's calendar keeps its time of day.
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Both calendars are set to midnight, so the difference counts calendar days: 23:00 today
        // against 08:00 tomorrow gives 1, not 0. Past days give a negative diff and fall through
        // to the week day.
        long diff = (day.getTimeInMillis() - today.getTimeInMillis()) / (24L * 3600 * 1000);
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == 2) {
            return "后天";
        }
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, hence the Sunday-first array and the
        // -1.
        return weeks[day.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String getOrderDetailServiceTimeDesc(boolean isOversea) {
        return isOversea ? "海外酒店客服24小时在线，留言后我们会尽快回复您。" : "客服24小时在线，留言后我们会尽快回复您。";
    }

    public static String getOrderDetailTimeDesc() {
        // Returns "" until a value is saved under this key, for example through saveString.
        return prefs().getString("order_detail_time_desc", "");
    }

    // ---- preferences ----

    public static String readString(String key, String defaultValue) {
        // This is raw access to the same file, so a caller key equal to one of the fixed keys
        // above reads or overwrites that value.
        return prefs().getString(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void saveOrderId(long orderId) {
        // Stored as a long under one fixed key, so each save replaces the previous order ID.
        prefs().edit().putLong(KEY_ORDER_ID, orderId).apply();
    }

    public static void saveOrderId(Fragment fragment, long orderId) {
        saveOrderId(orderId);
    }

    public static String getHotelChatQuestion() {
        return prefs().getString(KEY_CHAT_QUESTION, "");
    }

    public static FireflyRedPacketInfo getFireflyHotel(String hotelId) {
        // The key is the prefix plus the hotel ID; a missing entry returns null without parsing.
        String json = prefs().getString(KEY_FIREFLY + hotelId, null);
        return json == null ? null : JSON.parseObject(json, FireflyRedPacketInfo.class);
    }

    public static void clearFireflyHotel() {
        // Removals go on one editor while iterating getAll(), whose map must not be modified, and
        // a single apply clears every hotel's entry at once.
        SharedPreferences.Editor editor = prefs().edit();
        for (String key : prefs().getAll().keySet()) {
            if (key.startsWith(KEY_FIREFLY)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public static boolean isBusinessPurpose() {
        return prefs().getBoolean(KEY_BUSINESS_PURPOSE, false);
    }

    /** Whether this user is in version B of the business-or-leisure question for this market. */
    public static boolean isEnterBusinessOrTravelOptionABTest(boolean overseas) {
        // Any stored version other than "B" (case ignored), including none at all, gives false.
        return "B".equalsIgnoreCase(HotelABTMaping.storedVersion(overseas ? "hoi_business_option" : "hod_business_option"));
    }

    public static void setLocalInsuranceWhetherOpenFlag(int roomFlag, String checkInDate, boolean isOpen, int cityOrDiscount) {
        prefs().edit().putBoolean(KEY_INSURANCE + roomFlag, isOpen).apply();
    }

    public static int readLocalInsuranceWhetherOpenFlag(int roomFlag, String checkInDate, int discountCount) {
        // Returns the bit rather than a boolean so the result can be ORed straight into
        // controlBitMap; a never-saved flag reads as off (0).
        return prefs().getBoolean(KEY_INSURANCE + roomFlag, false) ? FLAG_INSURANCE_OPEN : 0;
    }

    public static void setTravelInsuranceWhetherOpenFlag(int overseaFlag, boolean isOpen) {
        prefs().edit().putBoolean(KEY_TRAVEL_INSURANCE + overseaFlag, isOpen).apply();
    }

    public static int readLocalTravelInsuranceWhetherOpenFlag(int overseaFlag) {
        // Gives 0x200 when the switch for this oversea flag is on, else 0.
        return prefs().getBoolean(KEY_TRAVEL_INSURANCE + overseaFlag, false) ? FLAG_TRAVEL_INSURANCE_OPEN : 0;
    }

    public static boolean readLocalTravelInvoiceWhetherOpenFlag(int invoiceType) {
        return prefs().getBoolean(KEY_TRAVEL_INVOICE + invoiceType, false);
    }

    public static void updateHotelUserPositionCookie(CTCoordinate2D coordinate) {
        if (coordinate != null) {
            // Stored as "latitude,longitude" text in Java's default double formatting, such as
            // "31.2,121.4"; a null coordinate leaves the earlier value in place.
            saveString(KEY_POSITION_COOKIE, coordinate.latitude + "," + coordinate.longitude);
        }
    }

    public static void updateHotelLoationTimeZoneCookie(CTCtripCity city) {
        // Saves the device zone's raw offset in minutes, ignoring daylight saving: UTC+8 gives
        // "480" and UTC-5 gives "-300".
        saveString(KEY_TIMEZONE_COOKIE, String.valueOf(TimeZone.getDefault().getRawOffset() / 60000));
    }

    // ---- sign-in, network, device ----

    public static boolean isLogin() {
        return ctrip.business.login.CtripLoginManager.isMemberLogin();
    }

    public static boolean isUnMemberLogin() {
        return ctrip.business.login.CtripLoginManager.isNonMemberLogin();
    }

    public static boolean isWifi(Context context) {
        // A missing service and no active network both give false, and only the active network's
        // type counts.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static ScreenSizeMode getScreenSize(Context context) {
        if (context == null) {
            return null;
        }
        // Returns null for a null context, so callers must check before reading fields; the pixel
        // sizes come from the context's resources.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ScreenSizeMode mode = new ScreenSizeMode();
        mode.screenWidth = metrics.widthPixels;
        mode.screenHeight = metrics.heightPixels;
        return mode;
    }

    /** Whether this user is in version B (the new price display) for this market. */
    public static boolean isNewPriceDisplayStyle(boolean overseas) {
        return "B".equalsIgnoreCase(HotelABTMaping.storedVersion(overseas ? "hoi_price_style" : "hod_price_style"));
    }

    public static boolean isH5Kezhan(String kezhanType) {
        // This is a case-insensitive substring test, so "Kezhan" and "H5_KEZHAN" both pass.
        return kezhanType != null && kezhanType.toLowerCase().contains("kezhan");
    }

    public static boolean checkGrantResultsIsEmpty(int[] grantResults) {
        // An empty results array is what a permission callback delivers when the request was
        // interrupted, so it is treated like null.
        return grantResults == null || grantResults.length == 0;
    }

    // ---- views ----

    public static void setViewVisiblity(View view, boolean visible) {
        if (view != null) {
            // Hidden views use GONE, so they also give up their layout space.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void setEditTextInputType(EditText editText, int inputType) {
        if (editText != null) {
            editText.setInputType(inputType);
        }
    }

    public static void setCtripEditTextInputType(CtripEditableInfoBar infoBar, int inputType) {
        if (infoBar != null) {
            setEditTextInputType(infoBar.getmEditText(), inputType);
        }
    }

    public static Fragment getTopFragment(FragmentManager manager) {
        return manager == null ? null : getFrontFragments(manager.getFragments());
    }

    /** The last visible fragment of the list. */
    public static Fragment getFrontFragments(List<Fragment> fragments) {
        if (fragments == null) {
            return null;
        }
        // Walks from the end so the last visible fragment wins; null and non-visible entries are
        // skipped, and null comes back when none is visible.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    // ---- toasts and dialogs ----

    public static void showToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToast(String text, int duration) {
        // Null or empty text shows nothing.
        if (!StringUtil.emptyOrNull(text)) {
            Toast.makeText(context(), text, duration).show();
        }
    }

    /** A toast placed by the gravity (e.g. Gravity.CENTER). */
    public static void showToast(String text, int duration, int gravity) {
        if (!StringUtil.emptyOrNull(text)) {
            Toast toast = Toast.makeText(context(), text, duration);
            // Both offsets are zero, so only the gravity positions the toast.
            toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

    /** Puts the default text into an error without one and shows the loading layout's error state. */
    public static void setLoadingLayoutError(ResponseModel responseModel, String defaultError, CtripLoadingLayout loadingLayout) {
        // The default is written into the response model itself, so later reads of getErrorInfo
        // see it; an existing message is kept.
        if (responseModel != null && StringUtil.emptyOrNull(responseModel.getErrorInfo())) {
            responseModel.setErrorInfo(defaultError);
        }
        if (loadingLayout != null) {
            loadingLayout.showError();
        }
    }

    public static void showErrorDialog(FragmentManager manager, Fragment fragment, CtripBaseActivity activity,
            ResponseModel responseModel, boolean backable, String tag) {
        // A null response still shows a dialog, with empty content. The same backable flag drives
        // both setBackable and setSpaceable.
        String message = responseModel == null ? "" : responseModel.getErrorInfo();
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, tag);
        builder.setDialogContext(message).setSingleText("知道了").setBackable(backable).setSpaceable(backable);
        CtripDialogManager.showDialogFragment(manager, builder.creat(), fragment, activity);
    }

    public static void showDialog(CtripDialogType type, String tag, String positiveText, String negativeText,
            String content, String title, boolean backable, boolean spaceable, Fragment fragment) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
        // EXCUTE dialogs get both buttons; any other type gets one button labelled with
        // positiveText, or negativeText when positiveText is empty.
        if (type == CtripDialogType.EXCUTE) {
            builder.setPostiveText(positiveText).setNegativeText(negativeText);
        } else {
            builder.setSingleText(StringUtil.emptyOrNull(positiveText) ? negativeText : positiveText);
        }
        builder.setDialogContext(content).setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);
        // The fragment is dereferenced for its manager and activity, so a null fragment throws
        // NullPointerException.
        CtripDialogManager.showDialogFragment(fragment.getFragmentManager(), builder.creat(), fragment, fragment.getActivity());
    }

    public static void showDialog(CtripDialogType type, String tag, String positiveText, String negativeText,
            String content, String title, Fragment fragment) {
        // Defaults both backable and spaceable to true.
        showDialog(type, tag, positiveText, negativeText, content, title, true, true, fragment);
    }

    public static void showExcuteDialog(String tag, CharSequence negativeText, CharSequence positiveText, String content,
            String title, boolean backable, boolean spaceable, CtripDialogCallBackContainer container,
            FragmentActivity activity) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, tag);
        // String.valueOf turns a null CharSequence into the text "null" and drops any spans from
        // styled text.
        builder.setPostiveText(String.valueOf(positiveText)).setNegativeText(String.valueOf(negativeText))
                .setDialogContext(content).setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);
        // Uses the activity's support fragment manager and passes the callback container with null
        // in the next argument.
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), container, null, activity);
    }

    public static void showSingleSelectDialog(String tag, String singleText, String content,
            CtripDialogCallBackContainer container, FragmentActivity activity) {
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder =
                new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, tag);
        // Turns both setBackable and setSpaceable off, unlike showDialog's defaults.
        builder.setSingleText(singleText).setDialogContext(content).setBackable(false).setSpaceable(false);
        CtripDialogManager.showDialogFragment(activity.getSupportFragmentManager(), builder.creat(), container, null, activity);
    }

    /** Tells the user that the stay dates have passed; the container's single callback re-picks them. */
    public static void popupDateErrors(FragmentActivity activity, CtripDialogCallBackContainer container) {
        showSingleSelectDialog("hotel_date_error", "重新选择", "您选择的入住日期已过期，请重新选择日期", container, activity);
    }

    // ---- calls, mail, links ----

    public static void makeCall(Activity activity, String phone) {
        if (activity != null && !StringUtil.emptyOrNull(phone)) {
            CallUtil.makeCall(activity, phone, "", "");
        }
    }

    public static void makeEmail(Activity activity, String email) {
        if (activity == null || StringUtil.emptyOrNull(email)) {
            return;
        }
        // A SENDTO intent with a mailto: URI targets mail apps. resolveActivity is checked first
        // because starting an intent nothing handles throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public static void shareInfo2Copy(Context context, String text) {
        // The toast confirms the copy only when the clipboard service was found.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            clipboard.setText(text);
            showToast("已复制");
        }
    }

    public static void goHotelH5Page(Context context, String url) {
        if (context != null && !StringUtil.emptyOrNull(url)) {
            CtripH5Manager.openUrl(context, url, "");
        }
    }

    public static void goToH5Container(Activity activity, String url) {
        if (activity != null && !StringUtil.emptyOrNull(url)) {
            CtripH5Manager.goToH5Container(activity, url, "");
        }
    }

    public static void gotoH5PageWithJumpModel(Activity activity, HotelOrderDetailCacheBean cacheBean,
            H5HotelURL.eH5HotelURLType type) {
        // The URL comes from the order cache and type; an empty URL is ignored by goHotelH5Page.
        goHotelH5Page(activity, H5HotelURL.getURL(type, cacheBean));
    }

    // ---- coordinates ----

    public static Bundle findCoordinate(List<BasicCoordinate> coordinates, BasicCoordinateTypeEnum type) {
        // Always returns a Bundle. It is empty when no coordinate has the type, otherwise it holds
        // the first match's latitude and longitude strings and the enum constant's name under
        // "type".
        Bundle bundle = new Bundle();
        if (coordinates != null) {
            for (BasicCoordinate coordinate : coordinates) {
                if (coordinate != null && coordinate.coordinateEType == type) {
                    bundle.putString("latitude", coordinate.latitude);
                    bundle.putString("longitude", coordinate.longitude);
                    bundle.putString("type", type.name());
                    break;
                }
            }
        }
        return bundle;
    }

    /** Overseas hotels use Google coordinates, others Baidu's. */
    public static BasicCoordinate getSelectCoordinateModel(boolean isOversea, List<BasicCoordinate> coordinates) {
        // Returns the first coordinate of the chosen type (GG or BD), or null when none matches.
        BasicCoordinateTypeEnum wanted = isOversea ? BasicCoordinateTypeEnum.GG : BasicCoordinateTypeEnum.BD;
        if (coordinates != null) {
            for (BasicCoordinate coordinate : coordinates) {
                if (coordinate != null && coordinate.coordinateEType == wanted) {
                    return coordinate;
                }
            }
        }
        return null;
    }

    public static Bundle getCoordinateBundle(boolean isOversea, List<BasicCoordinate> coordinates) {
        // Makes the same type choice as getSelectCoordinateModel, but the result is a Bundle that
        // is never null.
        return findCoordinate(coordinates, isOversea ? BasicCoordinateTypeEnum.GG : BasicCoordinateTypeEnum.BD);
    }

    // ---- names ----

    public static boolean isRightEnName(String name) {
        // The name is trimmed before matching, so outer spaces pass but a slash fails: "John Paul"
        // gives true and "SMITH/JOHN" gives false.
        return name != null && EN_PART.matcher(name.trim()).matches();
    }

    public static boolean isValiedEnName(String name) {
        // Both the pattern and a slash are required: "SMITH/JOHN" passes and "SMITH JOHN" fails.
        return name != null && EN_NAME.matcher(name.trim()).matches() && name.contains("/");
    }

    /** 1 when the text is an English name (letters, spaces, one slash), else 0. */
    public static int isValidEnForPassenger(String name) {
        // This is a pattern-only check, so "SMITH JOHN" gives 1 here even though isValiedEnName
        // rejects it.
        return name != null && EN_NAME.matcher(name.trim()).matches() ? 1 : 0;
    }

    public static DataVeryResult isValidEnName(String name) {
        // A passing result carries no error texts, while a failure sets both the display text and
        // the resource ID.
        DataVeryResult result = new DataVeryResult();
        boolean pass = isValiedEnName(name);
        result.setVarifyPass(pass);
        if (!pass) {
            result.setErrorContent("英文姓名格式为：姓/名，只能包含英文字母");
            result.setErrorInfo(ctrip.android.hotel.order.R.string.booking_guest_name_en_invalid);
        }
        return result;
    }

    public static DataVeryResult isValidCnName(String name) {
        DataVeryResult result = new DataVeryResult();
        // The name is trimmed, so two ideographs followed by a space pass, while a space between
        // them or any Latin letter fails.
        boolean pass = name != null && CN_NAME.matcher(name.trim()).matches();
        result.setVarifyPass(pass);
        if (!pass) {
            result.setErrorContent("中文姓名不能填写英文、数字、特殊字符");
            result.setErrorInfo(ctrip.android.hotel.order.R.string.booking_guest_name_cn_invalid);
        }
        return result;
    }

    /** Foreign guests (guest type 2, or pages that ask for English) need an English name, others a Chinese or English one. */
    public static DataVeryResult isCheckInPassengerNameValid(int guestType, boolean needEnglish, CtripPassengerModel passenger) {
        // A null passenger fails with no error texts set.
        if (passenger == null) {
            DataVeryResult result = new DataVeryResult();
            result.setVarifyPass(false);
            return result;
        }
        // Order matters. The English check is forced first; otherwise a filled Chinese name is
        // checked, and only a passenger with no Chinese name falls back to English. A failing
        // Chinese name is not retried in English.
        if (needEnglish || guestType == 2) {
            return isValidEnName(passenger.nameEN);
        }
        if (!StringUtil.emptyOrNull(passenger.nameCN)) {
            return isValidCnName(passenger.nameCN);
        }
        return isValidEnName(passenger.nameEN);
    }

    /** Splits "LAST/FIRST" into the passenger's last and first name. */
    public static void setEnglishSplitName(CtripPassengerModel passenger, String nameEN) {
        if (passenger == null || nameEN == null) {
            return;
        }
        // Splits at the first slash, so "A/B/C" gives last name "A" and first name "B/C". Text
        // with no slash goes entirely into lastName and firstName becomes "".
        int slash = nameEN.indexOf('/');
        if (slash >= 0) {
            passenger.lastName = nameEN.substring(0, slash).trim();
            passenger.firstName = nameEN.substring(slash + 1).trim();
        } else {
            passenger.lastName = nameEN.trim();
            passenger.firstName = "";
        }
    }

    /** The passengers added on this page (no id from the server yet). */
    public static ArrayList<CtripPassengerModel> getNewAddCheckInPassengersList(List<CtripPassengerModel> passengers) {
        ArrayList<CtripPassengerModel> result = new ArrayList<>();
        if (passengers != null) {
            for (CtripPassengerModel passenger : passengers) {
                // An inforID of zero or less counts as unsaved. The same objects are returned, not
                // copies, so edits to them reach the caller's list.
                if (passenger != null && passenger.inforID <= 0) {
                    result.add(passenger);
                }
            }
        }
        return result;
    }
}
