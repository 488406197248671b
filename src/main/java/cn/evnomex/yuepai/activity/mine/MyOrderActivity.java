/*
 * Builds the order screen's tabs from the server. One request for page 1 with an empty orderStatus
 * returns a tabStr, and each entry in it becomes a tab title plus a MyOderFragment for that
 * status. Fragments and titles go into two parallel lists that the inner pager adapter reads by
 * position. The tab strip is tied to the pager only after the adapter is set. No tabs are built
 * when the request fails or tabStr is empty.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.OrderListBean;
import cn.evnomex.yuepai.fragment.MyOderFragment;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StringUtils;

import com.longsh.longshlibrary.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @describe 我的订单
 */
public class MyOrderActivity extends BaseToolbarActivity {
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_action)
    Button btnAction;
    @BindView(R.id.tab_order)
    PagerSlidingTabStrip tabOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;
    OrderPagerAdapter pagerAdapter;
    /**
     * Parallel to tabTitles: index i of both lists describes the same tab.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, MyOrderActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarVisible(true);
        setToolbarTitle("我的订单");
        // Tabs exist only after the order request returns; until then the pager has no adapter.
        loadOrderTabs();
    }

    private void loadOrderTabs() {
        HashMap<String, String> param = new HashMap<>();
        // Only the tabStr of this reply is used; the orders in it are not read here.
        param.put("orderStatus", "");
        param.put("page", "1");
        httpManager.getOrderList(param, new ApiCallbackWrapper<>(new ApiCallback<OrderListBean>() {
            @Override
            public void onSuccess(OrderListBean responseBean) {
                // A null or empty tabStr leaves the screen without tabs.
                if (!"".equals(StringUtils.nullToEmpty(responseBean.getTabStr()))) {
                    showOrders(responseBean);
                }
            }

            @Override
            public void onError(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onCancel() {

            }
        }, activity, false));
    }

    private void showOrders(OrderListBean responseBean) {
        fragments.clear();
        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        // 每个标签格式为 "状态|标题"，以逗号分隔
        String[] split = responseBean.getTabStr().split(",");
        for (int i = 0; i < split.length; i++) {
            // An empty entry hides the whole tab strip; it has no '|' either, so it is skipped
            // below.
            if(TextUtils.isEmpty(split[i])){
                tabOrder.setVisibility(View.GONE);
            }
            // An entry needs both parts: "2|Paid" gives the title "Paid" and a fragment for status
            // "2". An entry without '|' is skipped, so there may be fewer tabs than entries.
            String[] split1 = split[i].split("\\|");
            if (split1.length < 2) {
                continue;
            }
            tabTitles.add(split1[1]);
            fragments.add(MyOderFragment.newInstance(activity, split1[0] + ""));
        }
        // The limit is set again to 1 further down, and that later value is the one in effect.
        vpOrder.setOffscreenPageLimit(split.length);
        vpOrder.setAdapter(pagerAdapter);
        // The strip is attached after the pager has its adapter, because it reads the titles and
        // the count from it.
        tabOrder.setViewPager(vpOrder);
        tabOrder.setIndicatorinFollowerTv(true);
        // Optical-bounds layout mode exists only from API 18, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            tabOrder.setLayoutMode(ViewGroup.LAYOUT_MODE_OPTICAL_BOUNDS);
        }
        initTabStyle();
        vpOrder.setCurrentItem(0);
        vpOrder.setOffscreenPageLimit(1);
        vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Serves tabs from the activity's fragments and tabTitles lists, taking the count from
     * fragments alone.
     */
    private class OrderPagerAdapter extends FragmentPagerAdapter {
        public OrderPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }
    }

    private void initTabStyle() {
        // The indicator height is cleared here and then set to 3dp below; the later call wins.
        tabOrder.setIndicatorHeight(0);
        tabOrder.setMsgToastPager(false);
        tabOrder.setTextColorResource(R.color.color_999999);
        tabOrder.setSelectedTextColorResource(R.color.color_FFC004);
        tabOrder.setIndicatorColorResource(R.color.color_FFC004);
        tabOrder.setIndicatorHeight(DensityUtil.dp2px(3));
        // The 13sp text size is converted to pixels before it is passed to the strip.
        tabOrder.setTextSize(DensityUtil.sp2px(13));
        tabOrder.setTabBackground(0);
        tabOrder.setShouldExpand(true);
    }

}
