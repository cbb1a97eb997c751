/*
 * Fills TravelNoteDetailActivity's back layout, title text, WebView and share layout fields with
 * views found by id; unbind sets all four back to null. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a different view type, fails during binding.
 */
package cn.valnonor.lszyapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class TravelNoteDetailActivity_ViewBinding implements Unbinder {
    private TravelNoteDetailActivity target;

    @UiThread
    public TravelNoteDetailActivity_ViewBinding(TravelNoteDetailActivity target) {
        // The one-argument form searches the activity's whole window, starting from its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TravelNoteDetailActivity_ViewBinding(TravelNoteDetailActivity target, View source) {
        this.target = target;

        target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.share_image_lay = Utils.findRequiredViewAsType(source, R.id.share_image_lay, "field 'share_image_lay'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelNoteDetailActivity target = this.target;
        // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackLayout = null;
        target.title_text = null;
        target.webView = null;
        target.share_image_lay = null;
    }
}
