package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * The dream-money wallet (cyj, freezemoney, days, status) and one record of its bill list
 * (amount, createtime, source, status, statusid, type). Cached with the bill list, hence
 * Serializable.
 */
public class MoneybagEntity implements Serializable {

    private double cyj;
    private double freezemoney;
    private String days;
    private String status;
    private String amount;
    private long createtime;
    private String source;
    private String statusid;
    private String type;

    public double getCyj() {
        return cyj;
    }

    public double getFreezemoney() {
        return freezemoney;
    }

    public String getDays() {
        return days;
    }

    public String getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getSource() {
        return source;
    }

    public String getStatusid() {
        return statusid;
    }

    public String getType() {
        return type;
    }
}
