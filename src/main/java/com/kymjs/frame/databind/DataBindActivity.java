/*
 * Activity presenter that asks its subclass for a DataBinder during onCreate and then uses it to
 * push a model into the presenter's viewDelegate whenever notifyModelChanged is called.
 */
package com.kymjs.frame.databind;

import android.os.Bundle;

import com.kymjs.frame.model.IModel;
import com.kymjs.frame.presenter.ActivityPresenter;
import com.kymjs.frame.view.IDelegate;

/**
 * Activity的Model View分离实现
 */
public abstract class DataBindActivity<T extends IDelegate>
        extends ActivityPresenter<T> {
    protected DataBinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called only after super.onCreate returns; until then binder is null.
        binder = getDataBinder();
    }

    /**
     * 初始化View与Model的绑定
     *
     * @return DataBinder
     */
    public abstract DataBinder getDataBinder();

    /**
     * 通知视图更新，仅适用MVVM模式
     *
     * @param model 你想要通知的ViewModel
     */
    public <D extends IModel> void notifyModelChanged(D model) {
        // Calls before onCreate, or after getDataBinder returned null, do nothing.
        if (binder != null) {
            // binder is a raw DataBinder, so the model type is not checked here when compiling.
            binder.viewBindModel(viewDelegate, model);
        }
    }
}
