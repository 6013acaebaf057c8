// Stand-in for the iFlytek speech SDK's RecognizerResult.
package com.iflytek.cloud;

/** One piece of a recognition answer, as JSON: {"sn":1,"ls":true,...,"ws":[{"cw":[{"w":"..."}]}]}. */
public class RecognizerResult {

    private final String mJson;

    public RecognizerResult(String json) {
        mJson = json;
    }

    public String getResultString() {
        return mJson;
    }
}
