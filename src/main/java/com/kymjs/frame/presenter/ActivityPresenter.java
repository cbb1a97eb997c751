/*
 * Base Activity that builds its view delegate from the generic type argument declared by a
 * subclass, then drives that delegate through the lifecycle. onCreate creates the delegate,
 * installs its root view and toolbar, lets it set up its widgets, and only then calls the
 * bindEvenListener hook. The options menu is taken from the delegate's menu id. The delegate
 * lookup here is also used by FragmentPresenter.
 */
package com.kymjs.frame.presenter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.kymjs.frame.view.IDelegate;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Presenter层的实现基类：Activity
 * <p>View delegate 由子类声明的泛型参数创建
 */
public abstract class ActivityPresenter<T extends IDelegate> extends AppCompatActivity {
    protected T viewDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist and have inflated its root before setContentView. Widgets are
        // set up before listeners are bound, so subclass hooks can reach them.
        viewDelegate = newDelegate(getClass());
        viewDelegate.create(getLayoutInflater(), null, savedInstanceState);
        setContentView(viewDelegate.getRootView());
        initToolbar();
        viewDelegate.initWidget();
        bindEvenListener();
    }

    protected void bindEvenListener() {
    }

    protected void initToolbar() {
        if (viewDelegate.getToolbar() != null) {
            setSupportActionBar(viewDelegate.getToolbar());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A menu id of 0 means no menu, which is the AppDelegate default.
        if (viewDelegate.getOptionsMenuId() != 0) {
            getMenuInflater().inflate(viewDelegate.getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewDelegate is null from here on, so nothing that uses it may run after onDestroy.
        viewDelegate = null;
    }

    /**
     * 按子类声明的泛型参数（IDelegate 的实现类）创建 View delegate
     */
    @SuppressWarnings("unchecked")
    static <T> T newDelegate(Class<?> clazz) {
        // Walks upward from the concrete class. For class Foo extends
        // ActivityPresenter<FooDelegate>, the generic superclass of Foo yields FooDelegate, which
        // is built with its no-arg constructor. Type variables are not Class instances and are
        // skipped, so a generic intermediate base leaves the choice to its concrete subclass.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && IDelegate.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            return (T) ((Class<?>) arg).newInstance();
                        } catch (InstantiationException | IllegalAccessException e) {
                            throw new RuntimeException("create IDelegate error", e);
                        }
                    }
                }
            }
        }
        throw new IllegalStateException(clazz.getName() + " declares no IDelegate type argument");
    }
}
