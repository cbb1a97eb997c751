/*
 * Broadcast receiver for connectivity changes. It classifies the current network through NetUtils
 * and calls each registered observer with either a disconnect or the new network type. Observers
 * live in one static list shared by every receiver instance, and the receiver itself is registered
 * once per application context.
 */
package com.zendabex.base.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听网络变化，通知已注册的观察者
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<NetChangeObserver>();

    private static Context registeredContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtils.NetType type = NetUtils.getNetType(context);
        // Iterating over a copy lets observers register or remove themselves inside the callback
        // without a ConcurrentModificationException.
        for (NetChangeObserver observer : new ArrayList<NetChangeObserver>(observers)) {
            if (type == NetUtils.NetType.NONE) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    /**
     * 每个Application只注册一次
     */
    public static void registerNetworkStateReceiver(Context context) {
        Context appContext = context.getApplicationContext();
        // The comparison is by identity, so a second call within the same application does nothing
        // and only one receiver is added.
        if (registeredContext != appContext) {
            registeredContext = appContext;
            appContext.registerReceiver(new NetStateReceiver(),
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void registerObserver(NetChangeObserver observer) {
        // Null observers and ones already present (by equals) are ignored, so each observer gets
        // one callback per change.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void removeRegisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }
}
