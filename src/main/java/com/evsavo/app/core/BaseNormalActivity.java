/*
 * Plays the same role as BaseActivity for a plain Activity without swipe-back. onCreate sets the
 * subclass layout, binds views with ButterKnife, stores AppContext and registers with AppManager.
 * It adds readFromCacheSync to the async save and read helpers, and every setContentView call also
 * applies TranslucentStatusUtils.setStatusBar.
 */
package com.evsavo.app.core;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.evsavo.app.AppContext;
import com.evsavo.app.AppManager;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.util.TranslucentStatusUtils;

import java.io.Serializable;

public abstract class BaseNormalActivity extends Activity {

    protected AppContext mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so ButterKnife.inject can find the bound views in the content view.
        setContentView(getLayoutId());
        ButterKnife.inject(this);

        mAppContext = AppContext.getInstance();
        AppManager.getAppManager().addActivity(this);
    }

    public abstract int getLayoutId();

    /**
     * 保存到缓存的异步任务
     *
     * @param context
     * @param serializable
     * @param key
     */
    public void saveToCache(final Context context,
                            final Serializable serializable, final String key) {
        AsyncTask<String, Boolean, Integer> saveCode = new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                // Runs on a background thread; the returned 0 is dropped, so no completion signal
                // reaches the caller.
                CacheManager.saveObject(context, serializable, key);
                return 0;
            }
        };
        saveCode.execute();
    }

    /**
     * 从缓存中读取异步任务
     *
     * @param context
     * @param key
     * @param handler
     */
    public void readFromCacheAsync(final Context context, final String key, final Handler handler) {
        AsyncTask<String, Boolean, Serializable> readCode = new AsyncTask<String, Boolean, Serializable>() {
            @Override
            protected Serializable doInBackground(String... params) {
                Message msg = new Message();
                boolean result = CacheManager.isExistDataCache(context, key);
                if (result) {
                    msg.obj = CacheManager.readObject(context, key);

                } else {
                    msg.obj = null;
                }
                // obj is null when isExistDataCache reports no entry; the Handler gets the Message
                // on its own Looper thread, with what left at 0.
                handler.sendMessage(msg);
                return null;
            }
        };
        readCode.execute();
    }


    /**
     * Does the same lookup on the caller's thread, blocking it for the read, and returns null when
     * no entry exists.
     */
    public Serializable readFromCacheSync(final Context context,
                                          final String key) {
        boolean result = CacheManager.isExistDataCache(context, key);
        Serializable serializable = null;
        if (result) {
            serializable = CacheManager.readObject(context, key);
        }
        return serializable;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after every layout change, including the one in onCreate.
        TranslucentStatusUtils.setStatusBar(this);
    }
}
