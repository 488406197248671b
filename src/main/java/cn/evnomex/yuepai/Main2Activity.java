package cn.evnomex.yuepai;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

/**
 * 用户协议页：显示extra "url"的网页。带extra "data"打开时，标题栏右边有"同意"，点击后以RESULT_OK
 * 返回同一个"data"。
 */
public class Main2Activity extends BaseToolbarActivity {
    WebView webView;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_main2);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("用户协议");
        final String data = getIntent().getStringExtra("data");
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
        if (!isEmpty2(data)) {
            setRightText("同意", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(RESULT_OK, new Intent().putExtra("data", data));
                    finish();
                }
            });
        }
    }
}
