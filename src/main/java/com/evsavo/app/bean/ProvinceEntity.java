package com.evsavo.app.bean;

import java.util.List;

/**
 * The province/city table of the asset city.json: the provinces, each with its cities.
 */
public class ProvinceEntity {

    private List<CityListEntity> list;

    public List<CityListEntity> getList() {
        return list;
    }
}
