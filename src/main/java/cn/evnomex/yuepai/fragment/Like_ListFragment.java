/*
 * Shows a paged list of feed posts for one target, fetched with tabStr "enjoy", and handles taps
 * on each row for liking, sharing, reporting and opening the target's details. initViews reads
 * newsType and targetId from the arguments set by newInstance. requestData then drives fetchPage,
 * which records the server's total count so that later pages stop once the adapter holds that many
 * items. Row taps store the tapped item and view in fields. Sharing runs from showEmptyView
 * through the share-info request to showShareDialog and, for image shares, to shareLongBitmap,
 * which renders an off-screen long image and shares it once every picture has loaded.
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
import cn.evnomex.yuepai.adapter.DynamicAdapter;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.DiscoverBean;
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

public class Like_ListFragment extends BaseRecyclerViewFragmentNoRe<DiscoverItemBean> {


    /**
     * targetId and newsType start empty, and initViews replaces them with the argument values,
     * turning null into empty, so the later equals calls and request maps never see null.
     */
    private String targetId = "";
    private String newsType = "";
    public String uid = "";
    private TextView likeCountTv;
    LikePopup likePopup;
    /**
     * Total item count from the last successful page; requestData compares it with the adapter
     * size to decide whether another page exists.
     */
    int totalCount;
    private DelayTimer delayTimer;
    private View anchorView;
    private DiscoverItemBean currentItem;
    private int likeCount = 0;
    private SharePopup sharePopup;
    Bitmap shareBitmap;
    BottomSheetDialog reportDialog;
    long timestamp;
    private Vibrator vibrator;

    /**
     * Both values go into the arguments bundle because initViews reads them from getArguments
     * rather than from fields; a newsType of "1" or "2" also controls when fetchPage posts its
     * event.
     */
    public static Like_ListFragment newInstance(String newsType, String targetId) {
        Like_ListFragment mFragment = new Like_ListFragment();
        Bundle args = new Bundle();
        args.putString("newsType", newsType);
        args.putString("targetId", targetId);
        mFragment.setArguments(args);
        return mFragment;
    }

    RequestOptions requestOptions;

    @Override
    protected void initViews() {
        setLoadingEnabled(false);
        delayTimer = new DelayTimer();
        // The result is null-checked before use in showLikePopup.
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        assert getArguments() != null;
        // uid is read from SpUtil under "uid_id" and is empty when nothing is stored.
        uid = (String) SpUtil.get("uid_id", "");
        newsType = StringUtils.nullToEmpty(getArguments().getString("newsType"));
        targetId = StringUtils.nullToEmpty(getArguments().getString("targetId"));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_FAFAFA));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        requestOptions = new RequestOptions().placeholder(R.drawable.loading_background);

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
    protected BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> createAdapter() {
        // DynamicAdapter is created with false; the callback below receives the tapped view and
        // the row position and dispatches on the view's id.
        adapter = new DynamicAdapter(false);
        adapter.a(new BaseQuickAdapter.b_2() {
            @Override
            public void a(BaseQuickAdapter baseQuickAdapter, View view, final int position) {
                // Click state is kept in fields and read later by the share and report callbacks,
                // so a newer click replaces what they see; the like request keeps its own.
                currentItem = (DiscoverItemBean) baseQuickAdapter.i(position);
                anchorView = view;
                final ImageView likeLikeIv;
                likeLikeIv = (ImageView) view.findViewById(R.id.like_like_iv);
                likeCountTv = (TextView) view.findViewById(R.id.like_like_tv);
                // likeCount is parsed from the item's likeNum on every tap, whichever button was
                // hit, so it holds the count seen at tap time; toggleLike then adds one to it or
                // takes one from it.
                likeCount = Integer.parseInt(currentItem.getLikeNum());
                switch (view.getId()) {
                    case R.id.like_like_ll:
                        toggleLike(currentItem.getNewsId(), likeLikeIv);
                        break;
                    case R.id.like_share_ll:
                        showEmptyView(currentItem.getNewsId());
                        break;
                    case R.id.yaopai_delete_iv:
                        // An existing dialog that is not showing is reused as it is; its delete
                        // button reads the currentItem field when pressed, so it reports the item
                        // tapped most recently. In every other case a new dialog is built and
                        // replaces the field.
                        if (reportDialog != null && !reportDialog.isShowing()) {
                            reportDialog.show();
                            return;
                        }
                        reportDialog = new BottomSheetDialog(context);
                        final View sort = LayoutInflater.from(context).inflate(R.layout.tousu_popup_layout, null);
                        reportDialog.setContentView(sort);
                        reportDialog.setCanceledOnTouchOutside(true);
                        View bottomSheet = reportDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                        bottomSheet.setBackgroundResource(android.R.color.transparent);
                        // A peek height equal to the full screen height lets the sheet open fully
                        // instead of partly, and the transparent background lets the inflated
                        // layout's own background show.
                        BottomSheetBehavior.from(bottomSheet).setPeekHeight(ScreenUtils.getScreenHeight(context));
                        reportDialog.show();
                        sort.findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportDialog.dismiss();
                                ReportDynamicActivity.start(context, currentItem.getNewsId(), "home");
                            }
                        });
                        sort.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reportDialog.dismiss();
                            }
                        });
                        break;
                    case R.id.attention_tv:
                        ModelDetailsActivity.startByTarget(context, currentItem.getTargetId());
                        break;
                    default:
                        break;
                }
            }
        });
        return adapter;
    }


    @Override
    protected void requestData(int page, boolean isRefresh) {
        // Page 1 is always requested, and a later page only while the adapter holds fewer items
        // than totalCount. Example: with totalCount 25, 20 items requests the next page, while 25
        // items passes null to onDataLoaded without making a request.
        if (page == 1) {
            fetchPage(page, isRefresh);
        } else if (adapter.getItemCount() < totalCount) {
            fetchPage(page, isRefresh);
        } else {
            onDataLoaded(null, page);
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

    /**
     * The page number is sent as a string, together with the fixed tabStr "enjoy" and this
     * fragment's targetId.
     */
    private void fetchPage(final int page, boolean showProgress) {
        Map<String, String> map = new HashMap<>();
        map.put("targetId", targetId);
        map.put("tabStr", "enjoy");
        map.put("page", page + "");
        httpManager.getNewsList(map, new ApiCallbackWrapper<DiscoverBean>(new ApiCallback<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean discoverBean) {
                List<DiscoverItemBean> list = discoverBean.getList();
                totalCount = Integer.parseInt(discoverBean.getCount());
                // The ivShare event, carrying targetId, is posted only for a non-empty list. With
                // newsType "1" it is posted on page 1 only, with newsType "2" on every page, and
                // with any other type never.
                if (((page == 1) && newsType.equals("1")) || newsType.equals("2")) {
                    if (list != null && list.size() > 0) {
                        EventMessage event = EventMessage.create("ivShare");
                        event.targetId = targetId;
                        EventBus.getDefault().post(event);
                    }
                }
                onDataLoaded(list, page);
            }

            // Both error and cancel call refreshComplete, so the refresh state ends even when no
            // data arrives.
            @Override
            public void onError(int errorCode, String errMsg) {
                showToast(errMsg);
                refreshComplete();
            }

            @Override
            public void onCancel() {
                refreshComplete();
            }
        }, context, showProgress));
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new LinearLayoutItemDecoration(DensityUtil.dp2px(5));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer used for the delayed long-image capture and drops the reference;
        // shareLongBitmap relies on initViews having set this field.
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    /**
     * Despite its name, this requests share info for the post (from "news", with targetId set to
     * the newsId) and opens the share popup with the result; an error only shows a toast.
     */
    private void showEmptyView(final String newsId) {
        Map<String, String> map = new HashMap<>();
        map.put("from", "news");
        map.put("targetId", newsId);
        httpManager.getShareInfo(map, new ApiCallbackWrapper<ShareBean>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean shareBean) {
                showShareDialog(shareBean);
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onCancel() {

            }
        }, context, true));
    }

    private void showShareDialog(final ShareBean shareBean) {
        // The popup is created once and reused, but its listener is replaced on each call so that
        // it captures the current shareBean.
        if (sharePopup == null) {
            sharePopup = new SharePopup(context);
        }
        sharePopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int shareType) {
                // Type 2 shares the ShareBean directly. Types 3, 4 and 6 show a loading indicator
                // and build a long image for WEIXIN_CIRCLE, QQ and QZONE. Any other type only
                // dismisses the popup.
                switch (shareType) {
                    case 2:
                        ShareUtil.share(context, shareBean);
                        break;
                    case 3:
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


    private void shareLongBitmap(final ShareBean shareBean, final SHARE_MEDIA share_media) {
        // The layout is inflated with no parent and is never added to the screen; the capture step
        // calls ShareUtil.layoutView on the scroll view before viewToBitmap.
        View shareView = LayoutInflater.from(context).inflate(R.layout.share_long_bitmap, null);
        final ScrollView scrollView = (ScrollView) shareView.findViewById(R.id.long_bitmap_sv);
        final LinearLayout linearLayout = (LinearLayout) shareView.findViewById(R.id.long_bitmap_ll);
        ImageView minBitmap = (ImageView) shareView.findViewById(R.id.min_bitmap);
        // The small image is loaded with what ShareUtil.createQrCode returns for the share URL.
        Glide.with(context).load(ShareUtil.createQrCode(context, shareBean.getShareUrl())).into(minBitmap);
        final List<ImgBean> imgList = shareBean.getList();
        linearLayout.removeAllViews();
        if (imgList != null && imgList.size() > 0) {
            // A one-element array acts as a counter that the anonymous Glide callbacks can change,
            // since captured locals must be effectively final; it counts successful loads only.
            final int[] loadedCount = {0};
            for (int i = 0; i < imgList.size(); i++) {
                View contentView = LayoutInflater.from(context).inflate(R.layout.item_long_bitmap, linearLayout, false);
                final ImageView itemBitmap = (ImageView) contentView.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                int imgWidth = Integer.parseInt(imgList.get(i).getWidth());
                int imgHeight = Integer.parseInt(imgList.get(i).getHeight());
                // Available width is the screen width less 13 dp on each side. Example: with 1000
                // px available and an 800 x 1200 image, the height is 1000 * 1200 / 800 = 1500 px.
                // Integer division drops any fraction, and a zero dimension keeps the 386 dp
                // default.
                int maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13) * 2;
                int minHeight = DensityUtil.dp2px(386);
                int minWidth = maxWidth;
                // Scale the image to the available width; fall back to a fixed height when its size is unknown
                if (imgWidth != 0 && imgHeight != 0) {
                    minHeight = (minWidth * imgHeight) / imgWidth;
                }
                layoutParams.width = minWidth;
                layoutParams.height = minHeight;
                itemBitmap.setLayoutParams(layoutParams);
                // Each row is added to the layout straight away while its image loads
                // asynchronously, so rows keep their computed size even before the picture
                // arrives.
                Glide.with(context).load(imgList.get(i).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable bitmap, @Nullable Transition<? super Drawable> transition) {
                        itemBitmap.setImageDrawable(bitmap);
                        loadedCount[0]++;
                        // Capture the long image once every picture has been loaded
                        if (loadedCount[0] == imgList.size()) {
                            // Capture runs 500 ms after the last image arrives, through
                            // delayTimer, the same timer that onDestroy cancels.
                            delayTimer.start(500, new DelayTimer.TimerCallback() {
                                @Override
                                public void onFinish(long alreadyDelay) {
                                    ShareUtil.layoutView(scrollView, context);
                                    shareBitmap = ShareUtil.viewToBitmap(scrollView);
                                    // Sharing happens only when capture yields a bitmap.
                                    hideLoading();
                                    if (shareBitmap != null) {
                                        ShareUtil.share(context, share_media, shareBean.getShareUrl(),
                                                shareBean.getTitle(), shareBean.getDescribe(),
                                                shareBitmap, null);
                                    }
                                }
                            });
                        }
                    }

                    // A failed image only hides the loading indicator; the counter then never
                    // reaches the list size, so nothing is captured or shared for this request.
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        hideLoading();
                    }
                });
                linearLayout.addView(contentView);
            }
        } else {
            // With no images there is nothing to render, so the loading indicator is hidden and a
            // toast is shown instead.
            hideLoading();
            showToast("无作品图片");
        }

    }

    private void toggleLike(String newsId, final ImageView likeIv) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "like");
        map.put("newsId", newsId);
        final DiscoverItemBean item = currentItem;
        final TextView countTv = likeCountTv;
        final int count = likeCount;
        // Nothing on screen changes until the request succeeds; an error only shows a toast, and
        // cancel does nothing.
        httpManager.markNews(map, new ApiCallbackWrapper<ResponseBean>(new ApiCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // The direction is chosen from marked at response time. "1" means the item was
                // liked, so it becomes "0" and the count drops by one; otherwise it becomes "1",
                // the count rises by one and the like popup plays. Example: likeNum "12" with
                // marked "0" shows 13 and stores "13".
                if (item.getMarked().equals("1")) {
                    item.setMarked("0");
                    likeIv.setSelected(false);
                    countTv.setText(count - 1 + "");
                    item.setLikeNum((count - 1) + "");
                } else {
                    showLikePopup();
                    item.setMarked("1");
                    likeIv.setSelected(true);
                    countTv.setText(count + 1 + "");
                    item.setLikeNum((count + 1) + "");
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                showToast(errMsg);
            }

            @Override
            public void onCancel() {

            }
        }, context, false));
    }

    private void showLikePopup() {
        // Vibrates for 100 ms when the service was available, then shows the popup centred over
        // the list.
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
        if (likePopup == null) {
            likePopup = new LikePopup(context);
        }
        likePopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        // When the popup reports onFinish it is dismissed and the field is cleared, so the next
        // like builds a fresh LikePopup.
        likePopup.setListener(new LikePopup.LikePopupListener() {
            @Override
            public void onFinish() {
                likePopup.dismiss();
                likePopup = null;
            }
        });
    }
}
