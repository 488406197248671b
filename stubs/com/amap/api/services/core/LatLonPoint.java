// Stand-in for AMap search's coordinate pair (the search jar needs AMap's servers, so the POI
// search stand-in replaces it; see poisearch/PoiSearch).
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
