/*
 * Unlock response where only speech has a getter; toString shows both orderId and speech for
 * logging.
 */
package cn.valnonor.lszyapp.bean;

/**
 * 扫码开锁结果, speech 为开锁后播放的语音地址
 */
public class OpenLockBean {
    private String orderId;
    private String speech;

    public String getSpeech() {
        return speech;
    }

    @Override
    public String toString() {
        return "OpenLockBean{orderId='" + orderId + "', speech='" + speech + "'}";
    }
}
