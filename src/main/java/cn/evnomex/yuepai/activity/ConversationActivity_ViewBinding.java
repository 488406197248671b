/*
 * Fills titleTv, yuepaiTv and dialogueTv of ConversationActivity by id from a root view, and sets
 * them to null on unbind. A second unbind throws IllegalStateException, because target is cleared
 * first.
 */
package cn.evnomex.yuepai.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // Looks views up under the window's decor view, so the content layout must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.yuepaiTv = Utils.findRequiredViewAsType(source, R.id.tv_yuepai, "field 'yuepaiTv'", TextView.class);
    target.dialogueTv = Utils.findRequiredViewAsType(source, R.id.dialogue_tv, "field 'dialogueTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.yuepaiTv = null;
    target.dialogueTv = null;
  }
}
