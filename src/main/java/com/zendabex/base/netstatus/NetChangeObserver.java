/*
 * Forwards network changes to the shared BaseApp handler as empty messages, 7 on connect and 6 on
 * disconnect, skipped while the handler is null; the type argument is ignored.
 */
package com.zendabex.base.netstatus;

import com.zendabex.BaseApp.BaseApp;

/**
 * 网络变化观察者
 */
public class NetChangeObserver {

    /**
     * 网络连接连接时调用
     *
     * @param type
     */
    public void onNetConnected(NetUtils.NetType type) {
        if (BaseApp.handler != null) {
            BaseApp.handler.sendEmptyMessage(7);
        }
    }

    /**
     * 当前没有网络连接
     */
    public void onNetDisConnect() {
        if (BaseApp.handler != null) {
            BaseApp.handler.sendEmptyMessage(6);
        }
    }

}
