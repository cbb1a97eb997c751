// Stand-in for com.inuker.bluetooth.library.model.BleGattProfile of BluetoothKit (see README "Stand-ins"): the services of a connected device.
package com.inuker.bluetooth.library.model;

import java.util.List;
import java.util.UUID;

public class BleGattProfile {
    private final List<UUID> services;

    public BleGattProfile(List<UUID> services) {
        this.services = services;
    }

    public List<UUID> getServices() {
        return services;
    }
}
