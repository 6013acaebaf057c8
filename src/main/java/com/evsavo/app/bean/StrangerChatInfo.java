/*
 * Serializable holder for one stranger-chat id string, built either empty and filled through the
 * setter, or with the id passed to the constructor.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

public class StrangerChatInfo implements Serializable {


    private String strangerChatId;

    public String getStrangerChatId() {
        return strangerChatId;
    }

    public void setStrangerChatId(String strangerChatId) {
        this.strangerChatId = strangerChatId;
    }

    public StrangerChatInfo(String strangerChatId) {
        this.strangerChatId = strangerChatId;
    }

    public StrangerChatInfo() {
    }
}
