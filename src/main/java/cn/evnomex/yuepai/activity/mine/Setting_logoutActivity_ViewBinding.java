/*
 * Binds Setting_logoutActivity's input field and attaches a debounced submit listener that calls
 * onViewClicked. unbind nulls the field, detaches the listener, and throws if the binding was
 * already cleared.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class Setting_logoutActivity_ViewBinding implements Unbinder {
  private Setting_logoutActivity target;

  private View submitView;

  @UiThread
  public Setting_logoutActivity_ViewBinding(Setting_logoutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_logoutActivity_ViewBinding(final Setting_logoutActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.et_logout, "field 'editText'", EditText.class);
    // The submit view has no activity field; it is held only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Setting_logoutActivity target = this.target;
    // The null check fails a repeated unbind, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
