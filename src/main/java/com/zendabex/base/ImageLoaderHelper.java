/*
 * Holds one shared set of Universal Image Loader display options for round avatar images.
 */
package com.zendabex.base;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * Universal Image Loader 显示配置
 */
public class ImageLoaderHelper {

    private static ImageLoaderHelper instance;

    private final DisplayImageOptions displayAddHeader;

    private ImageLoaderHelper(Context context) {
        // Built once: images are cached in memory and on disk and drawn through a circle
        // displayer, so every caller shares the same circular rendering.
        displayAddHeader = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }

    public static synchronized ImageLoaderHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is used, so an Activity passed in is not handed on to the
            // singleton.
            instance = new ImageLoaderHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 头像：圆形显示
     */
    public DisplayImageOptions getDisplayAddHeader() {
        return displayAddHeader;
    }
}
