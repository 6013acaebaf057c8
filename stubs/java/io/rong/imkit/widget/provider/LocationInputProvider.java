// Stand-in for the RongCloud IM kit's io.rong.imkit.widget.provider.LocationInputProvider.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

/** Plug-in: asks the app's LocationProvider for a place and sends it as a LocationMessage. */
public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_location);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.rc_plugin_location);
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider provider = RongContext.getInstance().getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                publish(message);
            }

            @Override
            public void onFailure(String msg) {
                Log.w("LocationInputProvider", "no location: " + msg);
            }
        });
    }
}
