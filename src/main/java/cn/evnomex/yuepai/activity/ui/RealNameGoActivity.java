/*
 * Intro screen that keeps the model details and category passed to start and forwards them to
 * RealNameAuthenticationActivity when the user taps the go button.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ModelDetailsBean;

public class RealNameGoActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_go_authentication)
    TextView tvGoAuthentication;
    String category;
    ModelDetailsBean modelDetails;

    /**
     * Same extras as RealNameAuthenticationActivity.start, read back in initView.
     */
    public static void start(Context context, ModelDetailsBean modelDetailsBean,String category){
        Intent intent = new Intent(context,RealNameGoActivity.class);
        intent.putExtra("modelDetailsBean",modelDetailsBean);
        intent.putExtra("category",category);
        context.startActivity(intent);
    }
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_real_name_go);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("实名认证");
        category=getIntent().getStringExtra("category");
        modelDetails= (ModelDetailsBean) getIntent().getSerializableExtra("modelDetailsBean");
    }

    @OnClick(R.id.tv_go_authentication)
    public void onViewClicked() {
        RealNameAuthenticationActivity.start(activity,modelDetails,category);
        // Finishes so that going back from the authentication screen skips this page.
        finish();
    }
}
