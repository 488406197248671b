/*
 * Wallet screen that shows balance figures and a paged list of transactions. Each load calls
 * getWalletInfo with a page number. A page-1 response also refreshes the balance fields and the
 * stored walletInfo, and every response's records go to showRecords. The first load,
 * pull-to-refresh and the ChargeSuccessEvent subscriber all reset to page 1, while load-more asks
 * for the next page. A tap on recharge opens MyWalletRechargeActivity. A tap on withdraw waits for
 * walletInfo, then opens BindAlipayActivity unless bind is "1", in which case it opens
 * MyWalletPutForwardActivity.
 */
package cn.evnomex.yuepai.activity.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.activity.mine.MyWalletRechargeActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.ChargeSuccessEvent;
import cn.evnomex.yuepai.bean.TranscationRecordBean;
import cn.evnomex.yuepai.bean.WalletInforBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseToolbarActivity implements View.OnClickListener {
    @BindView(R.id.chongzhiTV)
    LinearLayout chongzhiTV;

    @BindView(R.id.tixianTv)
    LinearLayout tixianTv;

    @BindView(R.id.rv_transaction_record)
    RecyclerView rvTransactionRecord;   //交易记录

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @BindView(R.id.tv_consumable_money)
    TextView tvConsumableMoney;

    @BindView(R.id.tv_available_balance)
    TextView tvAvailableBalance;//可用余额

    @BindView(R.id.rl_available_balance)
    RelativeLayout rlAvailableBalance;

    @BindView(R.id.moneyTv)
    TextView moneyTv;

    @BindView(R.id.tv_assets_num_EMT)
    TextView tv_assets_num_EMT;

    @BindView(R.id.tv_available_balance_num)
    TextView tvAvailableBalanceNum;

    @BindView(R.id.tv_accumulative_profit)
    TextView tvAccumulativeProfit;

    @BindView(R.id.tv_accumulative_profit_num)
    TextView tvAccumulativeProfitNum;

    @BindView(R.id.camrLayout)
    LinearLayout camrLayout;

    @BindView(R.id.modelLayout)
    LinearLayout modelLayout;

    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord; //无记录

    /**
     * Last page requested. Each page-1 load sets it to 1 and load-more adds 1. A failed or
     * cancelled page above 1 rolls it back, so the next load-more asks for that page again.
     */
    int page;
    BaseQuickAdapter<TranscationRecordBean, BaseViewHolder> adapter;

    /**
     * Null until the first successful page-1 load; while it is null, the withdraw button does
     * nothing.
     */
    WalletInforBean walletInfo;

    /**
     * 跳转到我的钱包
     */
    public static void start(Context context){
        Intent intent = new Intent(context, MyWalletActivity.class);
        context.startActivity(intent);
    }


    //充值成功回调，刷新Activity数据
    @com.squareup.otto.Subscribe
    public void chargeSuccessEvent(ChargeSuccessEvent event) {
        // The spinner is shown by hand because the reload passes false for its loading flag.
        swipe_refresh_layout.setRefreshing(true);
        page = 1;
        loadRecords(1, false);
    }


    @Override
    protected void initParams() {
        setContentView(R.layout.activity_my_wallet);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("我的钱包");
        chongzhiTV.setOnClickListener(MyWalletActivity.this);
        tixianTv.setOnClickListener(MyWalletActivity.this);

        // User id "1" sees camrLayout; every other id sees modelLayout.
        if (PaiApplication.userId.equals("1")){
            camrLayout.setVisibility(View.VISIBLE);
            modelLayout.setVisibility(View.GONE);
        }else
        {
            camrLayout.setVisibility(View.GONE);
            modelLayout.setVisibility(View.VISIBLE);
        }

        // The list and adapter must exist before the first load, because the load callbacks use
        // them.
        initRecordList();
        page = 1;
        loadRecords(1,true);
    }


    private void initRecordList() {
        rvTransactionRecord.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<TranscationRecordBean, BaseViewHolder>(R.layout.item_my_wallect) {
            @Override
            protected void a(BaseViewHolder helper, TranscationRecordBean item) {
                if (item != null) {
                    int position = helper.getLayoutPosition();
                    helper.a(R.id.state, item.getTypeName());
                    helper.a(R.id.tv_title, item.getTitle()).a(R.id.tv_time, item.getTime());
                    // Type "1" is shown as income with a "+" and the push_money color, and any
                    // other type with a "-" and the get_money color; for example, amount "5.00" of
                    // type "1" shows "+5.00".
                    if (item.getType().equals("1")) { //收入
                        helper.a(R.id.tv_num, "+" + item.getAmount()).e(R.id.tv_num, getResources().getColor(R.color.push_money));
                    } else {    //提现
                        helper.a(R.id.tv_num, "-" + item.getAmount()).e(R.id.tv_num, getResources().getColor(R.color.get_money));
                    }
                }
            }
        };
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvTransactionRecord.setAdapter(adapter);

        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.color_FFC004), Color.BLACK);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging, so a later load-more asks for page 2.
                page = 1;
                loadRecords(page, false);
            }
        });

        adapter.a(new BaseQuickAdapter.f() {
            @Override
            public void a() {
                // The counter moves before the request, and loadRecords moves it back if that page
                // fails or is cancelled.
                page += 1;
                loadRecords(page, false);
            }
        }, rvTransactionRecord);
    }


    /**
     * [获取钱包信息]
     */
    private void loadRecords(final int page, boolean showLoading) {
        // Each request first undoes any earlier "no record" state; showRecords switches back to it
        // only when page 1 comes back empty.
        llNoRecord.setVisibility(View.GONE);
        rvTransactionRecord.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");

        httpManager.getWalletInfo(params, new ApiCallbackWrapper<WalletInforBean>(new ApiCallback<WalletInforBean>() {

            @Override
            public void onSuccess(WalletInforBean m) {
                // The parameter page is the requested page and shadows the field; only page 1
                // replaces the balance figures and walletInfo, while later pages only add records.
                if (page == 1) {
                    walletInfo = m;
                    showWalletInfo(m);
                }
                showRecords(m.getRecordList(), page);
            }

            @Override
            public void onError(int code, String msg) {
                finishRefresh();
                showToast(msg);
                if (page > 1) {
                    // For example, if load-more moved the field to 3 and that request fails, it
                    // goes back to 2, so the next load-more asks for 3 again; a failed page 1
                    // leaves it at 1.
                    MyWalletActivity.this.page = page - 1;
                }
            }

            @Override
            public void onCancel() {
                finishRefresh();
                if (page > 1) {
                    MyWalletActivity.this.page = page - 1;
                }
            }
        }, activity, showLoading));
    }

    /**
     * [加载钱包信息]
     */
    private void showWalletInfo(WalletInforBean walletInfoBean) {
        // Only the exact string "0.00" shows "暂无资产"; any other balance string is displayed as
        // given.
        moneyTv.setText(walletInfoBean.getBalance().equals("0.00") ? "暂无资产" : walletInfoBean.getBalance());
        tv_assets_num_EMT.setText(walletInfoBean.getBalance().equals("0.00") ? "暂无资产" : walletInfoBean.getBalance());

        tvAvailableBalanceNum.setText(walletInfoBean.getCanIncome());
        tvAccumulativeProfitNum.setText(walletInfoBean.getIncome()); //累计收益
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chongzhiTV:   //充值
                MyWalletRechargeActivity.start(activity );
                break;

            case R.id.tixianTv:  //提现  去绑定支付宝
                // Before the first page-1 success there is no bind status yet, so the tap is
                // ignored.
                if (walletInfo == null) {
                    break;
                }
                // An empty bind value or anything other than "1" leads to the Alipay binding
                // screen with request code 1.
                if (isEmpty2(walletInfo.getBind()) || !walletInfo.getBind().equals("1")) {
                    BindAlipayActivity.start(activity, null,1);
                } else {
                    //已绑定支付宝是可以提现
                    MyWalletPutForwardActivity.start(activity,null);
                }
                break;
        }
    }


    /**
     * [加载交易记录]
     */
    protected void showRecords(List<TranscationRecordBean> records, int page) {
        // Page 1 replaces the list; an empty or null page 1 shows the no-record view and hides the
        // list.
        if (page == 1) {
            if (records == null || records.size() == 0) {
                adapter.a(new ArrayList<TranscationRecordBean>());
                llNoRecord.setVisibility(View.VISIBLE);
                rvTransactionRecord.setVisibility(View.GONE);
            } else {
                adapter.a(records);
            }
        } else {
            adapter.n();
            if (records == null || records.size() == 0) {
                adapter.d(false);
            } else {
                adapter.a((Collection) records);
            }
        }
        // Every successful load ends the pull-to-refresh spinner here.
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }


    /**
     * Used by the error and cancel paths, which never reach showRecords.
     */
    private void finishRefresh() {
        // Acts only after initRecordList has created the adapter.
        if (swipe_refresh_layout != null && adapter != null) {
            swipe_refresh_layout.setRefreshing(false);
            adapter.n();
        }
    }
}
