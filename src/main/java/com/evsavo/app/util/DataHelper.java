package com.evsavo.app.util;

/**
 * Data actions for H5 pages ("ydDataAction"). YDDataRouterAction loads this class by name,
 * creates it with the no-arg constructor and runs the public no-arg methods tagged
 * {@code @YDDataActionTag(actionName = ...)} whose name matches the request's "action"; each
 * returns the JSON string handed back to the page. No data action is defined yet, so every
 * request finds no match and gets no reply.
 */
public class DataHelper {

    public DataHelper() {
    }
}
