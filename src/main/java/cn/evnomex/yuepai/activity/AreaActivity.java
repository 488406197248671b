package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;

/**
 * 选择地区：列出城市表（res/values/cities.xml，"id,名称"），点击后以RESULT_OK返回extra "area_id"。
 */
public class AreaActivity extends BaseToolbarActivity {

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_area);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("选择地区");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1,
                Arrays.asList(getResources().getStringArray(R.array.cities))) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(android.R.id.text1, item.split(",")[1]);
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String city = (String) adapter.getItem(position);
                setResult(RESULT_OK, new Intent().putExtra("area_id", city.split(",")[0]));
                finish();
            }
        });
        recyclerView.setAdapter(adapter);
    }
}
