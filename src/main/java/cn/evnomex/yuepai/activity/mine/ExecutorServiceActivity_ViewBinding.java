/*
 * Finds the recycler_view view in the activity's layout and stores it in the activity's field,
 * then clears that field again on unbind. The one-argument constructor searches the window's decor
 * view.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ExecutorServiceActivity_ViewBinding implements Unbinder {
    private ExecutorServiceActivity target;

    @UiThread
    public ExecutorServiceActivity_ViewBinding(ExecutorServiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExecutorServiceActivity_ViewBinding(ExecutorServiceActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExecutorServiceActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
