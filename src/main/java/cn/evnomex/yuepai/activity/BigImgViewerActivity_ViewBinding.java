package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.NoExceptionViewPager;

public class BigImgViewerActivity_ViewBinding implements Unbinder {
  private BigImgViewerActivity target;

  private View[] clickViews;

  @UiThread
  public BigImgViewerActivity_ViewBinding(BigImgViewerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BigImgViewerActivity_ViewBinding(final BigImgViewerActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoExceptionViewPager.class);
    target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'tvIndicator'", TextView.class);
    target.tv_indicator1 = Utils.findRequiredViewAsType(source, R.id.tv_indicator1, "field 'tv_indicator1'", TextView.class);
    target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    target.ib_left = Utils.findRequiredViewAsType(source, R.id.ib_left, "field 'ib_left'", ImageButton.class);
    target.change_avatar_tv = Utils.findRequiredViewAsType(source, R.id.change_avatar_tv, "field 'change_avatar_tv'", TextView.class);
    int[] ids = {R.id.iv_collection, R.id.share, R.id.tv_model_advice, R.id.tv_model_pat, R.id.change_avatar_tv};
    clickViews = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      clickViews[i] = Utils.findRequiredView(source, ids[i], "method 'onViewClicked'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BigImgViewerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvIndicator = null;
    target.tv_indicator1 = null;
    target.iv_collection = null;
    target.ib_left = null;
    target.change_avatar_tv = null;
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
