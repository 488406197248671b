/*
 * Runs a two-step identity check. The user first picks and crops an ID-card photo, which is
 * uploaded and sent for recognition so that the recognised name and number appear on screen. The
 * next button then opens the camera for a selfie, which is uploaded and submitted together with
 * the card's object key. The static captureMode is set just before each picker or camera opens and
 * tells the shared upload callback which step finished, while request codes 188 and 909 tell
 * onActivityResult which screen returned. Server status "1" marks the user verified and opens the
 * navigation screen; any other status leads to RealNameSuccessActivity.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.bean.ApplyOcrBean;
import cn.evnomex.yuepai.bean.ModelDetailsBean;
import cn.evnomex.yuepai.bean.RealNameBean;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.upload.ImageUploader;
import cn.evnomex.yuepai.util.StringUtils;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class RealNameAuthenticationActivity extends BaseToolbarActivity {
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.iv_id_positive)
    ImageView ivIdPositive;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Static and public, so it outlives this screen; only submitRealName sets it, and only to true
     * on status "1".
     */
    public static boolean verified = false;

    /**
     * Set by applyOcr; the next button will not go on while it is null.
     */
    ApplyOcrBean ocrResult;

    /**
     * Object keys of the uploaded card photo and selfie; both are sent to realNameAuth, and each
     * is set only after its own upload succeeds.
     */
    protected String cardPath = "";
    protected String category = "";
    protected String imagePath = "";
    /**
     * Passed in through start, together with category, and handed on unchanged to
     * RealNameSuccessActivity.
     */
    ModelDetailsBean modelDetails;
    //0 为 上传证件照  1为上传 自拍照
    private static int captureMode;

    /**
     * Both extras are read back in initView, the details with getSerializableExtra.
     */
    public static void start(Context context, ModelDetailsBean modelDetailsBean, String category){
        Intent intent = new Intent(context,RealNameAuthenticationActivity.class);
        intent.putExtra("modelDetailsBean",modelDetailsBean);
        intent.putExtra("category",category);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_real_name_authentication);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("实名认证");
        category=getIntent().getStringExtra("category");
        modelDetails= (ModelDetailsBean) getIntent().getSerializableExtra("modelDetailsBean");
    }

    @OnClick({R.id.iv_id_positive, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_id_positive:
                requestGalleryPermission();
                break;
            case R.id.tv_next:
                if(ocrResult!=null){
                    // Goes on when isEmpty2 is false for at least one of the recognised code and
                    // name; if both are empty nothing happens and no message is shown.
                    if(!isEmpty2(ocrResult.getCode())||!isEmpty2(ocrResult.getName())){
                        openSelfieCamera();
                    }
                }else{
                    showToast("请检查身份证正面照");
                }
                break;
        }
    }
    @SuppressLint("CheckResult")
    private void openSelfieCamera() {
        //判断该手机是否支持拍照
        if (!hasCamera()) {
            showToast("该手机不支持摄像头！");
        }
        // For a granted Permission the consumer sets captureMode to 1, which sends the later
        // upload to submitRealName, and opens the camera under request code 909.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.f(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            captureMode = 1;
                            PictureSelector.create(activity)
                                    .openCamera(PictureMimeType.ofImage())
                                    .forResult(909);
                        }
                    }
                });
    }

    private boolean hasCamera(){
        PackageManager pm= activity.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    /**
     * 打开图库选择照片相关权限
     */
    @SuppressLint("CheckResult")
    private void requestGalleryPermission() {

        // Same permission pair as the selfie step; a granted result opens the card picker.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.f(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            openCardPicker();
                        }
                    }
                });
    }

    /**
     * Sets captureMode to 0 so the upload success path calls applyOcr, then opens a single-image
     * gallery with crop and compression on; the result returns under request code 188.
     */
    private void openCardPicker() {
        //配置样式  裁剪
        captureMode = 0;
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)//图片学展示风格
                .selectionMode(1)//单选还是多选
                .previewImage(true)//预览
                .isCamera(true)//是否显示 相机
                .enableCrop(true)//裁剪
                .compress(true) //压缩
                .withAspectRatio(1, 1)//显示 比例  配合下面使用
                .hideBottomControls(false)  //是否显示uCrop工具栏，默认不显示
                .freeStyleCropEnabled(true)//自由调节裁剪窗口
                .showCropFrame(true) //是否显示裁剪矩形边框 圆形头像此属性一直为true
                .showCropGrid(true)  //是否显示裁剪矩形网格 圆形头像此属性一直为false
                .scaleEnabled(true)  //裁剪是否可放大缩小图片
                .rotateEnabled(true) //裁剪是否可以旋转图片
                .forResult(188);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if(resultCode == RESULT_OK){
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                if (selectList == null || selectList.isEmpty()) {
                    return;
                }
                LocalMedia media = selectList.get(0);
                // Only a cropped card image is previewed and uploaded; an uncropped pick is
                // dropped without a message.
                if (media.isCut()) {
                    Glide.with(activity)
                            .load(media.getCutPath())
                            .into(ivIdPositive);
                    showLoading("身份证上传中...");
                    uploadImage(media.getCutPath());
                }
            }else {
                if (requestCode == 909) {
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList == null || selectList.isEmpty()) {
                        return;
                    }
                    LocalMedia media = selectList.get(0);
                    showLoading("自拍照上传中...");
                    // The selfie comes straight from the camera and may not be cropped, so the cut
                    // path is used when isCut is set and the original path otherwise.
                    if (media.getCutPath() == null && media.getPath() == null) {
                        hideLoading();
                        showToast("上传错误");
                        return;
                    }
                    if (media.isCut()) {
                        uploadImage(media.getCutPath());
                    } else {
                        uploadImage(media.getPath());
                    }
                }
            }
        }
    }

    protected void uploadImage(final String filePath) {
        // Each upload gets a fresh key built from the privacy photo type and the application's
        // latitude; on success that key is stored as cardPath or imagePath, depending on
        // captureMode.
        final String privacyKey = StringUtils.buildObjectKey(PhotoType.PRIVACY.getValue(), PaiApplication.latitude);
        ImageUploader.getInstance().upload(filePath, privacyKey, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                // 上传成功
                if (captureMode == 0) {
                    cardPath = privacyKey;
                    // Moves to the Android main thread before calling applyOcr, whose reply sets
                    // text views.
                    Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            onUploadDone((String)o);
                        }

                        private void onUploadDone(String o) {
                            applyOcr();
                        }
                    });
                } else if (captureMode == 1) {
                    imagePath = privacyKey;
                    // Same main-thread move, leading to submitRealName now that imagePath is set;
                    // cardPath was stored by the card step.
                    Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            onUploadDone((String)o);
                        }

                        private void onUploadDone(String o) {
                            submitRealName();
                        }
                    });
                }

            }


            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, ServiceException serviceException) {
                hideLoading();
                showToast("上传失败，请重新选择");
            }
        });
    }

    /**
     * Sends both object keys. Status "1" marks the user verified and opens the navigation screen
     * without closing this one. Any other status clears the picture cache, opens
     * RealNameSuccessActivity with the details and category from start, and closes this screen.
     */
    private void submitRealName() {
        HashMap<String, String> picmap = new HashMap<>();
        picmap.put("imagePath", imagePath);
        picmap.put("cardPath", cardPath);
        httpManager.realNameAuth(picmap, new ApiCallbackWrapper<>(new ApiCallback<RealNameBean>() {
            @Override
            public void onSuccess(RealNameBean result) {
                showToast(result.getMessage());

                if("1".equals(result.getStatus())){
                    verified =true;
                    //验证通过
                    NavigationActivity.start(RealNameAuthenticationActivity.this);
                }else{
                    PictureFileUtils.deleteCacheDirFile(activity);
                    RealNameSuccessActivity.start(activity,modelDetails,category);
                    finish();
                }

            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
                showToast("认证被取消了");
            }
        }, activity, true));
    }

    /**
     * Asks the server to recognise the uploaded card by its key. On success the result unlocks the
     * next button, the name and number are shown and the picker's cache files are deleted; on
     * error ocrResult keeps its old value, so the next button still refuses.
     */
    private void applyOcr() {
        HashMap<String, String> map = new HashMap<>();
        map.put("cardPath", cardPath);
        httpManager.recognizeIdCard(map, new ApiCallbackWrapper<>(new ApiCallback<ApplyOcrBean>() {
            @Override
            public void onSuccess(ApplyOcrBean result) {
                ocrResult = result;
                tvRealName.setText(result.getName());
                tvId.setText(result.getCode());
                PictureFileUtils.deleteCacheDirFile(activity);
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
}
