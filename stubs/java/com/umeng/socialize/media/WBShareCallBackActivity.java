// Stand-in for the Umeng social SDK's Weibo share callback activity: there is no Weibo app to call back.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/** Opened only by a Weibo share result, which never comes here; it closes at once. */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
