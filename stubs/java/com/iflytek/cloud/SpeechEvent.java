// Stand-in for the iFlytek speech SDK's SpeechEvent constants.
package com.iflytek.cloud;

public class SpeechEvent {

    /** Sent at the start of each session; the Bundle holds the id under KEY_EVENT_SESSION_ID. */
    public static final int EVENT_SESSION_ID = 20001;
    public static final String KEY_EVENT_SESSION_ID = "session_id";
}
