/*
 * Wraps one private SharedPreferences file with typed save and load helpers.
 */
package com.zendabex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences读写
 */
public class ShareSetting {

    private final SharedPreferences preferences;

    public ShareSetting(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void saveString(String key, String value) {
        // apply writes asynchronously, so later loads see the new value at once but it may reach
        // disk later.
        preferences.edit().putString(key, value).apply();
    }

    public String loadString(String key) {
        // A missing key reads as an empty string, and loadInt gives 0, so an absent key and a
        // stored default look the same.
        return preferences.getString(key, "");
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int loadInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean loadBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void clear() {
        // Removes every key in this file.
        preferences.edit().clear().apply();
    }
}
