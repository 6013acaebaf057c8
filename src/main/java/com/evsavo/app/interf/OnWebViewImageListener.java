/*
 * Listener interface whose single method receives one string for image preview.
 */
package com.evsavo.app.interf;

/**
 * webview网页图片监听接口
 */
public interface OnWebViewImageListener {

    public void showImagePreview(String string);
}
