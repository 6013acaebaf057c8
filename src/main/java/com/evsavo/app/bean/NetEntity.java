package com.evsavo.app.bean;

/**
 * Response envelope of every API call: {"errorCode": 0, "errorMessage": "", "data": {...}}.
 * errorCode 0 means success; any other code is an error whose text is errorMessage.
 */
public class NetEntity<T> {

    private int errorCode;
    private String errorMessage;
    private T data;

    public boolean OK() {
        return errorCode == 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public T getData() {
        return data;
    }
}
