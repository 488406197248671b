/*
 * Binds VipFragment's recycler view and refresh layout by id when constructed, and clears both
 * fields on unbind; a second unbind throws because the target reference is already cleared.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class VipFragment_ViewBinding implements Unbinder {
    private VipFragment target;

    @UiThread
    public VipFragment_ViewBinding(VipFragment target, View source) {
        this.target = target;

        // The quoted field names appear in the error raised when a view is missing or of the wrong
        // type.
        target.vip_rlv = Utils.findRequiredViewAsType(source, R.id.vip_rlv, "field 'vip_rlv'", RecyclerView.class);
        target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before nulling the fields so a repeated call fails the check above.
        this.target = null;

        target.vip_rlv = null;
        target.pullRefresh = null;
    }
}
