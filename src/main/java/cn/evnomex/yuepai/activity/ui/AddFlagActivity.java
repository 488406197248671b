/*
 * Lets the user pick up to five labels from a comma-separated "flagStr" extra and returns the
 * chosen names. Each piece of the split string becomes a LabelItem whose id is its index. When the
 * toolbar "确定" is clicked, the checked ids are mapped back to their names and returned as the
 * "flag" extra with RESULT_OK.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.LabelItem;
import cn.evnomex.yuepai.widget.LabelLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加标签
 */
public class AddFlagActivity extends BaseToolbarActivity {
    @BindView(R.id.label_me)
    LabelLayout label_me;
    @BindView(R.id.isAddTv)
    TextView isAddTv;
    String flagStr;
    List<LabelItem> labels = new ArrayList<>();
    int defaultCheckCount = 1;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_add_flag);
    }

    @Override
    protected void initView() {
        super.initView();
        flagStr = StringUtils.nullToEmpty(getIntent().getStringExtra("flagStr"));
        setToolbarTitle("添加标签");
        setRightText("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For each checked id, the inner loop finds the label with that id and appends its
                // name plus a comma, so the result always ends with a comma. Example: flagStr
                // "a,b,c" with ids "0" and "2" checked gives "a,c,". Nothing checked gives "".
                List<String> checkedIds = label_me.getCheckedLabelIds();
                StringBuilder stringBuilder=new StringBuilder();
                for (int i = 0; i < checkedIds.size(); i++) {
                    for (int j = 0; j <labels.size() ; j++) {
                        if(labels.get(j).getId().equals(checkedIds.get(i))){
                            stringBuilder.append(labels.get(j).getName());
                            stringBuilder.append(",");
                            break;
                        }
                    }
                }
                setResult(RESULT_OK,  new Intent().putExtra("flag",stringBuilder.toString()));
                finish();
            }
        });
        // The list is cleared before rebuilding, because the confirm handler looks up names in
        // this same list.
        labels.clear();
        // String.split drops trailing empty pieces, so "a,b," yields two labels. An empty flagStr
        // yields one label with an empty name.
        String[]flags=flagStr.split(",");
        for (int i = 0; i <flags.length ; i++) {
            // The id is the index as a string, which is the value the confirm handler compares
            // with getCheckedLabelIds.
            labels.add(new LabelItem(""+i,flags[i]));
        }
        label_me.setLabels(labels);
        // Checking a sixth label triggers onBeyondMaxCheckCount below, which shows a toast.
        label_me.setMaxCheckCount(5);
        label_me.setOnCheckChangedListener(new LabelLayout.OnCheckChangedListener() {
            @Override
            public void onCheckChanged(LabelItem labelItem, boolean isCheckedNow) {

            }

            @Override
            public void onBeyondMaxCheckCount() {
                showToast("最多选择五个标签");
            }
        });


    }
}
