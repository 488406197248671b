/*
 * Wires Setting_account_bindingActivity to its layout. The constructor finds each required view
 * under the root, casts it into the activity's field and attaches click listeners that forward to
 * onViewClicked; unbind reverses this. The one-argument constructor uses the window's decor view
 * as its root, so setContentView must already have run. A missing view or one of the wrong type
 * throws at bind time. Clicks go through DebouncingOnClickListener, which ignores further clicks
 * until a posted reset runs on the main thread, so a quick double tap triggers only one call.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class Setting_account_bindingActivity_ViewBinding implements Unbinder {
  private Setting_account_bindingActivity target;

  /**
   * Views with click listeners are held here so unbind can detach them.
   */
  private View ibLeftView;

  private View bindWxBtnView;

  private View bindQqBtnView;

  /**
   * The phone row is bound for clicks only; the activity keeps no field for it.
   */
  private View phoneStatusView;

  @UiThread
  public Setting_account_bindingActivity_ViewBinding(Setting_account_bindingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Setting_account_bindingActivity_ViewBinding(final Setting_account_bindingActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception if the id is absent or the view has another
    // type.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    ibLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.lauo = Utils.findRequiredViewAsType(source, R.id.tb, "field 'lauo'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.phone_text = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phone_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bind_wx_btn, "field 'bind_wx_btn' and method 'onViewClicked'");
    target.bind_wx_btn = Utils.castView(view, R.id.bind_wx_btn, "field 'bind_wx_btn'", QMUIRoundButton.class);
    bindWxBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv_round_image_qq = Utils.findRequiredViewAsType(source, R.id.iv_round_image_qq, "field 'iv_round_image_qq'", RoundAngleImageView.class);
    target.iv_round_image_wx = Utils.findRequiredViewAsType(source, R.id.iv_round_image_wx, "field 'iv_round_image_wx'", RoundAngleImageView.class);
    view = Utils.findRequiredView(source, R.id.bind_qq_btn, "field 'bind_qq_btn' and method 'onViewClicked'");
    target.bind_qq_btn = Utils.castView(view, R.id.bind_qq_btn, "field 'bind_qq_btn'", QMUIRoundButton.class);
    bindQqBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_binding_status_phone, "method 'onViewClicked'");
    phoneStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Setting_account_bindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated call fail instead of touching already-nulled
    // views.
    this.target = null;

    target.ibLeft = null;
    target.lauo = null;
    target.tvTitle = null;
    target.phone_text = null;
    target.bind_wx_btn = null;
    target.iv_round_image_qq = null;
    target.iv_round_image_wx = null;
    target.bind_qq_btn = null;

    ibLeftView.setOnClickListener(null);
    ibLeftView = null;
    bindWxBtnView.setOnClickListener(null);
    bindWxBtnView = null;
    bindQqBtnView.setOnClickListener(null);
    bindQqBtnView = null;
    phoneStatusView.setOnClickListener(null);
    phoneStatusView = null;
  }
}
