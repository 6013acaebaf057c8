/*
 * Runs a request through loopj's binary handler and hands the raw bytes to onSuccess(byte[]) or
 * onFailure(Throwable, byte[]). This replaces the text path of AsyncHttpResponseHandler, so that
 * class's string onSuccess and onFailure methods are not reached from here. onStart and onFinish
 * are forwarded as before.
 */
package phone.dial.network.asynchttpclient;

import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;

/**
 * Old-style binary response handler: a response whose Content-Type matches none of the allowed
 * types (regular expressions) fails.
 */
public class BinaryHttpResponseHandler extends AsyncHttpResponseHandler {

    /**
     * Passed unchanged to loopj, which checks each response's Content-Type against these patterns.
     */
    private final String[] mAllowedContentTypes;

    public BinaryHttpResponseHandler(String[] allowedContentTypes) {
        mAllowedContentTypes = allowedContentTypes;
    }

    @Override
    ResponseHandlerInterface getResponseHandler() {
        return new com.loopj.android.http.BinaryHttpResponseHandler(mAllowedContentTypes) {
            @Override
            public void onStart() {
                BinaryHttpResponseHandler.this.onStart();
            }

            @Override
            public void onFinish() {
                BinaryHttpResponseHandler.this.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                BinaryHttpResponseHandler.this.onSuccess(binaryData);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                BinaryHttpResponseHandler.this.onFailure(error, binaryData);
            }
        };
    }

    /**
     * Does nothing by default; a subclass overrides it to receive the body bytes.
     */
    public void onSuccess(byte[] binaryData) {
    }

    /**
     * Does nothing by default; it receives the error and any body bytes that came back.
     */
    public void onFailure(Throwable error, byte[] binaryData) {
    }
}
