/*
 * Lets the user search models by nickname and shows the matches in a two-column grid of rounded
 * photos with name and price. createAdapter inflates a header that holds the search box, a tag
 * cloud of past searches, a cancel button and a delete button, and places it in topViewLayout. A
 * keyboard search or a tag tap sets keyword and calls loadData, which sends the search request and
 * passes the returned list to bindData. Past searches are kept as one comma-joined string in
 * CacheManager under "talent_search_history"; getSearchHistory reads it and showEmptyView appends
 * to it. The tag adapter keeps its own copy, which is updated alongside the stored string.
 */
package cn.evnomex.yuepai.activity.mine;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.bean.IndexModeIntroBean;
import cn.evnomex.yuepai.bean.MainBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.widget.ItemDecoration;
import cn.evnomex.yuepai.widget.KeyboardUtil;
import cn.evnomex.yuepai.widget.SearchView;
import cn.evnomex.yuepai.widget.TagCloudLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class SearchMoudleActivity extends BaseRecyclerViewActivity<IndexModeIntroBean> {

    SearchView searchView;
    TextView headerTitle;
    /**
     * Current search text. loadData does nothing while it is empty, and both the tag click and the
     * keyboard search set it before loading.
     */
    String keyword = "";
    TagCloudLayout tagCloudLayout;
    SearchTagAdapter tagAdapter;
    /**
     * Shared list that getSearchHistory refills and the delete button empties; the tag adapter
     * copies it rather than holding it.
     */
    List<String> searchHistory = new ArrayList<>();
    MainBean mainBean;
    ProgressBar progressBar;
    IndexModeIntroBean selectedModel;
    private RequestOptions requestOptions;
    private MultiTransformation<Bitmap> bitmapTransformation;
    @BindView(R.id.topViewLayout)
    protected LinearLayout topViewLayout;

    @Override
    protected void initViews() {
        toolbar.setVisibility(View.GONE);
        llParent.setBackgroundColor(Color.WHITE);
        new RoundedCorners(DensityUtil.dp2px(5.0F));
        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory but drops
        // the alpha channel; the placeholder shows while a photo loads. The transformation below
        // first crops each photo to fill its view, then rounds all four corners with a 10dp radius
        // and no margin, so the rounding follows the cropped edges.
        requestOptions = new RequestOptions()
                .placeholder(R.drawable.image_loading_main_img)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        //圆角图片
        bitmapTransformation = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(DensityUtil.dp2px(10.0F), 0, RoundedCornersTransformation.CornerType.ALL));
    }

    @Override
    protected BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder> createAdapter() {
        // Each card loads the photo with the crop-and-round transformation plus the shared
        // options, then sets the nickname and price. Every "起" is removed from the price, so
        // "300起" shows as "300".
        adapter = new BaseQuickAdapter<IndexModeIntroBean, BaseViewHolder>(R.layout.fragment_main_home_list) {
            @Override
            protected void convert(BaseViewHolder helper, IndexModeIntroBean item) {

                //加载模特照片
                Glide.with(mContext)
                        .load(item.getImagePath())
                        .apply(RequestOptions.bitmapTransform(bitmapTransformation))
                        .apply(requestOptions)
                        .into((ImageView) helper.getView(R.id.iv_big_image));
                helper.a(R.id.tv_name, item.getNickName())
                        .a(R.id.tv_price, item.getPrice().replace("起", ""));
            }
        };
        // Tapping a card keeps that item in selectedModel and opens ModelDetailsActivity with its
        // model id and category.
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                selectedModel = (IndexModeIntroBean) adapter.getItem(position);
                assert selectedModel != null;
                //跳转到模特详情
                ModelDetailsActivity.start(activity, selectedModel.getModelId(), selectedModel.getCategory());
            }
        });
        // The header is inflated without a parent and added to topViewLayout near the end of this
        // method, not to the adapter.
        View topView = LayoutInflater.from(activity).inflate(R.layout.searview_header, null);
        searchView = topView.findViewById(R.id.sv);//搜索栏
        searchView.setSearchHint("请输入昵称搜索模特");
        tagCloudLayout = topView.findViewById(R.id.tcl_label);
        TextView tvCancel = topView.findViewById(R.id.tv_cancel);
        ImageView deleteIv = topView.findViewById(R.id.delete_iv);

        //清除历史记录
        deleteIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing an empty string makes getSearchHistory return an empty list on its next
                // read. The in-memory list and the tag cloud are emptied too, so the screen
                // matches the store.
                CacheManager.get(activity).put("talent_search_history", "");
                showToast("已清理历史记录");
                searchHistory.clear();
                tagAdapter.clearTags();
            }
        });

        //返回上一页
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The stored history is read once here. The adapter copies the list, so later changes to
        // searchHistory reach it only through addTag or clearTags.
        tagAdapter = new SearchTagAdapter(getSearchHistory());
        tagCloudLayout.setAdapter(tagAdapter);
        tagCloudLayout.setItemClickListener(new TagCloudLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tag tap puts the same text into the box and keyword and loads page 1. It does
                // not touch the history, because the tag is already in it.
                searchView.setSearchEditText(tagAdapter.getItem(position).toString());
                keyword = tagAdapter.getItem(position).toString();
                loadData(1, false);
            }
        });

        //键盘搜索
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {
            @Override
            public void onSearch(boolean isKeyboardSearch, String keyword) {
                // Only keyboard searches run. An empty keyword is ignored, so no request is sent
                // and nothing is recorded.
                if (isKeyboardSearch) {
                    if ("".equals(keyword)) {
                        return;
                    }
                    KeyboardUtil.hideKeyboard(activity, searchView);
                    SearchMoudleActivity.this.keyword = keyword;
                    searchView.setSearchEditText(keyword);
                    loadData(1, false);
                    // showEmptyView returns true only when the keyword was newly appended to the
                    // stored history, so repeating a search adds no duplicate tag.
                    if (showEmptyView(keyword)) {
                        tagAdapter.addTag(keyword);
                    }
                }
            }
        });
        recyclerView.setHasFixedSize(true);
        // The header sits in topViewLayout, and the view_line divider is hidden.
        topViewLayout.addView(topView);
        findViewById(R.id.view_line).setVisibility(View.GONE);
        return adapter;
    }

    /**
     * 加载数据
     *
     * @param curPage 当前页
     */
    @Override
    protected void loadData(final int curPage, boolean fromRefresh) {
        // The refresh spinner is stopped at once. With an empty keyword no request is made and the
        // grid is left as it was.
        swipeRefreshLayout.setRefreshing(false);
        if (!"".equals(keyword)){
            requestSearch(curPage, fromRefresh);
            return;
        }
    }

    /**
     * Sends keyword as "content" and the page number as a string, so page 1 becomes "1".
     */
    private void requestSearch(final int curPage, boolean fromRefresh) {
        Map<String, String> params = new HashMap<>();
        params.put("content", keyword);
        params.put("page", "" + curPage);

        httpManager.searchModel(params, new ApiCallbackWrapper<MainBean>(new ApiCallback<MainBean>() {

            @Override
            public void onSuccess(MainBean result) {
                // A null result is dropped without calling bindData, so the grid keeps its
                // previous contents.
                if (result != null) {
                    mainBean = result;
                    bindData(result.getList(), curPage);
                }
            }

            @Override
            public void onError(int errCode, String message) {
                // Errors show the message and, like a cancel, end the refresh state through
                // finishRefresh.
                showToast(message);
                finishRefresh();
            }

            @Override
            public void onCancel() {
                finishRefresh();
            }
        }, activity, fromRefresh));
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Two columns, scrolling vertically, not reversed.
        return new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // 13dp is converted to pixels for the current screen density and passed as both spacing
        // arguments.
        int space = DensityUtil.dp2px(13.0F);
        return new ItemDecoration(space, 2, space);
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh and load-more are both off, and every loadData call in this class passes
        // page 1.
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * Records searchContent in the stored history and reports whether it was new. Text that
     * isNullOrEmpty, or that equals an existing entry, returns false and nothing is written.
     * Otherwise the text is appended after a comma, so stored "a,b" plus "c" becomes "a,b,c", and
     * an empty store becomes just "c".
     */
    private boolean showEmptyView(String searchContent) {
        if (isNullOrEmpty(searchContent)) {
            return false;
        }
        // getSearchHistory also refills the shared searchHistory field as a side effect.
        List<String> history = getSearchHistory();
        for (String s : history) {
            if (s.equals(searchContent)) {
                return false;
            }
        }
        String historyContent = CacheManager.get(activity).getString("talent_search_history");
        StringBuilder newHistoryContent = new StringBuilder();
        if (isNullOrEmpty(historyContent)) {
            newHistoryContent.append(searchContent);
        } else {
            newHistoryContent.append(historyContent).append(",").append(searchContent);
        }
        CacheManager.get(activity).put("talent_search_history", newHistoryContent.toString());
        return true;
    }

    /**
     * Clears and refills the shared searchHistory field and returns that same list, so callers get
     * the field itself. The stored string is split on commas, so "a,b,c" gives three entries, and
     * split drops trailing empty strings. A keyword that contains a comma comes back as separate
     * entries.
     */
    private List<String> getSearchHistory() {
        searchHistory.clear();
        String searchHistoryStr = CacheManager.get(activity).getString("talent_search_history");
        if (searchHistoryStr == null || searchHistoryStr.equals("")) {
            return searchHistory;
        }
        String[] searchHistoryMas = searchHistoryStr.split(",");
        searchHistory.addAll(Arrays.asList(searchHistoryMas));
        return searchHistory;
    }

    private static class TagViewHolder {
        TextView textView;
    }

    private class SearchTagAdapter extends BaseAdapter {
        List<String> tags = new ArrayList<>();

        /**
         * Copies the given list, so the adapter owns its tags.
         */
        private SearchTagAdapter(List<String> tags) {
            this.tags.addAll(tags);
        }

        private void addTag(String tag) {
            if (tag != null) {
                tags.add(tag);
                notifyDataSetChanged();
            }
        }

        private void clearTags() {
            // Leaves both searchHistory and the tag list empty before the cloud is redrawn.
            searchHistory.clear();
            tags.clear();
            tags.addAll(searchHistory);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public Object getItem(int position) {
            // An empty list yields "" instead of an element; a position outside a non-empty list
            // still throws.
            if (tags != null && tags.size() > 0) {
                return tags.get(position);
            } else {
                return "";
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TagViewHolder holder;
            View view;
            // Reuses a recycled view and its holder when one is given; otherwise it inflates the
            // item layout and stores a new holder in the view's tag.
            if (convertView == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.list_item_adapter, null);
                holder = new TagViewHolder();
                holder.textView = view.findViewById(R.id.tv_tag_item);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (TagViewHolder) convertView.getTag();
            }
            String tag = tags.get(position);
            holder.textView.setText(tag);
            return view;
        }
    }
}
