package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ModelDetailsBean;

/**
 * Shown when the real-name check was submitted but not passed at once (status other than "1").
 * "完成" closes it; booking stays gated on ModelDetailsActivity.
 */
public class RealNameSuccessActivity extends BaseToolbarActivity {
    public static void start(Context context, ModelDetailsBean modelDetailsBean, String category) {
        Intent intent = new Intent(context, RealNameSuccessActivity.class);
        intent.putExtra("modelDetailsBean", modelDetailsBean);
        intent.putExtra("category", category);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_real_name_success);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("实名认证");
        findViewById(R.id.tv_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
