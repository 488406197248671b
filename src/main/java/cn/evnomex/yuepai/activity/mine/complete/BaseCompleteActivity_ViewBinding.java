/*
 * Connects BaseCompleteActivity to its layout. The constructors look up the avatar row and image
 * views, store them in the activity's fields, and put a debouncing click listener on
 * iv_headLayout_R that forwards to onViewClicked. unbind reverses this by clearing both fields and
 * the listener; a second call throws because target is already null.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class BaseCompleteActivity_ViewBinding implements Unbinder {
  private BaseCompleteActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View headLayoutView;

  @UiThread
  public BaseCompleteActivity_ViewBinding(BaseCompleteActivity target) {
    // With no source view given, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseCompleteActivity_ViewBinding(final BaseCompleteActivity target, View source) {
    this.target = target;

    View view;
    target.iv_headLayout = Utils.findRequiredViewAsType(source, R.id.iv_headLayout, "field 'iv_headLayout'", QMUILinearLayout.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundAngleImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_headLayout_R, "method 'onViewClicked'");
    headLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseCompleteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_headLayout = null;
    target.ivHead = null;

    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
  }
}
