/*
 * Shows a searchable city picker with a letter index, then reports the chosen city over EventBus
 * and closes. initView wires the list, the side bar and the floating letter bar, then calls
 * loadCities. When that request succeeds, addHeaderView builds the header once (hot-city grid,
 * location entry, and an entry that selects an empty id and name) and starts locating and the
 * search watcher. showCities flattens the listed groups, and buildCityIndex rebuilds cityItems and
 * letters from them. filterCities swaps cityItems for matching rows as the search text changes.
 * The scroll listener, getCityPosition and the search all read cityItems, so it must stay in step
 * with what the adapter shows.
 */
package cn.evnomex.yuepai.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.base.BaseActivity;
import cn.evnomex.yuepai.adapter.CityAdapter;
import cn.evnomex.yuepai.net.ApiCallback;
import cn.evnomex.yuepai.net.ApiCallbackWrapper;
import cn.evnomex.yuepai.bean.CityBean;
import cn.evnomex.yuepai.bean.CityHotsBean;
import cn.evnomex.yuepai.bean.CityIntroBean;
import cn.evnomex.yuepai.bean.CityMultipleItem;
import cn.evnomex.yuepai.bean.CitysIntroBean;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.util.LocationHelper;
import cn.evnomex.yuepai.util.PinyinComparator;
import cn.evnomex.yuepai.util.PermissionUtils;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.util.SpUtil;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.widget.LinearLayoutItemDecoration;
import cn.evnomex.yuepai.widget.SideBar;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.promeg.pinyinhelper.Pinyin;
import com.qmuiteam.qmui.a.m;
import com.qmuiteam.qmui.widget.QMUITopBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CityListActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.characterHideText)
    TextView characterHideText;
    @BindView(R.id.hideLayout)
    LinearLayout mSuspensionBar;
    /**
     * Rows handed to the adapter: type 1 rows are letter headers that carry the letter as their
     * name, and type 2 rows are cities. Positions here are one less than adapter positions while
     * headerView is attached.
     */
    List<CityMultipleItem> cityItems = new ArrayList<>();
    /**
     * Pinyin spelling keys, comma-separated, that buildCityIndex sorts and then walks in order.
     */
    List<String> cityNames = new ArrayList<>();
    /**
     * Uppercase A–Z initials that received a header row, in sorted order. getCityPosition searches
     * only letters listed here.
     */
    List<String> letters = new ArrayList<>();
    /**
     * Last non-empty server lists. Clearing the search rebuilds the list from these without
     * another request.
     */
    List<CityIntroBean> introList = new ArrayList<>();
    List<CityHotsBean> hotCities = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CityAdapter adapter;
    /**
     * Read from the launch intent. The value "city" makes selectCity store the id and post a
     * "city" event, and any other value posts "citys".
     */
    private String tag = "";
    ProgressBar progressBar;
    TextView locationTv;
    /**
     * Measured whenever the scroll state changes, so it stays 0 until the first scroll begins.
     */
    int suspensionHeight = 0;
    /**
     * Adapter position of the first visible row as of the last scroll callback.
     */
    int currentPosition = 0;
    /**
     * Set by the location callback. While it is null, tapping the location text does nothing.
     */
    LocationCacheBean locationCache;
    /**
     * Created once and then reused. A non-null parent means it is attached, which shifts adapter
     * positions by one.
     */
    private View headerView;


    /**
     * The tag extra set here is what initView reads into tag.
     */
    public static void start(Context mContext, String tag) {
        Intent intent = new Intent(mContext, CityListActivity.class);
        intent.putExtra("tag", tag);
        mContext.startActivity(intent);
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.activity_city_list);
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        m.a(activity);
        m.b(activity);
        topbar.a("城市列表");
        topbar.b(R.drawable.toolbar_back, R.id.topbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read before any row can be tapped, because selectCity depends on it.
        tag = getIntent().getStringExtra("tag");
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(1.0f));
        // Dragging on the side bar jumps the list. "热门" maps to position 0, which is the header
        // holding the hot cities.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.TouchLetterListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = "热门".equals(s) ? 0 : getCityPosition(s);//获取首字母第一次出现的那个城市的index给RecyclerView
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        adapter = new CityAdapter(new ArrayList<CityMultipleItem>());
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mSuspensionBar != null) {
                    // The bar's height is read here because its layout is complete by the time
                    // scrolling starts.
                    suspensionHeight = mSuspensionBar.getHeight();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling up while the first row is on top hides the bar, so it does not cover
                // the header.
                if (dy < 0 && currentPosition == 0) {
                    mSuspensionBar.setVisibility(View.GONE);
                }
                // 下一项是字母标题时，随其上推悬浮栏
                if (adapter.getItemViewType(currentPosition + 1) == 1) {
                    View view = layoutManager.findViewByPosition(currentPosition + 1);
                    if (view != null) {
                        // Example: with a 40px bar and the next header's top at 25, the bar moves
                        // to Y = -15 and looks pushed up. With the top at 50, the bar stays at Y
                        // 0.
                        if (view.getTop() <= suspensionHeight) {
                            mSuspensionBar.setY(-(suspensionHeight - view.getTop()));
                        } else {
                            mSuspensionBar.setY(0);
                        }
                    }
                }
                // Runs only when the first visible row changes: reset and show the bar with that
                // row's letter (a header row's own name), falling back to "A" when the letter is empty.
                if (currentPosition != layoutManager.findFirstVisibleItemPosition()) {
                    currentPosition = layoutManager.findFirstVisibleItemPosition();
                    mSuspensionBar.setY(0);
                    mSuspensionBar.setVisibility(View.VISIBLE);
                    // This turns an adapter position into a cityItems index by dropping one for
                    // the attached header. For example, first visible position 5 maps to
                    // cityItems[4]. Math.max keeps index 0 while the header itself is on top.
                    int index = Math.max(currentPosition - (headerView != null && headerView.getParent() != null ? 1 : 0), 0);
                    // Skips positions past the end of cityItems, for example while a filtered list
                    // is shorter.
                    if (index < cityItems.size()) {
                        CityMultipleItem item = cityItems.get(index);
                        characterHideText.setText(item.getItemType() == 1 ? item.getName() : item.getCharacter().equals("") ? "A" : item.getCharacter());
                    }
                }
            }
        });
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of item type 2 (cities) select anything. Taps on letter headers, which
                // are type 1, are ignored.
                if (((CityMultipleItem) adapter.i(position)).getItemType() == 2) {
                    selectCity(((CityMultipleItem) adapter.i(position)).getCityId(), ((CityMultipleItem) adapter.i(position)).getName());
                }
            }
        });
        // Called last, because the response callbacks use the adapter and recyclerView set up
        // above.
        loadCities();
    }

    /**
     * 获取指定字母位置
     */
    public int getCityPosition(String letter) {
        // Letters with no city return -1 without scanning.
        if (letters.contains(letter)) {
            for (int i = 0; i < cityItems.size(); i++) {
                if ((cityItems.get(i) != null) && (cityItems.get(i).getName().equals(letter))) {
                    // Adds one for the header row at adapter position 0. For example, a "B" header
                    // at cityItems[3] scrolls to position 4.
                    return i + 1;
                }
            }
        }
        return -1;
    }

    /**
     * Loads hot and listed cities. The header, where locating and the search watcher are set up,
     * is added even when the hots list is empty. An empty list leaves the index unbuilt.
     */
    private void loadCities() {
        Map<String, String> params = new HashMap<>();
        httpManager.getCityList(params, new ApiCallbackWrapper<>(new ApiCallback<CityBean>() {
            @Override
            public void onSuccess(CityBean result) {
                // recyclerView is null once the views are unbound, so a late response after the
                // screen closes changes nothing.
                if (recyclerView != null && result != null) {
                    showErrorView(false);
                    // An empty hots list keeps the previous hotCities rather than clearing them.
                    if (result.getHots().size() != 0) {
                        hotCities.clear();
                        hotCities.addAll(result.getHots());
                    }
                    addHeaderView(hotCities);
                    if (result.getList().size() != 0) {
                        introList.clear();
                        introList.addAll(result.getList());
                        showCities(introList);
                    }
                } else {
                    showErrorView(true);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The error view's click listener, set in showErrorView, retries loadCities.
                showToast(msg);
                showErrorView(true);
            }

            @Override
            public void onCancel() {
                showErrorView(true);
            }
        }, activity, true));

    }

    private void showCities(List<CityIntroBean> list) {
        // Group boundaries and prefixes are dropped here, because buildCityIndex re-sorts every
        // city by spelling.
        List<CitysIntroBean> citys = new ArrayList<>();
        for (CityIntroBean bean : list) {
            citys.addAll(bean.getCitys());
        }
        buildCityIndex(citys);
        adapter.a(cityItems);
    }

    private void showErrorView(boolean flag) {
        if (llError != null) {
            llError.setVisibility(flag ? View.VISIBLE : View.GONE);
            // The retry listener is set again on every call, whether the view is being shown or
            // hidden.
            llError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCities();
                }
            });
        }
    }

    private void filterCities(String search) {
        // Runs on every text change. The empty-search branch then calls addHeaderView, which
        // reattaches headerView when it has no parent.
        removeHeaders();
        if (isEmpty2(search)) {
            addHeaderView(hotCities);
            showCities(introList);
            return;
        } else {
            // Nothing can be filtered before a successful load has filled introList.
            if (introList.size() == 0) return;
            List<CityMultipleItem> result = new ArrayList<>();
            for (CityIntroBean bean : introList) {
                List<CitysIntroBean> citys = bean.getCitys();
                for (CitysIntroBean city : citys) {
                    String cityName = city.getCityName();
                    // Both sides become uppercase pinyin with no separator, so Chinese and Latin
                    // input both match by spelling. For example, "bei" becomes "BEI", which is
                    // contained in "BEIJING" for 北京.
                    String nameFull = Pinyin.toPinyin(cityName, "").toUpperCase(Locale.ENGLISH);
                    String searchFull = Pinyin.toPinyin(search, "").toUpperCase(Locale.ENGLISH);
                    if (!isEmpty2(cityName) && nameFull.contains(searchFull)) {
                        // Each match is a city row whose character is its group prefix, so the
                        // floating bar shows that prefix. Results contain no header rows.
                        CityMultipleItem item = new CityMultipleItem(2, cityName, city.getCityId(), bean.getPrefix());
                        result.add(item);
                    }
                }
            }
            // With no matches, the method returns before cityItems changes, so the rows shown
            // before stay on screen.
            if (result.size() == 0) return;
            cityItems.clear();
            cityItems.addAll(result);
            result.clear();
            adapter.a(cityItems);

        }

    }

    /**
     * Rebuilds cityItems in pinyin order, with a header row (type 1) before the first city of each
     * initial, then the city rows (type 2). Names and ids are keyed by spelling, with the city id
     * appended when a spelling repeats.
     */
    private void buildCityIndex(List<CitysIntroBean> mLastBeanList) {
        cityItems.clear();
        cityNames.clear();
        letters.clear();
        Map<String, String> mapName = new HashMap<>();
        Map<String, String> mapId = new HashMap<>();
        for (CitysIntroBean cityBean : mLastBeanList) {
            String name = cityBean.getCityName();
            String id = cityBean.getCityId();
            if (!isEmpty2(name)) {
                String spell = Pinyin.toPinyin(name, ",");// 将汉字转化为拼音
                // A repeated spelling gets the id appended so both cities survive. For example, a
                // second "BAI,SHA" with id 460 becomes "BAI,SHA,460".
                if (mapName.containsKey(spell)) {
                    spell = spell + "," + id;
                }
                mapName.put(spell, name);
                mapId.put(spell, id);
                cityNames.add(spell);
            }
        }
        Collections.sort(cityNames, new PinyinComparator());
        for (int i = 0; i < cityNames.size(); i++) {
            String initial = cityNames.get(i);
            char head = initial.charAt(0);//获取拼音的首字母
            String headString = head + "";
            headString = headString.toUpperCase(Locale.ENGLISH);
            // A one-character String's hashCode equals that character's code ("A" is 65, "Z" is
            // 90), so this is a range check. Initials outside A–Z get no header row, but their
            // city rows are still added.
            if (!letters.contains(headString) && headString.hashCode() >= "A".hashCode() && headString.hashCode() <= "Z".hashCode()) {
                letters.add(headString);
                cityItems.add(new CityMultipleItem(1, headString, "0", ""));
            }
            // The city row keeps its initial as its character, which the floating bar displays.
            cityItems.add(new CityMultipleItem(2, mapName.get(initial), mapId.get(initial), headString));
        }

    }

    private void removeHeaders() {
        // adapter is null only before initView creates it.
        if (adapter != null) {
            adapter.C();
        }
    }

    /**
     * 添加城市头部
     */
    private void addHeaderView(List<CityHotsBean> datas) {
        // The header is built once. Later calls, after filterCities, only reattach it, so locate
        // and the text watcher are never registered twice.
        if (headerView != null) {
            if (headerView.getParent() == null) {
                adapter.b(headerView);
            }
            return;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.lay_city_header, null);
        headerView = view;
        progressBar = (ProgressBar) view.findViewById(R.id.pb_city);
        view.findViewById(R.id.tv_china).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCity("", "");
            }
        });
        locationTv = (TextView) view.findViewById(R.id.tv_location);
        locationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps until a location result has arrived.
                if (locationCache != null)
                    selectCity(StringUtils.getCityIdByName(locationCache.getCity()), locationCache.getCity());
            }
        });
        RecyclerView recycler = (RecyclerView) view.findViewById(R.id.rv_hot_city);
        // Hot cities are laid out in a grid of four columns.
        recycler.setLayoutManager(new GridLayoutManager(activity, 4));
        recycler.addItemDecoration(new SpaceItemDecoration(8, 8));
        BaseQuickAdapter<CityHotsBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<CityHotsBean, BaseViewHolder>(R.layout.lay_hot_city, datas) {
            @Override
            protected void a(BaseViewHolder helper, CityHotsBean bean) {
                helper.a(R.id.tv_hot_city, bean.getCityName());
            }
        };
        recycler.setAdapter(mAdapter);
        mAdapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                CityHotsBean bean = (CityHotsBean) adapter.i(position);
                assert bean != null;
                selectCity(bean.getCityId(), bean.getCityName());
            }
        });
        adapter.b(view);
        // Must run after progressBar and locationTv are assigned above, because locate uses both
        // right away.
        locate();
        // The watcher is added only after the first successful load, so searching cannot start
        // before introList exists.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterCities(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void selectCity(String id, String name) {
        // The "city" tag saves the id under "cidy_id" before posting. Every path finishes the
        // activity.
        if (tag.equals("city")) {
            SpUtil.put("cidy_id", id);
            EventBus.getDefault().post(EventMessage.of("city", name));
        } else {
            EventBus.getDefault().post(EventMessage.of("citys", name));
        }
        finish();
    }

    private void locate() {
        progressBar.setVisibility(View.VISIBLE);
        locationTv.setText("正在定位...");
        // Permission is requested only when neither location permission is held. Request code 101
        // is matched in onRequestPermissionsResult.
        if (!PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            }, 101);
            return;
        }
        LocationHelper.getInstance().startLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocated(LocationCacheBean bean) {
                locationCache = bean;
                progressBar.setVisibility(View.GONE);
                // A null bean or an empty city name shows the failure text.
                locationTv.setText(locationCache != null && !isEmpty2(locationCache.getCity()) ? locationCache.getCity() : "定位失败");
            }

            @Override
            public void onFailed() {
                progressBar.setVisibility(View.GONE);
                locationTv.setText("定位失败");
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Locating restarts once either location permission is held after the request.
        if (requestCode == 101 && (PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                || PermissionUtils.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION))) {
            locate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared LocationHelper when the screen is destroyed.
        LocationHelper.getInstance().release();
    }


}
