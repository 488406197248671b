/*
 * Lets the user pick a place from an AMap POI search and returns its title and city id to the
 * caller. Coordinates come from the starting intent, or else from a fresh location fix, or else
 * from the cached location. The cached location also supplies the city code that every search is
 * limited to. A keyword typed into the search view, or a nearby-category search when no keyword is
 * set, runs through loadData and searchPois, and onPoiSearched binds the matching results to the
 * list. The city label changes on "citys" EventBus messages, so the activity registers in
 * initViews and unregisters in onDestroy.
 */
package cn.evnomex.yuepai.activity.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.R;
import cn.evnomex.yuepai.activity.BaseRecyclerViewActivity;
import cn.evnomex.yuepai.activity.CityListActivity;
import cn.evnomex.yuepai.bean.LocationCacheBean;
import cn.evnomex.yuepai.message.EventMessage;
import cn.evnomex.yuepai.util.CacheManager;
import cn.evnomex.yuepai.util.LocationHelper;
import cn.evnomex.yuepai.util.PermissionUtils;
import cn.evnomex.yuepai.util.StringUtils;
import cn.evnomex.yuepai.widget.KeyboardUtil;
import cn.evnomex.yuepai.widget.SearchView;
import cn.evnomex.yuepai.widget.SpaceItemDecoration;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiSearchActivity extends BaseRecyclerViewActivity<PoiItem> implements PoiSearch.OnPoiSearchListener {
    TextView cityView;
    SearchView searchView;
    /**
     * Search centre; 0.0 in either value is treated as unknown and leads to a location fix or a
     * fallback to the cached location.
     */
    double latitude,longitude;
    //当前 搜索的是 什么 关键字
    String inputKeyword ="";
    private PoiSearch.Query searchQuery;// Poi查询条件类
    private PoiSearch poiSearch;
    private LatLonPoint searchLocation;
    private PoiResult poiResult; // poi返回的结果
    String locationName = "";
    /**
     * 当前页码
     */
    private int pageNum = 0;
    /**
     * 搜索关键字
     */
    private String keyword = "";

    /**
     * List last handed to bindData; the row click handler indexes into it by adapter position, so
     * it must match what the adapter shows.
     */
    private List<PoiItem> poiItems;// poi数据

    private final int requestCode = 3242;


    /**
     * Pipe-separated POI categories used as the type filter only when no keyword is set, so an
     * empty search lists nearby places of these kinds.
     */
    private String categoryKeywords = "汽车服务|汽车销售|//汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务|//住宿服务|"
            + "风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|//金融保险服务|公司企业|道路附属设施|地名地址信息|公共设施|大学";


    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        llParent.setBackgroundColor(Color.WHITE);
        // Extras "wd" and "jd" carry latitude and longitude; the literal defaults apply only when
        // the extras are absent, while an explicit 0.0 falls through to the location request
        // below.
        latitude = getIntent().getDoubleExtra("wd",39.941711);
        longitude = getIntent().getDoubleExtra("jd",116.382248);
        if(longitude ==0.0||latitude==0.0){
            LocationHelper.getInstance().startLocation(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    handleLocation(aMapLocation);
                }
            });
        }
        // Refresh is turned off for this list, so the indicator is cleared at once.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Takes the coordinates from the fix and, if either is 0.0, replaces them with the cached
     * location when there is one, then starts a search; with the initial empty keyword that is the
     * nearby-category search.
     */
    private void handleLocation(AMapLocation amapLocation) {
        locationName = amapLocation.getPoiName();
        latitude = amapLocation.getLatitude();
        longitude = amapLocation.getLongitude();
        if(longitude ==0.0||latitude==0.0){
                LocationCacheBean mLocationCache = (LocationCacheBean) CacheManager.get(PaiApplication.getContext()).getAsObject("location_cache");
                if (mLocationCache != null) {
                    latitude = mLocationCache.getLatitude();
                    longitude = mLocationCache.getLongitude();
                }
        }
        // pageNum here is the field, 0 until the first results are bound.
        loadData(pageNum,true);
    }

    /**
     * Pairs with the EventBus registration and the location request made in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocationHelper.getInstance().stopLocation();
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initParams() {
        setContentView(R.layout.poi_activity);
    }

    @Override
    protected BaseQuickAdapter<PoiItem, BaseViewHolder> createAdapter() {
        // Each row shows only the POI title.
        adapter = new BaseQuickAdapter<PoiItem, BaseViewHolder>( R.layout.activity_poi_search) {
            @Override
            protected void convert(final BaseViewHolder helper, PoiItem item) {
                helper.setText(R.id.textView,item.getTitle());
            }
        };
        cityView = findViewById(R.id.tv_city);
        cityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the city list with the tag "citys", the same tag citysEvent checks before
                // it updates the label.
                CityListActivity.start(activity,"citys");
            }
        });
        searchView = findViewById(R.id.sv);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnSearchListener(new SearchView.OnSearchListener() {

            @Override
            public void onSearch(boolean isLegal, String value) {
                if (isLegal) {
                    // Empty input is ignored, so keyword is empty only in its initial state and
                    // never because of a user search.
                    if ("".equals(value)) {
                        return;
                    }
                    // Without either location permission the permission request is made instead
                    // and nothing is searched; the user has to search again after granting.
                    if (!PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_COARSE_LOCATION) && !PermissionUtils.hasPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                         ActivityCompat
                                .requestPermissions(
                                        activity,
                                         new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 101);
                    } else {
                        KeyboardUtil.hideKeyboard(activity, searchView);
                        inputKeyword = value;
                        keyword = value;
                        searchView.setSearchEditText(keyword);
                        // keyword is now non-empty, so searchPois runs a plain keyword search
                        // within the city and sets no distance bound.
                        loadData(pageNum,true);
                    }
                }
            }
        });
        // The handler below sends the tapped row back to the caller, its title as "data" and the
        // id StringUtils derives from its city name as "cityId", then closes the screen; it reads
        // poiItems at the given position, not the adapter.
        adapter.a(new BaseQuickAdapter.d() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
             //列表点击以后返回给我的数据
                setResult(RESULT_OK,new Intent()
                        .putExtra("data",poiItems.get(position).getTitle())
                        .putExtra("cityId",StringUtils.getCityIdByName(poiItems.get(position).getCityName()))
                );
                finish();
            }
        });

        return adapter;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected void loadData(int page, boolean isRefresh) {
        // Clears the refresh indicator before the asynchronous search; results arrive later in
        // onPoiSearched.
        swipeRefreshLayout.setRefreshing(false);
        searchPois(page,isRefresh);
    }


    /**
     * 开始进行poi搜索
     */
    private void searchPois(int pageNum,boolean isRefresh) {
            // The pageNum parameter shadows the field of the same name.
            searchLocation= new LatLonPoint(latitude,longitude);

            // The city code comes only from the cached location, so without a cache entry no
            // search runs even when valid coordinates are known.
            LocationCacheBean mLocationCache = (LocationCacheBean) CacheManager.get(PaiApplication.getContext()).getAsObject("location_cache");
            if(null == mLocationCache){
                showToast("定位数据错误，请重试");
                return;
            }
            String cityCode = mLocationCache.getCityId();

            if("".equals(keyword)){
                //此时是 查看当前城市的热点信息
                searchQuery = new PoiSearch.Query("", categoryKeywords, cityCode);
            }else{
                // A typed keyword is searched with no type filter.
                searchQuery = new PoiSearch.Query(keyword, "", cityCode);
            }
            searchQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
            searchQuery.setPageNum(pageNum);// 设置查询的页码
            if(searchLocation != null){
                poiSearch = new PoiSearch(this, searchQuery);
                poiSearch.setOnPoiSearchListener(this);
                // Only the category search is bounded: a 100-metre radius around searchLocation,
                // with true asking AMap to sort by distance.
                if (keyword == null || keyword.equals("")) {
                    PoiSearch.SearchBound bound = new PoiSearch.SearchBound(searchLocation, 100, true);
                    poiSearch.setBound(bound);
                }
                // The result comes back through onPoiSearched, because this activity was set as
                // the listener just above.
                poiSearch.searchPOIAsyn();// 异步搜索
            }else{
                showToast("搜索异常，请检查手机定位功能是否开启");
            }

    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * 设置item 之间的间距
     */
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new SpaceItemDecoration(7, 10);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        swipeRefreshLayout.setRefreshing(false);

        // Only result code 1000 is taken as success; any other code shows the error toast.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                onMessageEvent("搜索的code为====" + rCode + ", result数量==" + result.getPois().size());
                // An empty result stops here, before the query check, and leaves the previous list
                // on screen.
                if (result.getPois().size() == 0) {
                    showToast("定位失败，请重试");
                    return;
                }
                // Results whose query differs from the latest searchQuery belong to an earlier
                // search and are dropped, so a slow reply cannot overwrite newer results.
                if (result.getQuery().equals(searchQuery)) {// 是否是同一条


                    onMessageEvent("搜索的code为====" + rCode + ", result数量==" + result.getPois().size());
                    poiResult = result;
                    poiResult
                            .getSearchSuggestionCitys();// 当搜索不到poiitem数据时，会有搜索关键字相关的城市信息
                    if (poiItems != null && poiItems.size() > 0) {
                        poiItems.clear();
                    }
                    poiItems = poiResult.getPois();

                    if (poiItems.size() != 0 && adapter != null) {
                        // The first bound page is recorded as 1, and pageNum then stays 1, so
                        // every later search from this screen asks for page 1.
                        if(pageNum == 0){
                            pageNum =1;
                        }
                        bindData(poiItems,pageNum);
                    }
                }
            } else {
                onMessageEvent("没有搜索结果");
                showToast("没有搜索结果");
            }
        } else {
            onMessageEvent("搜索出现错误");
            showToast("搜索出现错误");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void citysEvent(EventMessage event) {
        String chos =event.content;
        String which = event.tag;
        if(which.equals("citys")){
            if(!TextUtils.isEmpty(chos)){
                cityView.setText(chos);
            }else{
                cityView.setText("全国");
            }
        }
    }


}
