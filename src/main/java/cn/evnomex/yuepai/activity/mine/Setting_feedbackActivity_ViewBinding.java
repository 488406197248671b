/*
 * Binds Setting_feedbackActivity's input field, tips text and submit button from the root view and
 * routes debounced submit clicks to onViewClicked. unbind clears those fields and the listener,
 * and throws if the binding was already cleared.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class Setting_feedbackActivity_ViewBinding implements Unbinder {
  private Setting_feedbackActivity target;

  /**
   * Kept so unbind can remove the submit listener.
   */
  private View submitView;

  @UiThread
  public Setting_feedbackActivity_ViewBinding(Setting_feedbackActivity target) {
    // Uses the decor view as its root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_feedbackActivity_ViewBinding(final Setting_feedbackActivity target, View source) {
    this.target = target;

    View view;
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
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
    Setting_feedbackActivity target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.tvTips = null;
    target.tvSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;
  }
}
