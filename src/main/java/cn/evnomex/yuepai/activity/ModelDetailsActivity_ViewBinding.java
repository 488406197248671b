/*
 * Binds the views of ModelDetailsActivity's layout to its fields and sends clicks on seven of them
 * to the activity's single onViewClicked handler. The constructor looks up each view by id under a
 * root view and casts it to the field's type. It also keeps each clickable view in a field of its
 * own, so unbind can detach that view's listener later. unbind can run only once: it clears target
 * first, so a second call throws, and then it nulls every bound field and removes the seven click
 * listeners.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public class ModelDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, which marks the binding as
   * cleared.
   */
  private ModelDetailsActivity target;

  /**
   * Holds the ib_left view so unbind can remove its click listener; the other view fields below do
   * the same for their own ids.
   */
  private View viewIbLeft;

  private View viewOpenRemind;

  private View viewModelAdvice;

  private View viewShare;

  private View viewIbRight;

  private View viewRoundImage2;

  private View viewAttention;

  /**
   * Uses the window's decor view as the lookup root, so each required id may sit anywhere in the
   * activity's window hierarchy.
   */
  @UiThread
  public ModelDetailsActivity_ViewBinding(ModelDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModelDetailsActivity_ViewBinding(final ModelDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call finds the view by id under source and casts it; the quoted
    // string only names the field in the error raised when the view is missing or has the wrong
    // type.
    target.tb = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tb'", Toolbar.class);
    // Clickable views are fetched as a plain View first, so the same object can be cast into the
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.ib_left, "field 'ibLeft' and method 'onViewClicked'");
    target.ibLeft = Utils.castView(view, R.id.ib_left, "field 'ibLeft'", ImageButton.class);
    viewIbLeft = view;
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread has
    // run, so a quick double tap reaches onViewClicked once; the handler receives the clicked view
    // as v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivRoundImage = Utils.findRequiredViewAsType(source, R.id.iv_round_image, "field 'ivRoundImage'", RoundAngleImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.career = Utils.findRequiredViewAsType(source, R.id.career, "field 'career'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.order_number = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'order_number'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_remind_iv, "field 'open_remind_iv' and method 'onViewClicked'");
    target.open_remind_iv = Utils.castView(view, R.id.open_remind_iv, "field 'open_remind_iv'", ImageView.class);
    viewOpenRemind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.detail_ll1 = Utils.findRequiredViewAsType(source, R.id.detail_ll1, "field 'detail_ll1'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.bannerViewModel = Utils.findRequiredViewAsType(source, R.id.banner_view_model, "field 'bannerViewModel'", ViewPager.class);
    target.ivCollection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'ivCollection'", ImageView.class);
    target.llCollection = Utils.findRequiredViewAsType(source, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_model_advice, "field 'tvModelAdvice' and method 'onViewClicked'");
    target.tvModelAdvice = Utils.castView(view, R.id.tv_model_advice, "field 'tvModelAdvice'", TextView.class);
    viewModelAdvice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The layout id shareLinke is bound to the field share, so the id spelling has to match the
    // layout exactly.
    view = Utils.findRequiredView(source, R.id.shareLinke, "field 'share' and method 'onViewClicked'");
    target.share = Utils.castView(view, R.id.shareLinke, "field 'share'", TextView.class);
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvModelPat = Utils.findRequiredViewAsType(source, R.id.tv_model_pat, "field 'tvModelPat'", LinearLayout.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_right, "field 'ib_right' and method 'onViewClicked'");
    target.ib_right = Utils.castView(view, R.id.ib_right, "field 'ib_right'", ImageButton.class);
    viewIbRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.weekAndEveryDay = Utils.findRequiredViewAsType(source, R.id.weekAndEveryDay, "field 'weekAndEveryDay'", TextView.class);
    // Unlike ivRoundImage above, this second image is clickable and shares the same onViewClicked
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_round_image2, "field 'ivRoundImage2' and method 'onViewClicked'");
    target.ivRoundImage2 = Utils.castView(view, R.id.iv_round_image2, "field 'ivRoundImage2'", RoundAngleImageView.class);
    viewRoundImage2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These fields with a 2 suffix are a second set of name, career, age, city and order views,
    // each under its own id.
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.career2 = Utils.findRequiredViewAsType(source, R.id.career2, "field 'career2'", TextView.class);
    target.age2 = Utils.findRequiredViewAsType(source, R.id.age2, "field 'age2'", TextView.class);
    target.tv_city2 = Utils.findRequiredViewAsType(source, R.id.tv_city2, "field 'tv_city2'", TextView.class);
    target.order_number2 = Utils.findRequiredViewAsType(source, R.id.order_number2, "field 'order_number2'", TextView.class);
    target.detail_ll2 = Utils.findRequiredViewAsType(source, R.id.detail_ll2, "field 'detail_ll2'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.attention_tv, "field 'attention_tv' and method 'onViewClicked'");
    target.attention_tv = Utils.castView(view, R.id.attention_tv, "field 'attention_tv'", TextView.class);
    viewAttention = view;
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
    // Copies target into a local before clearing it, so the fields can still be nulled after
    // this.target is reset.
    ModelDetailsActivity target = this.target;
    // A repeated unbind fails here and does not touch the views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to every bound view.
    target.tb = null;
    target.ibLeft = null;
    target.ivRoundImage = null;
    target.tv_name = null;
    target.career = null;
    target.age = null;
    target.order_number = null;
    target.open_remind_iv = null;
    target.detail_ll1 = null;
    target.recyclerView = null;
    target.bannerViewModel = null;
    target.ivCollection = null;
    target.llCollection = null;
    target.tvModelAdvice = null;
    target.share = null;
    target.tvModelPat = null;
    target.tv_city = null;
    target.ib_right = null;
    target.weekAndEveryDay = null;
    target.ivRoundImage2 = null;
    target.tv_name2 = null;
    target.career2 = null;
    target.age2 = null;
    target.tv_city2 = null;
    target.order_number2 = null;
    target.detail_ll2 = null;
    target.attention_tv = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // activity reachable from that view.
    viewIbLeft.setOnClickListener(null);
    viewIbLeft = null;
    viewOpenRemind.setOnClickListener(null);
    viewOpenRemind = null;
    viewModelAdvice.setOnClickListener(null);
    viewModelAdvice = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewIbRight.setOnClickListener(null);
    viewIbRight = null;
    viewRoundImage2.setOnClickListener(null);
    viewRoundImage2 = null;
    viewAttention.setOnClickListener(null);
    viewAttention = null;
  }
}
