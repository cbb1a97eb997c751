package com.kymjs.frame.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 定义MVP中的View
 */
public interface IDelegate {
    /**
     * 返回Activity或Fragment布局View
     *
     * @return rootView
     */
    View getRootView();

    /**
     * 返回Activity或Fragment的主ToolBar,如果存在的话
     *
     * @return Toolbar
     */
    Toolbar getToolbar();

    /**
     * 初始化View
     */
    void create(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState);

    /**
     * 初始化View小部件
     */
    void initWidget();

    /**
     * 返回选项菜单ID
     */
    int getOptionsMenuId();

}
