/*
 * Connects BaseRecyclerViewFragmentNoRe to its view through ButterKnife: the constructor finds
 * recycler_view in the given root and stores it in the fragment's field, and unbind clears that
 * field, once only.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class BaseRecyclerViewFragmentNoRe_ViewBinding implements Unbinder {
    private BaseRecyclerViewFragmentNoRe fragment;

    @UiThread
    public BaseRecyclerViewFragmentNoRe_ViewBinding(BaseRecyclerViewFragmentNoRe fragment, View source) {
        this.fragment = fragment;
        // Throws if the id is missing or the view is not a RecyclerView, so the field is never
        // left null or of the wrong type here.
        fragment.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseRecyclerViewFragmentNoRe fragment = this.fragment;
        // A second unbind throws, because the first call sets this.fragment to null.
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;

        fragment.recyclerView = null;
    }
}
