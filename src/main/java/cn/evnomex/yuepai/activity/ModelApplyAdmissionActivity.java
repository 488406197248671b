/*
 * Collects a cover photo and up to twelve personal photos for a model's admission application,
 * uploads them to object storage and submits them as one '|'-joined string. Existing images come
 * from getModelInfo unless a params map from the previous form step was passed in. Picked images
 * pass a QR-code check and Luban compression before entering photoList, whose trailing empty
 * string is the grid's add slot. The cover uploads as soon as it is picked, while personal photos
 * upload only on submit, each batch tagged with uploadRound so callbacks from an older batch drop
 * out. When the last upload of a batch succeeds, photoUrlMap is put in grid order and the joined
 * string goes to addModel for a first application or editModel for a resubmission.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import rx.functions.Action1;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.ModelAdd_editBean;
import cn.evnomex.yuepai.bean.ModelInfoBean;
import cn.evnomex.yuepai.bean.OosPhotosBean;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.upload.ImageUploader;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.ClickThrottleListener;
import cn.evnomex.yuepai.util.StringUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

//模特入驻——申请入驻页面
public class ModelApplyAdmissionActivity extends BaseToolbarActivity implements View.OnClickListener {
    @BindView(R.id.rv_admission_personal_cover)
    RecyclerView rvAdmissionPersonalCover;
    @BindView(R.id.tv_admission_ok)
    TextView tvAdmissionOk;
    @BindView(R.id.rl_admission_cover_photo)
    RelativeLayout rlAdmissionCoverPhoto;

    @BindView(R.id.iv_admission_cover_photo)
    ImageView ivAdmissionCoverPhoto;
    @BindView(R.id.nsl)
    NestedScrollView nsl;
    int position = 0;
    private ModelInfoBean modelInfo;
    private String modelId;
    private BaseQuickAdapter<String, BaseViewHolder> photoAdapter;
    /**
     * Local file path of each uploaded personal photo mapped to its object key; insertion order
     * becomes the order of keys in the submitted string, and pruneUploadedPhotos resets it to grid
     * order.
     */
    private LinkedHashMap<String, String> photoUrlMap = new LinkedHashMap<>();
    /**
     * Backing list of the grid: server photos, then local paths, then an empty string as the add
     * slot while fewer than twelve photos are shown; the slot is dropped at twelve, so a size of
     * 13 never lasts past onActivityResult.
     */
    private ArrayList<String> photoList = new ArrayList<>();
    /**
     * Personal photo URLs from the server, without the cover; they are resubmitted as they are,
     * with no upload.
     */
    private ArrayList<String> remotePhotos = new ArrayList<>();
    /**
     * Object keys uploaded in the current round; when its size reaches localPhotoPaths.size() the
     * batch is complete.
     */
    private ArrayList<String> uploadedPhotos = new ArrayList<>();
    /**
     * Compressed local paths accepted from the picker; submit uploads every entry each time it
     * runs, and removePhoto drops entries.
     */
    private ArrayList<String> localPhotoPaths = new ArrayList<>();
    /**
     * Maps each entry of localPhotoPaths to the path the picker returned for it.
     */
    private HashMap<String, String> pickedSourcePaths = new HashMap<>();
    /**
     * Identifies the current batch of personal photo uploads. Callbacks from older batches are ignored.
     */
    private volatile int uploadRound;
    private OosPhotosBean oosPhotos;
    /**
     * Cover image: the first '|' part from the server or, after a cover upload succeeds, the new
     * object key; an empty value blocks submit.
     */
    private String coverImageUrl = "";
    /**
     * Set from the "entrance" extra; when true the toolbar shows a skip text.
     */
    private boolean isEntrance;
    /**
     * Profile fields from the previous form step; when non-empty the server fetch is skipped and
     * this map becomes the addModel body.
     */
    private HashMap<String, String> params;

    //是否重新提交 true为重新提交
    private boolean isResubmit;

    /**
     * Launches the screen with only the isVisibleRight extra, so initView finds no modelId,
     * entrance flag or params and loads from the server.
     */
    public static void start(Context activity, boolean isVisibleRight) {
        Intent intent = new Intent(activity, ModelApplyAdmissionActivity.class);
        intent.putExtra("isVisibleRight", isVisibleRight);
        activity.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_apply_admission);
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing modelId becomes an empty string, so later map puts never store null.
        modelId = getIntent().getStringExtra("modelId") == null ? "" : getIntent().getStringExtra("modelId");
        isEntrance = getIntent().getBooleanExtra("entrance", false);
        // Unchecked cast of the serialized extra; null when the caller passed none.
        params = (HashMap<String, String>) getIntent().getSerializableExtra("params");
        setToolbarVisible(true);
        setToolbarTitle("申请入驻");
        // The skip text is wired to this activity's onClick.
        if (isEntrance) {
            rightTextView.setVisibility(View.VISIBLE);
            rightTextView.setText("跳过");
            rightTextView.setTextColor(getResources().getColor(R.color.color_F8BA00));
            rightTextView.setOnClickListener(this);
        }
        // The adapter must exist before either branch below calls setNewData on it.
        initPhotoGrid();
        // With form params from the previous step there is nothing to load, so the grid starts as
        // just the add slot.
        if (params != null && params.size() != 0) {
            photoList.add("");
            photoAdapter.setNewData(photoList);
        } else {
            initData();
        }
    }

    private void initPhotoGrid() {
        rlAdmissionCoverPhoto.setOnClickListener(this);
        tvAdmissionOk.setOnClickListener(new ClickThrottleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }));
        // Three columns, so the maximum of twelve photos fills four rows.
        GridLayoutManager gl = new GridLayoutManager(activity, 3);
        rvAdmissionPersonalCover.setLayoutManager(gl);
        rvAdmissionPersonalCover.setNestedScrollingEnabled(false);
        photoAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_personal_cover_photo) {
            @Override
            protected void convert(final BaseViewHolder helper, final String item) {
                // Index 11 is the twelfth cell; when the grid is full it holds a photo, not the
                // add slot.
                final int layoutPosition = helper.getLayoutPosition();
                // In both branches the path taken depends only on whether item is the empty
                // add-slot string; a real item is decoded by Glide at 200x200 into the cell.
                if (getItemCount() - 1 == layoutPosition && layoutPosition != 11) {
                    if (!"".equals(item)) {
                        Glide.with(mContext).asBitmap().load(item).apply(new RequestOptions()
                                .placeholder(R.drawable.image_loading)
                                .error(R.drawable.image_loading).override(200, 200)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                // A RuntimeException while setting the bitmap is reported to the
                                // user as an oversized image instead of propagating.
                                try {
                                    ((ImageView) helper.getView(R.id.iv_photo)).setImageBitmap(bitmap);
                                } catch (RuntimeException re) {
                                    showToast("图片过大，请重新选择图片");
                                    re.printStackTrace();
                                }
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
                        Glide.with(mContext).asBitmap().load(item).apply(new RequestOptions()
                                .placeholder(R.drawable.image_loading)
                                .error(R.drawable.image_loading).override(200, 200)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                try {
                                    ((ImageView) helper.getView(R.id.iv_photo)).setImageBitmap(bitmap);
                                } catch (RuntimeException re) {
                                    showToast("图片过大，请重新选择图片");
                                    re.printStackTrace();
                                }
                            }
                        });
                        helper.b(R.id.iv_delete, true);
                    }
                }
                // Both child views are registered so onItemChildClick below receives their taps.
                helper.addOnClickListener(R.id.iv_photo);
                helper.addOnClickListener(R.id.iv_deleteLayout);
            }
        };
        photoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final int layoutPosition = position;
                switch (view.getId()) {
                    case R.id.iv_deleteLayout:
                        // The add slot has no delete action.
                        if (!Objects.equals(photoList.get(position), "")) {
                            removePhoto(layoutPosition);
                        }
                        break;
                    case R.id.iv_photo:
                        // The last cell is the add slot unless the grid is full at twelve; the
                        // picker limit 13 - size equals the free places, e.g. 4 photos plus the
                        // slot give size 5 and allow 8 more.
                        if (layoutPosition == adapter.getItemCount() - 1 && layoutPosition != 11) {
                            choosePhoto(13 - photoList.size());
                        } else {
                            if (Objects.equals(photoList.get(position), "")) {
                                choosePhoto(13 - photoList.size());
                            } else {
                                // Opens the viewer at the tapped index over the whole photoList.
                                BigImgViewerActivity.startAt(activity, photoList, layoutPosition);
                            }
                        }
                        break;
                }
            }
        });
        rvAdmissionPersonalCover.setAdapter(photoAdapter);
    }

    private void initData() {
        loadModelInfo();
    }

    private void loadModelInfo() {
        // This local map is only the request body and shadows the params field.
        Map<String, String> params = new HashMap<>();
        // For userId "3" the request names the model explicitly through modelId.
        if (StringUtils.nullToEmpty(PaiApplication.userId).equals("3")) {
            params.put("modelId", modelId);
        }
        httpManager.getModelInfo(params, new ApiCallbackWrapper<ModelInfoBean>(new ApiCallback<ModelInfoBean>() {
            @Override
            public void onSuccess(ModelInfoBean data) {
                modelInfo = data;
                // Both lists are rebuilt from the response; photoUrlMap keeps earlier uploads,
                // whose local paths are appended after the server photos.
                remotePhotos.clear();
                photoList.clear();
                // Rejected ("-1") and unset ("0" or empty) states start a first application whose
                // grid holds only the add slot.
                if (data.getVerify().equals("-1")) {//审核未通过
                    isResubmit = false;
                    photoList.add("");
                    photoAdapter.setNewData(photoList);
                    showLongToast("审核未通过，请重新提交");
                } else if (data.getVerify().equals("0") || data.getVerify().equals("")) {
                    isResubmit = false;
                    photoList.add("");
                    photoAdapter.setNewData(photoList);
                } else {
                    // Any other verify value loads stored images; "2" marks a resubmission, and so
                    // does a reviewImage that isEmpty2 does not treat as empty.
                    if (data.getVerify().equals("2")) {
                        isResubmit = true;
                    }
                    String imagePath = data.getImagePath();
                    String reviewImage = data.getReviewImage();
                    List<String> list = new ArrayList<>();
                    // Pending review images take precedence over imagePath; either string is
                    // '|'-separated with the cover first, e.g. "c|a|b" gives cover c and
                    // remotePhotos [a, b].
                    if (!isEmpty2(reviewImage)) {
                        isResubmit = true;
                        Collections.addAll(list, reviewImage.split("\\|"));
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                coverImageUrl = list.get(i);
                            } else {
                                remotePhotos.add(list.get(i));
                            }
                        }
                    } else {
                        Collections.addAll(list, imagePath.split("\\|"));
                        for (int i = 0; i < list.size(); i++) {
                            if (i == 0) {
                                coverImageUrl = list.get(i);
                            } else {
                                remotePhotos.add(list.get(i));
                            }
                        }
                    }
                    // Grid order matches submit order: server photos, then local ones, then the
                    // add slot.
                    photoList.addAll(remotePhotos);
                    photoList.addAll(new ArrayList<String>(photoUrlMap.keySet()));
                    photoList.add("");
                    // Only the cover view is loaded here; coverImageUrl itself is submitted as
                    // stored.
                    if (!coverImageUrl.equals("")) {
                        Glide.with(activity).load(coverImageUrl).apply(new RequestOptions()
                                .placeholder(R.drawable.image_loading)
                                .error(R.drawable.image_loading)).into(ivAdmissionCoverPhoto);
                    }
                    photoAdapter.setNewData(photoList);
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

    private void removePhoto(int position) {
        // Read the item before removing it, since its string identifies it in the other
        // collections.
        String deleteItem = photoList.get(position);
        // The lines below index photoList with the adapter's getItemCount(), so the adapter's
        // removal is treated as shrinking photoList too.
        photoAdapter.remove(position);
        remotePhotos.remove(deleteItem);
        // photoUrlMap is not touched here; pruneUploadedPhotos later drops keys whose path has
        // left photoList.
        localPhotoPaths.remove(deleteItem);
        pickedSourcePaths.remove(deleteItem);
        // Size 11 with a photo last means the grid had been full at twelve with no slot; re-append
        // the slot, e.g. deleting one of twelve photos leaves 11 and restores the add cell.
        boolean addVisible = photoList.get(photoAdapter.getItemCount() - 1).equals("");
        if (photoList.size() == 11 && !addVisible) {
            photoList.add(photoList.size(), "");
            photoAdapter.setNewData(photoList);
        }
    }

    @SuppressLint("CheckResult")
    private void choosePhoto(int maxSelectNum) {
        // The picker opens only when the emitted Permission is granted; otherwise nothing happens.
        RxPermissions permissions = new RxPermissions(activity);
        permissions.f(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Multi-select gallery with camera, at least one and at most
                            // maxSelectNum images; the result arrives in onActivityResult under
                            // request code 909.
                            PictureSelector.create(ModelApplyAdmissionActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .theme(R.style.picture_white_style)
                                    .maxSelectNum(maxSelectNum)
                                    .minSelectNum(1)
                                    .minimumCompressSize(4096)
                                    .imageSpanCount(4)
                                    .selectionMode(PictureConfig.MULTIPLE)
                                    .previewImage(true)
                                    .isCamera(true)
                                    .forResult(909);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_admission_cover_photo://点击之后选择图片
                // Cover picking asks for storage and camera, then opens a single-choice gallery
                // with compression whose result returns as request code 188.
                RxPermissions rxPermission = new RxPermissions(activity);
                rxPermission
                        .f(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    PictureSelector.create(ModelApplyAdmissionActivity.this)
                                            .openGallery(PictureMimeType.ofImage())
                                            .theme(R.style.picture_white_style)
                                            .imageSpanCount(4)
                                            .minimumCompressSize(4096)
                                            .selectionMode(PictureConfig.SINGLE)
                                            .previewImage(true)
                                            .isCamera(true)
                                            .compress(true)
                                            .forResult(188);
                                }
                            }
                        });
                break;
            case R.id.tv_right:
                // tv_right leaves the screen without submitting anything.
                finish();
                break;
        }
    }

    private void submit() {
        // photoList includes the add slot, so five photos give size 6; at twelve photos there is
        // no slot and size is 12.
        if (photoList.size() <= 5) {
            showLongToast("请上传至少5张个人照片");
            return;
        }
        // Empty until the server supplies a cover or a picked cover finishes uploading.
        if (TextUtils.isEmpty(coverImageUrl)) {
            showLongToast("请上传封面照片");
            return;
        }

        // New local photos are uploaded with position 1 under a fresh uploadRound, and uploadImage
        // calls submitReviewImages after the last success.
        if (localPhotoPaths != null && localPhotoPaths.size() > 0) {
            showLoading("图片上传中...");
            // The count is cleared with the round bump so the completion check counts only this
            // batch.
            uploadedPhotos.clear();
            uploadRound++;
            // RxJava 1 from() emits the paths in list order and starts one upload per path; the
            // loading dialog stays up until an upload callback hides it.
            rx.Observable.from(localPhotoPaths)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            String filepath = (String) o;
                            uploadImage(1, filepath);
                        }
                    });
        } else {
            // With nothing to upload, submit directly when at least five server photos remain.
            if (remotePhotos.size() > 4) {
                submitReviewImages();
            } else {
                showLongToast("请选择个人照片");
            }
        }
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves everything unchanged.
        if (resultCode == RESULT_OK) {//说明选择了图片
            List<LocalMedia> localMedias;
            String path;
            switch (requestCode) {
                case 188://单张图片
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    if (localMedias != null && !localMedias.isEmpty()) {
                        LocalMedia localMedia = localMedias.get(0);
                        // Prefer the cropped file when one exists.
                        path = localMedia.getCutPath() != null ? localMedia.getCutPath() : localMedia.getPath();
                        // A QR code in the cover rejects it before compression or upload.
                        String qrInfo = BitmapUtil.decodeQrCode(BitmapFactory.decodeFile(path));
                        if (!StringUtils.nullToEmpty(qrInfo).equals("")) {
                            showToast("上传失败，照片内含有二维码");
                            return;
                        }
                        // Compression runs on the io scheduler, then the result is shown and
                        // uploaded on the main thread.
                        Observable.just(path)
                                .observeOn(Schedulers.io())
                                .map(new Function<String, List<File>>() {
                                    @Override
                                    public List<File> apply(String path) throws Exception {
                                        // Luban's get() compresses synchronously, which is why
                                        // this map runs off the main thread; files under the
                                        // ignoreBy(4096) threshold are left as they are.
                                        return Luban.with(activity).ignoreBy(4096)
                                                .load(path)
                                                .get();
                                    }
                                })
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        Log.e("onSubscribe", throwable.toString());
                                    }
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<File>>() {
                                    @Override
                                    public void accept(List<File> files) throws Exception {
                                        // An empty result leaves the previous cover in place.
                                        if (files == null || files.size() == 0) {
                                            return;
                                        }
                                        Glide.with(activity).load(Uri.fromFile(files.get(0))).into(ivAdmissionCoverPhoto);
                                        // position 0 marks a cover upload; on success it replaces
                                        // coverImageUrl with the object key.
                                        uploadImage(0, files.get(0).getPath());
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // Already logged in doOnError.
                                    }
                                });
                    }
                    break;
                case 909://多张图片
                    localMedias = PictureSelector.obtainMultipleResult(data);
                    final List<String> paths = new ArrayList<>();
                    // Use the picker's compressed file when it made one, otherwise the original
                    // path.
                    for (int i = 0; i < localMedias.size(); i++) {
                        if (localMedias.get(i).isCompressed()) {
                            paths.add(localMedias.get(i).getCompressPath());
                        } else {
                            paths.add(localMedias.get(i).getPath());
                        }
                    }
                    // Any duplicate rejects the whole selection: each path is compared with the
                    // accepted compressed paths and with the picker paths they came from.
                    for (int i = 0; i < paths.size(); i++) {
                        if (localPhotoPaths.contains(paths.get(i)) || pickedSourcePaths.containsValue(paths.get(i))) {
                            showToast("不能上传重复照片，请检查后重新上传");
                            return;
                        }
                    }
                    if (paths.isEmpty()) {
                        return;
                    }
                    // The selection is compressed as one batch on the io scheduler.
                    Observable.just(paths)
                            .observeOn(Schedulers.io())
                            .map(new Function<List<String>, List<File>>() {
                                @Override
                                public List<File> apply(List<String> paths) throws Exception {
                                    return Luban.with(activity).ignoreBy(4096)
                                            .load(paths)
                                            .get();
                                }
                            })
                            .doOnError(new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    Log.e("onSubscribe", throwable.toString());
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<List<File>>() {
                                @Override
                                public void accept(List<File> files) throws Exception {
                                    // onDestroy nulls the lists, so a result arriving after the
                                    // screen closes is dropped.
                                    if (localPhotoPaths == null) {
                                        return;
                                    }
                                    // files and paths are paired by index when recording each
                                    // compressed path's source.
                                    for (int i = 0; i < files.size(); i++) {
                                        String path = files.get(i).getPath();
                                        String qrInfo = BitmapUtil.decodeQrCode(BitmapFactory.decodeFile(path));
                                        // Each image is checked on its own; one containing a QR
                                        // code is skipped with a toast while the rest are kept.
                                        if (StringUtils.nullToEmpty(qrInfo).equals("")) {
                                            localPhotoPaths.add(path);
                                            pickedSourcePaths.put(path, paths.get(i));
                                            if (photoList != null && photoList.size() > 0) {
                                                // Insert before the trailing add slot, e.g. [a, ""]
                                                // becomes [a, p, ""].
                                                photoList.add(photoList.size() - 1, path);
                                            }
                                        } else {
                                            showToast("上传失败，照片内含有二维码");
                                        }
                                    }

                                    // Twelve photos plus the slot make 13, so the slot is dropped;
                                    // e.g. 10 photos plus the slot (11) plus 2 new gives 13,
                                    // leaving 12.
                                    if (photoList.size() == 13) {//已经到达12张时
                                        photoList.remove(photoList.size() - 1);
                                    }
                                    photoAdapter.setNewData(photoList);
                                    Log.e("onSubscribe", files.toString());
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // Already logged in doOnError.
                                }
                            });
                    break;
            }
        }
    }

    protected void uploadImage(final int position, final String locationPath) {
        //position 为 0 时上传封面照片，否则上传个人照片
        final int round = uploadRound;
        // The key is built from the photo type and PaiApplication.latitude; a key that is empty or
        // contains "null?" is refused before any upload.
        final String key = StringUtils.buildObjectKey(PhotoType.PHOTO.getValue(), PaiApplication.latitude);
        if ("".equals(key) || key.contains("null?")) {
            showToast("图片格式错误");
            return;
        }
        ImageUploader.getInstance().upload(locationPath, key, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // A cover success closes the loading dialog and stores the key as the cover.
                if (position == 0) {
                    hideLoading();
                    coverImageUrl = key;
                } else {
                    // Callbacks after onDestroy, when uploadedPhotos is null, or from an earlier
                    // round are ignored.
                    if (uploadedPhotos == null || round != uploadRound) {
                        return;
                    }
                    uploadedPhotos.add(key);
                    photoUrlMap.put(locationPath, key);
                    // Completion compares successes with localPhotoPaths, e.g. three paths finish
                    // on the third key; pruning first puts the keys in grid order.
                    if (uploadedPhotos.size() == localPhotoPaths.size()) {
                        //说明全部上传图片完毕
                        pruneUploadedPhotos();
                        submitReviewImages();
                    }
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, ServiceException serviceException) {
                // Stale personal failures are ignored; a cover failure is always reported.
                if (position != 0 && (uploadedPhotos == null || round != uploadRound)) {
                    return;
                }
                hideLoading();
                if (position == 0) {
                    showToast("上传封面照片失败，请重新选择");
                } else {
                    // Bumping the round makes the other uploads of this failed batch drop their
                    // callbacks, so a later submit starts clean.
                    uploadRound++;
                    uploadedPhotos.clear();
                    showToast("上传个人照片失败，请重新选择");
                }
            }
        });
    }

    // 按 photoList 的顺序重排已上传的图片，并去掉已不在 photoList 中的项
    private void pruneUploadedPhotos() {
        // Copy first, because photoUrlMap is cleared and refilled in photoList order.
        LinkedHashMap<String, String> photoUrlMapTemp = new LinkedHashMap<>();
        for (String key : photoUrlMap.keySet()) {
            photoUrlMapTemp.put(key, photoUrlMap.get(key));
        }
        photoUrlMap.clear();
        // Keeps only paths still shown, e.g. {p1: k1, p2: k2} with photoList [a, p2, ""] becomes
        // {p2: k2}.
        for (String photo : photoList) {//photoList包含了远程图和本地图
            if (photoUrlMapTemp.containsKey(photo)) {
                photoUrlMap.put(photo, photoUrlMapTemp.get(photo));
            }
        }
    }

    private void submitReviewImages() {
        final StringBuilder builder = new StringBuilder();
        // Format is cover, remote photos, then new keys, each followed by '|', e.g. cover c,
        // remote [a] and keys [k1] give "c|a|k1|".
        builder.append(coverImageUrl).append("|");
        if (remotePhotos != null && remotePhotos.size() > 0) {
            for (String item : remotePhotos)
                builder.append(item).append("|");
        }
        for (String path : photoUrlMap.values()) {
            builder.append(path).append("|");
        }
        // The builder always holds at least the '|' after the cover, so this strips the trailing
        // separator, giving "c|a|k1".
        if (!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.length() - 1);
        }
        // runOnUiThread makes the request start on the main thread whichever thread reached here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isResubmit) {
                    // 重新提交
                    submitForReview(builder.toString());
                } else {
                    // 提交申请
                    submitApplication(builder.toString());
                }
            }
        });
    }

    private void submitApplication(String reviewImage) {
        Map<String, String> map;
        // A loaded server profile supplies every field; otherwise the params map from the previous
        // step is reused and gets reviewImage added.
        if (this.modelInfo != null) {
            map = new HashMap<>();
            map.put("reviewImage", reviewImage);
            map.put("avatar", modelInfo.getAvatar());
            map.put("nickName", modelInfo.getNickName());
            map.put("cityId", modelInfo.getCityId());
            map.put("career", modelInfo.getCareer());
            map.put("birthDay", modelInfo.getBirthDay());
            map.put("height", modelInfo.getHeight());
            map.put("weight", modelInfo.getWeight());
            map.put("sign", modelInfo.getSign());
            map.put("cup", modelInfo.getCup());
        } else {
            map = params;
            map.put("reviewImage", reviewImage);
        }
        // Same modelId rule as in loadModelInfo.
        if (StringUtils.nullToEmpty(PaiApplication.userId).equals("3")) {
            map.put("modelId", modelId);
        }
        httpManager.addModel(map, new ApiCallbackWrapper<ModelAdd_editBean>(new ApiCallback<ModelAdd_editBean>() {
            @Override
            public void onSuccess(ModelAdd_editBean data) {
                hideLoading();
                // A first application continues to ModeServiceSettingListActivity with the
                // returned modelId; the screen closes on every success.
                if (!isResubmit) {
                    Intent intent = new Intent(activity, ModeServiceSettingListActivity.class);
                    intent.putExtra("modelId", data.getModelId());
                    intent.putExtra("flag", true);
                    startActivity(intent);
                }
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onCancel() {
                hideLoading();
                showToast("申请被取消了");
            }
        }, activity, false));
    }

    private void submitForReview(String reviewImage) {
        // A resubmission sends only the image string, plus modelId under the same userId rule.
        Map<String, String> map = new HashMap<>();
        map.put("reviewImage", reviewImage);
        if (StringUtils.nullToEmpty(PaiApplication.userId).equals("3")) {
            map.put("modelId", modelId);
        }
        httpManager.editModel(map, new ApiCallbackWrapper<ModelAdd_editBean>(new ApiCallback<ModelAdd_editBean>() {
            @Override
            public void onSuccess(ModelAdd_editBean data) {
                hideLoading();
                showToast("请耐心等待审核");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                hideLoading();
                showToast(msg);
            }

            @Override
            public void onCancel() {
                hideLoading();
                showToast("申请被取消了");
            }
        }, activity, false));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling these lists marks the screen as closed for late upload and compression
        // callbacks, which check for null and return.
        photoUrlMap = null;
        localPhotoPaths = null;
        photoList = null;
        remotePhotos = null;
        uploadedPhotos = null;
        // PictureSelector's cache files are deleted only when both phone-state and storage-write
        // permissions are granted.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            PictureFileUtils.deleteCacheDirFile(activity);//清理PictureSelector的在手机生产的缓存文件
        }
    }
}
