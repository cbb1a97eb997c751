// Stand-in for com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener of BluetoothKit (see README "Stand-ins").
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {
    /** status 16: connected, 32: disconnected */
    public abstract void onConnectStatusChanged(String mac, int status);
}
