/*
 * data and type are fixed at construction. locktype is the only mutable field and stays null until
 * setLocktype is called, so a check for blue_lock fails on a fresh instance.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 锁的通知: type 为 open_lock_success 或 close_lock_success, locktype 为 blue_lock 时是蓝牙锁
 */
public class NoticeBean {
    private String data;
    private String type;
    private String locktype;

    public NoticeBean(String data, String type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    public String getLocktype() {
        return locktype;
    }

    public void setLocktype(String locktype) {
        this.locktype = locktype;
    }
}
