/*
 * Binds PlantActivity's mBackLayout and title_text fields to their views with Butter Knife, and
 * clears them again on unbind.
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

public class PlantActivity_ViewBinding implements Unbinder {
  private PlantActivity target;

  @UiThread
  public PlantActivity_ViewBinding(PlantActivity target) {
    // Without a given root view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlantActivity_ViewBinding(PlantActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or of another type, naming the field in
    // the message.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.title_text = null;
  }
}
