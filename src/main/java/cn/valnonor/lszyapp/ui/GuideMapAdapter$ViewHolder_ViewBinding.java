/*
 * Fills a guide map row holder's image, name and root layout fields from the row view, and sets
 * them back to null on unbind. One is made per holder, with that holder's row view.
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

public class GuideMapAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GuideMapAdapter.ViewHolder target;

  @UiThread
  public GuideMapAdapter$ViewHolder_ViewBinding(GuideMapAdapter.ViewHolder target, View source) {
    this.target = target;

    // Lookups search only the given row view, so these ids must exist in the row layout rather
    // than the screen layout.
    target.mBGImageView = Utils.findRequiredViewAsType(source, R.id.mBGImageView, "field 'mBGImageView'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mNameTV, "field 'mNameTV'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.mRootLayout, "field 'mRootLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideMapAdapter.ViewHolder target = this.target;
    // Setting target to null first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBGImageView = null;
    target.mNameTV = null;
    target.mRootLayout = null;
  }
}
