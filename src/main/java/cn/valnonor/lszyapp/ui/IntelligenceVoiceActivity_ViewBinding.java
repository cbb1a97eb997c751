/*
 * Connects the back bar and the RecyclerView of IntelligenceVoiceActivity to its fields, searching
 * from the window's decor view. unbind nulls them and may run only once.
 */
package cn.valnonor.lszyapp.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.valnonor.lszyapp.R;

public class IntelligenceVoiceActivity_ViewBinding implements Unbinder {
  private IntelligenceVoiceActivity target;

  @UiThread
  public IntelligenceVoiceActivity_ViewBinding(IntelligenceVoiceActivity target) {
    // Without an explicit root, the search starts at the decor view, which holds the whole
    // inflated content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntelligenceVoiceActivity_ViewBinding(IntelligenceVoiceActivity target, View source) {
    this.target = target;

    target.mBackLayout = Utils.findRequiredViewAsType(source, R.id.mBackLayout, "field 'mBackLayout'", RelativeLayout.class);
    // Throws if mRecycleView is missing or is not a RecyclerView, so the layout must provide both
    // ids.
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.mRecycleView, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntelligenceVoiceActivity target = this.target;
    // Guards against a second unbind; the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackLayout = null;
    target.mRecycleView = null;
  }
}
