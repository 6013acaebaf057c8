// Stand-in for the Uber SDK's RideRequestActivityBehavior: there is no Uber service or app to open.
package com.uber.sdk.android.rides;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/** A ride request can't be made here; it is logged and nothing opens. */
public class RideRequestActivityBehavior {

    private final int mRequestCode;

    public RideRequestActivityBehavior(Activity activity, int requestCode) {
        mRequestCode = requestCode;
    }

    public void requestRide(Context context, RideParameters params) {
        Log.i("UberSdk", "ride request not available here (product " + params.productId
                + ", request code " + mRequestCode + ")");
    }
}
