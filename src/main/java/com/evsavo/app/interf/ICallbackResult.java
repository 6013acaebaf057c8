/*
 * Callback interface with one method that receives a single untyped result object.
 */
package com.evsavo.app.interf;

/**
 * 线程执行完回调接口
 */
public interface ICallbackResult {
    public void OnBackResult(Object s);
}
