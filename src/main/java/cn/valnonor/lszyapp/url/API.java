/*
 * Holds fixed server base addresses and local storage paths as static constants shared across the
 * app.
 */
package cn.valnonor.lszyapp.url;

import android.os.Environment;

import java.io.File;

public class API {
    public static class URL {

        public static final String BASE_URL = "https://www.bike-service.example/";

        public final static String COMMON = "http://203.0.113.10:3542/api/v1/";

        public static final String ALI_FLOWER = "http://plantgw.nongbangzhu.cn/";

    }

    public static class PATH {

        /**
         * Computed once when PATH is first loaded. ImageFilePath ends with a separator, so file
         * names can be appended directly.
         */
        public static final String AppPath = Environment.getExternalStorageDirectory().getPath() + File.separator + "mybike";

        public static final String ImageFilePath = AppPath + File.separator + "image/";

    }
}
