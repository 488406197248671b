/*
 * Finds the six views of the MyCoinActivity layout and stores them in the activity's fields, then
 * sets all of them to null on unbind. Each lookup is required, so a layout missing one of these
 * ids fails at bind time rather than later. The one-argument constructor searches the window's
 * decor view, and unbind may run only once.
 */
package cn.evnomex.yuepai.activity.mine;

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

public class MyCoinActivity_ViewBinding implements Unbinder {
    private MyCoinActivity target;

    @UiThread
    public MyCoinActivity_ViewBinding(MyCoinActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCoinActivity_ViewBinding(MyCoinActivity target, View source) {
        this.target = target;

        // Each view is found by id and checked against the field's type before it is stored.
        target.moneyTv = Utils.findRequiredViewAsType(source, R.id.moneyTv, "field 'moneyTv'", TextView.class);
        target.chongzhiTV = Utils.findRequiredViewAsType(source, R.id.chongzhiTV, "field 'chongzhiTV'", LinearLayout.class);
        target.camrLayout = Utils.findRequiredViewAsType(source, R.id.camrLayout, "field 'camrLayout'", RelativeLayout.class);
        target.swipe_refresh_layout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
        target.rvTransactionRecord = Utils.findRequiredViewAsType(source, R.id.rv_transaction_record, "field 'rvTransactionRecord'", RecyclerView.class);
        target.llNoRecord = Utils.findRequiredViewAsType(source, R.id.ll_no_record, "field 'llNoRecord'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCoinActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.moneyTv = null;
        target.chongzhiTV = null;
        target.camrLayout = null;
        // After unbind, swipe_refresh_layout is null. That is why showRecords and
        // finishRefresh check it before use.
        target.swipe_refresh_layout = null;
        target.rvTransactionRecord = null;
        target.llNoRecord = null;
    }
}
