/*
 * Connects Setting_about_usActivity to its layout. Each required view is looked up by id, twelve
 * are stored in the activity's fields, and seven get a debouncing listener that forwards the
 * clicked view to onViewClicked. Three clickable views, versionLayout, userProtocol and
 * userPrivate, have no activity field and are held only here. Each clickable view is kept so
 * unbind can detach its listener after the activity's fields are cleared. unbind works once; a
 * second call throws.
 */
package cn.evnomex.yuepai.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class Setting_about_usActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is the check against unbinding twice.
   */
  private Setting_about_usActivity target;

  /**
   * The seven listener-bearing views. For versionLayout, userProtocol and userPrivate these are
   * the only references, since the activity has no field for them.
   */
  private View viewIbLeft;

  private View viewUserProtocol;

  private View viewJumpMarket;

  private View viewCompany;

  private View viewUserPrivate;

  private View viewVersion;

  private View viewWeibo;

  /**
   * Searches the whole window from the decor view. Call it after setContentView, or the first
   * required lookup throws.
   */
  @UiThread
  public Setting_about_usActivity_ViewBinding(Setting_about_usActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs on the UI thread. A missing id, or a view of the wrong class, throws
   * IllegalStateException carrying the quoted description. A layout change that drops one of these
   * ids therefore fails here at bind time.
   */
  @UiThread
  public Setting_about_usActivity_ViewBinding(final Setting_about_usActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    viewIbLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These eight views are stored only; they get no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", RelativeLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tvWb = Utils.findRequiredViewAsType(source, R.id.tv_wb, "field 'tvWb'", TextView.class);
    target.ibRight = Utils.findRequiredViewAsType(source, R.id.ib_right, "field 'ibRight'", ImageButton.class);
    target.ibRight2 = Utils.findRequiredViewAsType(source, R.id.ib_right_2, "field 'ibRight2'", ImageButton.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jumpMarket, "field 'jumpMarket' and method 'onViewClicked'");
    target.jumpMarket = Utils.castView(view, R.id.jumpMarket, "field 'jumpMarket'", LinearLayout.class);
    viewJumpMarket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.compnyLayout, "field 'compnyLayout' and method 'onViewClicked'");
    target.compnyLayout = Utils.castView(view, R.id.compnyLayout, "field 'compnyLayout'", LinearLayout.class);
    viewCompany = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.weiboLayout, "field 'weiboLayout' and method 'onViewClicked'");
    target.weiboLayout = Utils.castView(view, R.id.weiboLayout, "field 'weiboLayout'", LinearLayout.class);
    viewWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a listener is attached here. The description names just the method because no field is
    // filled.
    view = Utils.findRequiredView(source, R.id.versionLayout, "method 'onViewClicked'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userProtocol, "method 'onViewClicked'");
    viewUserProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userPrivate, "method 'onViewClicked'");
    viewUserPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Overriders must call super. target is read and nulled before anything else, so a second call
   * fails fast.
   */
  @Override
  @CallSuper
  public void unbind() {
    Setting_about_usActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's twelve view fields.
    target.ibLeft = null;
    target.tvTitle = null;
    target.tb = null;
    target.tvVersion = null;
    target.tvUrl = null;
    target.tvWb = null;
    target.ibRight = null;
    target.ibRight2 = null;
    target.tvRight = null;
    target.jumpMarket = null;
    target.compnyLayout = null;
    target.weiboLayout = null;

    // Listener removal uses the saved views, not the activity's fields: those are already null,
    // and three of these views never had one. Removing each anonymous listener drops its captured
    // reference to the activity.
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;
    viewJumpMarket.setOnClickListener(null);
    viewJumpMarket = null;
    viewCompany.setOnClickListener(null);
    viewCompany = null;
    viewWeibo.setOnClickListener(null);
    viewWeibo = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
    viewUserProtocol.setOnClickListener(null);
    viewUserProtocol = null;
    viewUserPrivate.setOnClickListener(null);
    viewUserPrivate = null;
  }
}
