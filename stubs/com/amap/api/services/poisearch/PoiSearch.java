// Stand-in for AMap's POI search (its served jar asks AMap's servers, which can't be had). It
// searches the places the run gives in the setting `amap.poi`: entries "title,cityName,cityCode,
// latitude,longitude" joined by ";". A query keeps the places in its city (by code) whose title
// holds the keyword, within the bound's radius when one is set (nearest first if asked), one page
// of them. Without the setting a search fails with NO_DATA_SOURCE. The answer reaches the listener
// on the main thread, as AMap's does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    public static final String PLACES = "amap.poi";
    public static final int SUCCESS = 1000;
    public static final int NO_DATA_SOURCE = 1806;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void searchPOIAsyn() {
        String setting = System.getProperty(PLACES);
        final PoiResult result = setting == null ? null : new PoiResult(query, search(setting));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onPoiSearched(result, result == null ? NO_DATA_SOURCE : SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search(String setting) {
        List<PoiItem> found = new ArrayList<>();
        for (String entry : setting.split(";")) {
            String[] parts = entry.split(",");
            if (parts.length < 5) {
                continue;
            }
            PoiItem item = new PoiItem(parts[0], parts[1], parts[2],
                    new LatLonPoint(Double.parseDouble(parts[3]), Double.parseDouble(parts[4])));
            boolean inCity = query.city.isEmpty() || query.city.equals(item.getCityCode());
            boolean named = item.getTitle().contains(query.keyword);
            boolean near = bound == null || metres(bound.center, item.getLatLonPoint()) <= bound.radius;
            if (inCity && named && near) {
                found.add(item);
            }
        }
        if (bound != null && bound.nearestFirst) {
            found.sort(Comparator.comparingDouble(item -> metres(bound.center, item.getLatLonPoint())));
        }
        int from = Math.max(query.pageNum - 1, 0) * query.pageSize;
        return new ArrayList<>(found.subList(Math.min(from, found.size()), Math.min(from + query.pageSize, found.size())));
    }

    /** Great-circle distance in metres. */
    private static double metres(LatLonPoint a, LatLonPoint b) {
        double p1 = Math.toRadians(a.getLatitude());
        double p2 = Math.toRadians(b.getLatitude());
        double dp = p2 - p1;
        double dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    /** What to look for: a keyword, place types (the stand-in's places have none) and a city code. */
    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String types, String city) {
            this.keyword = keyword == null ? "" : keyword;
            this.city = city == null ? "" : city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around a point, in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean nearestFirst;

        public SearchBound(LatLonPoint center, int radius, boolean nearestFirst) {
            this.center = center;
            this.radius = radius;
            this.nearestFirst = nearestFirst;
        }
    }
}
