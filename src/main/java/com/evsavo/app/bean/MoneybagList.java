/*
 * Binds JsonResultPages to MoneybagEntity items, passing itself as the self type.
 */
package com.evsavo.app.bean;

@SuppressWarnings("serial")
public class MoneybagList extends
		JsonResultPages<MoneybagList, MoneybagEntity> {
}
