/*
 * Shows the user's coupons in three swipeable pages (unused, used and expired), each a
 * CouponListFragment, with a tab strip above them. initView creates the pager adapter and a
 * CommonNavigator whose adapter builds one tab per entry in tabTitles. It then binds the strip to
 * the pager so swiping and tapping stay in sync. updateTabTitle and showHint are public hooks for
 * rewriting a tab label and the hint line.
 */
package cn.evnomex.yuepai.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseToolbarActivity;
import cn.evnomex.yuepai.enums.CouponStatus;
import cn.evnomex.yuepai.fragment.CouponListFragment;
import cn.evnomex.yuepai.util.DensityUtil;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的优惠券主页
 */
public class CouponActivity extends BaseToolbarActivity {


    @BindView(R.id.mi_coupon)
    MagicIndicator miCoupon;
    @BindView(R.id.vp_coupon)
    ViewPager vpCoupon;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    CommonNavigator navigator;
    CouponPagerAdapter pagerAdapter;

    /**
     * Fixed base labels; updateTabTitle always builds new text from these.
     */
    List<String> statusTitles = Arrays.asList("未使用", "已使用", "已过期");
    /**
     * The labels actually shown. Arrays.asList gives a fixed-size list, so set works here but
     * adding or removing would throw.
     */
    List<String> tabTitles = Arrays.asList("未使用", "已使用", "已过期");

    /**
     * 启动界面
     *
     * @param context
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CouponActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_coupon);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("我的优惠券");

        pagerAdapter = new CouponPagerAdapter(getSupportFragmentManager());
        vpCoupon.setAdapter(pagerAdapter);
        // A limit of 3 covers every other page, so all three fragments stay alive while switching
        // tabs.
        vpCoupon.setOffscreenPageLimit(3);
        navigator = new CommonNavigator(activity);
        // The navigator adapter is given tabTitles itself, so later edits made by updateTabTitle
        // are seen when it redraws.
        bindNavigator(tabTitles);
    }

    public void updateTabTitle(String newTitle, int position) {
        // Formats from statusTitles rather than the current tab text, so repeated updates don't
        // stack. Example: position 1 with "5" formats coupon_vp_title with "已使用" and "5". Position
        // must be 0 to 2 or the list access throws.
        tabTitles.set(position, getString(R.string.coupon_vp_title, statusTitles.get(position), newTitle));
        navigator.notifyDataSetChanged();
    }

    public void showHint(final String hint) {
        tvHint.setText(hint);
    }

    private void bindNavigator(final List<String> titles) {
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView clipPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Tabs share the screen width equally; with three titles each gets a third.
                clipPagerTitleView.setWidth(DensityUtil.getScreenWidth() / titles.size());
                clipPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                clipPagerTitleView.setNormalColor(Color.parseColor("#1d1d1d"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#feb535"));
                clipPagerTitleView.setText(titles.get(index));
                // Tapping a tab moves the pager; the pager's change then updates the strip through
                // ViewPagerHelper.
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vpCoupon.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 21dp width instead of stretching
                // it to the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtil.dp2px(21.0F));
                indicator.setColors(Color.parseColor("#feb535"));
                return indicator;
            }
        });
        miCoupon.setNavigator(navigator);
        // Forwards the pager's scroll and selection events to the indicator, which drives the
        // colour transition and underline position.
        ViewPagerHelper.bind(miCoupon, vpCoupon);
    }

    class CouponPagerAdapter extends FragmentPagerAdapter {

        CouponPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Return the Fragment associated with a specified position.
         *
         * @param position
         */
        @Override
        public Fragment getItem(int position) {
            // Positions follow the tab order: 0 unused, 1 used, 2 expired.
            switch (position) {
                case 0:
                    return CouponListFragment.newInstance(CouponStatus.UNUSED);
                case 1:
                    return CouponListFragment.newInstance(CouponStatus.USED);
                case 2:
                    return CouponListFragment.newInstance(CouponStatus.EXPIRED);
                default:
                    // Never reached while getCount returns 3.
                    return null;
            }
        }

        /**
         * Return the number of views available.
         */
        @Override
        public int getCount() {
            // Must stay equal to the number of titles and of cases in getItem.
            return 3;
        }
    }
}
