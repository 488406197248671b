/*
 * Wires MainFragment's layout to its fields and click handling. The constructor looks up each view
 * by id under the given source view, casts it to the declared type and stores it on the fragment.
 * For clickable views it also attaches a DebouncingOnClickListener that forwards to the fragment's
 * onViewClicked. Every clickable view is also kept in a private field of this class, so unbind can
 * detach its listener later. The constructor must run on the UI thread after the layout exists,
 * and unbind may run only once afterwards; a second call throws.
 */
package cn.evnomex.yuepai.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private MainFragment target;

  /**
   * This field and every view field below hold a clickable view only so unbind can remove its
   * listener. Each anonymous listener captures the fragment, so a view that still held one would
   * keep the fragment reachable.
   */
  private View viewSetting;

  private View viewKefu;

  private View viewMyFav;

  private View viewDnMenu;

  private View viewListCoin;

  private View viewModelList21;

  private View viewModelList23;

  private View viewModelList22;

  private View viewAgentList21;

  private View viewAgentList22;

  private View viewBindMangerLayout;

  private View viewDiscount;

  private View viewMineHead;

  private View viewGifImage;

  private View viewSignEnter;

  private View viewPersonalData;

  private View viewList31;

  private View viewList32;

  /**
   * Reads the view tree and sets listeners, so it belongs on the main thread; source is the root
   * under which every id below is looked up.
   */
  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for every lookup below; each result is copied into its own field before the variable
    // is reassigned.
    View view;
    // findRequiredView throws an IllegalStateException quoting this description string when the id
    // is missing from source, so a layout without rl_setting_list_5 fails here rather than leaving
    // setting null.
    view = Utils.findRequiredView(source, R.id.rl_setting_list_5, "field 'setting' and method 'onViewClicked'");
    // castView throws if the found view is not an ImageView, again naming the field from the
    // description in its message.
    target.setting = Utils.castView(view, R.id.rl_setting_list_5, "field 'setting'", ImageView.class);
    viewSetting = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so telling the sources apart is left to that method and whatever it reads from v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.kefu, "field 'kefu' and method 'onViewClicked'");
    target.kefu = Utils.castView(view, R.id.kefu, "field 'kefu'", ImageView.class);
    viewKefu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field my_fav is bound to the id rl_cameraman_list_2_collect; lookups go by the id, not
    // by the field name.
    view = Utils.findRequiredView(source, R.id.rl_cameraman_list_2_collect, "field 'my_fav' and method 'onViewClicked'");
    target.my_fav = Utils.castView(view, R.id.rl_cameraman_list_2_collect, "field 'my_fav'", RelativeLayout.class);
    viewMyFav = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_list_4, "field 'dnMenu' and method 'onViewClicked'");
    target.dnMenu = Utils.castView(view, R.id.ll_list_4, "field 'dnMenu'", LinearLayout.class);
    viewDnMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views bound with findRequiredViewAsType get no listener and no private field here; unbind
    // only nulls their reference on the fragment.
    target.ll_model_list_2 = Utils.findRequiredViewAsType(source, R.id.ll_model_list_2, "field 'll_model_list_2'", LinearLayout.class);
    target.ll_agent_list_2 = Utils.findRequiredViewAsType(source, R.id.ll_agent_list_2, "field 'll_agent_list_2'", LinearLayout.class);
    target.ll_cameraman_list_2 = Utils.findRequiredViewAsType(source, R.id.ll_cameraman_list_2, "field 'll_cameraman_list_2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_list_coin, "field 'rl_list_coin' and method 'onViewClicked'");
    target.rl_list_coin = Utils.castView(view, R.id.rl_list_coin, "field 'rl_list_coin'", RelativeLayout.class);
    viewListCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_model_list_2_1, "field 'rl_model_list_2_1' and method 'onViewClicked'");
    target.rl_model_list_2_1 = Utils.castView(view, R.id.rl_model_list_2_1, "field 'rl_model_list_2_1'", RelativeLayout.class);
    viewModelList21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_model_list_2_3, "field 'rl_model_list_2_3' and method 'onViewClicked'");
    target.rl_model_list_2_3 = Utils.castView(view, R.id.rl_model_list_2_3, "field 'rl_model_list_2_3'", RelativeLayout.class);
    viewModelList23 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_model_list_2_2, "field 'rl_model_list_2_2' and method 'onViewClicked'");
    target.rl_model_list_2_2 = Utils.castView(view, R.id.rl_model_list_2_2, "field 'rl_model_list_2_2'", RelativeLayout.class);
    viewModelList22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agent_list_2_1, "field 'rl_agent_list_2_1' and method 'onViewClicked'");
    target.rl_agent_list_2_1 = Utils.castView(view, R.id.rl_agent_list_2_1, "field 'rl_agent_list_2_1'", RelativeLayout.class);
    viewAgentList21 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_agent_list_2_2, "field 'rl_agent_list_2_2' and method 'onViewClicked'");
    target.rl_agent_list_2_2 = Utils.castView(view, R.id.rl_agent_list_2_2, "field 'rl_agent_list_2_2'", RelativeLayout.class);
    viewAgentList22 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bindMangerLayout, "field 'bindMangerLayout' and method 'onViewClicked'");
    target.bindMangerLayout = Utils.castView(view, R.id.bindMangerLayout, "field 'bindMangerLayout'", RelativeLayout.class);
    viewBindMangerLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field discount is bound to the id rl_list_3_3, so renaming either side must keep this
    // pairing.
    view = Utils.findRequiredView(source, R.id.rl_list_3_3, "field 'discount' and method 'onViewClicked'");
    target.discount = Utils.castView(view, R.id.rl_list_3_3, "field 'discount'", RelativeLayout.class);
    viewDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The avatar is checked against RoundAngleImageView, so the layout element with this id must
    // be that widget or a subclass of it.
    view = Utils.findRequiredView(source, R.id.iv_mine_head, "field 'iv_mine_head' and method 'onViewClicked'");
    target.iv_mine_head = Utils.castView(view, R.id.iv_mine_head, "field 'iv_mine_head'", RoundAngleImageView.class);
    viewMineHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_mine_name = Utils.findRequiredViewAsType(source, R.id.tv_mine_name, "field 'tv_mine_name'", TextView.class);
    target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
    target.copyShow = Utils.findRequiredViewAsType(source, R.id.copyShow, "field 'copyShow'", TextView.class);
    target.tv_cameraman_list_2_3 = Utils.findRequiredViewAsType(source, R.id.tv_cameraman_list_2_3, "field 'tv_cameraman_list_2_3'", TextView.class);
    target.bindMangerTitle = Utils.findRequiredViewAsType(source, R.id.bindMangerTitle, "field 'bindMangerTitle'", TextView.class);
    target.iv_cameraman_next_list_2_3 = Utils.findRequiredViewAsType(source, R.id.iv_cameraman_next_list_2_3, "field 'iv_cameraman_next_list_2_3'", ImageView.class);
    target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.iv_mine_head_right = Utils.findRequiredViewAsType(source, R.id.iv_mine_head_right, "field 'iv_mine_head_right'", ImageView.class);
    // castView checks iv_sign_enter against TextView, so the layout element with this id must be a
    // TextView or a subclass of it.
    view = Utils.findRequiredView(source, R.id.iv_sign_enter, "field 'iv_sign_enter' and method 'onViewClicked'");
    target.iv_sign_enter = Utils.castView(view, R.id.iv_sign_enter, "field 'iv_sign_enter'", TextView.class);
    viewSignEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // gifImageView is bound to the id yue_gif_gv and only needs to be a plain ImageView.
    view = Utils.findRequiredView(source, R.id.yue_gif_gv, "field 'gifImageView' and method 'onViewClicked'");
    target.gifImageView = Utils.castView(view, R.id.yue_gif_gv, "field 'gifImageView'", ImageView.class);
    viewGifImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last three clickable views are looked up only for their click handling: the fragment
    // gets no field for them, and the description names just the method.
    view = Utils.findRequiredView(source, R.id.rl_list_personal_data, "method 'onViewClicked'");
    viewPersonalData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_3_1, "method 'onViewClicked'");
    viewList31 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_list_3_2, "method 'onViewClicked'");
    viewList32 = view;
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
    // The local copy keeps the fragment at hand for nulling its fields after this.target itself
    // has been cleared.
    MainFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the steps below, so even if one of them throws, any later call is still
    // rejected.
    this.target = null;

    // Nulling the fragment's view references lets the old view tree be collected while the
    // fragment instance lives on.
    target.setting = null;
    target.kefu = null;
    target.my_fav = null;
    target.dnMenu = null;
    target.ll_model_list_2 = null;
    target.ll_agent_list_2 = null;
    target.ll_cameraman_list_2 = null;
    target.rl_list_coin = null;
    target.rl_model_list_2_1 = null;
    target.rl_model_list_2_3 = null;
    target.rl_model_list_2_2 = null;
    target.rl_agent_list_2_1 = null;
    target.rl_agent_list_2_2 = null;
    target.bindMangerLayout = null;
    target.discount = null;
    target.iv_mine_head = null;
    target.tv_mine_name = null;
    target.tv_code = null;
    target.copyShow = null;
    target.tv_cameraman_list_2_3 = null;
    target.bindMangerTitle = null;
    target.iv_cameraman_next_list_2_3 = null;
    target.authentication = null;
    target.iv_vip = null;
    target.iv_mine_head_right = null;
    target.iv_sign_enter = null;
    target.gifImageView = null;

    // Detaching each listener drops that view's reference to the captured fragment; the field is
    // then nulled so this binding object no longer holds the view either.
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewKefu.setOnClickListener(null);
    viewKefu = null;
    viewMyFav.setOnClickListener(null);
    viewMyFav = null;
    viewDnMenu.setOnClickListener(null);
    viewDnMenu = null;
    viewListCoin.setOnClickListener(null);
    viewListCoin = null;
    viewModelList21.setOnClickListener(null);
    viewModelList21 = null;
    viewModelList23.setOnClickListener(null);
    viewModelList23 = null;
    viewModelList22.setOnClickListener(null);
    viewModelList22 = null;
    viewAgentList21.setOnClickListener(null);
    viewAgentList21 = null;
    viewAgentList22.setOnClickListener(null);
    viewAgentList22 = null;
    viewBindMangerLayout.setOnClickListener(null);
    viewBindMangerLayout = null;
    viewDiscount.setOnClickListener(null);
    viewDiscount = null;
    viewMineHead.setOnClickListener(null);
    viewMineHead = null;
    viewSignEnter.setOnClickListener(null);
    viewSignEnter = null;
    viewGifImage.setOnClickListener(null);
    viewGifImage = null;
    viewPersonalData.setOnClickListener(null);
    viewPersonalData = null;
    viewList31.setOnClickListener(null);
    viewList31 = null;
    viewList32.setOnClickListener(null);
    viewList32 = null;
  }
}
