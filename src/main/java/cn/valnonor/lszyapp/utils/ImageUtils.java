/*
 * Picks a gallery image and crops it to a square through a process-wide singleton. Each step
 * starts another activity, and the caller routes the result back by request code. selectPicture
 * chooses the pick intent by Android version, getPath turns a file or content Uri into a file path
 * through the media store, and cropPicture asks the crop activity for a 300 by 300 bitmap returned
 * in the result intent.
 */
package cn.valnonor.lszyapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 选择相册图片并裁剪，结果由调用方的onActivityResult按请求码处理
 */
public class ImageUtils {

    /**
     * 相册返回的Uri可直接裁剪
     */
    public static final int REQUEST_PICK = 10;
    /**
     * 返回的Uri需先转成文件路径再裁剪
     */
    public static final int REQUEST_PICK_PATH = 11;
    /**
     * 裁剪结果，Bitmap在extra "data"里
     */
    public static final int REQUEST_CROP = 12;

    private static ImageUtils instance;

    /**
     * Synchronized so that threads calling at the same moment still share one instance; the object
     * holds no fields of its own.
     */
    public static synchronized ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public void selectPicture(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 7.0起不能把file:// Uri交给其他应用，直接裁剪相册的content Uri
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        } else {
            // Below Android 7.0 the generic content picker is used, and it can return document
            // Uris that getPath resolves.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            activity.startActivityForResult(intent, REQUEST_PICK_PATH);
        }
    }

    public void cropPicture(Activity activity, Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // Grants the crop activity read access to a content Uri it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // A 1:1 ratio with 300-pixel output gives a square bitmap, and return-data puts it in the
        // result's data extra rather than in a file.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Uri → 文件路径
     */
    public String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            // Media document ids look like image:42, so the part after the colon is the row id
            // used to query the images table.
            String id = DocumentsContract.getDocumentId(uri).split(":")[1];
            return queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media._ID + "=?", new String[]{id});
        }
        // Any other Uri, such as a media store content Uri, is queried directly for its DATA
        // column.
        return queryData(context, uri, null, null);
    }

    private String queryData(Context context, Uri uri, String selection, String[] args) {
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, selection, args, null);
        if (cursor == null) {
            return null;
        }
        try {
            // The first row's DATA column is the path, and an empty result gives null; the cursor
            // is closed in both cases.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
