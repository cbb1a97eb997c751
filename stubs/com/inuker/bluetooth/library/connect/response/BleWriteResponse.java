// Stand-in for com.inuker.bluetooth.library.connect.response.BleWriteResponse of BluetoothKit (see README "Stand-ins").
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    void onResponse(int code);
}
