/*
 * Lets the user pick a place within one city through the AMap POI search service and returns it to
 * the caller. The city name arrives as an intent extra. It is used as the header title and as the
 * first search keyword. Typing, or pressing the keyboard search key, runs the search again. Each
 * search is asynchronous, and its callback replaces the rows held by the adapter. Tapping a row
 * ends the activity with that place as the result.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.view.divideritemdecoration.HorizontalDividerItemDecoration;
import cn.evmerix.xiaoliao.R;
import cn.evmerix.xiaoliao.adapter.NearbyAddressAdapterRV;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.List;

public class NearbyAddressActivity extends BaseHeadActivity {

    private NearbyAddressAdapterRV mAdapter;
    @BindView(R.id.query)
    EditText mQuery;
    @BindView(R.id.recommendLocationTv)
    TextView mRecommendLocationTv;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private Unbinder unbinder;
    private String city;

    /**
     * Opens the picker for a result. On a tap, the caller receives RESULT_OK under requestCode,
     * with the PoiItem stored as "poi" in the returned extras.
     */
    public static void start(Activity activity, int requestCode, String city) {
        Intent intent = new Intent(activity, NearbyAddressActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra("city", city);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_address);
        unbinder = ButterKnife.bind(this);
        city = getIntent().getStringExtra("city");

        init();
        initRecyclerView();
        initListener();

        // Runs a first search with the city name as the keyword, so the list is filled before the
        // user types.
        doSearchQuery(city, city);
    }

    /**
     * Builds a new query and search object on each call. The query asks for up to 40 places from
     * page 0 and keeps them inside the given city through setCityLimit.
     */
    protected void doSearchQuery(String city, String keyword) {
        //keyWord表示搜索字符串，
        /*
         * 第二个参数表示POI搜索类型，二者选填其一
         * 第三个参数表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
         */
        PoiSearch.Query query = new PoiSearch.Query(keyword, "", city);
        query.setPageSize(40);// 设置每页最多返回多少条poiitem
        query.setCityLimit(true);
        query.setPageNum(0);//设置查询页码

        PoiSearch poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // A null result or an empty list leaves the rows from the previous search on
                // screen.
                if (poiResult == null) {
                    return;
                }
                List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                if (poiItems != null && poiItems.size() > 0)
                    mAdapter.setData(poiItems);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private void init() {
        getBaseHeadView().showTitle(getIntent().getStringExtra("city"));
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit that leaves text in the field starts a new search. Clearing the field
                // keeps the last results.
                String query = mQuery.getText().toString();
                if (!TextUtils.isEmpty(query))
                    doSearchQuery(city, query);
            }
        });
        mQuery.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key is reported as handled even when the field is empty, so the
                // editor takes no further default action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = mQuery.getText().toString();
                    if (!TextUtils.isEmpty(query))
                        doSearchQuery(city, query);
                    return true;
                }
                return false;
            }
        });

    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this)
                .color(getResources().getColor(R.color.divide_line))
                .size(1)
                .build());
        // The adapter must exist before initListener attaches the click handler to it, which fixes
        // the order of calls in onCreate.
        mAdapter = new NearbyAddressAdapterRV(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new NearbyAddressAdapterRV.OnItemClickListener() {
            @Override
            public void onItemClick(PoiItem item) {
                // The named class only addresses the intent. setResult hands the intent back to
                // the caller and does not start that activity.
                Intent intent = new Intent(NearbyAddressActivity.this, ChangeAddrActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("poi", item);
                intent.putExtras(bundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is being destroyed.
        unbinder.unbind();
    }
}
