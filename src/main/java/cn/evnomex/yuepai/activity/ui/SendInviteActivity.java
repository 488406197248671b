/*
 * Builds and publishes an invitation post. On start it asks for location, then fetches a
 * configuration bean whose categories, word limit and earlier images shape the form.
 * PaiApplication.userId picks the layout: "1" gets a stacked ViewPager of subcategories, "2" gets
 * a three-column photo grid, and both get a throttled publish button in the toolbar. In the grid
 * path, picked photos come back through onActivityResult, are recompressed, checked for QR codes
 * and inserted before a trailing empty add slot. Publishing uploads each new photo, and once every
 * upload has succeeded it joins paths, heights and widths with "|" and sends them. The time, place
 * and style pickers fill the fields that publishInvite requires to be non-empty.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.MyCoinRechargeActivity;
import cn.evnomex.yuepai.adapter.ImagePagerAdapter2;
import cn.evnomex.yuepai.bean.DiscoverNormalBean;
import cn.evnomex.yuepai.bean.DiscoverReleaseBean;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.OosPhotosBean;
import cn.evnomex.yuepai.bean.SubClassBean;
import cn.evnomex.yuepai.bean.NotificationType;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.upload.ImageUploader;
import cn.evnomex.yuepai.util.DateUtils;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.util.LocationHelper;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.widget.HorizontalStackTransformerWithRotation;
import cn.evnomex.yuepai.widget.KeyboardUtil;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Form state lives in fields that many asynchronous callbacks share. The category views and the
 * publish button only exist after loadDiscoverConfig's response has arrived and setupCategoryViews
 * has run.
 */
public class SendInviteActivity extends BaseToolbarActivity {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.timeLayout)
    QMUIRoundLinearLayout     timeLayout;
    @BindView(R.id.ypTimeTextView)
    TextView       ypTimeTextView;
    @BindView(R.id.sideTextView)
    TextView       sideTextView;
    @BindView(R.id.siteLayout)
    QMUIRoundLinearLayout     siteLayout;
    @BindView(R.id.styleTitle)
    TextView       styleTitle;
    @BindView(R.id.styleText)
    TextView       styleText;
    @BindView(R.id.bottomTv)
    TextView       bottomTv;
    @BindView(R.id.pager)
    ViewPager      bannerPager;
    @BindView(R.id.send_invite_ed)
    EditText editText;
    @BindView(R.id.recylerView)
    RecyclerView   rvAdmissionPersonalCover;
    /**
     * Splits subcategory titles into a label and a price. A title "A￥50" becomes the label "A" and
     * the price "￥50", with the symbol put back in front of the price.
     */
    String         yenSymbol = "￥";

    /**
     * Launches this screen with the given tag stored under the "tag" extra.
     */
    public static void start(Context context, String tag) {
        Intent starter = new Intent(context, SendInviteActivity.class);
        starter.putExtra("tag", tag);
        context.startActivity(starter);
    }

    /**
     * Created only in the userId "2" branch of setupCategoryViews. removePhoto and the picker
     * result handler both rely on that branch having run.
     */
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    /**
     * Set from the configuration response. The time picker in onClick reads its time list and time
     * span, so the response has to have arrived first.
     */
    private      DiscoverNormalBean          discoverBean;
    /**
     * Subclasses of every category flattened in order. Banner page indexes and style picker
     * positions both index into this list.
     */
    private ArrayList<SubClassBean>          subClasses        = new ArrayList<>();
    /**
     * Ordered list behind the photo grid. While fewer than 9 photos are held, it ends with an
     * empty string that acts as the add slot.
     */
    private ArrayList<String>                imagePaths        = new ArrayList<>();
    /**
     * Maps each local path to its uploaded object key. reorderUploads rebuilds it in grid order so
     * the insertion order of the LinkedHashMap matches the grid.
     */
    private LinkedHashMap<String, String> uploadedPaths     = new LinkedHashMap<>();
    /**
     * Locally picked paths that still need uploading. Its size is the target that uploadPhoto's
     * completion count must reach.
     */
    private ArrayList<String>                newImagePaths     = new ArrayList<>();
    /**
     * Paths taken from the configuration's imagePath. They are sent as they are, with no upload.
     */
    private ArrayList<String>                existingImagePaths = new ArrayList<>();
    /**
     * Object keys of finished uploads, in completion order. Its size serves as the completion
     * counter, and a null value makes the upload callbacks return early.
     */
    private ArrayList<String>                uploadedUrls      = new ArrayList<>();//上传成功的图片的地址
    private OosPhotosBean oosPhotos;
    /**
     * Image of the chosen subcategory. For userId "1" it is the only image sent, and publishInvite
     * refuses to send when it is empty.
     */
    private String                           styleImage        = "";
    private String                           rangeId           = "";
    /**
     * Image paths joined with "|". publishInvite refuses an empty value for userId "2".
     */
    private String                           imagePathStr      = "";
    /**
     * Heights joined with "|" in key order 0, 1, 2 and so on. Only buildImageStrings fills it, so
     * it stays empty on the other publish paths.
     */
    private String                           heightStr         = "";
    /**
     * Keyed by adapter position and filled when Glide delivers a bitmap. Values are the size of
     * the delivered bitmap, which is requested with override(200, 200).
     */
    private Map<Integer, String>             imageWidths       = new HashMap<>();
    private Map<Integer, String>             imageHeights      = new HashMap<>();
    private String                           widthStr          = "";
    /**
     * publishInvite requires businessType, businessDate, timeId and address to be non-empty. They
     * come from the banner or style picker, the time picker and the place search.
     */
    private String                           businessType      = "";
    private String                           businessDate      = "";
    private String timeId         = "";
    private String address        = "";
    private String cityId         = "";
    /**
     * Set inside publishInvite to "5" for userId "2" or "4" for userId "1" just before sending.
     */
    private String newsType       = "";
    /**
     * With 9 photos and no empty slot the last adapter position is 8, so comparing against this
     * index lets a tap on that last photo open the viewer instead of the picker. A deletion that
     * leaves this many entries without the slot brings the slot back.
     */
    private int addButtonIndex = 8;
    /**
     * Cap on list entries, add slot included. The picker may add maxPhotoCount minus the current
     * entry count, so 3 photos plus the slot (4 entries) allows 6 more.
     */
    private int maxPhotoCount  = 10;

    /**
     * Hides the loading state and drops the collections. Upload callbacks that return after this
     * point see uploadedUrls as null and do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        imageWidths = null;
        imageHeights = null;
        uploadedPaths = null;
        newImagePaths = null;
        imagePaths = null;
        existingImagePaths = null;
        uploadedUrls = null;
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_send_invite);
        ButterKnife.bind(this);
    }

    /**
     * Location and configuration requests both start here and finish asynchronously.
     * contentWatcher is attached now, so content follows the text from the first keystroke.
     */
    @Override
    protected void initView() {
        super.initView();
        requestLocation();
        loadDiscoverConfig();
        setToolbarTitle("发布邀约");
        editText.addTextChangedListener(contentWatcher);
        rightTextView.setTextColor(getResources().getColor(R.color.color_FFC004));
    }

    /**
     * Only when permission.b is true does LocationHelper start. Its callback stores the
     * coordinates; if it never succeeds, latitude and longitude stay 0, which the place search
     * treats as unknown.
     */
    @SuppressLint("CheckResult")
    private void requestLocation() {
        new RxPermissions(activity)
                .f(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.b) {
                            LocationHelper.getInstance().startLocation(new LocationHelper.LocationCallback() {
                                @Override
                                public void onLocated(LocationCacheBean bean) {
                                    latitude = bean.getLatitude();
                                    longitude = bean.getLongitude();
                                }

                                @Override
                                public void onFailed() {
                                    showToast("获取定位失败 请重试");
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Sends an empty parameter map. On success it stores the bean and builds the category views,
     * then fills the photo list from the bean's imagePath and appends the add slot.
     */
    private void loadDiscoverConfig() {
        Map<String, String> params = new HashMap<>();
        httpManager.getDiscoverNormal(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverNormalBean>() {
            @Override
            public void onSuccess(DiscoverNormalBean bean) {
                if (bean != null) {
                    discoverBean = bean;
                    setupCategoryViews();
                    // Resets the existing paths so that a repeated response does not stack
                    // duplicates in this list.
                    existingImagePaths.clear();//清除之前的图片集合，重新添加
                    String imagePath = bean.getImagePath();
                    // An empty imagePath adds no photos, so the list ends up holding only the add
                    // slot.
                    if (!"".equals(imagePath)) {
                        List<String> strings = new ArrayList<>();
                        // split takes a regex, so the pipe is escaped. "a.jpg|b.jpg" gives two
                        // entries, and imagePaths becomes [a.jpg, b.jpg, ""] once the slot is
                        // appended below.
                        Collections.addAll(existingImagePaths, imagePath.split("\\|"));
                        imagePaths.addAll(existingImagePaths);
                    }
                    // The slot is appended after any existing photos, so the empty string is the
                    // last entry.
                    imagePaths.add("");
                }
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    private void setStyleLabels(String type, String price) {
        styleTitle.setText(type);
        styleText.setText(price);
    }

    /**
     * Defaults to 200 characters and is replaced by the configuration's word limit when one is
     * given. contentWatcher truncates to this value.
     */
    private int maxContentLength = 200;

    /**
     * Returns early when the configuration or its category list is missing. In that case neither
     * the layout branch nor the publish button is set up.
     */
    @SuppressLint("CheckResult")
    private void setupCategoryViews() {
        if (discoverBean == null || discoverBean.getCategory() == null) return;
        String limit = discoverBean.getWordLimit();
        if (!TextUtils.isEmpty(limit)) {
            // parseInt throws NumberFormatException on a limit that is not numeric. The
            // LengthFilter then stops typing past the limit.
            maxContentLength = Integer.parseInt(limit);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxContentLength)});
        }
        subClasses.clear();
        // Both branches throw NullPointerException when a category's subclass list is null:
        // requireNonNull does so explicitly, and ArrayList.addAll throws on null.
        for (int i = 0; i < discoverBean.getCategory().size(); i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                subClasses.addAll(Objects.requireNonNull(discoverBean.getCategory().get(i).getSubclass()));
            } else {
                subClasses.addAll(discoverBean.getCategory().get(i).getSubclass());
            }
        }
        if (PaiApplication.userId.equals("1")) {
            bottomTv.setVisibility(View.GONE);
            bannerPager.setVisibility(View.VISIBLE);
            // An offscreen limit of 3 keeps three neighbouring pages built, which is the same
            // count the transformer stacks.
            bannerPager.setAdapter(new ImagePagerAdapter2(activity, subClasses));
            bannerPager.setOffscreenPageLimit(3);
            bannerPager.setPageTransformer(true, new HorizontalStackTransformerWithRotation(bannerPager, 3));
            bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    SubClassBean subClassBean = subClasses.get(position);
                    if (subClassBean.getTitle().contains(yenSymbol)) {
                        String[] temp = subClassBean.getTitle().split(yenSymbol);
                        setStyleLabels(temp[0], yenSymbol + temp[1]);
                        businessType = subClassBean.getBusinessType();
                        styleImage = subClassBean.getImage();
                        rangeId = subClassBean.getRangeId();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else if (PaiApplication.userId.equals("2")) {
            // A three-column grid with nested scrolling turned off, so it scrolls with its parent
            // instead of on its own.
            titleTv.setVisibility(View.GONE);
            bannerPager.setVisibility(View.GONE);
            rvAdmissionPersonalCover.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
            rvAdmissionPersonalCover.setLayoutManager(gridLayoutManager);
            rvAdmissionPersonalCover.setNestedScrollingEnabled(false);
            photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_personal_cover_photo_create_pic) {
                @Override
                protected void a(BaseViewHolder holder, String itemPhoto) {
                    int imagePosition = holder.getLayoutPosition();
                    if (getItemCount() - 1 == imagePosition && imagePosition != addButtonIndex) {
                        if (!"".equals(itemPhoto)) {
                            // The bitmap is loaded into a SimpleTarget so that the callback can
                            // record its width and height under this position before showing it.
                            Glide.with(p).asBitmap().load(itemPhoto).apply(new RequestOptions()
                                    .placeholder(R.drawable.image_loading).error(R.drawable.image_loading).override(200, 200))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                            // A RuntimeException while setting the bitmap shows a
                                            // toast instead of crashing, and no size is recorded
                                            // for that position.
                                            try {
                                                ((ImageView) holder.b(R.id.iv_photo)).setImageBitmap(resource);
                                                int width = resource.getWidth();
                                                int height = resource.getHeight();
                                                // Sizes are stored as strings because
                                                // buildImageStrings later joins them with "|".
                                                imageWidths.put(imagePosition, width + "");
                                                imageHeights.put(imagePosition, height + "");
                                            } catch (RuntimeException e) {
                                                showToast("图片过大，请重新选择图片");
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            holder.b(R.id.iv_delete, true);
                        } else {
                            holder.b(R.id.iv_delete, false).
                                    b(R.id.iv_photo, R.drawable.add_image);
                        }
                    } else {
                        if ("".equals(itemPhoto)) {
                            holder.b(R.id.iv_delete, false).
                                    b(R.id.iv_photo, R.drawable.add_image);
                        } else {
                            Glide.with(p).asBitmap().load(itemPhoto).apply(new RequestOptions().placeholder(R.drawable.image_loading)
                                    .error(R.drawable.image_loading).override(200, 200))
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(@NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                            try {
                                                ((ImageView) holder.b(R.id.iv_photo)).setImageBitmap(resource);
                                                int width = resource.getWidth();
                                                int height = resource.getHeight();
                                                imageWidths.put(imagePosition, width + "");
                                                imageHeights.put(imagePosition, height + "");
                                            } catch (RuntimeException e) {
                                                showToast("图片过大，请重新选择图片");
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                            holder.b(R.id.iv_delete, true);
                        }
                    }
                    holder.a(R.id.iv_photo);
                    holder.a(R.id.iv_deleteLayout);
                }
            };
            // This listener receives the id of the tapped child view together with the adapter
            // position.
            photoAdapter.a(new BaseQuickAdapter.b_2() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public void a(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_deleteLayout:
                            // Only non-empty entries can be deleted, so the add slot cannot be
                            // removed.
                            if (!Objects.equals(imagePaths.get(position), ""))
                                removePhoto(position);
                            break;
                        case R.id.iv_photo:
                            // With 2 photos plus the slot, the last position is 2. That is not 8,
                            // so a tap there opens the picker with 10 - 3 = 7 allowed.
                            if (position == adapter.getItemCount() - 1 && position != addButtonIndex) {
                                openPhotoPicker(maxPhotoCount - imagePaths.size());
                            } else {
                                // An empty entry elsewhere is also treated as the add slot. A
                                // photo opens BigImgViewerActivity at its position in the full
                                // list.
                                if (Objects.equals(imagePaths.get(position), "")) {
                                    openPhotoPicker(maxPhotoCount - imagePaths.size());
                                } else {
                                    BigImgViewerActivity.startAt(activity, imagePaths, position);
                                }
                            }
                            break;
                    }
                }
            });
            photoAdapter.a(imagePaths);
            rvAdmissionPersonalCover.setAdapter(photoAdapter);
        }
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("发布");
        // throttleFirst drops taps within 1000 ms of the last accepted tap, so a double tap cannot
        // publish twice. The userId then chooses between uploading first and publishing directly.
        RxView.clicks(rightTextView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new io.reactivex.functions.Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Exception {
                if (PaiApplication.userId.equals("2"))
                    submitWithUpload();
                else if (PaiApplication.userId.equals("1"))
                    publishInvite();
            }
        });
        //绑定下默认数据
        SubClassBean subclass = subClasses.get(0);
        // Preselects the first subclass so the form has a style before any swipe. If subClasses is
        // empty, get(0) throws IndexOutOfBoundsException.
        if (subclass.getTitle().contains(yenSymbol)) {
            String[] temp = subclass.getTitle().split(yenSymbol);
            setStyleLabels(temp[0], yenSymbol + temp[1]);
            businessType = subclass.getBusinessType();
            styleImage = subclass.getImage();
            rangeId = subclass.getRangeId();
        }
    }

    /**
     * With the slot present, 4 entries means 3 photos plus the slot. New photos go through the
     * upload path; if there are none, the existing paths are joined and published at once.
     */
    private void submitWithUpload() {
        if (imagePaths.size() < 4) {
            showLongToast("请上传至少3张个人照片");
            return;
        }
        if (!newImagePaths.isEmpty()) {
            showLoading("图片上传中...");
            uploadedUrls.clear();
            // Each path is emitted synchronously and starts its own upload. uploadPhoto counts
            // completions instead of relying on emit order.
            rx.Observable.from(newImagePaths).subscribe(new rx.functions.Action1<String>() {
                @Override
                public void call(String path) {
                    uploadPhoto(1, path);
                }
            });
        } else if (!existingImagePaths.isEmpty()) {
            // ["a", "b"] gives "a|b|", and the trailing pipe is then removed to leave "a|b".
            StringBuilder stringBuilder = new StringBuilder();
            for (String existingImagePath : existingImagePaths) {
                stringBuilder.append(existingImagePath).append("|");
            }
            imagePathStr = stringBuilder.toString();
            if (imagePathStr.endsWith("|")) {
                imagePathStr = imagePathStr.substring(0, imagePathStr.length() - 1);
            }
            publishInvite();
        }
    }

    /**
     * Checks the image for the current userId first, then the four fields every post needs, and
     * only then builds and sends the request.
     */
    private void publishInvite() {
        Map<String, String> params = new HashMap<>();
        if (PaiApplication.userId.equals("2")) {
            //能保存上传返回的路径地址才行 并且地址能获取到
            if ("".equals(imagePathStr)) {
                showToast("照片为空，请上传图片重试");
                return;
            }
            params.put("imagePath", imagePathStr);
            newsType = "5";
        } else if (PaiApplication.userId.equals("1")) {
            if ("".equals(styleImage)) {
                showToast("照片为空，请上传图片重试");
                return;
            }
            params.put("imagePath", styleImage);
            params.put("rangeId", rangeId);
            newsType = "4";
        }
        // hideLoading runs here because this method is also reached after uploads that showed the
        // loading state.
        if (businessType.equals("") || businessDate.equals("") || timeId.equals("") || address.equals("")) {
            hideLoading();
            showToast("请正确选择选项");
            return;
        }
        params.put("cityId", cityId);
        // content comes from contentWatcher, which has already trimmed it and capped it at
        // maxContentLength.
        params.put("content", content);
        params.put("newsType", newsType);
        params.put("businessType", businessType);
        params.put("businessDate", businessDate);
        params.put("heightStr", heightStr);
        params.put("widthStr", widthStr);
        params.put("timeId", timeId);
        params.put("address", address);

        // On success it posts a REFRESH NotificationBean through EventBusUtil, so listeners
        // elsewhere can reload, and then closes this screen.
        httpManager.releaseDiscover(params, new ApiCallbackWrapper<DiscoverReleaseBean>(new ApiCallback<DiscoverReleaseBean>() {
            @Override
            public void onSuccess(DiscoverReleaseBean bean) {
                showToast("发布成功");
                hideLoading();
                EventBusUtil.getInstance().post(new NotificationBean(NotificationType.REFRESH, true));
                finish();
            }

            @Override
            public void onError(int code, String message) {
                hideLoading();
                showToast(message);
                // Error code 4001 opens MyCoinRechargeActivity and closes this screen. Any other
                // error only shows its message.
                if (code == 4001) {
                    MyCoinRechargeActivity.start(activity);
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Reads the path before anything is removed, so the value-based removals below still know
     * which photo went.
     */
    private void removePhoto(int position) {
        String imagePath = imagePaths.get(position);
        CreatePicActivity.shiftSizes(imageHeights, position);
        CreatePicActivity.shiftSizes(imageWidths, position);
        photoAdapter.c(position);
        // Removed by value, so a deleted photo is neither sent again in imagePathStr nor uploaded.
        existingImagePaths.remove(imagePath);
        newImagePaths.remove(imagePath);
        // Checks whether the last remaining entry is the add slot.
        boolean hasAddButton = imagePaths.get(photoAdapter.getItemCount() - 1).equals("");
        // If the list holds 8 entries and the last one is not empty, an empty string is appended
        // so the add slot shows again.
        if (imagePaths.size() == addButtonIndex && !hasAddButton) {
            imagePaths.add(imagePaths.size(), "");
            photoAdapter.a(imagePaths);
        }
    }

    @SuppressLint("CheckResult")
    private void openPhotoPicker(int maxCount) {
        new RxPermissions(activity).f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new io.reactivex.functions.Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.b) {
                            PictureSelector.create(SendInviteActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(maxCount)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .minimumCompressSize(4096)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .compress(true)
                                    .forResult(909);
                        }
                    }
                });
    }

    /**
     * The object key is built from PhotoType.PHOTO's value and the token. Success records the key
     * both in the counter list and against the local path; the last success in a batch triggers
     * reordering and string building.
     */
    protected void uploadPhoto(int photoType, final String path) {
        String type = PhotoType.PHOTO.getValue();
        final String fileName = StringUtils.buildObjectKey(type, PaiApplication.token);
        ImageUploader.getInstance().upload(path, fileName, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // A callback that arrives after onDestroy finds the collections nulled and
                // returns.
                if (uploadedUrls == null) {
                    return;
                }
                uploadedUrls.add(fileName);
                uploadedPaths.put(path, fileName);
                // With 3 new paths, the third success brings the count to 3 and starts the joining
                // step.
                if (uploadedUrls.size() == newImagePaths.size()) {//已经加入所有的成功上传状态，开始拼接上传的字符串
                    reorderUploads();
                    buildImageStrings();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, ServiceException serviceException) {
                if (uploadedUrls == null) {
                    return;
                }
                // A failure hides the loading state and clears the counter, so the next publish
                // tap starts counting from zero.
                hideLoading();
                uploadedUrls.clear();
                showToast("上传个人照片失败，请重新选择");
            }
        });
    }

    /**
     * Copies the map, then re-inserts only the paths still in the grid, in grid order. If uploads
     * finish as b then a while the grid is [a, b, ""], the map ends up ordered a, b.
     */
    private void reorderUploads() {
        LinkedHashMap<String, String> temp = new LinkedHashMap<>();
        for (String k : uploadedPaths.keySet()) {
            temp.put(k, uploadedPaths.get(k));
        }
        uploadedPaths.clear();
        for (String path : imagePaths) {
            if (temp.containsKey(path)) {
                uploadedPaths.put(path, temp.get(path));
            }
        }
    }

    /**
     * Existing paths come first, then uploaded keys in grid order. With existing ["e1"] and
     * uploads [k1, k2] the result is "e1|k1|k2".
     */
    private void buildImageStrings() {
        final StringBuilder uploadPaths = new StringBuilder();
        final StringBuilder heights = new StringBuilder();
        final StringBuilder widths = new StringBuilder();
        if (!existingImagePaths.isEmpty()) {//将原有的头像放入
            for (String resultUrl : existingImagePaths) {
                uploadPaths.append(resultUrl).append("|");
            }
        }
        if (!imageHeights.isEmpty()) {//将原有的高度放入集合
            // Keys are read from 0 to size - 1, so the join assumes keys run contiguously from 0.
            // A missing key appends the text "null".
            for (int i = 0; i < imageHeights.size(); i++) {
                heights.append(imageHeights.get(i)).append("|");
            }
            if (!heights.toString().isEmpty()) {
                heights.deleteCharAt(heights.length() - 1);
            }
        }
        if (!imageWidths.isEmpty()) {//将原有的宽度放入集合
            for (int i = 0; i < imageWidths.size(); i++) {
                widths.append(imageWidths.get(i)).append("|");
            }
            if (!widths.toString().isEmpty()) {
                widths.deleteCharAt(widths.length() - 1);
            }
        }
        for (String photo : uploadedPaths.values()) {
            uploadPaths.append(photo).append("|");
        }
        if (!uploadPaths.toString().isEmpty()) {
            uploadPaths.deleteCharAt(uploadPaths.length() - 1);
        }
        // The results are handed to the main thread because publishInvite shows toasts and changes
        // the loading state.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imagePathStr = uploadPaths.toString();
                heightStr = heights.toString();
                widthStr = widths.toString();
                publishInvite();
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    List<String> finalPath = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        // A compressed path is preferred over the original path when the picker
                        // produced one.
                        if (images.get(i).isCompressed()) {
                            finalPath.add(images.get(i).getCompressPath());
                        } else {
                            finalPath.add(images.get(i).getPath());
                        }
                    }
                    // A single path already among newImagePaths rejects the whole selection.
                    for (int i = 0; i < finalPath.size(); i++) {
                        if (newImagePaths.contains(finalPath.get(i))) {
                            showToast("不能上传重复照片，请检查后重新上传");
                            return;
                        }
                    }
                    if (!finalPath.isEmpty()) {

                        // Luban recompresses on the io scheduler with ignoreBy(4096), and the
                        // files are handled on the main thread.
                        Observable.just(finalPath).map(new io.reactivex.functions.Function<List<String>, List<File>>() {
                            @Override
                            public List<File> apply(List<String> strings) throws Exception {
                                return Luban.with(activity).ignoreBy(4096).load(strings).get();
                            }
                        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnError(new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Log.e("onSubscribe", throwable.toString());
                            }
                        }).subscribe(new io.reactivex.functions.Consumer<List<File>>() {
                            @Override
                            public void accept(List<File> files) throws Exception {
                                for (int i = 0; i < files.size(); i++) {
                                    String path = files.get(i).getPath();
                                    // nullToEmpty turns a null decode result into "". An empty
                                    // result means no QR code was found, so the photo is accepted.
                                    String warningImage = StringUtils.nullToEmpty(BitmapUtil.decodeQrCode(BitmapFactory.decodeFile(path)));
                                    if (warningImage.equals("")) {
                                        newImagePaths.add(path);
                                        // Inserting at size - 1 keeps the slot last: [a, ""] plus
                                        // b gives [a, b, ""].
                                        imagePaths.add(imagePaths.size() - 1, path);
                                    } else {
                                        showToast("上传失败，照片内含有二维码");
                                    }
                                }
                                // Reaching 10 entries means 9 photos plus the slot, so the slot is
                                // removed and the grid is capped at 9.
                                if (imagePaths.size() == maxPhotoCount) {
                                    imagePaths.remove(imagePaths.size() - 1);
                                }
                                photoAdapter.a(imagePaths);
                                Log.e("onSubscribe", files.toString());
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error is already logged in doOnError.
                            }
                        });
                    }
                    break;
                case 10087:
                    // Both the displayed place text and address come from the "data" extra, and
                    // cityId comes from "cityId".
                    String s = StringUtils.nullToEmpty(data.getStringExtra("data"));
                    cityId = StringUtils.nullToEmpty(data.getStringExtra("cityId"));
                    sideTextView.setText(s);
                    address = s;
                    break;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void compressPhoto(String path) {
        Luban.with(activity)
                .load(path)
                .ignoreBy(4096)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();    //启动压缩
    }

    /**
     * Keeps content trimmed and within maxContentLength on every edit. The setText used for
     * truncation fires this watcher again, and that second pass stores the already-cut text.
     */
    TextWatcher contentWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String temp = editText.getText().toString().trim();
            // Text that is empty or within the limit is stored as it is, trimmed.
            if (TextUtils.isEmpty(temp) || temp.length() <= maxContentLength) {
                content = editText.getText().toString().trim();
            } else {//超出最大可输入，截断
                showToast("最多输入" + maxContentLength + "字");
                // When the trimmed text passes the limit it is cut to the limit. With a limit of
                // 200, a 201-character entry keeps 200.
                content = temp.substring(0, maxContentLength);
                editText.setText(content);
                editText.setSelection(maxContentLength);//声明最后光标位置
            }

        }
    };
    private String content       = "";

    /**
     * Both stay 0 until LocationHelper reports a position.
     */
    double latitude, longitude;

    /**
     * Time shows a two-column picker of dates from DateUtils.getDateList over the configured time
     * span and of the time list's names. Site opens the place search, and style opens a subclass
     * picker.
     */
    @OnClick({R.id.timeLayout, R.id.siteLayout, R.id.styleLayout})
    public void onClick(View view) {
        String[] strings;
        switch (view.getId()) {
            case R.id.timeLayout:
                strings = new String[discoverBean.getTimeList().size()];
                String[] times = DateUtils.getDateList(Integer.parseInt(discoverBean.getTimeSpan()));
                for (int i = 0; i < discoverBean.getTimeList().size(); i++) {
                    strings[i] = discoverBean.getTimeList().get(i).getName();
                }
                KeyboardUtil.showPicker(activity, ypTimeTextView, times, strings, 1, new KeyboardUtil.OnTimeSelectedListener() {
                    @Override
                    public void onTimeSelected(String time, int position) {
                        // The picker returns one string holding "=". For "X=Y" the label shows
                        // "XY", businessDate becomes "X", and timeId comes from the time list at
                        // the picked position.
                        String[] temp = time.split("=");
                        ypTimeTextView.setText(temp[0] + temp[1]);
                        timeId = discoverBean.getTimeList().get(position).getTimeId();
                        businessDate = temp[0];
                    }
                });
                break;
            case R.id.siteLayout:
                // A latitude of 0 counts as no fix, and both coordinates get a fixed fallback
                // value before being passed as the "wd" and "jd" extras.
                if (latitude == 0) {
                    latitude = 39.39;
                    longitude = 39.39;
                }
                Intent loactionsearch = new Intent(activity, PoiSearchActivity.class);
                loactionsearch.putExtra("wd", latitude);
                loactionsearch.putExtra("jd", longitude);
                startActivityForResult(loactionsearch, 10087);
                break;
            case R.id.styleLayout:
                // UserId "1" picks a style by swiping the banner, so this list picker is for
                // everyone else. A pick sets businessType and styleImage and clears the price
                // label.
                if (!PaiApplication.userId.equals("1")) {
                    strings = new String[subClasses.size()];
                    for (int i = 0; i < subClasses.size(); i++) {
                        strings[i] = subClasses.get(i).getTitle();
                    }
                    KeyboardUtil.showPicker(activity, styleTitle, strings, 0, new KeyboardUtil.OnTimeSelectedListener() {
                        @Override
                        public void onTimeSelected(String time, int position) {
                            businessType = subClasses.get(position).getBusinessType();
                            styleImage = subClasses.get(position).getImage();
                            styleTitle.setText(time);
                            styleText.setText("");
                        }
                    });
                }
                break;
        }
    }
}
