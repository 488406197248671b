/*
 * Lets the user compose and publish a photo post: pick images into a three-column grid, write text
 * capped by a server-supplied limit, choose tags and optionally a location, then upload every
 * image to object storage and send the post. photoPaths backs the grid and ends with an empty
 * string that draws the add tile until the grid is full. Picked images are compressed off the main
 * thread, screened for QR codes, then added to both localPaths and photoPaths. Each thumbnail load
 * records that file's pixel size by grid position. Sending calls uploadPhoto once per local path;
 * the last success reorders the keys to grid order, joins them with "|" and calls submitPost,
 * while uploadRound makes callbacks from an earlier attempt drop out.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BigImgViewerActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.DiscoverNormalBean;
import cn.evnomex.yuepai.bean.DiscoverReleaseBean;
import cn.evnomex.yuepai.bean.NotificationBean;
import cn.evnomex.yuepai.bean.OosPhotosBean;
import cn.evnomex.yuepai.bean.NotificationType;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.upload.ImageUploader;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.util.PermissionUtils;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.WarpLinearLayout;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jakewharton.rxbinding3.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.Unit;

/**
 * @批量图片上传
 */
public class CreatePicActivity extends BaseToolbarActivity {
    /**
     * Real photo paths in display order, followed by an empty string that draws the add tile.
     * initView seeds it with only that blank, and every insert goes before the last entry, so
     * while the tile is present the photo count is size minus one.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * Adapter over photoPaths; its convert draws each tile and records each photo's pixel size
     * into photoWidths and photoHeights.
     */
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;

    /**
     * Pixel width and height as strings, keyed by grid position; shiftSizes renumbers them on
     * delete, and buildPhotoParams reads keys 0 to size-1 in order.
     */
    private Map<Integer, String> photoWidths = new HashMap<>();
    private Map<Integer, String> photoHeights = new HashMap<>();

    /**
     * Local path to uploaded object key; syncUploadedUrls reorders it to match the grid before its
     * values are joined into imagePath.
     */
    private LinkedHashMap<String, String> uploadedUrlMap = new LinkedHashMap<>();

    /**
     * Compressed file paths accepted into the grid; uploadPhotos starts one upload per entry, and
     * its size is the count an upload round waits for.
     */
    private ArrayList<String> localPaths = new ArrayList<>();
    /**
     * Entries joined ahead of the uploaded keys when imagePath is built.
     */
    private ArrayList<String> extraUrls = new ArrayList<>();

    /**
     * Object keys from the current round's successful uploads; cleared when a round starts and on
     * any failure, and compared in size with localPaths to detect completion.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * Incremented on each send; every upload captures the value and ignores its callback if it has
     * changed since, so results from an earlier attempt cannot mix into a later one. It is read
     * from the upload callbacks.
     */
    private volatile int uploadRound = 0;
    /**
     * imagePath, heightStr and widthStr hold the "|"-joined values set by buildPhotoParams and
     * sent by submitPost.
     */
    private String imagePath = "";
    private String heightStr = "";
    private String widthStr = "";

    /**
     * maxDisplayCount is the list size (8) at which a delete must put the add tile back;
     * maxPhotoCount is the list size (10) at which the tile is removed, which is nine photos plus
     * the tile.
     */
    private int maxDisplayCount = 8;
    private int maxPhotoCount = 10;
    @BindView(R.id.create_pic_ed)
    EditText editText;

    /**
     * Trimmed post text, kept current by textWatcher and sent as "content".
     */
    private String content = "";

    /**
     * Character cap, 200 until applyDiscoverConfig replaces it with the server's value.
     */
    private int wordLimit = 200;
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {


        }
        // Cuts the text to wordLimit characters once the trimmed length exceeds wordLimit. For
        // example, with 200, a 201-character text becomes 200. setText calls this watcher again,
        // but 200 is not above 200, so it takes the else branch and does not loop.
        @Override
        public void afterTextChanged(Editable s) {
            String editable = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(editable) && editable.length() >wordLimit ) {
                showToast("最多输入"+wordLimit+"字");
                content = editable.substring(0, wordLimit);
                editText.setText(content);
                // The cursor goes to the end, which is wordLimit because the text was just cut
                // to that length.
                editText.setSelection(wordLimit);
            }else {
                content=editText.getText().toString().trim();
            }

        }
    };

    /**
     * Center-crop followed by 5dp rounded corners, built in initView and applied to every grid
     * thumbnail.
     */
    private MultiTransformation<Bitmap> roundedTransform;

    @BindView(R.id.rv_admission_personal_cover)
    RecyclerView rvAdmissionPersonalCover;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.site_layout)
    LinearLayout site_layout;
    @BindView(R.id.my_site_tv)
    TextView my_site_tv;
    @BindView(R.id.siteImg)
    ImageView siteImg;
    @BindView(R.id.sysLayout)
    LinearLayout sysLayout;

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.flagLayout)
    LinearLayout flagLayout;

    @BindView(R.id.modelEv)
    EditText modelEv;
    @BindView(R.id.gqEv)
    EditText gqEv;
    @BindView(R.id.iosEv)
    EditText iosEv;



    @BindView(R.id.label)
    WarpLinearLayout label;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * poiName, latitude and longitude are set only by a successful location fix; the coordinates
     * are also handed to the POI search screen, and they are 0.0 before any fix.
     */
    String poiName = "";
    double longitude;
    double latitude;

    /**
     * Opens this screen; a "tag" extra of "1" makes initView show a hint that a post is needed
     * before sharing.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, CreatePicActivity.class);
        intent.putExtra("tag", from);
        context.startActivity(intent);
    }
    private OosPhotosBean oosPhotosBean;
    /**
     * Server config holding the word limit and tag list; null until loadDiscoverConfig succeeds.
     */
    private DiscoverNormalBean discoverBean;
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_create_pic_view);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void initView() {
        super.initView();

        setToolbarTitle("发布作品");

        if(StringUtils.nullToEmpty(getIntent().getStringExtra("tag")).equals("1")){
            showToast("您还未发布作品，请发布作品后再去分享");
        }

        editText.addTextChangedListener(textWatcher);
        loadDiscoverConfig();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setTextColor(getResources().getColor(R.color.color_333333));
        rightTextView.setText("发送");

        // throttleFirst keeps only the first tap in each 1000 ms, so a double tap starts a single
        // upload round. A chosen tag is required before any upload begins.
        RxView.clicks(rightTextView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit o) throws Exception {
                if("".equals(StringUtils.nullToEmpty(tagStr))){
                    showToast("请选择标签");
                }else{
                    uploadPhotos();
                }
            }
        });

        roundedTransform = new MultiTransformation<>(new CenterCrop(),
                new RoundedCornersTransformation(DensityUtil.dp2px(5f), 0,
                        RoundedCornersTransformation.CornerType.ALL));
        // Three columns. Nested scrolling is off, so the grid does not scroll on its own inside
        // its parent.
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        rvAdmissionPersonalCover.setLayoutManager(manager);
        rvAdmissionPersonalCover.setNestedScrollingEnabled(false);

        // The add-tile placeholder; every photo added later is inserted ahead of it.
        photoPaths.add("");
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_personal_cover_photo_create_pic) {

            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Position is captured for the asynchronous load below, which stores this photo's
                // size under that key.
                final int position = helper.getLayoutPosition();
                // This is the last slot, unless maxDisplayCount items come before it. Both
                // branches draw a blank item as the add tile and any other item as a photo.
                if ((getItemCount() - 1 == position) && (position != maxDisplayCount)) {
                    if (!"".equals(item)) {
                        // Thumbnail at 200x200 with rounded corners; a loading image shows while
                        // the load is pending and if it fails.
                        Glide.with(p)
                                .asBitmap()
                                .load(item)
                                .apply(RequestOptions.bitmapTransform(roundedTransform))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.image_loading)
                                        .error(R.drawable.image_loading)
                                        .override(200, 200)
                                )
                                .into(new SimpleTarget() { //加载图片
                                    @Override
                                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                        onBitmapReady((Bitmap) resource, transition);
                                    }

                                    public void onBitmapReady(@NonNull Bitmap resource,
                                                              @Nullable Transition<? super Bitmap> transition) {
                                        ImageView iv_photo = helper.b(R.id.iv_photo);
                                        iv_photo.setImageBitmap(resource);

                                        // Size comes from the file at item, not from the 200x200
                                        // thumbnail, so the posted dimensions match the file that
                                        // is uploaded.
                                        int[] size = readImageSize(item);
                                        int width = size[0];
                                        int height = size[1];

                                        photoWidths.put(position, width + "");
                                        photoHeights.put(position, height + "");
                                    }
                                });
                        helper.b(R.id.iv_delete, true);
                    } else {
                        helper.b(R.id.iv_delete, false)
                                .b(R.id.iv_photo, R.drawable.add_image);
                    }
                } else {
                    if ("".equals(item)) {
                        helper.b(R.id.iv_delete, false)
                                .b(R.id.iv_photo, R.drawable.add_image);
                    } else {

                        Glide.with(p)
                                .asBitmap()
                                .load(item)
                                .apply(RequestOptions.bitmapTransform(roundedTransform))
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.image_loading)
                                        .error(R.drawable.image_loading)
                                        .override(200, 200)
                                )
                                .into(new SimpleTarget() { //加载图片
                                    @Override
                                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                                        onBitmapReady((Bitmap) resource, transition);
                                    }

                                    public void onBitmapReady(@NonNull Bitmap resource,
                                                              @Nullable Transition<? super Bitmap> transition) {
                                        ImageView iv_photo = helper.b(R.id.iv_photo);
                                        iv_photo.setImageBitmap(resource);

                                        // Same size capture as above, for photo tiles that are not
                                        // in the last slot.
                                        int[] size = readImageSize(item);
                                        int width = size[0];
                                        int height = size[1];

                                        photoWidths.put(position, width + "");
                                        photoHeights.put(position, height + "");
                                    }
                                });
                        helper.b(R.id.iv_delete, true);
                    }
                }

                helper.a(new int[]{R.id.iv_photo});
                helper.a(new int[]{R.id.iv_deleteLayout});
            }
        };

        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()) {
                    case R.id.iv_photo:
                        // Tapping the add tile opens the picker with the remaining room. For
                        // example, three photos plus the tile give 10 - 4 = 6 selectable images.
                        if (position == adapter.getItemCount() - 1 && (position != maxDisplayCount)) {
                            int maxSelectCount = maxPhotoCount - photoPaths.size();
                            selectPhotos(maxSelectCount);
                        } else {
                            // A blank item anywhere else also opens the picker; a photo opens the
                            // full-size viewer at its position.
                            if (Objects.equals(photoPaths.get(position), "")) {
                                int maxSelectCount = maxPhotoCount - photoPaths.size();
                                selectPhotos(maxSelectCount);
                            } else {
                                BigImgViewerActivity.startAt(activity, photoPaths, position);
                            }
                        }
                        break;

                    case R.id.iv_deleteLayout:
                        // The add tile cannot be deleted; only real photos reach deletePhoto.
                        if (!Objects.equals(photoPaths.get(position), "")) {
                            deletePhoto(position);
                        }
                        break;
                }

            }
        });
        photoAdapter.a(photoPaths);
        rvAdmissionPersonalCover.setAdapter(photoAdapter);
    }
    /**
     * Fetches the config with empty params; a non-null result is stored and applied, and an error
     * shows the server's message.
     */
    private void loadDiscoverConfig() {
        HashMap<String, String> params = new HashMap<>();
        httpManager.getDiscoverNormal(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverNormalBean>(){
            @Override
            public void onSuccess(DiscoverNormalBean discoverNormalBean) {
                if(discoverNormalBean!= null){
                    discoverBean = discoverNormalBean;
                    applyDiscoverConfig();
                }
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
    private void applyDiscoverConfig() {
         // Only user id "1" sees the model, aperture and ISO fields, which matches the extra
         // fields submitPost adds for that same id.
         if(PaiApplication.userId.equals("1")){
             sysLayout.setVisibility(View.VISIBLE);
         }else{
             sysLayout.setVisibility(View.GONE);
         }
        // The limit comes from the server, and parseInt throws on a non-numeric value. The
        // LengthFilter caps typing at wordLimit, and the watcher also cuts at wordLimit.
        if (!TextUtils.isEmpty(discoverBean.getWordLimit())){
            wordLimit = Integer.parseInt(discoverBean.getWordLimit());
            editText.setHint("和大家分享一下作品背后的故事吧~ （限"+wordLimit+"字）");
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(wordLimit)});
        }
    }
    @OnClick({R.id.site_layout,R.id.picBtnLayout,R.id.tagBtnLayout,R.id.siteBtnLayout,R.id.titleTv,R.id.flagLayout})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.picBtnLayout:
                // Opens the picker only while there are fewer than nine entries, with 10 - size
                // slots. For example, size 4 gives 6.
                if (photoPaths.size()<maxPhotoCount - 1) {
                    selectPhotos(maxPhotoCount - photoPaths.size());
                }
                break;
            case R.id.siteBtnLayout:
                intent = new Intent(activity, PoiSearchActivity.class);
                intent.putExtra("wd",latitude);
                intent.putExtra("jd",longitude);
                startActivityForResult(intent, REQUEST_USER_LOCATION_CODE);

                break;
            case R.id.site_layout:
                // The site row toggles. Any text other than "我的位置" means a location is shown, so a
                // tap clears it back to the default; the default text starts a location fix.
                if (!"我的位置".equals(my_site_tv.getText().toString())) {
                    updateSiteView(false, "我的位置");
                }else if("我的位置".equals(my_site_tv.getText().toString())){
                    // Both location permissions are requested (request code 101) only when neither
                    // is granted; if either one is granted, locating starts at once.
                    if(!PermissionUtils.hasPermission(this,"android.permission.ACCESS_COARSE_LOCATION") &&!PermissionUtils.hasPermission(this,"android.permission.ACCESS_FINE_LOCATION")){
                        String[] getPermissionArray=new String[2];
                        getPermissionArray[0]="android.permission.ACCESS_COARSE_LOCATION";
                        getPermissionArray[1]="android.permission.ACCESS_FINE_LOCATION";
                        ActivityCompat.requestPermissions(this, getPermissionArray, 101);
                    }else{
                        startLocation();
                    }
                }
                break;
            case R.id.titleTv:
            case R.id.flagLayout:
            case R.id.tagBtnLayout:
                // Without config there is no tag list, so the tap reloads it and the user must tap
                // again once it arrives.
                if (discoverBean == null) {
                    loadDiscoverConfig();
                    break;
                }
                intent = new Intent(activity, AddFlagActivity.class);
                // Passes the server's tag list; the choice comes back under REQUEST_FLAG_TAG_CODE.
                intent.putExtra("flagStr",discoverBean.getTagStr());
                startActivityForResult(intent,REQUEST_FLAG_TAG_CODE);
                break;
        }
    }
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            onLocationReceived(aMapLocation);
        }
    };
    private void onLocationReceived(AMapLocation aMapLocation) {
        // Error code 0 is the location SDK's success value; a null result or any other code resets
        // the row to the default text.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            updateSiteView(false, "我的位置");
            return;
        }
        poiName=aMapLocation.getPoiName();
        latitude=aMapLocation.getLatitude();
        longitude=aMapLocation.getLongitude();
        updateSiteView(true,aMapLocation.getPoiName());
    }
    public AMapLocationClientOption locationOption = null;
    public AMapLocationClient locationClient = null;
    /**
     * Hides the spinner and shows the address. isOpen selects the highlighted colour, icon and
     * delete button; otherwise the grey default look is shown.
     */
    private void updateSiteView(boolean isOpen, String address) {
        progressBar.setVisibility(View.GONE);
        my_site_tv.setText(address);
        if (isOpen) {
            delete_iv.setVisibility(View.VISIBLE);
            my_site_tv.setTextColor(getResources().getColor(R.color.color_FFC004));
            siteImg.setImageDrawable(getResources().getDrawable(R.drawable.site_h));
        } else {
            delete_iv.setVisibility(View.GONE);
            my_site_tv.setTextColor(getResources().getColor(R.color.color_666666));
            siteImg.setImageDrawable(getResources().getDrawable(R.drawable.site_n));
        }
    }
    private void startLocation() {
        progressBar.setVisibility(View.VISIBLE);
        // The earlier client is destroyed first, so repeated taps do not leave several clients
        // delivering fixes to the listener.
        if (null != locationClient) {
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        //声明AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //选择的定位模式，分为高精度、低功耗、仅设备
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // Requests a single fix rather than continuous updates.
        locationOption.setOnceLocation(true);
        locationOption.setOnceLocationLatest(true);
        if (null != locationClient) {
            locationClient.setLocationOption(locationOption);
            //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
            locationClient.stopLocation();
            locationClient.startLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client so it stops calling locationListener after the screen is
        // gone.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
        // Nulling these makes any upload callback that arrives after destroy return at its
        // uploadedUrls null check.
        photoWidths = null;
        photoHeights = null;
        uploadedUrlMap = null;
        localPaths = null;
        photoPaths = null;
        extraUrls = null;
        uploadedUrls = null;
        // The picker's cache directory is cleared only when both phone-state and storage-write
        // permissions are granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PictureFileUtils.deleteCacheDirFile(activity);
        }
    }
    /**
     * Removes one photo and keeps the parallel state in step: the size maps are renumbered and the
     * path is dropped from localPaths.
     */
    private void deletePhoto(int position) {
        try {
            // The path is read before removal, because the list contents shift afterwards.
            String path = photoPaths.get(position);
            shiftSizes(photoHeights, position);
            shiftSizes(photoWidths, position);
            photoAdapter.c(position);
            localPaths.remove(path);
            // Checks whether the new last item is the add tile. A full grid (nine photos, no tile)
            // that loses one photo has 8 entries with a photo last, so a blank is appended to
            // bring the tile back.
            boolean b = photoPaths.get(photoAdapter.getItemCount() - 1).equals("");
            if (photoPaths.size() == maxDisplayCount && !b) {
                photoPaths.add(photoPaths.size(), "");
                photoAdapter.a(photoPaths);
            }
        } catch (IndexOutOfBoundsException e) {
            showToast("程序异常，请重启该页面或者APP");
            onMessageEvent("delete photo error");
        }
    }
    /**
     * Renumbers the size map after deleting position: lower keys are kept, the key at position is
     * dropped, and higher keys shift down by one. For example, {0:a,1:b,2:c} with position 1
     * becomes {0:a,1:c}. Building a separate map first avoids overwriting entries that have not
     * been read yet.
     */
    static void shiftSizes(Map<Integer, String> map, int position) {
        Map<Integer, String> shifted = new HashMap<>();
        for (Map.Entry<Integer, String> e : map.entrySet()) {
            int key = e.getKey();
            if (key < position) {
                shifted.put(key, e.getValue());
            } else if (key > position) {
                shifted.put(key - 1, e.getValue());
            }
        }
        map.clear();
        map.putAll(shifted);
    }

    /**
     * With inJustDecodeBounds only the image header is read and no pixel memory is allocated; the
     * width and height come from the options fields.
     */
    private static int[] readImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }
    /**
     * 选择照片
     */
    @SuppressLint("CheckResult")
    private void selectPhotos(int maxSelectCount) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // When the check passes, the gallery opens for 1 to maxSelectCount images,
                        // with the camera and preview enabled; results come back under request
                        // code 909.
                        if (permission.b) {
                            //进入相册
                            PictureSelector.create(CreatePicActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(maxSelectCount)
                                    .minSelectNum(1)
                                    .imageSpanCount(4)
                                    .minimumCompressSize(4096)
                                    .selectionMode(2)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .forResult(909);
                        }
                    }
                });
    }
    /**
     * Removes duplicates while keeping order and the first occurrence; for example, [a,b,a]
     * becomes [a,b]. contains scans the new list on each step, so cost grows quadratically.
     */
    public static ArrayList removeDuplicates(ArrayList list)

    {

        ArrayList newlist = new ArrayList(); //放新值的new一个新的list

        Iterator it = list.iterator(); //遍历list

        while (it.hasNext()) //如果有下一个值，继续循环.

        {

            Object obj = it.next(); //让obj遍历每一个值

            if (!newlist.contains(obj)) //如果这个值没在newlist重复输出

                newlist.add(obj); //添加到新list

        }

        return newlist; //返回去重的新list

    }
    private void uploadPhotos() {
        // The add tile counts as one entry, so four entries means three photos, matching the
        // message.
        if(photoPaths.size()<4){
            showLongToast("请上传至少3张照片");
            return;
        }

        if (!localPaths.isEmpty()) {
            showLoading("图片上传中...");
            // Starts a new round, so callbacks from earlier rounds are ignored and the collected
            // keys restart from empty.
            uploadRound++;
            uploadedUrls.clear();
            // Starts one upload per local path. Uploads may finish in any order; uploadPhoto
            // detects completion by count.
            rx.Observable.from(localPaths).subscribe(new rx.functions.Action1() {
                @Override
                public void call(Object data) {
                    uploadOne((String) data);
                }

                private void uploadOne(String path) {
                    uploadPhoto(1, path);
                }
            });
        } else {
            showLongToast("请选择个人照片");
        }
    }
    /**
     * Builds the form and sends the post; buildPhotoParams calls it on the main thread after every
     * upload in the round has succeeded.
     */
    private void submitPost() {
        Map<String, String> params = new HashMap<>();
        // For user id "1", optional camera fields are added, and the aperture gets an "f" prefix:
        // "2.8" is sent as "f2.8".
        if(PaiApplication.userId.equals("1")){
            String iosStr = iosEv.getText().toString().trim();
            String gqStr = gqEv.getText().toString().trim();
            String modelStr = modelEv.getText().toString().trim();
            if(!iosStr.equals("")){
                params.put("iso",iosStr);
            }
            if(!gqStr.equals("")){
                params.put("aperture","f"+gqStr);
            }
            if(!modelStr.equals("")){
                params.put("name",modelStr);
            }

        }
        if(!tagStr.equals("")){
            params.put("tagStr",tagStr);

        }
        // An empty imagePath means no key was joined, so the request is not sent.
        if("".equals(imagePath)){
            showToast("图片上传错误，请重试");
            return;
        }
        params.put("imagePath",imagePath);
        params.put("content",content);

        params.put("heightStr",heightStr);
        params.put("widthStr",widthStr);
        // newsType carries the current user id.
        params.put("newsType",PaiApplication.userId);

        httpManager.releaseDiscover(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverReleaseBean>(){
            @Override
            public void onSuccess(DiscoverReleaseBean pageBean) {
                //发送成功后，需要刷新页面
                EventBusUtil.getInstance().post(new NotificationBean(NotificationType.REFRESH, true));
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                // After an error the user can tap send again, which starts a fresh upload round.
                hideLoading();
                showToast(msg);
            }
            @Override
            public void onCancel() {

            }

        }, activity, true));
    }
    private final static int REQUEST_USER_LOCATION_CODE = 10087;
    private final static int REQUEST_FLAG_TAG_CODE = 10086;
    /**
     * Comma-separated tags last chosen; while it is blank, the send button only asks for a tag.
     */
    String tagStr = "";
    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results from any screen are ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 909:
                List<LocalMedia> resultImages = PictureSelector.obtainMultipleResult(data);
                List<String> paths = new ArrayList<>();
                // The compressed path is preferred over the original when the picker compressed
                // the image.
                for (int i = 0; i < resultImages.size(); i++) {
                    if(resultImages.get(i).isCompressed()){
                        paths.add(resultImages.get(i).getCompressPath());
                    }else{
                        paths.add(resultImages.get(i).getPath());
                    }
                }
                boolean isRepeat = false;
                //禁止上传相同的照片
                for (int j = 0; j < paths.size(); j++) {
                    if (localPaths.contains(paths.get(j))) {
                        isRepeat = true;
                        break;
                    }
                }
                if (isRepeat) {
                    showToast("不能上传重复照片，请检查后重新上传");
                } else {
                    if (!paths.isEmpty()) {
                        // Compression runs on the io thread, and results are handled on the main
                        // thread because the handler changes the adapter's list.
                        Observable.just(paths)
                                .map(new Function() {
                                    @Override
                                    public Object apply(Object o) throws Exception {
                                        return compressImages((List<String>) o);
                                    }
                                    private List<File> compressImages(List<String> paths) throws Exception {
                                        // ignoreBy(4096) sets the size threshold below which Luban
                                        // leaves a file uncompressed.
                                        return Luban.with(activity).ignoreBy(4096).load(paths).get();
                                    }
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        logError(throwable);
                                    }
                                    private void logError(Throwable d) throws Exception {
                                        Log.e("onSubscribe", d.toString());
                                    }
                                })
                                .subscribe(new Consumer<Object>() {
                                    @Override
                                    public void accept(Object o) throws Exception {
                                        onImagesCompressed((List<File>) o);
                                    }
                                    // Each compressed file is decoded and scanned. A file where
                                    // decodeQrCode returns text is refused with a toast; any other
                                    // file is added to localPaths and inserted before the last
                                    // entry, so the add tile stays last.
                                    private void onImagesCompressed(List<File> files) throws Exception {
                                        for (int j = 0; j < files.size(); ++j) {
                                            String url = files.get(j).getPath();
                                            Bitmap bitmap = BitmapFactory.decodeFile(url);
                                            String s = BitmapUtil.decodeQrCode(bitmap);
                                            if (StringUtils.nullToEmpty(s).equals("")) {
                                                localPaths.add(url);
                                                photoPaths.add(photoPaths.size() - 1, url);

                                            } else {
                                                showToast("上传失败，照片内含有二维码");
                                            }
                                        }

                                        // Ten entries means nine photos plus the tile, so the tile
                                        // is removed and the grid stops offering adds. An exact
                                        // match works because the picker allows at most 10 - size
                                        // images; for example, size 4 plus 6 picks reaches 10.
                                        if (photoPaths.size() == maxPhotoCount) {
                                            photoPaths.remove(photoPaths.size() - 1);
                                        }
                                        photoAdapter.a(photoPaths);
                                        Log.e("onSubscribe", files.toString());
                                    }

                                }, new Consumer<Throwable>() {
                                    // Supplying an error consumer lets a compression failure end
                                    // the stream without raising an unhandled-error crash.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Already logged in doOnError.
                                    }
                                });
                    }
                }

                break;

            case REQUEST_USER_LOCATION_CODE:

                // The POI screen returns a "data" string that is shown as the site label in the
                // highlighted state; poiName and the coordinates are not changed here.
                final String poiJson = StringUtils.nullToEmpty(data.getStringExtra("data"));
                updateSiteView(true, poiJson);
                break;

            case REQUEST_FLAG_TAG_CODE:
                String flagTag = StringUtils.nullToEmpty(data.getStringExtra("flag"));
                // An empty choice shows the title prompt again, and tagStr keeps its previous
                // value.
                if("".equals(flagTag)){
                    label.setVisibility(View.GONE);
                    titleTv.setVisibility(View.VISIBLE);
                }else{

                    // Each comma-separated tag becomes one chip; the label is cleared first so
                    // chips from an earlier choice do not pile up.
                    String ss[] = flagTag.split(",");
                    label.setVisibility(View.VISIBLE);
                    titleTv.setVisibility(View.GONE);
                    tagStr = flagTag;
                    label.removeAllViews();
                    for (String tag : ss) {
                        View view = LayoutInflater.from(activity).inflate(R.layout.item_create_flag,null);

                        TextView textView = view.findViewById(R.id.flag_tv);
                        textView.setText(tag);
                        label.addView(view);
                    }
                }

                break;
        }
    }


    protected void uploadPhoto(final int i, final String path) {
        // The object key is built before the upload starts, and this key, not a returned URL, is
        // what gets recorded.
        final String aliPath = StringUtils.buildObjectKey(PhotoType.PHOTO.getValue(), PaiApplication.latitude);
        // The round is captured now, so the callbacks below can tell whether a newer send has
        // started.
        final int round = uploadRound;
        ImageUploader.getInstance().upload(path, aliPath, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // A stale round or a destroyed screen (uploadedUrls nulled) drops the result.
                if (uploadedUrls == null || round != uploadRound) {
                    return;
                }
                uploadedUrls.add(aliPath);
                uploadedUrlMap.put(path, aliPath);
                // The round completes when the count reaches localPaths.size(). For example, with
                // three paths the third success, whichever file it is, triggers the sync and the
                // build.
                if(uploadedUrls.size() == localPaths.size()) {
                    //全部传完之后才返回做处理
                    syncUploadedUrls();
                    buildPhotoParams();
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, ServiceException serviceException) {
                if (uploadedUrls == null || round != uploadRound) {
                    return;
                }
                // A failure ends the round for the user: loading is hidden and the collected keys
                // are cleared.
                hideLoading();
                uploadedUrls.clear();
                showToast("上传个人照片失败，请重新选择");
            }
        });
    }

    /**
     * 同步数据
     */
    private void syncUploadedUrls() {
        // Copies the map, then rebuilds it in photoPaths order, keeping only paths still in the
        // grid. For example, uploads finishing C, A, B with the grid [A,B,C,""] are rebuilt in the
        // order A, B, C.
        LinkedHashMap<String, String> temp = new LinkedHashMap<>();
        for (String key : uploadedUrlMap.keySet()) {
            temp.put(key, uploadedUrlMap.get(key));
        }
        uploadedUrlMap.clear();
        for (String key : photoPaths) {
            if (temp.containsKey(key)) {
                uploadedUrlMap.put(key, temp.get(key));
            }
        }
    }
    /**
     * Builds imagePath as extraUrls followed by the uploaded keys in grid order, and builds
     * heights and widths by position, each joined with "|" and with the trailing separator
     * removed. For example, heights {0:"800",1:"600"} become "800|600".
     */
    private void buildPhotoParams() {
        final StringBuilder imagePathBuilder = new StringBuilder();
        final StringBuilder heightStr = new StringBuilder();
        final StringBuilder widthStr = new StringBuilder();
        if (!extraUrls.isEmpty()) {
            for (String url : extraUrls) {
                imagePathBuilder.append(url);
                imagePathBuilder.append("|");
            }
        }
        if (!photoHeights.isEmpty()) {
            // Reads keys by index, which relies on shiftSizes keeping the keys contiguous from 0.
            for (int i = 0; i < photoHeights.size(); ++i) {
                heightStr.append(photoHeights.get(i));
                heightStr.append("|");
            }
            if (!heightStr.toString().isEmpty()) {
                heightStr.deleteCharAt(heightStr.length() - 1);
            }
        }
        if (!photoWidths.isEmpty()) {
            for (int i = 0; i < photoWidths.size(); ++i) {
                widthStr.append(photoWidths.get(i));
                widthStr.append("|");
            }
            if (!widthStr.toString().isEmpty()) {
                widthStr.deleteCharAt(widthStr.length() - 1);
            }
        }
        for (String url : uploadedUrlMap.values()) {
            imagePathBuilder.append(url);
            imagePathBuilder.append("|");
        }
        if (!imagePathBuilder.toString().isEmpty()) {
            imagePathBuilder.deleteCharAt(imagePathBuilder.length() - 1);
        }
        // This runs from an upload callback, so the assignments and submitPost are posted to the
        // UI thread, where submitPost reads the EditText views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imagePath = imagePathBuilder.toString();
                CreatePicActivity.this.heightStr = heightStr.toString();
                CreatePicActivity.this.widthStr = widthStr.toString();
                submitPost();
            }
        });
    }
}
