/*
 * Holds the shared constants for the bundled city database: where the copied file lives under the
 * app's databases directory, the asset it comes from, the table and column names, and the copy
 * buffer size. It forwards city queries to the DbManager singleton.
 */
package cn.valnonor.lszyapp.db;

import android.content.Context;

import cn.valnonor.lszyapp.bean.City;

import com.zendabex.BaseApp.BaseApp;

import java.io.File;
import java.util.List;

public class CityDao {

    /**
     * Resolved once when the class loads, so BaseApp's instance must already exist by then; the
     * trailing separator lets DB_NAME be appended directly.
     */
    public static final String DB_PATH = BaseApp.getInstance().getApplicationInfo().dataDir
            + File.separator + "databases" + File.separator;
    public static final String DB_NAME = "china_cities.db";
    public static final String ASSETS_NAME = "china_cities.db";

    public static final String TABLE_NAME = "city";
    public static final String NAME = "name";
    public static final String PINYIN = "pinyin";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String CODE = "code";

    public static final int BUFFER_SIZE = 1024;

    /**
     * The context is ignored, because every query goes through DbManager's singleton.
     */
    public CityDao(Context c) {
    }

    public List<City> getAllCities() {
        return DbManager.getInstance().getAllCities();
    }

    public List<City> searchCity(String code) {
        return DbManager.getInstance().searchCity(code);
    }
}
