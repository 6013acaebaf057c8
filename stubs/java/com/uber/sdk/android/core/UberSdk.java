// Stand-in for the Uber SDK's UberSdk: there is no Uber service to configure here.
package com.uber.sdk.android.core;

import com.uber.sdk.rides.client.SessionConfiguration;

public class UberSdk {

    public static void initialize(SessionConfiguration config) {
    }
}
