/*
 * Profile-completion screen opened from the user's own area. On initView it requests the user's
 * information with from=mine, hands it to the completion fragment and loads the avatar into
 * ivHead. Submission requires an avatar to be present.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;

import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;

import com.bumptech.glide.Glide;

import java.util.HashMap;

public class CompleteFromMineActivity extends BaseCompleteActivity {


    @Override
    protected DataReceiver createDataReceiver() {
        return null;
    }

    /**
     * Starts the screen with no extras; all data is fetched in initView.
     */
    public static void start(Context c) {
        c.startActivity(new Intent(c, CompleteFromMineActivity.class));
    }


    @Override
    protected void initView() {
        super.initView();
        loadUserInfo();
    }


    @Override
    protected FormSubmitter createSubmitCallback() {
        return null;
    }

    @Override
    protected boolean isFillRequired() {
        // A null drawable means no avatar is shown yet, so submit is blocked with a toast before
        // the fragment's own validation runs.
        if (ivHead.getDrawable() == null) {
            showToast("请上传头像");
            return false;
        }
        return true;
    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        httpManager.getUserInformation(params, new ApiCallbackWrapper<>(new ApiCallback<UserInformationBean>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(UserInformationBean userInformationBean) {
                // The form is filled at once, while the avatar is loaded separately by Glide.
                showCompleteFragment(userInformationBean);
                Glide.with(activity).load(userInformationBean.getAvatar()).into(ivHead);

            }

            @Override
            public void onError(int code, String str) {
                // Errors only show the returned message as a toast.
                showToast(str);
            }
        }, activity, true));

    }
}
