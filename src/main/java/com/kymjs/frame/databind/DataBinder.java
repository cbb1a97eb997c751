package com.kymjs.frame.databind;

import com.kymjs.frame.model.IModel;
import com.kymjs.frame.view.IDelegate;

/**
 * 如果View需要绑定一个Model的话:
 *
 * 1:当View接受外部事件时(譬如View是Toolbar，点击了其中的一个按钮)，View需要通知Activity或Fragment Model已
 * 改变，此时需要在绑定时完成事件的监听(比如Model重写了setOnClickListener和setOnTouchListener)
 *
 * 2:当Model数据改变时，Model不能直接操作View, 需要通知Activity或Fragment，此时需要在Activity或Fragment中调
 * 用notifyModelChanged方法通知View，View的变化在viewBindModel中实现
 */
public interface DataBinder<T extends IDelegate, D extends IModel> {
    /**
     * View绑定Model的实现,将model中的数据更新到此View中
     *
     * @param model ViewModel
     */
    void viewBindModel(T viewDelegate, D model);
}
