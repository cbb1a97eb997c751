/*
 * Lets RxJava subscribers implement only onNext: completion is ignored, and errors are logged
 * instead of being rethrown.
 */
package cn.valnonor.lszyapp.utils;

import com.zendabex.utils.Logger;

import rx.Subscriber;

/**
 * 蓝牙指令的订阅者，只需实现onNext；出错只记日志
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Logger.e("SimpleSubscriber", e.toString());
    }
}
