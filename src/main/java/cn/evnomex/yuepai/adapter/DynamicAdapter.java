/*
 * Binds list entries of several kinds into RecyclerView rows for BaseQuickAdapter. The entry's
 * news type string picks either an article section or a post section. For posts, the bind method
 * first resets every post sub-view through hideContentViews. Helper binders then fill user info,
 * style or model details, the invite button and the bottom bar, followed by list-mode controls, a
 * nested image grid or three-image strip, and a horizontal invitee list. The constructor used
 * fixes the row layout and a list mode string ("1", "2" or "3") that later branches read. The
 * current user id is read once per adapter from SpUtil.
 */
package cn.evnomex.yuepai.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.bean.DiscoverItemBean;
import cn.evnomex.yuepai.bean.DiscoverItemBeanImages;
import cn.evnomex.yuepai.bean.DiscoverItemBeanInvites;
import cn.evnomex.yuepai.bean.DiscoverItemBeanRemark;
import cn.evnomex.yuepai.fragment.DyniFragment;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.widget.ItemDecoration;
import cn.evnomex.yuepai.widget.RoundAngleImageView;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * description: 约拍动态适配器
 *
 */
public class DynamicAdapter extends BaseQuickAdapter<DiscoverItemBean,BaseViewHolder>{
    private int spanCount;
    /**
     * News type codes compared against getNewsType() throughout; the article type "0" is compared
     * as a literal in the bind method instead.
     */
    private String typeOne = "1";
    private String typeTwo = "2";
    private String typeThree = "3";
    private String typeFour = "4";
    private String typeFive = "5";
    /**
     * Read from SpUtil key "uid_id" in every constructor, empty when absent. It is compared with
     * getTargetId() in list modes 1 and 2 to single out the viewer's own posts.
     */
    private String currentUserId = "";
    /**
     * Set only by the constructors: "1" by the no-argument one, "2" by the String one, "3" by the
     * boolean one. The bind method and bindBottomBar branch on it, so it must never be left empty.
     */
    private String listMode = "";
    private QMUIRoundLinearLayout roundLayout;

    ArrayList<String> imageUrls = new ArrayList<>();

    // for Glide
    private RequestOptions avatarOptions = new RequestOptions()
            .placeholder(R.drawable.image_loading_rounde)
            .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(DensityUtil.dp2px(180), 0, RoundedCornersTransformation.CornerType.ALL)))
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

    // for Glide
    private RequestOptions imageOptions = new RequestOptions()
            .placeholder(R.drawable.image_loading)
            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);

    // for Glide
    private com.bumptech.glide.load.MultiTransformation<Bitmap> articleTransform = new com.bumptech.glide.load.MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(DensityUtil.dp2px(8), 0, RoundedCornersTransformation.CornerType.ALL));

    // for Glide
    private com.bumptech.glide.load.MultiTransformation<Bitmap> styleTransform = new com.bumptech.glide.load.MultiTransformation<Bitmap>(new CenterCrop(),new RoundedCornersTransformation(DensityUtil.dp2px(15), 0, RoundedCornersTransformation.CornerType.ALL));

    /**
     * Picks the fragment_find_home_list_mine layout and list mode "2". In that mode the viewer's
     * own posts get a delete label and the like controls.
     */
    public DynamicAdapter(String mode) {
        super(R.layout.fragment_find_home_list_mine);
        currentUserId = (String) SpUtil.get("uid_id","");
        listMode = "2";
    }

    /**
     * Picks the fragment_find_like_list layout and list mode "3". In that mode titleLayout gets
     * true, and types 4 and 5 lose the report label and like area.
     */
    public DynamicAdapter(boolean liked){
        super(R.layout.fragment_find_like_list);
        currentUserId = (String) SpUtil.get("uid_id","");
        listMode = "3";
    }

    /**
     * Picks the fragment_find_home_list layout and list mode "1", the mode where bindBottomBar
     * sets follow and commit buttons.
     */
    public DynamicAdapter() {
        super(R.layout.fragment_find_home_list);
        currentUserId = (String) SpUtil.get("uid_id","");
        listMode = "1";
    }

    /**
     * Binds one row. Type "0" fills only the article section. Any other type passes every post
     * sub-view through hideContentViews first, so each later step only has to pass true for the
     * parts this entry needs, and a recycled row starts from the same reset state.
     */
    @Override
    protected void a(BaseViewHolder holder, final DiscoverItemBean bean) {

        // Every branch below calls equals on getNewsType(), so a null type throws
        // NullPointerException once the assert is disabled at runtime.
        assert bean.getNewsType() != null;

        // find_ll and article_ll always receive opposite flags, so exactly one of the two sections
        // is switched on per row.
        if (bean.getNewsType().equals("0")) {
            holder.a(R.id.find_ll,false);
            holder.a(R.id.article_ll,true);
            bindArticle(holder, bean);
        } else {
            holder.a(R.id.find_ll,true);
            holder.a(R.id.article_ll,false);

            hideContentViews(holder);

            // 绑定用户信息
            bindUserInfo(holder,bean);

            // Types 1, 2 and 3 take the model-style path and pass false for tv_likeAndFans and
            // bottomTextView. Types 4, 5 and any unknown code take the style-info path with
            // yaopai_iv and yaoyueTopLayout passed true.
            if (bean.getNewsType().equals(typeOne) || bean.getNewsType().equals(typeTwo) || bean.getNewsType().equals(typeThree)) {
                bindModelStyle(holder, bean);

                holder.a(R.id.tv_likeAndFans,false);
                holder.a(R.id.bottomTextView,false);
            } else {
                holder.b(R.id.yaopai_iv,true);
                holder.b(R.id.yaoyueTopLayout,true);

                bindStyleInfo(holder,bean);
            }

            // The invite button is bound for every userId except "3"; bindInviteButton then checks
            // userId again against each type.
            if (!PaiApplication.userId.equals("3")) {
                bindInviteButton(holder,bean);
            }

            holder.a(new int[]{R.id.yaopai_delete_iv});
            // Only type 5 passes its price to bottomPriceTv here; bindStyleInfo separately writes
            // the price into priceTv.
            if (bean.getNewsType().equals(typeFive)) {
                holder.b(R.id.bottomPriceTv,true);
                holder.a(R.id.bottomPriceTv,bean.getPrice());
            }

            // Full-size paths for BigImgViewerActivity, built in getImages() order so a tapped
            // grid or strip index maps to the same image. A non-null DyniFragment.watermark is
            // appended to each path, while the grid thumbnails load getImgPath() without it.
            final ArrayList<String> paths = new ArrayList<>();
            if (bean.getImages() != null) {
                for (int i = 0;i < bean.getImages().size();i ++) {
                    if (DyniFragment.watermark != null) {
                        paths.add(bean.getImages().get(i).getImgPath()+ DyniFragment.watermark);
                    } else {
                        paths.add(bean.getImages().get(i).getImgPath());
                    }
                }
            }

            bindBottomBar(holder,bean);
            // Mode 1: titleLayout gets true. When the entry's target id equals currentUserId, the
            // delete and attention views get false.
            if (listMode.equals("1")) {
                holder.a(R.id.titleLayout,true);
                if (bean.getTargetId().equals(currentUserId)) {
                    holder.a(R.id.yaopai_delete_iv,false);
                    holder.a(R.id.attention_tv,false);
                } else {
                    if (typeFour.equals(bean.getNewsType()) || typeFive.equals(bean.getNewsType())) {
                        holder.a(R.id.yaopai_delete_iv,false);
                    } else {
                        holder.a(R.id.yaopai_delete_iv,false);
                    }
                }
            }

            // Mode 2: the viewer's own post gets the delete view labelled "删除" plus the like area.
            // Other users' posts of type 4 or 5 lose both. Any other type gets the same view
            // labelled "举报" with the like area. getMarked() must be non-null wherever equals is
            // called on it.
            if (listMode.equals("2")) {
                holder.a(R.id.titleLayout,false);
                holder.a(new int[]{R.id.like_share_ll});
                holder.a(new int[]{R.id.like_like_ll});
                if (bean.getTargetId().equals(currentUserId)) {
                    holder.b(R.id.yaopai_delete_iv,true);
                    holder.a(R.id.yaopai_delete_iv,"删除");
                    holder.b(R.id.like_share_rl,true);
                    ImageView likeState = holder.b(R.id.like_like_iv);
                    if (bean.getMarked().equals("1")) {
                        likeState.setSelected(true);
                    } else {
                        likeState.setSelected(false);
                    }
                    holder.a(R.id.like_like_tv,bean.getLikeNum());
                } else {
                    if (typeFour.equals(bean.getNewsType()) || typeFive.equals(bean.getNewsType())) {
                        holder.b(R.id.yaopai_delete_iv,false);
                        holder.b(R.id.like_share_rl,false);
                    } else {
                        holder.a(R.id.yaopai_delete_iv,"举报");
                        holder.b(R.id.yaopai_delete_iv,true);
                        holder.b(R.id.like_share_rl,true);
                        ImageView likeState = holder.b(R.id.like_like_iv);
                        if (bean.getMarked().equals("1")) {
                            likeState.setSelected(true);
                        } else {
                            likeState.setSelected(false);
                        }
                        holder.a(R.id.like_like_tv,bean.getLikeNum());
                    }
                }
            }

            // Mode 3 has no own-post case: types 4 and 5 lose the delete and like views, and every
            // other type gets the "举报" label and the like state and count.
            if (listMode.equals("3")) {
                holder.a(R.id.titleLayout,true);
                holder.a(new int[]{R.id.like_share_ll});
                holder.a(new int[]{R.id.like_like_ll});
                if (typeFour.equals(bean.getNewsType()) || typeFive.equals(bean.getNewsType())) {
                    holder.b(R.id.yaopai_delete_iv,false);
                    holder.b(R.id.like_share_rl,false);
                } else {
                    holder.a(R.id.yaopai_delete_iv,"举报");
                    holder.b(R.id.yaopai_delete_iv,true);
                    holder.b(R.id.like_share_rl,true);
                    ImageView likeState = holder.b(R.id.like_like_iv);
                    if (bean.getMarked().equals("1")) {
                        likeState.setSelected(true);
                    } else {
                        likeState.setSelected(false);
                    }
                    holder.a(R.id.like_like_tv,bean.getLikeNum());
                }
            }

            // The image count picks the layout: 3 uses the fixed strip, and 2 or 4 to 10 use a
            // nested grid. One image binds nothing here, since bindStyleInfo loads it for type 4
            // only. Zero or more than 10 fall to default and bind no image view.
            if (bean.getImages() != null) {
                switch (bean.getImages().size()) {
                    case 1:
                        break;
                    case 2:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                        holder.b(R.id.picRecyclerView,true);
                        RecyclerView mRecyclerView = holder.b(R.id.picRecyclerView);
                        GridLayoutManager layoutManager = null;
                        // Two images use two columns, giving two equal cells side by side. Four to
                        // ten use three columns, so for example 7 images fill rows of 3, 3 and 1.
                        if (bean.getImages().size() == 2) {
                            layoutManager = new GridLayoutManager(p, 2);
                            // Orientation value 1 is RecyclerView's vertical constant, so grid
                            // rows stack downward.
                            layoutManager.setOrientation(1);
                            // Any earlier decoration is removed before adding, so rebinding a
                            // reused RecyclerView does not stack spacing or keep an old column count.
                            while (mRecyclerView.getItemDecorationCount() > 0) mRecyclerView.removeItemDecorationAt(0);
                            mRecyclerView.addItemDecoration(new ItemDecoration(DensityUtil.dp2px(4), 2 ,
                                    DensityUtil.dp2px(4)));
                        } else {
                            layoutManager = new GridLayoutManager(p, 3);
                            layoutManager.setOrientation(1);
                            while (mRecyclerView.getItemDecorationCount() > 0) mRecyclerView.removeItemDecorationAt(0);
                            mRecyclerView.addItemDecoration(new ItemDecoration(DensityUtil.dp2px(4), 3 ,
                                    DensityUtil.dp2px(4)));
                        }
                        mRecyclerView.setLayoutManager(layoutManager);
                        // A new inner adapter is built on every bind, so a recycled row never
                        // shows the previous entry's images. Item ids equal positions.
                        final BaseQuickAdapter<DiscoverItemBeanImages,BaseViewHolder> mAdapter = new BaseQuickAdapter<DiscoverItemBeanImages, BaseViewHolder>(R.layout.item_pic_dy) {
                            @Override
                            protected void a(BaseViewHolder holder, DiscoverItemBeanImages images) {
                                // Thumbnails are requested at 200x200 pixels with the shared
                                // imageOptions, from the raw getImgPath() without the watermark
                                // suffix.
                                Glide.with(p).asBitmap().load(images.getImgPath()).apply(new RequestOptions().override(200, 200)).apply(imageOptions).into((ImageView) holder.b(R.id.iamgeView));
                                holder.a(new int[]{R.id.iamgeView});
                            }

                            @Override
                            public long getItemId(int position) {
                                return position;
                            }
                        };
                        // The click position indexes paths, which has the same order as the
                        // getImages() list handed to mAdapter, so position 4 opens the fifth
                        // full-size image.
                        mAdapter.a(new b_2() {
                            @Override
                            public void a(BaseQuickAdapter adapter, View view, int position) {
                                BigImgViewerActivity.startAt(p,paths,position);
                            }
                        });
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.a(bean.getImages());
                        break;
                    case 3:
                        // Exactly three images: pic1, pic2 and pic3 each load one image by index
                        // with a cross-fade. Each opens the viewer at its fixed index 0, 1 or 2
                        // within paths.
                        holder.b(R.id.threeImgLayout,true);

                        Glide.with(p).load(bean.getImages().get(0).getImgPath()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(imageOptions).into((RoundAngleImageView)holder
		                        .b(R.id.pic1));
                        Glide.with(p).load(bean.getImages().get(1).getImgPath()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(imageOptions).into((RoundAngleImageView)holder
		                        .b(R.id.pic2));
                        Glide.with(p).load(bean.getImages().get(2).getImgPath()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(imageOptions).into((RoundAngleImageView)holder
		                        .b(R.id.pic3));
                        holder.b(R.id.pic1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BigImgViewerActivity.startAt(p,paths,0);
                            }
                        });
                        holder.b(R.id.pic2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BigImgViewerActivity.startAt(p,paths,1);
                            }
                        });
                        holder.b(R.id.pic3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BigImgViewerActivity.startAt(p,paths,2);
                            }
                        });
                        break;
                    default:
                }
            }

            // A null or empty invite list passes false for judge_Layout. Otherwise the header text
            // depends on type 4 or 5; other types keep whatever userListTV already held.
            if (bean.getInvites() == null || bean.getInvites().size() == 0) {
                holder.a(R.id.judge_Layout,false);
            } else {
                if (bean.getNewsType().equals(typeFour))
                    holder.a(R.id.userListTV,"应邀的模特");
                if (bean.getNewsType().equals(typeFive))
                    holder.a(R.id.userListTV,"应邀的摄影师");

                holder.b(R.id.judge_Layout,true);
                RecyclerView userListLayout = holder.b(R.id.judge_recyclerLayout);
                LinearLayoutManager judgeLayoutManager = new LinearLayoutManager(p);
                // Orientation value 0 is horizontal, so invitee avatars run in a single scrolling
                // row.
                judgeLayoutManager.setOrientation(0);
                userListLayout.setLayoutManager(judgeLayoutManager);
                // Rebuilt on every bind like the image grid, so recycled rows carry no old
                // invitees.
                final BaseQuickAdapter<DiscoverItemBeanInvites,BaseViewHolder> judgeAdapter = new BaseQuickAdapter<DiscoverItemBeanInvites, BaseViewHolder>(R.layout.judge_bottom_layout) {
                    @Override
                    protected void a(BaseViewHolder holder, DiscoverItemBeanInvites invites) {
                        Glide.with(p).load(invites.getAvatar()).apply(avatarOptions).into(((ImageView) holder.b(R.id.judge_iv_head)));
                        holder.a(new int[]{R.id.judge_iv_head});
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }
                };

                judgeAdapter.a(new b_2() {
                    @Override
                    public void a(BaseQuickAdapter adapter, View view, int position) {
                        // position indexes bean.getInvites(), the same list handed to
                        // judgeAdapter, so the tapped avatar yields that invitee's target id.
                        final DiscoverItemBeanInvites invitesBean = bean.getInvites().get(position);
                        switch (view.getId()) {
                            case R.id.judgeLayout:
                            case R.id.judge_iv_head:
                                // With userId "1", type 4 opens ModelDetailsActivity and type 5
                                // opens HomepageActivity, while other types do nothing. Any other
                                // userId always opens HomepageActivity.
                                if (PaiApplication.userId.equals("1")) {
                                    if (bean.getNewsType().equals(typeFour)) {
                                        ModelDetailsActivity.startByTarget(p,invitesBean.getTargetId());
                                    } else if (bean.getNewsType().equals(typeFive)){
                                        HomepageActivity.start(p, invitesBean.getTargetId(),false);
                                    }
                                } else {
                                    HomepageActivity.start(p, invitesBean.getTargetId(),false);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                });
                userListLayout.setAdapter(judgeAdapter);
                judgeAdapter.a(bean.getInvites());
            }
        }
    }

    /**
     * 隐藏所有列表项View
     * @param holder
     */
    private void hideContentViews(BaseViewHolder holder){
        // yaopai_iv goes through holder.b and the rest through holder.a, every one with false.
        // Views skipped here, such as textStyle_label or bottom_share_rl, are set by bindBottomBar
        // in each branch instead.
        holder.b(R.id.yaopai_iv,false);
        holder.a(R.id.find_home_content_tv,false);
        holder.a(R.id.yaoyueTopLayout,false);
        holder.a(R.id.picRecyclerView,false);
        holder.a(R.id.threeImgLayout,false);
        holder.a(R.id.judge_Layout,false);
        holder.a(R.id.sysBottomLayout,false);
        holder.a(R.id.styleLayout,false);
        holder.a(R.id.commitBtn,false);
        holder.a(R.id.modelStyleShowTv,false);
        holder.a(R.id.bottomLayout,false);
        holder.a(R.id.is_vip_iv,false);
        holder.a(R.id.bottomPriceTv,false);
        holder.a(R.id.endTextView,false);
        holder.a(R.id.attention_tv,false);
    }

    /**
     * 绑定底部栏信息（按状态显示隐藏，不同用户点赞量、收藏量显示规则，以及点赞收藏状态显示）
     * @param holder
     * @param bean
     */
    private void bindBottomBar(BaseViewHolder holder,DiscoverItemBean bean){
        // Types 1 and 2 fill the tag labels, remark lines and sys bottom bar, and set the follow
        // and like state. Every other type takes the else branch, which only writes the combined
        // count text to tv_likeAndFans.
        if (bean.getNewsType().equals(typeOne) || bean.getNewsType().equals(typeTwo)) {
            if (!"".equals(StringUtils.nullToEmpty(bean.getTagStr()))) {
                // Tags are comma separated: "a,b" makes two flag views. The layout is emptied
                // first so recycled rows do not pile up tags. String.split drops trailing empty
                // strings, so "a," yields one tag.
                String[] flags = bean.getTagStr().split(",");
                WarpLinearLayout flagLayout = holder.b(R.id.textStyle_label);
                holder.a(R.id.textStyle_label,true);
                flagLayout.removeAllViews();
                for (String flag : flags) {
                    View tvFlag = LayoutInflater.from(p).inflate(R.layout.item_create_flag, null);
                    TextView textView = tvFlag.findViewById(R.id.flag_tv);
                    textView.setText(flag);
                    flagLayout.addView(tvFlag);
                }
            } else {
                holder.a(R.id.textStyle_label,false);
            }

            // Each remark line gets labelled text only when its value is non-null and non-empty,
            // else false. A null remark skips all three views.
            DiscoverItemBeanRemark remark = bean.getRemark();
            if (remark != null) {
                if (!"".equals(StringUtils.nullToEmpty(remark.getName()))) {
                    holder.a(R.id.textModel,"模特： " + remark.getName());
                } else {
                    holder.a(R.id.textModel,false);
                }
                if (!"".equals(StringUtils.nullToEmpty(remark.getAperture()))) {
                    holder.a(R.id.textLight,"光圈： " + remark.getAperture());
                } else {
                    holder.a(R.id.textLight,false);
                }
                if (!"".equals(StringUtils.nullToEmpty(remark.getIso()))) {
                    holder.a(R.id.textIso,"ISO： " + remark.getIso());
                } else {
                    holder.a(R.id.textIso,false);
                }
            }
            holder.b(R.id.sysBottomLayout,true);

            holder.a(new int[]{R.id.bottom_share_ll});
            holder.a(new int[]{R.id.attention_tv});
            holder.a(new int[]{R.id.bottom_like_ll});
            holder.a(new int[]{R.id.sys_bottom_share_ll});
            holder.a(new int[]{R.id.sys_bottom_like_ll});

            // userId "1" with type 2: mode 1 sets the follow button from getCollected() and
            // enables bottom_commitBtn, while mode 3 passes attention_tv the text "约她". Every
            // other combination falls to the else branch, where mode 1 gets sys_bottom_ll and
            // other modes get none of the three bars.
            if (PaiApplication.userId.equals("1") && bean.getNewsType().equals(typeTwo)) {
	            if (listMode.equals("1")) {
		            TextView tvAttention = holder.b(R.id.attention_tv);
					this.setFollowButton(bean.getCollected(),tvAttention);
	            } else if (listMode.equals("3")) {
		            holder.a(R.id.attention_tv,true);
		            holder.a(R.id.attention_tv,"约她");
	            }

	            if (listMode.equals("1")) {
		            holder.b(R.id.bottom_commitBtn,true);
		            holder.a(R.id.bottom_share_rl,true);
		            holder.a(R.id.sys_bottom_ll,false);
					holder.a(new int[]{R.id.bottom_commitBtn});
	            } else {
		            holder.a(R.id.bottom_commitBtn,false);
		            holder.a(R.id.bottom_share_rl,false);
		            holder.a(R.id.sys_bottom_ll,false);
	            }
            } else {
	            if (listMode.equals("1")) {
		            holder.a(R.id.sys_bottom_ll, true);
		            holder.b(R.id.bottom_commitBtn, false);
		            holder.a(R.id.bottom_share_rl, false);
	            } else {
		            holder.a(R.id.sys_bottom_ll, false);
		            holder.a(R.id.bottom_commitBtn, false);
		            holder.a(R.id.bottom_share_rl, false);
	            }
            }

	        // userId "2" with type 1 outside mode 2 also takes its follow button state from
	        // getCollected().
	        if (PaiApplication.userId.equals("2") && bean.getNewsType().equals(typeOne) && !listMode.equals("2")) {
		        TextView tvAttention = holder.b(R.id.attention_tv);
		        this.setFollowButton(bean.getCollected(),tvAttention);
	        }

	        // The regular and sys like icons both follow the same getMarked() value.
	        ImageView imgLike = holder.b(R.id.bottom_like_iv);
	        this.setLikeState(bean.getMarked(),imgLike);

	        ImageView imgSysLike = holder.b(R.id.sys_bottom_like_iv);
	        this.setLikeState(bean.getMarked(),imgSysLike);

	        TextView tvLikeState = holder.b(R.id.bottom_like_tv);
	        TextView tvValue = holder.b(R.id.bottom_collection_tv);
	        // nullToEmpty turns null counts into "", so the empty check inside setFansAndLikeTexts
	        // also covers null.
	        this.setFansAndLikeTexts(StringUtils.nullToEmpty(bean.getFansNum()),StringUtils.nullToEmpty(bean.getLikeNum()),tvLikeState,tvValue);

	        TextView tvSysLikeState = holder.b(R.id.sys_bottom_like_tv);
	        TextView tvSysValue = holder.b(R.id.bottom_collection_tv);
	        this.setFansAndLikeTexts(StringUtils.nullToEmpty(bean.getFansNum()),StringUtils.nullToEmpty(bean.getLikeNum()),tvSysLikeState,tvSysValue);
        } else {
            if (!StringUtils.nullToEmpty(bean.getPrice()).equals("")) {
                StringUtils.nullToEmpty(bean.getPrice()).equals("0");
            }
            // Types other than 1 and 2 pass false for bottom_commitBtn and show only the combined
            // likes and fans line.
            holder.a(R.id.bottom_commitBtn,false);
            holder.b(R.id.bottomLayout,true);
            TextView tvValue = holder.b(R.id.tv_likeAndFans);
            this.setFansAndLikeText(StringUtils.nullToEmpty(bean.getFansNum()),StringUtils.nullToEmpty(bean.getLikeNum()),tvValue);
        }
    }

	/**
	 * 设置点赞状态图片显示点赞图片还是未点赞灰色图片
	 * @param flag
	 * @param imageView
	 */
	private void setLikeState(String flag,ImageView imageView){
		// Only "1" selects the icon and any other value deselects it. A null flag throws, since
		// equals is called on it.
		if (flag.equals("1")) {
			imageView.setSelected(true);
		} else {
			imageView.setSelected(false);
		}
	}

	/**
	 * 设置关注按钮 已关注还是 + 关注
	 * @param flag
	 * @param view
	 */
	private void setFollowButton(String flag,TextView view){
		// A String switch throws NullPointerException on null. Values other than "-1", "1" and "0"
		// match no case and leave the view's text, colour and visibility unchanged.
		switch (flag) {
			case "-1":
				view.setVisibility(View.GONE);
				break;
			case "1":
				view.setVisibility(View.VISIBLE);
				view.setText("已关注");
				view.setTextColor(p.getResources().getColor(R.color.color_cccccc));
				view.setBackground(p.getResources().getDrawable(R.drawable.shape_cccccc_14_05));
				break;
			case "0":
				view.setVisibility(View.VISIBLE);
				view.setText("+关注");
				view.setTextColor(p.getResources().getColor(R.color.color_FFC400));
				view.setBackground(p.getResources().getDrawable(R.drawable.shape_ffc400_14_05));
				break;
		}

	}

	/**
	 * 设置喜欢对象和关注对象个数 为0或空时不显示对应数量
	 * @param fansNum 粉丝数
	 * @param likeNum 喜欢量
	 * @param textView1 显示数量的文字View
	 */
	private void setFansAndLikeText(String fansNum,String likeNum,TextView textView1){
		// A count is hidden only when it is exactly "0" or empty. Any other string, such as "00",
		// is shown as it stands.
		boolean canShowFans = true,canShowLike = true;
		if (fansNum.equals("0") || fansNum.equals("")) {
			canShowFans = false;
		}
		if (likeNum.equals("0") || likeNum.equals("")) {
			canShowLike = false;
		}
		// Example: likeNum "12", fansNum "5" gives "想约  12  |  粉丝  5". At most one of the two ifs
		// below can be true, so their order does not matter. When both counts are hidden the text
		// is cleared.
		if (canShowFans && canShowLike) {
			textView1.setText("想约  " + likeNum + "  |  粉丝  " + fansNum);
		} else {
			textView1.setText("");
			if(canShowFans){
				textView1.setText("粉丝  " + fansNum);
			}
			if (canShowLike){
				textView1.setText("想约  " + likeNum);
			}
		}
	}

	/**
	 * 设置喜欢对象和关注对象个数 为0或空时不显示对应数量
	 * @param fansNum 粉丝数
	 * @param likeNum 喜欢量
	 * @param textView1 喜欢量文字View
	 * @param textView2 粉丝量文字View
	 */
	private void setFansAndLikeTexts(String fansNum,String likeNum,TextView textView1,TextView textView2){
		// Example: fans "0" and likes "7" clear both views, then put "7" in textView1 and leave
		// textView2 empty.
		boolean canShowFans = true,canShowLike = true;
		if (fansNum.equals("0") || fansNum.equals("")) {
			canShowFans = false;
		}
		if (likeNum.equals("0") || likeNum.equals("")) {
			canShowLike = false;
		}
		// Same hiding rule as setFansAndLikeText, but the like count goes to textView1 and the
		// fans count to textView2, each cleared when hidden.
		if (canShowFans && canShowLike) {
			textView1.setText(likeNum);
			textView2.setText(fansNum);
		} else {
			textView1.setText("");
			textView2.setText("");
			if(canShowFans){
				textView2.setText(fansNum);
			}
			if (canShowLike){
				textView1.setText(likeNum);
			}
		}
	}

    /**
     * 绑定约拍信息
     * @param holder
     * @param bean
     */
    private void bindStyleInfo(BaseViewHolder holder,DiscoverItemBean bean){
        // styleTv and styleImgTv both receive getStyle().
        holder.a(R.id.styleTv,bean.getStyle());
        // A null date or address is shown as empty text.
        holder.a(R.id.timeTv,bean.getBusinessDate() == null ? "" : bean.getBusinessDate() + "");
        holder.a(R.id.sideTv,bean.getAddress() == null ? "" : bean.getAddress() + "");
        holder.a(R.id.styleImgTv,bean.getStyle());
	    // The price splits at its first slash with the slash kept on the unit: "200/h" gives "200"
	    // for priceTv and "/h" for price_time_tv. Without a slash the whole price goes to priceTv
	    // and price_time_tv is not touched.
	    if ( !TextUtils.isEmpty(bean.getPrice()) && bean.getPrice().contains("/")) {
		    int index = bean.getPrice().indexOf("/");
		    String price = bean.getPrice().substring(0,index);
		    String time = bean.getPrice().substring(index,bean.getPrice().length());
		    holder.a(R.id.priceTv,price);
			holder.a(R.id.price_time_tv,time);
	    } else {
		    holder.a(R.id.priceTv,bean.getPrice());
	    }
        // A single image is drawn large in styleLayout only for type 4, center-cropped with 15dp
        // corners. Other types and counts get no image here.
        if (bean.getImages() != null && bean.getImages().size() == 1) {
            if (bean.getNewsType().equals(typeFour)) {
                holder.b(R.id.styleLayout,true);
                Glide.with(p).load(bean.getImages().get(0).getImgPath()).apply(RequestOptions.bitmapTransform(styleTransform)).apply(imageOptions).into(((ImageView) holder.b(R.id.styleImageView)));
            }
        }
    }

    /**
     * Type 4 gets an "应邀" button unless userId is "1"; types 5 and 2 get "约她" unless userId is
     * "2". When getInvited() is "0" (null never matches) the button gets button_radiu_h and is
     * registered through holder.a. Otherwise it only gets button_radiu_n.
     */
    private void bindInviteButton(BaseViewHolder holder,DiscoverItemBean bean){
        if (bean.getNewsType().equals(typeFour)) {
            if (!PaiApplication.userId.equals("1")) {
                holder.b(R.id.commitBtn,true);
                holder.a(R.id.commitBtn,"应邀");
                if (StringUtils.nullToEmpty(bean.getInvited()).equals("0")) {
                    holder.a(new int[]{R.id.commitBtn});
                    holder.b(R.id.commitBtn).setBackground(p.getResources().getDrawable(R.drawable.button_radiu_h));
                } else {
                    holder.b(R.id.commitBtn).setBackground(p.getResources().getDrawable(R.drawable.button_radiu_n));
                }
            }
        } else if (bean.getNewsType().equals(typeFive) || bean.getNewsType().equals(typeTwo)) {
            if (!PaiApplication.userId.equals("2")) {
                holder.b(R.id.commitBtn,true);
                if (StringUtils.nullToEmpty(bean.getInvited()).equals("0")) {
                    holder.a(new int[]{R.id.commitBtn});
                    holder.b(R.id.commitBtn).setBackground(p.getResources().getDrawable(R.drawable.button_radiu_h));
                } else {
                    holder.b(R.id.commitBtn).setBackground(p.getResources().getDrawable(R.drawable.button_radiu_n));
                }
                holder.a(R.id.commitBtn,"约她");
            }
        }
    }

    private void bindModelStyle(BaseViewHolder holder, DiscoverItemBean bean){
        // Only type 2 writes getTagStr() to modelStyleShowTv; types 1 and 3 leave it as
        // hideContentViews set it.
        if (bean.getNewsType().equals(typeTwo)) {
            holder.a(R.id.modelStyleShowTv,false);
            holder.a(R.id.modelStyleShowTv,bean.getTagStr());
        }
    }

    private void bindUserInfo(BaseViewHolder holder, DiscoverItemBean bean){
        // The VIP badge gets true only for types 1 and 4 when the level is neither null, empty nor
        // "0". Otherwise the false from hideContentViews stays.
        String vipLevel = StringUtils.nullToEmpty(bean.getVipLevel());
        if ((bean.getNewsType().equals(typeFour) || bean.getNewsType().equals(typeOne)) && !vipLevel.equals("") && !vipLevel.equals("0")) {
            holder.a(R.id.is_vip_iv,true);
        }

        // The avatar uses avatarOptions, whose 180dp corner radius on every corner rounds it fully
        // on normal avatar sizes.
        Glide.with(p).load(bean.getAvatar()).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).apply(avatarOptions).into(((ImageView) holder.b(R.id.iv_head_image)));
        holder.a(R.id.tv_name,bean.getNickName())
                .a(R.id.tv_site,bean.getCityName())
                .a(R.id.tv_time,bean.getNewest());
        holder.a(new int[]{R.id.iv_head_image});

        // Content text is written and switched on only when non-empty. Otherwise it gets false, so
        // recycled rows never keep old text.
        if (!TextUtils.isEmpty(bean.getContent())) {
            holder.a(R.id.find_home_content_tv,bean.getContent());
            holder.a(R.id.find_home_content_tv,true);
        } else {
            holder.a(R.id.find_home_content_tv,false);
        }
    }

    /**
     * Title and description are each switched on only when non-empty, and the image box is sized
     * before loading so the row height is fixed before Glide finishes.
     */
    private void bindArticle(BaseViewHolder holder, DiscoverItemBean bean){
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.a(R.id.article_title_tv,bean.getTitle());
            holder.a(R.id.article_title_tv,true);
        } else {
            holder.a(R.id.article_title_tv,false);
        }

        if ( !TextUtils.isEmpty(bean.getDescription())) {
            holder.a(R.id.article_description_tv,bean.getDescription());
            holder.a(R.id.article_description_tv,true);
        } else {
            holder.a(R.id.article_description_tv,false);
        }

        ImageView articleImage = holder.b(R.id.article_iv);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width and height arrive as strings. Null or empty becomes 0, while non-numeric text
        // makes Integer.parseInt throw NumberFormatException.
        int width = bean.getWidth() != null && !TextUtils.isEmpty(bean.getWidth()) ? Integer.parseInt(bean.getWidth()) : 0;
        int height = bean.getHeight() != null && !TextUtils.isEmpty(bean.getHeight()) ? Integer.parseInt(bean.getHeight()) : 0;
        // The image spans the screen width minus 16dp on each side.
        int imageWidth = DensityUtil.getScreenWidth() - DensityUtil.dp2px(16) * 2;
        // Height keeps the source aspect ratio. For example, a 1000px box with a 800x600 source
        // gives 1000*600/800 = 750px; multiplying before dividing avoids truncating the ratio to
        // 0. If either dimension is 0 the height falls back to 195dp.
        int imageHeight = width != 0 && height != 0 ? imageWidth * height / width : DensityUtil.dp2px(195);
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        layoutParams.topMargin = DensityUtil.dp2px(8);
        articleImage.setLayoutParams(layoutParams);
        // articleTransform center-crops into the sized box, then rounds all corners by 8dp.
        Glide.with(p).load(bean.getImgPath()).apply(RequestOptions.bitmapTransform(articleTransform)).apply(imageOptions).into(articleImage);
        holder.a(new int[]{R.id.article_ll});
    }

    /**
     * Ids equal positions, so an id names a slot in the list rather than a particular entry.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
