/*
 * Carries one type string as given; the code sets no allowed values.
 */
package com.evsavo.app.ext.event;

/**
 * 更改动态类型
 */
public class TypeChoiceEvent {

	public String type;

	public TypeChoiceEvent(String type) {
		this.type = type;
	}
}
