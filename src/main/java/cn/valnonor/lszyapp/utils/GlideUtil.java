/*
 * Loads an image from a URL into an ImageView with Glide, scoped to the given context.
 */
package cn.valnonor.lszyapp.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}
