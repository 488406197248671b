/*
 * Shows which WeChat and QQ accounts are linked to the signed-in user and lets the user link a
 * missing one. On start it fetches the user's profile, masks the phone number and styles each
 * platform row from the letters in the profile's bind string. Tapping an unbound button runs that
 * platform's sign-in (the Umeng share SDK for WeChat, the Tencent SDK for QQ), fills loginBean
 * with openid and profile data, and posts phone, type letter and openid to the bind endpoint. A
 * successful bind stores the returned user id and reloads the profile, which redraws the rows.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ChangePhoneNumberActivity;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.LoginCompleteBean;
import cn.evnomex.yuepai.bean.UserIDBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.enums.BindType;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.RoundAngleImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.qmuiteam.qmui.a.m;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * httpManager, activity and showToast used below come from BaseToolbarActivity.
 */
public class Setting_account_bindingActivity extends BaseToolbarActivity {


    @BindView(R.id.ib_left)
    ImageButton       ibLeft;
    /**
     * Toolbar container; initView passes it to StatusBarUtil.fitStatusBar and paints it yellow.
     */
    @BindView(R.id.tb)
    RelativeLayout    lauo;
    @BindView(R.id.tv_title)
    TextView          tvTitle;

    @BindView(R.id.phone_text)
    TextView          phone_text;

    @BindView(R.id.bind_wx_btn)
    QMUIRoundButton bind_wx_btn;

    @BindView(R.id.iv_round_image_qq)
    RoundAngleImageView iv_round_image_qq;
    @BindView(R.id.iv_round_image_wx)
    RoundAngleImageView iv_round_image_wx;

    @BindView(R.id.bind_qq_btn)
    QMUIRoundButton bind_qq_btn;

    /**
     * Collects bind type, openid, nickname, gender and avatar URL from whichever platform sign-in
     * ran last; one instance is reused, so fields from an earlier attempt stay unless overwritten.
     */
    LoginCompleteBean loginBean = new LoginCompleteBean();
    String            source    = "";
    /**
     * Null until the first profile request succeeds; showBindings and bindAccount read the phone
     * and bind string from it.
     */
    UserInformationBean  userInformation;
    /**
     * Static launcher so callers need not build the intent themselves.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, Setting_account_bindingActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_setting_account_binding);
    }

    @Override
    protected void initView() {
        setToolbarVisible(true);
        tvTitle.setText("帐号绑定");
        m.a(this);
        StatusBarUtil.fitStatusBar(activity, lauo);
        lauo.setBackgroundColor(getResources().getColor(R.color.color_FFC004));
        // The rows are not styled until this request returns.
        loadUserInformation();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Requests the profile with from=mine; on success it caches the result and redraws the rows.
     * Runs at startup, after each successful bind, and from bindAccount when the profile is
     * missing. An error only shows a toast and leaves userInformation as it was.
     */
    private void loadUserInformation() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        httpManager.getUserInformation(params, new ApiCallbackWrapper<UserInformationBean>(new ApiCallback<UserInformationBean>() {

            @Override
            public void onSuccess(UserInformationBean userInformation) {
                Setting_account_bindingActivity.this.userInformation = userInformation;
                showBindings();
            }

            @Override
            public void onError(int code, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));

    }


    /**
     * Masks the phone as its first three characters, then ***, then its last five: 13812345678
     * gives 138***45678. The phone must have at least five characters for the substring bounds.
     */
    private void showBindings() {
        String ns;
        ns = userInformation.getPhone().substring(0, 3) + "***" + userInformation
                .getPhone()
                .substring(userInformation.getPhone().length() - 5, userInformation.getPhone()
                        .length());
        phone_text.setText(ns);

        // Bindings are read by letter: 'w' means WeChat is bound and 'q' means QQ. These are the
        // same letters bindAccount sends as bindType, so a successful bind changes the row on the
        // next reload.
        boolean wx = userInformation.getBindStr().contains("w");
        boolean qq = userInformation.getBindStr().contains("q");
        boolean yx = userInformation.getBindStr().contains("y");
        // A bound row gets the _n icon, grey text and border, a tick drawable and a disabled
        // button, so the bind cannot be started again. An unbound row gets the _h icon, yellow
        // styling and a plus drawable.
        Glide.with(activity).load(wx ?  R.drawable.bind_wx_n : R.drawable.bind_wx_h).into(iv_round_image_wx);
        bind_wx_btn.setText(wx ? "已绑定" : "  绑定");
        bind_wx_btn.setTextColor(getResources().getColor(wx ? R.color.color_666666 : R.color.color_ffffc004));
         Drawable drawable = getResources().getDrawable(wx ?R.drawable.bind_dui :   R.drawable.bind_jia);
        bind_wx_btn.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        bind_wx_btn.setEnabled(!wx);
        ((QMUIRoundButtonDrawable)bind_wx_btn.getBackground())
                        .setStroke(1, getResources().getColor(wx ? R.color.color_666666 : R.color.color_ffffc004));
        // The QQ row follows the same styling rules as the WeChat row.
        Glide.with(activity).load(qq ? R.drawable.bind_qq_n : R.drawable.bind_qq_h).into(iv_round_image_qq);
        bind_qq_btn.setTextColor(getResources().getColor(qq ? R.color.color_666666 : R.color.color_ffffc004));
        bind_qq_btn.setText(qq ? "已绑定" : "  绑定");
        bind_qq_btn.setEnabled(!qq);
        drawable = getResources().getDrawable(qq ? R.drawable.bind_dui  :R.drawable.bind_jia);
        bind_qq_btn.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
        ((QMUIRoundButtonDrawable)bind_qq_btn.getBackground())
                .setStroke(1, getResources().getColor(qq ? R.color.color_666666 : R.color.color_ffffc004));
    }

    /**
     * The phone row opens the phone-change screen and finishes this one, so going back from there
     * does not return here.
     */
    @OnClick({R.id.ib_left,R.id.bind_qq_btn, R.id.rl_binding_status_phone,R.id.bind_wx_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bind_wx_btn:
                bindWechat();
                break;
            case R.id.bind_qq_btn:

                bindQq();

                break;
            case R.id.rl_binding_status_phone:
                startActivity(new Intent(activity, ChangePhoneNumberActivity.class));
                finish();
                break;
            case R.id.ib_left:
                finish();
                break;
        }
    }

    /**
     * Creates a Tencent client on every tap. Without a valid session it opens QQ login, whose
     * result reaches qqListener; otherwise it goes straight to the profile fetch.
     */
    private void bindQq() {
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity);
        if (!tencent.isSessionValid()) {
            tencent.login(activity, "all", qqListener);
        } else {
            fetchQqUserInfo();
        }
        loginBean.setBindType(BindType.QQ);
    }

    /**
     * Set in bindQq and read by qqListener, saveQqToken and fetchQqUserInfo; it is null until the
     * QQ button is first tapped.
     */
    Tencent tencent;
    /**
     * Receives the QQ login result, including results routed through onActivityResult.
     */
    IUiListener      qqListener     = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            // A null result and one that cannot be parsed get the same failure toast; the parse
            // error is only printed.
            if (o == null) {
                showToast("返回为空,登录失败");
                return;
            }

            JSONObject jo = null;
            try {
                jo = new JSONObject(o.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (jo == null) {
                showToast("返回为空,登录失败");
                return;
            }
            onMessageEvent(jo.toString());
            // The token must be stored on the client before fetchQqUserInfo, which does nothing
            // unless the session is valid.
            saveQqToken(jo);
            fetchQqUserInfo();
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("onError+", "onError");
            showToast("登录失败");
        }

        @Override
        public void onCancel() {
            showToast("取消登录");
        }
    };
    UserInfo qqUserInfo;

    /**
     * Copies access_token, expires_in and openid from the login JSON into the client and
     * loginBean. A missing key makes getString throw, which is swallowed, and an empty value skips
     * the copy; in both cases nothing is stored.
     */
    void saveQqToken(JSONObject jo) {
        try {
            String access_token = jo.getString("access_token");
            String expires_in   = jo.getString("expires_in");
            String openId       = jo.getString("openid");
            if (!TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(expires_in) && !TextUtils
                    .isEmpty(openId)) {
                tencent.setAccessToken(access_token, expires_in);
                tencent.setOpenId(openId);
                loginBean.setOpenId(openId);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing without a valid session. Profile errors show a toast and cancels are silent, and
     * in those cases no bind is sent.
     */
    private void fetchQqUserInfo() {
        if (tencent.isSessionValid()) {
            qqUserInfo = new UserInfo(this, tencent.getQQToken());
            qqUserInfo.getUserInfo(new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // The SDK's result object is serialized with Gson and parsed again. Its fields
                    // sit under a nameValuePairs key, which is unwrapped before nickname, gender
                    // and the figureurl_qq_2 avatar are read.
                    String s = new Gson().toJson(o);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(s);

                        JSONObject nameValuePairs1 = (JSONObject) jsonObject.get("nameValuePairs");
                        if (nameValuePairs1.has("nickname")) {
                            loginBean.setNickname(nameValuePairs1.getString("nickname"));
                        }
                        if (nameValuePairs1.has("gender")) {
                            // A gender other than 男 or 女 leaves loginBean's gender unchanged.
                            if (nameValuePairs1.getString("gender").equals("男")) {
                                loginBean.setGender(BaseActivity.maleGender);
                            } else if (nameValuePairs1.getString("gender").equals("女")) {
                                loginBean.setGender(BaseActivity.femaleGender);
                            }
                        }
                        if (nameValuePairs1.has("figureurl_qq_2")) {
                            loginBean.setUrl(nameValuePairs1.getString("figureurl_qq_2"));
                        }
                        // The bind uses the client's openid with type letter 'q'. A missing
                        // nameValuePairs or any parse error skips the bind and only prints a
                        // trace.
                        bindAccount("q", tencent.getOpenId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(UiError uiError) {
                    showToast("获取QQ信息失败");
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }


    /**
     * Posts the phone, the type letter and the platform id. On success it saves the returned user
     * id under user_id and reloads the profile so the rows show the new binding. A server error
     * shows a toast and changes nothing.
     */
    private void bindAccount(String bindType, String bindValue) {
        Map<String, String> params = new HashMap<>();
    // The phone number comes from userInformation. Until it is loaded, no bind is sent and it is
    // requested again.
    if (userInformation == null) {
        showToast("用户信息未加载,请稍后重试");
        loadUserInformation();
        return;
    }
    params.put("phone", userInformation.getPhone());
    params.put("bindType", bindType);
    params.put("bindValue", bindValue);
    httpManager.bindAccount(params, new ApiCallbackWrapper<UserIDBean>(new ApiCallback<UserIDBean>() {

            @Override
            public void onSuccess(UserIDBean userIDBean) {

                SpUtil.put("user_id", userIDBean.getUserId());
                loadUserInformation();
            }

            @Override
            public void onError(int code, String errorMsg) {
                showToast(errorMsg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    /**
     * Sets the bind type first, then asks Umeng for WeChat platform info, which runs sign-in; the
     * result can come back through onActivityResult.
     */
    private void bindWechat() {
        loginBean.setBindType(BindType.WECHAT);
        UMShareAPI.get(activity).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {}

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // An empty result map ends silently, with no bind and no toast. The openid is
                // stored in loginBean and also sent as the bind value.
                if (!map.isEmpty()) {
                    loginBean.setOpenId(map.get("openid"));
                    loginBean.setNickname(map.get("name"));
                    loginBean.setUrl(map.get("iconurl"));
                    String sex = map.get("gender");
                    if (sex.equals("男")) {
                        loginBean.setGender(BaseActivity.maleGender);
                    } else if (sex.equals("女")) {
                        loginBean.setGender(BaseActivity.femaleGender);
                    }
                    bindAccount("w", map.get("openid"));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast("出错了");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast("取消登陆");
            }
        });
    }

    /**
     * Only the two QQ request codes go to the Tencent handler with qqListener. Every result is
     * also passed to super and then to Umeng, which completes WeChat sign-in.
     */
    @Override
    protected void onActivityResult(int i, int i1, Intent intent) {
        // request codes used by the QQ SDK for login and API calls
        if (i == 11101 || i == 10102) {
            Tencent.onActivityResultData(i, i1, intent, qqListener);
        }
        super.onActivityResult(i, i1, intent);
        UMShareAPI.get(this).onActivityResult(i, i1, intent);
    }
}
