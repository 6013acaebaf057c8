/*
 * Holds the fuserid list passed in, kept by reference and not copied.
 */
package com.evsavo.app.ext.event;

import java.util.List;

public class ChoiceSelectFragmentEvent {

	public List<String> fuserid;

	public ChoiceSelectFragmentEvent(List<String> fuserid) {
		this.fuserid = fuserid;
	}
}
