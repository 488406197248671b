/*
 * Fills ReportDynamicActivity's selector, text field, incognito row and checkbox by id from a root
 * view, throwing if any of them is missing or has the wrong type, and unbind nulls them again. The
 * activity attaches its own listeners after the option list loads, so none are set here. unbind
 * clears target before the fields, so a second call throws instead of running twice.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.SingleSelectorView;

public class ReportDynamicActivity_ViewBinding implements Unbinder {
  private ReportDynamicActivity target;

  @UiThread
  public ReportDynamicActivity_ViewBinding(ReportDynamicActivity target) {
    // Defaults the lookup root to the window's decor view, so the ids are searched across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDynamicActivity_ViewBinding(ReportDynamicActivity target, View source) {
    this.target = target;

    target.singleSelectorView = Utils.findRequiredViewAsType(source, R.id.rsv_selector, "field 'singleSelectorView'", SingleSelectorView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_report_content, "field 'etContent'", EditText.class);
    target.llIncognito = Utils.findRequiredViewAsType(source, R.id.ll_incognito, "field 'llIncognito'", LinearLayout.class);
    target.cbIsIncognito = Utils.findRequiredViewAsType(source, R.id.cb_is_incognito, "field 'cbIsIncognito'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportDynamicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.singleSelectorView = null;
    target.etContent = null;
    target.llIncognito = null;
    target.cbIsIncognito = null;
  }
}
