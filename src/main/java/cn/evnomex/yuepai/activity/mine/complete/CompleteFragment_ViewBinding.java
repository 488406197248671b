/*
 * Connects CompleteFragment's annotated fields and click handler to views in its inflated layout,
 * and later undoes that link. The constructor looks up each id in the source view and assigns the
 * result to the matching field, throwing if a required view is missing or of the wrong type. The
 * nine rows named in the fragment's @OnClick each get a listener that forwards to onViewClicked.
 * Each of those rows is also kept in its own field so unbind can detach it, and unbind may run
 * only once.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.evnomex.yuepai.R;

public class CompleteFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  private CompleteFragment target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener.
   */
  private View view2131297986;
  private View view2131296929;
  private View view2131296881;
  private View view2131296878;
  private View view2131296895;
  private View view2131296936;
  private View view2131296889;
  private View view2131296875;
  private View view2131296914;

  @UiThread
  public CompleteFragment_ViewBinding(final CompleteFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the fragment field, stored for
    // unbind, then given its listener.
    View view;
    target.tvPatId = Utils.findRequiredViewAsType(source, R.id.tv_patId, "field 'tvPatId'", TextView.class);
    target.llNickname = Utils.findRequiredViewAsType(source, R.id.ll_nickname, "field 'llNickname'", LinearLayout.class);
    // Found as a plain View first and then cast, so the same reference fills the EditText field
    // and receives the click listener. The description string names the field and method in the
    // error thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'tvNickName' and method 'onViewClicked'");
    target.tvNickName = Utils.castView(view, R.id.tv_nickname, "field 'tvNickName'", EditText.class);
    view2131297986 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so a double tap opens one picker. Every row forwards to the same onViewClicked,
    // which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sex, "field 'llSex' and method 'onViewClicked'");
    target.llSex = Utils.castView(view, R.id.ll_sex, "field 'llSex'", LinearLayout.class);
    view2131296929 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are fetched and cast in one step.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.ivNext = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_birthday, "field 'llBirthday' and method 'onViewClicked'");
    target.llBirthday = Utils.castView(view, R.id.ll_birthday, "field 'llBirthday'", LinearLayout.class);
    view2131296881 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    // yuepaiIdLayout is required, so showModelLayout can toggle it without a null check.
    target.yuepaiIdLayout = Utils.findRequiredViewAsType(source, R.id.yuepaiIdLayout, "field 'yuepaiIdLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_area, "field 'llArea' and method 'onViewClicked'");
    target.llArea = Utils.castView(view, R.id.ll_area, "field 'llArea'", LinearLayout.class);
    view2131296878 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_occupation, "field 'llOccupation' and method 'onViewClicked'");
    target.llOccupation = Utils.castView(view, R.id.ll_occupation, "field 'llOccupation'", LinearLayout.class);
    view2131296895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etOccupation = Utils.findRequiredViewAsType(source, R.id.et_occupation, "field 'etOccupation'", TextView.class);
    // This container is the one both layout methods show or hide, and collectFormData tests its
    // visibility.
    target.llModel3Bwh = Utils.findRequiredViewAsType(source, R.id.ll_model_3_bwh, "field 'llModel3Bwh'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_height, "field 'llHeight' and method 'onViewClicked'");
    target.llHeight = Utils.castView(view, R.id.ll_height, "field 'llHeight'", LinearLayout.class);
    view2131296936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'llWeight' and method 'onViewClicked'");
    target.llWeight = Utils.castView(view, R.id.ll_weight, "field 'llWeight'", LinearLayout.class);
    view2131296889 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cup, "field 'llCup' and method 'onViewClicked'");
    target.llCup = Utils.castView(view, R.id.ll_cup, "field 'llCup'", LinearLayout.class);
    view2131296875 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCup = Utils.findRequiredViewAsType(source, R.id.tv_cup, "field 'tvCup'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_3_bwh, "field 'll3Bwh' and method 'onViewClicked'");
    target.ll3Bwh = Utils.castView(view, R.id.ll_3_bwh, "field 'll3Bwh'", LinearLayout.class);
    view2131296914 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv3Bwh = Utils.findRequiredViewAsType(source, R.id.tv_3_bwh, "field 'tv3Bwh'", TextView.class);
  }

  /**
   * May be called at most once per binding; a second call throws because target was already
   * nulled.
   */
  @Override
  @CallSuper
  public void unbind() {
    CompleteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the released view hierarchy.
    target.tvPatId = null;
    target.llNickname = null;
    target.tvNickName = null;
    target.llSex = null;
    target.tvSex = null;
    target.ivNext = null;
    target.llBirthday = null;
    target.tvBirthday = null;
    target.yuepaiIdLayout = null;
    target.llArea = null;
    target.tvArea = null;
    target.llOccupation = null;
    target.etOccupation = null;
    target.llModel3Bwh = null;
    target.llHeight = null;
    target.tvHeight = null;
    target.llWeight = null;
    target.tvWeight = null;
    target.llCup = null;
    target.tvCup = null;
    target.ll3Bwh = null;
    target.tv3Bwh = null;

    // Listeners are removed before the stored views are released, so no later click can reach the
    // fragment.
    view2131297986.setOnClickListener(null);
    view2131297986 = null;
    view2131296929.setOnClickListener(null);
    view2131296929 = null;
    view2131296881.setOnClickListener(null);
    view2131296881 = null;
    view2131296878.setOnClickListener(null);
    view2131296878 = null;
    view2131296895.setOnClickListener(null);
    view2131296895 = null;
    view2131296936.setOnClickListener(null);
    view2131296936 = null;
    view2131296889.setOnClickListener(null);
    view2131296889 = null;
    view2131296875.setOnClickListener(null);
    view2131296875 = null;
    view2131296914.setOnClickListener(null);
    view2131296914 = null;
  }
}
