/*
 * Binds tv_admission_ok for ModeServiceSettingListActivity on top of the views that the base
 * recycler-view binding handles, and clears it before handing unbind to the superclass.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ModeServiceSettingListActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    private ModeServiceSettingListActivity target;

    @UiThread
    public ModeServiceSettingListActivity_ViewBinding(ModeServiceSettingListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModeServiceSettingListActivity_ViewBinding(ModeServiceSettingListActivity target, View source) {
        // The superclass binds the inherited views first, and then this class looks up its own
        // field in the same source view.
        super(target, source);
        this.target = target;

        target.tv_admission_ok = Utils.findRequiredViewAsType(source, R.id.tv_admission_ok, "field 'tv_admission_ok'", TextView.class);
    }

    @Override
    public void unbind() {
        ModeServiceSettingListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_admission_ok = null;

        // A second unbind throws at the null check above before reaching the superclass.
        super.unbind();
    }
}
