/*
 * Lets the user bind or change a withdrawal Alipay account. It reads the mode flag and any
 * existing WalletApplyBean from the launch intent and prefills the name and account fields; once
 * loadUserInfo returns, it shows the user's bound phone as a hint. Two text watchers keep
 * accountFilled and trueNameFilled in step, and the confirm button is enabled only while both
 * fields are non-empty. Requesting a code starts CodeTimer, which counts down on the code button
 * and makes it clickable again when done; onDestroy cancels the timer. Submitting posts the name,
 * account and code, and the screen closes on success.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.UserInformationBean;
import cn.evnomex.yuepai.bean.WalletApplyBean;
import cn.evnomex.yuepai.bean.YzmBean;

import java.util.HashMap;
import java.util.Map;

/**
 * des:绑定支付宝
 */
public class BindAlipayActivity extends BaseToolbarActivity {

    @BindView(R.id.et_alipay_account)
    EditText etAlipayAccount;
    @BindView(R.id.et_true_name)
    EditText etTrueName;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.btn_get_verification_code)
    Button btn_get_verification_code;


    /**
     * Set by the text watchers; each watcher checks the other's flag before enabling the confirm
     * button, so it is enabled only while both flags are true.
     */
    boolean accountFilled = false;
    boolean trueNameFilled = false;
    int phoneLength = 11;
    int flag = 0;
    String phoneErrorMsg = "请输入正确的手机号码";
    String resendText = "重新发送";
    /**
     * Counts down 60 seconds in one-second ticks. It is created once with the activity, so the
     * same timer is restarted for each code request and cancelled in onDestroy.
     */
    CodeTimer codeTimer = new CodeTimer(60 * 1000, 1000);

    WalletApplyBean walletApply;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_bind_alipay);
    }

    /**
     * Launch helper; the extra keys here must match the ones initView reads, and flag 1 selects
     * bind mode while any other value selects change mode.
     */
    public static void start(Context context, WalletApplyBean walletApplyBean, int flag) {
        Intent intent = new Intent(context, BindAlipayActivity.class);
        intent.putExtra("walletApplyBean", walletApplyBean);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        super.initView();
        // A missing extra defaults to 0, which falls into the change-mode title.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            //绑定
            setToolbarTitle("绑定支付宝");
        } else {
            //修改
            setToolbarTitle("修改支付宝");
        }
        walletApply = (WalletApplyBean) getIntent().getSerializableExtra("walletApplyBean");


        // Runs asynchronously; the phone hint appears only when the request succeeds.
        loadUserInfo();


        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitBinding();
            }
        });

        btn_get_verification_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestVerificationCode();
            }
        });


        // The watchers are attached before the prefill at the end of initView, so the setText
        // calls there fire them and set the flags and button state for existing data.
        etAlipayAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The trimmed text is tested, so whitespace-only input counts as empty and
                // disables the button.
                if (!isEmpty2(charSequence.toString().trim())) {
                    accountFilled = true;
                    if (accountFilled && trueNameFilled) {
                        btnConfirm.setEnabled(true);

                    } else {
                        btnConfirm.setEnabled(false);
                    }

                } else {
                    accountFilled = false;
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The code button's enabled state follows the account field only; the name field
                // has no effect on it.
                btn_get_verification_code.setEnabled(!isEmpty2(editable.toString()));
            }
        });
        etTrueName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!isEmpty2(charSequence.toString().trim())) {
                    trueNameFilled = true;
                    if (accountFilled && trueNameFilled) {
                        btnConfirm.setEnabled(true);

                    } else {
                        btnConfirm.setEnabled(false);
                    }

                } else {
                    trueNameFilled = false;
                    btnConfirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Only non-empty values are prefilled; when both are present the watchers enable the
        // confirm button without any user input.
        if (walletApply != null) {
            if (!isEmpty2(walletApply.getTrueName())) {
                etTrueName.setText(walletApply.getTrueName());
            }

            if (!isEmpty2(walletApply.getPayAccount())) {
                etAlipayAccount.setText(walletApply.getPayAccount());
                // Puts the cursor at the end of the prefilled account text.
                etAlipayAccount.setSelection(walletApply.getPayAccount().length());
            }

        }
    }

    /**
     * 获取验证码
     */
    private void requestVerificationCode() {
        // This check is not trimmed, so an account of only spaces still sends the request.
        if (!"".equals(etAlipayAccount.getText().toString())) {

            Map<String, String> params = new HashMap<>();
            params.put("sendType", "bindAccount");
            httpManager.sendVerificationCode(params, new ApiCallbackWrapper<>(new ApiCallback<YzmBean>() {
                @Override
                public void onSuccess(YzmBean data) {
                    // Blocks repeat taps until CodeTimer.onFinish restores clickability; this uses
                    // the clickable flag, which is separate from the enabled state the account
                    // watcher sets.
                    btn_get_verification_code.setClickable(false);
                    codeTimer.start();
                    showToast("获取成功 ");
                }

                @Override
                public void onError(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onCancel() {
                    showToast("取消");
                }
            }, BindAlipayActivity.this.activity, true));
        }


    }

    /**
     * Sends the trimmed name and account plus the code exactly as typed; the phone field is not
     * read, and the screen closes only on a successful response.
     */
    private void submitBinding() {
        String trueName = etTrueName.getText().toString().trim();
        String payAccount = etAlipayAccount.getText().toString().trim();

        Map<String, String> params = new HashMap<>();
        params.put("trueName", trueName);
        params.put("payAccount", payAccount);
        params.put("codes", et_verification_code.getText().toString());
        httpManager.bindAlipay(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {

            @Override
            public void onSuccess(NoDataResponseBean data) {
                showToast("绑定成功");
                finish();
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {
                showToast("提交被取消了");
            }
        }, BindAlipayActivity.this.activity, true));

    }

    private void loadUserInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "mine");
        httpManager.getUserInformation(params, new ApiCallbackWrapper<>(new ApiCallback<UserInformationBean>() {
            @Override
            public void onSuccess(UserInformationBean data) {
                showPhoneHint(data);
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, BindAlipayActivity.this.activity, true));
    }

    private void showPhoneHint(UserInformationBean dataBean) {
        // Shows the bound phone as a hint rather than text, so the field stays empty and nothing
        // from it is submitted.
        et_phone.setHint(dataBean.getPhone() + "（已绑定）");
    }

    @Override
    protected void onDestroy() {
        // Cancelled before the superclass teardown so no further onTick or onFinish runs against
        // this activity.
        codeTimer.cancel();
        super.onDestroy();
    }


    /**
     * An inner class, so its callbacks can reach the activity's button and strings directly.
     */
    public class CodeTimer extends CountDownTimer {

        public CodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // If unbind has nulled the view fields, this check keeps ticks off a cleared view.
            if (btn_get_verification_code == null) {
                return;
            }
            // Shows whole seconds left through the left_time format; for example, 59400 ms
            // remaining gives 59400 / 1000 = 59.
            btn_get_verification_code.setText(String.format(
                    getString(R.string.left_time), millisUntilFinished / 1000 + ""));
        }

        @Override
        public void onFinish() {
            // Same guard as in onTick, since the final callback can also arrive after the views
            // are cleared.
            if (btn_get_verification_code == null) {
                return;
            }
            // Allows a new code request and replaces the countdown label with the resend text.
            btn_get_verification_code.setClickable(true);
            btn_get_verification_code.setText(resendText);
        }
    }


}
