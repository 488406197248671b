/*
 * Shows the about screen. It sets its layout, titles and colours the toolbar, shows the app's
 * version name, and routes taps on the bound views to onViewClicked. Depending on the view tapped,
 * onViewClicked opens an app-market search, opens one of three web pages, or closes the screen.
 * Its @BindView fields are filled and its clicks are wired by
 * Setting_about_usActivity_ViewBinding.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.StatusBarUtil;

import com.qmuiteam.qmui.a.m;

/**
 * @description 关于我们
 */
public class Setting_about_usActivity extends BaseToolbarActivity {


    /**
     * Expects an activity context, since no new-task flag is added to the intent.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, Setting_about_usActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        // Supplies the layout whose ids the bound fields and the click handler refer to.
        setContentView(R.layout.activity_setting_about_us);
    }

    @Override
    protected void initView() {
        tvTitle.setText("关于我们");
        m.a(this);
        StatusBarUtil.fitStatusBar(activity, tb);
        tb.setBackgroundColor(getResources().getColor(R.color.color_FFC004));
        tvVersion.setText(StringUtils.getVersionName(activity));
    }

    @Override
    protected boolean isLightStatusBar() {
        return false;
    }

    @OnClick({R.id.versionLayout, R.id.compnyLayout, R.id.ib_left, R.id.weiboLayout,R.id.userProtocol,R.id.userPrivate,R.id.jumpMarket})
    public void onViewClicked(View view) {
        // versionLayout falls through to jumpMarket, so tapping either runs the same market
        // search.
        switch (view.getId()) {
            case R.id.versionLayout:
            case R.id.jumpMarket:
                // startActivity throws ActivityNotFoundException when no installed app handles the
                // market: scheme. The catch turns that into a toast instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://search?q=" + "买萌约拍"));
                    startActivity(intent);
                } catch (Exception e) {
                    showToast("您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case R.id.compnyLayout: //公司
                WebActivity.start(activity,"http://www.studio.example");
                break;
            case R.id.userPrivate: //隐私政策
                // startWithTitle passes an explicit page title, while the company link above uses
                // start with no title.
                WebActivity.startWithTitle(activity,"https://t.studio.example/privacy?userType=3","隐私政策");
                break;
            case R.id.userProtocol: //用户协议
                WebActivity.startWithTitle(activity,"http://t.studio.example/ypprotocol","用户协议");
                break;
            case R.id.ib_left: //返回
                finish();
                break;
        }
    }

    /**
     * Package-private so the binding class in the same package can assign these fields directly.
     * They are null until binding and null again after unbind.
     */
    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_wb)
    TextView tvWb;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ib_right_2)
    ImageButton ibRight2;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.tb)
    RelativeLayout tb;
    @BindView(R.id.jumpMarket)
    LinearLayout jumpMarket;
    @BindView(R.id.compnyLayout)
    LinearLayout compnyLayout;
    @BindView(R.id.weiboLayout)
    LinearLayout weiboLayout;
}
