package com.evsavo.app.bean;

/**
 * Bean of the calls whose answer carries no field the app reads (the "data" object is empty).
 */
@SuppressWarnings("serial")
public class Result extends Base {
}
