// Stand-in for com.inuker.bluetooth.library.utils.BluetoothLog of BluetoothKit (see README "Stand-ins"): writes to the log.
package com.inuker.bluetooth.library.utils;

import android.util.Log;

public class BluetoothLog {
    public static void v(String msg) {
        Log.v("BluetoothKit", msg);
    }
}
