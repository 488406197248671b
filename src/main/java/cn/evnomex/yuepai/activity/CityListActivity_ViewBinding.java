/*
 * Fills the seven bound view fields of CityListActivity by id from a root view, and sets them to
 * null on unbind. The one-argument constructor uses the window's decor view as the root. Each
 * lookup is required, so a missing view or a wrong type fails when the binding is created. unbind
 * works once, and a second call throws IllegalStateException.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.SideBar;

import com.qmuiteam.qmui.widget.QMUITopBar;

public class CityListActivity_ViewBinding implements Unbinder {
  private CityListActivity target;

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityListActivity_ViewBinding(CityListActivity target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", SideBar.class);
    target.llError = Utils.findRequiredViewAsType(source, R.id.ll_error, "field 'llError'", LinearLayout.class);
    target.characterHideText = Utils.findRequiredViewAsType(source, R.id.characterHideText, "field 'characterHideText'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.hideLayout, "field 'mSuspensionBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the exception above.
    this.target = null;

    target.topbar = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.sideBar = null;
    target.llError = null;
    target.characterHideText = null;
    target.mSuspensionBar = null;
  }
}
