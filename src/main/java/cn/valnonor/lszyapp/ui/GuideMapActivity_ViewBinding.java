/*
 * Looks up the back layout, list and title views of the guide map screen by id and type, stores
 * them in its fields, and sets them back to null on unbind. Calling unbind a second time throws.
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

public class GuideMapActivity_ViewBinding implements Unbinder {
  private GuideMapActivity target;

  @UiThread
  public GuideMapActivity_ViewBinding(GuideMapActivity target) {
    // Searches the whole window decor view, so the screen's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideMapActivity_ViewBinding(GuideMapActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws at once, with the field name in the message.
    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideMapActivity target = this.target;
    // Setting target to null before the fields are cleared is what makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.mRecycleView = null;
    target.title_text = null;
  }
}
