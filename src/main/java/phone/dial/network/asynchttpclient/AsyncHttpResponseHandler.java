package phone.dial.network.asynchttpclient;

import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * Old-style response handler: the body arrives as text. Success goes
 * onSuccess(status, headers, content) -> onSuccess(status, content) -> onSuccess(content);
 * failure goes to onFailure(error, content), content is null without a body. onFinish follows either.
 */
public class AsyncHttpResponseHandler {

    public AsyncHttpResponseHandler() {
    }

    /** the loopj handler that runs the request and reports back here */
    ResponseHandlerInterface getResponseHandler() {
        return new com.loopj.android.http.AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                AsyncHttpResponseHandler.this.onStart();
            }

            @Override
            public void onFinish() {
                AsyncHttpResponseHandler.this.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // a success without a body is empty text
                AsyncHttpResponseHandler.this.onSuccess(statusCode, headers, responseBody == null ? ""
                        : TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                AsyncHttpResponseHandler.this.onFailure(error,
                        TextHttpResponseHandler.getResponseString(responseBody, getCharset()));
            }
        };
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onSuccess(int statusCode, Header[] headers, String content) {
        onSuccess(statusCode, content);
    }

    public void onSuccess(int statusCode, String content) {
        onSuccess(content);
    }

    public void onSuccess(String content) {
    }

    public void onFailure(Throwable error, String content) {
    }
}
