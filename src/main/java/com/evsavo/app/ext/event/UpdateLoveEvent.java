/*
 * Plain value holder that bundles a source class name, an object id and an integer love status
 * into one event object.
 */
package com.evsavo.app.ext.event;

public class UpdateLoveEvent {
    public String fromClz;
    public String objId;
    public int loveStatus;

    public UpdateLoveEvent(String fromClz, String objId, int loveStatus) {
        this.fromClz = fromClz;
        this.objId = objId;
        this.loveStatus = loveStatus;
    }
}
