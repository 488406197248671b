/*
 * Shows a withdrawal form: it fetches withdrawal info from the server, displays the tips, payout
 * account and withdrawable quota, and submits a typed amount as a withdrawal request. start passes
 * a WalletApplyBean extra, and initView reads it, disables the submit button and calls
 * fetchWalletApply. Each successful fetch replaces walletApply and redraws through
 * showWalletApply, and onRestart repeats the fetch so a return to this screen refreshes the data.
 * A text watcher enables the button only while the trimmed amount is non-empty, and a click sends
 * it through submitApply, whose success dialog can finish the activity.
 */
package cn.evnomex.yuepai.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.bean.WalletApplyBean;
import cn.evnomex.yuepai.bean.WithDrawResponseBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;

import java.util.HashMap;
import java.util.Map;

public class MyWalletPutForwardActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.et_put_sum)
    EditText etPutSum;
    @BindView(R.id.tv_can_put_sum)
    TextView tvCanPutSum;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.bt_ok)
    Button btOk;
    /**
     * Current withdrawal info. It is first read from the launch intent and then replaced by each
     * non-null fetch result, and only fetched values are rendered, because showWalletApply runs
     * only from the fetch callback.
     */
    WalletApplyBean walletApply;
    /**
     * Records whether the amount field held non-empty trimmed text at the last edit, and the
     * button's enabled state follows it.
     */
    private boolean canSubmit = false;

    /**
     * Launch helper: the bean travels as a Serializable extra under the key walletApplyBean, which
     * initView reads back with the same key.
     */
    public static void start(Context context, WalletApplyBean walletApplyBean) {
        Intent starter = new Intent(context, MyWalletPutForwardActivity.class);
        starter.putExtra("walletApplyBean", walletApplyBean);
        context.startActivity(starter);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_my_wallet_put_forward);
    }

    @Override
    protected void initView() {
        super.initView();
        walletApply = (WalletApplyBean) getIntent().getSerializableExtra("walletApplyBean");
        setToolbarVisible(true);
        titleView.setText("提现");

        // The button starts disabled, so nothing can be submitted before the user types an amount.
        btOk.setEnabled(false);
        btOk.setOnClickListener(this);

        // Refreshes from the server at once, and the bean from the intent is never shown directly.
        fetchWalletApply();

        etPutSum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isEmpty2 is applied to trimmed text, so input of only spaces counts as empty: "
                // 12 " enables the button, while "   " disables it.
                if (!isEmpty2(s.toString().trim())) {
                    canSubmit = true;
                    if (canSubmit) {
                        btOk.setEnabled(true);
                    } else {
                        btOk.setEnabled(false);
                    }

                } else {
                    canSubmit = false;
                    btOk.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showWalletApply() {
        // Tips may contain a literal backslash followed by n instead of a line break. contains
        // looks for that two-character pair, and the regex in replaceAll matches one backslash
        // plus n and turns each match into a real newline.
        if (walletApply.getTips().contains("\\n")) {
            String replaceStr = walletApply.getTips().replaceAll("\\\\n", "\n");
            tips.setText(replaceStr);
        } else {
            tips.setText(walletApply.getTips());
        }

        tvAccount.setText(walletApply.getPayAccount());
        // A new anonymous listener is attached on every redraw, replacing the previous one.
        tvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches fresh withdrawal info and opens BindAlipayActivity with that data and
                // the value 2, and an error or cancel only shows a toast.
                httpManager.getWalletApply(null, new ApiCallbackWrapper<>(new ApiCallback<WalletApplyBean>() {
                    @Override
                    public void onSuccess(WalletApplyBean data) {
                        BindAlipayActivity.start(activity, data, 2);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onCancel() {
                        showToast("取消");

                    }
                }, activity, true));
            }
        });
        // The quota is placed into the label exactly as returned, with no number formatting.
        tvCanPutSum.setText("可提现余额 " + walletApply.getQuota() + "元");
    }

    @Override
    protected void onRestart() {
        // Runs when this stopped activity becomes visible again, for example after returning from
        // the screen opened by tapping the account, so the account and quota on display pick up
        // changes made there.
        super.onRestart();
        //更新状态
        fetchWalletApply();
    }

    /**
     * 获取提现信息
     */
    public void fetchWalletApply() {
        httpManager.getWalletApply(null, new ApiCallbackWrapper<>(new ApiCallback<WalletApplyBean>() {
            @Override
            public void onSuccess(WalletApplyBean data) {
                // A null payload is ignored, which keeps the previous walletApply and leaves the
                // views unchanged.
                if (data != null) {
                    walletApply = data;
                    showWalletApply();
                }
            }

            @Override
            public void onError(int errCode, String msg) {
                // Fetch failures only show a toast, and the form keeps whatever it showed before.
                showToast(msg);
            }

            @Override
            public void onCancel() {
                showToast("取消");
            }
        }, activity, true));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This listener is registered only on the submit button, so any other id falls through
            // without effect.
            case R.id.bt_ok:
                //提交申请
                submitApply();
                break;
        }
    }

    private void submitApply() {
        Map<String, String> pram = new HashMap<>();
        // The trimmed text is sent as-is under the key amount; for example, an input of " 50 " is
        // sent as "50".
        pram.put("amount", etPutSum.getText().toString().trim());

        httpManager.withdraw(pram, new ApiCallbackWrapper<>(new ApiCallback<WithDrawResponseBean>() {
            @Override
            public void onSuccess(WithDrawResponseBean data) {
                // On success, the server's alert text is shown in a dialog, and pressing its
                // positive button finishes the activity.
                new AlertDialog.Builder(activity)
                        .setTitle("提交已受理")
                        .setMessage(data.getAlert())
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }

            @Override
            public void onError(int errCode, String msg) {
                // Errors and cancellation only show a toast, leaving the form filled in so the
                // user can submit again.
                showToast(msg);
            }

            @Override
            public void onCancel() {
                showToast("申请被取消");
            }
        }, activity, true));
    }
}
