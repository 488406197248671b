/*
 * Lets the user send free-text feedback. Tapping submit with non-empty text posts the trimmed text
 * as content to the report endpoint. On success a dialog confirms receipt and its button closes
 * the screen; errors and cancellation show toasts and keep the screen open.
 */
package cn.evnomex.yuepai.activity.mine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
 *  意见反馈界面
 */

public class Setting_feedbackActivity extends BaseToolbarActivity {


    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    public static void start(Context context) {
        Intent starter = new Intent(context, Setting_feedbackActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_setting_feedback);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("意见反馈");
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Only completely empty text is stopped, and without a message; text made only of
                // spaces passes and is sent trimmed.
                if(etFeedback.getText().toString().equals("")) {
                    return;
                }
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        Map<String, String> params = new HashMap<>();
        params.put("content", etFeedback.getText().toString().trim());
        // This is the same report call the account-deletion screen uses, but it is sent without a
        // type field.
        httpManager.report(params, new ApiCallbackWrapper<ReportBean>(new ApiCallback<ReportBean>() {


            @Override
            public void onSuccess(ReportBean reportBean) {
                // A null body shows nothing and keeps the screen open.
                if(reportBean != null) {

                    // The dialog has only a negative button, and that button finishes the
                    // activity.
                    new AlertDialog.Builder(activity).setTitle("提示")
                            .setMessage("意见反馈成功，我们将及时跟进解决。\n若紧急可直接联系客服反馈~")
                            .setNegativeButton("好的", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                }
                            }).show();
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
