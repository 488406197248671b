/*
 * Completes the user's profile after phone registration. On setup it hides the back button,
 * fetches the current user's info with from=mine and passes the result to showCompleteFragment
 * from BaseCompleteActivity. Before submission, isFillRequired requires both an image in ivHead
 * and a non-empty avatarUrl. When the base class reports the data ready, the receiver opens a next
 * screen chosen by PaiApplication.userId and then finishes. createSubmitCallback returns null, so
 * this screen supplies no FormSubmitter of its own.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.mine.ApplyMangerActivity;
import cn.evnomex.yuepai.activity.ui.InvitationActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.enums.Gender;

import java.util.HashMap;

/**
 * 手机登录完善信息
 */
public class CompleteFromPhoneRegisterActivity extends BaseCompleteActivity {

    /**
     * Static launcher that puts no extras on the intent, so all data comes from the getUserInfo
     * request.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, CompleteFromPhoneRegisterActivity.class));
    }

    @Override
    protected void initView() {
        super.initView();
        // With the back button hidden, the toolbar offers no way to leave the form.
        backButton.setVisibility(View.GONE);
        // The fragment appears only after the request succeeds; if it fails, only a toast is shown
        // and the form stays empty.
        loadUserInfo();
    }

    @Override
    protected DataReceiver createDataReceiver() {
        return new DataReceiver() {
            @Override
            public void onDataReady(Gender gender) {
                // Each of the three userId values opens a different activity. Any other value
                // opens nothing, but finish() below still runs, so this activity closes in every
                // case.
                if (PaiApplication.userId.equals("2")) {
                    Intent intent = new Intent(activity, ModelApplyAdmissionActivity.class);
                    intent.putExtra("entrance", true);
                    startActivity(intent);
                } else if (PaiApplication.userId.equals("1")) {
                    startActivity(new Intent(CompleteFromPhoneRegisterActivity.this, InvitationActivity.class));
                } else if (PaiApplication.userId.equals("3")) {
                    Intent intent = new Intent(activity, ApplyMangerActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        };
    }

    @Override
    protected boolean isFillRequired() {
        // The two checks run in order: first an image must be showing in ivHead, then avatarUrl
        // must pass isEmpty2. A picture can therefore be displayed while the second check still
        // fails, and the second toast asks the user to pick and upload the avatar again.
        if (ivHead.getDrawable()==null) {
            showToast("请上传头像");
            return false;
        }
        if (isEmpty2(avatarUrl)){
            showToast("上传失败，请重新选择头像上传");
            return false;
        }
        return true;
    }

    @Override
    protected FormSubmitter createSubmitCallback() {
        return null;
    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        // The wrapper receives the activity and true alongside the callback. onCancel does
        // nothing, so a cancelled request leaves the screen unchanged.
        httpManager.getUserInfo(params, new ApiCallbackWrapper<>(new ApiCallback<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean userInformation) {
                showCompleteFragment(userInformation);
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
