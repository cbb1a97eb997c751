/*
 * A second Bluetooth UUID set with exactly the same member names as Bluetooth2UUID, so code can
 * switch families by referring to the other interface. Unlike that set, every constant here is a
 * distinct UUID.
 */
package cn.valnonor.lszyapp.utils;

import java.util.UUID;

public interface BluetoothUUID {

    UUID SERVICE = UUID.fromString("0000fea0-0000-1000-8000-00805f9b34fb");

    UUID WRITE = UUID.fromString("0000fea1-0000-1000-8000-00805f9b34fb");

    UUID NOTIFICATION_0 = UUID.fromString("0000fea2-0000-1000-8000-00805f9b34fb");

    UUID NOTIFICATION_1 = UUID.fromString("0000fea3-0000-1000-8000-00805f9b34fb");

    UUID NOTIFICATION_2 = UUID.fromString("0000fea4-0000-1000-8000-00805f9b34fb");

    UUID NOTIFICATION_3 = UUID.fromString("0000fea5-0000-1000-8000-00805f9b34fb");

    UUID NOTIFICATION_4 = UUID.fromString("0000fea6-0000-1000-8000-00805f9b34fb");

    UUID NOTIFICATION_5 = UUID.fromString("0000fea7-0000-1000-8000-00805f9b34fb");

    UUID CONFIG = UUID.fromString("0000ffa0-0000-1000-8000-00805f9b34fb");
}
