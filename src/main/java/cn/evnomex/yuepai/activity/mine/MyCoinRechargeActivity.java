/*
 * Shows a coin top-up screen with a two-column grid of coin packages and a list of pay ways. It
 * sends the chosen package price and pay method to the recharge request, then passes the returned
 * order string to the inherited payment handler. initView must build both adapters before
 * loadWalletInfo runs, because loadWalletInfo and its callback write into them. The selected
 * package is held in selectedSumIndex and selectedPrice, and the selected pay way in the first
 * pay-way item's isSelect value and in payMethod. Row binding keeps these values in step with what
 * is shown, and a successful payment closes the screen.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BasePayActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.CoinListBean;
import cn.evnomex.yuepai.bean.PayWayBean;
import cn.evnomex.yuepai.bean.RechargeBean;
import cn.evnomex.yuepai.bean.ResponseBean;
import cn.evnomex.yuepai.bean.WalletInforBean;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.ItemDecoration;
import cn.evnomex.yuepai.widget.SharePopup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyCoinRechargeActivity extends BasePayActivity implements View.OnClickListener{

    /**
     * * 充值萌币页面
     */
    @BindView(R.id.rv_sum)
    RecyclerView rvSum;
    @BindView(R.id.rv_pay_way)
    RecyclerView rvPayWay;
    @BindView(R.id.tv_go_pay)
    QMUIRoundButton tv_go_pay;
    @BindView(R.id.memberTips)
    TextView  memberTips;
    @BindView(R.id.ll_vip)
    LinearLayout  vipLayout;


    boolean needsRefresh;
    BaseQuickAdapter<CoinListBean, BaseViewHolder>  coinAdapter;
    BaseQuickAdapter<PayWayBean, BaseViewHolder> payWayAdapter;
    List<RechargeBean> rechargeList = new ArrayList<>();
    List<PayWayBean> payWayList = new ArrayList<>();
    /**
     * Index of the highlighted coin row. It starts at 0, so the first package is selected, and its
     * price is copied into selectedPrice when that row is first bound.
     */
    private int selectedSumIndex = 0;
    /**
     * Stays 0 until a pay-way row is bound, and pay ignores every value other than 3 or 5, so the
     * pay button does nothing before then.
     */
    private int payMethod;//3微信支付，5支付宝支付
    private SharePopup loadingDialog2;
    /**
     * Price text of the highlighted package, set only while rows are bound. It is null until the
     * coin grid has been bound, and it is the value sent as amount.
     */
    private String selectedPrice;
    private boolean initialized;
    private String placeFlag;
    private WalletInforBean  walletInfo;
    public static void start(Context context) {
        Intent starter = new Intent(context, MyCoinRechargeActivity.class);
        context.startActivity(starter);
    }

    /**
     * Same as start, but adds a placeFlag extra that initView reads back into the placeFlag field.
     */
    public static void startWithPlaceFlag(Context context,String placeFlag) {
        Intent starter = new Intent(context, MyCoinRechargeActivity.class);
        starter.putExtra("placeFlag",placeFlag);
        context.startActivity(starter);
    }
    @Override
    protected void initParams() {
        setContentView(R.layout.activity_my_coin_recharge);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("充值萌币");

        // An intent sent by start has no such extra, so getStringExtra gives null here, and that
        // result is passed through StringUtils.nullToEmpty before being stored.
        placeFlag = StringUtils.nullToEmpty(getIntent().getStringExtra("placeFlag"));

        tv_go_pay.setOnClickListener(this);

        // The adapters must exist before loadWalletInfo runs, because it uses payWayAdapter at
        // once and coinAdapter in its callback; reversing these two calls would leave those fields
        // null when used.
        initRecyclerViews();
        loadWalletInfo();
    }

    private void loadWalletInfo() {
        rechargeList.clear();
        HashMap<String, String> pramas = new HashMap<>();
        // The request is asynchronous, so its callback fills the coin grid later, while the
        // pay-way list below is set straight away without waiting. Errors and cancel do nothing,
        // so the grid stays empty if the request fails.
        httpManager.getWalletInfo(pramas,new ApiCallbackWrapper<>(new ApiCallback<WalletInforBean>() {
            @Override
            public void onSuccess(WalletInforBean bean) {
                walletInfo = bean;
                showMemberTips();
                coinAdapter.a(bean.getList());
            }

            @Override
            public void onError(int statusCode, String message) {

            }

            @Override
            public void onCancel() {

            }
        }, activity, true));

        payWayList = getPayWays();
        payWayAdapter.a(payWayList);
    }

    private void showMemberTips() {
        memberTips.setText(walletInfo.getTips());
    }

    private void initRecyclerViews() {
        rvSum.setLayoutManager(new GridLayoutManager(activity, 2));
        rvSum.addItemDecoration(new ItemDecoration(DensityUtil.dp2px(20.0f), 2, DensityUtil.dp2px(20.0f)));
        rvSum.setHasFixedSize(true);

        coinAdapter = new BaseQuickAdapter<CoinListBean, BaseViewHolder>(R.layout.item_recharge_sum_coin) {

            @Override
            protected void a(BaseViewHolder helper, CoinListBean item) {
                // The layout position is compared with selectedSumIndex further down to decide the
                // highlight.
                final int position = helper.getLayoutPosition();
                helper.a(R.id.tv_sum, item.getPrice());
                helper.a(R.id.tv_number, item.getAmount() + "金币");

                try {
                    // The price is divided by the coin amount, and any ratio other than 1 shows a
                    // badge. For example, price "8" and amount "10" give 0.8, which prints as
                    // 80.0; removing zeros leaves 8., and splitting at the dot gives 8, so the
                    // badge reads 8折. A ratio of exactly 1 hides the badge, and so does any parse
                    // failure such as a non-integer price.
                    float price = Float.parseFloat(item.getAmount());
                    float discount = Integer.parseInt(item.getPrice()) / price;

                    if (1.0f != discount) {
                        helper.b(R.id.tv_right, true);
                        helper.a(R.id.tv_right, String.valueOf(discount * 100).replace("0", "").split("\\.")[0] + "折");
                    } else {
                        helper.b(R.id.tv_right, false);
                    }
                } catch (Exception e) {
                    helper.b(R.id.tv_right, false);
                    e.printStackTrace();
                }


                RelativeLayout bgRound = helper.b(R.id.bgRound);
                // selectedPrice is only set while the selected row is bound, so a click changes it
                // only once notifyDataSetChanged has rebound the rows.
                if (position == selectedSumIndex) {
                    selectedPrice = item.getPrice();
                    bgRound.setBackgroundResource(R.drawable.btn_bg_ffcoo4);
                } else {
                    bgRound.setBackgroundResource(R.drawable.btn_bg_withe);
                }
            }
        };
        coinAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {

                // Rebinding every row moves the highlight and, through the bind code above,
                // updates selectedPrice to the clicked package.
                selectedSumIndex = position;
                adapter.notifyDataSetChanged();
            }
        });
        rvSum.setAdapter(coinAdapter);

        rvPayWay.setLayoutManager(new LinearLayoutManager(activity));
        payWayAdapter = new BaseQuickAdapter<PayWayBean, BaseViewHolder>(R.layout.item_pay_way) {

            @Override
            protected void a(BaseViewHolder helper, PayWayBean item) {
                // The first row hides its divider and gets the WeChat icon, and every other row
                // shows the divider and gets the Alipay icon.
                int payWayPos = helper.getLayoutPosition();
                if (payWayPos == 0) {
                    helper.b(R.id.view_line, false);
                } else {
                    helper.b(R.id.view_line, true);
                }
                // The selected index for the whole list is stored on the first item's isSelect, so
                // each row compares its own position with that single value.
                if (payWayList.get(0).getIsSelect() == payWayPos)
                    helper.b(R.id.iv_select, R.drawable.pick_icon);
                else
                    helper.b(R.id.iv_select, R.drawable.evaluate_check_n);
                helper.a(R.id.tv_pay_title, item.getPay_title());

                if (payWayPos == 0) {
                    helper.a(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_wx));
                } else {
                    helper.a(R.id.iv_icon, getResources().getDrawable(R.drawable.place_order_alipay));
                }

                // Each bind recomputes payMethod from that shared index: 0 gives 3, and anything
                // else gives 5.
                payMethod = payWayList.get(0).getIsSelect() == 0 ? 3 : 5;
            }
        };
        payWayAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {

                // Clicking the row that is already selected does nothing. Otherwise the two
                // ImageViews fetched below get swapped images directly, without a rebind, and then
                // the shared index and payMethod are updated.
                if (payWayList.get(0).getIsSelect() != position) {
                    ImageView select1 = (ImageView) adapter.a(rvPayWay, payWayList.get(0).getIsSelect(), R.id.iv_select);
                    ImageView select2 = (ImageView) adapter.a(rvPayWay, position, R.id.iv_select);
                    select1.setImageResource(R.drawable.evaluate_check_n);
                    select2.setImageResource(R.drawable.pick_icon);
                    payWayList.get(0).setIsSelect(position);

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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_go_pay:
                // payMethod holds whatever the last pay-way bind or click set.
                pay(payMethod);
                break;
        }
    }

    private void pay(int payType) {

        // Returns early while payMethod is still 0, which is the case before the pay-way list has
        // been bound.
        if (payType != 3 && payType != 5) return;

        Map<String, String> pramas = new HashMap<>();
        pramas.put("payMethod", String.valueOf(payType));
        pramas.put("amount", selectedPrice);
        httpManager.rechargeCoin(pramas, new ApiCallbackWrapper<>(new ApiCallback<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean responseBean) {
                if (responseBean.success()) {
                    try {
                        // The response data is serialized again with Gson and parsed as a
                        // JSONObject so orderStr can be read. If that key is missing or the data
                        // is not an object, the catch shows the server message instead.
                        String gsonString = new Gson().toJson(responseBean.getData());
                        JSONObject jsonObject = new JSONObject(gsonString);
                        String orderStr = jsonObject.getString("orderStr");
                        // For 5 (Alipay), every double quote is removed from the order string
                        // before it is passed on.
                        if (5 == payType) {
                            orderStr = orderStr.replaceAll("\"", "");
                        }
                        // handlePayResult comes from BasePayActivity, and only its success
                        // callback is handled here, where it closes the screen.
                        MyCoinRechargeActivity.this.handlePayResult(payType, orderStr, new PayListener() {
                            @Override
                            public void onPaySuccess() {
                                finishPage();
                            }
                        });
                    } catch (Exception e) {
                        showToast(responseBean.getMsg());
                    }

                } else {
                    showToast(responseBean.getMsg());
                }
            }

            @Override
            public void onError(int statusCode, String message) {
                // Network or server errors show their message, while cancel is ignored.
                showToast(message);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    public void finishPage() {
        finish();
    }

}
