/*
 * Base activity that in onCreate locks the screen to portrait, registers with AppManager, runs the
 * subclass's initModel, forwards network changes to the abstract onNetworkConnected and
 * onNetworkDisConnected hooks, and creates a loading dialog. While an activity is in the
 * foreground, its basehandler is published as BaseApp.handler. Message 6 on that handler slides a
 * top banner popup into view and message 7 dismisses it. onDestroy undoes the observer and
 * AppManager registration and closes the banner. The class also offers readyGo navigation helpers,
 * a once-per-key guide flag and setup for the pull-to-refresh layout.
 */
package com.zendabex.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.zendabex.BaseApp.AppManager;
import com.zendabex.BaseApp.BaseApp;
import com.zendabex.R;
import com.zendabex.base.netstatus.NetChangeObserver;
import com.zendabex.base.netstatus.NetStateReceiver;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.Logger;
import com.kymjs.frame.presenter.ActivityPresenter;
import com.kymjs.frame.view.IDelegate;

import java.util.ArrayList;

public abstract class BaseActivityPresenter<T extends IDelegate> extends ActivityPresenter<T>{

    /**
     * Empty by default and assigned by subclasses; readyGoThenKill compares it with "" to decide
     * whether a LoadActivity intent gets the LOOK extra.
     */
    protected String token = "";

    /**
     * Created only in onCreate, after initModel, so it is still null while initModel runs.
     */
    protected ProgressDialog mLoadingDialog;

    protected NetChangeObserver mNetChangeObserver = null;

    /**
     * Created lazily together with netView by initNetPopuptWindow, then reused for every later
     * show.
     */
    private PopupWindow netPop;

    private View netView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.e(getClass().getSimpleName());
        //设置竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Added here and removed in onDestroy, so AppManager holds each activity of this base type
        // only while it is alive.
        AppManager.getAppManager().addActivity(this);
        // Runs before mNetChangeObserver and mLoadingDialog are assigned, so a subclass's
        // initModel must not use either of them.
        initModel();
        // 初始化网络变化监听器
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                super.onNetConnected(type);
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
        NetStateReceiver.registerNetworkStateReceiver(this);
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // BaseApp.handler is a single static slot, so the activity that resumed most recently owns
        // it. Any code posting message 6 or 7 there reaches the banner of the foreground screen.
        BaseApp.handler = basehandler;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        // The observer is removed and the banner dismissed before super.onDestroy, so no network
        // callback or popup outlives the activity.
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
        AppManager.getAppManager().removeActivity(this);
        closeNetPop();
        super.onDestroy();
    }
    /**
     * 网络变化之后的类型
     */
    protected abstract void onNetworkConnected(NetUtils.NetType type);
    /**
     * 网络断开的时候调用
     */
    protected abstract void onNetworkDisConnected();
    /**
     * activity 初始化方法
     */
    protected abstract void initModel();
    protected void readyGo(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
    }
    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance of clazz already in the task keeps running and
     * receives the intent in onNewIntent, and the activities above it are finished. This activity
     * then finishes as well.
     */
    protected void readyGoSingle(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        this.finish();
    }
    /**
     * Behaves like the overload above and also copies the extras; a null bundle just skips the
     * copy.
     */
    protected void readyGoSingle(Class<?> clazz,Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        this.finish();
    }

    protected void readyGo(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
    /**
     * Finishes the current activity unless the target's simple name is LoadActivity. In that case
     * the current screen stays underneath, and a nonempty token adds the extra LOOK=LOOK.
     */
    protected void readyGoThenKill(Class<?> clazz) {
        Intent intent = new Intent(this, clazz);
        if(!"LoadActivity".equals(clazz.getSimpleName())){
            this.finish();
        }else{
            if(!token.equals("")){
                intent.putExtra("LOOK","LOOK");
            }
        }
        startActivity(intent);
    }
    protected void readyGoThenKill(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        this.finish();
    }
    protected void readyGoForResult(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(this, clazz);
        startActivityForResult(intent, requestCode);
    }

    protected void readyGoForResult(Class<?> clazz, int requestCode,
                                    Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Only what 6 (show banner) and 7 (hide banner) are handled; every other code is ignored. The
     * no-argument Handler binds to the looper of the thread that builds the activity.
     */
    public Handler basehandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 6:
                    showNetPop();
                    break;
                case 7:
                    closeNetPop();
                    break;
            }
        }
    };

    private void closeNetPop() {
        if (netPop != null) {
            netPop.dismiss();
        }
    }
    /**
     * The banner is anchored at the top of the delegate's root view. The animation moves it from
     * -1.0 of its own height, fully above, down to 0 over 500 ms, and fillAfter keeps it at the
     * final position.
     */
    private void showNetPop() {
        getNetPopupWindow();
        if (netPop != null) {
            netPop.showAtLocation(viewDelegate.getRootView(), Gravity.TOP, 0, 0);
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
            animation.setDuration(500);
            animation.setFillAfter(true);
            netView.findViewById(
                    R.id.rl_net).setAnimation(animation);
            netView.findViewById(R.id.rl_net).startAnimation(animation);
        }
    }

    /**
     * Either branch leaves netPop non-null. An existing popup is dismissed first, so the following
     * showAtLocation shows it again and replays the slide-in.
     */
    private void getNetPopupWindow() {
        if (netPop != null) {
            netPop.dismiss();
        } else {
            initNetPopuptWindow();
        }
    }

    private void initNetPopuptWindow() {
        netView = View.inflate(this, R.layout.pop_net, null);
        netPop = new PopupWindow(netView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Non-focusable, so the banner does not take key input away from the activity underneath.
        netPop.setFocusable(false);
        netView.findViewById(R.id.rl_net).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the banner opens the system settings screen.
                        startActivity(new Intent(
                                Settings.ACTION_SETTINGS));
                    }
                });
    }
    /**
     * 导航图片页面：按 className 判断是否首次显示，并记录为已显示
     *
     */
    public void showGuide(String className, int... imgRs) {
        // A null or empty image list returns without touching the stored flag.
        if (imgRs == null) {
            return;
        }
        if (imgRs.length == 0) {
            return;
        }
        // The default is true, so a className never saved counts as the first showing; saving
        // false makes every later call skip this block.
        if (BaseApp.getMySharedInstance().loadBoolean(className,
                true)) {
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (int i : imgRs) {
                list.add(i);
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("imageGuides", list);
            BaseApp.getMySharedInstance().saveBoolean(className, false);
        }
    }
    /**
     * Restarts this screen with its own intent, extras included, and finishes the current
     * instance.
     */
    protected void refresh(){
        Intent data = getIntent();
        startActivity(data);
        finish();
    }

    public void initRefreshLayout(BGARefreshLayout refreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate) {
        refreshLayout.setDelegate(refreshLayoutDelegate);
        // The true argument enables the load-more footer; its text and gray background are set
        // after the holder is attached.
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.gray);
    }

    public void initRefreshLayout(BGARefreshLayout refreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate refreshLayoutDelegate, View headerView) {
        refreshLayout.setDelegate(refreshLayoutDelegate);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(this, true);

        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.gray);
        // Same setup as the overload above, plus a custom header view above the refresh content.
        refreshLayout.setCustomHeaderView(headerView, true);
    }

}
