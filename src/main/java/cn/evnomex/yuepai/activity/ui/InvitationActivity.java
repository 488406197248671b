/*
 * Screen where the user enters a code, which is sent as brokerId to bindBroker. The boolean extra
 * "flag" chooses the mode. When it is false, the default, the code is optional: the back button is
 * hidden and a "跳过" skip button opens NavigationActivity and finishes. When it is true, the back
 * button is shown and only finishes. Commit trims the input, rejects it if empty and sends the
 * request. On success, optional mode first opens NavigationActivity and then this screen finishes
 * in either mode.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.NoDataResponseBean;

import java.util.HashMap;
import java.util.Map;

public class InvitationActivity extends BaseToolbarActivity {

    /**
     * True means the caller passed "flag" as true; it decides both the toolbar buttons and where a
     * successful or failed bind leads.
     */
    boolean mandatory;

    @BindView(R.id.invitation)
    EditText editText;

    @BindView(R.id.commit)
    TextView commit;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_invitation);
    }

    @Override
    protected void initView() {
        // mandatory must be set before super.initView and the branch below.
        mandatory = getIntent().getBooleanExtra("flag", false);

        // mandatory is read before this call, so the branch below sees the final mode.
        super.initView();
        if (!mandatory) {
            //是选填  显示跳过按钮
            rightTextView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE); //不显示返回键
            rightTextView.setText("跳过");
            rightTextView.setTextColor(getResources().getColor(R.color.color_F8BA00));
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(InvitationActivity.this, NavigationActivity.class));
                    finish();
                }
            });
        } else {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //返回
                    finish();
                }
            });
        }
        commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //提交
                bindBroker();
            }
        });
    }

    private void bindBroker() {
        String info = editText.getText().toString().trim();
        // Trimming first makes whitespace-only input count as empty, so no request is sent.
        if ("".equals(info)) {
            showToast("请输入验证码");
            return;
        }

        Map<String, String> params = new HashMap<>();
        params.put("brokerId", info);

        httpManager.bindBroker(params, new ApiCallbackWrapper<NoDataResponseBean>(new ApiCallback<NoDataResponseBean>() {

            @Override
            public void onSuccess(NoDataResponseBean m) {
                if (!mandatory) {
                    startActivity(new Intent(InvitationActivity.this, NavigationActivity.class));
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // On error, optional mode still opens NavigationActivity, but this screen is not
                // finished, so it stays below it in the back stack.
                if (!mandatory) {
                    startActivity(new Intent(InvitationActivity.this, NavigationActivity.class));
                }
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, activity, true));
    }
}
