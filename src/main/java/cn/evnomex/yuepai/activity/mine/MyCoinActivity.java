/*
 * Shows the user's coin balance and a paged list of transaction records, with pull-to-refresh and
 * load-more. loadRecords asks httpManager for one page. On success, page 1 also updates the
 * balance and replaces the list, while later pages are appended. pageIndex is shared by the
 * refresh, load-more and failure paths: refresh and onResume reset it to 1, load-more raises it
 * before the request, and a failed or cancelled later page lowers it back. Tapping the recharge
 * row opens MyCoinRechargeActivity.
 */
package cn.evnomex.yuepai.activity.mine;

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

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.TranscationRecordBean;
import cn.evnomex.yuepai.bean.WalletInforBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的萌币
 */
public class MyCoinActivity extends BaseToolbarActivity implements View.OnClickListener {

    @BindView(R.id.moneyTv)
    TextView moneyTv;
    @BindView(R.id.chongzhiTV)
    LinearLayout chongzhiTV;
    @BindView(R.id.camrLayout)
    RelativeLayout camrLayout;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @BindView(R.id.rv_transaction_record)
    RecyclerView rvTransactionRecord;
    @BindView(R.id.ll_no_record)
    LinearLayout llNoRecord;
    BaseQuickAdapter<TranscationRecordBean, BaseViewHolder> adapter;
    /**
     * Last page requested, counted from 1.
     */
    int pageIndex;

    public static void start(Context context) {
        Intent starter = new Intent(context, MyCoinActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_my_coin);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("我的萌币");

        chongzhiTV.setOnClickListener(this);

        initRecordList();

        pageIndex = 1;
        // This load passes showMessage true to the callback wrapper, while refresh and load-more
        // pass false.
        loadRecords(1, true);
    }

    private void initRecordList() {
        rvTransactionRecord.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new BaseQuickAdapter<TranscationRecordBean, BaseViewHolder>(R.layout.item_my_wallect) {
            @Override
            protected void convert(BaseViewHolder holder, TranscationRecordBean item) {
                if (item != null) {
                    holder.getLayoutPosition();
                    holder.setText(R.id.state, item.getTypeName());
                    holder.setText(R.id.tv_title, item.getTitle()).setText(R.id.tv_time, item.getTime());
                    // Type "1" is shown with a plus sign in one color. Every other type is shown
                    // with a minus sign in another color.
                    if (item.getType().equals("1")) {
                        holder.setText(R.id.tv_num, "+" + item.getAmount()).setTextColor(R.id.tv_num, getResources().getColor(R.color.push_money));
                    } else {
                        holder.setText(R.id.tv_num, "-" + item.getAmount()).setTextColor(R.id.tv_num, getResources().getColor(R.color.get_money));
                    }
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        rvTransactionRecord.setAdapter(adapter);
        swipe_refresh_layout.setColorSchemeColors(ContextCompat.getColor(activity, R.color.color_FFC004), Color.BLACK);
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadRecords(pageIndex, false);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so the callback can undo it on failure.
                pageIndex = pageIndex + 1;
                loadRecords(pageIndex, false);
            }
        }, rvTransactionRecord);
    }


    private void loadRecords(int page, boolean showMessage) {
        llNoRecord.setVisibility(View.GONE);
        rvTransactionRecord.setVisibility(View.VISIBLE);
        HashMap params = new HashMap();
        params.put("page", page + "");
        httpManager.getWalletInfo(params, new ApiCallbackWrapper<WalletInforBean>(
                new ApiCallback<WalletInforBean>() {
                    @Override
                    public void onSuccess(WalletInforBean bean) {
                        // The callback captures the page number, so each reply is handled for the
                        // page it asked for, even if pageIndex has changed since.
                        if (page == 1) {
                            showBalance(bean);
                        }
                        showRecords(bean.getRecordList(), page);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        finishRefresh();
                        showToast(msg);
                        // Rolling back makes the next load-more ask for the same page again. For
                        // example, a failed page 3 leaves pageIndex at 2, and the next scroll
                        // requests 3. Page 1 needs no rollback because it is never raised.
                        if (page > 1) {
                            pageIndex = page - 1;
                        }
                    }

                    @Override
                    public void onCancel() {
                        finishRefresh();
                        if (page > 1) {
                            pageIndex = page - 1;
                        }
                    }
                }, activity, showMessage
        ));
    }

    protected void showRecords(List<TranscationRecordBean> beanList, int page) {
        if (page == 1) {
            // An empty first page clears the list and swaps it for the empty-state view.
            // loadRecords shows the list again at the start of each request.
            if (beanList == null || beanList.size() == 0) {
                adapter.setNewData(new ArrayList<TranscationRecordBean>());
                llNoRecord.setVisibility(View.VISIBLE);
                rvTransactionRecord.setVisibility(View.GONE);
            } else {
                adapter.setNewData(beanList);
            }
        } else {
            // The current load-more is ended first. An empty later page then marks the end of the
            // data so load-more stops asking for more.
            adapter.loadMoreComplete();
            if (beanList == null || beanList.size() == 0) {
                adapter.loadMoreEnd(false);
            } else {
                adapter.addData(beanList);
            }
        }
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    private void finishRefresh() {
        // Reached from the error and cancel paths, which can return after the views or the adapter
        // are gone.
        if (swipe_refresh_layout == null || adapter == null) {
            return;
        }
        swipe_refresh_layout.setRefreshing(false);
        adapter.loadMoreComplete();

    }

    private void showBalance(WalletInforBean balance) {
        // A balance of exactly "0" is replaced by a no-assets message, and any other value is
        // shown as returned.
        moneyTv.setText(balance.getAmount().equals("0") ? "暂无资产" : balance.getAmount());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.chongzhiTV) {
            MyCoinRechargeActivity.start(activity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen resumes, page 1 is fetched again, so the balance and list are
        // reloaded after returning from another screen such as recharge.
        pageIndex = 1;
        loadRecords(1, true);
    }
}
