/*
 * Lets the user pick a province, city and area, then a point of interest inside that region, and
 * hands both back to the caller as an activity result. A caller opens it through firstStart or
 * start, which put the current region ids and names in the intent, and initAddr copies them into
 * fields. The region dialog listener and the nearby-address result then overwrite those fields.
 * The header's confirm button finishes with RESULT_OK only once a PoiItem is held in mPoi, so a
 * point must be picked here even when a detail string was passed in.
 */
package cn.evmerix.xiaoliao.ui.mine.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.evmerix.base.base.BaseHeadActivity;
import cn.evmerix.base.region.RegionSelectDialog;
import cn.evmerix.base.util.StringUtils;
import cn.evmerix.base.util.ToastHelper;
import cn.evmerix.view.combinedView.optionView.OptionViewImpl;
import cn.evmerix.xiaoliao.R;

import com.amap.api.services.core.PoiItem;

public class ChangeAddrActivity extends BaseHeadActivity {
    /**
     * Request code for NearbyAddressActivity; onActivityResult acts only on this code, and any
     * other code falls through untouched.
     */
    private final static int POI_SEARCH = 888;

    @BindView(R.id.cityView)
    OptionViewImpl mCityView;
    @BindView(R.id.detailView)
    OptionViewImpl mDetailView;
    /**
     * Region names shown on mCityView and returned on confirm; mArea may be empty, and then the
     * city row leaves the area part out.
     */
    private String mProvince;
    private String mCity;
    private String mArea;
    /**
     * The area, city and province ids, from the intent extras and then from the region dialog.
     */
    private int mAreaId;
    private int mCityId;
    private int mProvinceId;

    /**
     * Point picked in NearbyAddressActivity; it is null until one is picked and is reset to null
     * on every region change, and the confirm button checks it before returning anything.
     */
    private PoiItem mPoi;

    /**
     * Opens the screen with an empty detail row (status 0); context must be an Activity, since it
     * is cast to call startActivityForResult.
     */
    public static  void firstStart(Context context,int provinceId,
                                   int cityId,
                                   int areaId,String province, String city, String area, int requestCode){
        Intent intent = new Intent(context,ChangeAddrActivity.class);
        intent.putExtra("prociveID",provinceId);
        intent.putExtra("cityID",cityId);
        intent.putExtra("areaID",areaId);
        intent.putExtra("province",province);
        intent.putExtra("city",city);
        intent.putExtra("area",area);
        intent.putExtra("status",0);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    /**
     * Same as firstStart but with status 1 and a detail string, which initAddr puts on the detail
     * row only as text, without setting mPoi.
     */
    public static  void start(Context context,int provinceId,
                              int cityId,
                              int areaId,String province, String city, String area,String detail, int requestCode){
        Intent intent = new Intent(context,ChangeAddrActivity.class);
        intent.putExtra("prociveID",provinceId);
        intent.putExtra("cityID",cityId);
        intent.putExtra("areaID",areaId);
        intent.putExtra("province",province);
        intent.putExtra("city",city);
        intent.putExtra("area",area);
        intent.putExtra("detail",detail);
        intent.putExtra("status",1);
        ((Activity)context).startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_addr);
        ButterKnife.bind(this);
        initHead();
        initAddr();
    }

    private void initAddr() {
        // Ids missing from the intent default to 1, and missing names come back null.
        mProvinceId = getIntent().getIntExtra("prociveID",1);
        mCityId = getIntent().getIntExtra("cityID",1);
        mAreaId = getIntent().getIntExtra("areaID",1);
        mProvince = getIntent().getStringExtra("province");
        mCity = getIntent().getStringExtra("city");
        mArea = getIntent().getStringExtra("area");
        // Status defaults to 1, so an intent without it still reads the detail extra.
        switch (getIntent().getIntExtra("status",1)){
            case 0:
             break;
            case 1:
                mDetailView.setRightText(getIntent().getStringExtra("detail"));
                break;
        }
        // Example: province "A", city "B" and an empty area show "A-B"; the same with area "C"
        // shows "A-B-C".
        if (StringUtils.isEmpty(mArea)){
            mCityView.setRightText(String.format("%s-%s",mProvince,mCity));
        }else {
            mCityView.setRightText(String.format("%s-%s-%s",mProvince,mCity,mArea));
        }
    }

    private void initHead() {
        getBaseHeadView().showBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBaseHeadView().showTitle("常出没的地方");
        // Confirm returns the point under "poi" plus the current region ids and names under the
        // same keys firstStart and start use, so the caller reads them back the same way it wrote
        // them.
        getBaseHeadView().showHeadRightButton("确定", R.color.main_red_1, this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPoi !=null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("poi", mPoi);
                    intent.putExtras(bundle);
                    intent.putExtra("prociveID",mProvinceId);
                    intent.putExtra("cityID",mCityId);
                    intent.putExtra("areaID",mAreaId);
                    intent.putExtra("province",mProvince);
                    intent.putExtra("city",mCity);
                    intent.putExtra("area",mArea);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // Without a picked point nothing is returned, and the screen stays open with a
                    // toast asking for a detailed address.
                    ToastHelper.ShowToast("请选择详细地址",ChangeAddrActivity.this);
                }
            }
        });
    }

    /**
     * A region change replaces all six region fields together and blanks the detail row and its
     * point, so a point of the new region must be picked before confirming.
     */
    private RegionSelectDialog.Listener mRegionSelectDialogListener = new RegionSelectDialog.Listener() {
        @Override
        public void onSelect(int provinceId, int cityId, int areaId, String province, String city, String area) {
            mProvince = province;
            mCity = city;
            mArea = area;
            mProvinceId = provinceId;
            mCityId = cityId;
            mAreaId  = areaId;
            // Same province-city or province-city-area format as initAddr, built from the newly
            // chosen names.
            if (StringUtils.isEmpty(area)) {
                mCityView.setRightText(String.format("%s-%s", province, mCity));
            }else {
                mCityView.setRightText(String.format("%s-%s-%s", province, mCity,area));
            }
            mDetailView.setRightText("");
            mPoi = null;
        }
    };

    @OnClick({R.id.cityView, R.id.detailView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cityView:
                // The dialog opens preselected on the current ids; the choice comes back through
                // mRegionSelectDialogListener.
                RegionSelectDialog.build(mProvinceId,mCityId,mAreaId)
                        .setListener(mRegionSelectDialogListener)
                        .show(getSupportFragmentManager(), RegionSelectDialog.class.getSimpleName());
                break;
            case R.id.detailView:
                // The nearby search is started with the city name, so it stays closed until a city
                // is known; mCity is null when the intent had no city extra.
                if (TextUtils.isEmpty(mCity)){
                    ToastHelper.ShowToast("请先选择省市区",this);
                }else {
                    NearbyAddressActivity.start(this,POI_SEARCH,mCity);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case POI_SEARCH:
                // A cancelled search leaves mPoi and the detail row unchanged; on success the row
                // shows the PoiItem's toString text.
                if (resultCode == RESULT_OK){
                    mPoi = data.getParcelableExtra("poi");
                    mDetailView.setRightText(mPoi.toString());
                }
                break;
        }
    }

    public enum CH_TYPE {
        first, second
    }

}
