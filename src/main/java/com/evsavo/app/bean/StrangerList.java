/*
 * Response entity carrying two lists of StrangerChatInfo and two integer counters, each set and
 * read through plain accessors with no checks.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;

public class StrangerList extends NetEntity {

    private ArrayList<StrangerChatInfo> byStrangerChatInfoList;
    private ArrayList<StrangerChatInfo> strangerChatInfoList;
    /**
     * Primitive ints, so they read 0 when never set, while the two lists stay null.
     */
    private int strangerChatLimit;
    private int strangerChatNumber;

    public ArrayList<StrangerChatInfo> getByStrangerChatInfoList() {
        // Returns the stored list itself, so changes a caller makes to it are seen through this
        // object too.
        return byStrangerChatInfoList;
    }

    public void setByStrangerChatInfoList(ArrayList<StrangerChatInfo> byStrangerChatInfoList) {
        this.byStrangerChatInfoList = byStrangerChatInfoList;
    }

    public ArrayList<StrangerChatInfo> getStrangerChatInfoList() {
        return strangerChatInfoList;
    }

    public void setStrangerChatInfoList(ArrayList<StrangerChatInfo> strangerChatInfoList) {
        this.strangerChatInfoList = strangerChatInfoList;
    }

    public int getStrangerChatLimit() {
        return strangerChatLimit;
    }

    public void setStrangerChatLimit(int strangerChatLimit) {
        this.strangerChatLimit = strangerChatLimit;
    }

    public int getStrangerChatNumber() {
        return strangerChatNumber;
    }

    public void setStrangerChatNumber(int strangerChatNumber) {
        this.strangerChatNumber = strangerChatNumber;
    }
}
