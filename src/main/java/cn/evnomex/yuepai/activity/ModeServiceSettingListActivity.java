/*
 * Shows a model's service categories, each row holding a nested list of subclasses with a toggle
 * icon, and submits the chosen business types. loadData fetches the list and schedule, binds the
 * categories, then rebuilds statusMap (business type to status) and selectedBusinessTypes from the
 * server values. A tap on a toggle flips the type in statusMap and adds it to or removes it from
 * selectedBusinessTypes, so the two must change together. The nested convert reads statusMap first
 * to draw icons. submitSettings joins the set with "|" and saves it, and a RESULT_OK return from
 * any launched screen reloads the list.
 */
package cn.evnomex.yuepai.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ui.SelectDayActivity;
import cn.evnomex.yuepai.bean.ModelServiceSettingBean;
import cn.evnomex.yuepai.bean.ModelServiceSettingListBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.Subclass;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModeServiceSettingListActivity extends BaseRecyclerViewActivity<ModelServiceSettingBean> {
    /**
     * Taken from the "modelId" extra, or "" when absent. It is sent with every load and save and
     * passed to SelectDayActivity.
     */
    private String modelId;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_base_recycler_view_add_button);
    }

    @BindView(R.id.tv_admission_ok)
    TextView tv_admission_ok;
    /**
     * Read from the "flag" extra; when true, submitSettings refuses an empty selection.
     */
    private boolean requireBusinessType;

    @Override
    protected void initViews() {
        requireBusinessType = getIntent().getBooleanExtra("flag", false);
        modelId = getIntent().getStringExtra("modelId") == null ? "" : getIntent().getStringExtra("modelId");
        setToolbarTitle("\u5f00\u901a\u670d\u52a1\u8bbe\u7f6e");
        rightImageButton.setVisibility(View.VISIBLE);
        setRightImage(R.drawable.setday, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //选择接拍日期
                dataCache.put("ModeServiceClick", "click");
                // schedule comes from the last successful loadData, so it is null if the picker is
                // opened before the first load returns.
                startActivityForResult(new Intent(activity, SelectDayActivity.class)
                        .putExtra("schedule", schedule)
                        .putExtra("modelId", modelId), 1212);
            }
        });
        //提交
        tv_admission_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitSettings();
            }
        });
        // nullToEmpty lets a missing cache key compare as "" rather than null.
        String s = StringUtils.nullToEmpty(dataCache.getString("ModeServiceClick"));
        if (!s.equals("click")) {
            showToast("\u4e0d\u8981\u5fd8\u8bb0\u70b9\u51fb\u53f3\u4e0a\u89d2\u9009\u62e9\u63a5\u62cd\u65f6\u95f4\u54e6~");
        }
    }

    private String businessStr;
    /**
     * Business types kept as strings; the set collapses duplicates, and loadData clears and
     * refills it from the server.
     */
    private Set<String> selectedBusinessTypes = new HashSet<>();

    private void submitSettings() {
        StringBuilder sb = new StringBuilder();
        Map<String, String> param = new HashMap<>();
        if (selectedBusinessTypes.size() > 0) {
            for (String s : selectedBusinessTypes) {
                sb.append(s);
                sb.append("|");
            }
            // Drops the trailing separator: {"3","7"} builds "3|7|" and becomes "3|7". The order
            // follows HashSet iteration, not list order.
            businessStr = sb.substring(0, sb.length() - 1);
            param.put("businessStr", businessStr);
        } else {
            if (requireBusinessType) {
                showToast("\u8bf7\u9009\u62e9\u7ea6\u62cd\u7c7b\u578b");
                return;
            } else {
                // When a selection is not required, an empty string is sent for businessStr.
                param.put("businessStr", "");
            }
        }

        param.put("modelId", modelId);
        httpManager.saveModelServiceSetting(param, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean noDataResponseBean) {
                showToast("\u63d0\u4ea4\u6210\u529f");
                // On success the screen opens OpenLinkActivity and closes itself.
                startActivity(new Intent(activity, OpenLinkActivity.class));
                finish();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onCancel() {
                showToast("\u63d0\u4ea4\u88ab\u53d6\u6d88\u4e86");
            }
        }, activity, true));
    }


    private List<Integer> statusList = new ArrayList<>();
    /**
     * Maps business type to status, where 0 means unselected. loadData fills it and taps update
     * it, and convert reads it so that re-bound rows show taps made since the last load.
     */
    private HashMap<Integer, Integer> statusMap = new HashMap<>();
    private String schedule;

    @Override
    protected BaseQuickAdapter<ModelServiceSettingBean, BaseViewHolder> createAdapter() {
        // The adapter binds one row per category, and each bind builds a fresh layout manager and
        // nested adapter for that row's subclasses.
        adapter = new BaseQuickAdapter<ModelServiceSettingBean, BaseViewHolder>(R.layout.item_model_service_setting_list) {

            @Override
            protected void convert(BaseViewHolder helper, ModelServiceSettingBean item) {
                helper.setText(R.id.tv_category, item.getCategory());
                //二级
                final RecyclerView recyclerView = helper.getView(R.id.rv_service_setting);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(layoutManager);

                final BaseQuickAdapter<Subclass, BaseViewHolder> adapter = new BaseQuickAdapter<Subclass, BaseViewHolder>(R.layout.item_model_service_setting_list_item) {
                    @Override
                    protected void convert(BaseViewHolder helper, Subclass item) {
                        helper.setText(R.id.tv_text, item.getName() + " " + item.getPrice() + "\u5143/" + item.getUnit());
                        Glide.with(mContext).load(item.getIcon()).into((ImageView) helper.getView(R.id.iv_image));
                        if (helper.getLayoutPosition() == 0) {
                            helper.b(R.id.view_line, false);
                        }
                        // The status falls back to the item's own value when statusMap has no
                        // entry for its type. Zero picks the normal icon and any other value the
                        // selected one. For example, statusMap {5→1} with item type 5 and item
                        // status 0 draws the selected icon.
                        Integer status = statusMap.get(item.getBusinessType());
                        if ((status == null ? item.getStatus() : status) == 0) {
                            helper.b(R.id.iv_select, R.drawable.service_set_button_normal);
                        } else {
                            helper.b(R.id.iv_select, R.drawable.service_set_button_select);
                        }
                        helper.a(new int[]{R.id.iv_select});
                    }
                };
                adapter.a(new b_2() {
                    @Override
                    public void a(BaseQuickAdapter adapter, View view, int position) {
                        Subclass item = (Subclass) adapter.getItem(position);
                        // The lookup uses the recyclerView captured for this row, so the icon
                        // changed is the one in the tapped row.
                        ImageView imageView = (ImageView) adapter.getViewByPosition(recyclerView, position, R.id.iv_select);
                        // A status of 0 flips to 1 and adds the type; any other value flips to 0
                        // and removes it. The type + "" form matches the strings loadData puts in
                        // the set.
                        if (statusMap.get(item.getBusinessType()) == 0) {
                            imageView.setImageResource(R.drawable.service_set_button_select);
                            selectedBusinessTypes.add(item.getBusinessType() + "");
                            statusMap.put(item.getBusinessType(), 1);
                        } else {
                            imageView.setImageResource(R.drawable.service_set_button_normal);
                            selectedBusinessTypes.remove(item.getBusinessType() + "");
                            statusMap.put(item.getBusinessType(), 0);
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.a(item.getSubclass());
            }
        };

        return adapter;
    }

    @Override
    protected void loadData(final int page, final boolean isRefresh) {
        Map<String, String> param = new HashMap<>();
        param.put("modelId", modelId);
        httpManager.getModelServiceSettingList(param, new ApiCallbackWrapper<>(new ApiCallback<ModelServiceSettingListBean>() {
            @Override
            public void onSuccess(ModelServiceSettingListBean modelServiceSettingListBeen) {
                // Kept for the day picker launched from the toolbar image.
                schedule = modelServiceSettingListBeen.getSchedule();
                bindData(modelServiceSettingListBeen.getList(), 1);
                // Clearing before the rebuild means the set reflects only server status after each
                // reload.
                selectedBusinessTypes.clear();
//         初始化已经选择了的布局
                if (modelServiceSettingListBeen.getList().size() != 0) {
                    for (int i = 0; i < modelServiceSettingListBeen.getList().size(); i++) {
                        for (int j = 0; j < modelServiceSettingListBeen.getList().get(i).getSubclass().size(); j++) {
                            // Server status overwrites any toggle made before this reload for the
                            // same business type.
                            statusMap.put(modelServiceSettingListBeen.getList().get(i).getSubclass().get(j).getBusinessType(), modelServiceSettingListBeen.getList().get(i).getSubclass().get(j).getStatus());
                            statusList.add(modelServiceSettingListBeen.getList().get(i).getSubclass().get(j).getStatus());
                            // Only a status of exactly 1 enters the set, while convert draws any
                            // non-zero status as selected.
                            if (modelServiceSettingListBeen.getList().get(i).getSubclass().get(j).getStatus() == 1) {
                                selectedBusinessTypes.add(modelServiceSettingListBeen.getList().get(i).getSubclass().get(j).getBusinessType() + "");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                showToast(errorMessage);
                // Error and cancel both stop the refresh indicator; the list keeps its previous
                // content.
                finishRefresh();
            }

            @Override
            public void onCancel() {
                finishRefresh();
            }
        }, activity, true));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutItemDecoration(0);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        // The whole list arrives in one request; loadData does not use its page or isRefresh
        // arguments.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK return, including from SelectDayActivity
        // (1212), reloads the list.
        if (resultCode == RESULT_OK) {
            loadData(1, false);
        }
    }
}
