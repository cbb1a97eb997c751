/*
 * ButterKnife binder that fills ProgressDialog's caption TextView from the inflated view and
 * clears it on unbind.
 */
package cn.valnonor.lszyapp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class ProgressDialog_ViewBinding implements Unbinder {
  private ProgressDialog target;

  @UiThread
  public ProgressDialog_ViewBinding(ProgressDialog target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a TextView.
    target.mDoWhatTV = Utils.findRequiredViewAsType(source, R.id.mDoWhatTV, "field 'mDoWhatTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProgressDialog target = this.target;
    // A second unbind throws here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoWhatTV = null;
  }
}
