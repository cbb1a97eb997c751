// Stand-in for com.inuker.bluetooth.library.connect.response.BleConnectResponse of BluetoothKit (see README "Stand-ins").
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {
    /** code 0: success, -1: failed, -7: timed out */
    void onResponse(int code, BleGattProfile data);
}
