/*
 * Binds the five view fields of MangerApplyActivity from a view hierarchy and clears them again in
 * unbind. Each field is looked up by id with findRequiredViewAsType, which fails at bind time if
 * the view is absent or has another type.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class MangerApplyActivity_ViewBinding implements Unbinder {
    private MangerApplyActivity target;

    @UiThread
    public MangerApplyActivity_ViewBinding(MangerApplyActivity target) {
        // Without an explicit source view, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MangerApplyActivity_ViewBinding(MangerApplyActivity target, View source) {
        this.target = target;

        target.numEt = Utils.findRequiredViewAsType(source, R.id.numEt, "field 'numEt'", EditText.class);
        target.siteEt = Utils.findRequiredViewAsType(source, R.id.siteEt, "field 'siteEt'", TextView.class);
        target.weChatEt = Utils.findRequiredViewAsType(source, R.id.weChatEt, "field 'weChatEt'", EditText.class);
        target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'phoneEt'", EditText.class);
        target.tv_save = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MangerApplyActivity target = this.target;
        // The first unbind nulls target, so any later call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numEt = null;
        target.siteEt = null;
        target.weChatEt = null;
        target.phoneEt = null;
        target.tv_save = null;
    }
}
