/*
 * Response callback that parses the body into a NetEntity of beanClazz and routes it. An OK entity
 * goes to onSuccess(T). Error 519 shows a toast, and 518 shows a toast and posts a
 * RegisterDeviceIdEvent. Any other code goes to onMessage. Subclasses override onSuccess(T) and,
 * if needed, onMessage.
 */
package com.evsavo.app.api;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.ext.event.RegisterDeviceIdEvent;
import com.evsavo.app.party3.utils.LogUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

public class YxtkAsyncHttpResponseHandler<T> extends AsyncHttpResponseHandler {

    /**
     * Passed raw to JsonUtils, so nothing checks that it matches T.
     */
    final Class beanClazz;

    /**
     * 构造函数
     *
     * @param tClass 返回结果为json类型时，需要解析json到对应的bean类型
     */
    public YxtkAsyncHttpResponseHandler(Class tClass) {
        this.beanClazz = tClass;
    }


    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        NetEntity<T> entity = null;
        try {
            entity = JsonUtils.parserJsonToBean(responseBody, beanClazz);
            if (entity.OK()) {
                onSuccess(entity.getData());
            } else {
                if (entity.getErrorCode() == 519) {
                    ToastUtil.showCustomToast(entity.getErrorMessage());
                } else if (entity.getErrorCode() == 518) {
                    ToastUtil.showCustomToast(entity.getErrorMessage());
                    EventBus.getDefault().post(new RegisterDeviceIdEvent());
                } else {
                    onMessage(entity.getErrorCode(), entity.getErrorMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // onFailure runs only when parsing itself failed; exceptions thrown later, e.g. from a
            // subclass onSuccess(T) or onMessage, are only printed.
            if (entity == null) onFailure(statusCode, headers, responseBody, e);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        LogUtils.e("onFailure", throwable.getMessage());
        // Status 0 shows no toast; 404 and 500 get their own messages and any other code, e.g.
        // 503, the generic retry text.
        if (statusCode != 0) {
            if (statusCode == 404) {
                ToastUtil.showCustomToast("服务君去哪里了，向小益怒喷吧");
            } else if (statusCode == 500) {
                ToastUtil.showCustomToast("服务挂了，向小益怒喷吧");
            } else {
                ToastUtil.showCustomToast("操作失败,请重试");
            }
        }

    }

    /**
     * 当网络请求成功后回调(返回的JSON字符串成功解析为对应的bean实体后，再回调)
     *
     * @param t 返回结果bean
     */
    public void onSuccess(T t) {

    }

    /**
     * 服务器返回的错误信息回调，默认弹出错误信息
     *
     * @param errorCode    错误码
     * @param errorMessage 错误信息
     */
    public void onMessage(int errorCode, String errorMessage) {
        // By default the server's message is shown as-is; override to handle specific codes.
        ToastUtil.showCustomToast(errorMessage);
    }
}
