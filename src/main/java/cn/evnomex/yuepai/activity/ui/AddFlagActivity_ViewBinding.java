/*
 * ButterKnife binding for AddFlagActivity. The constructors look up label_me and isAddTv by id in
 * the given root view and assign them to the activity's fields; unbind sets both fields back to
 * null.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.LabelLayout;

public class AddFlagActivity_ViewBinding implements Unbinder {
  private AddFlagActivity target;

  @UiThread
  public AddFlagActivity_ViewBinding(AddFlagActivity target) {
    // The window's decor view serves as the root, so the lookup searches the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFlagActivity_ViewBinding(AddFlagActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the view is missing or has a different
    // type; the quoted text names the field in that error.
    target.label_me = Utils.findRequiredViewAsType(source, R.id.label_me, "field 'label_me'", LabelLayout.class);
    target.isAddTv = Utils.findRequiredViewAsType(source, R.id.isAddTv, "field 'isAddTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFlagActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label_me = null;
    target.isAddTv = null;
  }
}
