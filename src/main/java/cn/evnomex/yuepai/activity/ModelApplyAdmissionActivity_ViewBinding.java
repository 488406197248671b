/*
 * Binds five views of ModelApplyAdmissionActivity by id: a NestedScrollView, the cover photo
 * ImageView and its RelativeLayout, a RecyclerView and a TextView. It nulls them again in unbind.
 * Each lookup uses findRequiredViewAsType, so a missing id or a view of another type fails while
 * binding instead of surfacing later as a null field or a bad cast in the activity.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ModelApplyAdmissionActivity_ViewBinding implements Unbinder {
    private ModelApplyAdmissionActivity target;

    @UiThread
    public ModelApplyAdmissionActivity_ViewBinding(ModelApplyAdmissionActivity target) {
        // Searches the activity window's decor view when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModelApplyAdmissionActivity_ViewBinding(ModelApplyAdmissionActivity target, View source) {
        this.target = target;

        target.nsl = Utils.findRequiredViewAsType(source, R.id.nsl, "field 'nsl'", NestedScrollView.class);
        target.ivAdmissionCoverPhoto = Utils.findRequiredViewAsType(source, R.id.iv_admission_cover_photo, "field 'ivAdmissionCoverPhoto'", ImageView.class);
        target.rlAdmissionCoverPhoto = Utils.findRequiredViewAsType(source, R.id.rl_admission_cover_photo, "field 'rlAdmissionCoverPhoto'", RelativeLayout.class);
        target.rvAdmissionPersonalCover = Utils.findRequiredViewAsType(source, R.id.rv_admission_personal_cover, "field 'rvAdmissionPersonalCover'", RecyclerView.class);
        target.tvAdmissionOk = Utils.findRequiredViewAsType(source, R.id.tv_admission_ok, "field 'tvAdmissionOk'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModelApplyAdmissionActivity target = this.target;
        // Because target is nulled on the first call, unbinding twice throws. @CallSuper requires
        // any subclass override to call this method.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nsl = null;
        target.ivAdmissionCoverPhoto = null;
        target.rlAdmissionCoverPhoto = null;
        target.rvAdmissionPersonalCover = null;
        target.tvAdmissionOk = null;
    }
}
