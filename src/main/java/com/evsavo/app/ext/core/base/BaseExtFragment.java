package com.evsavo.app.ext.core.base;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evsavo.app.AppContext;
import com.evsavo.app.cache.CacheManager;

import java.io.Serializable;

/**
 * Base fragment of the ext screens: mContext and myApp are set on attach; launch, toast and
 * background cache helpers.
 */
public class BaseExtFragment extends Fragment {

    protected Context mContext;
    protected AppContext myApp;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        myApp = AppContext.getInstance();
    }

    protected void gotoActivity(Class<?> clz) {
        startActivity(new Intent(getActivity(), clz));
    }

    protected void gotoActivityForResult(Class<?> clz, int requestCode) {
        gotoActivityForResult(clz, null, requestCode);
    }

    /**
     * Started from the fragment, so the result comes back to its onActivityResult.
     */
    protected void gotoActivityForResult(Class<?> clz, Bundle bundle, int requestCode) {
        Intent intent = new Intent(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    protected void toast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves data under key off the main thread.
     */
    public void saveToCache(final Context context, final Serializable data, final String key) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                CacheManager.saveObject(context, data, key);
                return null;
            }
        }.execute();
    }

    /**
     * Reads key off the main thread and sends handler one message whose obj is the cached data,
     * or null when there is none.
     */
    public void readFromCache(final Context context, final String key, final Handler handler) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Message msg = handler.obtainMessage();
                msg.obj = CacheManager.readObject(context, key);
                handler.sendMessage(msg);
                return null;
            }
        }.execute();
    }
}
