/*
 * Connects CancelOrderActivity's three @BindView fields to their views under the given root (the
 * decor view by default), failing with an exception when a view is missing or has the wrong type.
 * unbind clears the target first, so a second call throws, and then nulls the fields.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.SelectPayView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CancelOrderActivity_ViewBinding implements Unbinder {
  private CancelOrderActivity target;

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancelOrderActivity_ViewBinding(CancelOrderActivity target, View source) {
    this.target = target;

    target.selectPayView = Utils.findRequiredViewAsType(source, R.id.select_pay_view, "field 'selectPayView'", SelectPayView.class);
    target.cancleContent = Utils.findRequiredViewAsType(source, R.id.cancleContent, "field 'cancleContent'", EditText.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commitBtn, "field 'commitBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CancelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind fails at the check above rather than
    // touching the activity.
    this.target = null;

    target.selectPayView = null;
    target.cancleContent = null;
    target.commitBtn = null;
  }
}
