/*
 * Shows one home tab as a two-column grid of IndexModeIntroBean cards and pages through them from
 * the server. requestPage asks httpManager.homeList for the tab, city and page, stores the
 * reported total in totalCount and hands each page's list to onDataLoaded. Further pages are
 * requested only while the adapter holds fewer items than that total. initViews builds shared
 * Glide options and, on screens whose scale is at most 2.5, pauses image requests while scrolling.
 * The fragment registers with EventBus in initViews and unregisters in onDestroy, and scrolls to
 * the top on a "doubleClick" message or, while visible, on a TOP_MAIN notification.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.bean.LocationBean;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.NotificationType;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.ItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Main_HomeListFragment extends BaseRecyclerViewFragmentNoRe<IndexModeIntroBean> {
    /**
     * Mirrors the last setUserVisibleHint value; notificationEvent reads it before scrolling.
     */
    protected boolean userVisible; // 实际用户可见标志
    /**
     * Set from each successful homeList response's count and compared with the adapter size before
     * loading later pages; 0 until the first success.
     */
    int totalCount; // 数据源的count
    private String tabName;
    private IndexModeIntroBean selectedBean;
    private RequestOptions requestOptions;
    private MultiTransformation<Bitmap> cornerTransform;
    private boolean pauseImageLoad = false;

    /**
     * Of the arguments, only "tab" is read back, in initViews; requests take the city from
     * HomeFragment.cityId instead.
     */
    public static Main_HomeListFragment newInstance(String tabtitle, String cityName, int page) {
        Main_HomeListFragment fragment = new Main_HomeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", tabtitle);
        bundle.putString("city", cityName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        // EventBus throws when the same subscriber is registered twice, so the check lets
        // initViews run again on this instance without failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setLoadingEnabled(false);
        setPageIndex(1);
        // 设置占位图
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_loading_main_img)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // CenterCrop runs before the 10dp rounding, so the corners are cut on the final cropped
        // bitmap; margin 0 and CornerType.ALL round all four corners.
        cornerTransform = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(10), 0, RoundedCornersTransformation.CornerType.ALL));
        // tabName is fixed here and sent as the tab parameter of every page request.
        tabName = StringUtils.nullToEmpty(getArguments().getString("tab"));
        // screenScale 不大于 2.5 时，滚动中暂停图片加载
        if (HomeFragment.screenScale > 2.5f) {
            pauseImageLoad = false;
        } else {
            pauseImageLoad = true;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (pauseImageLoad) {
                    // Any non-idle state, dragging or settling, pauses; reaching idle resumes, so
                    // held requests for the visible cards start once the list rests.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(context).resumeRequests();
                    } else {
                        Glide.with(context).pauseRequests();
                    }
                }
            }
        });
        // Tells RecyclerView that adapter changes never alter its own size, so item changes need
        // no relayout of the list itself.
        recyclerView.setHasFixedSize(true);
    }


    @Override
    protected BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder> createAdapter() {
        adapter = new BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder>(R.layout.fragment_main_home_list) {

            @Override
            protected void convert(BaseViewHolder helper, IndexModeIntroBean item) {

                QMUIRelativeLayout view = helper.getView(R.id.cardLayout);
                view.a(0, com.qmuiteam.qmui.a.f.a(mContext, 15), 0.5f);

                Glide.with(mContext).load(item.getImagePath())
                        .apply(RequestOptions.bitmapTransform(cornerTransform))
                        .apply(requestOptions)
                        .into(((ImageView) helper.getView(R.id.iv_big_image)));
                // replace removes every "起", so "300起" becomes "300"; a null price would throw
                // here.
                helper.setText(R.id.tv_name, item.getNickName())
                        .setText(R.id.tv_price, item.getPrice().replace("起", ""));
            }

        };
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // getItem looks up the tapped position. The assert is checked only when assertions
                // are enabled; otherwise a null item fails at getModelId.
                selectedBean = (IndexModeIntroBean) adapter.getItem(position);
                assert selectedBean != null;

                ModelDetailsActivity.start(context, selectedBean.getModelId(), selectedBean.getCategory());
            }
        });
        return adapter;
    }

    @Override
    protected void requestData(int page, boolean refresh) {
        // Example: after a response with count 45, page 2 is requested while the adapter holds 20
        // items; once it holds 45, the next page gets onDataLoaded(null, page) instead of a
        // request.
        if (page == 1) {
            requestPage(page, refresh);
        } else {
            if (adapter.getItemCount() < totalCount) requestPage(page, refresh);
            else {
                onDataLoaded(null, page);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;

        } else {
            userVisible = false;
        }
    }

    @com.squareup.otto.Subscribe
    public void notificationEvent(NotificationBean notificationBean) {
        if (notificationBean.getType() == NotificationType.TOP_MAIN) {
            // Tabs not currently visible keep their scroll position; only the visible one jumps to
            // the top.
            if (userVisible) {
                recyclerView.scrollToPosition(0);
            }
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

    @com.squareup.otto.Subscribe
    public void notificationEven(LocationBean locationBean) {
    }

    private void requestPage(final int page, final boolean refresh) {
        Map<String, String> params = new HashMap<>();
        // A shared cityId of "-1" means no cityId parameter is sent at all.
        if (!"-1".equals(HomeFragment.cityId))
            params.put("cityId", HomeFragment.cityId);
        params.put("tab", tabName);
        params.put("page", page + "");
        // Besides the callback, the wrapper receives the context and the refresh flag of this
        // request.
        httpManager.homeList(params, new ApiCallbackWrapper<>(new ApiCallback<MainBean>() {
            @Override
            public void onSuccess(MainBean mainBean) {
                // A null body is ignored, so neither onDataLoaded nor refreshComplete runs for it.
                if (mainBean != null) {
                    // parseInt throws NumberFormatException when count is not a whole number.
                    // totalCount is updated before onDataLoaded, so the next requestData compares
                    // against the new total.
                    totalCount = Integer.parseInt(mainBean.getCount());
                    onDataLoaded(mainBean.getList(), page);
                }
            }


            @Override
            public void onError(int code, String message) {
                // Error and cancel both call refreshComplete, since no onDataLoaded follows them.
                showToast(message);
                refreshComplete();
            }

            @Override
            public void onCancel() {
                refreshComplete();
            }
        }, context, refresh));
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, vertical, not reversed.
        return new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // dp2px converts 13dp to pixels for the current density, so the spacing scales with the
        // screen.
        int space = DensityUtil.dp2px(13);
        return new ItemDecoration(space, 2, space);
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is off for this tab; the list grows only through load-more.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initViews; EventBus keeps registered subscribers, so
        // skipping this would keep the destroyed fragment reachable and still receiving events.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the scroll runs on the UI thread whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doubleClickEvent(EventMessage event) {
        // equals is called on event.message, so a null message throws; unlike notificationEvent,
        // this scrolls whether or not the fragment is visible.
        if (event.message.equals("doubleClick")) {
            Log.i("doubleClickEvent", "触发了");
            recyclerView.scrollToPosition(0);

        }
    }
}
