// Part of the RongCloud IM SDK stand-in: carries the file of an image or voice message as base64.
package io.rong.message;

import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class MediaFiles {

    private MediaFiles() {
    }

    /** The file behind a file Uri as base64, or null when there is none. */
    static String toBase64(Uri uri) {
        if (uri == null || uri.getPath() == null || !new File(uri.getPath()).isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(uri.getPath())) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes base64 data to a new temporary file and returns its Uri, or null. */
    static Uri fromBase64(String data, String suffix) {
        if (data == null) {
            return null;
        }
        try {
            File file = File.createTempFile("rc_", suffix);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(data, Base64.NO_WRAP));
            }
            return Uri.fromFile(file);
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
