/*
 * Fragment counterpart of ActivityPresenter. The delegate comes from the same generic-argument
 * lookup, its root view becomes the fragment's view, and widgets and listeners are set up once
 * that view exists.
 */
package com.kymjs.frame.presenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kymjs.frame.view.IDelegate;

/**
 * Presenter层的实现基类：Fragment
 * <p>View delegate 由子类声明的泛型参数创建
 */
public abstract class FragmentPresenter<T extends IDelegate> extends Fragment {
    protected T viewDelegate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new delegate is built each time the view is created, so any state kept in it is lost
        // when the fragment's view is recreated.
        viewDelegate = ActivityPresenter.newDelegate(getClass());
        viewDelegate.create(inflater, container, savedInstanceState);
        return viewDelegate.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewDelegate.initWidget();
        bindEvenListener();
    }

    protected void bindEvenListener() {
    }
}
