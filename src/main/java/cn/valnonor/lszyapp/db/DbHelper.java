/*
 * Wraps the app's own SQLite file in a lazily created singleton helper and also copies the bundled
 * city database from assets into the databases directory. onCreate delegates to onUpgrade, so a
 * fresh install and an upgrade run the same per-version steps; at version 1 that loop body runs
 * zero times. closeDB closes the helper's database and clears the singleton, so the next
 * getInstance builds a new helper.
 */
package cn.valnonor.lszyapp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zendabex.BaseApp.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DbHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    /**
     * Created on the first getInstance call and reset by closeDB; getInstance itself is not
     * synchronized, and the shown caller reaches it from DbManager's synchronized getInstance.
     */
    private static DbHelper instance;

    private DbHelper(Context context) {
        super(context, "mybike.db", null, DATABASE_VERSION);
    }

    public static DbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DbHelper(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        onUpgrade(db, 1, DATABASE_VERSION);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps from oldVersion up to newVersion - 1; going from 1 to 3 would run the switch once
        // for 1 and once for 2, each step moving one version forward.
        for (int version = oldVersion; version < newVersion; ++version) {
            switch (version) {
                default:
                    break;
            }
        }
    }

    /**
     * Copies the bundled city database out of assets only when the target file is absent, so an
     * existing file is never overwritten. On an IOException the partial file is deleted, so a later
     * run copies it again.
     */
    public void copyCityDdFile(){
        File dir = new File(CityDao.DB_PATH);
        // On first launch the databases directory may not exist yet, and FileOutputStream cannot
        // create a file inside a missing directory.
        if(!dir.exists()){
            dir.mkdirs();
        }
        File file = new File(CityDao.DB_PATH + CityDao.DB_NAME);
        if (!file.exists()) {
            InputStream input;
            try {
                input = BaseApp.getInstance().getResources().getAssets()
                        .open(CityDao.ASSETS_NAME);

                FileOutputStream fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[CityDao.BUFFER_SIZE];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop; only the count bytes
                // actually read are written.
                while ((count = input.read(buffer, 0, buffer.length)) > 0) {
                    fileOutputStream.write(buffer, 0, count);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                input.close();
            } catch (IOException e) {
                e.printStackTrace();
                file.delete();
            }
        }
    }

    public void closeDB() {
        if (instance != null) {
            try {
                // getWritableDatabase opens the database if needed before it is closed; any
                // failure is only logged, and the singleton is cleared either way.
                instance.getWritableDatabase().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            instance = null;
        }
    }
}
