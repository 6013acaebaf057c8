/*
 * Carries one column name string, set from the constructor argument.
 */
package com.evsavo.app.ext.event;

public class ChangePagesEvent {
    public String columnName;

    public ChangePagesEvent(String clzname) {
        columnName = clzname;
    }
}
