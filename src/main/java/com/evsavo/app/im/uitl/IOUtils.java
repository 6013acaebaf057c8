package com.evsavo.app.im.uitl;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stream helpers for the IM code.
 */
public class IOUtils {

    /**
     * Closes the stream if there is one; an error while closing is only logged.
     */
    public static void close(OutputStream out) {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
