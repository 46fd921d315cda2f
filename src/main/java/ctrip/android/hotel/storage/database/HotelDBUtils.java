package ctrip.android.hotel.storage.database;

import com.alibaba.fastjson.JSON;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.hotel.storage.cache.HotelCacheableDB;
import ctrip.android.hotel.viewmodel.UserSelectRecord;

/**
 * Reads of the module's local database: remark offers, per-user records, and small helpers over
 * their JSON values.
 */
public class HotelDBUtils {

    private static final String OBJECT_RECORD_PAGE = "UserRecordObject";

    /** The remark text configured under id, read from the database; "" when none. */
    public static String getRemarkSpecialOfferByID(int id) {
        return getRemarkSpecialOfferByID(id, false);
    }

    /** The remark text configured under id; fromCache reads through the memory cache. "" when none. */
    public static String getRemarkSpecialOfferByID(int id, boolean fromCache) {
        HotelCacheableDB db = HotelCacheableDB.instance();
        return fromCache ? db.getRemarkSpecialOfferByID(id) : db.readRemark(id);
    }

    /** The remark under id is a JSON object; this is its field key, or "" when absent or not JSON. */
    public static String getRemarkSpecialOfferByKey(int id, String key) {
        String remark = getRemarkSpecialOfferByID(id, true);
        if (remark.isEmpty()) {
            return "";
        }
        try {
            return getJsonStr(new JSONObject(remark), key);
        } catch (JSONException e) {
            return "";
        }
    }

    /** The string value of key in json, or "" when the key is missing or null. */
    public static String getJsonStr(JSONObject json, String key) {
        if (json == null || key == null || json.isNull(key)) {
            return "";
        }
        return json.optString(key, "");
    }

    /** Whether the city is one of the four municipalities (Beijing, Shanghai, Tianjin, Chongqing). */
    public static boolean isMunicipalities(String cityName) {
        if (cityName == null) {
            return false;
        }
        String name = cityName.endsWith("市") ? cityName.substring(0, cityName.length() - 1) : cityName;
        return "北京".equals(name) || "上海".equals(name) || "天津".equals(name) || "重庆".equals(name);
    }

    public static void setHotelUserInfo(String userId, String page, String key, String value) {
        HotelCacheableDB.instance().setUserRecord(userKey(userId), page, key, value);
    }

    /** The user's record under page and key, or null when none was saved. */
    public static UserSelectRecord getHotelUserInfoByKey(String userId, String page, String key) {
        String value = HotelCacheableDB.instance().getUserRecord(userKey(userId), page, key);
        if (value == null) {
            return null;
        }
        UserSelectRecord record = new UserSelectRecord();
        record.setItem_value(value);
        return record;
    }

    /** Saves the object as JSON in the user's records under key. */
    public static void persistUserRecordObject(String userId, String key, Object value) {
        setHotelUserInfo(userId, OBJECT_RECORD_PAGE, key, JSON.toJSONString(value));
    }

    private static String userKey(String userId) {
        return userId == null ? "" : userId;
    }
}
