package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ReportBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.widget.SingleSelectorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Complaint about a chat partner (oppositeId), and about the order between them when one is given.
 */
public class ReportActivity extends BaseToolbarActivity {

    SingleSelectorView singleSelectorView;
    EditText etContent;
    private List<SingleSelectorView.SelectorItemView> selectorItems = new ArrayList<>();
    String targetId = "";
    String orderNo = "";

    public static void start(Context context, String targetId) {
        startWithOrder(context, targetId, "");
    }

    public static void startWithOrder(Context context, String targetId, String orderNo) {
        Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("targetId", targetId);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_report);
    }

    @Override
    protected void initView() {
        super.initView();
        singleSelectorView = (SingleSelectorView) findViewById(R.id.rsv_selector);
        etContent = (EditText) findViewById(R.id.et_report_content);
        targetId = getIntent().getStringExtra("targetId");
        orderNo = getIntent().getStringExtra("orderNo");
        setToolbarTitle("投诉");
        for (String reason : new String[]{"色情", "政治", "谣言", "第三方广告", "诈骗", "虚假信息", "恐怖暴力", "其他"}) {
            selectorItems.add(new SingleSelectorView.SelectorItemView(activity, reason));
        }
        singleSelectorView.setSelectorItemViews(selectorItems);
        setRightText("确认提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no reason is selected yet.
                if (singleSelectorView.getLastPosition() == -1) {
                    showToast("请选择投诉类型");
                    return;
                }
                if ("".equals(etContent.getText().toString().trim())) {
                    showToast("请填写详细说明！");
                    return;
                }
                submitReport();
            }
        });
    }

    private void submitReport() {
        String reason = selectorItems.get(singleSelectorView.getLastPosition()).text;
        Map<String, String> map = new HashMap<>();
        map.put("oppositeId", targetId);
        if (orderNo != null && !orderNo.isEmpty()) {
            map.put("orderNo", orderNo);
        }
        map.put("content", etContent.getText().toString().trim() + "   " + reason);
        httpManager.report(map, new ApiCallbackWrapper<>(new ApiCallback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean reportBean) {
                showToast("举报成功");
                finish();
            }

            @Override
            public void onError(int resultCode, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }
}
