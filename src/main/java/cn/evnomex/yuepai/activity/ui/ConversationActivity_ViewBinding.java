/*
 * Binds the three view fields of ConversationActivity marked @BindView by looking up each id in
 * the given root view, which defaults to the window's decor view, and clears them again on unbind.
 * Every lookup is required, so a layout that lacks one of these ids fails during binding.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.TopOrderView;

public class ConversationActivity_ViewBinding implements Unbinder {
    private ConversationActivity target;

    @UiThread
    public ConversationActivity_ViewBinding(ConversationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
        this.target = target;

        target.topOrderView = Utils.findRequiredViewAsType(source, R.id.top_order_view, "field 'topOrderView'", TopOrderView.class);
        target.yuepaiTv = Utils.findRequiredViewAsType(source, R.id.tv_yuepai, "field 'yuepaiTv'", TextView.class);
        target.dialogueTv = Utils.findRequiredViewAsType(source, R.id.dialogue_tv, "field 'dialogueTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConversationActivity target = this.target;
        // Unbinding twice throws, because the first call clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topOrderView = null;
        target.yuepaiTv = null;
        target.dialogueTv = null;
    }
}
