/*
 * Drives the capture screen of an OCR photo step: it places the camera SurfaceView supplied by the
 * IOCRTakePhoto.Callback, sizes the preview and a rectangular mask around it, and switches between
 * live preview and review of the taken picture. The callback owns the camera; the fragment
 * forwards user actions to it (take, confirm, retake, close, flash) and receives results through
 * setTakenPicture and onSurfaceChanged, which move onto the UI thread before touching views. The
 * callback must be set before onCreateView for the surface to be attached. On confirm the picture
 * goes out with a crop rect in fractions of the mask, computed when the picture arrives.
 */
package com.veldavan.face.ocr.ui.Fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.api.IDTUIListener;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.widget.RectMaskView;

import base.BaseOCRFragment;

import common.ResourceLookup;
import common.TextProvider;

import meldario.VerifySession;

import ocrui.OcrUiConfig;
import app.resources2.Resources;

import takephoto.IOCRTakePhoto;

import util.ViewUtils;

import viewstyle.DrawableHelper;

public class OCRTakePhotoFragment extends BaseOCRFragment implements IOCRTakePhoto {

    View viewPhotoRect;

    /**
     * Package-visible so FlashToggleClickListener can reach it; every use here first checks it for
     * null.
     */
    IOCRTakePhoto.Callback iOCRTakePhotoCallback;
    private Bitmap takenPicture;
    private View btnClose;
    private View btnFlash;
    private View btnTakePhoto;
    private View btnConfirmPhoto;
    private View btnRetake;
    private ImageView ivTakenPhoto;
    private View viewMask;
    /**
     * Null until the first picture arrives; setTakenPicture fills it from getCropRect and the
     * confirm button passes it to onConfirm.
     */
    private RectF rectCrop = null;
    private SurfaceView surfaceView;
    public ocrui.OcrVerify.Stage stage;
    /**
     * Package-visible: FlashToggleResultCallback writes the state the camera reports and
     * FlashIconUpdater reads it.
     */
    boolean isFlashOpen = false;
    /**
     * Mask alpha during live preview; replaced from the UI style in initView, while a shown
     * picture uses full opacity instead.
     */
    private double takePhotoAlpha = 0.8f;

    /**
     * Screen size in dp, set in onCreateView as the baseline that onConfigurationChanged compares
     * widths against.
     */
    private Point screenSizeDp = new Point(0, 0);

    public OCRTakePhotoFragment() {
    }

    @Override
    public void setOCRCallback(IOCRTakePhoto.Callback callback) {
        iOCRTakePhotoCallback = callback;
    }

    // Crop rect as fractions of the mask size
    private RectF getCropRect() {
        RectF rect;
        // When the mask is not a RectMaskView, the last stored rectCrop is returned as is, which
        // is null before any picture.
        if (viewMask == null || !(viewMask instanceof RectMaskView)) {
            rect = rectCrop;
        } else {
            RectMaskView mask = (RectMaskView) viewMask;
            int maskWidth = mask.getWidth();
            int maskHeight = mask.getHeight();
            // The rectangle's position and size are truncated to whole pixels before dividing.
            int rectLeft = (int) mask.getRectLeft();
            int rectTop = (int) mask.getRectTop();
            int rectWidth = (int) mask.getRectWidth();
            int rectHeight = (int) mask.getRectHeight();
            rect = new RectF();
            // Dividing by the mask's own size gives fractions: a 1000x2000 mask with a rect at
            // left 100, top 400, size 800x500 yields left 0.1, top 0.2, right 0.9, bottom 0.45.
            rect.left = rectLeft / (float) maskWidth;
            rect.top = rectTop / (float) maskHeight;
            rect.right = rect.left + rectWidth / (float) maskWidth;
            rect.bottom = rect.top + rectHeight / (float) maskHeight;
        }
        return rect;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true in every case, so the back press is consumed here and only the callback's
        // onClose reacts to it.
        if (iOCRTakePhotoCallback != null) {
            iOCRTakePhotoCallback.onClose();
        }
        return true;
    }

    /**
     * Gives the taken-photo image and the mask the same pixel size as the surface, so the review
     * image lines up with the preview and getCropRect's fractions refer to that same area.
     */
    private void adjustPictureViews(int width, int height) {
        ivTakenPhoto = getIvTakenPhoto();
        if (ivTakenPhoto != null) {

            ViewGroup.LayoutParams parentLP = ivTakenPhoto.getLayoutParams();
            parentLP.width = width;
            parentLP.height = height;
            ivTakenPhoto.setLayoutParams(parentLP);
        }
        viewMask = getMask();
        if (viewMask != null) {
            ViewGroup.LayoutParams maskParams = viewMask.getLayoutParams();
            maskParams.width = width;
            maskParams.height = height;
            viewMask.setLayoutParams(maskParams);
        }

    }

    /**
     * Called with false on confirm to block repeated taps and with true on retake to restore the
     * controls.
     */
    private void enableTakePhotoButtons(boolean enable) {
        btnTakePhoto = getBtnTakePhoto();
        if (btnTakePhoto != null) {
            btnTakePhoto.setEnabled(enable);
        }
        btnRetake = findViewById(Resources.Id.btn_retake);
        if (btnRetake != null) {
            btnRetake.setEnabled(enable);
        }
        btnConfirmPhoto = getBtnConfirm();
        if (btnConfirmPhoto != null) {
            btnConfirmPhoto.setEnabled(enable);
        }
    }

    public void fixImmersiveStyle() {
        // Leaves immersive mode and pushes the head image and head layout down by the status bar
        // height; the casts need img_head inside a LinearLayout and layout_head inside a
        // FrameLayout, and both views must exist.
        getOCRActivity().setImmersiveMode(false, false);
        Context context = VerifySession.getInstance().getContextOrInit();
        int inset = ViewUtils.getStatusBarHeight(context);
        View imgHead = findViewById(Resources.Id.img_head);
        LinearLayout.LayoutParams headLp = (LinearLayout.LayoutParams) imgHead.getLayoutParams();

        headLp.topMargin = inset;
        imgHead.setLayoutParams(headLp);
        View layoutHead = findViewById(Resources.Id.layout_head);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutHead.getLayoutParams();
        params.topMargin = inset;
        layoutHead.setLayoutParams(params);
    }

    public View getBtnClose() {
        // Each getter caches the first non-null lookup; a null result is looked up again on the
        // next call.
        if (btnClose == null) {
            btnClose = findViewById(Resources.Id.btn_close);
        }
        return btnClose;
    }

    public View getBtnConfirm() {
        if (btnConfirmPhoto == null) {
            btnConfirmPhoto = findViewById(Resources.Id.btn_confirm);
        }
        return btnConfirmPhoto;
    }

    public View getBtnFlash() {
        if (btnFlash == null) {
            btnFlash = findViewById(Resources.Id.btn_flash);
        }
        return btnFlash;
    }

    public View getBtnRetake() {
        if (btnRetake == null) {
            btnRetake = findViewById(Resources.Id.btn_retake);
        }
        return btnRetake;
    }

    public View getBtnTakePhoto() {
        if (btnTakePhoto == null) {
            btnTakePhoto = findViewById(Resources.Id.btn_take_photo);
        }
        return btnTakePhoto;
    }

    public ImageView getIvTakenPhoto() {
        if (ivTakenPhoto == null) {
            ivTakenPhoto = (ImageView) findViewById(Resources.Id.iv_taken_photo);
        }
        return ivTakenPhoto;
    }

    @Override
    public int getLayoutID() {
        return Resources.Layout.fragment_ocr_take_photo;
    }

    public View getMask() {
        if (viewMask == null) {
            viewMask = findViewById(Resources.Id.view_mask);
        }
        return viewMask;
    }

    public View getPhotoRect() {
        if (viewPhotoRect == null) {
            viewPhotoRect = findViewById(Resources.Id.view_photo_rect);
        }
        return viewPhotoRect;
    }

    public void initRectMaskUI(double previewWidth, double previewHeight, float screenWidth) {

        // Sizes the surface so the preview keeps its aspect ratio while covering
        // view_preview_rect; scale is the preview's height over its width.
        double scale = previewHeight / previewWidth;
        View viewPreviewRect = findViewById(Resources.Id.view_preview_rect);
        int previewRectWidth = 0;
        int previewRectHeight = 0;
        // If view_preview_rect is missing, both sizes stay 0 and the surface and picture views get
        // 0x0.
        if (viewPreviewRect != null) {
            previewRectWidth = viewPreviewRect.getWidth();
            previewRectHeight = viewPreviewRect.getHeight();
            // The side that is too short for the preview ratio is grown: a 1080x1920 preview
            // (scale 1.78) in a 1080x1800 rect (ratio 1.67) gets height 1080*1.78 = 1920; a
            // 1080x1440 preview (scale 1.33) in that rect gets width 1800/1.33 = 1350.
            if (scale < (double) previewRectHeight / previewRectWidth) {
                previewRectWidth = (int) ((double) previewRectHeight / scale);
            } else {
                previewRectHeight = (int) ((double) previewRectWidth * scale);
            }
        }

        if (surfaceView != null) {
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            layoutParams.width = previewRectWidth;
            layoutParams.height = previewRectHeight;
            surfaceView.setLayoutParams(layoutParams);
        }

        adjustPictureViews(previewRectWidth, previewRectHeight);

        int rectWidth = 0;
        int rectHeight = 0;
        int rectTop = 0;
        // Reads the viewPhotoRect field as last stored by getPhotoRect or SurfaceChangedRunnable;
        // without it the rectangle gets zero width and height.
        if (viewPhotoRect != null) {
            rectWidth = viewPhotoRect.getWidth();
            rectHeight = viewPhotoRect.getHeight();
            rectTop = viewPhotoRect.getTop();
        }

        // Both edges use the photo_rect_margin dimension; the top edge is also offset by the photo
        // rect's top within its parent.
        int leftEdge = (int) VerifySession.getInstance().getContextOrInit().getResources().getDimension(Resources.Dimen.photo_rect_margin);
        int topEdge = (int) (rectTop + VerifySession.getInstance().getContextOrInit().getResources().getDimension(Resources.Dimen.photo_rect_margin));

        viewMask = getMask();
        if (viewMask != null && viewMask instanceof RectMaskView) {
            RectMaskView mask = (RectMaskView) viewMask;
            mask.setRectTop(topEdge);
            // In force-local mode the rectangle is half the screen width and starts a quarter in:
            // a 1080 px screen gives left 270 and width 540, spanning 270 to 810; otherwise it
            // uses the margin and the photo rect's width.
            mask.setRectLeft(VerifySession.getInstance().isForceLocal() ? (int)(screenWidth * 0.5 * 0.5) : leftEdge);
            mask.setRectWidth(VerifySession.getInstance().isForceLocal() ? (int)(screenWidth * 0.5) : rectWidth);
            mask.setRectHeight(rectHeight);
            mask.setRectRoundCx(1);
            // Applies the preview-state alpha; showTakenPicture later switches between this and
            // full opacity.
            viewMask.setAlpha((float) takePhotoAlpha);
            mask.invalidate();
        }
    }

    @Override
    public void initView() {
        super.initView();

        // Read before any mask alpha is applied, since initRectMaskUI and showTakenPicture both
        // use it.
        takePhotoAlpha = OcrUiConfig.getUiStyle().getTakePhotoCoverAlpha();

        viewPhotoRect = getPhotoRect();

        btnTakePhoto = getBtnTakePhoto();
        if (btnTakePhoto != null) {
            btnTakePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOCRTakePhotoCallback != null) {
                        // Disabled before takePhoto so a second tap cannot start another capture;
                        // enableTakePhotoButtons(true) on retake enables it again.
                        btnTakePhoto.setEnabled(false);
                        iOCRTakePhotoCallback.takePhoto();
                    }

                }
            });
            Drawable drawable = OcrUiConfig.getTakePhotoButtonDrawable();
            if (drawable != null) {
                DrawableHelper.setDrawable(btnTakePhoto, drawable);
            }
        }

        btnConfirmPhoto = getBtnConfirm();
        if (btnConfirmPhoto != null) {
            btnConfirmPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iOCRTakePhotoCallback != null) {
                        // All capture buttons are disabled first so the picture is not confirmed
                        // twice; onConfirm gets the bitmap and crop rect stored by
                        // setTakenPicture, and only then is the screen closed.
                        enableTakePhotoButtons(false);
                        iOCRTakePhotoCallback.onConfirm(takenPicture, rectCrop);

                        iOCRTakePhotoCallback.onClose();
                    }
                }
            });
            Drawable drawable = OcrUiConfig.getConfirmButtonDrawable();
            if (drawable != null) {
                DrawableHelper.setDrawable(btnConfirmPhoto, drawable);
            } else {
                // With no configured drawable, the id is looked up by name with a built-in
                // resource as fallback.
                int id = ResourceLookup.getDrawableId("ocr_take_photo_confirm", Resources.Drawable2.ocr_take_photo_confirm);
                if (btnConfirmPhoto instanceof ImageView) {
                    ImageView ivConfirm = (ImageView) btnConfirmPhoto;
                    ivConfirm.setImageResource(id);

                    // A nonzero flowType is used as a color resource id to tint the
                    // confirm_layer_up layer of the layered image; 0 leaves the image untinted.
                    int flowType = VerifySession.getInstance().getFlowType();
                    if (flowType != 0) {
                        // Failures are logged and swallowed at both levels, so a failed tint only
                        // leaves the default colors.
                        try {
                            Drawable layerDrawable = ivConfirm.getDrawable();
                            if (layerDrawable instanceof LayerDrawable) {
                                LayerDrawable _layerDrawable = (LayerDrawable) layerDrawable;
                                Drawable upDrawable = _layerDrawable.findDrawableByLayerId(Resources.Id.confirm_layer_up);
                                if (upDrawable != null) {
                                    try {
                                        // mutate gives this drawable its own state so the color
                                        // filter does not carry over to other drawables loaded
                                        // from the same resource.
                                        upDrawable = upDrawable.mutate();
                                        upDrawable.setColorFilter(VerifySession.getInstance().getContextOrInit().getResources().getColor(flowType), PorterDuff.Mode.SRC_IN);
                                    } catch (Throwable t) {
                                        RecordService.getInstance().recordException(t);
                                    }

                                }
                            }
                        } catch (Throwable t) {
                            RecordService.getInstance().recordException(t);
                        }

                    }

                } else {
                    // A button that is not an ImageView gets the same drawable as its background
                    // instead.
                    Drawable drawableConfirm = VerifySession.getInstance().getContextOrInit().getDrawable(id);
                    btnConfirmPhoto.setBackground(drawableConfirm);
                }
            }
        }

        btnRetake = getBtnRetake();
        if (btnRetake != null) {
            btnRetake.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (iOCRTakePhotoCallback != null) {
                        // The callback hears of the retake first; then the review is hidden and
                        // the capture controls restored.
                        iOCRTakePhotoCallback.onRetake();
                    }
                    btnRetake.setEnabled(false);
                    showTakenPicture(false, null);
                    enableTakePhotoButtons(true);
                }
            });
            Drawable drawable = OcrUiConfig.getRetakeButtonDrawable();
            if (drawable != null) {
                DrawableHelper.setDrawable(btnRetake, drawable);
            }
        }

        btnClose = getBtnClose();
        if (btnClose != null) {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Close goes through onBackPressed so both paths end in the same onClose call.
                    onBackPressed();
                }
            });
            Drawable drawable = OcrUiConfig.getCloseButtonDrawable();
            DrawableHelper.setDrawable(btnClose, drawable);
        }

        btnFlash = getBtnFlash();
        if (btnFlash != null) {
            Drawable flashOnDrawable = OcrUiConfig.getFlashOnDrawable();
            Drawable flashOffDrawable = OcrUiConfig.getFlashOffDrawable();
            // The icon lives in iv_flash, apart from the clickable btn_flash; the first icon
            // follows isFlashOpen, which is false on a new fragment.
            View viewFlash = findViewById(Resources.Id.iv_flash);
            if (viewFlash != null) {
                if (isFlashOpen) {
                    DrawableHelper.setIcon(viewFlash, flashOnDrawable, Resources.Menu.flash_on);
                } else {
                    DrawableHelper.setIcon(viewFlash, flashOffDrawable, Resources.Menu.flash_off);
                }
            }
            final View _viewFlash = viewFlash;
            // The listener keeps the icon view and both drawables so FlashIconUpdater can redraw
            // after the camera reports the new state; viewFlash may be null here.
            btnFlash.setOnClickListener(new FlashToggleClickListener(this, _viewFlash, flashOnDrawable, flashOffDrawable));
        }

        IDTUIListener uiListener = VerifySession.getInstance().getUiListener();
        if (uiListener != null) {
            // The close pair gets the flag from onIsPageScanCloseImageLeft and the flash pair gets
            // its opposite.
            boolean isLeft = uiListener.onIsPageScanCloseImageLeft();
            ViewUtils.setVisible(isLeft, btnClose, findViewById(Resources.Id.iv_close));
            ViewUtils.setVisible(!isLeft, btnFlash, findViewById(Resources.Id.iv_flash));
        }

        // Tips are set last; isFront may fix the stage from the callback here.
        setTakePhotoTips();
    }

    public boolean isFront() {
        // The stage is resolved once and cached in the public stage field; with no callback at
        // that moment it becomes the front stage and stays so after a callback is set.
        if (stage == null) {
            stage = iOCRTakePhotoCallback != null ? iOCRTakePhotoCallback.getStage() : ocrui.OcrVerify.Stage.DTFOCRVerifyFront;
        }
        return ocrui.OcrVerify.Stage.DTFOCRVerifyFront == stage;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point newScreenSize = ViewUtils.getScreenSizeDp(newConfig);
        // Only the width in dp counts: a nonzero new width that differs from the stored one, e.g.
        // 360 to 640 dp, is logged and closes the flow; a zero width is ignored, yet the stored
        // size is replaced on every call.
        if (newScreenSize.x != 0 && screenSizeDp.x != newScreenSize.x) {
            RecordService.getInstance().recordEvent(2, "ocrScreenSizeChanged", "screenSize", screenSizeDp.toString(), "newScreenSize", newScreenSize.toString());
            if (iOCRTakePhotoCallback != null) {
                iOCRTakePhotoCallback.onClose();
            }
        }

        screenSizeDp = newScreenSize;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // On API 26 and above an entering fragment slides in from the right, translationX from the
        // screen width in pixels to 0 over 250 ms with acceleration; a leaving one gets an empty
        // AnimatorSet, and older versions return null.
        if (Build.VERSION.SDK_INT >= 26) {
            ObjectAnimator translationX;
            AnimatorSet animatorSet = new AnimatorSet();
            if (enter) {
                DisplayMetrics metric = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;  // 屏幕宽度（像素）
                translationX = ObjectAnimator.ofFloat(getView(), "translationX", width, 0);
                animatorSet.setInterpolator(new AccelerateInterpolator());
                animatorSet.setDuration(250);
                animatorSet.play(translationX);
            }
            return animatorSet;
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        fixImmersiveStyle();

        // Records the baseline size for onConfigurationChanged, then adds the callback's
        // SurfaceView into layout_surface; without a callback set beforehand no surface is added.
        screenSizeDp = ViewUtils.getScreenSizeDp(null);
        if (iOCRTakePhotoCallback != null) {
            FrameLayout layout = (FrameLayout) findViewById(Resources.Id.layout_surface);
            surfaceView = iOCRTakePhotoCallback.getSurfaceView();
            if (layout != null && surfaceView != null) {
                layout.addView(surfaceView);
            }

        }
        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Any exception from the base class is logged and not rethrown.
        try {
            super.onDestroy();
        } catch (Throwable t) {
            RecordService.getInstance().recordException(t);
        }
    }

    @Override
    public boolean onMessageBoxShow(String title, String msg, String leftBtn, String rightBtn, String msgTag, IDTUICallBack.MessageBoxCallBack cb) {
        return false;
    }

    @Override
    public void onSurfaceChanged(double previewWidth, double previewHeight) {
        if (mRootView != null) {
            // Posting on the root view moves the resize work onto the UI thread; with no root view
            // the change is dropped.
            mRootView.post(new SurfaceChangedRunnable(this, previewWidth, previewHeight));
        }
    }

    @Override
    public void onVerifyBegin() {

    }

    @Override
    public void onVerifyEnd() {

    }

    public void setTakePhotoTips() {
        TextView tips = (TextView) findViewById(Resources.Id.tv_tips);
        if (tips != null) {
            // Tip color comes from the UI style with tips_text as default; the text depends on
            // whether this is the front stage.
            int color = OcrUiConfig.getUiStyle().getTakePhotoTipColor(VerifySession.getInstance().getContextOrInit(), Resources.Color.tips_text);
            tips.setTextColor(color);
            tips.setText(isFront() ? TextProvider.getText(VerifySession.getInstance().getContextOrInit(),
                    Resources.Mipmap.take_front_tips, "takeFrontTips") : TextProvider.getText(VerifySession.getInstance().getContextOrInit(), Resources.Mipmap.take_back_tips, "takeBackTips"));
        }
    }

    @Override
    public void setTakenPicture(final Bitmap bitmap) {
        // When called off the main thread it re-posts itself to the UI thread; with no activity
        // the picture is dropped and an event logged.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            if (mOCRActivity != null) {
                mOCRActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setTakenPicture(bitmap);
                    }
                });
            } else {
                RecordService.getInstance().recordEvent(4, "ocrTakePhoto", "errMsg", "mOCRActivityIsNull");
            }
        } else {
            takenPicture = bitmap;
            showTakenPicture(true, bitmap);
            // The crop rect is taken from the mask at the moment the picture arrives and is what
            // confirm sends on.
            rectCrop = getCropRect();
        }
    }

    private void showTakenPicture(boolean showTakenPicture, Bitmap bitmap) {
        btnTakePhoto = getBtnTakePhoto();
        final View btnImageCapture = btnTakePhoto;
        final View viewFront = findViewById(Resources.Id.layout_taken_actions);
        viewPhotoRect = getPhotoRect();
        RectMaskView _mask = null;
        viewMask = getMask();

        if (viewMask != null && viewMask instanceof RectMaskView) {
            _mask = (RectMaskView) viewMask;
        }

        ivTakenPhoto = getIvTakenPhoto();
        // Review state shows the picture and the taken actions and hides the capture button and
        // photo rect; preview state does the reverse.
        if (showTakenPicture) {
            if (ivTakenPhoto != null) {
                ivTakenPhoto.setImageBitmap(bitmap);
            }
            ViewUtils.setVisibility(View.INVISIBLE, btnImageCapture, viewPhotoRect);
            ViewUtils.setVisibility(View.VISIBLE, viewFront, ivTakenPhoto);
        } else {
            ViewUtils.setVisibility(View.INVISIBLE, ivTakenPhoto, viewFront);
            ViewUtils.setVisibility(View.VISIBLE, btnImageCapture, viewPhotoRect);
        }
        if (_mask != null) {
            // The mask is opaque over a shown picture and uses takePhotoAlpha during preview.
            _mask.setAlpha(showTakenPicture ? 1.0f : (float) takePhotoAlpha);
        }
    }
}
