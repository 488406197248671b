package cn.evnomex.yuepai.activity;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新和分页的列表Activity。子类在initViews里初始化视图，createAdapter
 * 创建Adapter，loadData请求数据后用bindData(数据, 页码)交回结果。页码从1开始。
 */
public abstract class BaseRecyclerViewActivity<T> extends BaseToolbarActivity {
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.ll_parent)
    protected LinearLayout llParent;

    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    public String emptyFollowText = "还没有关注任何人哦~";
    public String emptyFansText = "还没有粉丝哦~";
    public String noLikeText = "还没有喜欢的动态哦~";
    private String emptyHint = "这里什么都没有";
    private int page = 1;

    /** 初始化视图 */
    protected abstract void initViews();

    /** 创建Adapter */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /**
     * 请求服务器数据
     *
     * @param page         页码
     * @param showProgress 是否显示加载框
     */
    protected abstract void loadData(int page, boolean showProgress);

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_base_recycler_view);
    }

    @Override
    protected void initView() {
        super.initView();
        initViews();
        adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.color_ffdd00), Color.BLACK);
        swipeRefreshLayout.setEnabled(isRefreshEnabled());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(page, false);
            }
        });
        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadData(page + 1, false);
                }
            }, recyclerView);
        }
        recyclerView.setAdapter(adapter);
        loadData(page, true);
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutItemDecoration(1.0F);
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /** 列表为空时的提示 */
    protected void setEmptyHint(String hint) {
        emptyHint = hint;
    }

    protected void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /** 请求结束（失败或取消） */
    protected void finishRefresh() {
        swipeRefreshLayout.setRefreshing(false);
        if (adapter != null) {
            adapter.loadMoreComplete();
        }
    }

    /**
     * 请求完成：第1页替换列表，为空时显示空View；之后的页追加，为空时结束分页。
     */
    protected void bindData(List<T> data, int page) {
        this.page = page;
        if (page == 1) {
            if (data == null || data.isEmpty()) {
                adapter.setNewData(new ArrayList<T>());
                View emptyView = View.inflate(activity, R.layout.lay_empty, null);
                emptyView.findViewById(R.id.btn_action).setVisibility(View.GONE);
                ((TextView) emptyView.findViewById(R.id.tv_error)).setText(emptyHint);
                adapter.h(emptyView);
            } else {
                adapter.setNewData(data);
            }
        } else {
            adapter.loadMoreComplete();
            if (data != null && !data.isEmpty()) {
                adapter.addData(data);
            } else {
                adapter.loadMoreEnd(false);
            }
        }
        swipeRefreshLayout.setRefreshing(false);
    }
}
