/*
 * Shows a two-column grid of the user's models, paged through BaseRecyclerViewActivity. loadData
 * calls getModelList for each page and keeps its own models list in step with the adapter,
 * clearing it on page 1. Each cell shows the nickname, the first image and a status chosen by
 * getVerify. The toolbar plus button opens MangerAddModelActivity in add mode, and tapping a cell
 * opens ModeServiceSelect for that model unless verify is "1". PaiApplication.isLogin is set to
 * true in initViews, onResume and onRestart, and to false in onDestroy.
 */
package cn.evnomex.yuepai.activity.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.mine.ModeServiceSelect;
import cn.evnomex.yuepai.activity.mine.complete.MangerAddModelActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ModelListBean;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AdminModelActivity extends BaseRecyclerViewActivity {

    /**
     * The click listener indexes this list by adapter position, so it must hold the same items in
     * the same order as the adapter.
     */
    List<ModelListBean.ModelListItem> models = new ArrayList<>();

    @Override
    protected void initViews() {
        PaiApplication.isLogin = true;
        setToolbarVisible(true);
        setToolbarTitle("管理我的模特");
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(R.drawable.add_image_black);
        rightImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag "add" and an empty modelId make MangerAddModelActivity start in add
                // mode.
                MangerAddModelActivity.start(activity,"add","");
            }
        });
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_base_recycler_view_margtop);
    }

    /**
     * RecyclerView 的布局方式
     */
    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(activity, 2);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(7, 0);
    }

    @Override
    protected BaseQuickAdapter<ModelListBean.ModelListItem, BaseViewHolder> createAdapter() {
        adapter = new BaseQuickAdapter<ModelListBean.ModelListItem, BaseViewHolder>(R.layout.item_select_shot_style_admin) {
            @Override
            protected void convert(BaseViewHolder helper, ModelListBean.ModelListItem item) {
                helper.a(R.id.tv_title, item.getNickName());
                // Three cases by verify: "-1" and "1" use the first entry of reviewImage with 审核失败
                // or 审核中 for R.id.title and true for R.id.iv_image_d. Any other value uses the
                // first entry of imagePath, an empty title and false.
                if (item.getVerify().equals("-1")) {
                    // The pipe is escaped because split takes a regex. Example: "x.jpg|y.jpg"
                    // loads x.jpg.
                    String[] images = item.getReviewImage().split("\\|");
                    Glide.with(p)
                            .load(images[0]).apply(new RequestOptions()
                            .placeholder(R.drawable.loading_background))
                            .into((RoundAngleImageView) helper.getView(R.id.iv_image));
                    helper.a(R.id.title, "审核失败");
                    helper.b(R.id.iv_image_d, true);
                } else if (item.getVerify().equals("1")) {
                    String[] images = item.getReviewImage().split("\\|");
                    Glide.with(p)
                            .load(images[0]).apply(new RequestOptions()
                            .placeholder(R.drawable.loading_background))
                            .into((RoundAngleImageView) helper.getView(R.id.iv_image));
                    helper.a(R.id.title, "审核中");
                    helper.b(R.id.iv_image_d, true);
                } else {
                    String[] images = item.getImagePath().split("\\|");
                    helper.a(R.id.title, "");
                    Glide.with(p)
                            .load(images[0]).apply(new RequestOptions()
                            .placeholder(R.drawable.loading_background))
                            .into((RoundAngleImageView) helper.getView(R.id.iv_image));
                    helper.b(R.id.iv_image_d, false);
                }
            }
        };

        // 审核中的模特不可点击
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Only "1" is blocked; a rejected model with "-1" still opens.
                if(!models.get(position).getVerify().equals("1")){
                    ModeServiceSelect.start(activity,models.get(position).getModelId());
                }
            }
        });
        return adapter;
    }

    @Override
    protected void loadData(final int page, boolean manual) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        httpManager.getModelList(params, new ApiCallbackWrapper<>(new ApiCallback<ModelListBean>() {
            @Override
            public void onSuccess(ModelListBean modelListBeen) {
                // Page 1 replaces the list and later pages append to it, so a refresh does not
                // duplicate items and models stays aligned with what bindData shows.
                if (page == 1) models.clear();
                models.addAll(modelListBeen.getData());
                bindData(modelListBeen.getData(), page);
            }

            @Override
            public void onError(int code, String msg) {
                // The refresh indicator is stopped on both error and cancel; the error message is
                // also shown as a toast.
                setRefreshing(false);
                showToast(msg);
            }

            @Override
            public void onCancel() {
                setRefreshing(false);
            }
        }, activity, true));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag that initViews, onResume and onRestart set to true.
        PaiApplication.isLogin = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PaiApplication.isLogin = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        PaiApplication.isLogin = true;
    }
}
