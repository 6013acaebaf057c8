package com.evsavo.app.party3.base;

import android.support.v4.app.FragmentActivity;

import java.util.List;

/**
 * Background load of the party3 pages. execute() calls onPreExecute on the main thread, then
 * doInbackground() on a worker thread; that (or a callback it starts) hands the result to
 * update(), which makes it getData() and calls onPostExecute on the main thread. It can be
 * executed again for every load.
 */
public abstract class BaseAction {

    public interface TaskListener {
        void onPreExecute();

        void onPostExecute();
    }

    private final FragmentActivity mActivity;
    private TaskListener mTaskListener;
    private volatile Object mData;

    public BaseAction(FragmentActivity activity) {
        mActivity = activity;
    }

    public void setTaskListener(TaskListener listener) {
        mTaskListener = listener;
    }

    public Object getData() {
        return mData;
    }

    public void execute() {
        if (mTaskListener != null) {
            mTaskListener.onPreExecute();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                doInbackground();
            }
        }).start();
    }

    /**
     * Delivers the loaded list; callable from any thread.
     */
    public void update(List<?> list) {
        mData = list;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mTaskListener != null && !mActivity.isFinishing()) {
                    mTaskListener.onPostExecute();
                }
            }
        });
    }

    protected abstract void doInbackground();
}
