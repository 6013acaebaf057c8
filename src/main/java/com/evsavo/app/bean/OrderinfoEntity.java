/*
 * Read-only bean for one order: amount, content, photo and createtime, the last a primitive long
 * that is 0 when absent.
 */
package com.evsavo.app.bean;

/**
 * One order of the user.
 */
public class OrderinfoEntity {

    private double amount;
    private String content;
    private long createtime;
    private String photo;

    public double getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public long getCreatetime() {
        return createtime;
    }

    public String getPhoto() {
        return photo;
    }
}
