/*
 * Shows a pull-to-refresh, load-more list of news items (DiscoverItemBean) fetched page by page
 * from httpManager, and handles taps on each row's child views: share, like, delete or report,
 * join an invitation, and open a detail page or web link. loadPage sends the newsType and targetId
 * read in initViews, stores the server's total in totalCount, and requestData compares that total
 * with the adapter's item count to decide whether another page exists. Each child click first
 * stores the tapped item, view and like count in fields, and the share, delete, report and
 * invitation callbacks read those fields later. Sharing fetches share data, shows a popup, and for
 * some targets inflates an off-screen layout, loads every picture, waits, and renders it into one
 * long bitmap before sending it.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.adapter.DynamicAdapter;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.bean.DiscoverInvitedBean;
import cn.evnomex.yuepai.bean.DiscoverItemBean;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.LikePopup;
import cn.evnomex.yuepai.widget.SharePopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields used but not declared here, such as recyclerView, adapter, httpManager and context, come
 * from BaseRecyclerViewFragmentNoRe.
 */
public class Pic_ListFragment extends BaseRecyclerViewFragmentNoRe<DiscoverItemBean>{

    /**
     * Both bottom sheets are built on the first delete or report click and kept for later clicks.
     */
    BottomSheetDialog deleteDialog;
    BottomSheetDialog reportDialog;
    /**
     * Empty until initViews copies it from the arguments; loadPage sends it as a request
     * parameter, and the "ivShare" event carries it.
     */
    private String targetId = "";
    private String newsType = "";
    /**
     * Read from SpUtil under "uid_id" and compared with an item's target id to choose between the
     * delete sheet and the report sheet.
     */
    public String uid = "";
    /**
     * Overwritten from the response count on every successful page load.
     */
    int totalCount;  //总数据量

    private DiscoverItemBean currentItem;

    private int deletePosition;

    private Vibrator vibrator;

    private View anchorView;

    private SharePopup shareDialog;

    private DelayTimer delayer;

    private int likeNum = 0;
    private TextView likeCountView;

    Bitmap longBitmap;  //长图

    RequestOptions requestOptions;

    /**
     * A null newsType or targetId is stored as given and becomes "" when initViews applies
     * nullToEmpty.
     */
    public static Pic_ListFragment newInstance(String newsType, String targetId){
        Pic_ListFragment fragment = new Pic_ListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("newsType",newsType);
        bundle.putString("targetId",targetId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {

        setLoadingEnabled(false);

        delayer = new DelayTimer();

        // May be null; showLikeAnimation checks before vibrating.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        assert getArguments() != null;
        uid = (String) SpUtil.get("uid_id", "");
        newsType = StringUtils.nullToEmpty(getArguments().getString("newsType"));
        targetId = StringUtils.nullToEmpty(getArguments().getString("targetId"));

        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_FAFAFA));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        requestOptions = new RequestOptions()
                .placeholder(R.drawable.loading_background);
    }

    @Override
    protected BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> createAdapter() {
        // A single child-click listener handles every row and dispatches on the clicked view's id.
        adapter = new DynamicAdapter("");
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                currentItem  = (DiscoverItemBean) baseQuickAdapter.i(position);
                anchorView = view;
                // findViewById searches only the clicked view and its descendants, so both are
                // null when the clicked view does not contain these ids.
                final ImageView likeIcon = view.findViewById(R.id.like_like_iv);
                likeCountView = view.findViewById(R.id.like_like_tv);
                // The like count is read on every child click, before the switch. parseInt throws
                // if it is null or not a number. currentItem, anchorView and likeCountView are
                // also overwritten by each click, so later callbacks, except the like request,
                // which keeps its own, act on the most recently clicked item.
                likeNum = Integer.parseInt(currentItem.getLikeNum());
                switch (view.getId()){
                    // Requests share data for the item; the share popup opens only after that
                    // request succeeds.
                    case R.id.like_share_ll:
                        showEmptyView(currentItem.getNewsId());
                        break;

                    case R.id.like_like_ll:
                        requestLike(currentItem.getNewsId(),likeIcon);
                        break;

                    case R.id.yaopai_delete_iv://删除
                        // The delete sheet is offered only when the item's target id equals the
                        // stored uid; in every other case, including a null item, the report sheet
                        // is used.
                        if (currentItem != null && uid.equals(currentItem.getTargetId())) {
                            deletePosition = position;
                            // An existing sheet is reused only when it is not already showing;
                            // otherwise a new one is inflated and its buttons are wired again.
                            if (deleteDialog != null && !deleteDialog.isShowing()) {
                                deleteDialog.show();
                            } else {
                                deleteDialog = new BottomSheetDialog(context);
                                final View popupView = LayoutInflater.from(context).inflate(R.layout.delete_popup_layout, null);

                                deleteDialog.setContentView(popupView);
                                deleteDialog.setCanceledOnTouchOutside(true);
                                // design_bottom_sheet is the design library's sheet container;
                                // making it transparent lets the inflated layout's own background
                                // show.
                                View v1 = deleteDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                                v1.setBackgroundResource(android.R.color.transparent);
                                // A peek height equal to the screen height makes the sheet open at
                                // its full content height instead of a collapsed peek.
                                BottomSheetBehavior.from(v1).setPeekHeight(ScreenUtils.getScreenHeight(context));
                                deleteDialog.show();
                                popupView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // The row is removed from the adapter before the server
                                        // request is sent, and requestDelete only shows a toast on
                                        // error, so a failed delete does not put the row back.
                                        deleteDialog.dismiss();
                                        baseQuickAdapter.c(deletePosition);
                                        baseQuickAdapter.notifyItemRemoved(deletePosition);
                                        requestDelete(currentItem.getNewsId(), deletePosition);
                                    }
                                });
                                popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        deleteDialog.dismiss();
                                    }
                                });
                            }
                        } else {
                            if (reportDialog != null && !reportDialog.isShowing()) {
                                reportDialog.show();
                            } else {
                                reportDialog = new BottomSheetDialog(context);
                                final View popupView = LayoutInflater.from(context).inflate(R.layout.tousu_popup_layout, null);

                                reportDialog.setContentView(popupView);
                                reportDialog.setCanceledOnTouchOutside(true);

                                View v1 = reportDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                                v1.setBackgroundResource(android.R.color.transparent);
                                BottomSheetBehavior.from(v1).setPeekHeight(ScreenUtils.getScreenHeight(context));
                                reportDialog.show();
                                popupView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        reportDialog.dismiss();
                                        // Opens the report screen for the item current at tap
                                        // time, with "home" as the source argument.
                                        ReportDynamicActivity.start(context, currentItem.getNewsId(), "home");
                                    }
                                });
                                popupView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        reportDialog.dismiss();
                                    }
                                });
                            }
                        }
                        break;
                    case R.id.commitBtn://加入邀约
                        Map<String, String> params = new HashMap<>();
                        assert currentItem != null;
                        params.put("newsId", StringUtils.nullToEmpty(currentItem.getNewsId()));
                        // Type "2" opens the model page with no request; "4" joins and then flips
                        // the invited flag; "5" joins and then opens the model page; any other
                        // type does nothing.
                        switch (StringUtils.nullToEmpty(currentItem.getNewsType())) {
                            case "2":
                                ModelDetailsActivity.startByTarget(context,currentItem.getTargetId());
                                break;
                            case "4":
                                httpManager.joinInvitation(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverInvitedBean>() {
                                    @Override
                                    public void onSuccess(DiscoverInvitedBean homeItemBean) {
                                        // Toggle rule: "0" becomes "1", and any other value
                                        // becomes "0"; then h is called with the tapped row's
                                        // position.
                                        if(currentItem.getInvited().equals("0")){
                                            currentItem.setInvited("1");
                                        }else{
                                            currentItem.setInvited("0");
                                        }
                                        baseQuickAdapter.h(position);
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        showToast(msg);
                                    }
                                }, context, false));
                                break;
                            case "5":
                                httpManager.joinInvitation(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverInvitedBean>() {
                                    @Override
                                    public void onSuccess(DiscoverInvitedBean homeItemBean) {
                                        ModelDetailsActivity.startByTarget(context,currentItem.getTargetId());
                                    }

                                    @Override
                                    public void onCancel() {
                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        showToast(msg);
                                    }
                                }, context, false));
                                break;
                        }
                        break;
                    // Opens the model page for the stored item's target id without a server call.
                    case R.id.bottom_commitBtn:
                        ModelDetailsActivity.startByTarget(context,currentItem.getTargetId());
                        break;
                    case R.id.article_ll:
                        // An empty or null link is ignored, so no web page opens.
                        if(!TextUtils.isEmpty(currentItem.getLink())){
                            WebActivity.start(context,currentItem.getLink());
                        }
                        break;
                }
            }
        });
        return adapter;
    }

    @Override
    protected void requestData(int page, boolean refreshFromUser) {
        // Example: with totalCount 25, page 2 loads while the adapter holds 20 items, but 25 items
        // leads to onDataLoaded(null, page). Page 1 always loads, so a refresh also updates
        // totalCount.
        if (page == 1) {
            loadPage(page, refreshFromUser);
        } else {
            // 如果列表元素小于总数, 则认为还有下一页
            if (adapter.getItemCount() < totalCount) {
                loadPage(page, refreshFromUser);
            } else {
                onDataLoaded(null, page);
            }
        }
    }

    /**
     * Success is not handled here, because the row was already removed by the caller.
     */
    private void requestDelete(String newsId,int pos){
        Map<String, String> params = new HashMap<>();
        params.put("newsId", newsId);
        httpManager.deleteNews(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean data) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        }, context, true));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * The page number is sent as a decimal string, and tabStr is always empty.
     */
    private void loadPage(final int page, boolean refreshFromUser) {

        Map<String, String> params = new HashMap<>();
        params.put("newsType", newsType);
        params.put("targetId", targetId);
        params.put("tabStr", "");
        params.put("page", page + "");
        httpManager.getNewsList(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean data) {
                List<DiscoverItemBean> list = data.getList();
                totalCount = Integer.parseInt(data.getCount());
                // The event fires on page 1 for newsType "1", and on any page for newsType "2",
                // but only when the list is non-empty. For example, newsType "1" on page 2 posts
                // nothing.
                if (((page == 1 && newsType.equals("1")) || newsType.equals("2")) && list != null && list.size() > 0) {
                    EventMessage event = EventMessage.create("ivShare");
                    event.targetId = targetId;
                    EventBus.getDefault().post(event);
                }
                onDataLoaded(list, page);
            }

            // Both the cancel and error paths end the refresh state, because onDataLoaded is not
            // reached on those paths.
            @Override
            public void onCancel() {
                refreshComplete();
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
                refreshComplete();
            }
        }, context, refreshFromUser));
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        // Spaces rows 5 dp apart.
        return new LinearLayoutItemDecoration(DensityUtil.dp2px(5f));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending long-bitmap capture from running after the fragment is
        // destroyed.
        if (delayer != null) {
            delayer.cancel();
            delayer = null;
        }
    }

    /**
     * 分享内容
     */
    private void showEmptyView(String newsId) {
        Map<String, String> params = new HashMap<>();
        params.put("from", "news");
        params.put("targetId", newsId);// 新闻资讯、新闻id
        httpManager.getShareInfo(params, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean data) {
                showShareMenu(data);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        }, context, true));
    }

    /**
     * 分享
     */
    private void showShareMenu(final ShareBean shareBean) {
        // The popup is created once and reused; the listener is replaced on each call so it closes
        // over the newest shareBean.
        if (shareDialog == null) {
            shareDialog = new SharePopup(context);
        }
        shareDialog.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        shareDialog.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // Type 2 shares the bean directly; types 3, 4 and 6 build a long image for the
                // matching SHARE_MEDIA target; any other type only closes the popup.
                // shareLongBitmap is responsible for hiding the loading indicator shown here.
                switch (type) {
                    case 2:
                        ShareUtil.share(context, shareBean);
                        break;
                    case 3://微信朋友圈
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4://QQ好友
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QQ);
                        break;
                    case 6://QQ空间
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QZONE);
                        break;
                }
                shareDialog.dismiss();
            }
        });

    }

    /**
     * 长图分享
     */
    private void shareLongBitmap(final ShareBean shareBean, final SHARE_MEDIA medias) {
        // Inflated with no parent, so it is never on screen; ShareUtil.layoutView sizes it just
        // before it is captured.
        View view1 = LayoutInflater.from(context).inflate(R.layout.share_long_bitmap,null);
        final ScrollView scrollview_view = view1.findViewById(R.id.long_bitmap_sv);
        final LinearLayout ll = view1.findViewById(R.id.long_bitmap_ll);
        ImageView iv = view1.findViewById(R.id.min_bitmap);

        // A QR code built from the share URL is loaded into the small image.
        Glide.with(context).load(ShareUtil.createQrCode(context,shareBean.getShareUrl())).into(iv);

        final List<ImgBean> list = shareBean.getList();
        // A one-element array lets the anonymous Glide callbacks increment a counter that all the
        // pictures share.
        final int[] loadedCount = {0};
        ll.removeAllViews();
        if (list != null && list.size() > 0) {
            for(int i=0;i<list.size();i++){
                View view = LayoutInflater.from(context).inflate(R.layout.item_long_bitmap,ll,false);

                final ImageView iv_item = view.findViewById(R.id.item_long_iv);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                int w = Integer.parseInt(list.get(i).getWidth());
                int h = Integer.parseInt(list.get(i).getHeight());
                // Example: a usable width of 1000 px with a 800×1200 image gives height
                // 1000*1200/800 = 1500 px; integer division drops any fraction. A zero width or
                // height falls back to 386 dp.
                int width = DensityUtil.getScreenWidth() - 2*DensityUtil.dp2px(13f);
                int height;
                if(w==0||h==0){
                    height = DensityUtil.dp2px(386f);
                }else{
                    height = width*h/w;
                }
                params.width = width;
                params.height = height;
                iv_item.setLayoutParams(params);
                // A SimpleTarget is used instead of into(iv_item) so the ready callback can also
                // advance the shared counter.
                Glide.with(context).load(list.get(i).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_item.setImageDrawable(resource);
                        // The capture is scheduled once every picture's ready callback has run.
                        // It then waits 500 ms before laying out the scroll view and
                        // rendering it into one bitmap.
                        if(++loadedCount[0] == list.size()){
                            delayer.start(500L, new DelayTimer.TimerCallback() {
                                @Override
                                public void onFinish(long delay) {
                                    ShareUtil.layoutView(scrollview_view,context);
                                    longBitmap = ShareUtil.viewToBitmap(scrollview_view);
                                    // The loading indicator is dismissed; the image is shared
                                    // only when a bitmap was produced.
                                    hideLoading();
                                    if(longBitmap!=null){
                                        ShareUtil.share(context,medias,shareBean.getShareUrl(),shareBean.getTitle(),shareBean.getDescribe(),longBitmap,null);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // After a failure the counter can never reach the list size, so no bitmap
                        // is captured for this share.
                        hideLoading();
                    }
                });

                ll.addView(view);

            }

        }else{
            // With no pictures there is nothing to render, so the loading indicator is hidden at
            // once.
            hideLoading();
            showToast("无作品图片");
        }
    }

    /**
     * The item, count view and like count are copied into locals at request time, so the response
     * updates the row that was tapped even if another click has since overwritten the fields.
     */
    private void requestLike(String id, final ImageView iv) {
        HashMap<String, String> params = new HashMap<>();
        params.put("type", "like");
        params.put("newsId", id);
        final DiscoverItemBean item = currentItem;
        final TextView countView = likeCountView;
        final int num = likeNum;
        httpManager.markNews(params, new ApiCallbackWrapper<>(new ApiCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean data) {
                // Example: likeNum 7 and marked "0" gives 8, shown and stored, with the icon
                // selected; marked "1" gives 6 with the icon deselected.
                if (item.getMarked().equals("1")) {
                    item.setMarked("0");
                    iv.setSelected(false);
                    countView.setText("" + (num - 1));
                    item.setLikeNum("" + (num - 1));
                } else {
                    showLikeAnimation();
                    item.setMarked("1");
                    iv.setSelected(true);
                    countView.setText("" + (num + 1));
                    item.setLikeNum("" + (num + 1));
                }
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }
        }, context, false));
    }

    LikePopup likePopup;

    /**
     * Vibrates for 100 ms when a vibrator exists, then shows the popup centred over the list.
     */
    private void showLikeAnimation() {
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
        if (likePopup == null) {
            likePopup = new LikePopup(context);
        }
        likePopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        likePopup.setListener(new LikePopup.LikePopupListener() {
            @Override
            public void onFinish() {
                // The popup is cleared after it finishes, so the next like builds a new one.
                likePopup.dismiss();
                likePopup = null;
            }
        });
    }
}
