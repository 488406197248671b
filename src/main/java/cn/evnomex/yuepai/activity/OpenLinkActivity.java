/*
 * Screen where the user switches the publics setting and enters a WeChat ID. initView first
 * requests user info, and its reply stores the current publics and wechatId values, labels openBtn
 * as confirm-close or confirm-open, and prefills the field. Both buttons end in submitOpenLink.
 * That method sends the typed ID and the flag opposite to the stored publics value, and sureBtn
 * first requires a non-empty ID. On success the screen shows a toast and closes; on error it shows
 * the message and stays open.
 */
package cn.evnomex.yuepai.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;

import com.qmuiteam.qmui.a.m;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.HashMap;
import java.util.Map;

public class OpenLinkActivity extends BaseActivity{

    @BindView(R.id.wechatEdit)
    EditText wechatEdit;

    @BindView(R.id.openBtn)
    QMUIRoundButton openBtn;

    @BindView(R.id.sureBtn)
    QMUIRoundButton sureBtn;


    /**
     * Compared with "1" to pick the button label and the value to send; it stays "" until
     * loadUserInfo succeeds, and a submit made before then sends "1".
     */
    String publics = "";
    String wechatId = "";

    UserInformationBean userInfo;

    @Override
    protected void initParams() {
        m.a(this);
        m.c(this);
        setContentView(R.layout.open_linkl_activity);
    }

    @Override
    protected void initView() {
        // Loads the user info that sets the button label and prefills the field.
        loadUserInfo();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Submits without checking the field, so the setting can be switched while the ID is
        // empty; the ID is then left out of the request.
        openBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOpenLink();
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String etSearcher = wechatEdit.getText().toString().trim();
                if(TextUtils.isEmpty(etSearcher)){
                    showToast("请输入您的微信号");
                    return;
                }

                /*微信号添加*/
                submitOpenLink();
            }
        });

    }

    private void submitOpenLink() {
        String wechat = wechatEdit.getText().toString().trim();
        Map<String, String> map = new HashMap<>();
        // An empty ID is left out of the map instead of being sent as an empty string.
        if(!wechat.equals("")){
            map.put("wechatId", wechat);
        }
        // Sends the opposite of the stored state: a stored "1" sends "-1", and any other value,
        // including "", sends "1".
        if(publics.equals("1")){
            map.put("publics", "-1");
        }else{
            map.put("publics", "1");
        }
        httpManager.updateOpenLink(map, new ApiCallbackWrapper<NoDataResponseBean>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean bean) {
                showToast("操作成功");
                finish();
            }

            // On error or cancel the screen stays open; an error shows its message.
            @Override
            public void onError(int resultCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "home");

        httpManager.getUserInfo(params, new ApiCallbackWrapper<UserInformationBean>(new ApiCallback<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean userInformationBean) {
                userInfo = userInformationBean;

                // publics and wechatId must be non-null here, because both are compared with
                // equals below.
                publics = userInfo.getPublics();
                wechatId = userInfo.getWechatId();
                if(publics.equals("1")){
                    openBtn.setText("确认关闭");
                }else{
                    openBtn.setText("确认开通");
                }

                EditText etSearcher = findViewById(R.id.wechatEdit);
                // An empty stored ID leaves the field as the user already has it.
                if(!wechatId.equals("")){
                    etSearcher.setText(wechatId);
                }
            }

            @Override
            public void onError(int resultCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onCancel() {
            }
        }, activity, false));
    }
}
