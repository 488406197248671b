/*
 * Base for fragments that show a paged list with pull-to-refresh and load-more. onViewCreated
 * calls initViews, then createAdapter, then sets up the layout manager, decoration, refresh and
 * load-more listeners, and asks for the current page through requestData unless lazyLoad is set.
 * onDataLoaded, which a subclass calls with the page it received, stores that number in pageIndex,
 * gives page 1 to the adapter or shows the empty view, and handles later pages through the
 * load-more path. refreshComplete stops the spinner without any data; pageIndex is the paging
 * state shared by the listeners and onDataLoaded.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarFragment;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.ItemAnimation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseRecyclerViewFragment<T> extends BaseToolbarFragment {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    @BindView(R.id.swipe_refresh_layout)
    protected SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.fl_top_view)
    protected FrameLayout flTopView;
    @BindView(R.id.fl_top_hover_view)
    protected FrameLayout flTopHoverView;
    @BindView(R.id.rl_parent)
    protected RelativeLayout rlParent;
    @BindView(R.id.fl_bottom_view)
    protected FrameLayout flBottomView;


    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * Pages are 1-based. The index is reset to 1 on refresh and set from each loaded page;
     * load-more asks for the next one.
     */
    private int pageIndex = 1;

    /**
     * Read once, in onViewCreated after initViews, so setLoadMoreEnabled takes effect only if
     * called from initViews or earlier.
     */
    private boolean loadMoreEnabled = true;
    /**
     * Defaults to true, so the spinner is switched on before the first request; it is read once in
     * onViewCreated.
     */
    private boolean loadingEnabled = true;
    /**
     * Read once in onViewCreated after initViews; when true, no first request is made there, and
     * if loadingEnabled is still true the spinner stays on until onDataLoaded or refreshComplete
     * runs.
     */
    private boolean lazyLoad;

    /**
     * The only text onDataLoaded passes to showEmptyView, so setting it to orderEmptyText switches
     * the empty image to the order one.
     */
    private String emptyText = "这里什么都没有";
    /**
     * Empty by default, which leaves the empty view's action button as its layout defines it.
     */
    private String actionText = "";
    private int actionIndex = 0;
    private View.OnClickListener emptyClickListener;
    public String orderEmptyText = "您还没有订单哦，快去下单吧~";
    public String favoriteEmptyText = "您还没有收藏哟~";
    public String networkErrorText = "没有网了诶，请检查您的网络~";

    /**
     * 请求服务器数据
     *
     * @param page      页码
     */
    protected abstract void requestData(int page, boolean pageCount);

    /**
     * 初始化视图
     */
    protected abstract void initViews();

    /**
     * 创建Adapter并设置数据
     */
    protected abstract BaseQuickAdapter<T, BaseViewHolder> createAdapter();

    /**
     * Read once in onViewCreated to enable or disable the swipe gesture.
     */
    protected boolean isRefreshEnabled() {
        return true;
    }

    protected boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    protected void setLoadMoreEnabled(boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 首次加载时是否显示刷新圈
     */
    protected void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * 为true时视图创建时不请求第一页
     */
    protected void setLazyLoad(boolean lazyLoad) {
        this.lazyLoad = lazyLoad;
    }

    protected boolean isEmptyViewEnabled() {
        return true;
    }

    protected void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    /**
     * 设置为空时显示显示事件
     *
     * @param emptyText        空数据提示
     * @param actionText       事件提示
     * @param emptyClickListener 事件
     */
    protected void setEmptyAction(String emptyText, String actionText, View.OnClickListener emptyClickListener) {
        this.emptyText = emptyText;
        this.actionText = actionText;
        this.emptyClickListener = emptyClickListener;
    }

    /**
     * 设置为空时显示显示事件
     *
     * @param emptyText        空数据提示
     * @param actionText       事件提示
     * @param actionIndex      index
     * @param emptyClickListener 事件
     */
    protected void setEmptyAction(String emptyText, String actionText, int actionIndex, View.OnClickListener emptyClickListener) {
        this.emptyText = emptyText;
        this.actionText = actionText;
        this.actionIndex = actionIndex;
        this.emptyClickListener = emptyClickListener;
    }


    /**
     * Requests nothing by itself; the next load-more asks for this value plus one, and a refresh
     * overwrites it with 1.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with View.inflate and no parent, ignoring the inflater and container passed in;
        // the @BindView fields stay null until ButterKnife.bind fills them here.
        View view = View.inflate(context, R.layout.fragment_base_recycler_view, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before createAdapter and before the lazyLoad, loadingEnabled and load-more flags
        // are read below, so a subclass can set those flags here.
        initViews();
        // The adapter must exist before the load-more listener and the item animation are attached
        // below.
        adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());

        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.color_ffdd00), Color.BLACK);
        swipeRefreshLayout.setEnabled(isRefreshEnabled());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting here makes a pull-to-refresh start again from the first page, which
                // onDataLoaded then treats as page 1.
                pageIndex = 1;
                // Every call in this class passes false as the second argument.
                requestData(pageIndex, false);
            }
        });

        if (isLoadMoreEnabled()) {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Asks for the page after the last one loaded; a failed page is asked again.
                    requestData(pageIndex + 1, false);
                }
            }, recyclerView);
        }

        adapter.a(new ItemAnimation());

        recyclerView.setAdapter(adapter);
        // Shows the spinner for the first request when loadingEnabled is set; onDataLoaded or
        // refreshComplete turn it off.
        swipeRefreshLayout.setRefreshing(loadingEnabled);
        if (!lazyLoad) {
            requestData(pageIndex, false);
        }
    }

    /**
     * 刷新完成
     */
    protected void refreshComplete() {
        // Guards against calls made before onViewCreated has created the adapter.
        if (adapter != null) {
            swipeRefreshLayout.setRefreshing(false);
            adapter.n();
        }
    }

    /**
     * 显示空View
     */
    private void showEmptyView(String text) {
        if (isEmptyViewEnabled()) {
            // A new empty view is inflated on every call.
            View emptyView = View.inflate(context, R.layout.lay_empty, null);
            View llError = emptyView.findViewById(R.id.ll_error);
            final Button actionButton = emptyView.findViewById(R.id.btn_action);
            // The action button is set up only when actionText is non-empty, and the wrapped
            // listener always receives the button as its view.
            if (!TextUtils.isEmpty(actionText)) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(actionText);
                if (emptyClickListener != null) {
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            emptyClickListener.onClick(actionButton);
                        }
                    });
                }
            }

            llError.setVisibility(View.VISIBLE);
            TextView textView = emptyView.findViewById(R.id.tv_error);
            ImageView imageView = emptyView.findViewById(R.id.null_iv);
            // orderEmptyText is checked first, so if emptyText was set to the order text the order
            // image is used; any other text, such as networkErrorText, keeps the layout's own
            // image.
            if (orderEmptyText.equals(text)) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.order_null_img));
            } else if (emptyText.equals(text)) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.null_coll_img));

            }
            textView.setText(text);
            adapter.h(emptyView);
        }
    }

    /**
     * 请求完成
     */
    protected void onDataLoaded(List<T> data, int pageIndex) {
        // Stored before the view check, so the number is kept even after the views are gone.
        // Example: an empty page 3 still sets 3, and the next load-more asks for page 4.
        this.pageIndex = pageIndex;
        if (swipeRefreshLayout != null && adapter != null) {
            // Page 1 and later pages take different adapter calls; null data and zero-size data
            // count as empty in both branches.
            if (pageIndex == 1) {
                if (data == null || data.size() == 0) {
                    // A new list is passed rather than the incoming data, so the adapter gets a
                    // non-null list even when data is null.
                    adapter.a(new ArrayList<T>());
                    showEmptyView(emptyText);
                } else {
                    adapter.a(data);
                }
            } else {
                adapter.n();
                if (data != null && data.size() != 0) {
                    // The cast selects the Collection overload of a rather than the List one used
                    // for page 1.
                    adapter.a((Collection<T>) data);
                } else {
                    adapter.d(false);
                }
            }
            // Runs for every page, so both a refresh and a first load end with the spinner off.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Called once in onViewCreated; subclasses can override it to change the layout.
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutItemDecoration(1.0F);
    }

}
