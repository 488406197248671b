// Stand-in for AMap search's place of interest: a place the POI search stand-in found.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String cityName;
    private final String cityCode;
    private final LatLonPoint point;

    public PoiItem(String title, String cityName, String cityCode, LatLonPoint point) {
        this.title = title;
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.point = point;
    }

    public String getTitle() {
        return title;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public LatLonPoint getLatLonPoint() {
        return point;
    }
}
