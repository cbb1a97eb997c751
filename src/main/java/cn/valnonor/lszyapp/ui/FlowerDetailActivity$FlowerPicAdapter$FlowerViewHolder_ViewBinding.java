/*
 * Connects the picture row holder's image view field to its view, then disconnects it again. Build
 * one per holder with that holder's row view, and call unbind at most once.
 */
package cn.valnonor.lszyapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class FlowerDetailActivity$FlowerPicAdapter$FlowerViewHolder_ViewBinding implements Unbinder {
  private FlowerDetailActivity.FlowerPicAdapter.FlowerViewHolder target;

  @UiThread
  public FlowerDetailActivity$FlowerPicAdapter$FlowerViewHolder_ViewBinding(
      FlowerDetailActivity.FlowerPicAdapter.FlowerViewHolder target, View source) {
    this.target = target;

    // The lookup searches only the row view passed in, so the id must exist in the row layout. A
    // missing id or a view that is not an ImageView throws at once.
    target.mFlowerIV = Utils.findRequiredViewAsType(source, R.id.mFlowerIV, "field 'mFlowerIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowerDetailActivity.FlowerPicAdapter.FlowerViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlowerIV = null;
  }
}
