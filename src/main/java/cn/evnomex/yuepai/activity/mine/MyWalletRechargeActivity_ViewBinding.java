/*
 * Fills MyWalletRechargeActivity's ten annotated view fields. Each id is looked up under a root
 * view and checked against the field's type. unbind sets every field back to null and may run only
 * once.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class MyWalletRechargeActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; a second unbind sees the null and throws
   * IllegalStateException.
   */
  private MyWalletRechargeActivity target;

  @UiThread
  public MyWalletRechargeActivity_ViewBinding(MyWalletRechargeActivity target) {
    // Searches under the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletRechargeActivity_ViewBinding(MyWalletRechargeActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is missing or its view has
    // another type.
    target.rvSum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rvSum'", RecyclerView.class);
    target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
    target.tv_sum = Utils.findRequiredViewAsType(source, R.id.tv_sum, "field 'tv_sum'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_opt_sum, "field 'ivCheck'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.shareBtn, "field 'shareBtn'", TextView.class);
    target.tv_go_pay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tv_go_pay'", TextView.class);
    target.memberTips = Utils.findRequiredViewAsType(source, R.id.memberTips, "field 'memberTips'", TextView.class);
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'vipLayout'", LinearLayout.class);
    target.recharge_tips = Utils.findRequiredViewAsType(source, R.id.recharge_tips, "field 'recharge_tips'", TextView.class);
  }

  /**
   * No listeners are bound here, so clearing the fields is all unbind has to undo.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyWalletRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSum = null;
    target.rvPayWay = null;
    target.tv_sum = null;
    target.ivCheck = null;
    target.tips = null;
    target.shareBtn = null;
    target.tv_go_pay = null;
    target.memberTips = null;
    target.vipLayout = null;
    target.recharge_tips = null;
  }
}
