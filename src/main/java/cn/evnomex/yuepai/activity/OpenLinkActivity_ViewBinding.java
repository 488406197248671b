/*
 * Fills OpenLinkActivity's edit field and two buttons by id from a root view, and unbind clears
 * them again. No click listeners are attached here; the activity sets them itself in initView.
 * unbind clears target first, so a second call throws.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class OpenLinkActivity_ViewBinding implements Unbinder {
  private OpenLinkActivity target;

  @UiThread
  public OpenLinkActivity_ViewBinding(OpenLinkActivity target) {
    // Defaults the lookup root to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenLinkActivity_ViewBinding(OpenLinkActivity target, View source) {
    this.target = target;

    target.wechatEdit = Utils.findRequiredViewAsType(source, R.id.wechatEdit, "field 'wechatEdit'", EditText.class);
    target.openBtn = Utils.findRequiredViewAsType(source, R.id.openBtn, "field 'openBtn'", QMUIRoundButton.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sureBtn, "field 'sureBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenLinkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatEdit = null;
    target.openBtn = null;
    target.sureBtn = null;
  }
}
