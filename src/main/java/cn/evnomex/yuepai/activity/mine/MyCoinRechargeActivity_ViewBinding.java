/*
 * Fills MyCoinRechargeActivity's bound view fields. The one-argument constructor searches the
 * activity's window decor view, and the two-argument one assigns each required view by id and type
 * into its matching field. unbind clears the same fields and allows only one call.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class MyCoinRechargeActivity_ViewBinding implements Unbinder {
  private MyCoinRechargeActivity target;

  @UiThread
  public MyCoinRechargeActivity_ViewBinding(MyCoinRechargeActivity target) {
    // Using the decor view as the root lets the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCoinRechargeActivity_ViewBinding(MyCoinRechargeActivity target, View source) {
    this.target = target;

    // Each id must exist with the given type; otherwise Butter Knife throws an error naming the
    // quoted field.
    target.rvSum = Utils.findRequiredViewAsType(source, R.id.rv_sum, "field 'rvSum'", RecyclerView.class);
    target.rvPayWay = Utils.findRequiredViewAsType(source, R.id.rv_pay_way, "field 'rvPayWay'", RecyclerView.class);
    target.tv_go_pay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tv_go_pay'", QMUIRoundButton.class);
    target.memberTips = Utils.findRequiredViewAsType(source, R.id.memberTips, "field 'memberTips'", TextView.class);
    target.vipLayout = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'vipLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCoinRechargeActivity target = this.target;
    // target is cleared right after this check, so a second unbind call throws instead of clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSum = null;
    target.rvPayWay = null;
    target.tv_go_pay = null;
    target.memberTips = null;
    target.vipLayout = null;
  }
}
