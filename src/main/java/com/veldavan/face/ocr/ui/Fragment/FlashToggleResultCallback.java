/*
 * Receives the result of a flash switch request and stores it in the fragment's isFlashOpen, then
 * posts a FlashIconUpdater to the UI thread. If the fragment has no activity, the state is still
 * stored but the icon is not redrawn. A null result leaves the state alone and is logged.
 */
package com.veldavan.face.ocr.ui.Fragment;

import com.veldavan.face.log.RecordService;

import callback.ResultCallback;

public class FlashToggleResultCallback implements ResultCallback<Boolean> {

    final FlashToggleClickListener clickListener;

    public FlashToggleResultCallback(FlashToggleClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onResult(Boolean result) {
        if (result != null) {
            clickListener.fragment.isFlashOpen = result;
            if (clickListener.fragment.getActivity() != null) {
                clickListener.fragment.getActivity().runOnUiThread(new FlashIconUpdater(this));
            }
        } else {
            RecordService.getInstance().recordEvent(3, "ocrTakePhotoSwitchFlash", "errMsg", "dataIsNull");
        }
    }
}
