/*
 * Butter Knife binder for HomeFragment: the constructor resolves nine views from the inflated
 * layout by id, each checked against its expected type, and assigns them to the fragment's fields,
 * and unbind sets the same fields back to null so the fragment no longer holds the view tree. The
 * constructor must run on the UI thread after inflation and before the fragment reads any of these
 * fields.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.PagerSlidingTabStrip;
import cn.evnomex.yuepai.widget.REQMUIEmptyView;
import cn.evnomex.yuepai.widget.XBanners;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent from
    // the layout or the view has another type, so a layout change shows up here rather than later.
    target.city_tv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'city_tv'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.pullRefresh = Utils.findRequiredViewAsType(source, R.id.pullRefresh, "field 'pullRefresh'", SwipeRefreshLayout.class);
    target.strip = Utils.findRequiredViewAsType(source, R.id.home_pts, "field 'strip'", PagerSlidingTabStrip.class);
    target.home_pts_rl = Utils.findRequiredViewAsType(source, R.id.home_pts_rl, "field 'home_pts_rl'", RelativeLayout.class);
    target.vp_home = Utils.findRequiredViewAsType(source, R.id.vp_home, "field 'vp_home'", ViewPager.class);
    target.emtyView = Utils.findRequiredViewAsType(source, R.id.emtyView, "field 'emtyView'", REQMUIEmptyView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", XBanners.class);
    target.home_search_iv = Utils.findRequiredViewAsType(source, R.id.home_search_iv, "field 'home_search_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws here because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city_tv = null;
    target.appbar = null;
    target.pullRefresh = null;
    target.strip = null;
    target.home_pts_rl = null;
    target.vp_home = null;
    target.emtyView = null;
    target.banner = null;
    target.home_search_iv = null;
  }
}
