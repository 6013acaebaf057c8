package com.evsavo.app.bean;

import java.util.List;

/**
 * One page of the wallet: the balance and the locked part (in fen), and the wallet records.
 */
public class CashDetailsModel {

    private long totalamount;
    private long lockamount;
    private Integer count;
    private List<MoneybagItemModel> rows;

    public long getTotalamount() {
        return totalamount;
    }

    public long getLockamount() {
        return lockamount;
    }

    public Integer getCount() {
        return count;
    }

    public List<MoneybagItemModel> getRows() {
        return rows;
    }
}
