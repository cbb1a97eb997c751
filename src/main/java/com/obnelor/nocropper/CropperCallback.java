package com.obnelor.nocropper;

import android.graphics.Bitmap;

/**
 * For getting cropped asynchronously
 */
public abstract class CropperCallback {

    /**
     * This callback method is invoked on when the crop job has just been started or is in progress.
     */
    public void onStarted() {
    }


    /**
     * This callback method is invoked on cropping the image.
     */
    public abstract void onCropped(Bitmap bitmap);


    /**
     * This callback method is invoked on OutOfMemoryError exception is sent.
     */
    public void onOutOfMemoryError() {
    }
}
