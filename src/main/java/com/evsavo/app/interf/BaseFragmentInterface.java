/*
 * Fragment setup contract: initData, plus initView, which receives the fragment's view.
 */
package com.evsavo.app.interf;

import android.view.View;

public interface BaseFragmentInterface {
    public void initData();

    public void initView(View view);
}
