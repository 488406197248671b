package base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldavan.face.api.IDTUICallBack;
import com.veldavan.face.ui.FaceBaseActivity;

/**
 * Base of the OCR screens: inflates getLayoutID() into mRootView, then runs initView(). The
 * hooks below do nothing until a screen takes them over.
 */
public abstract class BaseOCRFragment extends Fragment {
    public View mRootView;
    public FaceBaseActivity mOCRActivity;

    public abstract int getLayoutID();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FaceBaseActivity) {
            mOCRActivity = (FaceBaseActivity) context;
        }
    }

    public FaceBaseActivity getOCRActivity() {
        return mOCRActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutID(), container, false);
        initView();
        return mRootView;
    }

    public void initView() {
    }

    /** Null before the view exists. */
    public View findViewById(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }

    /** True when the screen used the Back press. */
    public boolean onBackPressed() {
        return false;
    }

    /** True when the screen showed the message box itself. */
    public boolean onMessageBoxShow(String title, String msg, String leftBtn, String rightBtn, String msgTag,
                                    IDTUICallBack.MessageBoxCallBack cb) {
        return false;
    }

    public void onVerifyBegin() {
    }

    public void onVerifyEnd() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mRootView = null;
    }
}
