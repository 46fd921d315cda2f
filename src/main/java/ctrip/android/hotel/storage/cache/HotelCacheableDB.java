package ctrip.android.hotel.storage.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import ctrip.android.hotel.model.model.HotelTagInformation;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagBasicViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagStyleViewModel;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTagViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.FoundationContextHolder;

/**
 * The module's local database: remark offers (server-configured texts and switches, by id), the
 * time zone of each city the user booked in, and per-user records. Remarks are cached in memory
 * once read.
 */
public class HotelCacheableDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "hotel_order.db";
    private static final int DB_VERSION = 1;

    private static HotelCacheableDB instance;

    private final Map<Integer, String> remarkCache = new HashMap<>();

    private HotelCacheableDB(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized HotelCacheableDB instance() {
        if (instance == null) {
            instance = new HotelCacheableDB(FoundationContextHolder.context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE remark_special_offer (id INTEGER PRIMARY KEY, value TEXT)");
        db.execSQL("CREATE TABLE city_time_zone (city_id INTEGER PRIMARY KEY, time_zone INTEGER)");
        db.execSQL("CREATE TABLE static_url (name TEXT PRIMARY KEY, url TEXT)");
        db.execSQL("CREATE TABLE user_record (user_id TEXT NOT NULL, page TEXT NOT NULL, item_key TEXT NOT NULL,"
                + " item_value TEXT, PRIMARY KEY (user_id, page, item_key))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The remark text configured under id, from the memory cache when it was read before; "" when none. */
    public String getRemarkSpecialOfferByID(int id) {
        synchronized (remarkCache) {
            String value = remarkCache.get(id);
            if (value == null) {
                value = readRemark(id);
                remarkCache.put(id, value);
            }
            return value;
        }
    }

    /** The remark text stored under id, read from the database; "" when none. */
    public String readRemark(int id) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM remark_special_offer WHERE id = ?",
                new String[]{String.valueOf(id)});
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /** The address configured for the static picture name, or "" when none. */
    public String getStaticUrl(String name) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT url FROM static_url WHERE name = ?", new String[]{name});
        try {
            return cursor.moveToFirst() && cursor.getString(0) != null ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }

    /** Keeps the city's time zone: its offset from UTC in minutes. */
    public void setTimeZoneWithCityID(int cityId, int timeZone) {
        ContentValues values = new ContentValues();
        values.put("city_id", cityId);
        values.put("time_zone", timeZone);
        getWritableDatabase().insertWithOnConflict("city_time_zone", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The current date and time where the hotel is: in the stored time zone of its city, or in the
     * device's own zone when none is stored for the city.
     */
    public Calendar getCurrentDateForHotel(int cityId, String latitude, String longitude) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT time_zone FROM city_time_zone WHERE city_id = ?",
                new String[]{String.valueOf(cityId)});
        try {
            if (cursor.moveToFirst()) {
                int offsetMinutes = cursor.getInt(0);
                TimeZone zone = TimeZone.getTimeZone("UTC");
                zone.setRawOffset(offsetMinutes * 60 * 1000);
                return Calendar.getInstance(zone);
            }
            return Calendar.getInstance();
        } finally {
            cursor.close();
        }
    }

    /** The value of a user record, or null when there is none. */
    public String getUserRecord(String userId, String page, String key) {
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT item_value FROM user_record WHERE user_id = ? AND page = ? AND item_key = ?",
                new String[]{userId, page, key});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void setUserRecord(String userId, String page, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put("page", page);
        values.put("item_key", key);
        values.put("item_value", value);
        getWritableDatabase().insertWithOnConflict("user_record", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The view model of a marketing tag: its title (with the sub title after it when one is given)
     * in the tag's colours. The price is the amount the tag is about; the title already carries it.
     * Null for a tag without a title.
     */
    public HotelTagViewModel getMarketTag(HotelTagInformation tag, String subTitle, PriceType price) {
        if (tag == null || tag.tagTitle == null || tag.tagTitle.isEmpty()) {
            return null;
        }
        HotelTagBasicViewModel mainTag = new HotelTagBasicViewModel();
        mainTag.tagTitle = subTitle == null || subTitle.isEmpty() ? tag.tagTitle : tag.tagTitle + " " + subTitle;
        mainTag.tagFontColor = tag.tagFontColor;
        mainTag.tagBackgroundColor = tag.tagBackgroundColor;
        HotelTagStyleViewModel style = new HotelTagStyleViewModel();
        style.mainTagViewModel = mainTag;
        style.tagFrameColor = tag.tagFrameColor;
        HotelTagViewModel model = new HotelTagViewModel();
        model.styleViewModel = style;
        return model;
    }
}
