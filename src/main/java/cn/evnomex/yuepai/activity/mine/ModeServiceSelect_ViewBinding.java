/*
 * Wires the ModeServiceSelect layout to the activity. It stores the infoChange row in the
 * activity's field and routes taps on the infoChange, picApply and serviceApply views to
 * onViewClicked. The one-argument constructor searches the window's decor view. The three views
 * are kept so that unbind can remove their listeners and clear them along with the field, and
 * unbind may run only once.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ModeServiceSelect_ViewBinding implements Unbinder {
    private ModeServiceSelect target;

    /**
     * Kept only so unbind can detach the click listeners set here.
     */
    private View viewInfoChange;
    private View viewPicApply;
    private View viewServiceApply;

    @UiThread
    public ModeServiceSelect_ViewBinding(ModeServiceSelect target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModeServiceSelect_ViewBinding(final ModeServiceSelect target, View source) {
        this.target = target;

        View view;
        // infoChange is needed both as a field and as a click target, so it is found once and then
        // cast. The other two views are only click targets.
        view = Utils.findRequiredView(source, R.id.infoChange, "field 'infoChange' and method 'onViewClicked'");
        target.infoChange = Utils.castView(view, R.id.infoChange, "field 'infoChange'", RelativeLayout.class);
        viewInfoChange = view;
        // The debouncing listener ignores repeated clicks that arrive together, so one double tap
        // does not open the same screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.picApply, "method 'onViewClicked'");
        viewPicApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceApply, "method 'onViewClicked'");
        viewServiceApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModeServiceSelect target = this.target;
        // target is nulled on the first call, so a second unbind throws here before touching the
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.infoChange = null;

        viewInfoChange.setOnClickListener(null);
        viewInfoChange = null;
        viewPicApply.setOnClickListener(null);
        viewPicApply = null;
        viewServiceApply.setOnClickListener(null);
        viewServiceApply = null;
    }
}
