// Stand-in for com.inuker.bluetooth.library.search.SearchResult of BluetoothKit (see README "Stand-ins"): a device found by a search.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
    public BluetoothDevice device;
    public byte[] scanRecord;
    private final String address;

    public SearchResult(BluetoothDevice device, String address, byte[] scanRecord) {
        this.device = device;
        this.address = address;
        this.scanRecord = scanRecord;
    }

    public String getAddress() {
        return address;
    }
}
