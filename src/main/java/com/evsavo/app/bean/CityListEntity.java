package com.evsavo.app.bean;

import java.util.List;

/**
 * One entry of the province/city table (asset city.json): a province with its cities in list,
 * each city an entry of the same shape.
 */
public class CityListEntity {

    private String cityid;
    private String cityname;
    private List<CityListEntity> list;

    public String getCityid() {
        return cityid;
    }

    public String getCityname() {
        return cityname;
    }

    public List<CityListEntity> getList() {
        return list;
    }
}
