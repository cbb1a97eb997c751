/*
 * ButterKnife binder that fills MonthCardDialog's two image fields from the inflated view and
 * nulls them again on unbind.
 */
package cn.valnonor.lszyapp.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class MonthCardDialog_ViewBinding implements Unbinder {
  private MonthCardDialog target;

  @UiThread
  public MonthCardDialog_ViewBinding(MonthCardDialog target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not an ImageView, naming the field in the message.
    target.mMainIV = Utils.findRequiredViewAsType(source, R.id.mMainIV, "field 'mMainIV'", ImageView.class);
    target.mCloseIV = Utils.findRequiredViewAsType(source, R.id.mCloseIV, "field 'mCloseIV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthCardDialog target = this.target;
    // Unbinding twice is an error: the first call clears target, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMainIV = null;
    target.mCloseIV = null;
  }
}
