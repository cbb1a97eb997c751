/*
 * Application subclass that, at process start, creates the ShareSetting store, routes Logger
 * output to Logcat, sets the global ImageLoader to cache images in memory and on disk, copies the
 * city database, and finally starts ConnectService; other code reaches these through the static
 * getters.
 */
package cn.valnonor.lszyapp;

import android.content.Intent;

import cn.valnonor.lszyapp.db.DbHelper;
import cn.valnonor.lszyapp.service.ConnectService;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.zendabex.BaseApp.BaseApp;
import com.zendabex.utils.ShareSetting;

public class App extends BaseApp {

    /**
     * 最近一次定位结果，未定位时为null
     */
    public AMapLocation amapLocation;

    /**
     * Static so getShareSetting works without an App reference; it stays null until onCreate has
     * run.
     */
    private static ShareSetting shareSetting;

    @Override
    public void onCreate() {
        super.onCreate();
        shareSetting = new ShareSetting(this, "share_setting");
        // Clearing first leaves exactly one Android adapter, even if adapters were added earlier
        // in this process.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        //拷贝城市数据库
        DbHelper.getInstance(this).copyCityDdFile();
        //启动服务, 之后的检查更新、下载由它处理
        startService(new Intent(this, ConnectService.class));
    }

    public static App getApp() {
        // The cast assumes the instance held by BaseApp is this App class.
        return (App) getInstance();
    }

    /**
     * 用户信息（登录、押金等）设置
     */
    public static ShareSetting getShareSetting() {
        return shareSetting;
    }
}
