/*
 * Lets the user change their password. Each of the three password fields has an eye icon that
 * toggles whether its text is shown, and the confirm button checks the fields and sends the old
 * and new password to the server. onViewClicked dispatches clicks from the bound views. The three
 * visibility flags hold each field's current state and are replaced by whatever
 * togglePasswordVisibility returns. The request is sent only after every check passes, and a
 * successful response closes the screen.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.NoDataResponseBean;

import java.util.HashMap;

public class ChangePasswordActivity extends BaseToolbarActivity {


    /**
     * Each flag must match how its field currently renders. togglePasswordVisibility decides which
     * way to switch from the flag, and its result is written back here.
     */
    private boolean oldPasswordVisible = false;                             //密码是否可见,false不可见
    private boolean newPasswordVisible = false;                             //密码是否可见,false不可见
    private boolean confirmPasswordVisible = false;                             //密码是否可见,false不可见
    private boolean pendingSubmit;



    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.et_password_old)
    EditText etPasswordOld;
    @BindView(R.id.iv_password_look_old)
    ImageView ivPasswordLookOld;
    @BindView(R.id.et_password_new)
    EditText etPasswordNew;
    @BindView(R.id.iv_password_look_new)
    ImageView ivPasswordLookNew;
    @BindView(R.id.et_password_confirm)
    EditText etPasswordConfirm;
    @BindView(R.id.iv_password_look_confirm)
    ImageView ivPasswordLookConfirm;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;


    /**
     * 启动界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_setting_change_password);

    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("修改密码");
    }
    @OnClick({R.id.iv_password_look_confirm, R.id.iv_password_look_old, R.id.iv_password_look_new, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_left:
                finish();
                break;
            case R.id.iv_password_look_old:
                // The returned flag is stored back, so a second tap on the same icon undoes the
                // first.
                oldPasswordVisible = togglePasswordVisibility(oldPasswordVisible, ivPasswordLookOld, etPasswordOld);
                break;
            case R.id.iv_password_look_new:
                newPasswordVisible = togglePasswordVisibility(newPasswordVisible, ivPasswordLookNew, etPasswordNew);
                break;
            case R.id.iv_password_look_confirm:
                confirmPasswordVisible = togglePasswordVisibility(confirmPasswordVisible, ivPasswordLookConfirm, etPasswordConfirm);
                break;
            case R.id.tv_confirm:

                // The checks run in order (old, new, confirm, then match), and only the first
                // failure is shown. The empty checks look at trimmed text.
                if (isEmpty2(etPasswordOld.getText().toString().trim())) {
                    showToast("请输入旧密码");
                } else {

                    if (isEmpty2(etPasswordNew.getText().toString().trim())) {
                        showToast("请输入新密码");
                    } else {

                        if (isEmpty2(etPasswordConfirm.getText().toString().trim())) {
                            showToast("请确认密码");
                        } else {

                            // The request is sent only when the confirmation equals the new
                            // password exactly, as typed.
                            if (etPasswordConfirm.getText().toString().equals(etPasswordNew.getText().toString())) {

                                submitPasswordChange();

                            } else {
                                showToast("密码不一致");
                            }

                        }

                    }


                }

                break;
        }
    }

    /**
     * 切换输入框密码可见性
     */
    public boolean togglePasswordVisibility(boolean flag, ImageView imageView, EditText editText) {
        // Example: for a hidden field (flag false), the icon is marked selected,
        // HideReturnsTransformationMethod shows the plain text, and true is returned. The next
        // call, with true, restores PasswordTransformationMethod's masking and returns false.
        if (!flag) {
            imageView.setSelected(true);
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            // Puts the cursor after the last character so typing continues at the end once the
            // rendering changes; for empty text this is position 0.
            editText.setSelection(editText.getText().toString().length());
            flag = true;
        } else {
            imageView.setSelected(false);
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            editText.setSelection(editText.getText().toString().length());
            flag = false;
        }
        return flag;
    }



    /**
     * 提交修改密码请求
     */
    private void submitPasswordChange() {
        // The raw, untrimmed text is sent, so spaces around a password are kept even though the
        // empty checks looked at trimmed text.
        HashMap<String, String> params = new HashMap<>();
        params.put("oldPwd", etPasswordOld.getText().toString());
        params.put("passWord", etPasswordNew.getText().toString());
        // The callback is wrapped together with the activity and a true flag, whose handling is
        // defined in ApiCallbackWrapper.
        httpManager.changePassword(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean data) {
                // On success the screen closes and a confirmation toast is shown.
                finish();
                showToast("修改成功");
            }

            @Override
            public void onError(int code, String message) {
                // On failure the server's message is shown and the fields keep their text, so the
                // user can correct them and tap confirm again.
                showToast(message);
            }

            // A cancelled request does nothing and leaves the screen open.
            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

}
