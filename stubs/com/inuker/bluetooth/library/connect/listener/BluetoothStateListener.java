// Stand-in for com.inuker.bluetooth.library.connect.listener.BluetoothStateListener of BluetoothKit (see README "Stand-ins").
package com.inuker.bluetooth.library.connect.listener;

public abstract class BluetoothStateListener {
    public abstract void onBluetoothStateChanged(boolean openOrClosed);
}
