/*
 * Drives the settings screen. onCreate sets the title, and bindEvenListener wires the back arrow
 * and a list-item listener that acts on the tapped position. The clear-cache position empties the
 * image loader's memory cache and deletes everything under the internal and external cache
 * directories. The check-update position starts ConnectService with the update type and shows a
 * toast at once.
 */
package cn.valnonor.lszyapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;
import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.service.ConnectService;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zendabex.base.BaseActivityPresenter;
import com.zendabex.base.netstatus.NetUtils;

import java.io.File;

/**
 * 设置: 清除缓存、检查更新
 */
public class SettingActivity extends BaseActivityPresenter<SettingDelegate> implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) viewDelegate.get(R.id.tv_title)).setText(R.string.setting);
    }

    @Override
    protected void bindEvenListener() {
        super.bindEvenListener();
        viewDelegate.setOnClickListener(this, R.id.iv_title_back);
        viewDelegate.getSettingAdapter().setOnRVItemClickListener(new BGAOnRVItemClickListener() {
            @Override
            public void onRVItemClick(ViewGroup parent, View itemView, int position) {
                // Positions are compared with SettingDelegate's constants, so the list order and
                // those constants must agree; any other position does nothing.
                switch (position) {
                    case SettingDelegate.CLEAR_CACHE:
                        clearCache();
                        break;
                    case SettingDelegate.CHECK_UPDATE:
                        //由ConnectService检查, 有新版本时首页弹出更新对话框
                        Intent intent = new Intent(SettingActivity.this, ConnectService.class);
                        // The request kind travels as the intent's type, set to
                        // ConnectService.TYPE_CHECK_UPDATE.
                        intent.setType(ConnectService.TYPE_CHECK_UPDATE);
                        startService(intent);
                        // The toast appears as soon as the service is started, before any result
                        // exists.
                        viewDelegate.toast("正在检查更新");
                        break;
                    default:
                }
            }
        });
    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_back) {
            finish();
        }
    }

    /**
     * 清除图片内存缓存和缓存目录里的文件
     */
    private void clearCache() {
        ImageLoader.getInstance().clearMemoryCache();
        delete(getCacheDir());
        // getExternalCacheDir can return null when external storage is unavailable; delete then
        // returns at once.
        delete(getExternalCacheDir());
        viewDelegate.toast("缓存已清除");
    }

    private void delete(File dir) {
        // listFiles returns null for a plain file or an unreadable directory, which ends the
        // recursion there.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            // Children are emptied first because File.delete fails on a non-empty directory. The
            // cache directories themselves are kept and only their contents are removed.
            delete(file);
            file.delete();
        }
    }
}
