/*
 * A toolbar screen that shows a web page about becoming a cooperating broker, with a confirm
 * button. Pressing the button opens MangerApplyActivity and closes this screen.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.MangerApplyActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

public class ApplyMangerActivity extends BaseToolbarActivity {

    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.borkerWebView)
    WebView borkerWebView;

    /**
     * Starts the screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ApplyMangerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_apply_manger);
    }

    @Override
    protected void initView() {
        // The base setup runs first, because the toolbar calls and the bound views below depend on
        // it.
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("申请成为合作经纪人");
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MangerApplyActivity.class));
                // Finishing after the launch removes this screen from the back stack, so Back from
                // the form does not return here.
                finish();
            }
        });

        borkerWebView.loadUrl("http://t.example/broker");
        // With a WebViewClient set, link taps inside the page load in this WebView instead of
        // being handed to another app.
        borkerWebView.setWebViewClient(new WebViewClient());
    }
}
