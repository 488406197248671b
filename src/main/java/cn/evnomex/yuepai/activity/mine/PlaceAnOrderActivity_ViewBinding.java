/*
 * Copies the order screen's views into the fields of a PlaceAnOrderActivity and later clears them.
 * The one-argument constructor takes the activity window's decor view as the root to search and
 * passes it to the two-argument constructor. That constructor finds each view by id, checks its
 * class and stores it in the matching field. unbind nulls those same fields and the stored target,
 * so each binding can be unbound once; a second call throws.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.SelectPayView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class PlaceAnOrderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is set to null by unbind, and that null is how a repeated unbind is
     * detected.
     */
    private PlaceAnOrderActivity target;

    @UiThread
    public PlaceAnOrderActivity_ViewBinding(PlaceAnOrderActivity target) {
        // Searching from the decor view covers the whole window, so this form only finds the views
        // after the activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaceAnOrderActivity_ViewBinding(PlaceAnOrderActivity target, View source) {
        // Storing target first lets unbind reach it later; source is used only during construction
        // and is not kept.
        this.target = target;

        // Each lookup throws if the id is not found under source or the view is not of the given
        // class; the quoted text names the field in that error.
        target.ivRoundImage = Utils.findRequiredViewAsType(source, R.id.iv_round_image, "field 'ivRoundImage'", QMUIRadiusImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.llPatType = Utils.findRequiredViewAsType(source, R.id.ll_pat_type, "field 'llPatType'", LinearLayout.class);
        target.tvPatType = Utils.findRequiredViewAsType(source, R.id.tv_pat_type, "field 'tvPatType'", TextView.class);
        target.tv_place_ans = Utils.findRequiredViewAsType(source, R.id.tv_place_ans, "field 'tv_place_ans'", TextView.class);
        target.llPatTime = Utils.findRequiredViewAsType(source, R.id.ll_pat_time, "field 'llPatTime'", LinearLayout.class);
        target.tvPatTime = Utils.findRequiredViewAsType(source, R.id.tv_pat_time, "field 'tvPatTime'", TextView.class);
        target.llPatPlace = Utils.findRequiredViewAsType(source, R.id.ll_pat_place, "field 'llPatPlace'", LinearLayout.class);
        target.tvPatPlace = Utils.findRequiredViewAsType(source, R.id.tv_pat_place, "field 'tvPatPlace'", TextView.class);
        target.llPatCaptureTime = Utils.findRequiredViewAsType(source, R.id.ll_pat_capture_time, "field 'llPatCaptureTime'", LinearLayout.class);
        target.tvPatCaptureTime = Utils.findRequiredViewAsType(source, R.id.tv_pat_capture_time, "field 'tvPatCaptureTime'", TextView.class);
        target.llPatPrice = Utils.findRequiredViewAsType(source, R.id.ll_pat_price, "field 'llPatPrice'", LinearLayout.class);
        target.tvPatPrice = Utils.findRequiredViewAsType(source, R.id.tv_pat_price, "field 'tvPatPrice'", TextView.class);
        target.ll_pat_diy_layout = Utils.findRequiredViewAsType(source, R.id.ll_pat_diy_layout, "field 'll_pat_diy_layout'", LinearLayout.class);
        target.llPatCoupon = Utils.findRequiredViewAsType(source, R.id.ll_pat_coupon, "field 'llPatCoupon'", LinearLayout.class);
        target.tvPatCoupon = Utils.findRequiredViewAsType(source, R.id.tv_pat_coupon, "field 'tvPatCoupon'", TextView.class);
        target.selectPayView = Utils.findRequiredViewAsType(source, R.id.select_pay_view, "field 'selectPayView'", SelectPayView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvGoPay = Utils.findRequiredViewAsType(source, R.id.tv_go_pay, "field 'tvGoPay'", TextView.class);
        target.cb_user_protocol = Utils.findRequiredViewAsType(source, R.id.cb_user_protocol, "field 'cb_user_protocol'", CheckBox.class);
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceAnOrderActivity target = this.target;
        // Guards against a second unbind: target is cleared on the next line, so a repeat call
        // finds null and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field stops the activity from holding the views after unbinding; this list
        // has to match the fields assigned in the constructor.
        target.ivRoundImage = null;
        target.tvName = null;
        target.llPatType = null;
        target.tvPatType = null;
        target.tv_place_ans = null;
        target.llPatTime = null;
        target.tvPatTime = null;
        target.llPatPlace = null;
        target.tvPatPlace = null;
        target.llPatCaptureTime = null;
        target.tvPatCaptureTime = null;
        target.llPatPrice = null;
        target.tvPatPrice = null;
        target.ll_pat_diy_layout = null;
        target.llPatCoupon = null;
        target.tvPatCoupon = null;
        target.selectPayView = null;
        target.tvNum = null;
        target.tvGoPay = null;
        target.cb_user_protocol = null;
        target.typeTv = null;
    }
}
