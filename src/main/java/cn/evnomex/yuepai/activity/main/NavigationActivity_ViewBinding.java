/*
 * Wires the navigation screen's bottom tab bar, its icons, labels and containers, and the content
 * frame into fields of NavigationActivity by looking up each id under one root view. Unbinding
 * clears the same set of fields again. The one-argument constructor uses the window's decor view
 * as the root, so the activity's layout must already be set or the required lookups fail.
 * Unbinding works only once: the first call clears the target reference and every field, and a
 * second call throws.
 */
package cn.evnomex.yuepai.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class NavigationActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields get filled. It is set to null by unbind, which is how a second unbind
     * is detected.
     */
    private NavigationActivity target;

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target) {
        // The decor view is the root, so the lookups search the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NavigationActivity_ViewBinding(NavigationActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception quoting the field description if the id is absent or the
        // view is not of the given class. Note that id tab fills bottomLayout.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'bottomLayout'", QMUILinearLayout.class);
        target.iv_main = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'iv_main'", ImageView.class);
        target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.iv_myself = Utils.findRequiredViewAsType(source, R.id.iv_myself, "field 'iv_myself'", ImageView.class);
        target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
        target.dynimicLayout = Utils.findRequiredViewAsType(source, R.id.dynimicLayout, "field 'dynimicLayout'", LinearLayout.class);
        target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
        target.llAdd = Utils.findRequiredViewAsType(source, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        target.llMyself = Utils.findRequiredViewAsType(source, R.id.ll_myself, "field 'llMyself'", LinearLayout.class);
        target.tvMyself = Utils.findRequiredViewAsType(source, R.id.tv_myself, "field 'tvMyself'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Read into a local first, because the field is cleared before the view fields are nulled.
        NavigationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the binder no longer holds the activity, and a repeat
        // call fails at the check above.
        this.target = null;

        target.bottomLayout = null;
        target.iv_main = null;
        target.iv_message = null;
        target.iv_more = null;
        target.iv_myself = null;
        target.iv_vip = null;
        target.llMain = null;
        target.dynimicLayout = null;
        target.llMore = null;
        target.llVip = null;
        target.llAdd = null;
        target.llMessage = null;
        target.llMyself = null;
        target.tvMyself = null;
        target.tvMessage = null;
        target.tvMore = null;
        target.tvMain = null;
        target.frameLayout = null;
    }
}
