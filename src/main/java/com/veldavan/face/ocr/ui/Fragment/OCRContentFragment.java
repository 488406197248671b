package com.veldavan.face.ocr.ui.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.log.RecordService;
import com.veldavan.face.ocr.ui.OCRActivity;

import ocrview.IOcrContentFragment;

/**
 * The default OCR content: the take-photo screen, which also shows the flow's message boxes and
 * the taken photo.
 */
public class OCRContentFragment extends OCRTakePhotoFragment implements IOcrContentFragment {
    public AlertDialog messageBox;

    public OCRContentFragment() {
    }

    /** The left button answers onOK, the right one onCancel. */
    @Override
    public boolean onMessageBoxShow(String title, String msg, String leftBtn, String rightBtn, String msgTag,
                                    final IDTUICallBack.MessageBoxCallBack cb) {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        RecordService.getInstance().recordEvent(2, "ocrMessageBox", "msgTag", msgTag);
        messageBox = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setCancelable(false)
                .setPositiveButton(leftBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cb != null) {
                            cb.onOK();
                        }
                    }
                })
                .setNegativeButton(rightBtn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cb != null) {
                            cb.onCancel();
                        }
                    }
                })
                .show();
        return true;
    }

    /** The camera starts when the window first has focus (OCRActivity.onWindowFocusChanged). */
    @Override
    public void onPermissionGranted() {
        if (getActivity() instanceof OCRActivity) {
            ((OCRActivity) getActivity()).pendingShow = true;
        }
    }

    @Override
    public void onPhotoTakenCompleted(Bitmap bitmap, RectF rect, String source) {
        setTakenPicture(bitmap);
    }
}
