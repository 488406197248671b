/*
 * Shows a paged feed of discover items for one tab in a pull-to-refresh list, and handles the
 * actions on each item: like, follow, share, sign up or invite, open a profile, and delete one's
 * own post or report someone else's. Pages come from getDiscoverList through loadPage. requestData
 * calls it for page 1, and for later pages only while the adapter holds fewer items than the
 * server's totalCount. The click listener copies the tapped item into currentItem, likeCount,
 * followedFlag and anchorView, and the like, follow, share and delete code reads those fields
 * later. An event-bus subscriber sets needRefresh, which reloads page 1 the next time the fragment
 * becomes visible to the user.
 */
package cn.evnomex.yuepai.fragment;

import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.activity.WebActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.adapter.DynamicAdapter;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.bean.DiscoverInvitedBean;
import cn.evnomex.yuepai.bean.DiscoverItemBean;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.bean.NotificationType;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.ShareUtil;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.LikePopup;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.SharePopup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.a.m;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields used here but not declared, such as recyclerView, swipeRefreshLayout, adapter,
 * httpManager, context and cache, come from BaseRecyclerViewFragment, whose item type here is
 * DiscoverItemBean.
 */
public class DyniFragment extends BaseRecyclerViewFragment<DiscoverItemBean> {
    private String dynamicTypeOne = "1";
    private String dynamicTypeTwo = "2";
    private String dynamicTypeThree = "3";
    private String dynamicTypeFour = "4";
    private String dynamicTypeFive = "5";
    /**
     * Filled from the "tab" argument in initViews and sent as tabStr with every page request.
     */
    private String tabName = "";
    /**
     * Compared with an item's targetId when the corner icon is tapped, to choose between the
     * delete sheet and the report sheet.
     */
    public String userId = "";

    /**
     * True when screen density is 2.5 or lower, for example 2.0, and false at 3.0. While true,
     * image requests are paused during scrolling.
     */
    public boolean lowEndDevice = false;

    private RequestOptions requestOptions;
    private SharePopup sharePopup;

    /**
     * The last image rendered for a long-image share, set inside the delayed capture callback.
     */
    Bitmap longBitmap;

    /**
     * The child view from the last click, used as the anchor when the share popup is shown.
     */
    private View anchorView;
    /**
     * Server-side item count from the last non-empty page. requestData compares it with the
     * adapter's item count to decide whether another page exists.
     */
    private int totalCount;

    /**
     * Static, so one value is shared by all instances of this fragment and overwritten by each
     * non-empty page response from any of them.
     */
    public static String watermark = "";

    /**
     * Each dialog is built on first use and then reused, so its button listeners are created only
     * once.
     */
    BottomSheetDialog deleteDialog;
    BottomSheetDialog reportDialog;

    /**
     * The item at the last clicked position. The like and commit callbacks read this field when
     * the response arrives, not when the request was sent.
     */
    private DiscoverItemBean currentItem;
    /**
     * Parsed from the item's likeNum on each click. toggleLike shows this value plus or minus one.
     * For example, likeNum "12" becomes 13 after a like.
     */
    private int likeCount = 0;
    /**
     * "1" means followed. Taken from the item's collected value on click and kept unchanged when
     * that value is empty.
     */
    private String followedFlag = "0";
    // position of the item the reused delete dialog acts on
    private int deletePosition;
    /**
     * Created lazily and set back to null when its animation finishes, so each like gets a fresh
     * popup.
     */
    LikePopup likePopup;
    private Vibrator vibrator;  //震动

    /**
     * Schedules the delayed long-image capture. onDestroy cancels it and sets it to null.
     */
    private DelayTimer delayHelper;
    private QMUIRoundLinearLayout roundLayout;


    List<DiscoverItemBean> items = new ArrayList<>();

    /**
     * Set by a REFRESH event, acted on in onUserVisible, and cleared when a page load succeeds or
     * fails.
     */
    boolean needRefresh = false;

    /**
     * Creates the fragment with its tab stored under the "tab" key. initViews expects that
     * argument bundle to exist, so this factory is the way to create the fragment.
     */
    public static DyniFragment newInstance(String tab) {
        DyniFragment fragment = new DyniFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tab", tab);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static float ratio = 0;

    /**
     * Reads the tab and stored uid, and picks the image-loading policy from screen density. It
     * also adds a scroll listener and, when no uid is stored yet, fetches user info.
     */
    @Override
    protected void initViews() {
        setLazyLoad(false);
        delayHelper = new DelayTimer();
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE); //初始化震动
        // userId is read here and updated by loadUserInfo when it saves a uid later.
        userId = (String) SpUtil.get("uid_id","");
        // The arguments bundle must be present, and it is only when the fragment was created
        // through newInstance.
        assert getArguments() != null;
        tabName = getArguments().getString("tab");
        requestOptions = new RequestOptions().placeholder(R.drawable.loading_background);

        // DensityUtil.getDensity returns a scale factor such as 2.0 or 3.0; values above 2.5 count
        // as a capable device.
        if (DensityUtil.getDensity(context) > 2.5) {
            lowEndDevice = false;
        } else {
            lowEndDevice = true;
        }

        // on low-density screens image requests are paused while scrolling
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (lowEndDevice) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        Glide.with(context).resumeRequests();
                    } else {
                        Glide.with(context).pauseRequests();
                    }
                }
            }
        });

        // User info is fetched only when no uid is stored, and the fetch saves the uid and sets userId.
        if(StringUtils.nullToEmpty((String) SpUtil.get("uid_id","")).equals("")){
            loadUserInfo();
        }
    }

    /**
     * Requests user info with from=home. On success it stores the uid in preferences and mirrors
     * it into userId, with null turned into an empty string. Errors show a toast and cancellation
     * does nothing.
     */
    private void loadUserInfo(){
        Map<String, String> map = new HashMap<>();
        map.put("from", "home");
        httpManager.getUserInformation(map, new ApiCallbackWrapper<>(new ApiCallback<UserInformationBean>() {
                    @Override
                    public void onSuccess(UserInformationBean bean) {
                        SpUtil.put("uid_id",bean.getUid());
                        userId = StringUtils.nullToEmpty(bean.getUid());
                    }

                    @Override
                    public void onError(int i, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, context, false)
        );
    }


    /**
     * Builds a DynamicAdapter and registers one child-click listener for every button in a row.
     * Each click first refreshes currentItem, anchorView, likeCount and followedFlag, then
     * dispatches on the clicked view's id.
     */
    @Override
    protected BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> createAdapter() {
        adapter = new DynamicAdapter();
        adapter.a(new BaseQuickAdapter.b_2() {
            @Override
            public void a(BaseQuickAdapter adapter, final View view, final int position) {      //点赞，关注的id tag设置初始值
                currentItem = (DiscoverItemBean) adapter.i(position);
                anchorView = view;
                final ImageView likeIcon = view.findViewById(R.id.bottom_like_iv);
                final TextView likeText = view.findViewById(R.id.bottom_like_tv);
                final ImageView sysLikeIcon = view.findViewById(R.id.sys_bottom_like_iv);
                final TextView sysLikeText = view.findViewById(R.id.sys_bottom_like_tv);
                // An empty likeNum or collected value leaves the count or flag from the previously
                // tapped item in place. A non-numeric likeNum makes parseInt throw.
                if(!TextUtils.isEmpty(currentItem.getLikeNum())){
                    likeCount = Integer.parseInt(currentItem.getLikeNum());
                }
                if(!TextUtils.isEmpty(currentItem.getCollected())){
                    followedFlag = currentItem.getCollected();
                }
                final TextView attentionText = view.findViewById(R.id.attention_tv);
                switch (view.getId()) {
                    // The original article opens in WebActivity only when the item has a non-empty
                    // link.
                    case R.id.article_ll:               //原文
                        if(!TextUtils.isEmpty(currentItem.getLink())){
                            WebActivity.start(context,currentItem.getLink());
                        }
                        break;
                    case R.id.attention_tv:         //关注
                        toggleAttention(currentItem.getModelId(), currentItem.getTargetId(), attentionText);
                        break;
                    case R.id.bottom_commitBtn:  //去约拍
                        ModelDetailsActivity.startByTarget(context, currentItem.getTargetId());
                        break;
                    case R.id.bottom_like_ll: //点赞
                        toggleLike(currentItem.getNewsId(),likeIcon,likeText);
                        break;
                    case R.id.bottom_share_ll: //分享
                        requestShare(currentItem.getNewsId());
                        break;
                    // Acts on newsType. "5" sends inviteNews and opens model details on success.
                    // "2" opens model details directly. "4" sends inviteNews and toggles the
                    // sign-up state. Any other type does nothing.
                    case R.id.commitBtn:  //常规地去约拍，去报名
                        final Map<String, String> map = new HashMap<>();
                        assert currentItem != null;
                        map.put("newsId", StringUtils.nullToEmpty(currentItem.getNewsId()));
                        switch (StringUtils.nullToEmpty(currentItem.getNewsType())) {
                            case "5":
                                httpManager.inviteNews(map, new ApiCallbackWrapper<>(new ApiCallback<DiscoverInvitedBean>() {
                                            @Override
                                            public void onSuccess(DiscoverInvitedBean bean) {
                                                ModelDetailsActivity.startByTarget(context, currentItem.getTargetId());
                                            }
                                            @Override
                                            public void onError(int i, String message) {
                                                showToast(message);
                                            }
                                            @Override
                                            public void onCancel() {

                                            }
                                        }, context, false)
                                );
                                break;
                            case "2":
                                ModelDetailsActivity.startByTarget(context, currentItem.getTargetId());
                                break;
                            case "4":
                                httpManager.inviteNews(map, new ApiCallbackWrapper<>(new ApiCallback<DiscoverInvitedBean>() {
                                            @Override
                                            public void onSuccess(DiscoverInvitedBean bean) {
                                                // A successful request flips invited: "0" becomes
                                                // "1", and any other value becomes "0". A null
                                                // invited value would throw here.
                                                if (currentItem.getInvited().equals("0")) {
                                                    currentItem.setInvited("1");    //报名
                                                } else {
                                                    currentItem.setInvited("0");    //取消报名
                                                }
                                                adapter.h(position);
                                            }

                                            @Override
                                            public void onError(int i, String message) {
                                                showToast(message);
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        }, context, false)
                                );
                                break;
                        }
                        break;
                    case R.id.iv_head_image: //进入首页
                        assert currentItem != null;
                        // Passes true to HomepageActivity when the tapped author's id equals the
                        // stored uid, meaning the user's own page.
                        String currentUserId = (String) SpUtil.get("uid_id","");
                        if (currentItem.getTargetId().equals(currentUserId)) {
                            HomepageActivity.start(context, currentItem.getTargetId(),true);
                        } else {
                            HomepageActivity.start(context, currentItem.getTargetId(),false);
                        }
                        break;
                    case R.id.sys_bottom_like_ll: //点赞
                        toggleLike(currentItem.getNewsId(),sysLikeIcon,sysLikeText);
                        break;
                    case R.id.sys_bottom_share_ll: //分享
                        requestShare(currentItem.getNewsId());
                        break;
                    case R.id.yaopai_delete_iv:      //  删除
                        // The current user's own post gets the delete sheet. Any other post, or a
                        // null item, gets the report sheet.
                        if(currentItem!= null && userId.equals(currentItem.getTargetId()) ){ // 删除
                            deletePosition = position;
                            // An existing dialog that is not showing is simply shown again. When
                            // none exists yet, or the old one is still showing, a new dialog and
                            // listeners are built.
                            if (deleteDialog != null && !deleteDialog.isShowing()) {
                                deleteDialog.show();
                                return;
                            }
                            deleteDialog = new BottomSheetDialog(context);
                            View contentView2 = LayoutInflater.from(context).inflate(R.layout.delete_popup_layout, null);
                            deleteDialog.setContentView(contentView2);
                            deleteDialog.setCanceledOnTouchOutside(true);
                            View parent2 = deleteDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent2.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior2 = BottomSheetBehavior.from(parent2);
                            // Setting the peek height to the full screen height makes the sheet
                            // open fully expanded.
                            behavior2.setPeekHeight(ScreenUtils.getScreenHeight(context));
                            deleteDialog.show();
                            // The row is removed from the adapter and the list is notified before
                            // the delete request is sent. If the server fails, only a toast
                            // appears and the row stays removed. deletePosition lets the reused
                            // dialog act on the latest tapped row.
                            contentView2.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                    adapter.c(deletePosition);
                                    adapter.notifyItemRemoved(deletePosition);
                                    loadNewsDetail(currentItem.getNewsId(),deletePosition);
                                }
                            });
                            contentView2.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteDialog.dismiss();
                                }
                            });
                        }else{//举报
                            if (reportDialog != null && !reportDialog.isShowing()) {
                                reportDialog.show();
                                return;
                            }
                            reportDialog = new BottomSheetDialog(context);
                            View contentView = LayoutInflater.from(context).inflate(R.layout.tousu_popup_layout, null);
                            reportDialog.setContentView(contentView);
                            reportDialog.setCanceledOnTouchOutside(true);
                            View parent = reportDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            parent.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior behavior = BottomSheetBehavior.from(parent);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(context));
                            reportDialog.show();
                            // The report layout reuses the delete id for its confirm button.
                            // Confirming opens ReportDynamicActivity with the news id and "new".
                            contentView.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportDialog.dismiss();
                                    ReportDynamicActivity.start(context,currentItem.getNewsId(),"new");
                                }
                            });
                            contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reportDialog.dismiss();
                                }
                            });
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * Page 1 always loads. Later pages load only while items are still missing. For example, with
     * totalCount 25 and 20 items, page 2 is requested. At 25 items, onDataLoaded receives null and
     * no request is made.
     */
    @Override
    protected void requestData(int page, boolean isRefresh) {
        if (page == 1) {
            loadPage(page, isRefresh);
        } else {
            if ((adapter.getItemCount()) < totalCount) {
                loadPage(page, isRefresh);
            } else {
                onDataLoaded(null , page);
            }
        }
    }

    /**
     * Sends deleteNews for the given news id. The success body is ignored and errors show the
     * server message.
     */
    private void loadNewsDetail(String newsId,final int position) {
        Map<String, String> map = new HashMap<>();
        map.put("newsId", newsId);
        httpManager.deleteNews(map, new ApiCallbackWrapper<>(new ApiCallback<DiscoverBean>() {
                    @Override
                    public void onSuccess(DiscoverBean bean) {

                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, context, true)
        );
    }

    /**
     * Stops a running refresh spinner so it is not left spinning when the fragment comes back, and
     * clears Glide's memory cache.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(swipeRefreshLayout != null){
            if(swipeRefreshLayout.isRefreshing()){
                swipeRefreshLayout.setRefreshing(false);
            }
        }
        Glide.get(context).clearMemory();
    }

    /**
     * Hiding the fragment also stops a running refresh spinner. Showing it again leaves the
     * spinner alone.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(hidden){
            if(swipeRefreshLayout != null){
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }

    /**
     * Requests one page, sending the page number as a string plus tabStr. The success path passes
     * the list to onDataLoaded. Error and cancel end the refresh through refreshComplete instead.
     */
    private void loadPage(final int page, final boolean isRefresh) {
        Map map = new HashMap();
        map.put("page", page + "");
        map.put("tabStr", tabName);
        httpManager.getDiscoverList(map, new ApiCallbackWrapper<>(new ApiCallback<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean bean) {
                swipeRefreshLayout.setRefreshing(false);
                if(needRefresh){
                    needRefresh = false;
                }
                // An empty list leaves totalCount and watermark as they were.
                if(bean.getList().size() >= 1){
                    // The first-item id is cached only for the empty tab, or for the "all" tab on
                    // page 1. For example, types ["0","3"] store the second item's id under
                    // "news_id".
                    if(tabName.equals("") || (tabName.equals("all") && page == 1)) {
                        // remember the first item whose type is not "0"
                        for (DiscoverItemBean item : bean.getList()) {
                            if (!item.getNewsType().equals("0")) {
                                String id = item.getNewsId();
                                cache.put("news_id", id);
                                break;
                            }
                        }
                    }
                    // The count arrives as a string, for example "25", and must be numeric or
                    // parseInt throws.
                    totalCount = Integer.parseInt(bean.getCount());
                    watermark = bean.getWatermark();
                    onDataLoaded(bean.getList(),page);
                } else {
                    // An empty list is still passed on, so the base class receives the result for
                    // this page.
                    onDataLoaded(bean.getList(),page);
                }
            }

            @Override
            public void onError(int i, String message) {
                swipeRefreshLayout.setRefreshing(false);
                showToast(message);
                refreshComplete();
                if(needRefresh){
                    needRefresh = false;
                }
            }

            // Cancellation does not clear needRefresh, so a pending refresh stays set for the next
            // time the fragment becomes visible.
            @Override
            public void onCancel() {
                swipeRefreshLayout.setRefreshing(false);
                refreshComplete();
            }
        }, context, false));
    }


    /**
     * Spacing between rows is 5 dp, converted to pixels.
     */
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutItemDecoration(DensityUtil.dp2px(5));
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }


    /**
     * Each time the fragment becomes visible it sets a white status bar at 0.4 and, if a refresh
     * is pending, shows the spinner and requests page 1.
     */
    @Override
    protected void onUserVisible(boolean isVisible) {
        super.onUserVisible(isVisible);
        if(isVisible){
            m.b(context);
            StatusBarUtil.setColor(context, Color.WHITE, 0.4f);
            if(needRefresh){
                swipeRefreshLayout.setRefreshing(true);
                requestData(1,false);
            }
        }
    }

    /**
     * A REFRESH event's value is cast to boolean, so any other value type throws. TOP_COMMENT
     * scrolls the list to the top. Other event types are ignored.
     */
    @Subscribe
    public void notificationEvent(NotificationBean eventBusBean) {
        if (eventBusBean.getType() == NotificationType.REFRESH) {
            needRefresh = (boolean) eventBusBean.getValue();
        } else if(eventBusBean.getType() == NotificationType.TOP_COMMENT){
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Cancelling the timer keeps a pending long-image capture from running after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(context).clearMemory();
        Log.e("clearMemory", "DYNIC-clearMemory'");
        if (delayHelper != null) {
            delayHelper.cancel();
            delayHelper = null;
        }
    }

    /**
     * Requests share data with from=news. Both callers pass the news id as targetId. On success
     * the share popup opens.
     */
    private void requestShare(String targetId) {
        final Map<String, String> map = new HashMap<>();
        map.put("from", "news");
        map.put("targetId", targetId);
        httpManager.getShareInfo(map, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
                    @Override
                    public void onSuccess(ShareBean bean) {
                        showSharePopup(bean);
                    }

                    @Override
                    public void onError(int i, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, context, true)
        );
    }


    /**
     * The popup is created once, but a new listener is set on every call so it uses this call's
     * shareBean. Choice 2 shares directly. Choices 3, 4 and 6 build a long image for WeChat
     * Moments, QQ and QZone. Every choice dismisses the popup.
     */
    private void showSharePopup(final ShareBean shareBean) {
        if (sharePopup == null) {
            sharePopup = new SharePopup(context);
        }
        sharePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int which) {
                switch (which) {
                    case 2:
                        ShareUtil.share(context, shareBean);
                        break;
                    case 3:
                        // The loading indicator is hidden later inside shareLongBitmap, on
                        // capture, on a failed image or when there are no images.
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case 4:
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QQ);
                        break;
                    case 6:
                        showLoading("生成图片中");
                        shareLongBitmap(shareBean, SHARE_MEDIA.QZONE);
                        break;
                }
                sharePopup.dismiss();
            }
        });
    }

    /**
     * Inflates the share layout without attaching it and puts a QR code of the share URL at the
     * bottom. It adds one row per image, sized to the screen width minus 13 dp on each side, with
     * height scaled by aspect ratio. The bitmap is captured after every image has loaded.
     */
    private void shareLongBitmap(final ShareBean shareBean, final SHARE_MEDIA shareMedia) {
        View bitmapLayout = LayoutInflater.from(context).inflate(R.layout.share_long_bitmap, null);
        final ScrollView scrollView =  bitmapLayout.findViewById(R.id.long_bitmap_sv);
        final LinearLayout longBitmapLinear = bitmapLayout.findViewById(R.id.long_bitmap_ll);
        final ImageView minBitmap = bitmapLayout.findViewById(R.id.min_bitmap);
        Glide.with(context).load(ShareUtil.createQrCode(context, shareBean.getShareUrl())).into(minBitmap);
        final List<ImgBean> images = shareBean.getList();
        longBitmapLinear.removeAllViews();
        if (images != null && images.size() > 0) {
            // An array holds the counter because the anonymous callbacks cannot reassign a local
            // variable.
            final int[] loadedCount = {0};
            for (int i = 0; i < images.size(); i++) {
                View itemLayout = LayoutInflater.from(context).inflate(R.layout.item_long_bitmap, longBitmapLinear, false);
                final ImageView itemImage = itemLayout.findViewById(R.id.item_long_iv);
                final RelativeLayout.LayoutParams params;
                params = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Width and height come as strings and must be numeric, or parseInt throws and the
                // build stops.
                final int width = Integer.parseInt(images.get(i).getWidth());
                final int height = Integer.parseInt(images.get(i).getHeight());
                int imageWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13) * 2;
                int imageHeight;
                if (width == 0 || height == 0) {
                    imageHeight = DensityUtil.dp2px(386);
                } else {
                    // Multiplying before dividing keeps integer precision. On a 1080 px screen at
                    // density 3, width is 1080 − 78 = 1002, so an 800×1200 image gets 1002 × 1200
                    // / 800 = 1503 px. A zero dimension falls back to 386 dp.
                    imageHeight = imageWidth * height / width;
                }

                params.width = imageWidth;
                params.height = imageHeight;
                itemImage.setLayoutParams(params);
                Glide.with(context).load(images.get(i).getImgPath())
                        .apply(new RequestOptions()).into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable drawable,
                                    @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                                itemImage.setImageDrawable(drawable);
                                // once every image has loaded, render the long bitmap and share it
                                loadedCount[0]++;
                                if (loadedCount[0] == images.size()) {
                                    // The capture runs 500 ms after the last image's callback. The
                                    // loading indicator is hidden, and the image shared only when a
                                    // bitmap was produced.
                                    delayHelper.start(500, new DelayTimer.TimerCallback() {
                                        @Override
                                        public void onFinish(long count) {
                                            ShareUtil.layoutView(scrollView, context);
                                            longBitmap = ShareUtil.viewToBitmap(scrollView);
                                            hideLoading();
                                            if (longBitmap != null) {
                                                ShareUtil.share(context, shareMedia, shareBean.getShareUrl(), shareBean.getTitle(),
                                                        shareBean.getDescribe(), longBitmap, null);
                                            }
                                        }
                                    });
                                }
                            }

                            // A failed image hides the loading indicator, but the counter then
                            // never reaches the image count, so nothing is shared for this
                            // request.
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                hideLoading();
                            }
                        });
                // Rows are added right away, while images arrive later, so the layout fills in as
                // each load completes.
                longBitmapLinear.addView(itemLayout);
            }
        }else {
            // With no images, no bitmap is built. The loading indicator is hidden and a toast
            // reports there are no work images.
            hideLoading();
            showToast("无作品图片");
        }
    }


    /**
     * Sends markNews with type=like. The icon, count text and item change only after the server
     * succeeds. For example, likeCount 12 with marked "1" shows 11 and sets marked to "0". With
     * any other marked value it shows 13, sets "1" and plays the like animation.
     */
    private void toggleLike(String newsId,final ImageView likeIcon, final TextView likeText) {
        final HashMap<String, String> map = new HashMap<>();
        map.put("type", "like");
        map.put("newsId", newsId);
        httpManager.markNews(map, new ApiCallbackWrapper<>(new ApiCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean bean) {
                if (currentItem.getMarked().equals("1")) {
                    currentItem.setMarked("0");
                    likeIcon.setSelected(false);
                    likeText.setText((likeCount - 1) + "");
                    currentItem.setLikeNum((likeCount - 1) + "");
                } else {
                    showLikeAnimation();
                    currentItem.setMarked("1");
                    likeIcon.setSelected(true);
                    likeText.setText((likeCount + 1) + "");
                    currentItem.setLikeNum((likeCount + 1) + "");
                }
            }

            @Override
            public void onError(int i, String s) {
                showToast(s);
            }

            @Override
            public void onCancel() {

            }
        }, context, false));
    }

    /**
     * Vibrates for 100 ms when a vibrator service exists, then shows the like popup centred over
     * the list. The popup dismisses itself when its animation finishes.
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
                likePopup.dismiss();
                likePopup = null;
            }
        });
    }

    /**
     * The request key depends on PaiApplication.userId: "2" sends targetId, "1" sends modelId, and
     * any other value returns without a request. The item is captured now, so the response updates
     * the tapped item even if currentItem changes meanwhile.
     */
    private void toggleAttention(String modelId, String targetId, final TextView attentionText) {
        Map<String, String> map = new HashMap<>();
        // the request parameter depends on the current role
        if(StringUtils.nullToEmpty(PaiApplication.userId).equals("2")){
            map.put("targetId", targetId);
        }else if(StringUtils.nullToEmpty(PaiApplication.userId).equals("1")){
            map.put("modelId", modelId);
        }else {
            return;
        }
        final DiscoverItemBean item = currentItem;
        httpManager.follow(map, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean responseBean) {
                // The new state is decided by followedFlag. "1" becomes "0" with the yellow "+关注"
                // style. Anything else becomes "1" with the grey "已关注" style.
                if (followedFlag.equals("1")) {
                    attentionText.setText("+关注");
                    followedFlag = "0";
                    item.setCollected("0");
                    attentionText.setTextColor(getResources().getColor(R.color.color_FFC400));
                    attentionText.setBackground(getResources().getDrawable(R.drawable.shape_ffc400_14_05));
                } else {
                    attentionText.setText("已关注");
                    followedFlag = "1";
                    item.setCollected("1");
                    attentionText.setTextColor(getResources().getColor(R.color.color_cccccc));
                    attentionText.setBackground(getResources().getDrawable(R.drawable.shape_cccccc_14_05));
                }
            }
            @Override
            public void onError(int i, String s) {
                showToast(s);
            }
            @Override
            public void onCancel() {

            }
        }, context, false));
    }

}
