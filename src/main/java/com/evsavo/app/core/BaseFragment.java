/*
 * Base for support-library fragments. onCreateView inflates the subclass layout into mContainer,
 * binds annotated fields with ButterKnife and captures the host activity as mContext. Cache
 * helpers wrap CacheManager either on an AsyncTask, with the result posted to a Handler, or on the
 * caller's thread. The wait-dialog helpers forward to the host activity only when it implements
 * DialogControl, so the fragment still works under any activity.
 */
package com.evsavo.app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evsavo.app.AppContext;
import com.evsavo.app.cache.CacheManager;
import com.evsavo.app.ui.dialog.DialogControl;

import java.io.Serializable;

public abstract class BaseFragment extends Fragment {

    protected View mContainer;
    protected AppContext mAppContext;

    protected Context mContext;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view; container
        // only supplies layout parameters.
        mContainer = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, mContainer);
        mAppContext = AppContext.getInstance();
        // mContext is null until the first onCreateView, so subclasses that use it in
        // onViewCreated, as the load-more bases do, rely on this running first.
        mContext = getActivity();
        return mContainer;
    }

    protected abstract int getLayoutId();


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
                    msg.obj = com.evsavo.app.cache.CacheManager.readObject(context, key);

                } else {
                    msg.obj = null;
                }
                // obj is null when no entry exists; the Message is delivered on the Handler's
                // Looper thread, not on this background thread.
                handler.sendMessage(msg);
                return null;
            }
        };
        readCode.execute();
    }


    /**
     * Blocking variant for the calling thread; returns null when no entry exists for key.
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

    protected ProgressDialog showWaitDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(message);
        }
        // Also null when the fragment is detached, since getActivity is then null and fails the
        // instanceof check, so callers must accept a null dialog.
        return null;
    }

    protected void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            ((DialogControl) activity).hideWaitDialog();
        }
    }

}
