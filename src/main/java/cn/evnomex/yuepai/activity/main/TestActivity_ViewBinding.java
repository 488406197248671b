/*
 * Connects TestActivity's profile header, tabbed pager, toolbar and action views to its fields,
 * and routes clicks on eight views to the activity's single onClick(View) method. Each clickable
 * view is also kept in a field of this binder, so unbind can later detach its listener. The
 * constructor fills target fields and installs listeners. Unbind clears the target reference,
 * nulls the target fields, and then removes every listener. Clicks go through a debouncing
 * listener, so a rapid second tap is dropped before it reaches the activity.
 */
package cn.evnomex.yuepai.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.flyco.tablayout.SlidingTabLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class TestActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind. A second unbind call throws instead of touching the already cleared
     * views.
     */
    private TestActivity target;

    /**
     * The clicked views are held here only so that unbind can call setOnClickListener(null) on
     * each of them.
     */
    private View changeBgView;
    private View collectView;
    private View greetView;
    private View imageBgView;
    private View ivHeadView;
    private View yuePaiView;
    private View backView;
    private View shareView;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        // Uses the decor view as the lookup root, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", FrameLayout.class);
        // A clickable view that is also a field is first found as a plain View and then cast. This
        // way the same instance is stored on the target, kept here, and given a listener. A
        // missing id or wrong class throws with the quoted description.
        View changeBgLayoutView = Utils.findRequiredView(source, R.id.changeBgLayout, "field 'changeBgLayout' and method 'onClick'");
        target.changeBgLayout = Utils.castView(changeBgLayoutView, R.id.changeBgLayout, "field 'changeBgLayout'", QMUIRoundLinearLayout.class);
        this.changeBgView = changeBgLayoutView;
        // Each listener forwards the clicked view to target.onClick. That method must tell the
        // eight sources apart by view id, since all of them share it.
        changeBgLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View collectLayoutView = Utils.findRequiredView(source, R.id.collectLayout, "field 'collectLayout' and method 'onClick'");
        target.collectLayout = Utils.castView(collectLayoutView, R.id.collectLayout, "field 'collectLayout'", LinearLayout.class);
        this.collectView = collectLayoutView;
        collectLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View greetLayoutView = Utils.findRequiredView(source, R.id.greetLayout, "field 'greetLayout' and method 'onClick'");
        target.greetLayout = Utils.castView(greetLayoutView, R.id.greetLayout, "field 'greetLayout'", LinearLayout.class);
        this.greetView = greetLayoutView;
        greetLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // These views are looked up and stored but get no click handling.
        target.collectImg = Utils.findRequiredViewAsType(source, R.id.collectImg, "field 'collectImg'", ImageView.class);
        target.head_iv_layout = Utils.findRequiredViewAsType(source, R.id.head_iv_layout, "field 'head_iv_layout'", QMUILinearLayout.class);
        target.fav_btn = Utils.findRequiredViewAsType(source, R.id.fav_btn, "field 'fav_btn'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tv_side = Utils.findRequiredViewAsType(source, R.id.tv_side, "field 'tv_side'", TextView.class);
        target.tv_other = Utils.findRequiredViewAsType(source, R.id.tv_other, "field 'tv_other'", TextView.class);
        View imageBgView = Utils.findRequiredView(source, R.id.image_bg, "field 'image_bg' and method 'onClick'");
        target.image_bg = Utils.castView(imageBgView, R.id.image_bg, "field 'image_bg'", ImageView.class);
        this.imageBgView = imageBgView;
        imageBgView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.authenImage = Utils.findRequiredViewAsType(source, R.id.authenImage, "field 'authenImage'", ImageView.class);
        View ivHeadLayoutView = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
        target.iv_head = Utils.castView(ivHeadLayoutView, R.id.iv_head, "field 'iv_head'", RoundAngleImageView.class);
        this.ivHeadView = ivHeadLayoutView;
        ivHeadLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.vipImage = Utils.findRequiredViewAsType(source, R.id.vipImage, "field 'vipImage'", ImageView.class);
        target.vpView = Utils.findRequiredViewAsType(source, R.id.vp_view, "field 'vpView'", ViewPager.class);
        // Id tabLayout fills the field sliding_tab.
        target.sliding_tab = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'sliding_tab'", SlidingTabLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);

        // The yue_pai_iv id is bound as a TextView, despite its name.
        View yuePaiLayoutView = Utils.findRequiredView(source, R.id.yue_pai_iv, "field 'yue_pai_iv' and method 'onClick'");
        target.yue_pai_iv = Utils.castView(yuePaiLayoutView, R.id.yue_pai_iv, "field 'yue_pai_iv'", TextView.class);
        this.yuePaiView = yuePaiLayoutView;
        yuePaiLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Back and share get only a listener: there is no field on the target for them, only the
        // binder fields used at unbind.
        View ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = ivBackView;
        this.backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View ivShareView = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        this.shareView = ivShareView;
        this.shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        TestActivity target = this.target;
        // A repeated unbind throws here, before the nulled binder view fields below could be
        // dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Target fields are nulled first, then listeners are detached. The order does not matter
        // for correctness, because both steps use references already held here.
        target.contentLayout = null;
        target.changeBgLayout = null;
        target.collectLayout = null;
        target.greetLayout = null;
        target.collectImg = null;
        target.head_iv_layout = null;
        target.fav_btn = null;
        target.tvName = null;
        target.tv_side = null;
        target.tv_other = null;
        target.image_bg = null;
        target.authenImage = null;
        target.iv_head = null;
        target.vipImage = null;
        target.vpView = null;
        target.sliding_tab = null;
        target.toolbar = null;
        target.appbar = null;
        target.yue_pai_iv = null;

        // Removing the listeners drops the anonymous objects that capture the final target, so the
        // views no longer point back at the activity.
        changeBgView.setOnClickListener(null);
        changeBgView = null;
        collectView.setOnClickListener(null);
        collectView = null;
        greetView.setOnClickListener(null);
        greetView = null;
        imageBgView.setOnClickListener(null);
        imageBgView = null;
        ivHeadView.setOnClickListener(null);
        ivHeadView = null;
        yuePaiView.setOnClickListener(null);
        yuePaiView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
