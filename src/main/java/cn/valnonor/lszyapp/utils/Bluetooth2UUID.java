/*
 * Gathers one family of Bluetooth UUID constants: a service, a write characteristic, notification
 * characteristics and a config entry. Interface fields are implicitly public static final, so
 * callers use them directly as constants.
 */
package cn.valnonor.lszyapp.utils;

import java.util.UUID;

public interface Bluetooth2UUID {

    UUID SERVICE = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e");

    //蓝牙接受
    UUID WRITE = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Holds the same UUID as WRITE, so comparisons against these two constants cannot tell them
     * apart.
     */
    UUID NOTIFICATION_0 = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e");

    UUID NOTIFICATION_1 = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");

    UUID NOTIFICATION_2 = UUID.fromString("6e400004-b5a3-f393-e0a9-e50e24dcca9e");

    UUID NOTIFICATION_3 = UUID.fromString("6e400005-b5a3-f393-e0a9-e50e24dcca9e");

    UUID NOTIFICATION_4 = UUID.fromString("6e400006-b5a3-f393-e0a9-e50e24dcca9e");

    UUID NOTIFICATION_5 = UUID.fromString("6e400007-b5a3-f393-e0a9-e50e24dcca9e");

    /**
     * Holds the same UUID as NOTIFICATION_1.
     */
    UUID CONFIG = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e");
}
