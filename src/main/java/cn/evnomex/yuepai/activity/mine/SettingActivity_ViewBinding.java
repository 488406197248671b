/*
 * Connects SettingActivity to its layout. The constructor looks up each required view by id,
 * stores thirteen of them in the activity's fields, and gives eight of them a debouncing click
 * listener that forwards the clicked view to target.onViewClicked. The eight clickable views are
 * also kept in this object's own fields, so unbind can detach their listeners after the activity's
 * fields are cleared. Construction must follow the activity's setContentView, since a missing id
 * makes the lookup throw. unbind may be called once; a second call throws.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  /**
   * Own references to each view that gets a click listener. They are kept separately because
   * unbind nulls the activity's fields before it clears these listeners.
   */
  private View viewIbLeft;

  private View viewAccountBind;

  private View viewModifyPassword;

  private View viewOpinionFeedback;

  private View viewClearCache;

  private View viewAboutUs;

  private View viewExit;

  private View viewLogout;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * view tree. The content view must already be set, or the first required lookup throws.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread. findRequiredView throws IllegalStateException naming the quoted
   * description if the id is absent, and castView throws if the view is not of the stated class.
   * Binding therefore fails at the first mismatched view rather than leaving a field null.
   */
  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    viewIbLeft = view;
    // The listener captures the final target and passes along the clicked view, so onViewClicked
    // must tell the eight views apart by the view's id. ButterKnife's debouncing listener ignores
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title, clear-text and toolbar views are only stored; they get no click listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tv_clear = Utils.findRequiredViewAsType(source, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_account_bind, "field 'rlAccountBind' and method 'onViewClicked'");
    target.rlAccountBind = Utils.castView(view, R.id.rl_account_bind, "field 'rlAccountBind'", RelativeLayout.class);
    viewAccountBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_modify_password, "field 'rlModifyPassword' and method 'onViewClicked'");
    target.rlModifyPassword = Utils.castView(view, R.id.rl_modify_password, "field 'rlModifyPassword'", RelativeLayout.class);
    viewModifyPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_opinion_feedback, "field 'rlOpinionFeedback' and method 'onViewClicked'");
    target.rlOpinionFeedback = Utils.castView(view, R.id.rl_opinion_feedback, "field 'rlOpinionFeedback'", RelativeLayout.class);
    viewOpinionFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_clear_cache, "field 'rlClearCache' and method 'onViewClicked'");
    target.rlClearCache = Utils.castView(view, R.id.rl_clear_cache, "field 'rlClearCache'", RelativeLayout.class);
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_exit, "field 'rlExit' and method 'onViewClicked'");
    target.rlExit = Utils.castView(view, R.id.rl_exit, "field 'rlExit'", RelativeLayout.class);
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // model_shanlian and switch1 are stored without a listener, so this binding does not route
    // their taps to onViewClicked.
    target.model_shanlian = Utils.findRequiredViewAsType(source, R.id.model_shanlian, "field 'model_shanlian'", RelativeLayout.class);
    target.switch1 = Utils.findRequiredViewAsType(source, R.id.switch1, "field 'switch1'", Switch.class);
    view = Utils.findRequiredView(source, R.id.rl_logout, "field 'rl_logout' and method 'onViewClicked'");
    target.rl_logout = Utils.castView(view, R.id.rl_logout, "field 'rl_logout'", RelativeLayout.class);
    viewLogout = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all thirteen activity fields, so the activity no longer holds its views through them.
    target.ibLeft = null;
    target.tvTitle = null;
    target.tv_clear = null;
    target.tb = null;
    target.rlAccountBind = null;
    target.rlModifyPassword = null;
    target.rlOpinionFeedback = null;
    target.rlClearCache = null;
    target.rlAboutUs = null;
    target.rlExit = null;
    target.model_shanlian = null;
    target.switch1 = null;
    target.rl_logout = null;

    // Removes each anonymous listener, which drops its captured reference to the activity. This
    // uses the saved view fields because the activity's fields are already null at this point.
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;
    viewAccountBind.setOnClickListener(null);
    viewAccountBind = null;
    viewModifyPassword.setOnClickListener(null);
    viewModifyPassword = null;
    viewOpinionFeedback.setOnClickListener(null);
    viewOpinionFeedback = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewLogout.setOnClickListener(null);
    viewLogout = null;
  }
}
