/*
 * Turns the result of a Qiniu SDK upload into a callback carrying either the stored file's URL or
 * an error code. On success it appends the upload key to the base URL cached under KEY_FILE_URL.
 * On failure it starts a request for a new token and base URL, which mHandler caches, and then
 * calls onFail. Callers subclass it and override onSuccess.
 */
package com.evsavo.app.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.NetEntity;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class QiniuHandler implements UpCompletionHandler {

    private AsyncHttpResponseHandler mHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                NetEntity<KeyEntity> entity = JsonUtils.parserJsonToBean(responseBody, KeyEntity.class);
                if (entity.OK()) {
                    String token = entity.getData().getToken();
                    String url = entity.getData().getUrl();
                    AppContext.getInstance().setProperty("KEY_QINIU_TOKEN", token);
                    AppContext.getInstance().setProperty("KEY_FILE_URL", url);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parse error shows the same network toast as a failed request.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            AppContext.showToast(R.string.tip_login_error_for_network);
        }
    };


    @Override
    public void complete(String key, ResponseInfo responseInfo, JSONObject response) {
        if (responseInfo.isOK()) {
            String url = AppContext.getInstance().getProperty("KEY_FILE_URL");
            // No separator is inserted: base "B/" and key "a.jpg" give "B/a.jpg".
            onSuccess(url + key);
        } else {
            // The refresh is asynchronous, so onFail runs before it ends, and the upload is not
            // retried here.
            YXTKApi.getQiniuToken(mHandler);
            onFail(responseInfo.statusCode);
        }
    }

    public void onSuccess(String url) {

    }

    public void onFail(int errorCode) {
        AppContext.showToast(R.string.error_message_qiniu);
    }
}
