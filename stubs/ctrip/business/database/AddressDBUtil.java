// Stand-in for the host app's framework: province/city/district lookups over the host's address database
// (an SQLite file the host installs; an empty one is created when none is there).
package ctrip.business.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import ctrip.business.citylist.CityCantonModel;
import ctrip.business.citylist.ProvinceCityModel;
import ctrip.business.citylist.ProvinceModel;
import ctrip.business.citylist.model.OtherCantonDataSynchronizeModel;
import ctrip.foundation.FoundationContextHolder;

public final class AddressDBUtil {

    private static final String DB_NAME = "ctrip_address.db";
    private static SQLiteDatabase database;

    private AddressDBUtil() {
    }

    private static synchronized SQLiteDatabase db() {
        if (database == null) {
            database = FoundationContextHolder.context.openOrCreateDatabase(DB_NAME, 0, null);
            database.execSQL("CREATE TABLE IF NOT EXISTS province (id INTEGER PRIMARY KEY, name TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS city (id INTEGER PRIMARY KEY, province_id INTEGER, name TEXT)");
            database.execSQL("CREATE TABLE IF NOT EXISTS canton (id INTEGER PRIMARY KEY, city_id INTEGER, name TEXT)");
        }
        return database;
    }

    public static ArrayList<ProvinceModel> getProvinceList() {
        ArrayList<ProvinceModel> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT id, name FROM province ORDER BY id", null)) {
            while (c.moveToNext()) {
                list.add(new ProvinceModel(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    public static ProvinceModel getProvinceByName(String name) {
        return province("SELECT id, name FROM province WHERE name = ?", name);
    }

    /** The first province whose name contains the given one, or is contained in it. */
    public static ProvinceModel getProvinceModelLikeProName(String name) {
        if (name == null || name.isEmpty()) {
            return null;
        }
        return province("SELECT id, name FROM province WHERE name LIKE '%' || ? || '%' OR ? LIKE '%' || name || '%' "
                + "ORDER BY id LIMIT 1", name, name);
    }

    public static ArrayList<ProvinceCityModel> getCitiesByProvinceId(String provinceId) {
        ArrayList<ProvinceCityModel> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT id, name FROM city WHERE province_id = ? ORDER BY id",
                new String[]{provinceId})) {
            while (c.moveToNext()) {
                list.add(new ProvinceCityModel(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    public static ArrayList<CityCantonModel> getDistrictsByCityId(String cityId) {
        ArrayList<CityCantonModel> list = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT id, name FROM canton WHERE city_id = ? ORDER BY id", new String[]{cityId})) {
            while (c.moveToNext()) {
                list.add(new CityCantonModel(c.getString(0), c.getString(1)));
            }
        }
        return list;
    }

    /** The city of that name in that province (cityId and provinceId set), or null. */
    public static OtherCantonDataSynchronizeModel getAddressCityIDByNameAndProvinceID(String cityName, int provinceId) {
        try (Cursor c = db().rawQuery("SELECT id FROM city WHERE name = ? AND province_id = ?",
                new String[]{String.valueOf(cityName), String.valueOf(provinceId)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            OtherCantonDataSynchronizeModel model = new OtherCantonDataSynchronizeModel();
            model.cityId = c.getInt(0);
            model.provinceId = provinceId;
            return model;
        }
    }

    /** The first district of the city whose name contains the given one, or is contained in it; or null. */
    public static OtherCantonDataSynchronizeModel getCantonDataSyncModelLikeName(String cantonName, int provinceId, int cityId) {
        if (cantonName == null || cantonName.isEmpty()) {
            return null;
        }
        try (Cursor c = db().rawQuery("SELECT id, name FROM canton WHERE city_id = ? AND "
                        + "(name LIKE '%' || ? || '%' OR ? LIKE '%' || name || '%') ORDER BY id LIMIT 1",
                new String[]{String.valueOf(cityId), cantonName, cantonName})) {
            if (!c.moveToFirst()) {
                return null;
            }
            OtherCantonDataSynchronizeModel model = new OtherCantonDataSynchronizeModel();
            model.cantonId = c.getInt(0);
            model.cantonName = c.getString(1);
            model.cityId = cityId;
            model.provinceId = provinceId;
            return model;
        }
    }

    private static ProvinceModel province(String sql, String... args) {
        try (Cursor c = db().rawQuery(sql, args)) {
            return c.moveToFirst() ? new ProvinceModel(c.getString(0), c.getString(1)) : null;
        }
    }
}
