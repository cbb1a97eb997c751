/*
 * Read-only lock description. Its string flags choose the unlock path and the helper class, while
 * mac, bluetoothCipher and imei identify the lock itself.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 车锁信息
 */
public class LockBean {
    private String locknum;
    /** "1" 为蓝牙锁, 其他为后台(2G)开锁 */
    private String usestatus;
    /** "1" 使用 ControlBlue2Utils, 其他使用 ControlBlueUtils */
    private String lockManufacturer;
    private String mac;
    /** 蓝牙密码, 十进制数字, 最多 6 位 */
    private String bluetoothCipher;
    private String imei;

    public String getUsestatus() {
        return usestatus;
    }

    public String getLockManufacturer() {
        return lockManufacturer;
    }

    public String getMac() {
        return mac;
    }

    public String getBluetoothCipher() {
        return bluetoothCipher;
    }

    public String getImei() {
        return imei;
    }

    /**
     * bluetoothCipher is left out of the output, so logging a LockBean does not print the cipher.
     */
    @Override
    public String toString() {
        return "LockBean{locknum='" + locknum + "', usestatus='" + usestatus + "', lockManufacturer='" + lockManufacturer
                + "', mac='" + mac + "', imei='" + imei + "'}";
    }
}
