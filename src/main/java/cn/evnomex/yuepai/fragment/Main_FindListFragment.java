/*
 * Shows IndexModeIntroBean items in a single-column list with Glide images and text, on top of
 * BaseRecyclerViewFragment with pull-to-refresh and load-more enabled. requestData fetches
 * nothing: it either stops the refresh spinner or reports an empty page once the adapter holds
 * totalCount items. The spinner is also stopped when the fragment pauses or is hidden.
 */
package cn.evnomex.yuepai.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class Main_FindListFragment extends BaseRecyclerViewFragment<IndexModeIntroBean> {

    String cityName;
    int totalCount;
    long lastRefreshTime;

    /**
     * getArguments returns an empty Bundle, not null, for instances made here.
     */
    public static Main_FindListFragment newInstance() {
        Main_FindListFragment fragment = new Main_FindListFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        setLoadingEnabled(false);
    }


    @Override
    protected BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder> createAdapter() {


        // 创建对应adapter
        adapter = new BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder>(R.layout.fragment_find_home_list){

            @Override
            protected void convert(BaseViewHolder helper, IndexModeIntroBean item) {

                // The avatar URL feeds both the head image and iv_collection.
                Glide.with(mContext).load(item.getAvatar())
                        .into(((ImageView) helper.getView(R.id.iv_head_image)));

                Glide.with(mContext).load(item.getAvatar())
                        .into(((ImageView) helper.getView(R.id.iv_collection)));
                // tv_time shows the age, while tv_site, tv_content and tv_location all show the
                // price.
                helper.setText(R.id.tv_name, item.getNickName())
                        .setText(R.id.tv_time,item.getAge())
                        .setText(R.id.tv_site,item.getPrice())
                        .setText(R.id.tv_content,item.getPrice())
                        .setText(R.id.tv_location,item.getPrice());
            }

        };
        // The callback registered here shows a "Touch" toast whenever it is invoked, ignoring its
        // adapter, view and position.
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                showToast("Touch");
            }
        });

        return adapter;
    }


    @Override
    protected void requestData(final int page, final boolean refresh) {
        // Page 1 only stops the spinner. On later pages the spinner is stopped while the adapter
        // holds fewer items than totalCount; otherwise onDataLoaded gets null for that page.
        // Example: with totalCount 20 and 20 items, page 2 goes to onDataLoaded(null, 2).
        if (page == 1) {
            finishRefresh(page, refresh);
        } else {
            if (adapter.getItemCount() < totalCount){
                finishRefresh(page, refresh);
            } else {
                onDataLoaded(null,page);
            }
        }



    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check covers calls made while swipeRefreshLayout has not been set by the base
        // class.
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 隐藏时如果处于刷新状态，取消刷新
        if (hidden && swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing())
                swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Ignores page and refresh; the only effect is turning the spinner off.
     */
    private void finishRefresh(final int page, final boolean refresh) {
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // One span, vertical orientation: a plain single-column list using the staggered manager.
        return new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(7, 10);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
