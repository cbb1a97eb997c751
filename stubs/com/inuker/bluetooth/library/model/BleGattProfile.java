// Stand-in for com.inuker.bluetooth.library.model.BleGattProfile of BluetoothKit (see README "Stand-ins"): the
// profile of a connected device, which the app only receives.
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
