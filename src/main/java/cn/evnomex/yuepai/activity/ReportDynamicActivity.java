/*
 * Complaint screen for an item given by newsId, with cfrom sent as the item's type. start passes
 * both values as intent extras, and initView reads them and requests the option list for that
 * type. The reply fills the single-choice selector and only then wires up the incognito row and
 * the submit action in the toolbar. Submitting needs a chosen option and non-empty text. It then
 * sends the item id, the type and the text with the chosen option appended, and closes the screen
 * on success.
 */
package cn.evnomex.yuepai.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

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

public class ReportDynamicActivity extends BaseToolbarActivity {

    @BindView(R.id.rsv_selector)
    SingleSelectorView singleSelectorView;

    @BindView(R.id.et_report_content)
    EditText etContent;

    @BindView(R.id.ll_incognito)
    LinearLayout llIncognito;
    @BindView(R.id.cb_is_incognito)
    CheckBox cbIsIncognito;
    /**
     * Filled from the server reply in order, so its indices match the selector's positions, which
     * submitReport relies on.
     */
    private List<SingleSelectorView.SelectorItemView> selectorItems = new ArrayList<>();
    private String reportType = "1";
    String newsId = "";
    String cfrom = "";

    public static void start(Context context, String newsId, String cfrom) {
        Intent intent = new Intent(context, ReportDynamicActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("cfrom", cfrom);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_report_dynamic);
    }

    @Override
    protected void initView() {
        super.initView();
        // getStringExtra returns null for an absent extra; cfrom is sent as type in both report
        // requests.
        newsId = getIntent().getStringExtra("newsId");
        cfrom = getIntent().getStringExtra("cfrom");
        setToolbarTitle("投诉");
        loadReportOptions();
    }

    private void loadReportOptions() {
        Map<String, String> map = new HashMap<>();
        map.put("type", cfrom);
        httpManager.report(map, new ApiCallbackWrapper<ReportBean>(new ApiCallback<ReportBean>() {
            @Override
            public void onSuccess(ReportBean bean) {
                String option = bean.getOption();
                // Options are separated by "|". For example, "A|B|C" gives three choices,
                // and a single option without "|" gives one choice.
                if(option!=null&&!option.equals("")){
                    // split takes a regex, so the bar is escaped; with the default limit, trailing
                    // empty entries are dropped, so "A|B|" gives two options.
                    String optionArr[]=option.split("\\|");
                    for(int i=0;i<optionArr.length;i++){
                        selectorItems.add(new SingleSelectorView.SelectorItemView(activity,optionArr[i]));
                    }
                    // The selector and the submit action appear only when the reply has a
                    // non-empty option string; otherwise the screen offers no way to submit.
                    showOptions();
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

    private void addDefaultReasons() {
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "色情"));
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "政治"));
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "谣言"));
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "第三方广告"));
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "诈骗"));
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "虚假信息"));
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "恐怖暴力"));
        selectorItems.add(new SingleSelectorView.SelectorItemView(activity, "其他"));

    }

    private void showOptions() {
        singleSelectorView.setSelectorItemViews(selectorItems);
        llIncognito.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets a tap anywhere on the row toggle the checkbox.
                cbIsIncognito.setChecked(!cbIsIncognito.isChecked());
            }
        });

        setRightText("确认提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means no option is selected in the selector.
                if (singleSelectorView.getLastPosition() == -1) {
                    showToast("请选择投诉类型");
                    return;
                }

                if("".equals(etContent.getText().toString().trim())){
                    showToast("请填写详细说明！");
                    return;
                }

                submitReport();
            }
        });
    }

    private void submitReport() {
        int lastPosition = singleSelectorView.getLastPosition();
        // lastPosition is a valid index here because the submit listener has already rejected -1.
        SingleSelectorView.SelectorItemView selectorItemView = selectorItems.get(lastPosition);
        String s = selectorItemView.text;
        String content = etContent.getText().toString().trim();
        Map map = new HashMap<>();
        // Uses the same report call that loaded the options, now with typeId and content added
        // next to type.
        map.put("typeId", newsId);
        map.put("type", cfrom);
        // Appends the chosen option after three spaces, so text "bad post" with option "B" becomes
        // "bad post   B".
        map.put("content", content+"   "+s);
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
