/*
 * Connects the wallet screen's views to fields of a MyWalletActivity and detaches them again. The
 * constructor looks up fifteen views by resource id under a source view, which defaults to the
 * activity window's decor view. It checks each view against its expected widget class and stores
 * it in the matching activity field. unbind later sets the same fields back to null, so those
 * fields are usable only between construction and unbind, and unbind may run just once.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that is how a second unbind
   * is detected.
   */
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set before this runs or every lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted text names the field in that error. Fields are assigned in order, so a
    // failure leaves the earlier fields set and the later ones untouched.
    target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
    target.tvConsumableMoney = Utils.findRequiredViewAsType(source, R.id.tv_consumable_money, "field 'tvConsumableMoney'", TextView.class);
    target.tv_assets_num_EMT = Utils.findRequiredViewAsType(source, R.id.tv_assets_num_EMT, "field 'tv_assets_num_EMT'", TextView.class);
    target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tv_available_balance, "field 'tvAvailableBalance'", TextView.class);
    target.tvAvailableBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_available_balance_num, "field 'tvAvailableBalanceNum'", TextView.class);
    target.rlAvailableBalance = Utils.findRequiredViewAsType(source, R.id.rl_available_balance, "field 'rlAvailableBalance'", RelativeLayout.class);
    target.tvAccumulativeProfit = Utils.findRequiredViewAsType(source, R.id.tv_accumulative_profit, "field 'tvAccumulativeProfit'", TextView.class);
    target.tvAccumulativeProfitNum = Utils.findRequiredViewAsType(source, R.id.tv_accumulative_profit_num, "field 'tvAccumulativeProfitNum'", TextView.class);
    target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.rvTransactionRecord = Utils.findRequiredViewAsType(source, R.id.rv_transaction_record, "field 'rvTransactionRecord'", RecyclerView.class);
    target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
    // chongzhiTV, tixianTv, camrLayout and modelLayout are all bound as LinearLayout, so code that
    // uses them must treat them as layouts.
    target.chongzhiTV = Utils.findRequiredViewAsType(source, R.id.chongzhiTV, "field 'chongzhiTV'", LinearLayout.class);
    target.tixianTv = Utils.findRequiredViewAsType(source, R.id.tixianTv, "field 'tixianTv'", LinearLayout.class);
    target.camrLayout = Utils.findRequiredViewAsType(source, R.id.camrLayout, "field 'camrLayout'", LinearLayout.class);
    target.modelLayout = Utils.findRequiredViewAsType(source, R.id.modelLayout, "field 'modelLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Copying target to a local and clearing the field first makes a repeated unbind fail at once
    // with IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field drops the activity's references to its views, and any use of these
    // fields after unbind will meet null.
    target.moneyTv = null;
    target.tvConsumableMoney = null;
    target.tv_assets_num_EMT = null;
    target.tvAvailableBalance = null;
    target.tvAvailableBalanceNum = null;
    target.rlAvailableBalance = null;
    target.tvAccumulativeProfit = null;
    target.tvAccumulativeProfitNum = null;
    target.swipe_refresh_layout = null;
    target.rvTransactionRecord = null;
    target.llNoRecord = null;
    target.chongzhiTV = null;
    target.tixianTv = null;
    target.camrLayout = null;
    target.modelLayout = null;
  }
}
