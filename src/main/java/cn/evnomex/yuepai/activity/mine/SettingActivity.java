/*
 * Settings screen. After initParams sets the layout and binds the fields, initView fills in the
 * title and the cache size label and sets two rows' visibility from runtime state. onViewClicked
 * routes taps on the bound rows to their screens, clears the cache or opens a confirm dialog for
 * leaving. Confirming that dialog wipes stored login data and in-memory tokens, closes this
 * screen, and opens the home screen and then the pre-login screen.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.OpenLinkActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.login.PreLoginActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.util.CacheManager2;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.qmuiteam.qmui.a.m;

/***
 * 设置
 */
public class SettingActivity extends BaseToolbarActivity {

    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tb)
    RelativeLayout tb;
    @BindView(R.id.switch1)
    android.widget.Switch switch1;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    @BindView(R.id.rl_account_bind)
    RelativeLayout rlAccountBind;
    @BindView(R.id.rl_modify_password)
    RelativeLayout rlModifyPassword;
    @BindView(R.id.rl_logout)
    RelativeLayout rl_logout;
    @BindView(R.id.rl_opinion_feedback)
    RelativeLayout rlOpinionFeedback;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.rl_clear_cache)
    RelativeLayout rlClearCache;
    @BindView(R.id.rl_exit)
    RelativeLayout rlExit;
    @BindView(R.id.model_shanlian)
    RelativeLayout model_shanlian;

    /**
     * 跳转到activity
     *
     * @param context 上下文信息
     */
    public static void start(Context context, String str) {
        // The given string travels in the intent under the key "public".
        Intent starter = new Intent(context, SettingActivity.class);
        starter.putExtra("public", str);
        context.startActivity(starter);
    }

    @Override
    protected void initParams() {
        // The layout has to be set before ButterKnife.bind, because bind looks up the bound views
        // in it and fails if any is missing.
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initView() {
        m.a(this);
        StatusBarUtil.fitStatusBar(activity, tb);
        tb.setBackgroundColor(getResources().getColor(R.color.color_FFC004));
        tvTitle.setText("设置");
        // Sizes whose text contains "Byte" are not shown, which leaves tv_clear as laid out. The
        // clear-cache tap treats an empty label as nothing to clear.
        String total = CacheManager2.getInstance().getTotalCacheSize(activity);
        if (!total.contains("Byte")) {
            tv_clear.setText(total);
        }
        // The model_shanlian row is only made visible when isSpecialChannel is true; its click
        // handler is attached either way.
        if (isSpecialChannel()) {
            model_shanlian.setVisibility(View.VISIBLE);
        }
        model_shanlian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, OpenLinkActivity.class));
            }
        });
        // The rl_logout row shows only when PaiApplication.nickname is exactly "1"; any other
        // value, null or empty, hides it.
        if (!TextUtils.isEmpty(PaiApplication.nickname) && PaiApplication.nickname.equals("1")) {
            rl_logout.setVisibility(View.VISIBLE);
        } else {
            rl_logout.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ib_left, R.id.rl_account_bind, R.id.rl_modify_password, R.id.rl_logout,R.id.rl_opinion_feedback, R.id.rl_about_us, R.id.rl_clear_cache, R.id.rl_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.rl_account_bind://账户绑定
                Setting_account_bindingActivity.start(activity);
                break;
            case R.id.rl_modify_password://修改密码
                ChangePasswordActivity.start(activity);
                break;
            case R.id.rl_opinion_feedback://意见反馈
                Setting_feedbackActivity.start(activity);
                break;
            case R.id.rl_logout://注销
                Setting_logoutActivity.start(activity);
                break;
            case R.id.rl_about_us://关于我们
                Setting_about_usActivity.start(activity);
                break;
            case R.id.rl_clear_cache://清除缓存
                // The label is the only record of cache state here. A blank label means nothing to
                // clear, and the label is blanked after clearing, so a second tap reports no
                // cache.
                String s = tv_clear.getText().toString().trim();
                if (s.equals("")) {
                    showToast("无缓存");
                } else {
                    CacheManager2.getInstance().clearAllCache(activity);
                    showToast("清理完成");
                    tv_clear.setText("");
                }
                break;
            case R.id.rl_exit://退出
                showExitDialog();
                break;
        }
    }

    private void showExitDialog() {
        final ConfirmDialog dialog = new ConfirmDialog(activity, "是否离开示例应用？", "离开", "取消");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                showToast("退出登录成功");

                // Persisted login data is wiped first. Then the in-memory token and device id are
                // set to "0", and the stored user ids, all other SpUtil entries and the cached
                // "rong_token" are removed.
                StringUtils.clearLoginInfo(activity);
                dialog.dismiss();
                PaiApplication.token = "0";
                PaiApplication.deviceId = "0";
                SpUtil.remove(activity, "user_id");
                SpUtil.remove(activity, "uid_id");
                SpUtil.clear(activity);
                dataCache.remove("rong_token");
                // This screen finishes, then the home screen and the pre-login screen are started
                // in that order, so pre-login opens on top of home.
                finish();
                NavigationActivity.start(activity);//回首页
                startActivity(new Intent(activity, PreLoginActivity.class));
            }

            @Override
            public void onCancel() {
                // Cancelling only closes the dialog; nothing is cleared.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
