/*
 * Wires ChangePasswordActivity's annotated fields and click handler to views in a layout. The
 * constructor finds each view by id and assigns it to the activity's field. Clicks on the three
 * eye icons and the confirm text are routed to onViewClicked through DebouncingOnClickListener.
 * unbind may run once after use: it clears the activity's fields and removes the listeners, and a
 * second call throws. The clickable views are also kept here, so their listeners can still be
 * removed after the activity's fields are nulled.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ChangePasswordActivity target;

  private View viewPasswordLookOld;

  private View viewPasswordLookNew;

  private View viewPasswordLookConfirm;

  private View viewConfirm;

  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    // With no source view, the activity window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an ImageButton. No click listener is attached
    // to this view here.
    target.ibLeft = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_password_old, "field 'etPasswordOld'", EditText.class);
    // Clickable views are first found as a plain View so the listener can be attached, then cast
    // for the typed field. The description string names both uses for error messages.
    view = Utils.findRequiredView(source, R.id.iv_password_look_old, "field 'ivPasswordLookOld' and method 'onViewClicked'");
    target.ivPasswordLookOld = Utils.castView(view, R.id.iv_password_look_old, "field 'ivPasswordLookOld'", ImageView.class);
    viewPasswordLookOld = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_password_new, "field 'etPasswordNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_look_new, "field 'ivPasswordLookNew' and method 'onViewClicked'");
    target.ivPasswordLookNew = Utils.castView(view, R.id.iv_password_look_new, "field 'ivPasswordLookNew'", ImageView.class);
    viewPasswordLookNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPasswordConfirm = Utils.findRequiredViewAsType(source, R.id.et_password_confirm, "field 'etPasswordConfirm'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_password_look_confirm, "field 'ivPasswordLookConfirm' and method 'onViewClicked'");
    target.ivPasswordLookConfirm = Utils.castView(view, R.id.iv_password_look_confirm, "field 'ivPasswordLookConfirm'", ImageView.class);
    viewPasswordLookConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The confirm text gets the same handler as the eye icons; onViewClicked tells them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind fails loudly rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field set in the constructor, so the activity no longer references the views.
    target.ibLeft = null;
    target.etPasswordOld = null;
    target.ivPasswordLookOld = null;
    target.etPasswordNew = null;
    target.ivPasswordLookNew = null;
    target.etPasswordConfirm = null;
    target.ivPasswordLookConfirm = null;
    target.tvConfirm = null;

    // Listeners are removed through the saved references, because the activity's fields were just
    // cleared.
    viewPasswordLookOld.setOnClickListener(null);
    viewPasswordLookOld = null;
    viewPasswordLookNew.setOnClickListener(null);
    viewPasswordLookNew = null;
    viewPasswordLookConfirm.setOnClickListener(null);
    viewPasswordLookConfirm = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
