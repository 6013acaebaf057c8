package phone.dial.network.asynchttpclient;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Request parameters (loopj's), plus a ctor for a one-file upload.
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    public RequestParams() {
        super();
    }

    /** a missing file is logged and the request goes without it */
    public RequestParams(String key, File file) {
        super();
        try {
            put(key, file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
