// Stand-in for AMap's location client (AMap's location servers can't be had). The fix is the one
// the run gives in the setting `amap.location` ("latitude,longitude,city,cityCode,poiName");
// without it every request fails. The fix reaches the listener on the main thread, as AMap's does.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    public static final String LOCATION = "amap.location";
    /** Error code of a request that got no fix. */
    private static final int NO_FIX = 4;

    private final Handler main = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private Runnable pending;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stopLocation();
        AMapLocation location = fix(System.getProperty(LOCATION));
        pending = () -> {
            pending = null;
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        };
        main.post(pending);
    }

    public void stopLocation() {
        if (pending != null) {
            main.removeCallbacks(pending);
            pending = null;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private static AMapLocation fix(String setting) {
        AMapLocation location = new AMapLocation("amap");
        String[] parts = setting == null ? new String[0] : setting.split(",", -1);
        if (parts.length < 5) {
            location.setErrorCode(NO_FIX);
            return location;
        }
        location.setLatitude(Double.parseDouble(parts[0]));
        location.setLongitude(Double.parseDouble(parts[1]));
        location.setCity(parts[2]);
        location.setCityCode(parts[3]);
        location.setPoiName(parts[4]);
        return location;
    }
}
