/*
 * Wraps one LocationModel reference, which the constructor stores as given in a public field.
 */
package com.evsavo.app.events;

import com.evsavo.app.bean.LocationModel;

/**
 * //当前位置
 */
public class LocationEvent {


    public LocationModel model;

    public LocationEvent(LocationModel model) {
        super();
        this.model = model;
    }
}
