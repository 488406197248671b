/*
 * Fills the five view fields of VipMoreActivity by resource id, searching under the window's decor
 * view unless another root view is passed in, and sets them back to null on unbind.
 * findRequiredViewAsType throws, naming the field, when a view is missing or has the wrong type.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class VipMoreActivity_ViewBinding implements Unbinder {
    private VipMoreActivity target;

    @UiThread
    public VipMoreActivity_ViewBinding(VipMoreActivity target) {
        // The decor view holds the views only after the activity's content view has been set, so
        // binding has to come after that.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipMoreActivity_ViewBinding(VipMoreActivity target, View source) {
        this.target = target;

        target.vip_more_back = Utils.findRequiredViewAsType(source, R.id.vip_more_back, "field 'vip_more_back'", ImageView.class);
        target.vip_more_title = Utils.findRequiredViewAsType(source, R.id.vip_more_title, "field 'vip_more_title'", TextView.class);
        target.vip_more_subtitle = Utils.findRequiredViewAsType(source, R.id.vip_more_subtitle, "field 'vip_more_subtitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vip_more_rlv, "field 'recyclerView'", RecyclerView.class);
        target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind fail with "Bindings already cleared."
        VipMoreActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the fields drops the activity's references to these views.
        target.vip_more_back = null;
        target.vip_more_title = null;
        target.vip_more_subtitle = null;
        target.recyclerView = null;
        target.pullRefresh = null;
    }
}
