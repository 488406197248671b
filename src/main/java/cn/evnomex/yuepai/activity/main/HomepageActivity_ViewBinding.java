/*
 * Binds HomepageActivity's views to its fields and routes clicks on ten views to the activity's
 * single onClick method, in the manner of ButterKnife's generated binders. The constructor finds
 * each view by id in the source view, casts it to the field's type and stores it on the target.
 * Views that take clicks are also kept in private fields here. unbind is meant to run once when
 * the activity is done: it nulls the target's view fields and detaches every listener, and a
 * second call throws.
 */
package cn.evnomex.yuepai.activity.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.JudgeNestedScrollView;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomepageActivity_ViewBinding implements Unbinder {
  private HomepageActivity target;

  /**
   * These ten fields keep each clickable view so that unbind can remove its listener. For
   * iv_back_ll, attention_ll, fans_ll and like_ll they are the only reference, since the activity
   * has no field for them.
   */
  private View viewIvShare;

  private View viewImageBgRl;

  private View viewIvHead;

  private View viewHomePageAttentionTv;

  private View viewHomePageYueIv;

  private View viewYuePaiIv;

  private View viewIvBackLl;

  private View viewAttentionLl;

  private View viewFansLl;

  private View viewLikeLl;

  @UiThread
  public HomepageActivity_ViewBinding(HomepageActivity target) {
    // Binding from the window's decor view searches the whole activity layout, so the content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomepageActivity_ViewBinding(final HomepageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has another type. A layout change therefore fails here rather than as a later null.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Clickable fields are found once and then cast separately, so one reference serves both the
    // field and the listener. The description string names both, for the error message.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    // DebouncingOnClickListener drops rapid repeat clicks and forwards the rest to target.onClick.
    // The activity's onClick must therefore tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.image_bg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'image_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_bg_rl, "field 'image_bg_rl' and method 'onClick'");
    target.image_bg_rl = Utils.castView(view, R.id.image_bg_rl, "field 'image_bg_rl'", RelativeLayout.class);
    viewImageBgRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tag_tv1 = Utils.findRequiredViewAsType(source, R.id.tag_tv1, "field 'tag_tv1'", TextView.class);
    target.tag_tv2 = Utils.findRequiredViewAsType(source, R.id.tag_tv2, "field 'tag_tv2'", TextView.class);
    target.tag_tv3 = Utils.findRequiredViewAsType(source, R.id.tag_tv3, "field 'tag_tv3'", TextView.class);
    target.home_page_id_tv = Utils.findRequiredViewAsType(source, R.id.home_page_id_tv, "field 'home_page_id_tv'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", JudgeNestedScrollView.class);
    target.head_iv_layout = Utils.findRequiredViewAsType(source, R.id.head_iv_layout, "field 'head_iv_layout'", QMUILinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = Utils.castView(view, R.id.iv_head, "field 'iv_head'", RoundAngleImageView.class);
    viewIvHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vipImage = Utils.findRequiredViewAsType(source, R.id.vipImage, "field 'vipImage'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.authenImage = Utils.findRequiredViewAsType(source, R.id.authenImage, "field 'authenImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.home_page_attention_tv, "field 'home_page_attention_tv' and method 'onClick'");
    target.home_page_attention_tv = Utils.castView(view, R.id.home_page_attention_tv, "field 'home_page_attention_tv'", TextView.class);
    viewHomePageAttentionTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_page_yue_iv, "field 'home_page_yue_iv' and method 'onClick'");
    target.home_page_yue_iv = Utils.castView(view, R.id.home_page_yue_iv, "field 'home_page_yue_iv'", ImageView.class);
    viewHomePageYueIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.attention_num_tv = Utils.findRequiredViewAsType(source, R.id.attention_num_tv, "field 'attention_num_tv'", TextView.class);
    target.fans_num_tv = Utils.findRequiredViewAsType(source, R.id.fans_num_tv, "field 'fans_num_tv'", TextView.class);
    target.like_num_tv = Utils.findRequiredViewAsType(source, R.id.like_num_tv, "field 'like_num_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.yue_pai_iv, "field 'yue_pai_iv' and method 'onClick'");
    target.yue_pai_iv = Utils.castView(view, R.id.yue_pai_iv, "field 'yue_pai_iv'", TextView.class);
    viewYuePaiIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.info_ll = Utils.findRequiredViewAsType(source, R.id.info_ll, "field 'info_ll'", LinearLayout.class);
    // These four views get no activity field; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.iv_back_ll, "method 'onClick'");
    viewIvBackLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.attention_ll, "method 'onClick'");
    viewAttentionLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fans_ll, "method 'onClick'");
    viewFansLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_ll, "method 'onClick'");
    viewLikeLl = view;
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
    HomepageActivity target = this.target;
    // Clearing target before the field nulling makes any later unbind call hit this check and
    // throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields lets the activity's views be released even if the activity object
    // outlives its layout.
    target.iv_back = null;
    target.tv_title = null;
    target.iv_share = null;
    target.image_bg = null;
    target.image_bg_rl = null;
    target.tag_tv1 = null;
    target.tag_tv2 = null;
    target.tag_tv3 = null;
    target.home_page_id_tv = null;
    target.scrollView = null;
    target.head_iv_layout = null;
    target.iv_head = null;
    target.vipImage = null;
    target.tvName = null;
    target.authenImage = null;
    target.home_page_attention_tv = null;
    target.home_page_yue_iv = null;
    target.attention_num_tv = null;
    target.fans_num_tv = null;
    target.like_num_tv = null;
    target.yue_pai_iv = null;
    target.magicIndicator = null;
    target.viewPager = null;
    target.toolbar = null;
    target.info_ll = null;

    // Removing the listeners drops the activity reference captured by each anonymous listener.
    // None of these fields is null here, because the constructor either set all ten or threw.
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewImageBgRl.setOnClickListener(null);
    viewImageBgRl = null;
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewHomePageAttentionTv.setOnClickListener(null);
    viewHomePageAttentionTv = null;
    viewHomePageYueIv.setOnClickListener(null);
    viewHomePageYueIv = null;
    viewYuePaiIv.setOnClickListener(null);
    viewYuePaiIv = null;
    viewIvBackLl.setOnClickListener(null);
    viewIvBackLl = null;
    viewAttentionLl.setOnClickListener(null);
    viewAttentionLl = null;
    viewFansLl.setOnClickListener(null);
    viewFansLl = null;
    viewLikeLl.setOnClickListener(null);
    viewLikeLl = null;
  }
}
