// Stand-in for the Baidu location SDK's LocationClientOption.
package com.baidu.location;

/**
 * How the client locates: with an address or not, and how often (scanSpan under 1000 ms means
 * once). The position setting is already bd09ll, and GPS or mode make no difference to it.
 */
public class LocationClientOption {

    boolean needAddress;
    int scanSpan;

    public enum LocationMode {
        Hight_Accuracy
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setLocationMode(LocationMode locationMode) {
    }

    /** "all" asks for the address, like setIsNeedAddress(true). */
    public void setAddrType(String addrType) {
        this.needAddress = "all".equals(addrType);
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
