// Stand-in for com.inuker.bluetooth.library.connect.response.BleNotifyResponse of BluetoothKit (see README "Stand-ins").
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);

    void onResponse(int code);
}
