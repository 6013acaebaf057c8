/*
 * Deprecated holder, extending Base, for an aeskey string and a deviceid string; each has a plain
 * getter and setter and is null until set.
 */
package com.evsavo.app.bean;

@Deprecated
public class AesKeyEntity extends Base {
    private String aeskey;
    private String deviceid;

    public AesKeyEntity() {
    }

    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
