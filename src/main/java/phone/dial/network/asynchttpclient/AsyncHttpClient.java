package phone.dial.network.asynchttpclient;

/**
 * The hybrid framework's HTTP client: the old-style API, run by loopj's AsyncHttpClient.
 */
public class AsyncHttpClient {

    private final com.loopj.android.http.AsyncHttpClient mClient = new com.loopj.android.http.AsyncHttpClient();

    /** params may be null */
    public void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        mClient.get(url, params, responseHandler.getResponseHandler());
    }

    /** params may be null */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        mClient.post(url, params, responseHandler.getResponseHandler());
    }
}
