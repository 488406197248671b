/*
 * Connects Select_shot_styleActivity's rv field to the R.id.rv view and clears it again on unbind.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class Select_shot_styleActivity_ViewBinding implements Unbinder {
  private Select_shot_styleActivity target;

  @UiThread
  public Select_shot_styleActivity_ViewBinding(Select_shot_styleActivity target) {
    // The one-argument form looks views up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Select_shot_styleActivity_ViewBinding(Select_shot_styleActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Select_shot_styleActivity target = this.target;
    // target is nulled by the first unbind, so a second call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
