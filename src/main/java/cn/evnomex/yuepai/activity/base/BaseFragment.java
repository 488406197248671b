package cn.evnomex.yuepai.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.net.HttpManager;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.util.toast.ToastUtil;

/**
 * Base of the app's fragments: host context, API facade, key-value cache, toast and loading
 * helpers, and one visibility hook, onUserVisible, for tabs shown/hidden by their host and for
 * pages of a ViewPager. Like BaseActivity, each fragment is registered on EventBusUtil while it lives.
 */
public abstract class BaseFragment extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    public HttpManager httpManager = HttpManager.getInstance();
    public Context context;
    public Activity activity;
    public CacheManager cache;
    private Dialog loadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = getActivity();
        cache = CacheManager.get(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusUtil.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.getInstance().unregister(this);
    }

    /**
     * Called with true when the fragment becomes visible to the user and with false when it stops
     * being visible: on resume/pause while shown, when the host shows or hides it, and when a pager
     * selects or leaves its page.
     */
    protected void onUserVisible(boolean isVisible) {
    }

    private boolean isShownToUser() {
        return !isHidden() && getUserVisibleHint();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShownToUser()) onUserVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (isShownToUser()) onUserVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed() && getUserVisibleHint()) onUserVisible(!hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        boolean changed = isVisibleToUser != getUserVisibleHint();
        super.setUserVisibleHint(isVisibleToUser);
        if (changed && isResumed() && !isHidden()) onUserVisible(isVisibleToUser);
    }

    public void showToast(String s) {
        if (context != null) ToastUtil.show(context.getApplicationContext(), s);
    }

    /** Shows the message only in debug builds. */
    protected void showDebugMessage(String s) {
        if (PaiApplication.isDebug) showToast(s);
    }

    protected boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public void showLoading(String hint) {
        hideLoading();
        View contentView = LayoutInflater.from(activity).inflate(R.layout.view_tips_loading, null);
        if (!TextUtils.isEmpty(hint)) {
            TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
            tvHint.setVisibility(View.VISIBLE);
            tvHint.setText(hint);
        }
        loadingDialog = new Dialog(activity, R.style.LoadingDialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setContentView(contentView);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        hideLoading();
        super.onDestroyView();
    }

    /** Opens the login screen. */
    protected void goLogin() {
        startActivity(new Intent(activity, PreLoginActivity.class));
        activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_none);
    }

    protected void addChildFragment(int containerId, Fragment fragment) {
        getChildFragmentManager().beginTransaction()
                .replace(containerId, fragment, fragment.getClass().getName())
                .commitAllowingStateLoss();
    }
}
