/*
 * Fills SendInviteActivity's view fields from its layout and routes clicks on the site, time and
 * style layouts to the activity's onClick. Each clickable view is also kept in a field here, so
 * unbind can remove its listener after nulling the activity's fields. The style layout gets a
 * listener but no field on the activity.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public class SendInviteActivity_ViewBinding implements Unbinder {
  private SendInviteActivity target;

  /**
   * These three references let unbind reach the views after the activity's fields are cleared.
   */
  private View siteLayoutView;

  private View timeLayoutView;

  private View styleLayoutView;

  @UiThread
  public SendInviteActivity_ViewBinding(SendInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendInviteActivity_ViewBinding(final SendInviteActivity target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.send_invite_ed, "field 'editText'", EditText.class);
    // The lookup fails when the view is missing, so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.siteLayout, "field 'siteLayout' and method 'onClick'");
    // castView checks that the found view is a QMUIRoundLinearLayout before storing it in
    // siteLayout.
    target.siteLayout = Utils.castView(view, R.id.siteLayout, "field 'siteLayout'", QMUIRoundLinearLayout.class);
    siteLayoutView = view;
    // DebouncingOnClickListener passes a click to doClick and then ignores clicks until a posted
    // callback re-enables it, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners forward to the same onClick, passing the clicked view.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.timeLayout, "field 'timeLayout' and method 'onClick'");
    target.timeLayout = Utils.castView(view, R.id.timeLayout, "field 'timeLayout'", QMUIRoundLinearLayout.class);
    timeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.styleTitle = Utils.findRequiredViewAsType(source, R.id.styleTitle, "field 'styleTitle'", TextView.class);
    target.styleText = Utils.findRequiredViewAsType(source, R.id.styleText, "field 'styleText'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.sideTextView = Utils.findRequiredViewAsType(source, R.id.sideTextView, "field 'sideTextView'", TextView.class);
    target.ypTimeTextView = Utils.findRequiredViewAsType(source, R.id.ypTimeTextView, "field 'ypTimeTextView'", TextView.class);
    target.bottomTv = Utils.findRequiredViewAsType(source, R.id.bottomTv, "field 'bottomTv'", TextView.class);
    target.bannerPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'bannerPager'", ViewPager.class);
    target.rvAdmissionPersonalCover = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'rvAdmissionPersonalCover'", RecyclerView.class);
    // Only the click is bound for styleLayout; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.styleLayout, "method 'onClick'");
    styleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendInviteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of running twice.
    this.target = null;

    target.editText = null;
    target.siteLayout = null;
    target.timeLayout = null;
    target.styleTitle = null;
    target.styleText = null;
    target.titleTv = null;
    target.sideTextView = null;
    target.ypTimeTextView = null;
    target.bottomTv = null;
    target.bannerPager = null;
    target.rvAdmissionPersonalCover = null;

    // Listeners are removed through the kept references, since siteLayout and timeLayout on the
    // activity are already null and styleLayout never had a field.
    siteLayoutView.setOnClickListener(null);
    siteLayoutView = null;
    timeLayoutView.setOnClickListener(null);
    timeLayoutView = null;
    styleLayoutView.setOnClickListener(null);
    styleLayoutView = null;
  }
}
