/*
 * Connects OrderDetailActivity to its views. The constructor looks up each bound view under a root
 * view and stores it in the activity's field. It gives the six clickable views a listener that
 * forwards to onClick. Those six are also kept here so that unbind can remove their listeners.
 * unbind then clears the activity's eleven view fields and may run only once.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null first, which is how a second unbind call is detected.
   */
  private OrderDetailActivity target;

  private View userNameView;

  private View userAvatarView;

  private View statusRightView;

  private View statusRightOnMoreView;

  private View statusLeftView;

  private View statusLeftCompleteView;

  @UiThread
  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // With no root given, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.userName, "field 'userName' and method 'onClick'");
    target.userName = Utils.castView(view, R.id.userName, "field 'userName'", TextView.class);
    userNameView = view;
    // DebouncingOnClickListener drops a click that arrives while another debounced click is still
    // being handled, so a double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler only need the type-checked lookup.
    target.iv_head_image = Utils.findRequiredViewAsType(source, R.id.iv_head_image, "field 'iv_head_image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.user_avater, "field 'user_avater' and method 'onClick'");
    target.user_avater = Utils.castView(view, R.id.user_avater, "field 'user_avater'", ImageView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.orderNumber, "field 'orderNumber'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.orderTime, "field 'orderTime'", TextView.class);
    target.payType = Utils.findRequiredViewAsType(source, R.id.payType, "field 'payType'", TextView.class);
    target.orderPrice = Utils.findRequiredViewAsType(source, R.id.orderPrice, "field 'orderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_status_right, "field 'tv_status_right' and method 'onClick'");
    target.tv_status_right = Utils.castView(view, R.id.tv_status_right, "field 'tv_status_right'", TextView.class);
    statusRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_right_onmore, "field 'tv_status_right_onmore' and method 'onClick'");
    target.tv_status_right_onmore = Utils.castView(view, R.id.tv_status_right_onmore, "field 'tv_status_right_onmore'", TextView.class);
    statusRightOnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_left, "field 'tv_status_left' and method 'onClick'");
    target.tv_status_left = Utils.castView(view, R.id.tv_status_left, "field 'tv_status_left'", TextView.class);
    statusLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_status_left_complete, "field 'tv_status_left_complete' and method 'onClick'");
    target.tv_status_left_complete = Utils.castView(view, R.id.tv_status_left_complete, "field 'tv_status_left_complete'", TextView.class);
    statusLeftCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailActivity target = this.target;
    // A second unbind fails with an exception and does not touch views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.iv_head_image = null;
    target.user_avater = null;
    target.orderNumber = null;
    target.orderTime = null;
    target.payType = null;
    target.orderPrice = null;
    target.tv_status_right = null;
    target.tv_status_right_onmore = null;
    target.tv_status_left = null;
    target.tv_status_left_complete = null;

    // Listeners are cleared before the references are dropped, so the views no longer hold
    // anonymous listeners that point at target.
    userNameView.setOnClickListener(null);
    userNameView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    statusRightView.setOnClickListener(null);
    statusRightView = null;
    statusRightOnMoreView.setOnClickListener(null);
    statusRightOnMoreView = null;
    statusLeftView.setOnClickListener(null);
    statusLeftView = null;
    statusLeftCompleteView.setOnClickListener(null);
    statusLeftCompleteView = null;
  }
}
