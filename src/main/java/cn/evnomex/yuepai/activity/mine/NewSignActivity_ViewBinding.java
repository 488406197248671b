/*
 * Fills NewSignActivity's view fields and routes clicks on three views to target.onClickView
 * through debouncing listeners. The clickable views are kept in fields of their own, so unbind can
 * clear the activity's fields and then detach those listeners. The one-argument constructor uses
 * the window's decor view as root. A second unbind throws IllegalStateException.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class NewSignActivity_ViewBinding implements Unbinder {
  private NewSignActivity target;

  /**
   * Kept only so unbind can remove the click listeners set in the constructor.
   */
  private View bgSignFreeView;
  private View iconSignBtnView;
  private View extraClickView;

  @UiThread
  public NewSignActivity_ViewBinding(NewSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewSignActivity_ViewBinding(final NewSignActivity target, View source) {
    this.target = target;

    target.signInfoRv = Utils.findRequiredViewAsType(source, R.id.rlv_sign_info, "field 'signInfoRv'", RecyclerView.class);
    View view;
    // The description names both the field and onClickView, so an error for a missing view points
    // to both.
    view = Utils.findRequiredView(source, R.id.bg_sign_free_yp, "field 'bg_sign_free_yp' and method 'onClickView'");
    target.bg_sign_free_yp = Utils.castView(view, R.id.bg_sign_free_yp, "field 'bg_sign_free_yp'", ImageView.class);
    bgSignFreeView = view;
    // A DebouncingOnClickListener drops a click that comes straight after another handled click,
    // so a fast double tap calls onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.taskRv = Utils.findRequiredViewAsType(source, R.id.rlv_sign_info_task, "field 'taskRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.icon_sign_btn_iv, "field 'icon_sign_btn_iv' and method 'onClickView'");
    target.icon_sign_btn_iv = Utils.castView(view, R.id.icon_sign_btn_iv, "field 'icon_sign_btn_iv'", ImageView.class);
    iconSignBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.amountTv = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_amount, "field 'amountTv'", TextView.class);
    target.iv_sign_info_amount_rl = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_amount_rl, "field 'iv_sign_info_amount_rl'", RelativeLayout.class);
    target.amountTv2 = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_amount2, "field 'amountTv2'", TextView.class);
    target.iv_sign_info_amount_rl2 = Utils.findRequiredViewAsType(source, R.id.iv_sign_info_amount_rl2, "field 'iv_sign_info_amount_rl2'", LinearLayout.class);
    // signFreeMore has no field in the activity. Only its click is wired, so findRequiredView is
    // used with no cast.
    view = Utils.findRequiredView(source, R.id.signFreeMore, "method 'onClickView'");
    extraClickView = view;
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
    // A null target means unbind has already run; the exception stops a second clearing.
    NewSignActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInfoRv = null;
    target.bg_sign_free_yp = null;
    target.taskRv = null;
    target.icon_sign_btn_iv = null;
    target.amountTv = null;
    target.iv_sign_info_amount_rl = null;
    target.amountTv2 = null;
    target.iv_sign_info_amount_rl2 = null;

    // Detaching the listeners means a later tap on these views no longer calls into the released
    // activity. Nulling the fields releases the views themselves.
    bgSignFreeView.setOnClickListener(null);
    bgSignFreeView = null;
    iconSignBtnView.setOnClickListener(null);
    iconSignBtnView = null;
    extraClickView.setOnClickListener(null);
    extraClickView = null;
  }
}
