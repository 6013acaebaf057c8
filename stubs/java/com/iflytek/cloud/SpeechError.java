// Stand-in for the iFlytek speech SDK's SpeechError.
package com.iflytek.cloud;

/**
 * There is no getPlainDescription or getHtmlDescription here, unlike the SDK's SpeechError.
 */
public class SpeechError extends Exception {

    private final int mCode;

    public SpeechError(int code, String description) {
        super(description);
        mCode = code;
    }

    public int getErrorCode() {
        return mCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
