/*
 * Extends the base RecyclerView screen binding with the search header container. The constructor
 * lets the base bind its views from the same root, then binds topViewLayout. unbind clears that
 * field first and then calls the base unbind; a second call throws because target is already null.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity_ViewBinding;

public class SearchMoudleActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    private SearchMoudleActivity target;

    @UiThread
    public SearchMoudleActivity_ViewBinding(SearchMoudleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchMoudleActivity_ViewBinding(SearchMoudleActivity target, View source) {
        super(target, source);

        this.target = target;

        target.topViewLayout = Utils.findRequiredViewAsType(source, R.id.topViewLayout, "field 'topViewLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SearchMoudleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topViewLayout = null;

        super.unbind();
    }
}
