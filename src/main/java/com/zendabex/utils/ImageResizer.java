/*
 * Saves a bitmap as a JPEG file in the app cache directory and returns that file.
 */
package com.zendabex.utils;

import android.graphics.Bitmap;

import com.zendabex.BaseApp.BaseApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class ImageResizer {

    /**
     * 把图片以JPEG保存到缓存目录，返回文件
     */
    public static File saveBitmapFile(Bitmap bitmap) throws IOException {
        // The file is named by the current millisecond, so two saves in the same millisecond write
        // the same file. BaseApp must already be created.
        File file = new File(BaseApp.getInstance().getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
        } finally {
            // The stream is closed even when compress or flush throws.
            out.close();
        }
        return file;
    }
}
