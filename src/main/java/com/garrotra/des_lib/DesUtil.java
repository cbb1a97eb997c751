/*
 * Wraps native byte-array routines from the des-lib library. Each public method except xorSum
 * hands the native code a clone of the caller's array, so the caller's own array is never passed
 * across, and returns the array the native code produces.
 */
package com.garrotra.des_lib;

import android.support.annotation.NonNull;

/**
 * des加密的解密/加密实现
 *
 * 请勿修改任何代码
 *
 */
public class DesUtil {

    static {
        // Runs once, when the class is first used; if the library cannot be loaded,
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("des-lib");
    }

    public static byte[] decryption(@NonNull byte[] mBuff) {
        // A null argument throws NullPointerException at clone, before any native call.
        return _decryption(mBuff.clone());
    }

    public static byte[] encryption(@NonNull byte[] mBuff) {
        return _encryption(mBuff.clone());
    }

    public static byte[] decryXor(@NonNull byte[] mBuff) {
        return _decryXor(mBuff.clone());
    }

    public static native byte xorSum(@NonNull byte[] inBuff);

    private static native byte[] _decryption(@NonNull byte[] mBuff);

    private static native byte[] _encryption(@NonNull byte[] mBuff);

    private static native byte[] _decryXor(@NonNull byte[] mBuff);
}
