/*
 * Connects SelectDayActivity's recyclerView field to the R.id.recycler_view view and clears it
 * again on unbind.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class SelectDayActivity_ViewBinding implements Unbinder {
  private SelectDayActivity target;

  @UiThread
  public SelectDayActivity_ViewBinding(SelectDayActivity target) {
    // The one-argument form looks views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectDayActivity_ViewBinding(SelectDayActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectDayActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
