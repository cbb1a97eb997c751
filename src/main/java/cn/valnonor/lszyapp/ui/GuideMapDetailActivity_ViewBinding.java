/*
 * Connects five views of the guide map detail screen to fields of GuideMapDetailActivity, and
 * clears them again on unbind. The one-argument constructor passes the window's decor view as the
 * search root to the two-argument one. That constructor looks up each id. unbind may run only
 * once, after binding.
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

public class GuideMapDetailActivity_ViewBinding implements Unbinder {
  private GuideMapDetailActivity target;

  @UiThread
  public GuideMapDetailActivity_ViewBinding(GuideMapDetailActivity target) {
    // The decor view is the root of everything the activity has inflated, so any id from its
    // content layout is found from here.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideMapDetailActivity_ViewBinding(GuideMapDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the tree or the view has another type; the
    // quoted text names the field in that error.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
    target.detail_img = Utils.findRequiredViewAsType(source, R.id.detail_img, "field 'detail_img'", ImageView.class);
    target.mBGImageView = Utils.findRequiredViewAsType(source, R.id.mBGImageView, "field 'mBGImageView'", ImageView.class);
    target.mNameTV = Utils.findRequiredViewAsType(source, R.id.mNameTV, "field 'mNameTV'", TextView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideMapDetailActivity target = this.target;
    // this.target is cleared before the fields, so a second unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.detail_img = null;
    target.mBGImageView = null;
    target.mNameTV = null;
    target.title_text = null;
  }
}
