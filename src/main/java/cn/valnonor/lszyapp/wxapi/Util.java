/*
 * Turns a Bitmap into PNG bytes for a share thumbnail and recycles the bitmap afterwards if asked
 * to.
 */
package cn.valnonor.lszyapp.wxapi;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * Bitmap → PNG字节（微信分享缩略图），needRecycle为true时回收Bitmap
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has read the pixels, so the caller must not use
        // bmp again when needRecycle is true.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
