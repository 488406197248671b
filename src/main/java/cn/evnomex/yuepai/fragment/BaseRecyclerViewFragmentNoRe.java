/*
 * Base for fragments that show a paged list with load-more and no pull-to-refresh. onViewCreated
 * calls initViews, then createAdapter, sets the layout manager and decoration, attaches the
 * load-more listener when isLoadMoreEnabled returns true, and always requests the stored page
 * right away. onDataLoaded, called by the subclass with the page it received, stores that number
 * in pageIndex, handles page 1 as the whole list or the empty view and later pages through the
 * load-more path. Load-more then asks for pageIndex plus one.
 */
package cn.evnomex.yuepai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

/**
 * Same paging flow as BaseRecyclerViewFragment but without swipe-to-refresh. Nothing here resets
 * pageIndex to 1 except setPageIndex and a loaded first page.
 */
public abstract class BaseRecyclerViewFragmentNoRe<T> extends BaseToolbarFragment {

    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;


    protected BaseQuickAdapter<T, BaseViewHolder> adapter;

    /**
     * Pages are 1-based; each loaded page is kept, and load-more asks for the next one.
     */
    private int pageIndex = 1;

    private boolean loadingEnabled;

    /**
     * The only text onDataLoaded passes to showEmptyView, where it is tested first, so it always
     * gets the collection image.
     */
    private String emptyText = "这里什么都没有";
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

    protected boolean isRefreshEnabled() {
        return true;
    }

    /**
     * Fixed at true unless a subclass overrides it; unlike BaseRecyclerViewFragment, there is no
     * setter here.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * 首次加载时是否显示加载圈（此布局没有刷新圈，只记下该值）
     */
    protected void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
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
     * With no refresh gesture here, this is how to restart from page 1 before a new request; the
     * next load-more asks for this value plus one.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the layout without a refresh container, so recyclerView is the only bound view.
        View view = View.inflate(context, R.layout.fragment_base_recycler_view_no_refresh, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before createAdapter, so a subclass can set the empty text and action before the
        // adapter exists.
        initViews();

        adapter = createAdapter();
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(createItemDecoration());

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
        // There is no lazy option here: the first request is always made when the view is created,
        // with pageIndex at 1 or at a value set earlier through setPageIndex.
        requestData(pageIndex, false);
    }

    /**
     * 刷新完成
     */
    protected void refreshComplete() {
        // Touches only the adapter, since this layout has no spinner to stop; the check covers
        // calls made before onViewCreated.
        if (adapter != null) {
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
            // emptyText is tested first, so if it was set to orderEmptyText the first check
            // already matches and the collection image is used.
            if (emptyText.equals(text)) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.null_coll_img));
            } else if (orderEmptyText.equals(text)) {
                imageView.setImageDrawable(getResources().getDrawable(R.drawable.order_null_img));

            }
            textView.setText(text);
            adapter.h(emptyView);
        }
    }

    /**
     * 请求完成
     */
    protected void onDataLoaded(List<T> data, int pageIndex) {
        // Stored before the adapter check, so even an empty later page advances the index: an
        // empty page 2 sets 2, and the next load-more asks for 3.
        this.pageIndex = pageIndex;
        if (adapter != null) {
            if (pageIndex == 1) {
                // Null data and zero-size data both count as an empty first page.
                if (data == null || data.size() == 0) {
                    adapter.a(new ArrayList<T>());
                    showEmptyView(emptyText);
                } else {
                    adapter.a(data);
                }
            } else {
                adapter.n();
                if (data != null && data.size() != 0) {
                    // The cast picks the Collection overload of a, not the List one used for page
                    // 1.
                    adapter.a((Collection<T>) data);
                } else {
                    adapter.d(false);
                }
            }
        }
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context);
    }

    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutItemDecoration(1.0F);
    }

}
