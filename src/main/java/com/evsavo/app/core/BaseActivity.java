/*
 * Base for swipe-back activities. onCreate sets the subclass layout, binds annotated views with
 * ButterKnife, keeps the app-wide AppContext and registers the activity with AppManager, so
 * subclasses supply only getLayoutId. Two helpers run CacheManager writes and reads on AsyncTask
 * background threads. Every layout set through setContentView also gets
 * TranslucentStatusUtils.setStatusBar.
 */
package com.evsavo.app.core;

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

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity {
    protected AppContext mAppContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection, since ButterKnife looks the bound views up in
        // the content view.
        setContentView(getLayoutId());

        ButterKnife.inject(this);
        mAppContext = AppContext.getInstance();
        AppManager.getAppManager().addActivity(this);

    }

    public abstract int getLayoutId();

    /**
     * 保存到缓存的异步任务
     *
     * @param serializable
     * @param key
     */
    public void saveToCache(final Context context,
                            final Serializable serializable, final String key) {
        AsyncTask<String, Boolean, Integer> saveCode = new AsyncTask<String, Boolean, Integer>() {
            @Override
            protected Integer doInBackground(String... params) {
                // Runs on a background thread; the returned 0 is discarded, so callers get no
                // signal when the write ends.
                CacheManager.saveObject(context, serializable, key);
                return 0;
            }
        };
        saveCode.execute();
    }

    /**
     * 从缓存中读取异步任务
     *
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
                    msg.obj = CacheManager
                            .readObject(context, key);

                } else {
                    msg.obj = null;
                }
                // obj is null when no entry exists for key; the Handler receives the Message on
                // its Looper's thread, with what left at 0.
                handler.sendMessage(msg);
                return null;
            }
        };
        readCode.execute();
    }


    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        TranslucentStatusUtils.setStatusBar(this);
    }
}
