/*
 * Builds Universal Image Loader display options that cache in memory and on disk and draw each
 * bitmap as a circle; every call builds a new options object.
 */
package cn.valnonor.lszyapp.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

/**
 * 圆形图片的显示配置
 */
public class ImageLoaderUtils_circle {

    public static DisplayImageOptions MyDisplayImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer())
                .build();
    }
}
