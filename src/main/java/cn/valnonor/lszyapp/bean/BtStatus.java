/*
 * Immutable pairing of a long time value with a Bluetooth status text.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 蓝牙操作的一条状态记录
 */
public class BtStatus {
    private long time;
    private String status;

    public BtStatus(long time, String status) {
        this.time = time;
        this.status = status;
    }
}
