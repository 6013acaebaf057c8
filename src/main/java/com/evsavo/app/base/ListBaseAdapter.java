/*
 * Maps a growing list of items onto ListView rows and adds at most one footer row after them.
 * getCount adds the footer to the data size. getView and getItemViewType both treat position
 * mDatas.size() as the footer, so the two checks must agree. The add and clear methods notify the
 * view after each change, but setState alone does not, so a footer change appears only on the next
 * notifyDataSetChanged.
 */
package com.evsavo.app.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over mDatas. Subclasses draw the rows in getRealView; while more pages can be
 * loaded, or once all are loaded, one footer row follows the data (its view type is ignored, so
 * it is never recycled into a data row).
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter {

    /** No footer row. */
    public static final int STATE_NONE = 0;
    /** Footer row saying more is loading. */
    public static final int STATE_LOAD_MORE = 1;
    /** Footer row saying everything is loaded. */
    public static final int STATE_NO_MORE = 2;

    /**
     * Holds only data rows and never the footer, so mDatas.size() is also the footer's position.
     */
    protected List<T> mDatas = new ArrayList<T>();
    private int mState = STATE_NONE;
    private LayoutInflater mInflater;
    /**
     * Built once and reused on every call; only its text changes with the state.
     */
    private TextView mFooterView;

    /**
     * Built from the first context passed in and cached; later calls ignore their context
     * argument.
     */
    protected LayoutInflater getLayoutInflater(Context context) {
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
        return mInflater;
    }

    public void setState(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    private boolean hasFooter() {
        // With STATE_NO_MORE and no data there is no footer, so an empty list shows no "no more"
        // row; STATE_LOAD_MORE shows the footer even when the list is empty.
        return mState == STATE_LOAD_MORE || (mState == STATE_NO_MORE && !mDatas.isEmpty());
    }

    @Override
    public int getCount() {
        // For example, 10 items in STATE_LOAD_MORE give 11 rows, and the footer sits at position
        // 10.
        return mDatas.size() + (hasFooter() ? 1 : 0);
    }

    public int getDataSize() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // The footer position and any out-of-range position give null instead of throwing.
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == mDatas.size()) {
            // Ignored rows are not recycled, so the footer TextView is never passed as convertView
            // to getRealView.
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        return super.getItemViewType(position);
    }

    public void addItem(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        // Notifies even when data is null, which redraws a footer changed by setState.
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == mDatas.size()) {
            return getFooterView(parent);
        }
        return getRealView(position, convertView, parent);
    }

    private View getFooterView(ViewGroup parent) {
        if (mFooterView == null) {
            Context context = parent.getContext();
            // Turns 12 dp into pixels; at density 2.0 the padding is 24 px.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            mFooterView = new TextView(context);
            mFooterView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mFooterView.setGravity(Gravity.CENTER);
            mFooterView.setPadding(padding, padding, padding, padding);
        }
        // Any state other than STATE_LOAD_MORE shows the no-more text; hasFooter lets this run
        // only for STATE_LOAD_MORE or STATE_NO_MORE.
        mFooterView.setText(mState == STATE_LOAD_MORE ? R.string.bases_loading_more : R.string.bases_no_more);
        return mFooterView;
    }

    protected abstract View getRealView(int position, View convertView, ViewGroup parent);
}
