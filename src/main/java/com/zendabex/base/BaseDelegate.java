/*
 * Base view delegate. initWidget builds the title bar and a handler that hides the current toast
 * popup on message 1. The toast overloads share one popup slot, so a new toast replaces the
 * previous one, and each toast hides after 1500 ms. The delegate wraps a BGARefreshLayout that
 * initRefreshLayout must set up before the begin, end and delegate calls are used. It also
 * switches loading, empty and error overlays through a VaryViewHelperController and shows
 * AlertView dialogs.
 */
package com.zendabex.base;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.zendabex.BaseApp.BaseApp;
import com.zendabex.R;
import com.zendabex.base.netstatus.NetUtils;
import com.zendabex.utils.Logger;
import com.zendabex.widgets.loading.VaryViewHelperController;
import com.kymjs.frame.view.AppDelegate;

public abstract class BaseDelegate extends AppDelegate {

    /**
     * Replaced by every toast call; handler message 1 dismisses whichever window is current.
     */
    private PopupWindow toastWindow;
    private Handler handler;

    /**
     * While this is null, every toggleShow method throws IllegalArgumentException instead of
     * changing the view.
     */
    private VaryViewHelperController mVaryViewHelperController = null;
    /**
     * 下拉刷新控件
     */
    private BGARefreshLayout mRefreshLayout;

    @Override
    public void initWidget() {
        super.initWidget();
        // initTitleBar runs before handler is assigned, so a toast called from it would throw
        // inside its try block after the popup is shown, and the popup would never be scheduled to
        // hide.
        initTitleBar();
        Logger.e(getClass().getSimpleName());
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Message 1 dismisses the toast only if it is still showing; any exception is
                // printed rather than thrown out of the handler.
                switch (msg.what) {
                    case 1:
                        try {
                            if (toastWindow != null) {
                                if (toastWindow.isShowing()) {
                                    toastWindow.dismiss();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };
    }

    public abstract void initTitleBar();

    /**
     * 设置加载框的类型 loading nodata neterror ...
     */
    public void setVaryView(int statusResId){}

    /**
     * 下拉刷新
     *
     * @param refreshLayoutId id
     * @param isLoadingMore   true:启动上拉加载更多        false：禁用上拉
     */
    public void initRefreshLayout(int refreshLayoutId, boolean isLoadingMore) {
        // get looks the layout up by id in the root view. isLoadingMore decides whether the holder
        // has a load-more footer, while setIsShowLoadingMoreView(true) is applied either way.
        mRefreshLayout = get(refreshLayoutId);
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(rootView.getContext(), isLoadingMore);
        refreshViewHolder.setLoadingMoreText("加载中...");
        // The top refresh animation runs for 1000 ms.
        refreshViewHolder.setTopAnimDuration(1000);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        //启用上拉加载更多
        mRefreshLayout.setIsShowLoadingMoreView(true);
    }

    public BGARefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }
    /**
     * beginRefreshing, beginLoadingMore, setRefreshLayoutDelegate and endRefreshing use
     * mRefreshLayout directly, so initRefreshLayout must run first. Only endLoadingMore checks it
     * for null.
     */
    public void beginRefreshing(){
        mRefreshLayout.beginRefreshing();
    }
    public void beginLoadingMore(){
        mRefreshLayout.beginLoadingMore();
    }
    /**
     * 绑定下拉刷新监听器
     *
     * @param delegate BGARefreshLayoutDelegate
     */
    public void setRefreshLayoutDelegate(BGARefreshLayout.BGARefreshLayoutDelegate delegate) {
        mRefreshLayout.setDelegate(delegate);
    }

    /**
     * 结束刷新状态
     */
    public void endRefreshing() {
        mRefreshLayout.endRefreshing();
    }

    public void endLoadingMore() {
        if(null != mRefreshLayout) {
            mRefreshLayout.endLoadingMore();
        }
    }

    /**
     * Reads resources through rootView, so it needs the root view to exist already.
     */
    public Resources getResources() {
        return rootView.getResources();
    }

    /**
     * 切换加载框的显示与隐藏
     *
     * @param toggle true为显示，false为隐藏
     */
    public void toggleShowLoading(boolean toggle, String msg) {
        // true shows the loading overlay with msg; false restores the original content.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            mVaryViewHelperController.showLoading(msg);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    @Override
    public void toast(CharSequence msg) {
        try {
            // Only one toast is visible at a time. A new toast dismisses the previous window and
            // replaces it, and drops the previous toast's hide message so the new one stays its
            // full time.
            if (toastWindow != null) {
                if (toastWindow.isShowing()) {
                    toastWindow.dismiss();
                }
            }
            // A fresh layout and window are built on each call; the window is full width and as
            // tall as its text.
            View popView = View.inflate(rootView.getContext(), R.layout.toast_layout, null);
            toastWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView toastMessage = popView.findViewById(R.id.message);
            toastMessage.setText(msg);
            toastWindow.setOutsideTouchable(false);
            // The toast is raised a quarter of the screen height above the bottom edge; with
            // BaseApp.screenHeight 1920 it sits 480 px up.
            toastWindow.showAtLocation(rootView, Gravity.BOTTOM, 0,
                    BaseApp.screenHeight / 4);
            handler.removeMessages(1);
            // After 1500 ms, message 1 reaches the handler and dismisses this window.
            handler.sendEmptyMessageDelayed(1, 1500);
        } catch (Exception e) {
            // Any failure while building or showing the toast is printed and not passed to the
            // caller.
            e.printStackTrace();
        }
    }

    /**
     * Uses the given gravity with zero offsets. It shares toastWindow and message 1 with the other
     * overloads, so any overload replaces another overload's toast.
     */
    public void toast(CharSequence msg, int gravity) {
        try {
            if (toastWindow != null) {
                if (toastWindow.isShowing()) {
                    toastWindow.dismiss();
                }
            }
            View popView = View.inflate(rootView.getContext(), R.layout.toast_layout, null);
            toastWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView toastMessage = popView.findViewById(R.id.message);
            toastMessage.setText(msg);
            toastWindow.setOutsideTouchable(false);
            toastWindow.showAtLocation(rootView, gravity, 0, 0);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The offsets are passed straight to showAtLocation; for example, Gravity.TOP with x 0 and y
     * 200 places the toast 200 px below the top.
     */
    public void toast(CharSequence msg, int gravity, int x, int y) {
        try {
            if (toastWindow != null) {
                if (toastWindow.isShowing()) {
                    toastWindow.dismiss();
                }
            }
            View popView = View.inflate(rootView.getContext(), R.layout.toast_layout, null);
            toastWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView toastMessage = popView.findViewById(R.id.message);
            toastMessage.setText(msg);
            toastWindow.setOutsideTouchable(false);
            toastWindow.showAtLocation(rootView, gravity, x, y);
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * 切换empty加载框的显示与隐藏
     *
     * @param toggle true为显示，false为隐藏
     */
    public void toggleShowNewEmpty(boolean toggle) {
        // Same rule as the other toggles: throws while no controller is set; false restores the
        // content.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            mVaryViewHelperController.showNewEmpty();
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 切换network_error加载框的显示与隐藏
     *
     * @param toggle true为显示，false为隐藏
     */
    public void toggleShowNewNetworkError(boolean toggle, View.OnClickListener onClickListener) {
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            // The overlay depends on connectivity. With a network available the general error view
            // is shown, and without one the network error view is shown; both get the same click
            // listener.
            if (NetUtils.isNetworkAvailable(rootView.getContext()))
                mVaryViewHelperController.showNewError(onClickListener);
            else
                mVaryViewHelperController.showNewNetworkError(onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 切换error加载框的显示与隐藏
     *
     * @param toggle true为显示，false为隐藏
     */
    public void toggleShowNewError(boolean toggle, View.OnClickListener onClickListener) {
        // Always shows the general error view, whatever the connectivity.
        if (mVaryViewHelperController == null) {
            throw new IllegalArgumentException("You must return a right target view for loading");
        }

        if (toggle) {
            mVaryViewHelperController.showNewError(onClickListener);
        } else {
            mVaryViewHelperController.restore();
        }
    }

    /**
     * 自定义弹窗
     * @param title title
     * @param msg   message
     */
    public void showAlert(String title,String msg, OnItemClickListener onItemClickListener){
        // Title and message go to the alert, there is no cancel button, and 取消 and 确定 are passed
        // as the other buttons; clicks reach onItemClickListener.
        AlertView mAlertView = new AlertView(title, msg, null, new String[]{"取消", "确定"}, null, rootView.getContext(), AlertView.Style.Alert, onItemClickListener);
        mAlertView.show();
    }

    /**
     * 自定义弹窗，内容放在扩展视图中显示，只有一个按钮
     * @param message message
     * @param button  按钮文字
     */
    public void showOneButtonAlert(String message, String button, OnItemClickListener onItemClickListener){
        // The button text is the third constructor argument (the cancel button), and the message
        // goes into the extension view's content text instead of the alert's own message.
        AlertView mAlertView = new AlertView(null, null, button, null, null, rootView.getContext(), AlertView.Style.Alert,onItemClickListener);
        // Inflated without a parent; the layout must contain tv_dialog_content, or the next line
        // throws a NullPointerException.
        ViewGroup extView = (ViewGroup) LayoutInflater.from(rootView.getContext()).inflate(R.layout.alertext_form, null);
        ((TextView) extView.findViewById(R.id.tv_dialog_content)).setText(message);
        mAlertView.addExtView(extView);
        mAlertView.show();
    }

}
