package com.evsavo.app.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list made of partitions: each partition is one header row followed by the rows of its items.
 * With partitions [A: a1, a2] [B: b1] the rows are A, a1, a2, B, b1.
 */
public abstract class CompositeAdapter<T> extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    protected Context mContext;
    protected Partition<T>[] mPartitions;

    /**
     * The items of one partition.
     */
    public static class Partition<V> {
        private final List<V> mList;

        public Partition(List<V> list) {
            mList = list;
        }

        public List<V> getList() {
            return mList;
        }
    }

    @SuppressWarnings("unchecked")
    public CompositeAdapter(Context context) {
        mContext = context;
        mPartitions = (Partition<T>[]) new Partition[0];
    }

    /**
     * Replaces the partitions, one per list in order. Callers notify the list themselves.
     */
    @SuppressWarnings("unchecked")
    public void updateCollection(List<List<T>> collection) {
        mPartitions = (Partition<T>[]) new Partition[collection.size()];
        for (int i = 0; i < mPartitions.length; i++) {
            mPartitions[i] = new Partition<T>(collection.get(i));
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        for (Partition<T> partition : mPartitions) {
            count += 1 + partition.getList().size();
        }
        return count;
    }

    /**
     * {partition, index of the item in it}; the index is -1 for the partition's header row.
     */
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < mPartitions.length; i++) {
            int end = start + 1 + mPartitions[i].getList().size();
            if (position < end) {
                return new int[]{i, position - start - 1};
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    /**
     * The item at the position, or the partition's list for a header row.
     */
    @Override
    public Object getItem(int position) {
        int[] at = locate(position);
        List<T> list = mPartitions[at[0]].getList();
        return at[1] < 0 ? list : list.get(at[1]);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    /**
     * Header rows are not clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return locate(position)[1] >= 0;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int[] at = locate(position);
        List<T> list = mPartitions[at[0]].getList();
        View view = convertView;
        if (at[1] < 0) {
            if (view == null) {
                view = newHeaderView(mContext, at[0], list, parent);
            }
            bindHeaderView(view, at[0], list);
        } else {
            if (view == null) {
                view = newView(mContext, at[0], list, at[1], parent);
            }
            bindView(view, at[0], list, at[1]);
        }
        return view;
    }

    protected abstract View newHeaderView(Context context, int partition, List<T> list, ViewGroup parent);

    protected abstract void bindHeaderView(View view, int partition, List<T> list);

    /**
     * The row of the item at position in the partition's list; by default newView(context,
     * partition, parent).
     */
    protected View newView(Context context, int partition, List<T> list, int position, ViewGroup parent) {
        return newView(context, partition, parent);
    }

    /**
     * Fills the row of the item at position; by default bindView(view, partition, item).
     */
    protected void bindView(View view, int partition, List<T> list, int position) {
        bindView(view, partition, list.get(position));
    }

    protected abstract View newView(Context context, int partition, ViewGroup parent);

    protected abstract void bindView(View view, int partition, T item);
}
