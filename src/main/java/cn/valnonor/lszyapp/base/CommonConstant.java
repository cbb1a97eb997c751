/*
 * Process-wide static values shared between the update check and the APK download.
 */
package cn.valnonor.lszyapp.base;

import cn.valnonor.lszyapp.App;
import cn.valnonor.lszyapp.bean.CheckUpdateBean;

import java.io.File;

/**
 * Both fields are static. MEDIA_FILE_TMP is computed once, when this class is first touched, so
 * App must already exist by then.
 */
public class CommonConstant {

    /**
     * 最近一次检查更新的结果
     */
    public static CheckUpdateBean checkUpdateBean;

    /**
     * 下载APK的临时目录（外部缓存目录下，无外部存储时用内部缓存目录）
     */
    public static String MEDIA_FILE_TMP = new File(App.getInstance().getExternalCacheDir() != null
            ? App.getInstance().getExternalCacheDir() : App.getInstance().getCacheDir(), "apk").getPath();
}
