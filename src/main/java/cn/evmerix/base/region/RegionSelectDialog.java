/*
 * Shows a dialog with three linked NumberPicker wheels for province, city and area, filled from
 * RegionDataHelper. The factory methods store preselected ids, and optionally a "type" of 1 that
 * hides the area wheel, as fragment arguments. onCreateDialog builds its view through
 * onCreateView, which loads the lists, preselects entries and then calls initView to wire the
 * change listeners. A picker's value is always an index into the matching list field, so each list
 * must stay in step with what its picker displays. On confirm the chosen ids and names go to the
 * Listener, and the database opened for the dialog is closed in onDestroy.
 */
package cn.evmerix.base.region;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class RegionSelectDialog extends AppCompatDialogFragment {

    /**
     * When no listener is set, pressing confirm only closes the dialog.
     */
    private Listener mListener;
    private NumberPicker provinceView;
    private NumberPicker cityView;
    private NumberPicker areaView;
    private RegionDataHelper mRegionDataHelper;
    /**
     * Each list holds the beans a picker shows, in display order, so picker value i maps to
     * element i.
     */
    private List<RegionBean> provinceListBeen;
    private List<RegionBean> cityListBeen;
    private List<RegionBean> areaListBeen;
    private int cityAreaId;

    public RegionSelectDialog setListener(Listener l) {
        this.mListener = l;
        return this;
    }

    /**
     * The presence of "provinceId" in the arguments is what makes onCreateView take the
     * preselection path with all three wheels.
     */
    public static RegionSelectDialog build(int provinceId, int cityId,int areaId) {
        RegionSelectDialog regionSelectDialog = new RegionSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("provinceId", provinceId);
        bundle.putInt("cityId", cityId);
        bundle.putInt("cityAreaId",areaId);
        regionSelectDialog.setArguments(bundle);
        return regionSelectDialog;
    }


    /**
     * Type 1 hides the area wheel. The area id is still stored, but onCreateView ignores it for
     * type 1.
     */
    public static RegionSelectDialog buildWithoutArea(int provinceId, int cityId,int areaId) {
        RegionSelectDialog regionSelectDialog = new RegionSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("provinceId", provinceId);
        bundle.putInt("cityId", cityId);
        bundle.putInt("cityAreaId",areaId);
        bundle.putInt("type",1);
        regionSelectDialog.setArguments(bundle);
        return regionSelectDialog;
    }

    /**
     * Without arguments, type reads as -1 and the wheels show the first province, its first city
     * and that city's first area.
     */
    public static RegionSelectDialog build() {
        return new RegionSelectDialog();
    }

    /**
     * With no ids stored, the default first entries are loaded, but type 1 keeps the area wheel
     * hidden.
     */
    public static RegionSelectDialog buildWithoutArea() {
        RegionSelectDialog regionSelectDialog = new RegionSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);
        regionSelectDialog.setArguments(bundle);
        return regionSelectDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Build the dialog and set up the button click handlers
        builder.setTitle("选择区域")
                .setView(onCreateView())
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (mListener != null) {
                            // Picker values run from 0 to size-1, so getValue indexes the lists
                            // directly.
                            RegionBean province = provinceListBeen.get(provinceView.getValue());
                            RegionBean city = cityListBeen.get(cityView.getValue());
                            String areaName = "";
                            int areaId = 0;
                            // The area is read only while its wheel is visible. A hidden or
                            // invisible area wheel reports id 0 and an empty name, which also
                            // keeps a possibly null areaListBeen from being touched.
                            if(areaView.getVisibility() == View.VISIBLE){
                                RegionBean area = areaListBeen.get(areaView.getValue());
                                areaId = area.getId();
                                areaName = area.getName();
                            }
                            mListener.onSelect(province.getId(), city.getId(),areaId, province.getName(), city.getName(),areaName);
                        }
                    }
                });
        return builder.create();
    }

    public View onCreateView() {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_select_region, null);
        provinceView = (NumberPicker) view.findViewById(R.id.provinceView);
        cityView = (NumberPicker) view.findViewById(R.id.cityView);
        areaView = (NumberPicker) view.findViewById(R.id.areaView);
        // -1 when there are no arguments or no "type" key; only 1 changes behaviour.
        int type = getArguments() != null ? getArguments().getInt("type", -1) : -1;
        if(type == 1){
            areaView.setVisibility(View.GONE);
        }
        // Opens the database connection that onDestroy closes.
        mRegionDataHelper = new RegionDataHelper(getActivity());
        provinceListBeen = mRegionDataHelper.getProvinceRegionBeans();
        if (getArguments() != null && getArguments().containsKey("provinceId")) {
            int provinceId = getArguments().getInt("provinceId");
            int cityId = getArguments().getInt("cityId");
            int areaId = getArguments().getInt("cityAreaId");
            RegionBean selectCity = mRegionDataHelper.getRegionFromId(cityId);
            RegionBean selectProvince = mRegionDataHelper.getRegionFromId(provinceId);
            // The city wheel lists the siblings of the given city, found through that city's own
            // parent id rather than through provinceId.
            cityListBeen = mRegionDataHelper.getRegionBeans(selectCity.getParentId());
            // Preselection matches by id. An id that matches no entry leaves index 0 selected.
            initNumberPickData(cityView, cityListBeen, selectCity.getId());
            initNumberPickData(provinceView, provinceListBeen, selectProvince.getId());
            if(type != 1){
                // An area id of 0 or less means no area was chosen. The wheel is then made
                // INVISIBLE, which keeps its space in the layout, and areaListBeen stays null.
                if(areaId >0){
                    RegionBean selectArea = mRegionDataHelper.getRegionFromId(areaId);
                    areaListBeen = mRegionDataHelper.getRegionBeans(selectArea.getParentId());
                    if(areaListBeen.size() >0){
                        initNumberPickData(areaView, areaListBeen, selectArea.getId());
                    }else {
                        areaView.setVisibility(View.INVISIBLE);
                    }
                }else {
                    areaView.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            // Assumes the first province has at least one city; with an empty list, get(0) throws
            // IndexOutOfBoundsException.
            cityListBeen = mRegionDataHelper.getRegionBeans(provinceListBeen.get(0).getId());
            areaListBeen = mRegionDataHelper.getRegionBeans(cityListBeen.get(0).getId());
            initNumberPickData(cityView, cityListBeen);
            initNumberPickData(areaView, areaListBeen);
            initNumberPickData(provinceView, provinceListBeen);
        }

        initView();
        return view;
    }

    private void initView() {
        // Read once here and captured by both listeners.
        final int type = getArguments() != null ? getArguments().getInt("type", -1) : -1;

        provinceView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                RegionBean regionBean = provinceListBeen.get(newVal);
                cityListBeen = mRegionDataHelper.getRegionBeans(regionBean.getId());
                initNumberPickData(cityView, cityListBeen);
                // The city wheel has just been reset to index 0, so areas follow the first city. A
                // province with no cities would make get(0) throw.
                areaListBeen = mRegionDataHelper.getRegionBeans(cityListBeen.get(0).getId());
                // Visibility rule for both listeners: type 1 is always GONE. Otherwise the wheel
                // is VISIBLE when areas exist and INVISIBLE when none do.
                if(areaListBeen.size() >0){
                    initNumberPickData(areaView, areaListBeen);
                    if(type != 1){
                        areaView.setVisibility(View.VISIBLE);
                    }else{
                        areaView.setVisibility(View.GONE);
                    }
                }else {
                    if(type != 1){
                        areaView.setVisibility(View.INVISIBLE);
                    }else {
                        areaView.setVisibility(View.GONE);
                    }
                }
            }
        });

        cityView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                RegionBean regionBean = cityListBeen.get(newVal);
                areaListBeen = mRegionDataHelper.getRegionBeans(regionBean.getId());
                // With no areas, the area wheel keeps its old labels but is not VISIBLE, so
                // confirm ignores it.
                if(areaListBeen.size() >0){
                    if(type != 1){
                        areaView.setVisibility(View.VISIBLE);
                    }else{
                        areaView.setVisibility(View.GONE);
                    }
                    initNumberPickData(areaView, areaListBeen);
                }else {
                    if(type != 1){
                        areaView.setVisibility(View.INVISIBLE);
                    }else {
                        areaView.setVisibility(View.GONE);
                    }
                }


            }
        });
    }

    private void initNumberPickData(NumberPicker picker, List<RegionBean> data) {
        initNumberPickData(picker, data, -1);
    }

    /**
     * Sets the picker's labels to the bean names and selects the index whose id equals
     * selectItemId, for example ids [11, 12, 13] with 12 give index 1. The -1 passed by the
     * two-argument overload matches no region id here, so it selects index 0.
     */
    private void initNumberPickData(NumberPicker picker, List<RegionBean> data, int selectItemId) {
        String displayedValues[] = new String[data.size()];
        int selectItem = 0;
        for (int i = 0; i < data.size(); i++) {
            displayedValues[i] = data.get(i).getName();
            if (data.get(i).getId() == selectItemId) {
                selectItem = i;
            }
        }
        // Lowering value and max to 0 before swapping labels keeps the old range from outrunning a
        // shorter array. Going from 30 cities to 5, for instance, the old max of 29 would
        // otherwise index past the new labels.
        picker.setValue(0);
        picker.setMaxValue(0);
        picker.setDisplayedValues(displayedValues);
        // The range becomes 0 to length-1, which is what lets picker values serve as list indexes.
        picker.setMaxValue(displayedValues.length - 1);
        picker.setMinValue(0);
        picker.setValue(selectItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on onCreateView having run, since that is where mRegionDataHelper is created.
        mRegionDataHelper.closeDatabase();
    }

    /**
     * Gets area id 0 and an empty area name whenever the area wheel was not visible at confirm.
     */
    public interface Listener {
        public void onSelect(int provinceId, int cityID,int areaId, String provinceName, String cityName,String areaName);
    }

}
