// Stand-in for the RongCloud IM kit's io.rong.imkit.widget.adapter.BaseAdapter.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over added items: newView makes a row when none is recycled, bindView fills it. */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {
    private final List<T> mList = new ArrayList<>();

    public void add(T item) {
        mList.add(item);
    }

    public void removeAll() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : newView(parent.getContext(), position, parent);
        bindView(view, position, getItem(position));
        return view;
    }

    protected abstract View newView(Context context, int position, ViewGroup group);

    protected abstract void bindView(View v, int position, T data);
}
