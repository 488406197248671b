/*
 * Collects a broker application (model count, area, WeChat id and phone) and posts it to the
 * server through httpManager.applyBroker. The area field is not typed in. Tapping it opens
 * AreaActivity for a result, and onActivityResult writes the returned area's city name into it.
 * submitApply checks the phone length and requires the other three fields to be non-empty before
 * sending. A success or an error both show a toast and close the screen.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ApplyBrokerBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

/***
 @Description:经纪申请
 ***/

public class MangerApplyActivity extends BaseToolbarActivity {


    @BindView(R.id.numEt)
    EditText numEt;
    @BindView(R.id.siteEt)
    TextView siteEt;
    @BindView(R.id.weChatEt)
    EditText weChatEt;
    @BindView(R.id.phoneEt)
    EditText phoneEt;
    @BindView(R.id.tv_save)
    TextView tv_save;

    /**
     * Set from the "area_id" extra that AreaActivity returns; submitApply sends the displayed area
     * name, not this id.
     */
    String areaId;


    @Override
    protected void initParams() {
        setContentView(R.layout.activity_manger_apply);
    }

    @Override
    protected void initView() {
        super.initView();
        //提交申请
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitApply();
            }
        });
        //选择地点
        siteEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // REQUEST_AREA_CODE ties this launch to the branch in onActivityResult that fills
                // siteEt.
                startActivityForResult(new Intent(activity, AreaActivity.class), REQUEST_AREA_CODE);
            }
        });
    }

    private void submitApply() {
        String phone = phoneEt.getText().toString().trim();
        String wechatId = weChatEt.getText().toString().trim();
        String areaName = siteEt.getText().toString().trim();
        String modelNum = numEt.getText().toString().trim();

        // The phone is optional: an empty value passes. Only a value that passes both emptiness
        // checks and is not 11 characters long is rejected. For example, "1380013800" (10
        // characters) shows the toast and stops here.
        if (!StringUtils.isEmpty(phone) && !isEmpty2(phone) && phone.length() != 11) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801");
            return;
        }
        // WeChat id, area name and model number must all be non-empty after trimming, otherwise
        // the else branch shows a toast; the phone may still be sent as "".
        if (!wechatId.equals("") && !areaName.equals("") && !modelNum.equals("")) {
            Map<String, String> param = new HashMap<>();
            param.put("phone", phone);
            param.put("wechatId", wechatId);
            param.put("areaName", areaName);
            param.put("modelNum", modelNum);
            httpManager.applyBroker(param, new ApiCallbackWrapper<>(new ApiCallback<ApplyBrokerBean>() {

                @Override
                public void onSuccess(ApplyBrokerBean Response) {
                    showToast("\u7533\u8bf7\u6210\u529f");
                    finish();
                }

                @Override
                public void onError(int code, String error) {
                    showToast(error);
                    // The screen closes on an error as well as on success, so the typed form is
                    // not kept for another attempt.
                    finish();
                }

                @Override
                public void onCancel() {
                }

            }, activity, true));

        } else {
            showToast("\u8bf7\u6b63\u786e\u586b\u5199\u5185\u5bb9");
        }
    }

    public static final int REQUEST_AREA_CODE = 3;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns before data is read.
        if (resultCode != RESULT_OK) {
            return;

        }
        if (requestCode == REQUEST_AREA_CODE) {

            areaId = data.getStringExtra("area_id");
            // The shown text is the city name derived from the id, and this text is what
            // submitApply later sends as areaName.
            siteEt.setText(StringUtils.getCityName(areaId));
        }

    }

}
