/*
 * Builds the discover screen, a tab strip over a view pager whose tabs come from the server.
 * onViewCreated sets up the release button from the cached and current user id, styles the strip,
 * then requests the discover data. On success setupTabs parses the tab string into the parallel
 * tabTitles and tabTypes lists and attaches a TabPagerAdapter, which makes one DyniFragment per
 * tab type. A null response or an error shows a retry in the empty view that calls loadDiscover
 * again.
 */
package cn.evnomex.yuepai.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.ModelApplyAdmissionActivity;
import cn.evnomex.yuepai.activity.base.BaseToolbarFragment;
import cn.evnomex.yuepai.activity.ui.CreateActivity;
import cn.evnomex.yuepai.bean.DiscoverBean;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.util.DensityUtil;
import cn.evnomex.yuepai.util.StatusBarUtil;
import cn.evnomex.yuepai.widget.MoveViewPager;
import cn.evnomex.yuepai.widget.PagerSlidingTabStrip;
import cn.evnomex.yuepai.widget.REQMUIEmptyView;

import com.qmuiteam.qmui.a.m;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 发现页
 */
public class FindFragment extends BaseToolbarFragment {
    Unbinder unbinder;
    @BindView(R.id.find_pst)
    PagerSlidingTabStrip strip;
    @BindView(R.id.find_vp)
    MoveViewPager viewPager;
    @BindView(R.id.emtyView)
    REQMUIEmptyView emtyView;
    @BindView(R.id.dyni_release_ll)
    LinearLayout dyni_release_ll;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(context, R.layout.fragment_find_view, null);

        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound fields are null, which is why the network callbacks test
        // emtyView before using it.
        unbinder.unbind();
    }

    @Override
    protected void onUserVisible(boolean isVisivble) {
        super.onUserVisible(isVisivble);
        // The status-bar changes run only when the page becomes visible, not when it is hidden.
        if (isVisivble) {
            m.b(context);
            StatusBarUtil.setColor(context, Color.WHITE, 0.4f);
        }
    }


    /**
     * Replaced with a new TabPagerAdapter each time setupTabs runs, for example after a retry.
     */
    private FragmentPagerAdapter pagerAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarUtil.fitStatusBar(context, view);
        initViews();
        // The request is sent last, after the release button and strip are set up.
        loadDiscover();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        initReleaseButton();
        styleTabStrip();
    }


    // 标签格式为 "标题|类型"，多个标签以逗号分隔
    private void setupTabs(DiscoverBean bean) {
        // Both lists are cleared first, so a repeated load replaces the tabs instead of appending;
        // index i in each list describes the same tab.
        tabTypes.clear();
        tabTitles.clear();
        String tabstr = bean.getTabStr();
        String[] tabSet = tabstr.split(",");

        for (int i = 0; i < tabSet.length; i++) {
            String[] item = tabSet[i].split("\\|");
            // An entry without '|' gets an empty type: "hot,near|1" gives titles [hot, near] and
            // types ["", "1"]. Text after a second '|' is ignored.
            if (item.length < 2) {
                tabTitles.add(item[0]);
                tabTypes.add("");
            } else {
                tabTitles.add(item[0]);
                tabTypes.add(item[1]);
            }
        }

        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        strip.setViewPager(viewPager);
        viewPager.setAnimation(null);
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);

    }

    /**
     * Page i is a DyniFragment for tabTypes[i] titled tabTitles[i]. FragmentPagerAdapter calls
     * getItem only when its FragmentManager holds no fragment for that position, so existing pages
     * are reused.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            return DyniFragment.newInstance(tabTypes.get(position));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public int getCount() {
            return tabTypes.size();
        }
    }

    /**
     * Hides underline, indicator and divider with transparent colours. Text sizes are given
     * through DensityUtil.dp2px: 18 normally, 27 and bold when selected.
     */
    private void styleTabStrip() {
        strip.setUnderlineColor(Color.TRANSPARENT);
        strip.setIndicatorColor(Color.TRANSPARENT);
        strip.setAllCaps(false);
        strip.setDividerColor(Color.TRANSPARENT);
        strip.setTypeface(null, Typeface.NORMAL);
        strip.setTextColor(getResources().getColor(R.color.color_999999));
        strip.setSelectedTextColor(getResources().getColor(R.color.color_333333));
        strip.setSelectedTextBold(true);
        strip.setSelectedTextSize(DensityUtil.dp2px(27.0F));
        strip.setOverScrollMode(View.OVER_SCROLL_NEVER);
        strip.setBackgroundColor(getResources().getColor(R.color.white));
        strip.setTextSize(DensityUtil.dp2px(18.0F));
        strip.setTabPaddingLeftRight(DensityUtil.dp2px(10.0F));
        strip.setShouldExpand(false);
    }

    /**
     * The cached "identity" is replaced by PaiApplication.userId whenever that id is non-empty and
     * different. The button is shown only when the resulting value is "1".
     */
    private void initReleaseButton() {
        String identity;
        // A missing cache entry becomes an empty string, so the equals calls below have a non-null
        // receiver.
        if (cache.getString("identity") == null) {
            identity = "";
        } else {
            identity = cache.getString("identity");
        }
        if (!"".equals(PaiApplication.userId)) {
            if (!identity.equals(PaiApplication.userId)) {
                cache.put("identity", PaiApplication.userId);
                identity = PaiApplication.userId;
            }
        }
        if ("1".equals(identity)) {
            dyni_release_ll.setVisibility(View.VISIBLE);
        } else {
            dyni_release_ll.setVisibility(View.GONE);
        }
        dyni_release_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A userId of "2" with any token other than "2" gets a dialog offering the
                // admission application; every other case opens CreateActivity with request code
                // 10086.
                if (PaiApplication.userId.equals("2") && !PaiApplication.token.equals("2")) {
                    new AlertDialog.Builder(context).setMessage("申请成为入驻模特方可发布邀约和动态哦~")
                                                    .setNegativeButton("考虑下", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                        }
                                                    })
                                                    .setPositiveButton("去入驻", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            dialogInterface.dismiss();
                                                            ModelApplyAdmissionActivity.start(context, false);
                                                        }
                                                    })
                                                    .show();
                } else {
                    startActivityForResult(new Intent(context, CreateActivity.class), 10086);
                }
            }
        });
    }

    /**
     * Parallel lists filled by setupTabs and read by position in TabPagerAdapter.
     */
    private List<String> tabTypes = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();

    private void loadDiscover() {
        HashMap<String, String> params = new HashMap<>();
        // Sends an empty parameter map. Each outcome checks emtyView first, because it is null
        // once the view has been destroyed and unbound.
        httpManager.getDiscover(params, new ApiCallbackWrapper<>(new ApiCallback<DiscoverBean>() {
            @Override
            public void onSuccess(DiscoverBean discoverBean) {
                if (emtyView == null) {
                    return;
                }
                // A non-null bean hides the empty view and builds the tabs; a null bean shows the
                // same retry prompt as an error.
                if (discoverBean != null) {
                    emtyView.setVisibility(View.GONE);
                    setupTabs(discoverBean);
                } else {
                    emtyView.showError(null, "没有网了诶，请检查您的网络~", "重新加载", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadDiscover();
                        }
                    });
                }

            }

            @Override
            public void onError(int code, String msg) {
                // The toast is shown even after the view is gone; only the empty-view update is
                // skipped.
                showToast(msg);
                if (emtyView == null) {
                    return;
                }
                emtyView.showError(null, "没有网了诶，请检查您的网络~", "重新加载", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadDiscover();
                    }
                });

            }

            @Override
            public void onCancel() {

            }
        }, context, false));
    }
}
