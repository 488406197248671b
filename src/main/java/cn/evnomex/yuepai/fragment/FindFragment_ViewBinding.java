/*
 * Butter Knife binder for FindFragment: the constructor looks up the tab strip, release layout,
 * view pager and empty view in the inflated layout by id and writes them straight into the
 * fragment's fields, and unbind sets them back to null. Binding must happen before the fragment
 * reads those fields, and unbind may run only once per binder.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.MoveViewPager;
import cn.evnomex.yuepai.widget.PagerSlidingTabStrip;
import cn.evnomex.yuepai.widget.REQMUIEmptyView;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  @UiThread
  public FindFragment_ViewBinding(FindFragment target, View source) {
    this.target = target;

    target.strip = Utils.findRequiredViewAsType(source, R.id.find_pst, "field 'strip'", PagerSlidingTabStrip.class);
    target.dyni_release_ll = Utils.findRequiredViewAsType(source, R.id.dyni_release_ll, "field 'dyni_release_ll'", LinearLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.find_vp, "field 'viewPager'", MoveViewPager.class);
    target.emtyView = Utils.findRequiredViewAsType(source, R.id.emtyView, "field 'emtyView'", REQMUIEmptyView.class);
  }

  /**
   * Nulling this.target before clearing the fields makes a second call throw rather than clear the
   * fields twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.strip = null;
    target.dyni_release_ll = null;
    target.viewPager = null;
    target.emtyView = null;
  }
}
