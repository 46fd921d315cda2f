package ctrip.android.hotel.storage.histroyrecord.userrecord;

import org.json.JSONException;
import org.json.JSONObject;

import ctrip.android.hotel.storage.cache.HotelCacheableDB;

/**
 * The contact the user last booked with (country code, mobile, e-mail), shared by the fill pages
 * and kept in the local database between runs.
 */
public class HotelContactRecordUtil {

    private static final String PAGE = "HotelContactRecord";
    private static final String DEFAULT_BIZ = "hotel";

    private static HotelContactRecordUtil instance;

    public String countryCode = "";
    public String contactMobile = "";
    public String contactEMail = "";
    public boolean isForeginPhone;

    /** The shared record, loaded from the database on first use. */
    public static synchronized HotelContactRecordUtil getInstance() {
        if (instance == null) {
            instance = new HotelContactRecordUtil();
            instance.load(DEFAULT_BIZ);
        }
        return instance;
    }

    /** The record as a JSON object string. */
    public String getRecordJsonStr() {
        JSONObject json = new JSONObject();
        try {
            json.put("countryCode", countryCode);
            json.put("contactMobile", contactMobile);
            json.put("contactEMail", contactEMail);
            json.put("isForeginPhone", isForeginPhone);
        } catch (JSONException e) {
            // put only fails for non-finite numbers
        }
        return json.toString();
    }

    /** Saves the current values under the business type (e.g. "hotel"). */
    public void save(String bizType) {
        HotelCacheableDB.instance().setUserRecord("", PAGE, bizType, getRecordJsonStr());
    }

    private void load(String bizType) {
        String record = HotelCacheableDB.instance().getUserRecord("", PAGE, bizType);
        if (record == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(record);
            countryCode = json.optString("countryCode", "");
            contactMobile = json.optString("contactMobile", "");
            contactEMail = json.optString("contactEMail", "");
            isForeginPhone = json.optBoolean("isForeginPhone");
        } catch (JSONException e) {
            // an unreadable record leaves the defaults
        }
    }
}
