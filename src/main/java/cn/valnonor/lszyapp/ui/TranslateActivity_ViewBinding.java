/*
 * Finds the back layout and the title text by id and stores them in TranslateActivity's fields;
 * unbind clears them again. Utils.findRequiredViewAsType fails when a view is missing or has the
 * wrong type, so the layout must hold both ids.
 */
package cn.valnonor.lszyapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class TranslateActivity_ViewBinding implements Unbinder {
    private TranslateActivity target;

    @UiThread
    public TranslateActivity_ViewBinding(TranslateActivity target) {
        // Without an explicit root view, the views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TranslateActivity_ViewBinding(TranslateActivity target, View source) {
        this.target = target;

        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TranslateActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackLayout = null;
        target.title_text = null;
    }
}
