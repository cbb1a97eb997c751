/*
 * Callback for a cancelled progress dialog; ProgramSubscriber implements it by unsubscribing.
 */
package cn.valnonor.lszyapp.model.progress;

/**
 * 取消事件
 */

public interface ProgressCancelListener {
    void onCancelProgress();
}
