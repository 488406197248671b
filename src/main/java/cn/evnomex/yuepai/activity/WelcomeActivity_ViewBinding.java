/*
 * Fills WelcomeActivity's four LinearLayout fields by looking up their ids in a source view, and
 * nulls them again on unbind. findRequiredViewAsType fails when a required view is missing or has
 * the wrong type.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.shyLayout = Utils.findRequiredViewAsType(source, R.id.shyLayout, "field 'shyLayout'", LinearLayout.class);
    target.moteLayout = Utils.findRequiredViewAsType(source, R.id.moteLayout, "field 'moteLayout'", LinearLayout.class);
    target.mangerLayout = Utils.findRequiredViewAsType(source, R.id.mangerLayout, "field 'mangerLayout'", LinearLayout.class);
    target.lv_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'lv_back'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    // unbind may run only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shyLayout = null;
    target.moteLayout = null;
    target.mangerLayout = null;
    target.lv_back = null;
  }
}
