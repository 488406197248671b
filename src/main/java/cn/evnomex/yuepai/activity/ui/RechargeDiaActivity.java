package cn.evnomex.yuepai.activity.ui;

import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;

/**
 * Asks whether to recharge coins: "去充值" opens MyCoinRechargeActivity, "取消" closes.
 */
public class RechargeDiaActivity extends BaseActivity {

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_recharge_dia);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_content)).setText("萌币不足，是否去充值？");
        findViewById(R.id.tv_go_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCoinRechargeActivity.start(activity);
                finish();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
