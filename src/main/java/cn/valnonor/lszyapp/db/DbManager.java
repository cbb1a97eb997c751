/*
 * Reads the city table from the copied database file and returns it as City objects sorted by
 * pinyin. Each query opens the file at CityDao's path directly, not through the held DbHelper, and
 * closes the cursor and database before returning. If DbHelper.copyCityDdFile has not run yet,
 * openOrCreateDatabase makes an empty file with no city table. Queries and closeDB are
 * synchronized on the instance, so calls on one manager run one at a time. closeDB drops the
 * singleton, so the next getInstance builds a new manager and helper.
 */
package cn.valnonor.lszyapp.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.valnonor.lszyapp.bean.ChinaCity;
import cn.valnonor.lszyapp.bean.City;

import com.zendabex.BaseApp.BaseApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DbManager {

    private DbHelper dbHelper;
    static DbManager dbManager;

    private DbManager() {
        dbHelper = DbHelper.getInstance(BaseApp.getInstance());
    }

    public static synchronized DbManager getInstance() {
        if (dbManager == null) {
            dbManager = new DbManager();
        }

        return dbManager;
    }

    public synchronized void closeDB() {
        if (dbHelper != null) {
            dbHelper.closeDB();
        }
        dbManager = null;
    }

    public synchronized List<City> getAllCities() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(CityDao.DB_PATH + CityDao.DB_NAME, null);
        // Column values are looked up by name, so the table's column order does not matter.
        Cursor cursor = db.rawQuery("select * from " + CityDao.TABLE_NAME, null);
        List<City> cityList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(CityDao.NAME));
            String pinyin = cursor.getString(cursor.getColumnIndex(CityDao.PINYIN));
            double lat = cursor.getDouble(cursor.getColumnIndex(CityDao.LAT));
            double lng = cursor.getDouble(cursor.getColumnIndex(CityDao.LNG));
            String code = cursor.getString(cursor.getColumnIndex(CityDao.CODE));
            City city = new City(name, pinyin, lat, lng, code);
            cityList.add(city);
        }

        cursor.close();
        db.close();
        // Sorting happens in memory, after the database is already closed.
        Collections.sort(cityList, new CityComparator());
        return cityList;
    }

    public synchronized List<City> searchCity(String code) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(CityDao.DB_PATH + CityDao.DB_NAME, null);
        // The text is wrapped in % wildcards and bound as a parameter for both columns, so "bei"
        // matches any name or pinyin containing it; an empty string matches every row.
        String pattern = "%" + code + "%";
        Cursor cursor = db.rawQuery("select * from " + CityDao.TABLE_NAME + " where " + CityDao.NAME + " like ?" + " or " + CityDao.PINYIN + " like ?", new String[]{pattern, pattern});
        List<City> cityList = new ArrayList<>();
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(CityDao.NAME));
            String pinyin = cursor.getString(cursor.getColumnIndex(CityDao.PINYIN));
            double lat = cursor.getDouble(cursor.getColumnIndex(CityDao.LAT));
            double lng = cursor.getDouble(cursor.getColumnIndex(CityDao.LNG));
            String citycode = cursor.getString(cursor.getColumnIndex(CityDao.CODE));
            City city = new City(name, pinyin, lat, lng, citycode);
            cityList.add(city);
        }

        cursor.close();
        db.close();
        Collections.sort(cityList, new CityComparator());
        return cityList;
    }

    /**
     * Compares only the first character of the pinyin, so "beijing" and "baoding" tie;
     * Collections.sort is stable, so tied cities keep the order the query returned. Pinyin must be
     * non-null and non-empty, or substring throws.
     */
    private class CityComparator implements Comparator<City> {

        @Override
        public int compare(City city, City compareCity) {
            String pinyin = city.getPinyin().substring(0, 1);
            String compinyin = compareCity.getPinyin().substring(0, 1);
            return pinyin.compareTo(compinyin);
        }
    }

    private class CityIdComparator implements Comparator<ChinaCity> {

        @Override
        public int compare(ChinaCity city, ChinaCity compareCity) {
            String pinyin = city.getPinyin().substring(0, 1);
            String compinyin = compareCity.getPinyin().substring(0, 1);
            return pinyin.compareTo(compinyin);
        }
    }
}
