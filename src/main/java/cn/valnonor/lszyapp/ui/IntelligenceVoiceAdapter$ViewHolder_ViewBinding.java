/*
 * Connects the background image, the play icon and the title of one list row to its ViewHolder.
 * The row's own inflated view is the search root, so there is only the two-argument constructor.
 * ButterKnife.bind in the holder's constructor reaches this class.
 */
package cn.valnonor.lszyapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class IntelligenceVoiceAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntelligenceVoiceAdapter.ViewHolder target;

  @UiThread
  public IntelligenceVoiceAdapter$ViewHolder_ViewBinding(IntelligenceVoiceAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if item_intel_voice lacks the id or holds a different view type.
    target.mBGImageView = Utils.findRequiredViewAsType(source, R.id.mBGImageView, "field 'mBGImageView'", ImageView.class);
    target.mVoiceIV = Utils.findRequiredViewAsType(source, R.id.mVoiceIV, "field 'mVoiceIV'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mNameTV, "field 'mNameTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligenceVoiceAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeat call fail at the check above instead of running
    // twice.
    this.target = null;

    target.mBGImageView = null;
    target.mVoiceIV = null;
    target.mNameTV = null;
  }
}
