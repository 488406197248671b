/*
 * Collects a reason for account deletion and submits it through the same report endpoint as
 * feedback, tagged with type=logoff. Empty text shows a toast instead of sending. Success shows a
 * confirmation toast and closes the screen; errors and cancellation show a toast and keep it open.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ReportBean;

import java.util.HashMap;
import java.util.Map;

/**
 *  账号注销界面
 */

public class Setting_logoutActivity extends BaseToolbarActivity {


    @BindView(R.id.et_logout)
    EditText editText;

    public static void start(Context context) {
        Intent starter = new Intent(context,  Setting_logoutActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_setting_logout);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("账号注销");
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Only completely empty input is blocked; the text that is sent is trimmed.
                if(editText.getText().toString().equals("")) {
                    showToast("请输入内容");
                    return;
                }
                submitLogoffRequest();
                break;
        }
    }

    private void submitLogoffRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("content", editText.getText().toString().trim());
        // type=logoff is what sets this request apart from plain feedback on the shared report
        // call.
        params.put("type","logoff");
        httpManager.report(params, new ApiCallbackWrapper<ReportBean>(new ApiCallback<ReportBean>() {


            @Override
            public void onSuccess(ReportBean reportBean) {
                // With a null body nothing happens and the screen stays open.
                if(reportBean != null) {
                    showToast("提交成功，我们将尽快审核您的账号注销申请");
                    finish();
                }
            }

            @Override
            public void onError(int code, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onCancel() {
                showToast("网络请求被取消");
            }
        }, activity, true));
    }
}
