/*
 * Connects OpenVipActivity's annotated fields to views in its layout and sends clicks on the share
 * and open-VIP views to onClickView. Each field is looked up by id under the source view and cast
 * to its declared type. The two clickable views are also kept here, so unbind can detach their
 * listeners. Clicks go through DebouncingOnClickListener.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public class OpenVipActivity_ViewBinding implements Unbinder {
  private OpenVipActivity target;

  private View viewTvOpenVipShare;

  private View viewTvOpenVip;

  @UiThread
  public OpenVipActivity_ViewBinding(OpenVipActivity target) {
    // With no source given, the lookup root is the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenVipActivity_ViewBinding(final OpenVipActivity target, View source) {
    this.target = target;

    View view;
    target.headIv = Utils.findRequiredViewAsType(source, R.id.iv_open_vip_head, "field 'headIv'", RoundAngleImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_name, "field 'nameTv'", TextView.class);
    target.expiredTv = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_expired, "field 'expiredTv'", TextView.class);
    target.discountTv = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_discount, "field 'discountTv'", TextView.class);
    target.vipLevelRv = Utils.findRequiredViewAsType(source, R.id.rlv_open_vip, "field 'vipLevelRv'", RecyclerView.class);
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.rlv_open_vip_content, "field 'contentRv'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.tv_open_vip_share, "field 'tv_open_vip_share' and method 'onClickView'");
    target.tv_open_vip_share = Utils.castView(view, R.id.tv_open_vip_share, "field 'tv_open_vip_share'", TextView.class);
    viewTvOpenVipShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The open-VIP view has no field; it is kept only so its listener can be attached and later
    // cleared.
    view = Utils.findRequiredView(source, R.id.tv_open_vip, "method 'onClickView'");
    viewTvOpenVip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenVipActivity target = this.target;
    // Unbinding works only once: target is nulled first, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.nameTv = null;
    target.expiredTv = null;
    target.discountTv = null;
    target.vipLevelRv = null;
    target.contentRv = null;
    target.tv_open_vip_share = null;

    // Removing the listeners stops these views from calling back into the activity after
    // unbinding.
    viewTvOpenVipShare.setOnClickListener(null);
    viewTvOpenVipShare = null;
    viewTvOpenVip.setOnClickListener(null);
    viewTvOpenVip = null;
  }
}
