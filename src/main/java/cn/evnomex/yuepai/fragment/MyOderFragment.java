/*
 * Shows a refreshable list of orders filtered by the show type stored in the fragment arguments,
 * and handles the buttons on each order row. requestData always fetches page 1 through
 * requestOrderList, which saves the server's total count and cancel reasons before passing the
 * rows to onDataLoaded; later pages are fetched only while the adapter holds fewer rows than that
 * total. Row taps open the cancel, profile, detail or rebooking screens, or build a ConfirmDialog
 * whose confirm button calls updateOrderStatus, which reloads page 1 on success. The list also
 * reloads every time the fragment becomes visible to the user.
 */
package cn.evnomex.yuepai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelDetailsActivity;
import cn.evnomex.yuepai.activity.main.HomepageActivity;
import cn.evnomex.yuepai.activity.mine.PlaceAnOrderActivity;
import cn.evnomex.yuepai.activity.ui.CancelOrderActivity;
import cn.evnomex.yuepai.activity.ui.OrderDetailActivity;
import cn.evnomex.yuepai.adapter.OrderAdapter;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.NoDataResponseBean;
import cn.evnomex.yuepai.bean.OrderBean;
import cn.evnomex.yuepai.bean.OrderListBean;
import cn.evnomex.yuepai.bean.OrderStatus;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;
import cn.evnomex.yuepai.widget.dialog.ConfirmDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.List;

public class MyOderFragment extends BaseRecyclerViewFragment<OrderBean> {
    /**
     * Argument key written by newInstance and read back in initViews; the value is one of the
     * TYPE_ constants below.
     */
    public static final String EXTRA_SHOW_TYPE = "showType";
    /**
     * Each TYPE_ value is sent as the orderStatus filter in requestOrderList and also picks the
     * right-button branch in the click handler.
     */
    public final static String TYPE_ALL = "0";
    public static final String TYPE_CONFIRM = "1";//确认排单
    public static final String TYPE_COMPLETE = "2";//确认完成
    public final static String TYPE_INVALID = "-1";
    public static final String TYPE_REBOOK = "5";

    private String showType;
    private List<OrderBean> orders;
    private ConfirmDialog dialog;
    /**
     * Total order count from the last list response; requestData compares the adapter's row count
     * against it to decide whether another page exists.
     */
    int totalCount;
    private String lastStatus;
    /**
     * Cancel reasons from the last successful list response, forwarded to CancelOrderActivity; it
     * stays null until a list load succeeds.
     */
    private String cancelReasons;

    /**
     * Builds the fragment through Fragment.instantiate with an arguments Bundle, so the show type
     * is kept when the system recreates the fragment.
     */
    public static Fragment newInstance(Context c, String showType) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOW_TYPE, showType);
        return Fragment.instantiate(c, MyOderFragment.class.getName(), args);
    }

    @Override
    protected void initViews() {
        // initViews needs the arguments set by newInstance; without them getArguments returns null
        // and the getString call below throws.
        assert getArguments() != null;
        showType = getArguments().getString(EXTRA_SHOW_TYPE);
        setLoadMoreEnabled(false);
        // The spinner is turned on before any request because the first load is started later,
        // from onUserVisible.
        swipeRefreshLayout.setRefreshing(true);
        setEmptyText(orderEmptyText);
        recyclerView.setPadding(0, 0, 0, 0);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(0, 5);
    }

    @Override
    protected BaseQuickAdapter<OrderBean, BaseViewHolder> createAdapter() {
        adapter = new OrderAdapter();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter parameter here shadows the field, but both refer to the same
                // OrderAdapter, so the row at position is the tapped order.
                final OrderBean order = (OrderBean) adapter.getItem(position);
                assert order != null;
                // The right-button cases test whether this doStatus text contains a status string,
                // so a match on part of the text is enough.
                final String btnText = order.getDoStatus();
                switch (view.getId()) {
                    case R.id.tv_status_left://取消订单
                        // Passes the order's status, number and cancel tips, plus the reasons
                        // saved from the last list load.
                        startActivity(new Intent(activity, CancelOrderActivity.class)
                                .putExtra("doStatus", order.getDoStatus())
                                .putExtra("orderNo", order.getOrderNo())
                                .putExtra("reason", cancelReasons)
                                .putExtra("cancelTips", order.getCancelTips()));
                        break;

                    // A tap on the name or avatar opens a different screen depending on whether
                    // PaiApplication.userId equals "1": ModelDetailsActivity for the order's
                    // modelId, otherwise HomepageActivity for its targetId.
                    case R.id.userName:
                    case R.id.user_avater:
                        //处理不同情况
                        if (PaiApplication.userId.equals("1")) {//我是男生
                            ModelDetailsActivity.start(activity, order.getModelId(),"");//我是男生查看颜值详情
                        } else
                            HomepageActivity.start(activity, order.getTargetId(), false);//我是颜值
                        break;
                    case R.id.titleLayout:
                        //跳转详情
                        startActivity(new Intent(activity, OrderDetailActivity.class)
                                .putExtra("orderNo", order.getOrderNo())
                                .putExtra("showType", showType));
                        break;
                    // Rebooking starts only when userId equals "1"; for any other userId the tap
                    // does nothing.
                    case R.id.tv_status_right_onmore://再次约拍
                        if (PaiApplication.userId.equals("1"))
                            PlaceAnOrderActivity.start(activity, null, order.getModelId(), order.getBusinessType());
                        break;
                    case R.id.tv_status_right://右侧按钮

                        // The action depends on both the tab and the order's doStatus; for
                        // example, in the TYPE_CONFIRM tab with userId "2" and a doStatus
                        // containing the CONFIRM status, a confirm dialog appears and confirming
                        // sends that CONFIRM status for this order.
                        switch (showType) {
                            case TYPE_CONFIRM:
                                if ((PaiApplication.userId.equals("2") || PaiApplication.userId.equals("3")) && btnText.contains(OrderStatus.CONFIRM.getStatus())) {
                                    // The dialog field must be assigned before showConfirmDialog,
                                    // because that method attaches its listener to whatever the
                                    // field holds.
                                    dialog = new ConfirmDialog(activity, "您确定要确认订单么？", "确认", "取消");
                                    //排单确定
                                    showConfirmDialog(order, position, OrderStatus.CONFIRM.getStatus());
                                    if (dialog != null)
                                        dialog.show();
                                }
                                break;
                            case TYPE_COMPLETE:
                                if (PaiApplication.userId.equals("1") && btnText.contains(OrderStatus.COMPLETE.getStatus())) {
                                    //开拍完成确认
                                    dialog = new ConfirmDialog(activity, "您确认已完成订单么？", "确定", "取消");
                                    showConfirmDialog(order, position, OrderStatus.COMPLETE.getStatus());
                                    if (dialog != null)
                                        dialog.show();
                                }
                                break;
                            case TYPE_REBOOK:
                                //跳转再次约拍
                                if (PaiApplication.userId.equals("1"))
                                    PlaceAnOrderActivity.start(activity, null, order.getModelId(), order.getBusinessType());
                                break;
                            // In the all-orders tab, users other than "2" and "3" get only the
                            // completion check, and the inner break ends the switch; users "2" and
                            // "3" fall through to the confirmation check below.
                            case TYPE_ALL:
                                if (!PaiApplication.userId.equals("2") && !PaiApplication.userId.equals("3")) {
                                    if (btnText.contains(OrderStatus.COMPLETE.getStatus())) {
                                        //开拍完成确认
                                        dialog = new ConfirmDialog(activity, "您确认已完成订单么？", "确定", "取消");
                                        showConfirmDialog(order, position, OrderStatus.COMPLETE.getStatus());
                                        if (dialog != null)
                                            dialog.show();
                                    }
                                    break;
                                }
                                if (btnText.contains(OrderStatus.CONFIRM.getStatus())) {
                                    dialog = new ConfirmDialog(activity, "您确定要确认订单么？", "确认", "取消");
                                    //排单确定
                                    showConfirmDialog(order, position, OrderStatus.CONFIRM.getStatus());
                                    if (dialog != null)
                                        dialog.show();
                                }
                                break;
                            default:
                                break;
                        }
                        break;
                }
            }
        });
        return adapter;
    }

    /**
     * The listener captures this order and target status, so confirming sends exactly the status
     * that matched the button; both buttons dismiss the dialog held in the field.
     */
    private void showConfirmDialog(final OrderBean order, final int position, final String type) {
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }

            @Override
            public void onConfirm() {
                dialog.dismiss();
                updateOrderStatus(order.getOrderNo(), type, position);
            }
        });
    }

    /**
     * 更新订单状态
     *
     * @param orderNo
     * @param type    要更新成的订单状态
     */
    private void updateOrderStatus(String orderNo, String type, final int pos) {
        // The server receives the order number and the new doStatus; on success the whole first
        // page is reloaded rather than the single row being edited, so the row shows the server's
        // new state.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderNo", orderNo);
        params.put("doStatus", type);
        httpManager.changeOrderStatus(params, new ApiCallbackWrapper<>(new ApiCallback<NoDataResponseBean>() {
            @Override
            public void onSuccess(NoDataResponseBean data) {
                requestData(1, true);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure only the server message is shown and the list is left as it was.
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, true));
    }

    @Override
    protected void requestData(int page, boolean refresh) {
        // Example: with totalCount 25, a request for page 2 goes out while the adapter holds 20
        // rows; at 25 rows, onDataLoaded receives null instead, which signals that no more pages
        // exist.
        if (page == 1) {
            requestOrderList(page);
        } else if (adapter.getItemCount() < totalCount) {
            requestOrderList(page);
        } else {
            onDataLoaded(null, page);
        }
    }

    private void requestOrderList(final int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderStatus", showType);
        params.put("page", page + "");

        httpManager.getOrderList(params, new ApiCallbackWrapper<>(new ApiCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean data) {
                // Integer.parseInt throws NumberFormatException if the count is null or not a
                // plain integer string.
                totalCount = Integer.parseInt(data.getCount());
                cancelReasons = data.getReasons();
                showOrders(data, page);
            }

            @Override
            public void onError(int code, String msg) {
                // The refresh state is ended on error too, so the spinner does not keep running
                // after a failed load.
                refreshComplete();
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, false));
    }

    private void showOrders(OrderListBean data, int page) {
        onDataLoaded(data.getList(), page);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
        // Every time the fragment becomes visible it reloads page 1, so status changes made on
        // other screens show up.
        if (isVisibleToUser) {
            requestData(1, true);
        }
    }
}
