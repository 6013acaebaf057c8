/*
 * Serializable base type whose single string field, fromClz, every subclass inherits with plain
 * accessors.
 */
package com.evsavo.app.extras;

import java.io.Serializable;

/**
 * 需要透传类对象基类
 * 
 */
public class BaseExtrasModel implements Serializable {

	private String fromClz;

	public String getFromClz() {
		return fromClz;
	}

	public void setFromClz(String fromClz) {
		this.fromClz = fromClz;
	}

}
