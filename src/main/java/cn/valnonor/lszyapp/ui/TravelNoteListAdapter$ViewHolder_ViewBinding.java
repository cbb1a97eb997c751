/*
 * Binds the four views of one travel-note row (image, title text, root layout and share layout)
 * into a TravelNoteListAdapter.ViewHolder, searching from the row view passed as source. unbind
 * nulls them again. Each view is required, so a row layout that lacks one of these ids fails here.
 */
package cn.valnonor.lszyapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class TravelNoteListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TravelNoteListAdapter.ViewHolder target;

    /**
     * There is only a two-argument form: a holder has no window, so the row view handed over by
     * the holder's constructor is the search root.
     */
    @UiThread
    public TravelNoteListAdapter$ViewHolder_ViewBinding(TravelNoteListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
        target.title_detail = Utils.findRequiredViewAsType(source, R.id.title_detail, "field 'title_detail'", TextView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mRootLayout, "field 'mRootLayout'", RelativeLayout.class);
        target.share_lay = Utils.findRequiredViewAsType(source, R.id.share_lay, "field 'share_lay'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TravelNoteListAdapter.ViewHolder target = this.target;
        // The first call clears target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;
        target.title_detail = null;
        target.mRootLayout = null;
        target.share_lay = null;
    }
}
