/*
 * Adapts a list of city entries to the wheel by reporting the list size and each entry's
 * getCityname value. A null list counts as zero rows.
 */
package com.evsavo.app.widget.wheel.widget.adapters;

import com.evsavo.app.bean.CityListEntity;

import java.util.List;

/**
 * Wheel rows of the cities of one province: their names.
 */
public class CityAdapter implements WheelViewAdapter {

    private final List<CityListEntity> mCities;

    public CityAdapter(List<CityListEntity> cities) {
        mCities = cities;
    }

    @Override
    public int getItemsCount() {
        return mCities == null ? 0 : mCities.size();
    }

    @Override
    public String getItemText(int index) {
        return mCities.get(index).getCityname();
    }
}
