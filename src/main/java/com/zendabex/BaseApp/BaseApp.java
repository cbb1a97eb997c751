/*
 * Application subclass that, when the process starts, stores itself and fills static holders.
 * These hold the screen height, the base_setting preferences and a disk cache in the http_cache
 * folder under the cache directory.
 */
package com.zendabex.BaseApp;

import android.app.Application;
import android.os.Handler;

import com.zendabex.utils.DiskLruCacheHelper;
import com.zendabex.utils.ShareSetting;

import java.io.File;

/**
 * Application基类：全局上下文、前台页面的handler、屏幕高度、接口缓存、基础设置
 */
public class BaseApp extends Application {

    private static BaseApp instance;

    /**
     * 前台页面的handler，由BaseActivityPresenter在onResume时设置
     */
    public static Handler handler;

    public static int screenHeight;

    /**
     * 接口返回数据的磁盘缓存
     */
    public static DiskLruCacheHelper diskLruCacheHelper;

    private static ShareSetting mySharedInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static here is null or 0 until this runs, so callers must not read them before
        // Application.onCreate.
        instance = this;
        // Height in pixels, read once at startup and not updated afterwards.
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        mySharedInstance = new ShareSetting(this, "base_setting");
        diskLruCacheHelper = new DiskLruCacheHelper(new File(getCacheDir(), "http_cache"));
    }

    public static BaseApp getInstance() {
        return instance;
    }

    public static ShareSetting getMySharedInstance() {
        return mySharedInstance;
    }
}
