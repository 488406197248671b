/*
 * Assigns SelectIdenActivity's four view fields by id at construction and nulls them on unbind.
 * The stored activity reference marks whether the binding is still live.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class SelectIdenActivity_ViewBinding implements Unbinder {
  private SelectIdenActivity activity;

  @UiThread
  public SelectIdenActivity_ViewBinding(SelectIdenActivity activity) {
    // Looks the views up in the window's decor view, so the content view must be set before this
    // runs.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SelectIdenActivity_ViewBinding(SelectIdenActivity activity, View view) {
    this.activity = activity;

    // Each lookup is required, so a missing id or a view of another type fails here instead of
    // leaving the field null.
    activity.tvTitle = Utils.findRequiredViewAsType(view, R.id.select_tv_title, "field 'tvTitle'", TextView.class);
    activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    activity.tvNext = Utils.findRequiredViewAsType(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    activity.llNext = Utils.findRequiredViewAsType(view, R.id.ll_next, "field 'llNext'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectIdenActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields means a second unbind hits the check above and
    // throws.
    this.activity = null;

    activity.tvTitle = null;
    activity.recyclerView = null;
    activity.tvNext = null;
    activity.llNext = null;
  }
}
