/*
 * Opens a chat screen for a target named in the launch Uri, then asks the server whether chatting
 * is allowed and adjusts the screen to the answer. initView reads targetId and the title from the
 * Uri's query parameters and calls loadImInfo. A successful response goes to applyImInfo, which
 * toggles the yuepai link and the dialogue hint or closes the screen, and showDialogueHint picks
 * the hint text by identity. A request error shows a toast and closes the screen.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ImInfoBean;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ConversationActivity extends BaseActivity{
    @BindView(R.id.tv_yuepai)
    TextView yuepaiTv;
    @BindView(R.id.dialogue_tv)
    TextView dialogueTv;
    @BindView(R.id.tv_title)
    TextView titleTv;
    /**
     * Stays "" when the activity is launched without a data Uri, and is still sent to the server
     * in that case.
     */
    private String targetId = "";
    @Override
    protected void initParams() {
        setContentView(R.layout.conversation);
    }

    @Override
    protected void initView() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yuepaiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModelDetailsActivity.startByTarget(activity, targetId);
            }
        });
        Intent intent = getIntent();
        if(intent.getData()!=null){
            // getQueryParameter returns null when the parameter is absent.
            targetId = intent.getData().getQueryParameter("targetId");
            titleTv.setText(intent.getData().getQueryParameter("title"));
        }
        loadImInfo();
    }

    private void loadImInfo() {
        Map<String,String> params = new HashMap<>();
        params.put("targetId",targetId);
        httpManager.getImInfo(params, new ApiCallbackWrapper<>(new ApiCallback<ImInfoBean>() {
            @Override
            public void onSuccess(ImInfoBean result) {
                // A null result leaves every view as the layout set it.
                if(result!=null){
                    applyImInfo(result);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                finish();
            }

            // Cancelling leaves the screen open and unchanged.
            @Override
            public void onCancel() {

            }
        },activity,true));
    }

    private void applyImInfo(ImInfoBean result) {
        // The link is shown only when yuepai is exactly "1". Empty, null or any other value hides
        // it.
        if(!TextUtils.isEmpty(result.getYuepai()) && result.getYuepai().equals("1")){
            yuepaiTv.setVisibility(View.VISIBLE);
        }else {
            yuepaiTv.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(result.getDialogue())){
            // Other dialogue values, or an empty one, leave dialogueTv as it was.
            switch (result.getDialogue()){
                case "1"://可以聊天
                    dialogueTv.setVisibility(View.GONE);
                    break;
                case "0"://需要下单
                    showDialogueHint(result.getIdentity());
                    dialogueTv.setVisibility(View.VISIBLE);
                    break;
                // "-1" closes the chat screen.
                case "-1":
                    finish();
                    break;
            }
        }
    }

    private void showDialogueHint(String identity) {
        if(!TextUtils.isEmpty(identity)){
            // Identities other than "1", "2" or "3" keep the hint's current text.
            switch (identity){
                case "1":
                    dialogueTv.setText("与摄影师达成订单后才可聊天哦~");
                    break;
                case "2":
                    dialogueTv.setText("模特成功接单后才可聊天哦~");
                    break;
                case "3":
                    dialogueTv.setText("成功接单后才可聊天哦~");
                    break;
            }

        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
