/*
 * Runs the wallet top-up screen. On start it requests recharge options from the server, fills the
 * tip texts and amount rows from the reply, and builds the payment-method rows locally through
 * getPayWays. The amount and payMethod fields hold the current choice. Click listeners write them,
 * and so does row binding, so any list refresh can change them. Paying sends both values to
 * rechargeWallet, reads "orderStr" from the reply and passes it to handlePayResult from
 * BasePayActivity. On success the screen posts ChargeSuccessEvent, opens ChargeSuccessActivity and
 * closes.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.activity.ui.ChargeSuccessActivity;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ChargeSuccessEvent;
import cn.evnomex.yuepai.bean.PayWayBean;
import cn.evnomex.yuepai.bean.RechargeBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.WalletRechargeBean;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.EventBusUtil;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.widget.SharePopup;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyWalletRechargeActivity extends BasePayActivity implements View.OnClickListener {
    /**
     * Starts the screen without a placeFlag extra; initView then stores an empty string.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, MyWalletRechargeActivity.class));
    }

    /**
     * placeFlag is optional. initView reads it through StringUtils.nullToEmpty, so callers of the
     * one-argument start need not pass it.
     */
    public static void start(Context context, String placeFlag) {
        Intent intent = new Intent(context, MyWalletRechargeActivity.class);
        intent.putExtra("placeFlag", placeFlag);

        context.startActivity(intent);
    }

    @BindView(R.id.rv_sum)
    RecyclerView rvSum;
    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.iv_opt_sum)
    ImageView ivCheck;
    @BindView(R.id.tips)
    TextView tips;
    @BindView(R.id.shareBtn)
    TextView shareBtn;
    @BindView(R.id.tv_go_pay)
    TextView tv_go_pay;
    @BindView(R.id.memberTips)
    TextView memberTips;
    @BindView(R.id.ll_vip)
    LinearLayout vipLayout;
    @BindView(R.id.recharge_tips)
    TextView recharge_tips;

    BaseQuickAdapter<RechargeBean, BaseViewHolder> rechargeAdapter;

    List<RechargeBean> rechargeList = new ArrayList<>();

    BaseQuickAdapter<PayWayBean, BaseViewHolder> payWayAdapter;

    /**
     * Replaced in loadData by the result of getPayWays(). Only element 0's isSelect is used, and
     * it holds the index of the ticked pay-way row for the whole list.
     */
    List<PayWayBean> payWayList = new ArrayList<>();

    /**
     * 选中的金额
     */
    private String amount;
    /**
     * 选中的金额位置
     */
    private int selectedSumPosition;
    /**
     * 支付方式
     */
    private int payMethod;

    /**
     * True while the default-price image ivCheck is ticked. Amount rows do not write amount during
     * binding while it is true.
     */
    boolean checked;

    private boolean shared;

    private SharePopup dialog;

    /**
     * Stays null until getWalletRecharge succeeds; the iv_opt_sum click does nothing before then.
     */
    private WalletRechargeBean walletRechargeBean;

    /**
     * Never null after initView; it is empty when no extra was passed.
     */
    private String placeFlag;

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_recharge);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("充值");
        placeFlag = StringUtils.nullToEmpty(getIntent().getStringExtra("placeFlag"));

        tv_go_pay.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        ivCheck.setOnClickListener(this);

        // Both adapters must exist before loadData, which feeds them rows and whose server
        // callback uses rechargeAdapter.
        initAdapters();
        loadData();
    }

    private void loadData() {
        rechargeList.clear();
        // 查询默认充值金额数据
        Map<String, String> paramsMap = new HashMap<>();
        // On success the reply is kept in walletRechargeBean, the four texts are filled and the
        // amount rows come from bean.getList(). On error the message is shown as a toast.
        httpManager.getWalletRecharge(paramsMap, new ApiCallbackWrapper<>(new ApiCallback<WalletRechargeBean>() {
            @Override
            public void onSuccess(WalletRechargeBean bean) {
                walletRechargeBean = bean;
                updateTexts();
                // While binding these rows, the row at selectedSumPosition (0 at first) writes its
                // amount into amount unless checked is true.
                rechargeAdapter.a(bean.getList());
            }

            @Override
            public void onError(int code, String message) {
                showToast(message);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));

        // These two lines use no part of the server reply.
        payWayList = getPayWays();
        payWayAdapter.a(payWayList);
    }

    /**
     * Needs a non-null walletRechargeBean. tv_sum shows the default price here; applyShare later
     * replaces it with the share price.
     */
    private void updateTexts() {
        tv_sum.setText(walletRechargeBean.getDefaultPrice());
        tips.setText(walletRechargeBean.getShareTips());
        memberTips.setText(walletRechargeBean.getMemberTips());
        recharge_tips.setText(walletRechargeBean.getRechargeTips());
    }

    private void initAdapters() {
        rvSum.setLayoutManager(new LinearLayoutManager(activity));
        // Only the row at selectedSumPosition gets pick_icon for iv_opt_sum and false for
        // view_line. Every other row gets true for view_line.
        rechargeAdapter = new BaseQuickAdapter<RechargeBean, BaseViewHolder>(R.layout.item_recharge_sum_2) {
            @Override
            protected void a(BaseViewHolder helper, RechargeBean item) {
                // Binding the row at selectedSumPosition also writes amount unless the default option
                // is ticked. Any refresh then leaves amount equal to that row's amount, overriding a value set just before.
                int position = helper.getLayoutPosition();
                helper.a(R.id.tv_sum, item.getTitle());
                helper.b(R.id.view_line, true);

                if (position == selectedSumPosition) {
                    helper.b(R.id.view_line, false);
                    helper.b(R.id.iv_opt_sum, R.drawable.pick_icon);
                    selectedSumPosition = position;
                    if (!checked) {
                        amount = item.getAmount();
                    }
                }
            }
        };
        // Tapping another row swaps the icons of the old and new rows in place, without a rebind,
        // then records the new amount and position. Example: with row 0 ticked, a tap on row 2
        // gives row 0 evaluate_check_n and row 2 pick_icon, sets amount to row 2's amount and sets
        // selectedSumPosition to 2. Tapping the row that is already ticked does nothing. The tap
        // leaves checked as it was.
        rechargeAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                RechargeBean bean = (RechargeBean) adapter.i(position);
                if (selectedSumPosition != position) {
                    ImageView selectedIv = (ImageView) adapter
                            .a(rvSum, selectedSumPosition, R.id.iv_opt_sum);
                    ImageView currentIv = (ImageView) adapter.a(rvSum, position, R.id.iv_opt_sum);

                    assert selectedIv != null;
                    selectedIv.setImageResource(R.drawable.evaluate_check_n);
                    assert currentIv != null;
                    currentIv.setImageResource(R.drawable.pick_icon);
                    assert bean != null;
                    amount = bean.getAmount();
                    selectedSumPosition = position;
                }
            }
        });
        rvSum.setAdapter(rechargeAdapter);

        rvPayWay.setLayoutManager(new LinearLayoutManager(activity));
        // Row 0 gets false for view_line and the place_order_wx drawable. Every later row gets
        // true and place_order_alipay. The row whose index equals item 0's isSelect gets
        // pick_icon.
        payWayAdapter = new BaseQuickAdapter<PayWayBean, BaseViewHolder>(R.layout.item_pay_way) {
            @Override
            protected void a(BaseViewHolder helper, PayWayBean item) {
                int position = helper.getLayoutPosition();
                if (position == 0) {
                    helper.b(R.id.view_line, false);
                } else {
                    helper.b(R.id.view_line, true);
                }
                // The selection index is read from item 0, so the list must hold at least one item
                // whenever rows bind.
                if (payWayList.get(0).getIsSelect() == position) {
                    helper.b(R.id.iv_select, R.drawable.pick_icon);
                } else {
                    helper.b(R.id.iv_select, R.drawable.evaluate_check_n);
                }
                helper.a(R.id.tv_pay_title, item.getPay_title());
                if (position == 0) {
                    helper.a(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_wx));
                } else {
                    helper.a(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_alipay));
                }

                // Every bind of a pay-way row sets payMethod from the ticked row: 3 for row 0, else 5.
                payMethod = payWayList.get(0).getIsSelect() == 0 ? 3 : 5;
            }
        };
        // Example: with isSelect 0, a tap on row 1 sets row 0's iv_select to evaluate_check_n and
        // row 1's to pick_icon, then stores 1 in isSelect and sets payMethod to 5. Tapping the row
        // that is already ticked changes nothing.
        payWayAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                if (payWayList.get(0).getIsSelect() != position) {
                    ImageView selectedIv = (ImageView) adapter
                            .a(rvPayWay, payWayList.get(0).getIsSelect(), R.id.iv_select);
                    ImageView currentIv = (ImageView) adapter.a(rvPayWay, position, R.id.iv_select);
                    selectedIv.setImageResource(R.drawable.evaluate_check_n);
                    currentIv.setImageResource(R.drawable.pick_icon);
                    payWayList.get(0).setIsSelect(position);
                    // 第一项为微信(3)，其余为支付宝(5)
                    if (position == 0) {
                        payMethod = 3;
                    } else {
                        payMethod = 5;
                    }
                }
            }
        });
        rvPayWay.setAdapter(payWayAdapter);
    }


    /**
     * Ticks the default option and shows the share price. checked is set before the rebind, so
     * binding row 0 does not write amount. selectedSumPosition returns to 0 so row 0 is drawn as
     * selected.
     */
    private void applyShare() {
        shared = true;
        shareBtn.setEnabled(false);
        shareBtn.setText("已分享");
        tv_sum.setText(walletRechargeBean.getSharePrice());
        Glide.with(activity).load(R.drawable.pick_icon).into((ivCheck));
        checked = true;
        selectedSumPosition = 0;
        // Setting the same adapter again, then notifying, makes every visible amount row bind anew
        // with the new selectedSumPosition.
        rvSum.setAdapter(rechargeAdapter);
        rechargeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //去购买
            case R.id.tv_go_pay:
                // Uses whatever payMethod the last pay-way bind or click wrote.
                pay(payMethod);
                break;
            //选择默认金额
            case R.id.iv_opt_sum:
                if (walletRechargeBean == null) {
                    break;
                }
                // Ticking sets amount to the default price. Unticking leaves amount alone, and the
                // rebind below then writes row 0's amount because checked is now false.
                if (!checked) {
                    Glide.with(activity).load(R.drawable.pick_icon).into((ivCheck));
                    checked = true;
                    amount = walletRechargeBean.getDefaultPrice();
                } else {

                    Glide.with(activity).load(R.drawable.evaluate_check_n).into((ivCheck));
                    checked = false;
                }
                // The refresh below rebinds row 0, and that bind writes row 0's amount unless ticked.
                selectedSumPosition = 0;
                rvSum.setAdapter(rechargeAdapter);
                rechargeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Returns without a request for any method other than 3 or 5. amount is sent exactly as it is
     * currently held.
     */
    private void pay(final int payMethod) {
        // 仅支持微信(3)和支付宝(5)
        if (payMethod != 3
                && payMethod != 5) {
            return;
        }

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("payMethod", String.valueOf(payMethod));
        paramsMap.put("amount", amount);
        httpManager.rechargeWallet(paramsMap, new ApiCallbackWrapper<>(
                new ApiCallback<ResponseBean>() {
                    @Override
                    public void onSuccess(ResponseBean bean) {
                        if (bean.success()) {
                            try {
                                // The data object is turned into a JSON string with Gson and
                                // parsed again so that orderStr can be read. A missing key or any
                                // other exception here falls into the catch and shows the server
                                // message.
                                JSONObject jsonObj = new JSONObject(new Gson().toJson(bean
                                        .getData()));
                                String payData = jsonObj.getString("orderStr");
                                // For method 5 every double-quote character is stripped from the
                                // order string before it is handed on.
                                if (5 == payMethod) {
                                    payData = payData.replaceAll("\"", "");
                                }

                                // Only the success callback is implemented, and it forwards to
                                // this activity's onPaySuccess.
                                handlePayResult(payMethod, payData, new PayListener() {
                                    @Override
                                    public void onPaySuccess() {
                                        MyWalletRechargeActivity.this.onPaySuccess();
                                    }
                                });
                            } catch (Exception e) {
                                showToast(bean.getMsg());
                            }
                        } else {
                            showToast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        showToast(message);
                    }

                    @Override
                    public void onCancel() {

                    }
                }, activity, true));
    }

    /**
     * Posts ChargeSuccessEvent through EventBusUtil, opens ChargeSuccessActivity, then finishes so
     * back navigation does not return to this screen.
     */
    public void onPaySuccess() {
        EventBusUtil.getInstance().post(new ChargeSuccessEvent());
        ChargeSuccessActivity.ChargeSuccessNavigator.INSTANCE.start(activity);
        finish();
    }

}
