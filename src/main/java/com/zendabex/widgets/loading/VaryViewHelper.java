/*
 * Swaps a source view in its parent for state layouts such as loading or error screens, reusing
 * the source's index and layout params. restoreView puts the source back.
 */
package com.zendabex.widgets.loading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 在源布局的位置上替换显示状态布局（加载中、无网络、出错、空）
 */
public class VaryViewHelper implements IVaryViewHelper {

    private final View view;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this.view = view;
        this.currentView = view;
    }

    /**
     * Runs on the first swap, so the source view must be attached to a ViewGroup by then.
     */
    private void init() {
        params = view.getLayoutParams();
        parentView = (ViewGroup) view.getParent();
        viewIndex = parentView.indexOfChild(view);
    }

    @Override
    public void showLayout(View layout) {
        if (parentView == null) {
            init();
        }
        currentView = layout;
        // The swap is skipped when the layout already sits at that index. A layout still under
        // another parent is detached first, because a view can have only one parent.
        if (parentView.getChildAt(viewIndex) != layout) {
            ViewGroup parent = (ViewGroup) layout.getParent();
            if (parent != null) {
                parent.removeView(layout);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(layout, viewIndex, params);
        }
    }

    @Override
    public void restoreView() {
        showLayout(view);
    }

    @Override
    public View getCurrentLayout() {
        return currentView;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public View inflate(int layoutId) {
        // No root is given, so the XML root's layout params are dropped and the source's params
        // are applied when the layout is shown.
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }
}
