/*
 * Connects the withdrawal screen's five views to fields of a MyWalletPutForwardActivity by
 * resource id and clears them again in unbind. The lookup root defaults to the activity's decor
 * view, and a missing or wrongly typed view throws during construction. unbind nulls the fields,
 * and a second call throws IllegalStateException.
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

public class MyWalletPutForwardActivity_ViewBinding implements Unbinder {
  private MyWalletPutForwardActivity target;

  @UiThread
  public MyWalletPutForwardActivity_ViewBinding(MyWalletPutForwardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletPutForwardActivity_ViewBinding(MyWalletPutForwardActivity target, View source) {
    this.target = target;

    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    // etPutSum must resolve to an EditText, since the activity adds a TextWatcher to it and reads
    // its text when submitting.
    target.etPutSum = Utils.findRequiredViewAsType(source, R.id.et_put_sum, "field 'etPutSum'", EditText.class);
    target.tvCanPutSum = Utils.findRequiredViewAsType(source, R.id.tv_can_put_sum, "field 'tvCanPutSum'", TextView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletPutForwardActivity target = this.target;
    // Clearing target before the fields are nulled is what lets a repeated unbind be detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccount = null;
    target.etPutSum = null;
    target.tvCanPutSum = null;
    target.tips = null;
    target.btOk = null;
  }
}
