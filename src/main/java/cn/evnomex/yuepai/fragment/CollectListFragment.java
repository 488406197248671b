/*
 * Lists collected models in a single-column list with a collect toggle on each row, and opens a
 * model's detail page when a row is tapped. The base list class drives paging through requestData.
 * Page 1 is always requested, and later pages only while fewer rows are shown than the server's
 * total; results go back through onDataLoaded. newInstance puts the cancel flag and an optional
 * target id into the arguments, which initViews reads before any request. Toggling calls the
 * collect endpoint and, on success, flips the row's collected state locally and restyles its
 * button.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.CollectItemBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NormalCollectBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.StringUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 个人我的收藏-收藏列表模块
 */

public class CollectListFragment extends BaseRecyclerViewFragmentNoRe<CollectItemBean> {

    /**
     * requestPage sends this only when it is non-empty. initViews turns a missing argument into an
     * empty string, so the field is never null.
     */
    private String targetId;
    private boolean canCancelCollect; // 根据标记判断是否可取消收藏
    private String sourceId;
    /**
     * The total from the last successful page response. requestData compares the adapter's item
     * count against it to decide whether another page is fetched.
     */
    int totalCount;

    // 收藏数据集合
    private List<CollectItemBean> collectedItems = new ArrayList<>();

    long updateTime;

    /**
     * cancelCollect becomes the "flag" argument, and presetTargetId may be null.
     */
    public static CollectListFragment newInstance(boolean cancelCollect, String presetTargetId) {
        CollectListFragment fragment = new CollectListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flag", cancelCollect);
        bundle.putString("targetId", presetTargetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        setLoadingEnabled(false);
        recyclerView.setBackgroundColor(Color.WHITE);
        // Assertions are normally disabled at runtime on Android, so a fragment without arguments
        // fails with a NullPointerException on the next line instead.
        assert getArguments() != null;
        canCancelCollect = getArguments().getBoolean("flag", false);
        targetId = StringUtils.nullToEmpty(getArguments().getString("targetId"));
    }

    @Override
    protected BaseQuickAdapter<CollectItemBean, BaseViewHolder> createAdapter() {

        adapter = new BaseQuickAdapter<CollectItemBean, BaseViewHolder>(R.layout.item_cameraman_my_collection) {

            @Override
            protected void convert(BaseViewHolder helper, CollectItemBean item) {
                Glide.with(mContext).load(item.getAvatar()).into((QMUIRadiusImageView) helper.getView(R.id.iv_head_image));
                helper.setText(R.id.tv_name, item.getNickName());
                // Career, age and height are shown together only when height is non-empty, for
                // example "student,22,170". Otherwise the call for tv_age below passes false
                // instead of true.
                String hws = StringUtils.nullToEmpty(item.getHeight());
                if (!"".equals(hws)) {
                    helper.setText(R.id.tv_age, item.getCareer() + "," + item.getAge() + "," + item.getHeight());
                    helper.a(R.id.tv_age, true);
                } else {
                    helper.a(R.id.tv_age, false);

                }

                QMUIRoundButton collBtn = helper.getView(R.id.collBtn);
                // Only "1" counts as collected, and any other value gets the uncollected style.
                // getCollected must not return null, since equals is called on its result.
                if (item.getCollected().equals("1")) {
                    helper.setText(R.id.collBtn, "已收藏");
                    collBtn.setTextColor(Color.parseColor("#ffffff"));
                    collBtn.setBackground(getResources().getDrawable(R.drawable.shape_ffc00f_radio));
                } else {
                    helper.setText(R.id.collBtn, "收藏ta");
                    collBtn.setTextColor(Color.parseColor("#cccccc"));
                    collBtn.setBackground(getResources().getDrawable(R.drawable.button_border_ccc));
                }

                helper.a(new int[]{R.id.ll_item_collection});
                helper.a(new int[]{R.id.collBtn});
            }
        };
        adapter.a(new BaseQuickAdapter.b_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // The row branch checks entity for null before use; the button branch relies on an
                // assert instead.
                CollectItemBean entity = (CollectItemBean) adapter.getItem(position);
                switch (view.getId()) {
                    //设置收藏/取消收藏
                    case R.id.collBtn:
                        // The button acts only when the fragment was created with cancelCollect
                        // true; otherwise the tap is only logged.
                        if (canCancelCollect) {
                            QMUIRoundButton btn = (QMUIRoundButton) view;
                            assert entity != null;
                            toggleCollect(entity, btn);
                        } else {
                            Log.e("", "");
                        }
                        break;

                    case R.id.ll_item_collection:
                        if (entity != null) {
                            try {
                                ModelDetailsActivity.start(context, entity.getModelId(), "");
                            } catch (IndexOutOfBoundsException e) {
                                showDebugMessage("IndexOutOfBoundsException:CameraManMyCol.click ");
                            }
                        }
                        break;


                    default:
                        break;
                }
            }
        });

        return adapter;
    }

    @Override
    protected void requestData(int page, boolean more) {
        // Example: with totalCount 25 and 20 rows shown, page 2 is requested; with 25 rows shown,
        // onDataLoaded receives null for that page and no request is made.
        if (page == 1) {
            requestPage(page, more);
        } else {//加载更多的时候，小于总数才请求
            if (adapter.getItemCount() < totalCount)
                requestPage(page, more);
            else
                onDataLoaded(null, page);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // One span with orientation 1, the vertical constant, lays the items out as a single
        // vertical column.
        return new StaggeredGridLayoutManager(1, 1);
    }

    /**
     * 获取收藏列表
     */
    public void requestPage(int page, boolean more) {
        Map<String, String> tempMap = new HashMap<>();
        // The page number is sent as a string, and targetId is added only when non-empty.
        tempMap.put("page", "" + page);
        if (!"".equals(targetId)) {
            tempMap.put("targetId", targetId);
        }

        this.httpManager.getCollectList(tempMap, new ApiCallbackWrapper<>(new ApiCallback<NormalCollectBean>() {
            @Override
            public void onSuccess(NormalCollectBean res) {
                // The count arrives as a string. parseInt throws on a non-numeric value, which
                // would stop this callback before onDataLoaded.
                totalCount = Integer.parseInt(res.getCount());
                onDataLoaded(res.getList(), page);

                //外部获取到的数据
                collectedItems.clear();
                // Because the list is cleared first, collectedItems holds only the most recent
                // page, not every page loaded so far.
                collectedItems.addAll(res.getList());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);
                // refreshComplete ends the refresh indicator on error and on cancel, where
                // onDataLoaded is never reached.
                refreshComplete();
            }

            @Override
            public void onCancel() {
                refreshComplete();
            }
        }, context, true));
    }

    /**
     * 对收藏项目的操作（包括取消与重新收藏）
     *
     * @param bean bean
     * @param btn  btn
     */
    private void toggleCollect(CollectItemBean bean, QMUIRoundButton btn) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("modelId", bean.getModelId());

        httpManager.collectModel(paramsMap, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean res) {
                // The new state is computed from the bean's current value, not from the response,
                // so the same endpoint serves both collecting and uncollecting.
                if (bean.getCollected().equals("1")) {

                    btn.setText("收藏ta");
                    btn.setTextColor(Color.parseColor("#cccccc"));
                    btn.setBackground(getResources().getDrawable(R.drawable.button_border_ccc));

                    bean.setCollected("0");
                } else {

                    btn.setText("已收藏");
                    btn.setTextColor(Color.parseColor("#ffffff"));
                    btn.setBackground(getResources().getDrawable(R.drawable.shape_ffc00f_radio));

                    bean.setCollected("1");
                }
                // Rebinding all rows runs convert again, which styles each button from the bean's
                // new collected value and matches the direct edits above.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                showToast(errMsg);

            }

            @Override
            public void onCancel() {

            }
        }, context, false));
    }

    /**
     * Both pull-to-refresh and load-more are enabled for the base list.
     */
    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

}
