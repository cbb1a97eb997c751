/*
 * Shows a lock-opening screen that registers on the default EventBus when its data is set up. It
 * closes itself when a Message whose what is 7 or 9 is posted, and it unregisters in onDestroy.
 */
package cn.valnonor.lszyapp.ui;

import android.os.Message;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.base.IBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开锁中: 收到开锁通知(7)或开锁失败(9)后关闭
 */
public class OpenLockActivity extends IBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_open_lock;
    }

    @Override
    protected boolean getImmersionBar() {
        return false;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so finish is called where Android expects it; any other what
     * value, such as 8, leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlerAction(Message message) {
        if (message.what == 7 || message.what == 9) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering further messages to
        // this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
