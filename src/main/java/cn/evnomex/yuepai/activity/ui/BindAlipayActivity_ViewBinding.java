/*
 * Connects BindAlipayActivity's @BindView fields to layout views. The constructor finds each view
 * by id under the given root (the window's decor view by default) and assigns it to the matching
 * field, failing with an exception if a view is missing or has the wrong type. unbind clears the
 * target reference first, so a second call throws, and then nulls every bound field; CodeTimer's
 * null checks rely on that.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.etAlipayAccount = Utils.findRequiredViewAsType(source, R.id.et_alipay_account, "field 'etAlipayAccount'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", EditText.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
    target.btn_get_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_get_verification_code, "field 'btn_get_verification_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above instead of touching
    // the activity again.
    this.target = null;

    target.et_phone = null;
    target.etAlipayAccount = null;
    target.et_verification_code = null;
    target.etTrueName = null;
    target.btnConfirm = null;
    target.btn_get_verification_code = null;
  }
}
