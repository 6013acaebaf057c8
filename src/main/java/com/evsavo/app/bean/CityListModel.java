package com.evsavo.app.bean;

import java.util.List;

/**
 * The city list of the city picker: the hot cities and all cities.
 */
public class CityListModel {

    private List<CityItemModel> cityhotlist;
    private List<CityItemModel> citylist;

    public List<CityItemModel> getCityhotlist() {
        return cityhotlist;
    }

    public List<CityItemModel> getCitylist() {
        return citylist;
    }
}
