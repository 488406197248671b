/*
 * Assigns SplashActivity's six view fields from the given root view and nulls them on unbind. The
 * stored activity reference is used to refuse a second unbind.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity activity;

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity activity) {
    // Uses the decor view, so the activity's content view must already be set, as initParams does
    // before anything else.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public SplashActivity_ViewBinding(SplashActivity activity, View view) {
    this.activity = activity;

    // Every field is required, so a missing id or the wrong view type fails at construction
    // instead of leaving a null field behind.
    activity.ad_fl = Utils.findRequiredViewAsType(view, R.id.ad_fl, "field 'ad_fl'", LinearLayout.class);
    activity.ad_iv = Utils.findRequiredViewAsType(view, R.id.ad_iv, "field 'ad_iv'", ImageView.class);
    activity.tv_jump = Utils.findRequiredViewAsType(view, R.id.tv_jump, "field 'tv_jump'", TextView.class);
    activity.touch_layout = Utils.findRequiredViewAsType(view, R.id.touch_layout, "field 'touch_layout'", LinearLayout.class);
    activity.touch_title = Utils.findRequiredViewAsType(view, R.id.touch_title, "field 'touch_title'", TextView.class);
    activity.ad_bottom_rl = Utils.findRequiredViewAsType(view, R.id.ad_bottom_rl, "field 'ad_bottom_rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields are nulled, so a repeated unbind throws at the check above and
    // does not touch the activity again.
    this.activity = null;

    activity.ad_fl = null;
    activity.ad_iv = null;
    activity.tv_jump = null;
    activity.touch_layout = null;
    activity.touch_title = null;
    activity.ad_bottom_rl = null;
  }
}
