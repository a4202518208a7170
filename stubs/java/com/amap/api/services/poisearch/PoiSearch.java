// Stand-in for the AMap search SDK: POI search by keyword and city over the small data file pois.csv shipped beside these classes (the map server cannot be reached).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * A POI matches when its title, address, district, city or province contains the keyword (also
 * without a trailing 市/省); with the city limit on it must also lie in the query's city. The
 * answer (code 1000) comes on the main thread after searchPOIAsyn returns.
 */
public class PoiSearch {
    /** AMap's success code. */
    private static final int CODE_SUCCESS = 1000;
    private static final String DATA_FILE = "/com/amap/api/services/pois.csv";

    private final Query mQuery;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = new PoiResult(search(mQuery));
                if (mListener != null) {
                    mListener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static ArrayList<PoiItem> search(Query query) {
        ArrayList<PoiItem> matches = new ArrayList<>();
        for (PoiItem item : readAll()) {
            if (matchesKeyword(item, query.keyword)
                    && (!query.cityLimit || isEmpty(query.city) || sameCity(item.getCityName(), query.city))) {
                matches.add(item);
            }
        }
        int from = query.pageNum * query.pageSize;
        int to = Math.min(matches.size(), from + query.pageSize);
        return from >= to ? new ArrayList<PoiItem>() : new ArrayList<>(matches.subList(from, to));
    }

    private static ArrayList<PoiItem> readAll() {
        ArrayList<PoiItem> items = new ArrayList<>();
        InputStream in = PoiSearch.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            return items;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] f = line.split(",");
                if (line.startsWith("#") || f.length < 5) {
                    continue;
                }
                items.add(new PoiItem(f[0].trim(), f[1].trim(), f[2].trim(), f[3].trim(), f[4].trim()));
            }
        } catch (IOException e) {
            // A class path resource read fails only with a broken build; whatever was read is used.
        }
        return items;
    }

    private static boolean matchesKeyword(PoiItem item, String keyword) {
        if (isEmpty(keyword)) {
            return true;
        }
        String shortKeyword = trimSuffix(keyword.trim());
        String[] fields = {item.getTitle(), item.getSnippet(), item.getAdName(), item.getCityName(), item.getProvinceName()};
        for (String field : fields) {
            if (field.contains(keyword.trim()) || (!shortKeyword.isEmpty() && field.contains(shortKeyword))) {
                return true;
            }
        }
        return false;
    }

    private static boolean sameCity(String a, String b) {
        return trimSuffix(a).equals(trimSuffix(b.trim()));
    }

    /** "北京市" -> "北京", "广东省" -> "广东". */
    private static String trimSuffix(String name) {
        if (name.length() > 1 && (name.endsWith("市") || name.endsWith("省"))) {
            return name.substring(0, name.length() - 1);
        }
        return name;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;
        private boolean cityLimit;

        /**
         * @param type POI category; the stand-in's data has none, so it is not used
         * @param city city name; "" means the whole country
         */
        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Zero-based page number. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setCityLimit(boolean cityLimit) {
            this.cityLimit = cityLimit;
        }
    }
}
