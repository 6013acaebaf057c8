/*
 * Base activity for screens that stay registered with AppManager for their whole life. onCreate
 * stores the application singleton in myApp and adds the activity; onDestroy removes it before the
 * framework teardown runs. The launch helpers each build an explicit Intent and copy an optional
 * Bundle into its extras.
 */
package com.evsavo.app.ext.core.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;

/**
 * Base activity of the ext screens: keeps the application as myApp, registers with AppManager and
 * offers launch and toast helpers.
 */
public class BaseExtActivity extends FragmentActivity {

    /**
     * Set in onCreate, so it is null until this class's onCreate has run.
     */
    protected AppContext myApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myApp = AppContext.getInstance();
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    protected void gotoActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    protected void gotoActivityForResult(Class<?> clz, int requestCode) {
        gotoActivityForResult(clz, null, requestCode);
    }

    /**
     * A null bundle starts the target with no extras; the two-argument overload always takes this
     * path.
     */
    protected void gotoActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
