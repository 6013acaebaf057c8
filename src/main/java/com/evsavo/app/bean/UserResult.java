/*
 * Login or user-info result holding the user entity, two token strings, a pay-password flag, and
 * the same stranger-chat lists and counters as StrangerList. Only getUserinfo does more than
 * return its field.
 */
package com.evsavo.app.bean;

import java.util.ArrayList;

public class UserResult extends Base {

    /** 用户信息 */
    private BaseUserEntity userinfo;
    /** 令牌 */
    private String token;
    /** 融云token */
    private String rctoken;
    /** 支付密码 true有 false不 */
    private Boolean paypwdstatus;

    private ArrayList<StrangerChatInfo> byStrangerChatInfoList;
    private ArrayList<StrangerChatInfo> strangerChatInfoList;
    private int strangerChatLimit;
    private int strangerChatNumber;

    public BaseUserEntity getUserinfo() {
        // Creates and stores an empty BaseUserEntity the first time it is read while null, so this
        // getter never returns null and later calls return that same object. After
        // setUserinfo(null) the next read builds a new empty one.
        if (userinfo == null) {
            userinfo = new BaseUserEntity();
        }
        return userinfo;
    }

    public void setUserinfo(BaseUserEntity userinfo) {
        this.userinfo = userinfo;
    }

    public String getRctoken() {
        return rctoken;
    }

    public void setRctoken(String rctoken) {
        this.rctoken = rctoken;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Boolean getPaypwdstatus() {
        // Boxed Boolean, so there are three states: true, false, and null when the field was never
        // set; unboxing a null throws.
        return paypwdstatus;
    }

    public void setPaypwdstatus(Boolean paypwdstatus) {
        this.paypwdstatus = paypwdstatus;
    }

    public ArrayList<StrangerChatInfo> getByStrangerChatInfoList() {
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
