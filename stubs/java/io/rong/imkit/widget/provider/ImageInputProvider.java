// Stand-in for the RongCloud IM kit's io.rong.imkit.widget.provider.ImageInputProvider.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Plug-in: picks a picture from the gallery and sends it as an ImageMessage. */
public class ImageInputProvider extends InputProvider.ExtendProvider {
    private static final int REQUEST_PICK = 1;

    public ImageInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ic_picture);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.rc_plugin_image);
    }

    @Override
    public void onPluginClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri local = copyToCache(getCurrentFragment().getActivity(), data.getData());
        if (local != null) {
            publish(ImageMessage.obtain(local));
        }
    }

    /** A file Uri of the picture: the picked one if it is a file, else a copy in the cache. */
    private static Uri copyToCache(Context context, Uri picked) {
        if ("file".equals(picked.getScheme())) {
            return picked;
        }
        File file = new File(context.getCacheDir(), "rc_image_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(picked);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Uri.fromFile(file);
        } catch (IOException | NullPointerException e) {
            Log.w("ImageInputProvider", "cannot read " + picked, e);
            return null;
        }
    }
}
