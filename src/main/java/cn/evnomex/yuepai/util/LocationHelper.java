package cn.evnomex.yuepai.util;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

import cn.evnomex.yuepai.PaiApplication;
import cn.evnomex.yuepai.bean.LocationCacheBean;

/**
 * One-shot locating through AMap. Each fix is kept under "location_cache" (the last known place
 * for screens that need one) and its latitude in PaiApplication; then it goes to the caller's
 * listener, if any.
 */
public class LocationHelper {

    private static LocationHelper instance;
    private AMapLocationClient client;
    private AMapLocationListener listener;

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void startLocation(AMapLocationListener listener) {
        this.listener = listener;
        if (client == null) {
            client = new AMapLocationClient(PaiApplication.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            option.setOnceLocation(true);
            option.setOnceLocationLatest(true);
            client.setLocationOption(option);
            client.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation location) {
                    onLocated(location);
                }
            });
        }
        client.startLocation();
    }

    void onLocated(AMapLocation location) {
        LocationCacheBean bean = toBean(location);
        if (bean != null) {
            CacheManager.get(PaiApplication.getContext()).put("location_cache", bean);
            PaiApplication.latitude = String.valueOf(bean.getLatitude());
        }
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    public void release() {
        if (client != null) {
            client.onDestroy();
            client = null;
        }
        listener = null;
    }

    /** The fix as the app keeps it (cityId is AMap's city code), or null for a failed one. */
    static LocationCacheBean toBean(AMapLocation location) {
        if (location == null || location.getErrorCode() != AMapLocation.LOCATION_SUCCESS) {
            return null;
        }
        return new LocationCacheBean(location.getLongitude(), location.getLatitude(),
                StringUtils.nullToEmpty(location.getCity()), StringUtils.nullToEmpty(location.getCityCode()));
    }

    /** A listener that gets the fix as a LocationCacheBean, or onFailed. */
    public abstract static class LocationCallback implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation location) {
            LocationCacheBean bean = toBean(location);
            if (bean != null) {
                onLocated(bean);
            } else {
                onFailed();
            }
        }

        public abstract void onLocated(LocationCacheBean bean);

        public abstract void onFailed();
    }
}
