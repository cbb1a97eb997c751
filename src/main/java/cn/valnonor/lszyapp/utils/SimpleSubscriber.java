package cn.valnonor.lszyapp.utils;

import cn.valnonor.lszyapp.model.subscribers.ProgramSubscriber;

/**
 * 蓝牙指令的订阅者，只需实现onNext
 */
public abstract class SimpleSubscriber<T> extends ProgramSubscriber<T> {
}
