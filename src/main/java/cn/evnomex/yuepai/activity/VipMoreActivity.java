/*
 * Shows a two-column staggered grid of images that the server returns page by page for a content
 * type, under the title and subtitle given when the screen is started. onCreate reads those extras
 * and wires the views in initViews, then fetches page 1. Pull-to-refresh reloads page 1, while the
 * adapter's load-more listener advances currentPage and goes through requestPage, which asks the
 * network only while fewer items are shown than the server's reported total. Every response ends
 * in showResults, which replaces the grid for page 1 and appends for later pages. The fields
 * currentPage and totalCount are shared by these callbacks, and tapping an item opens a web page,
 * a homepage or a model detail screen depending on the item's type.
 */
package cn.evnomex.yuepai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.VipMoreBean;
import cn.evnomex.yuepai.bean.VipMoreLists;
import cn.evnomex.yuepai.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.a.m;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VipMoreActivity extends BaseActivity {

    @BindView(R.id.vip_more_back)
    ImageView vip_more_back;
    @BindView(R.id.vip_more_title)
    TextView vip_more_title;
    @BindView(R.id.vip_more_subtitle)
    TextView vip_more_subtitle;
    @BindView(R.id.vip_more_rlv)
    RecyclerView recyclerView;
    @BindView(R.id.pullRefresh)
    SwipeRefreshLayout pullRefresh;
    /**
     * Sent as the "type" parameter on every page request.
     */
    private String contentType;
    private String title;
    private String subtitle;
    private VipMoreBean vipMoreBean;
    private BaseQuickAdapter<VipMoreLists, BaseViewHolder> adapter;
    /**
     * Number of the page last asked for: raised before each load-more request, reset to 1 on
     * refresh, and lowered again when that request fails.
     */
    private int currentPage = 1;
    /**
     * Server-reported total item count, compared with the adapter's item count to decide whether
     * another page is worth requesting.
     */
    private int totalCount;
    private RequestOptions requestOptions;
    private MultiTransformation<Bitmap> transformation;

    /**
     * The extra keys "type", "title" and "subtitle" must match the ones read back in
     * initViews, or the screen gets nulls.
     */
    public static void start(Context activity, String contentType, String title, String subtitle) {
        Intent intent = new Intent(activity, VipMoreActivity.class);
        intent.putExtra("type",contentType);
        intent.putExtra("title",title);
        intent.putExtra("subtitle",subtitle);
        activity.startActivity(intent);
    }

    @Override
    protected void initView() {
        m.a(activity);
        m.b(activity);
    }
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_vip_more);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m.c(activity);
        initViews();
        // initViews must run first, because it sets contentType and creates the adapter that
        // loadData and its callbacks use.
        loadData(1,true);
    }

    private void initViews() {
        contentType = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        subtitle = getIntent().getStringExtra("subtitle");
        vip_more_title.setText(title);
        vip_more_subtitle.setText(subtitle);
        vip_more_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pullRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the page here lets the next load-more continue from page 2 rather than
                // from wherever scrolling had reached.
                currentPage = 1;
                loadData(1, true);
            }
        });
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_loading_main_img)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // MultiTransformation applies these in order: CenterCrop first, then 5dp rounded corners on all
        // sides with no margin.
        transformation = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(DensityUtil.dp2px(5.0F), 0, RoundedCornersTransformation.CornerType.ALL));
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        adapter = new BaseQuickAdapter<VipMoreLists, BaseViewHolder>(R.layout.item_vip_more) {
            @Override
            protected void convert(BaseViewHolder helper, VipMoreLists item) {
                ImageView image = helper.getView(R.id.item_vip_more_iv);
                LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) image.getLayoutParams();
                // With the position checks below, position 0 gets 195dp, and later positions come
                // in pairs: 1 and 2 give (2/2)%2 = 1 and (3/2)%2 = 1, so 290dp; 3 and 4 give
                // (4/2)%2 = 0, so 240dp; 5 and 6 return to 290dp.
                int layoutPosition = helper.getLayoutPosition();
                // 首项固定高度，其余每两项交替高低
                if (layoutPosition == 0) {
                    layoutParams1.height = DensityUtil.dp2px(195.0F);
                } else if ((layoutPosition + 1) / 2 % 2 != 0) {
                    layoutParams1.height = DensityUtil.dp2px(290.0F);
                } else if ((layoutPosition + 1) / 2 % 2 == 0) {
                    layoutParams1.height = DensityUtil.dp2px(240.0F);
                }
                // The height is set on every bind because view holders are reused for other
                // positions whose height differs.
                image.setLayoutParams(layoutParams1);
                // The crop-and-round transform is applied first, and the shared options then add
                // the placeholder, RGB_565 decoding and automatic disk caching.
                Glide.with(mContext)
                        .load(item.getImagePath())
                        .apply(RequestOptions.bitmapTransform(transformation))
                        .apply(requestOptions)
                        .into(image);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.e(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request; if it fails, onError lowers it back so
                // the same page is requested again next time.
                currentPage++;
                requestPage(currentPage, false);
            }
        }, recyclerView);
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                VipMoreLists bean = (VipMoreLists) adapter.getItem(position);
                switch (bean.getType()) {
                    case "link":
                        String url = bean.getParams().getLink();
                        // Opens the web screen only when isEmpty2 does not report the link as
                        // empty.
                        if (!isEmpty2(url))
                            WebActivity.start(activity, url);
                        break;
                    case"home":
                        String targetId = bean.getParams().getTargetId();
                        HomepageActivity.start(activity, targetId, false);
                        break;
                    case "model":
                        String modelId = bean.getParams().getModelId();
                        String category = bean.getParams().getCategory();
                        ModelDetailsActivity.start(activity,modelId,category);
                        break;
                }
            }
        });
    }

    private void loadData(final int page, boolean showLoading) {
        // Both values go out as strings, for example type "x" and page "3".
        HashMap params = new HashMap<>();
        params.put("type", contentType);
        params.put("page", page + "");
        httpManager.getVipMoreList(params, new ApiCallbackWrapper<VipMoreBean>(new ApiCallback<VipMoreBean>() {

            @Override
            public void onSuccess(VipMoreBean data) {
                // The refresh spinner is stopped on success, error and cancel alike.
                pullRefresh.setRefreshing(false);
                // A null body leaves the grid, vipMoreBean and totalCount as they were.
                if (data != null) {
                    vipMoreBean = data;
                    totalCount = Integer.parseInt(data.getCount());
                    showResults(vipMoreBean.getList(), page);
                }
            }

            @Override
            public void onError(int code, String error) {
                pullRefresh.setRefreshing(false);
                // Page 1 failures leave currentPage alone. For a later page it is rolled back only
                // if it still equals the failed page, so a refresh that reset it to 1 in the
                // meantime is kept.
                if (page > 1) {
                    if (currentPage == page)
                        currentPage--;
                    adapter.n();
                }
                showToast(error);
            }

            @Override
            public void onCancel() {
                pullRefresh.setRefreshing(false);
            }
        }, activity, showLoading));
    }


    /**
     * For example, with totalCount 25, if 20 items are shown the next page is fetched; if 25 are
     * shown, no request is made and showResults gets a null list for that page.
     */
    private void requestPage(final int page, boolean showLoading) {
        if (page == 1)
            loadData(page, showLoading);
        else if (adapter.getItemCount() < totalCount)
            loadData(page, showLoading);
        else showResults(null, page);
    }


    //实时刷新list
    protected void showResults(List<VipMoreLists> list, int page) {
        // Skipped when the adapter does not exist yet. Page 1 replaces the contents, and a null or
        // empty first page still installs an empty list so old items are cleared.
        if (adapter != null) {
            if (page == 1) {
                if (list != null && list.size() != 0) {
                    adapter.a(list);
                } else adapter.a(new ArrayList<VipMoreLists>());
            } else {
                // For later pages a non-empty list is appended. A null or empty one takes the
                // other branch, which is also where requestPage sends a page beyond totalCount.
                adapter.n();
                if (list != null && list.size() != 0) {
                    adapter.a((Collection) list);
                } else
                    adapter.d(false);
            }
        }
    }
}
