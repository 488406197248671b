/*
 * Binds CreateActivity's annotated fields to views found under a source view and routes clicks on
 * the three clickable views to its onClick. It keeps those three views so unbind can clear their
 * listeners, and it nulls the activity's fields again.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class CreateActivity_ViewBinding implements Unbinder {
  private CreateActivity target;

  /**
   * Held only so unbind can remove the click listeners it set.
   */
  private View closeBtnView;
  private View productLayoutView;
  private View yaopaiLayoutView;

  @UiThread
  public CreateActivity_ViewBinding(CreateActivity target) {
    // Binds against the window's decor view, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateActivity_ViewBinding(final CreateActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'closeBtn' and method 'onClick'");
    target.closeBtn = Utils.castView(view, R.id.closeBtn, "field 'closeBtn'", LinearLayout.class);
    closeBtnView = view;
    // DebouncingOnClickListener ignores clicks that follow each other too quickly, so one fast
    // double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.yaoPaiTv = Utils.findRequiredViewAsType(source, R.id.yaoPaiTv, "field 'yaoPaiTv'", TextView.class);
    target.artstTv = Utils.findRequiredViewAsType(source, R.id.artstTv, "field 'artstTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.productLayout, "field 'productLayout' and method 'onClick'");
    target.productLayout = Utils.castView(view, R.id.productLayout, "field 'productLayout'", LinearLayout.class);
    productLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.yaopaiLayout, "field 'yaopaiLayout' and method 'onClick'");
    target.yaopaiLayout = Utils.castView(view, R.id.yaopaiLayout, "field 'yaopaiLayout'", LinearLayout.class);
    yaopaiLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeBtn = null;
    target.yaoPaiTv = null;
    target.artstTv = null;
    target.productLayout = null;
    target.yaopaiLayout = null;

    // Removing the listeners stops the retained views from calling back into the activity after
    // unbinding.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    productLayoutView.setOnClickListener(null);
    productLayoutView = null;
    yaopaiLayoutView.setOnClickListener(null);
    yaopaiLayoutView = null;
  }
}
