/*
 * Carries two long amounts, a total and a locked part, plus a list of item models. Getters and
 * setters pass values straight through, so nothing here ties the locked amount to the total.
 */
package com.evsavo.app.bean;

import java.util.List;

public class MoneybagModel {

    private long totalamount;
    private long lockamount;
    /**
     * Null until set. The getter returns this same list object, so changes a caller makes to it
     * show up here.
     */
    private List<MoneybagItemModel> moneybaginfo;

    public long getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(long totalamount) {
        this.totalamount = totalamount;
    }

    public long getLockamount() {
        return lockamount;
    }

    public void setLockamount(long lockamount) {
        this.lockamount = lockamount;
    }

    public List<MoneybagItemModel> getMoneybaginfo() {
        return moneybaginfo;
    }

    public void setMoneybaginfo(List<MoneybagItemModel> moneybaginfo) {
        this.moneybaginfo = moneybaginfo;
    }
}
