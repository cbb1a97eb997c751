/*
 * Base view delegate that inflates a root layout and hands out its child views, caching each
 * lookup by id. Presenters call create first, and every other method here relies on rootView being
 * set by then.
 */
package com.kymjs.frame.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * View delegate基类：持有布局根View，缓存findViewById结果
 */
public abstract class AppDelegate implements IDelegate {
    protected final SparseArray<View> mViews = new SparseArray<View>();

    protected View rootView;

    public abstract int getRootLayoutId();

    @Override
    public void create(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int rootLayoutId = getRootLayoutId();
        // attachToRoot is false, so the presenter attaches the root itself, through setContentView
        // or as the fragment's returned view. The container still supplies the layout params.
        rootView = inflater.inflate(rootLayoutId, container, false);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public Toolbar getToolbar() {
        return null;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void initWidget() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        // A missing id caches null, which reads the same as having no entry, so a later call
        // searches again.
        T view = (T) mViews.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        // Each id must exist under the root; an unknown id yields a null view and the call throws.
        if (ids == null) {
            return;
        }
        for (int id : ids) {
            get(id).setOnClickListener(listener);
        }
    }

    public void toast(CharSequence msg) {
        Toast.makeText(rootView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T getActivity() {
        // This works only when the root was inflated with an Activity context; with any other
        // context the cast throws.
        return (T) rootView.getContext();
    }
}
