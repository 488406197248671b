/*
 * Shows a paged list of the people a user follows (flag 0) or that user's fans (flag 1), for the
 * viewer's own account or another's. Each row has a follow button. start packs the options into
 * the intent, and initViews reads them back to choose the toolbar title and empty hint. loadData
 * decides whether another page is worth fetching by comparing the adapter's item count with
 * totalCount, which each response sets. requestList builds the query and binds the page.
 * toggleCollect flips one row's follow state after the server replies.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.bean.CollectItemBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NormalCollectBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.DensityUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摄影师粉丝和关注页面 flag值为0 是关注， flag值为1是粉丝  result 是判断是不是自己本人
 */
public class CameraManMyCollectionActivity extends BaseRecyclerViewActivity<CollectItemBean> {
    /**
     * Holds only the latest page, because each success clears it and refills it.
     */
    private List<CollectItemBean> collectItems = new ArrayList<>();

    /**
     * Total item count from the server. It is 0 until the first response arrives.
     */
    int totalCount;
    private int flag = 0;
    /**
     * Read from the "result" extra. When true, no targetId is sent and the titles say "我的".
     */
    private boolean isSelf = false;
    private String targetId;
    private String modelId;

    /**
     * @param flag 1 粉丝 0 关注
     */
    public static void start(Context context, int flag, String targetId, String modelId, boolean result) {
        // These extra keys must match the ones read in initViews.
        Intent intent = new Intent(context, CameraManMyCollectionActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("targetId", targetId);
        intent.putExtra("modelId", modelId);
        intent.putExtra("result", result);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Missing extras default to flag 0 and isSelf false, so a bare intent shows someone else's
        // follow list.
        flag = getIntent().getIntExtra("flag", 0);
        isSelf = getIntent().getBooleanExtra("result", false);
        targetId = getIntent().getStringExtra("targetId");
        modelId = getIntent().getStringExtra("modelId");
        setToolbarVisible(true);
        recyclerView.setPadding(0, DensityUtil.dp2px(10.0F), 0, 0);
        // The layout params are copied from the current ones so the size is kept, and then a 20dp
        // top margin is added on top of the 10dp padding.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(recyclerView.getLayoutParams());
        recyclerView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        params.setMargins(0, DensityUtil.dp2px(20.0F), 0, 0);
        recyclerView.setLayoutParams(params);
        // Flag picks follows or fans, and isSelf picks the pronoun. For example, flag 1 with
        // isSelf false gives the title "Ta的粉丝" and the hint "Ta" plus emptyFansText. Any flag
        // other than 0 takes the fans titles.
        if (flag == 0) {
            if (isSelf) {
                setToolbarTitle("我的关注");
                setEmptyHint("您" + emptyFollowText);
            } else {
                setToolbarTitle("Ta的关注");
                setEmptyHint("Ta" + emptyFollowText);
            }

        } else {
            if (isSelf) {
                setToolbarTitle("我的粉丝");
                setEmptyHint("您" + emptyFansText);
            } else {
                setToolbarTitle("Ta的粉丝");
                setEmptyHint("Ta" + emptyFansText);
            }
        }
    }


    @Override
    protected BaseQuickAdapter<CollectItemBean, BaseViewHolder> createAdapter() {
        adapter = new BaseQuickAdapter<CollectItemBean, BaseViewHolder>(R.layout.item_cameraman_my_collection_my) {
            @Override
            protected void convert(BaseViewHolder holder, CollectItemBean collectItem) {
                Glide.with(mContext).load(collectItem.getAvatar())
                        .into((ImageView) holder.getView(R.id.iv_head_image));
                // With no career set, only the name shows and the second line is blank. Otherwise
                // it reads career, age with 岁, and height, separated by five spaces, for example
                // career, then "22岁", then height.
                if (collectItem.getCareer() == null || collectItem.getCareer().equals("")) {
                    holder.setText(R.id.tv_name, collectItem.getNickName())
                            .setText(R.id.tv_age, "");
                } else {
                    holder.setText(R.id.tv_name, collectItem.getNickName())
                            .setText(R.id.tv_age, collectItem.getCareer() + "     " + collectItem.getAge() + "岁     " + collectItem.getHeight());
                }
                QMUIRoundButton button = holder.getView(R.id.collBtn);
                // Collected "1" shows the grey "已关注" style. Any other value shows the yellow "+关注"
                // style.
                if (collectItem.getCollected().equals("1")) {
                    button.setText("已关注");
                    button.setTextColor(getResources().getColor(R.color.color_cccccc));
                    button.setBackground(getResources().getDrawable(R.drawable.shape_dbdbdb_13));
                } else {
                    button.setText("+关注");
                    button.setTextColor(getResources().getColor(R.color.color_FFC400));
                    button.setBackground(getResources().getDrawable(R.drawable.shape_ffc400_13_1));
                }
                // Both the row and the button are registered as child click targets, so the
                // listener below receives their clicks.
                holder.addOnClickListener(R.id.ll_item_collection).addOnClickListener(R.id.collBtn);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's bean is looked up by adapter position.
                CollectItemBean bean = (CollectItemBean) adapter.getItem(position);

                switch (view.getId()) {
                    case R.id.ll_item_collection:
                        if (bean != null) {
                            try {
                                // Uses the same career test as the row display. With no career, it
                                // opens HomepageActivity by targetId. With a career, it opens
                                // ModelDetailsActivity by modelId.
                                if (bean.getCareer() == null || bean.getCareer().equals("")) {
                                    HomepageActivity.start(activity, bean.getTargetId(), false);
                                } else {
                                    ModelDetailsActivity.start(activity, bean.getModelId(), "");
                                }
                            } catch (Exception e) {

                            }
                        }

                        break;
                    case R.id.collBtn:
                        QMUIRoundButton button = (QMUIRoundButton) view;
                        assert bean != null;
                        // The button only acts on the follows list. On the fans list, a tap does
                        // nothing.
                        if (flag == 0)
                            toggleCollect(bean, button);
                        break;
                    default:
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected void loadData(int page, boolean refresh) {
        // Page 1 is always fetched, for the first load and for pull-to-refresh. Later pages are
        // fetched only while fewer items are shown than totalCount. For example, with totalCount
        // 25, having 20 items fetches page 2, while having 25 calls bindData(null, page) so the
        // list gets no new rows.
        if (page == 1)//第一次请求和下拉。都重新请求数据
            requestList(page, refresh);
        else if (adapter.getItemCount() < totalCount) {
            requestList(page, refresh);
        } else
            bindData(null, page);
    }

    /**
     * 加载网络列表
     */
    public void requestList(final int page, final boolean refresh) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        // The targetId is sent only when viewing someone else's list. The viewer's own list sends
        // none.
        if (!isSelf && !TextUtils.isEmpty(targetId)) {
            params.put("targetId", targetId);
        }
        // Only the fans list sends type "fans" and a non-empty modelId. The follows list sends
        // just the page and the optional targetId.
        if (flag == 1) {
            params.put("type", "fans");
            if (!TextUtils.isEmpty(modelId)) {
                params.put("modelId", modelId);
            }
        }
        httpManager.getCollectList(params, new ApiCallbackWrapper<>(new ApiCallback<NormalCollectBean>() {
            @Override
            public void onSuccess(NormalCollectBean data) {
                // The count arrives as a string and is parsed to int. It is stored before binding,
                // so the next loadData compares against the new total.
                totalCount = Integer.parseInt(data.getCount());//总共数据，方便下次加载判断
                bindData(data.getList(), page);
                collectItems.clear();
                collectItems.addAll(data.getList());
            }

            @Override
            public void onError(int errCode, String desc) {
                // The server's message is shown and the refresh indicator is stopped. A cancel
                // also stops the indicator, but shows nothing.
                showToast(desc);
                finishRefresh();
            }

            @Override
            public void onCancel() {
                finishRefresh();
            }
        }, activity, true));
    }

    /**
     * 关注和取消关注
     */
    private void toggleCollect(CollectItemBean bean, QMUIRoundButton button) {
        final HashMap<String, String> params = new HashMap<>();
        // The same call is made to follow and to unfollow. Only the row's current state decides
        // which way the button flips.
        params.put("modelId", bean.getModelId());
        httpManager.collectModel(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {

            @Override
            public void onSuccess(NoDataResponseBean data) {
                // On success, "1" becomes "+关注" and is stored as "0", and any other value becomes
                // "已关注" and is stored as "1". Updating the bean keeps the row correct when convert
                // rebinds it.
                if (bean.getCollected().equals("1")) {
                    button.setText("+关注");
                    button.setTextColor(Color.parseColor("#FFC400"));
                    button.setBackground(getResources().getDrawable(R.drawable.shape_ffc400_13_1));
                    bean.setCollected("0");
                } else {
                    button.setText("已关注");
                    button.setTextColor(Color.parseColor("#CCCCCC"));
                    button.setBackground(getResources().getDrawable(R.drawable.shape_dbdbdb_13));
                    bean.setCollected("1");
                }
            }

            @Override
            public void onError(int errCode, String desc) {
                // On failure, the button and the bean are left unchanged, and only the message is
                // shown.
                showToast(desc);
            }

            @Override
            public void onCancel() {

            }
        }, activity, false));
    }
}
