/*
 * Lets the user tick weekdays in a seven-row list and sends the choice to the server. initView
 * reads the incoming day list from the intent and turns each 1-based day number into a 0-based row
 * position in selectedDays. It then builds the list, and row binding and row clicks both read and
 * write that same set. The toolbar's confirm text turns the set back into a comma-separated
 * 1-based string for submitSelection, which sets RESULT_OK and closes the screen only after the
 * request succeeds.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SelectDayActivity extends BaseToolbarActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    protected BaseQuickAdapter adapter;
    ArrayList<String> weekDays = new ArrayList<>();
    /**
     * Holds 0-based row positions (0 for the first row, 6 for the last), not the day numbers sent
     * to the server; a day added twice is stored once.
     */
    HashSet<Integer> selectedDays = new HashSet<>();
    /**
     * scheduleParam is the incoming day list; schedule holds the intent's "modelId" extra and is
     * sent back as the modelId parameter.
     */
    String scheduleParam, schedule;

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("接拍时间");
        scheduleParam = StringUtils.nullToEmpty(getIntent().getStringExtra("schedule"));
        schedule = StringUtils.nullToEmpty(getIntent().getStringExtra("modelId"));
        // With no incoming days the set starts empty; otherwise "1,3" becomes positions 0 and 2,
        // and a non-numeric entry makes Integer.decode throw NumberFormatException.
        if (!"".equals(scheduleParam)) {
            String[] dateStrs = scheduleParam.split(",");
            for (int i = 0; i < dateStrs.length; i++) {
                // the schedule lists 1-based weekdays, the set keeps list positions
                selectedDays.add(Integer.decode(dateStrs[i]) - 1);
            }
        }
        backButton.setVisibility(View.GONE);
        backButton.setOnClickListener(null);
        rightTextView.setTextColor(getResources().getColor(R.color.color_FFC004));
        setRightText("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each stored position gets 1 added and a comma after it, so positions {0, 2} give
                // "1,3,"; order follows the HashSet's iteration, and an empty set sends an empty
                // string.
                StringBuilder dates = new StringBuilder();
                for (Integer day : selectedDays) {
                    dates.append(day + 1);
                    dates.append(",");
                }
                submitSelection(dates);
            }
        });
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.week_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, String s) {
                baseViewHolder.a(R.id.day, s);
                int i = baseViewHolder.getLayoutPosition();
                ImageView imageView = (ImageView)baseViewHolder.getView(R.id.imageView);

                // The tag written here is what the click listener reads to decide whether a tap
                // checks or unchecks the row, so tag and image are set together.
                if(selectedDays.contains(i)){
                    baseViewHolder.getView(R.id.imageView).setTag("select");
                    imageView.setImageResource(R.drawable.yellow_good);
                }else {
                    baseViewHolder.getView(R.id.imageView).setTag("unSelect");
                    imageView.setImageBitmap(null);
                }

                baseViewHolder.a(R.id.rl_list_personal_data5);
            }
        };

        adapter.a(new BaseQuickAdapter.b_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int i) {
                // The tag left by convert decides the action: "unSelect" checks the row and adds
                // position i, any other tag unchecks it and removes i.
                String tag = (String)view.findViewById(R.id.imageView).getTag();
                ImageView imageView = (ImageView)view.findViewById(R.id.imageView);
                if(tag.equals("unSelect")){

                    imageView.setTag("select");
                    imageView.setImageResource(R.drawable.yellow_good);
                    selectedDays.add(i);
                }else {
                    if(selectedDays.contains(i)){
                        selectedDays.remove(i);
                    }
                    imageView.setTag("unSelect");
                    imageView.setImageBitmap(null);
                }
            }
        });
        // Clearing first keeps exactly seven entries, Monday to Sunday in order, so position 0
        // maps to day 1 and position 6 to day 7.
        weekDays.clear();
        weekDays.add("星期一");
        weekDays.add("星期二");
        weekDays.add("星期三");
        weekDays.add("星期四");
        weekDays.add("星期五");
        weekDays.add("星期六");
        weekDays.add("星期日");
        LinearLayoutManager llm = new LinearLayoutManager(this);
        LinearLayoutItemDecoration dem = new LinearLayoutItemDecoration(1F);
        recyclerView.addItemDecoration(dem);
        recyclerView.setLayoutManager(llm);
        adapter.a(weekDays);
        recyclerView.setAdapter(adapter);

    }

    private void submitSelection(StringBuilder dates) {
        Map<String, String> params = new HashMap<>();
        params.put("schedule", dates.toString());
        params.put("modelId", schedule);
        ApiCallbackWrapper<NoDataResponseBean> apiCallback = new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean responseBean) {
                showToast("修改成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int i, String s) {
                showToast(s);
            }

            @Override
            public void onCancel() {
                showToast("提交被取消了");
            }
        },activity ,true);
        httpManager.updateSchedule(params, apiCallback);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_select_day);
    }


}
