/*
 * Stand-in for the lock maker's native library des-lib (libdes-lib.so) behind com.garrotra.des_lib.DesUtil
 * (see README "Stand-ins"). The maker's library cannot be had; this one exports the JNI natives that DesUtil
 * declares, with a scheme that agrees with the simulated locks of the BluetoothKit stand-in
 * (stubs/com/inuker/bluetooth/library/SimulatedLock.java): each byte is xored with an 8-byte key, which is
 * its own inverse, and xorSum is the xor of all bytes. Built by the build with gcc into target/native.
 */
#include <jni.h>

static const unsigned char KEY[8] = {0x5a, 0xc3, 0x3c, 0xa5, 0x96, 0x69, 0x0f, 0xf0};

static jbyteArray xor_key(JNIEnv *env, jbyteArray in) {
    jsize n = (*env)->GetArrayLength(env, in);
    jbyteArray out = (*env)->NewByteArray(env, n);
    jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
    for (jsize i = 0; i < n; i++) {
        b[i] = (jbyte) (b[i] ^ KEY[i % 8]);
    }
    (*env)->SetByteArrayRegion(env, out, 0, n, b);
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
    return out;
}

JNIEXPORT jbyte JNICALL Java_com_garrotra_des_1lib_DesUtil_xorSum(JNIEnv *env, jclass cls, jbyteArray in) {
    jsize n = (*env)->GetArrayLength(env, in);
    jbyte *b = (*env)->GetByteArrayElements(env, in, NULL);
    jbyte sum = 0;
    for (jsize i = 0; i < n; i++) {
        sum ^= b[i];
    }
    (*env)->ReleaseByteArrayElements(env, in, b, JNI_ABORT);
    return sum;
}

JNIEXPORT jbyteArray JNICALL Java_com_garrotra_des_1lib_DesUtil__1decryXor(JNIEnv *env, jclass cls, jbyteArray in) {
    return xor_key(env, in);
}

JNIEXPORT jbyteArray JNICALL Java_com_garrotra_des_1lib_DesUtil__1decryption(JNIEnv *env, jclass cls, jbyteArray in) {
    return xor_key(env, in);
}

JNIEXPORT jbyteArray JNICALL Java_com_garrotra_des_1lib_DesUtil__1encryption(JNIEnv *env, jclass cls, jbyteArray in) {
    return xor_key(env, in);
}
