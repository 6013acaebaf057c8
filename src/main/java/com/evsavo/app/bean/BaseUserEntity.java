/*
 * Serializable holder of a user's fields, accessed through getters and setters that do no checks.
 * signature and chatserverornot have getters only, so code using this class can read them but not
 * change them.
 */
package com.evsavo.app.bean;

import java.io.Serializable;

/**
 * The basic user record (login user, user lists); UserEntity and ScoreEntity add to it. sex is
 * "0", "1" or "2"; chatserverornot marks a customer-service account.
 */
public class BaseUserEntity implements Serializable {

    /**
     * A primitive int, so a missing value reads as 0 rather than null.
     */
    private int uid;
    private String nickname;
    private String phone;
    private String password;
    private String photo;
    /**
     * Kept as a string and not parsed here; setSex accepts any value.
     */
    private String sex;
    private String signature;
    private String chatserverornot;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getChatserverornot() {
        return chatserverornot;
    }
}
