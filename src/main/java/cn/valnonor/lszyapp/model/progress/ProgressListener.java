/*
 * Callback that receives a progress count together with its total.
 */
package cn.valnonor.lszyapp.model.progress;

/**
 * 进度
 */

public interface ProgressListener {
    void onProgress(long progress, long total);
}
