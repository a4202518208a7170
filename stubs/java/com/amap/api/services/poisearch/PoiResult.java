// Stand-in for the AMap search SDK: one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {
    private final ArrayList<PoiItem> mPois;

    PoiResult(ArrayList<PoiItem> pois) {
        mPois = pois;
    }

    /** The POIs of the requested page (empty past the last one). */
    public ArrayList<PoiItem> getPois() {
        return mPois;
    }
}
