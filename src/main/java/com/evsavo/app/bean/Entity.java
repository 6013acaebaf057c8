package com.evsavo.app.bean;

/**
 * Base of the item beans (a work, a market item...).
 */
@SuppressWarnings("serial")
public class Entity extends Base {
}
