// Stand-in for AMap's location listener (AMap's location servers can't be had).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
