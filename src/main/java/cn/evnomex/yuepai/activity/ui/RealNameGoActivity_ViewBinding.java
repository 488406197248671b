package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

/**
 * Binds tvGoAuthentication and routes its click to onViewClicked.
 */
public class RealNameGoActivity_ViewBinding implements Unbinder {
  private RealNameGoActivity target;

  private View viewGoAuthentication;

  @UiThread
  public RealNameGoActivity_ViewBinding(RealNameGoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameGoActivity_ViewBinding(final RealNameGoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_go_authentication, "field 'tvGoAuthentication' and method 'onViewClicked'");
    target.tvGoAuthentication = Utils.castView(view, R.id.tv_go_authentication, "field 'tvGoAuthentication'", TextView.class);
    viewGoAuthentication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameGoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoAuthentication = null;

    viewGoAuthentication.setOnClickListener(null);
    viewGoAuthentication = null;
  }
}
