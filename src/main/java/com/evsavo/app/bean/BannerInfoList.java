package com.evsavo.app.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Response of the recommended banners. Gson fills rows with an ArrayList, which the caller relies on.
 */
public class BannerInfoList {

    private List<BannerInfo> rows = new ArrayList<BannerInfo>();

    public List<BannerInfo> getRows() {
        return rows;
    }
}
