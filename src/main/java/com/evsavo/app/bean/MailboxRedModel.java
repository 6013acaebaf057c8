/*
 * Result subtype carrying three Long values read and written through plain getters and setters.
 */
package com.evsavo.app.bean;

public class MailboxRedModel extends Result {
    /**
     * All three fields are boxed Long and start null, so unboxing one that was never set throws
     * NullPointerException.
     */
    private Long privatemailcount;
    private Long fanstatus;
    private Long privateamount;

    public Long getPrivatemailcount() {
        return privatemailcount;
    }

    public void setPrivatemailcount(Long privatemailcount) {
        this.privatemailcount = privatemailcount;
    }

    public Long getFanstatus() {
        return fanstatus;
    }

    public void setFanstatus(Long fanstatus) {
        this.fanstatus = fanstatus;
    }

    public Long getPrivateamount() {
        return privateamount;
    }

    public void setPrivateamount(Long privateamount) {
        this.privateamount = privateamount;
    }
}
