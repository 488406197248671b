/*
 * Form for adding or editing a model's profile, built on BaseCompleteActivity. The "modelId" extra
 * selects the mode. A non-empty id means edit: getModelInfo prefills ivHead, avatarUrl and the
 * profile fields. An empty id means add: getUserInfo supplies a few body and career fields, and
 * the "flag" extra fills the first slot. On submit, edit mode calls editModel with modelId and
 * closes on success, while add mode forwards the params to ModelApplyAdmissionActivity with
 * entrance=false and closes. The DataReceiver only logs.
 */
package cn.evnomex.yuepai.activity.mine.complete;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.MineCustomBean;
import cn.evnomex.yuepai.bean.ModelAdd_editBean;
import cn.evnomex.yuepai.bean.ModelInfoBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.enums.Gender;
import cn.evnomex.yuepai.util.StringUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

public class MangerAddModelActivity extends BaseCompleteActivity {
    /**
     * Read from the "flag" extra in initView; in add mode it becomes the first constructor
     * argument of the prefilled bean.
     */
    String flag;
    /**
     * An empty string means add mode and anything else means edit mode; the same test runs in
     * initView and again at submit time.
     */
    String modelId;

    /**
     * AdminModelActivity calls this with "add" and "" to create a new model.
     */
    public static void start(Context context, String flag, String modelId) {
        Intent intent = new Intent(context, MangerAddModelActivity.class);
        intent.putExtra("flag", flag);
        intent.putExtra("modelId", modelId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        backButton.setVisibility(View.GONE);
        flag = StringUtils.nullToEmpty(getIntent().getStringExtra("flag"));
        modelId = StringUtils.nullToEmpty(getIntent().getStringExtra("modelId"));
        // Example: start(ctx, "add", "") loads the current user's profile for a new model, while a
        // non-empty modelId loads that model's stored info for editing.
        if (!("").equals(modelId)) {//编辑
            loadModelInfo();
        } else {//添加
            loadUserProfile();
        }

    }

    @Override
    protected DataReceiver createDataReceiver() {
        return new DataReceiver() {
            @Override
            public void onDataReady(Gender gender) {
                // Only writes a log line; in this screen, navigation happens in the FormSubmitter
                // instead.
                Log.e("onSuccess", "CompleteCallback");
            }
        };
    }

    @Override
    protected boolean isFillRequired() {
        // In edit mode, loadModelInfo has already set avatarUrl from the model's avatar, so the
        // second check passes without a new upload as long as that avatar is non-empty.
        if (ivHead.getDrawable() == null) {
            showToast("请上传头像");
            return false;
        }
        if (isEmpty2(avatarUrl)) {
            showToast("上传失败，请重新选择头像上传");
            return false;
        }
        return true;
    }

    @Override
    protected FormSubmitter createSubmitCallback() {
        // In edit mode the collected params go to editModel with modelId. In add mode they go on
        // to model admission.
        return new FormSubmitter() {
            @Override
            public void submit(HashMap<String, String> params) {
                // params arrives filled by the base form; in edit mode modelId is added so
                // editModel knows which model to change.
                if (!("").equals(modelId)) {
                    params.put("modelId", modelId);
                    // On success a toast shows and the screen closes. On error only a toast shows
                    // and the form stays open for another try.
                    httpManager.editModel(params, new ApiCallbackWrapper<>(new ApiCallback<ModelAdd_editBean>() {
                        @Override
                        public void onSuccess(ModelAdd_editBean data) {
                            showToast("修改成功");
                            finish();
                        }

                        @Override
                        public void onError(int code, String msg) {
                            showToast(msg);
                        }

                        @Override
                        public void onCancel() {
                        }
                    }, activity, true));
                } else {
                    // Add mode sends nothing to the server here. The HashMap, which is
                    // Serializable, travels as the "params" extra, and entrance is false, whereas
                    // the registration screens pass true.
                    Intent intent = new Intent(activity, ModelApplyAdmissionActivity.class);
                    intent.putExtra("entrance", false);
                    intent.putExtra("params", params);
                    startActivity(intent);
                    finish();
                }
            }
        };
    }

    private void loadUserProfile() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        httpManager.getUserInfo(params, new ApiCallbackWrapper<>(new ApiCallback<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean userInformation) {
                // Only flag plus height, weight, sign, cup text, career and career text come from
                // the current user. Nickname, avatar, birthday and the other slots stay empty, so
                // the new model starts without them.
                UserInformationBean userInformationBean = new UserInformationBean(flag, "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        "", "", new ArrayList<>(), "", userInformation.getHeight(),
                        userInformation.getWeight(), userInformation.getSign(), userInformation.getCupStr(), "",
                        userInformation.getCareer(), userInformation.getCareerStr(),
                        new MineCustomBean("", "", "", "", "", "", ""));
                showCompleteFragment(userInformationBean);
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

    private void loadModelInfo() {
        HashMap<String,String> params=new HashMap<>();
        params.put("modelId",modelId);
        // Edit-mode prefill: the avatar is loaded into ivHead and stored in avatarUrl before the
        // fragment is built.
        httpManager.getModelInfo(params, new ApiCallbackWrapper<>(new ApiCallback<ModelInfoBean>() {
            @Override
            public void onSuccess(ModelInfoBean simpleModelBean) {
                Glide.with(activity)
                        .load(simpleModelBean.getAvatar())
                        .into(ivHead);
                avatarUrl=simpleModelBean.getAvatar();
                // Positional arguments: nickname 2nd, avatar 8th, birthday 11th, verify 12th,
                // cityId 13th. The tail carries height, weight, sign, cup text, the cup value,
                // career and career text.
                UserInformationBean userInformationBean = new UserInformationBean("", simpleModelBean.getNickName(), "",
                        "", "", "", "", simpleModelBean.getAvatar(), "", "",
                        simpleModelBean.getBirthDay(), simpleModelBean.getVerify(),
                        simpleModelBean.getCityId(), "", "", "", "", "", "", "",
                        new ArrayList<>(), "", simpleModelBean.getHeight(),
                        simpleModelBean.getWeight(), simpleModelBean.getSign(), simpleModelBean.getCupStr(),
                        simpleModelBean.getCup(), simpleModelBean.getCareer(), simpleModelBean.getCareerStr(),
                        new MineCustomBean("", "", "", "", "", "", ""));
                showCompleteFragment(userInformationBean);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        },activity,true));
    }
}
