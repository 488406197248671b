/*
 * Binds the views of a CreatePicActivity layout to the activity's fields and sends clicks on six
 * views to the activity's single onClick(View). The constructor looks up each view by id under a
 * source view, which is the window's decor view by default. It casts each view that has a typed
 * field and keeps its own reference to every clickable view. Each click listener is a ButterKnife
 * DebouncingOnClickListener that forwards to target.onClick. unbind undoes all of this once: it
 * clears the target's fields, detaches the six listeners and drops the held views, and a second
 * call throws.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

public class CreatePicActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how unbind detects that it
   * already ran.
   */
  private CreatePicActivity target;

  /**
   * Each clickable view is held here as well as in the activity, so unbind can still remove its
   * listener after the target's fields are cleared.
   */
  private View flagLayoutView;

  private View titleTvView;

  private View siteLayoutView;

  private View tagBtnLayoutView;

  private View picBtnLayoutView;

  private View siteBtnLayoutView;

  @UiThread
  public CreatePicActivity_ViewBinding(CreatePicActivity target) {
    // Searching from the decor view covers every id in the activity's window, so the content view
    // must already be set when this runs; a missing id makes the lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreatePicActivity_ViewBinding(final CreatePicActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.rvAdmissionPersonalCover = Utils.findRequiredViewAsType(source, R.id.rv_admission_personal_cover, "field 'rvAdmissionPersonalCover'", RecyclerView.class);
    // The description string names both the field and the click method, so a failed lookup reports
    // everything that depends on this id.
    view = Utils.findRequiredView(source, R.id.flagLayout, "field 'flagLayout' and method 'onClick'");
    target.flagLayout = Utils.castView(view, R.id.flagLayout, "field 'flagLayout'", LinearLayout.class);
    flagLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view in this class forwards to the same onClick, so the activity must
        // tell them apart by the view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.titleTv, "field 'titleTv' and method 'onClick'");
    target.titleTv = Utils.castView(view, R.id.titleTv, "field 'titleTv'", TextView.class);
    titleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", WarpLinearLayout.class);
    target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
    target.siteImg = Utils.findRequiredViewAsType(source, R.id.siteImg, "field 'siteImg'", ImageView.class);
    target.my_site_tv = Utils.findRequiredViewAsType(source, R.id.my_site_tv, "field 'my_site_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.site_layout, "field 'site_layout' and method 'onClick'");
    target.site_layout = Utils.castView(view, R.id.site_layout, "field 'site_layout'", LinearLayout.class);
    siteLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.modelEv = Utils.findRequiredViewAsType(source, R.id.modelEv, "field 'modelEv'", EditText.class);
    target.gqEv = Utils.findRequiredViewAsType(source, R.id.gqEv, "field 'gqEv'", EditText.class);
    target.iosEv = Utils.findRequiredViewAsType(source, R.id.iosEv, "field 'iosEv'", EditText.class);
    target.sysLayout = Utils.findRequiredViewAsType(source, R.id.sysLayout, "field 'sysLayout'", LinearLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.create_pic_ed, "field 'editText'", EditText.class);
    // tagBtnLayout, picBtnLayout and siteBtnLayout are bound only for their clicks; no activity
    // field receives them, so the holders in this class are their only references here.
    view = Utils.findRequiredView(source, R.id.tagBtnLayout, "method 'onClick'");
    tagBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.picBtnLayout, "method 'onClick'");
    picBtnLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.siteBtnLayout, "method 'onClick'");
    siteBtnLayoutView = view;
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
    CreatePicActivity target = this.target;
    // Calling unbind twice throws instead of failing later on the already-null holders below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.rvAdmissionPersonalCover = null;
    target.flagLayout = null;
    target.titleTv = null;
    target.label = null;
    target.delete_iv = null;
    target.siteImg = null;
    target.my_site_tv = null;
    target.site_layout = null;
    target.modelEv = null;
    target.gqEv = null;
    target.iosEv = null;
    target.sysLayout = null;
    target.editText = null;

    // Removing the listeners breaks the link from each view back to the target, whose fields have
    // just been cleared.
    flagLayoutView.setOnClickListener(null);
    flagLayoutView = null;
    titleTvView.setOnClickListener(null);
    titleTvView = null;
    siteLayoutView.setOnClickListener(null);
    siteLayoutView = null;
    tagBtnLayoutView.setOnClickListener(null);
    tagBtnLayoutView = null;
    picBtnLayoutView.setOnClickListener(null);
    picBtnLayoutView = null;
    siteBtnLayoutView.setOnClickListener(null);
    siteBtnLayoutView = null;
  }
}
