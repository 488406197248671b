/*
 * Shows a paged list of the user's coupons for one CouponStatus, or a fixed list for picking one
 * coupon when built by newSelectInstance. initViews reads the arguments to choose the mode and
 * builds CouponAdapter, which createAdapter hands to BaseRecyclerViewFragment. requestData fetches
 * a page with httpManager.getCoupons in list mode, or feeds the passed list in select mode. A
 * successful fetch also pushes the coupon count and tips to a CouponActivity host. CouponAdapter
 * picks a layout per item type and colours every row by the fragment's status.
 */
package cn.evnomex.yuepai.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.main.NavigationActivity;
import cn.evnomex.yuepai.activity.mine.CouponActivity;
import cn.evnomex.yuepai.activity.mine.CouponListActivity;
import cn.evnomex.yuepai.bean.CouponBean;
import cn.evnomex.yuepai.bean.MyCouponBean;
import cn.evnomex.yuepai.enums.CouponStatus;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CouponListFragment extends BaseRecyclerViewFragment<CouponBean> {
    /**
     * Item-type codes compared with CouponBean.getItemType in convert; the adapter constructor
     * maps each one to a layout.
     */
    public static final int TYPE_FREE = 1; // 免单
    public static final int TYPE_FULL_REDUCTION = 2; // 满减
    public static final int TYPE_CASH = 3;  // 现金

    /**
     * Built in initViews; createAdapter returns null if it is called before that.
     */
    CouponAdapter adapter2;
    /**
     * Defaults to UNUSED and is replaced only by a CouponStatus argument. Select-mode instances
     * pass none, so they keep UNUSED for colouring and the callback.
     */
    CouponStatus status = CouponStatus.UNUSED;
    /**
     * Maps each status code to its tab index (UNUSED 0, USED 1, EXPIRED 2), which showSummary
     * passes to updateTabTitle.
     */
    HashMap<String, Integer> statusCodes = new HashMap<>();

    /**
     * True when the arguments hold "list". It turns off server requests and paging, passes false
     * for tv_use on every row, and routes the item callback to CouponListActivity.
     */
    boolean selectMode = false;
    /**
     * The coupon already chosen, possibly null; convert passes true for iv_is_select only on the
     * row whose couponNo equals its couponNo.
     */
    CouponBean selectedCoupon;

    public CouponListFragment() {
        statusCodes.put(CouponStatus.UNUSED.getCode(), 0);
        statusCodes.put(CouponStatus.USED.getCode(), 1);
        statusCodes.put(CouponStatus.EXPIRED.getCode(), 2);
    }

    /**
     * The arguments carry only the status, so selectMode stays false and requestData queries the
     * server for that status.
     */
    public static CouponListFragment newInstance(CouponStatus couponStatus) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CouponStatus", couponStatus);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * requestData later reads rows back and passes them to onDataLoaded as page 1; the selection
     * only drives the iv_is_select value in convert.
     */
    public static CouponListFragment newSelectInstance(ArrayList<CouponBean> rows, CouponBean selected) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", rows);
        bundle.putSerializable("currentSelectCouponBean", selected);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initViews() {
        setToolbarVisible(false);

        // Each key is checked separately. CouponStatus sets the status, the mere presence of
        // "list" turns on select mode, and currentSelectCouponBean supplies the marked coupon.
        if (getArguments() != null) {
            if (getArguments().containsKey("CouponStatus")) {
                status = (CouponStatus) getArguments().getSerializable("CouponStatus");
            }
            if (getArguments().containsKey("list")) {
                selectMode = true;
            }
            if (getArguments().containsKey("currentSelectCouponBean")) {
                selectedCoupon = (CouponBean) getArguments().getSerializable("currentSelectCouponBean");
            }
        }

        adapter2 = new CouponAdapter(new ArrayList<CouponBean>());
        adapter2.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Outside select mode only UNUSED coupons react. A rangeStr of "10", "20", "30" or
                // "50" does nothing, while any other value opens NavigationActivity and finishes
                // the host.
                if (!selectMode) {
                    if (status == CouponStatus.UNUSED) {
                        CouponBean bean = (CouponBean) adapter.i(position);
                        if (bean != null) {
                            switch (bean.getRangeStr()) {
                                case "10":
                                    break;
                                case "20":
                                    break;
                                case "30":
                                    break;
                                case "50":
                                    break;
                                default:
                                    NavigationActivity.start(getActivity());
                                    getActivity().finish();
                                    break;
                            }
                        }
                    }
                } else {
                    // In select mode the bean adapter.i returns for the position goes back through
                    // finishWithSelection; under any other host nothing happens.
                    if (getActivity() instanceof CouponListActivity) {
                        ((CouponListActivity) getActivity()).finishWithSelection((CouponBean) adapter.i(position));
                    }
                }
            }
        });
    }

    @Override
    protected BaseQuickAdapter<CouponBean, BaseViewHolder> createAdapter() {
        return adapter2;
    }

    @Override
    protected void requestData(final int page, boolean loadMore) {
        // List mode posts the status code and page number. An error ends the refresh and toasts
        // the server message, and a cancel is ignored.
        if (!selectMode) {
            HashMap<String, String> map = new HashMap<>();
            map.put("status", status.getCode());
            map.put("page", String.valueOf(page));
            httpManager.getCoupons(map, new ApiCallbackWrapper<>(new ApiCallback<MyCouponBean>() {
                @Override
                public void onSuccess(MyCouponBean myCouponBean) {
                    showCoupons(myCouponBean, page);
                }

                @Override
                public void onError(int code, String msg) {
                    refreshComplete();
                    showToast(msg);
                }

                @Override
                public void onCancel() {

                }
            }, context, false));
        } else {
            // Select mode makes no request: every call delivers the whole stored list as page 1,
            // and isLoadMoreEnabled reports false in this mode.
            assert getArguments() != null;
            ArrayList<CouponBean> arrayList = (ArrayList<CouponBean>) getArguments().getSerializable("list");
            onDataLoaded(arrayList, 1);
        }

    }

    /**
     * Hands the page to the base class before updating the host's tab title and hint.
     */
    private void showCoupons(MyCouponBean myCouponBean, int page) {
        List<CouponBean> beans = myCouponBean.getCouponList();
        onDataLoaded(beans, page);
        showSummary(myCouponBean);
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return !selectMode;
    }

    /**
     * Only a CouponActivity host is updated. For example, an EXPIRED list sends its returned
     * coupon count with tab index 2.
     */
    private void showSummary(MyCouponBean myCouponBean) {
        if (getActivity() instanceof CouponActivity) {
            CouponActivity activity = (CouponActivity) getActivity();
            activity.updateTabTitle(myCouponBean.getCouponNum(), statusCodes.get(status.getCode()));
            activity.showHint(myCouponBean.getCouponTips());
        }
    }

    /**
     * Multi-type adapter keyed by CouponBean.getItemType; TYPE_CASH and TYPE_FULL_REDUCTION share
     * the full-reduction layout, and TYPE_FREE has its own.
     */
    private class CouponAdapter extends BaseMultiItemQuickAdapter<CouponBean, BaseViewHolder> {

        CouponAdapter(List<CouponBean> data) {
            super(data);
            addItemType(TYPE_FREE, R.layout.layout_coupon_free);
            addItemType(TYPE_CASH, R.layout.layout_coupon_full_reduction);
            addItemType(TYPE_FULL_REDUCTION, R.layout.layout_coupon_full_reduction);
        }

        @Override
        protected void convert(BaseViewHolder helper, CouponBean item) {
            // Truncates the amount toward zero: "25.8" becomes "25" and "-3.7" becomes "-3"; a
            // non-numeric amount makes Float.valueOf throw NumberFormatException.
            String money = (int) Float.valueOf(item.getAmount()).floatValue() + "";
            int textColor = Color.parseColor("#666666");
            String using = item.category();

            // Colours come from the fragment's status, not the item. UNUSED keeps enable true and
            // #666666, USED and EXPIRED set it false with #cccccc, and only EXPIRED swaps the icon
            // to coupon_expired.
            boolean enable = true;
            int statusIcon = R.drawable.coupon_used;
            switch (status) {
                case UNUSED:
                    enable = true;
                    textColor = Color.parseColor("#666666");
                    break;
                case USED:
                    enable = false;
                    textColor = Color.parseColor("#cccccc");
                    break;
                case EXPIRED:
                    enable = false;
                    textColor = Color.parseColor("#cccccc");
                    statusIcon = R.drawable.coupon_expired;
                    break;
                default:
                    break;
            }
            String limit = item.showQuota();

            helper.b(R.id.iv_is_select, selectMode && selectedCoupon != null &&
                    selectedCoupon.getCouponNo().equals(item.getCouponNo()));

            // All three branches pass the same content, limit and expiry values. TYPE_FREE leaves
            // out money and tv_type_content and targets tv_free, not ll_free; the other two differ
            // only in the type label.
            switch (item.getItemType()) {
                case TYPE_FREE:
                    helper.a(R.id.tv_content, using)
                          .e(R.id.tv_content, textColor)
                          .a(R.id.tv_limit, "金额限制：" + limit)
                          .e(R.id.tv_limit, textColor)
                          .a(R.id.tv_time, getString(R.string.coupon_expired_time, item.getExpiredTime()))
                          .e(R.id.tv_time, textColor)
                          .a(R.id.tv_type, "免单劵")
                          .d(R.id.tv_type, enable ? R.color.color_FFC004 : R.color.color_ffffff)
                          .b(R.id.tv_use, enable && !selectMode)
                          .b(R.id.iv_status, !enable)
                          .b(R.id.iv_status, statusIcon)
                          .d(R.id.tv_free, enable ? R.drawable.coupon_bg : R.color.color_ffffff);
                    break;
                case TYPE_FULL_REDUCTION:
                    helper.a(R.id.tv_content, using)
                          .e(R.id.tv_content, textColor)
                          .a(R.id.tv_limit, "金额限制：" + limit)
                          .e(R.id.tv_limit, textColor)
                          .a(R.id.tv_time, getString(R.string.coupon_expired_time, item.getExpiredTime()))
                          .e(R.id.tv_time, textColor)

                          .a(R.id.tv_money, money)
                          .a(R.id.tv_type, "满减劵")
                          .d(R.id.tv_type, enable ? R.color.color_FFC004 : R.color.color_ffffff)
                          .a(R.id.tv_type_content, limit)
                          .b(R.id.tv_use, enable && !selectMode)
                          .b(R.id.iv_status, !enable)
                          .b(R.id.iv_status, statusIcon)
                          .d(R.id.ll_free, enable ? R.drawable.coupon_bg : R.color.color_ffffff);
                    break;
                case TYPE_CASH:
                    helper.a(R.id.tv_content, using)
                          .e(R.id.tv_content, textColor)
                          .a(R.id.tv_limit, "金额限制：" + limit)
                          .e(R.id.tv_limit, textColor)
                          .a(R.id.tv_time, getString(R.string.coupon_expired_time, item.getExpiredTime()))
                          .e(R.id.tv_time, textColor)

                          .a(R.id.tv_money, money)
                          .a(R.id.tv_type, "现金劵")
                          .d(R.id.tv_type, enable ? R.color.color_FFC004 : R.color.color_ffffff)
                          .a(R.id.tv_type_content, limit)

                          .b(R.id.tv_use, enable && !selectMode)
                          .b(R.id.iv_status, !enable)
                          .b(R.id.iv_status, statusIcon)
                          .d(R.id.ll_free, enable ? R.drawable.coupon_bg : R.color.color_ffffff);
                    break;
                // An item type outside the three codes gets no binding here.
                default:
                    break;
            }
        }
    }


}
