/*
 * Shows a paged list of the news items a user has liked, fetched with tabStr "enjoy" for the
 * target id passed in, and lets each row open a profile or details page, toggle a like, report the
 * item, or share it. Each child click first stores the clicked item and view in fields; the like,
 * report and share paths then read those fields, with toggleLike copying them at call time.
 * Sharing fetches share info and shows a share popup. Three of the popup's choices render one long
 * image of a QR code plus every photo before handing it to ShareUtil. Paging stops requesting once
 * the adapter holds the server's total count.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.ReportDynamicActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.adapter.DynamicAdapter;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.bean.DiscoverItemBean;
import cn.evnomex.yuepai.bean.ImgBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.ShareBean;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.DelayTimer;
import cn.evnomex.yuepai.util.ShareUtil;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @describe 我的喜欢
 */

public class MyLikeActivity extends BaseRecyclerViewActivity<DiscoverItemBean> {

    /**
     * Sent as targetId in the like-list request; an empty string when the extra is missing.
     */
    private String targetId = "";
    private String newsType = "";
    /**
     * Like count of the last clicked item, parsed on every child click whatever its kind;
     * toggleLike uses it as the base for the new count.
     */
    private int likeNum = 0;
    private boolean isMine = false;
    /**
     * Count label looked up under the clicked child view, so it is null unless that view contains
     * it.
     */
    private TextView likeCountTv;
    /**
     * The last clicked item and view. The share callback reads these when it completes, so a
     * click that comes before the response changes which item it uses.
     */
    private DiscoverItemBean selectedBean;
    private View itemView;
    /**
     * Schedules the long-image capture; cancelled and cleared in onDestroy.
     */
    private DelayTimer delayTimer;
    /**
     * Used for the short buzz when a like is added; showLikePopup checks it for null.
     */
    private Vibrator vibrator;
    /**
     * Created on the first share and reused afterwards.
     */
    private SharePopup sharePopup;

    /**
     * The extras keys must match those read in initViews. isMine travels under the key
     * "result".
     */
    public static void start(Context context, String newsType, String targetId, final boolean isMine) {
        Intent intent = new Intent(context, MyLikeActivity.class);
        intent.putExtra("newsType", newsType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("result", isMine);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setToolbarVisible(true);
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        delayTimer = new DelayTimer();
        // nullToEmpty turns a missing extra into an empty string; isMine falls back to false.
        newsType = StringUtils.nullToEmpty(getIntent().getStringExtra("newsType"));
        targetId = StringUtils.nullToEmpty(getIntent().getStringExtra("targetId"));
        isMine = getIntent().getBooleanExtra("result", false);
        recyclerView.setPadding(0, DensityUtil.dp2px(10), 0, 0);
        // Copies the list's current layout params so only the top margin changes; the list ends up
        // with 10dp top padding and a 20dp top margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(recyclerView.getLayoutParams());
        recyclerView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        layoutParams.setMargins(0, DensityUtil.dp2px(20), 0, 0);
        recyclerView.setLayoutParams(layoutParams);
        // isMine picks the title and the wording of the empty-list hint; noLikeText supplies the
        // rest of the hint.
        if (isMine) {
            setToolbarTitle("我的" + "喜欢");
            setEmptyHint("您" + noLikeText);
        } else {
            setToolbarTitle("Ta的" + "喜欢");
            setEmptyHint("Ta" + noLikeText);
        }
    }

    @Override
    protected BaseQuickAdapter<DiscoverItemBean, BaseViewHolder> createAdapter() {
        adapter = new DynamicAdapter(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item and view go into fields before the switch because the like, share and
                // report paths read them later, after a network reply or a dialog click.
                selectedBean = (DiscoverItemBean) adapter.getItem(position);
                itemView = view;
                ImageView likeIcon = view.findViewById(R.id.like_like_iv);
                likeCountTv = view.findViewById(R.id.like_like_tv);
                likeNum = Integer.parseInt(selectedBean.getLikeNum());
                switch (view.getId()) {
                    case R.id.iv_head_image:
                        HomepageActivity.start(activity, selectedBean.getTargetId(), false);
                        break;
                    case R.id.like_like_ll:
                        toggleLike(selectedBean.getNewsId(), likeIcon);
                        break;
                    case R.id.like_share_ll:
                        showEmptyView(selectedBean.getNewsId());
                        break;
                    case R.id.yaopai_delete_iv:
                        // A dialog that exists and is hidden is shown again as it is; in every
                        // other case a new one is built and its listeners are attached.
                        if (moreDialog != null && !moreDialog.isShowing()) {
                            moreDialog.show();
                        } else {
                            moreDialog = new BottomSheetDialog(activity);
                            View view1 = LayoutInflater.from(activity).inflate(R.layout.tousu_popup_layout, null);
                            moreDialog.setContentView(view1);
                            moreDialog.setCanceledOnTouchOutside(true);
                            // The sheet container's background is made transparent so only the
                            // inflated layout's own background shows.
                            View view2 = moreDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                            view2.setBackgroundResource(android.R.color.transparent);
                            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(view2);
                            behavior.setPeekHeight(ScreenUtils.getScreenHeight(activity));//设置弹窗高度为屏幕高度
                            moreDialog.show();
                            View delete = view1.findViewById(R.id.delete);
                            delete.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    moreDialog.dismiss();
                                    // Reads selectedBean at click time, so the report opens for
                                    // whichever item was clicked last, with "home" as the second
                                    // argument.
                                    ReportDynamicActivity.start(activity, selectedBean.getNewsId(), "home");
                                }
                            });
                            View cancel = view1.findViewById(R.id.cancel);
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //取消
                                    moreDialog.dismiss();
                                }
                            });
                        }
                        break;
                    case R.id.attention_tv:
                        ModelDetailsActivity.startByTarget(activity, selectedBean.getTargetId());
                        break;
                }
            }
        });
        return adapter;
    }

    BottomSheetDialog moreDialog;

    @Override
    protected void loadData(final int page, final boolean showProgress) {
        // Page 1 always requests; later pages request only while the adapter holds fewer rows than
        // the server total. For example, a total of 25 with 20 rows shown loads the next page,
        // while 25 rows shown passes null to bindData instead.
        if (page == 1) {
            loadLikes(page, showProgress);
        } else {
            if (adapter.getItemCount() < totalCount) {
                loadLikes(page, showProgress);
            } else {
                bindData(null, page);
            }
        }
    }

    /**
     * Server-reported total, set on each successful load and compared against the adapter's row
     * count in loadData.
     */
    int totalCount;

    /**
     * 加载喜欢列表
     *
     * @param page
     */
    private void loadLikes(final int page, final boolean showProgress) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("targetId", targetId);
        map.put("tabStr", "enjoy");
        map.put("page", page + "");
        httpManager.getNewsList(map, new ApiCallbackWrapper<>(new ApiCallback<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean responseBean) {
                // A null response does nothing here; onError and onCancel call finishRefresh
                // themselves.
                if (responseBean != null) {
                    totalCount = Integer.parseInt(responseBean.getCount());
                    bindData(responseBean.getList(), page);
                    // dataList is replaced, not appended, so it holds only the most recent page.
                    dataList.clear();
                    dataList.addAll(responseBean.getList());
                }
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
                finishRefresh();
            }

            @Override
            public void onCancel() {
                finishRefresh();
            }
        }, activity, showProgress));
    }

    /**
     * Holds the most recently captured share image.
     */
    Bitmap longBitmap;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer that schedules the long-image capture and drops the reference.
        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }
    }

    /**
     * 调用接口，弹出分享列表
     *
     * @param selectedBean
     */
    private void showEmptyView(String selectedBean) {
        // The argument is the clicked item's news id, sent as targetId with from "news";
        // showSharePopup runs only on success, and an error just shows its message.
        Map<String, String> map = new HashMap<>();
        map.put("from", "news");
        map.put("targetId", selectedBean);
        httpManager.getShareInfo(map, new ApiCallbackWrapper<>(new ApiCallback<ShareBean>() {
            @Override
            public void onSuccess(ShareBean responseBean) {
                showSharePopup(responseBean);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
            }
        }, activity, true));
    }

    private void showSharePopup(final ShareBean shareBean) {
        // Created once and reused; the listener is set again on every show so it uses the current
        // shareBean.
        if (sharePopup == null) {
            sharePopup = new SharePopup(activity);
        }
        // Anchored to itemView, the last clicked child view.
        sharePopup.showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
        sharePopup.setOnShareItemClickListener(new SharePopup.OnShareItemClickListener() {
            @Override
            public void onItemClick(int shareType) {
                // Type 2 hands the share info to ShareUtil directly; 3, 4 and 6 first build the
                // long image for the matching platform; any other type just closes the popup.
                switch (shareType) {
                    case 2:
                        ShareUtil.share(activity, shareBean);
                        break;
                    case 3://朋友圈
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
                sharePopup.dismiss();
            }
        });
    }

    /**
     * Builds a detached layout holding a QR code of the share URL and every photo, then captures
     * it as one image once every photo's load finishes.
     */
    private void shareLongBitmap(final ShareBean shareBean, final SHARE_MEDIA shareMedia) {
        // The layout is inflated with no parent and never attached; ShareUtil.layoutView lays it
        // out only when the capture runs.
        View shareBit = LayoutInflater.from(activity).inflate(R.layout.share_long_bitmap, null);
        final ScrollView longBitmapSv = shareBit.findViewById(R.id.long_bitmap_sv);
        LinearLayout longBitmapLl = shareBit.findViewById(R.id.long_bitmap_ll);
        ImageView minBitmap = shareBit.findViewById(R.id.min_bitmap);
        Glide.with(activity).load(ShareUtil.createQrCode(activity, shareBean.getShareUrl())).into(minBitmap);
        final List<ImgBean> photoList = shareBean.getList();
        longBitmapLl.removeAllViews();
        // One-element arrays act as counters that the anonymous Glide callbacks can change, since
        // captured locals must be effectively final.
        final int[] loadedCount = {0};
        final boolean[] loadFailed = {false};
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                View inflate = LayoutInflater.from(activity).inflate(R.layout.item_long_bitmap, longBitmapLl, false);
                final ImageView longIv = inflate.findViewById(R.id.item_long_iv);
                RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                int width = Integer.parseInt(photoList.get(i).getWidth());
                int height = Integer.parseInt(photoList.get(i).getHeight());
                int maxWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(13) * 2;
                // Each image takes the screen width less 13dp on both sides and keeps the photo's
                // aspect ratio. For example, an 800x600 photo with maxWidth 1000 gets 600*1000/800
                // = 750, multiplying first to keep integer precision. A zero width or height falls
                // back to 386dp and avoids dividing by zero.
                int maxHeight = width == 0 || height == 0 ? DensityUtil.dp2px(386) : height * maxWidth / width;
                relParams.width = maxWidth;
                relParams.height = maxHeight;
                longIv.setLayoutParams(relParams);
                // Loads each photo into a custom target so every completion can be counted; the
                // row view is added to the column right after the request starts.
                Glide.with(activity).load(photoList.get(i).getImgPath()).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        longIv.setImageDrawable(resource);
                        loadedCount[0]++;
                        // 所有图片加载完成后截取长图并分享
                        if (!loadFailed[0] && loadedCount[0] == photoList.size()) {
                            // Waits 500 ms before laying out and capturing the scroll view;
                            // loading hides in the callback either way, but nothing is shared if
                            // the capture returns null.
                            delayTimer.start(500, new DelayTimer.TimerCallback() {
                                @Override
                                public void onFinish(long millis) {
                                    ShareUtil.layoutView(longBitmapSv, activity);
                                    longBitmap = ShareUtil.viewToBitmap(longBitmapSv);
                                    hideLoading();
                                    if (longBitmap != null) {
                                        ShareUtil.share(activity, shareMedia, shareBean.getShareUrl(),
                                                shareBean.getTitle(), shareBean.getDescribe(), longBitmap, null);
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // Only the first failure hides loading and shows the toast; the flag also
                        // stops the success path from capturing, so nothing is shared once any
                        // photo fails.
                        if (!loadFailed[0]) {
                            loadFailed[0] = true;
                            hideLoading();
                            showToast("图片加载失败");
                        }
                    }
                });

                longBitmapLl.addView(inflate);
            }
        } else {
            // With no photos nothing is captured; the loading shown by the caller is hidden here.
            hideLoading();
            showToast("无作品图片");
        }
    }

    /**
     * The request type is always "like"; whether the result adds or removes the like is decided
     * after success from the item's marked flag.
     */
    private void toggleLike(String newsId, final ImageView likeIcon) {
        //点赞
        HashMap<String, String> param = new HashMap<>();
        param.put("type", "like");
        param.put("newsId", newsId);
        // Copies the shared fields now so a click on another row before the reply cannot redirect
        // the update to that row.
        final DiscoverItemBean bean = selectedBean;
        final TextView countTv = likeCountTv;
        final int num = likeNum;
        httpManager.likeNews(param, new ApiCallbackWrapper<>(new ApiCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                // Marked "1" means already liked: success flips the flag and shifts the count from
                // the parsed value, so 5 becomes 4 when unliking or 6 when liking. The bean is
                // updated too, so the stored item agrees with the label.
                if (bean.getMarked().equals("1")) {
                    bean.setMarked("0");
                    likeIcon.setSelected(false);
                    countTv.setText(num - 1 + "");//1，取消喜欢
                    bean.setLikeNum((num - 1) + "");
                } else {
                    //振动并显示点赞弹窗
                    showLikePopup();
                    bean.setMarked("1");
                    likeIcon.setSelected(true);
                    countTv.setText(num + 1 + "");
                    bean.setLikeNum((num + 1) + "");
                }
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, false));
    }

    /**
     * Copy of the latest loaded page, refilled by loadLikes.
     */
    List<DiscoverItemBean> dataList = new ArrayList<>();
    /**
     * Non-null only from showLikePopup until its finish callback clears it.
     */
    LikePopup likePopup;

    private void showLikePopup() {
        // A 100 ms buzz, skipped when the vibrator service was not obtained.
        if (vibrator != null) {
            vibrator.vibrate(100);
        }
        if (likePopup == null) {
            likePopup = new LikePopup(activity);
        }
        likePopup.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
        // On finish the popup is dismissed and dropped, so the next like builds a new one.
        likePopup.setListener(new LikePopup.LikePopupListener() {
            @Override
            public void onFinish() {
                likePopup.dismiss();
                likePopup = null;
            }
        });
    }

}
