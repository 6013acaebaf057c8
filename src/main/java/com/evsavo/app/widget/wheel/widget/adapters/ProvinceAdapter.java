/*
 * Adapts a list of province entries to the wheel. The row count is the list size, or zero for a
 * null list, and each row's text is the entry's getCityname value.
 */
package com.evsavo.app.widget.wheel.widget.adapters;

import com.evsavo.app.bean.CityListEntity;

import java.util.List;

/**
 * Wheel rows of the provinces of the city table: their names.
 */
public class ProvinceAdapter implements WheelViewAdapter {

    private final List<CityListEntity> mProvinces;

    public ProvinceAdapter(List<CityListEntity> provinces) {
        mProvinces = provinces;
    }

    @Override
    public int getItemsCount() {
        return mProvinces == null ? 0 : mProvinces.size();
    }

    @Override
    public String getItemText(int index) {
        return mProvinces.get(index).getCityname();
    }
}
