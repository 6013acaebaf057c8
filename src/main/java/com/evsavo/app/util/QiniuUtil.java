/*
 * Uploads byte arrays, local paths or files through the Qiniu SDK and delivers the outcome to a
 * QiniuHandler. Each call builds a fresh UploadManager and reads the token cached under
 * KEY_QINIU_TOKEN. initQiniu fills that token and the base file URL when either is missing, so it
 * needs to run before the first upload; otherwise the SDK gets whatever the property holds.
 * upLoadCompress shrinks the image first and reports a failure through the handler without
 * contacting the server.
 */
package com.evsavo.app.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.evsavo.app.AppContext;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.KeyEntity;
import com.evsavo.app.bean.NetEntity;

import cz.msebera.android.httpclient.Header;

import java.io.File;

public class QiniuUtil {
    /**
     * Builds a new manager with default settings for each upload; no instance is kept between
     * calls.
     */
    private static UploadManager uploadManager() {
        Configuration config = new Configuration.Builder().build();
        // The default dns asks a fixed public DNS server (119.29.29.29); null makes okhttp use the system resolver.
        config.dns = null;
        return new UploadManager(config);
    }

    /**
     * 字节上传
     * @param datas
     * @param fileName
     * @param qiniuHandler
     */
    public static void upLoad(byte[] datas, String fileName, QiniuHandler qiniuHandler) {
        String qiniuToken = AppContext.getInstance().getProperty("KEY_QINIU_TOKEN");
        UploadManager uploadManager = uploadManager();
        // The last argument is null, so no extra upload options are passed; the handler's complete
        // method then receives the key and the response.
        uploadManager.put(datas, fileName, qiniuToken, qiniuHandler, null);
    }

    /**
     * 路径上传
     * @param path
     * @param fileName
     * @param qiniuHandler
     */
    public static void upLoad(String path, String fileName, QiniuHandler qiniuHandler) {
        String qiniuToken = AppContext.getInstance().getProperty("KEY_QINIU_TOKEN");
        UploadManager uploadManager = uploadManager();
        uploadManager.put(path, fileName, qiniuToken, qiniuHandler, null);
    }

    /**
     * 文件上传
     * @param file
     * @param fileName
     * @param qiniuHandler
     */
    public static void upLoad(File file, String fileName, QiniuHandler qiniuHandler) {
        String qiniuToken = AppContext.getInstance().getProperty("KEY_QINIU_TOKEN");
        UploadManager uploadManager = uploadManager();
        uploadManager.put(file, fileName, qiniuToken, qiniuHandler, null);
    }

    /**
     * 图片路径上传 压缩图片
     * @param path
     * @param fileName
     * @param qiniuHandler
     */
    public static void upLoadCompress(String path, String fileName, QiniuHandler qiniuHandler){
        // A null or empty result means compression produced nothing to send.
        byte[] datas = PhotoUitls.getImageByFileSize(path);
        if (datas == null || datas.length == 0){
            //图片压缩失效
            qiniuHandler.onFail(0);
            return;
        }
        String qiniuToken = AppContext.getInstance().getProperty("KEY_QINIU_TOKEN");
        UploadManager uploadManager = uploadManager();
        uploadManager.put(datas, fileName, qiniuToken, qiniuHandler, null);
    }

    public static void initQiniu() {

        /**
         获取文件上传的 tocken
         */

        String qiniuToken = AppContext.getInstance().getProperty("KEY_QINIU_TOKEN", "");
        String filePath = AppContext.getInstance().getProperty("KEY_FILE_URL", "");
        // The request is made only when the token or the base URL is blank; if both are cached,
        // nothing is fetched, whatever their age.
        if (StringUtils.isEmpty(qiniuToken) || StringUtils.isEmpty(filePath)) {
            YXTKApi.getQiniuToken(new AsyncHttpResponseHandler() {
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
                        // onFailure below is empty, so a bad response is only printed and both
                        // properties keep their old values.
                        onFailure(statusCode, headers, responseBody, e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                }
            });
        }
    }
}
