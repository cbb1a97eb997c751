/*
 * Writes string values into a DiskLruCache in one directory, opening the cache on first use and
 * naming each entry by the MD5 hex of its key.
 */
package com.zendabex.utils;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 基于DiskLruCache的字符串缓存，key取MD5作为文件名
 */
public class DiskLruCacheHelper {

    /**
     * 10 * 1024 * 1024 = 10485760 bytes; past this, least recently used entries are evicted.
     */
    private static final long MAX_SIZE = 10 * 1024 * 1024;

    private final File directory;
    private DiskLruCache cache;

    public DiskLruCacheHelper(File directory) {
        this.directory = directory;
    }

    public synchronized void put(String key, String value) {
        try {
            // The cache is opened lazily inside a synchronized method, so concurrent first puts
            // open it only once. It uses app version 1 and one value per entry.
            if (cache == null) {
                cache = DiskLruCache.open(directory, 1, 1, MAX_SIZE);
            }
            DiskLruCache.Editor editor = cache.edit(md5(key));
            // edit returns null while the same entry is already being edited, and the value is
            // then dropped. IO errors are only printed.
            if (editor != null) {
                editor.set(0, value);
                editor.commit();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String md5(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            // Signum 1 keeps the digest positive and %032x pads leading zeros, so every name is 32
            // lowercase hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
