/*
 * Setup contract with no-argument initData and initView hooks for custom views.
 */
package com.evsavo.app.interf;

public interface BaseViewInterface {

    public void initData();

    public void initView();

}
