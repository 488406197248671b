/*
 * Looks up ApplyMangerActivity's confirm button and web view under a root view, and assigns them
 * to its fields. Unbind nulls them again and can run only once. The one-argument form uses the
 * decor view, so the layout must already be in place.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ApplyMangerActivity_ViewBinding implements Unbinder {
    private ApplyMangerActivity target;

    @UiThread
    public ApplyMangerActivity_ViewBinding(ApplyMangerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ApplyMangerActivity_ViewBinding(ApplyMangerActivity target, View source) {
        this.target = target;

        // Throws, quoting the field description, if the id is missing or the view has the wrong
        // class.
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
        target.borkerWebView = Utils.findRequiredViewAsType(source, R.id.borkerWebView, "field 'borkerWebView'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ApplyMangerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes a second unbind fail at the check above.
        this.target = null;

        target.tv_confirm = null;
        target.borkerWebView = null;
    }
}
