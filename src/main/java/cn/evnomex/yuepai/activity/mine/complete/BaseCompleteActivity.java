/*
 * Base screen for filling in or editing a user's profile, where an avatar is picked, checked,
 * uploaded and then saved. A tap on the avatar row opens a bottom sheet whose options request
 * permissions and open a single-image picker with square cropping and compression. The pick comes
 * back through onActivityResult, which stops any image where a QR code is decoded and otherwise
 * uploads the file to object storage. The uploaded object key is kept in avatarUrl, and
 * submitAvatar, submitForm and saveProfile add it to their requests. After a save, cacheUserInfo
 * or refreshRongUserInfo fetch the profile again and store nickname, avatar and sex in the
 * "rong_token" cache entry. Subclasses supply the form submitter and data receiver through
 * abstract factories that initView calls.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.TokenBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.enums.PhotoType;
import cn.evnomex.yuepai.enums.Gender;
import cn.evnomex.yuepai.upload.ImageUploader;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.BitmapUtil;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 完善资料/编辑资料基类
 */
public abstract class BaseCompleteActivity extends BaseToolbarActivity {


    /**
     * Row around the avatar image; it is bound by the view binding class together with ivHead,
     * which previews the chosen picture.
     */
    @BindView(R.id.iv_headLayout)
    QMUILinearLayout iv_headLayout;
    @BindView(R.id.iv_head)
    RoundAngleImageView ivHead;

    /**
     * Set once in initView from createSubmitCallback; submitForm hands the finished parameter map
     * to it.
     */
    FormSubmitter submitCallback;
    /**
     * Set once in initView from createDataReceiver; saveProfile passes it the fragment's gender
     * after a successful update.
     */
    DataReceiver dataCallback;

    /**
     * Holds the object key of the last successful avatar upload, not a local path. It stays empty
     * until an upload succeeds, so until then saveProfile sends no avatar field.
     */
    protected String avatarUrl = "";
    /**
     * Built on the first tap of the avatar row and reused while it exists and is hidden.
     */
    BottomSheetDialog bottomSheetDialog;
    /**
     * Set only by showCompleteFragment; saveProfile reads its gender, so it has to be shown before
     * a save succeeds while dataCallback is set.
     */
    CompleteFragment fragment;

    @Override
    protected void initParams() {
        // Every subclass shares this layout unless it overrides initParams.
        setContentView(R.layout.activity_complete);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("编辑个人资料");
        // Both factories are abstract, so each subclass supplies one receiver and one submitter
        // here for the life of the activity.
        dataCallback = createDataReceiver();
        submitCallback = createSubmitCallback();
        rightTextView.setText("确定");
        rightTextView.setVisibility(View.VISIBLE);


    }

    @OnClick({R.id.iv_headLayout_R})
    public void onViewClicked(View view) {

        if (view.getId() == R.id.iv_headLayout_R) {
            // Reuses the dialog when one exists and is hidden. When none exists, or the existing
            // one is already showing, a new one is built and shown.
            if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
                bottomSheetDialog.show();
            } else {
                bottomSheetDialog = new BottomSheetDialog(activity);
                View menuView = LayoutInflater.from(activity).inflate(R.layout.popwindow_detail_mine, null);
                bottomSheetDialog.setContentView(menuView);
                bottomSheetDialog.setCanceledOnTouchOutside(true);
                // The sheet container belongs to the dialog window, not to menuView, so it is
                // looked up through the window to clear its default background and to reach its
                // behavior.
                View bottomSheetInternal = bottomSheetDialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheetInternal.setBackgroundResource(android.R.color.transparent);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetInternal);
                // A peek height equal to the screen height makes the sheet open at its full
                // content height instead of partly collapsed.
                bottomSheetBehavior.setPeekHeight(ScreenUtils.getScreenHeight(activity));
                bottomSheetDialog.show();
                menuView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        bottomSheetDialog.dismiss();
                    }
                });

                // Both picker options run the same permission request and the same picker, which
                // also offers the camera through isCamera(true). The sheet is dismissed without
                // waiting for the permission result.
                menuView.findViewById(R.id.paishe).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermission();
                        bottomSheetDialog.dismiss();
                    }
                });
                menuView.findViewById(R.id.xiangce).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestStoragePermission();
                        bottomSheetDialog.dismiss();
                    }
                });
            }
        }
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // openGallery runs each time the subscriber receives a Permission whose b field is true.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.f(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onPermissionResult((Permission) o);
                    }

                    public void onPermissionResult(Permission permission) throws Exception {
                        if (permission.b)
                            openGallery();
                    }
                });
    }

    /**
     * Opens a single-choice image picker with the camera allowed, a 1:1 crop that can also be
     * adjusted freely, a circular dim overlay and compression with a minimum size setting of 10 *
     * 1024. The result returns to onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openGallery() {
        PictureSelector.create(BaseCompleteActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_white_style)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(true)
                .enableCrop(true)
                .withAspectRatio(1, 1)
                .freeStyleCropEnabled(true)
                .hideBottomControls(false)
                .compress(true)
                .minimumCompressSize(10 * 1024)
                .circleDimmedLayer(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only the CHOOSE_REQUEST code from openGallery is
        // handled.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // Because selection mode is single, only the first item is used. An image that
                    // was not both cropped and compressed is dropped without any message.
                    if (selectList != null && !selectList.isEmpty()) {
                        LocalMedia media = selectList.get(0);
                        if (media.isCut()) {
                            if (media.isCompressed()) {
                                String compressPath = media.getCompressPath();
                                // The preview is shown at once, and the loading indicator covers
                                // the QR decode and the upload that follow.
                                Glide.with(activity).load(compressPath).into(ivHead);
                                showLoading("头像上传中...");
                                Bitmap bitMap = BitmapFactory.decodeFile(compressPath);
                                //图片中识别出二维码时不允许上传
                                String result = StringUtils.nullToEmpty(BitmapUtil.decodeQrCode(bitMap));
                                // The null-safe decode result is compared with an empty string:
                                // any decoded text closes the loading indicator and stops the
                                // upload.
                                if (!result.equals("")) {
                                    hideLoading();
                                    showToast("上传失败，照片内含有二维码");
                                    return;
                                }
                                uploadAvatar(compressPath);
                            }
                        }
                    }
                    break;
            }
        }
    }

    protected void uploadAvatar(String filePath) {
        // The object key is built from the avatar photo type and the stored latitude. The same key
        // later becomes avatarUrl, so the server receives the key rather than the local path.
        final String savePath = StringUtils.buildObjectKey(PhotoType.AVATAR.getValue(), PaiApplication.latitude);
        ImageUploader.getInstance().upload(filePath, savePath, new com.alibaba.sdk.android.oss.callback.OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                hideLoading();
                // Stored before the main-thread hop, so submitForm and saveProfile see the new key
                // even when submitAvatar does not run.
                avatarUrl = savePath;
                // Observable.just on the main-thread scheduler moves the follow-up onto the UI
                // thread. Only a user who is not logged in has the avatar sent at once through
                // submitAvatar; for a logged-in user the key waits for submitForm or saveProfile.
                Observable.just("").observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        if (!PaiApplication.isLogin) {
                            submitAvatar();
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, com.alibaba.sdk.android.oss.ClientException clientException, ServiceException serviceException) {
                hideLoading();
                showToast("头像上传失败，请重新选择");
            }
        });
    }

    /**
     * Sends a request that carries only the avatar key. On success, refreshRongUserInfo fetches
     * the profile again so the chat cache picks up the new picture; errors are shown as a toast.
     */
    private void submitAvatar() {
        HashMap<String, String> params = new HashMap<>();
        params.put("avatar", avatarUrl);
        //更新图片-->可能是编辑资料页面,也可能是完善资料页面
        httpManager.updateUserInfo(params, new ApiCallbackWrapper<NoDataResponseBean>(
                new ApiCallback<NoDataResponseBean>() {
                    @Override
                    public void onSuccess(NoDataResponseBean result) {
                        /**
                         * 刷新融云用户信息缓存
                         */
                        refreshRongUserInfo();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, activity, true
        ));
    }

    /**
     * 获取用户信息------->缓存到本地------>用于IM
     */
    protected void cacheUserInfo() {
        /**
         * 没有用户id时不请求
         */
        if (isEmpty2((String) SpUtil.get("user_id", ""))) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        httpManager.getUserInfo(params, new ApiCallbackWrapper<UserInformationBean>(
                new ApiCallback<UserInformationBean>() {
                    @Override
                    public void onSuccess(UserInformationBean result) {
                        if (result != null) {
                            // With nothing cached yet, a TokenBean with an empty first field is
                            // created. Otherwise nickname, avatar and sex are copied over the
                            // cached token, empty values included, and it is written back under
                            // the same key.
                            if (dataCache.getAsObject("rong_token") == null) {
                                //保存用户昵称、头像、性别
                                TokenBean token = new TokenBean("", result.getNickName(), result.getAvatar(),
                                        result.getSex());
                                dataCache.put("rong_token", token);
                            } else {
                                TokenBean token = (TokenBean) dataCache.getAsObject("rong_token");
                                token.setAvatar(result.getAvatar());
                                token.setNickName(result.getNickName());
                                token.setSex(result.getSex());
                                dataCache.put("rong_token", token);
                            }
                            // The screen closes only after a non-null profile has been cached; an
                            // error or a null result leaves it open.
                            finish();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, activity, false
        ));
    }


    /**
     * 更新头像成功---->获取用户信息、刷新融云缓存
     */
    private void refreshRongUserInfo() {
        /**
         * 没有用户id时不请求
         */
        if (isEmpty2((String) SpUtil.get("user_id", ""))) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        httpManager.getUserInfo(params, new ApiCallbackWrapper<UserInformationBean>(
                new ApiCallback<UserInformationBean>() {
                    @Override
                    public void onSuccess(UserInformationBean result) {
                        if (result != null) {
                            // With no cached token, a fresh one is stored and RongIM is not
                            // refreshed. Only the update branch calls refreshUserInfoCache.
                            if (dataCache.getAsObject("rong_token") == null) {
                                //保存用户昵称、头像、性别
                                TokenBean token = new TokenBean("", result.getNickName(),
                                        result.getAvatar(), result.getSex());
                                dataCache.put("rong_token", token);
                            } else {
                                TokenBean token = (TokenBean) dataCache.getAsObject("rong_token");
                                // Unlike cacheUserInfo, empty server values never overwrite the
                                // cached ones.
                                if (!TextUtils.isEmpty(result.getAvatar())) {
                                    token.setAvatar(result.getAvatar());
                                }
                                if (!TextUtils.isEmpty(result.getNickName())) {
                                    token.setNickName(result.getNickName());
                                }
                                if (!TextUtils.isEmpty(result.getSex())) {
                                    token.setSex(result.getSex());
                                }
                                dataCache.put("rong_token", token);
                                //更新缓存
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(result.getImId(), result
                                        .getNickName(), Uri.parse(result.getAvatar())));
                            }
                        }
                    }

                    // Errors from this fetch produce no message.
                    @Override
                    public void onError(int errorCode, String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, activity, false
        ));
    }


    /**
     * 完善资料
     */
    protected void showCompleteFragment(@Nullable final UserInformationBean user) {
        // Adds the fragment into fl_complete and keeps it in fragment, which saveProfile later
        // asks for the gender; the user passed in may be null.
        fragment = CompleteFragment.newInstance(user);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_complete, fragment).commit();
    }

    /**
     * Callback a subclass provides to react to a successful saveProfile; it receives the gender
     * taken from the form fragment.
     */
    interface DataReceiver {
        void onDataReady(Gender gender);
    }

    /**
     * Callback a subclass provides to send the form's parameter map, which submitForm fills with
     * the avatar key first.
     */
    interface FormSubmitter {
        void submit(HashMap<String, String> params);
    }

    @Override
    public void onBackPressed() {
        // Back is refused only when the toolbar back button is hidden and the user is not logged
        // in, which keeps such users on the form. In every other case the normal back handling
        // runs.
        if (backButton.getVisibility() == View.GONE && !PaiApplication.isLogin) {
            showToast("请完善资料");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Adds avatarUrl to the form parameters, even while it is still empty, and hands them to the
     * subclass's submitter.
     */
    public void submitForm(HashMap<String, String> params) {
        if (submitCallback != null) {
            params.put("avatar", avatarUrl);
        }
        submitCallback.submit(params);
    }

    /**
     * Adds the avatar key only when avatarUrl passes the isEmpty2 check, so a save without a new
     * picture sends no avatar field.
     */
    public void saveProfile(HashMap<String, String> params) {
        //更新资料
        if (!isEmpty2(avatarUrl)) {
            params.put("avatar", avatarUrl);
        }
        httpManager.updateUserInfo(params, new ApiCallbackWrapper<NoDataResponseBean>(
                new ApiCallback<NoDataResponseBean>() {
                    @Override
                    public void onSuccess(NoDataResponseBean result) {
                        if (dataCallback != null) {
                            // The gender is read from fragment when the success arrives, so
                            // showCompleteFragment must have run by then.
                            dataCallback.onDataReady(fragment.getGender());
                        }
                        // A logged-in user's save ends here. Otherwise cacheUserInfo caches the
                        // profile and finishes the activity.
                        if (PaiApplication.isLogin) {
                            return;
                        }
                        cacheUserInfo();
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, activity, true
        ));
    }

    /**
     * Called once from initView; submitForm forwards to the submitter returned here.
     */
    protected abstract FormSubmitter createSubmitCallback();

    protected abstract DataReceiver createDataReceiver();

    protected abstract boolean isFillRequired();
}
