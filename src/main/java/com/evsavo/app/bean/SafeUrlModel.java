package com.evsavo.app.bean;

/**
 * An entry of the url white list sent with the config (ParamsModel.whiteList).
 */
@SuppressWarnings("serial")
public class SafeUrlModel extends Entity {
}
