/*
 * Menu screen that opens one of three other screens, each given the model id this screen was
 * started with. start puts the id in the "modelId" extra, and initView reads it back, turning null
 * into empty. When the id is empty, initView hides the infoChange row, so that row can only be
 * tapped with a real id. onViewClicked picks the target screen by the id of the tapped view.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModeServiceSettingListActivity;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.complete.MangerAddModelActivity;
import cn.evnomex.yuepai.util.StringUtils;

public class ModeServiceSelect extends BaseToolbarActivity {
    @BindView(R.id.infoChange)
    RelativeLayout infoChange;


    String modelId;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_mode_service_select);

    }

    public static void start(Context context, String modelId) {
        Intent starter = new Intent(context, ModeServiceSelect.class);
        starter.putExtra("modelId", modelId);
        context.startActivity(starter);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("约拍服务管理");
        modelId = StringUtils.nullToEmpty(getIntent().getStringExtra("modelId"));
        if ("".equals(modelId)) {
            infoChange.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.infoChange, R.id.picApply, R.id.serviceApply})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.infoChange:
                // Opened in "add" mode with the current model id.
                MangerAddModelActivity.start(activity, "add", modelId);
                break;
            case R.id.picApply:
                // The picApply and serviceApply rows stay visible when the id is empty, so these
                // two screens may receive an empty modelId.
                Intent intent = new Intent(activity, ModelApplyAdmissionActivity.class);
                intent.putExtra("modelId", modelId);
                intent.putExtra("entrance", false);
                startActivity(intent);
                break;

            case R.id.serviceApply:
                Intent serviceApply = new Intent(activity, ModeServiceSettingListActivity.class);
                // Both intents pass false for their boolean extras: "entrance" for the admission
                // screen and "flag" for the service list.
                serviceApply.putExtra("flag", false);
                serviceApply.putExtra("modelId", modelId);
                startActivity(serviceApply);
                break;
        }
    }
}
