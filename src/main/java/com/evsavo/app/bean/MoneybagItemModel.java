/*
 * Read-only bean for one cash-wallet record; amount is a String in fen, so "150" becomes 1.50 yuan
 * once parsed and divided by 100.
 */
package com.evsavo.app.bean;

/**
 * One record of the cash wallet; amount is in fen.
 */
public class MoneybagItemModel {

    private String amount;
    /**
     * createtime is a primitive long, so an absent value reads as 0 rather than null.
     */
    private long createtime;
    private String sourceid;
    private String status;
    private String statusid;
    private String typeid;

    public String getAmount() {
        return amount;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getSourceid() {
        return sourceid;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusid() {
        return statusid;
    }

    public String getTypeid() {
        return typeid;
    }
}
