package com.evsavo.app.bean;

/**
 * Answer of the device registration (deviceid and the encrypted session aeskey) and of the
 * Qiniu upload token request (token and the public url prefix of uploaded files).
 */
public class KeyEntity extends Base {

    private String deviceid;
    private String aeskey;
    private String token;
    private String url;

    public String getDeviceid() {
        return deviceid;
    }

    public String getAeskey() {
        return aeskey;
    }

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }
}
