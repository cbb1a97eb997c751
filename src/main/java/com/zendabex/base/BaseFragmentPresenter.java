/*
 * Base for fragment presenters built on FragmentPresenter. It runs the subclass's initModel right
 * after the delegate's view is created. It offers helpers that start activities with or without
 * extras and request codes, and it sets up BGARefreshLayout pull-to-refresh with load-more. A
 * result stored with setFragmentResult sits in two fields until onDetach hands it to the
 * OnFragmentCloseListener, so the listener must be set and the result stored before the fragment
 * detaches. The activity link from setFragmentControlActivity is only held and returned, for
 * subclasses to call onEvent on.
 */
package com.zendabex.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.bingoogolapple.refreshlayout.BGANormalRefreshViewHolder;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

import com.zendabex.BaseApp.BaseApp;
import com.zendabex.R;
import com.zendabex.utils.EventListener4FragmentControlActivity;
import com.zendabex.utils.Logger;
import com.kymjs.frame.presenter.FragmentPresenter;
import com.kymjs.frame.view.IDelegate;

import java.util.ArrayList;

/**
 * Fragment的base类
 *
 * <p>注：Fragment中的{@link BaseFragmentPresenter#resultCode} 在Fragment detach时
 * 通过{@link OnFragmentCloseListener}回传
 */
public abstract class BaseFragmentPresenter<T extends IDelegate> extends FragmentPresenter<T> {
    /**
     * Built in onCreate from the BaseApp context and not closed by touches outside; subclasses
     * decide when to show or dismiss it.
     */
    protected ProgressDialog mLoadingDialog;
    /**
     * readyGoThenKill compares this with the empty string when the target is LoadActivity, so it
     * must be non-null before that call; this class never assigns it.
     */
    protected String token;

    //Fragment回调它的Activity
    protected EventListener4FragmentControlActivity mFragmentControlActivity;
    //Fragment关闭时的回调
    protected BaseFragmentPresenter.OnFragmentCloseListener mOnFragmentCloseListener;
    //Fragment消亡时传给关闭监听的数据
    private int resultCode;
    /**
     * resultCode and resultObj stay at 0 and null until setFragmentResult runs, so a listener with
     * no stored result receives (0, null).
     */
    private Object resultObj;

    public void setOnFragmentCloseListener(BaseFragmentPresenter.OnFragmentCloseListener mOnFragmentCloseListener) {
        this.mOnFragmentCloseListener = mOnFragmentCloseListener;
    }

    public void setFragmentControlActivity(EventListener4FragmentControlActivity mFragmentControlActivity) {
        this.mFragmentControlActivity = mFragmentControlActivity;
    }

    /**
     * 在onCreateView中调用，初始化数据
     */
    protected abstract void initModel();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initModel runs only after super has built the root view, so subclasses can already use
        // the delegate's views there; it runs again each time the view is recreated.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initModel();
        return rootView;
    }

    public EventListener4FragmentControlActivity getFragmentControlActivity() {
        return mFragmentControlActivity;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoadingDialog = new ProgressDialog(BaseApp.getInstance());
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Logs the concrete subclass's simple name, so each created fragment shows up by its own
        // class name rather than this base name.
        Logger.e(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
        super.onDestroy();

    }

    /**
     * 普通跳转
     *
     * @param clz
     */
    protected void readyGo(Class<?> clz) {
        Intent intent = new Intent(getActivity(), clz);
        startActivity(intent);
    }

    /**
     * 跳转并且传值
     *
     * @param clz
     * @param bundle
     */
    protected void readyGo(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        // A null bundle starts the activity with no extras rather than failing.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 跳转并且实现startActivityForResult()
     *
     * @param clz
     * @param requestCode
     */
    protected void readyGoForResult(Class<?> clz, int requestCode) {
        Intent intent = new Intent(getActivity(), clz);
        // The result comes back to this fragment's onActivityResult with the same requestCode.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转并且实现startActivityForResult()并且传值
     *
     * @param clz
     * @param requestCode
     * @param bundle
     */
    protected void readyGoForResult(Class<?> clz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转并且销毁自己
     *
     * @param clz
     */
    protected void readyGoThenKill(Class<?> clz) {
        Intent intent = new Intent(getActivity(), clz);
        // Every target except LoadActivity finishes the hosting activity first, when there is one;
        // the match is on the simple name only, so a class named LoadActivity in any package
        // counts.
        if (!"LoadActivity".equals(clz.getSimpleName())) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {//LoadActivity
            // For LoadActivity the host stays open, and a non-empty token adds the extra
            // "LOOK"="LOOK"; an empty token starts it with no extra.
            if ((!token.equals(""))) {
                intent.putExtra("LOOK", "LOOK");
            }
        }
        startActivity(intent);
    }

    /**
     * @param key    记录key
     * @param guides 引导页资源数组
     */
    public void showGuide(String key, int... guides) {
        if (guides == null) return;
        if (guides.length == 0) return;
        // The flag is read with true as the second argument and set to false below, so once false
        // has been saved for a key, later calls with that key get no further than this check.
        if (BaseApp.getMySharedInstance().loadBoolean(key, true)) {
            ArrayList<Integer> imageGuides = new ArrayList<>();
            for (int res : guides) {
                imageGuides.add(res);
            }
            Bundle bundle = new Bundle();
            bundle.putIntegerArrayList("imageGuides", imageGuides);
            BaseApp.getMySharedInstance().saveBoolean(key, false);
        }
    }

    /**
     * 初始化BGARefreshLayout
     */
    public void initRefreshLayout(BGARefreshLayout refreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate delegate) {
        refreshLayout.setDelegate(delegate);
        //设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.gray);
    }

    /**
     * Same setup as the two-argument overload, then installs headerView as the layout's custom
     * header.
     */
    public void initRefreshLayout(BGARefreshLayout refreshLayout, BGARefreshLayout.BGARefreshLayoutDelegate delegate, View headerView) {
        refreshLayout.setDelegate(delegate);
        // 设置下拉刷新和上拉加载更多的风格     参数1：应用程序上下文，参数2：是否具有上拉加载更多功能
        BGARefreshViewHolder refreshViewHolder = new BGANormalRefreshViewHolder(getActivity(), true);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshViewHolder.setLoadingMoreText("加载更多");
        refreshViewHolder.setLoadMoreBackgroundColorRes(R.color.gray);
        refreshLayout.setCustomHeaderView(headerView, true);
    }

    /**
     * 用于Fragment结束后，通过OnFragmentCloseListener传递一个结果
     *
     * @param resultCode
     * @param resultObj
     */
    protected void setFragmentResult(int resultCode, Object resultObj) {
        // A later call overwrites the earlier values; only the last pair reaches the listener in
        // onDetach.
        this.resultCode = resultCode;
        this.resultObj = resultObj;
    }

    @Override
    public void onDetach() {
        // Delivered before super.onDetach; with no listener the stored result is dropped.
        if (mOnFragmentCloseListener != null) {
            mOnFragmentCloseListener.onFragmentClose(resultCode, resultObj);
        }
        super.onDetach();
    }

    /**
     * Fragment 的返回接口
     */
    public interface OnFragmentCloseListener {
        /**
         * Receives the values from setFragmentResult, or 0 and null if it was never called.
         */
        void onFragmentClose(int resultCode, Object resultObj);
    }

}
