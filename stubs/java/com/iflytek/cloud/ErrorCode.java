// Stand-in for the iFlytek speech SDK's ErrorCode constants.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
}
