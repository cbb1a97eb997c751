/*
 * Connects each view field of the flower detail activity to its view by id and type, and sets
 * those fields back to null on unbind. Binding needs the views to exist already, since each lookup
 * requires its view. Unbind may run only once, and afterwards every bound view field of the
 * activity is null.
 */
package cn.valnonor.lszyapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;
import cn.valnonor.lszyapp.view.CircleImageView;

public class FlowerDetailActivity_ViewBinding implements Unbinder {
  private FlowerDetailActivity target;

  @UiThread
  public FlowerDetailActivity_ViewBinding(FlowerDetailActivity target) {
    // With no root given, the whole window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowerDetailActivity_ViewBinding(FlowerDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view has
    // another type, so a layout change shows up here at bind time.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.mFlowerIV = Utils.findRequiredViewAsType(source, R.id.mFlowerIV, "field 'mFlowerIV'", CircleImageView.class);
    target.mFlowerNameTV = Utils.findRequiredViewAsType(source, R.id.mFlowerNameTV, "field 'mFlowerNameTV'", TextView.class);
    target.mAliasTV = Utils.findRequiredViewAsType(source, R.id.mAliasTV, "field 'mAliasTV'", TextView.class);
    target.mGenusCnTV = Utils.findRequiredViewAsType(source, R.id.mGenusCnTV, "field 'mGenusCnTV'", TextView.class);
    target.mFlowerDesTV = Utils.findRequiredViewAsType(source, R.id.mFlowerDesTV, "field 'mFlowerDesTV'", TextView.class);
    target.mFlowerPicRecyclerView = Utils.findRequiredViewAsType(source, R.id.mFlowerPicRecyclerView, "field 'mFlowerPicRecyclerView'", RecyclerView.class);
    target.mFlowerXttzTV = Utils.findRequiredViewAsType(source, R.id.mFlowerXttzTV, "field 'mFlowerXttzTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowerDetailActivity target = this.target;
    // Setting target to null first makes a second unbind throw instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.title_text = null;
    target.mFlowerIV = null;
    target.mFlowerNameTV = null;
    target.mAliasTV = null;
    target.mGenusCnTV = null;
    target.mFlowerDesTV = null;
    target.mFlowerPicRecyclerView = null;
    target.mFlowerXttzTV = null;
  }
}
