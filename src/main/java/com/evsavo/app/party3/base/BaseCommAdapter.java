package com.evsavo.app.party3.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over listData; subclasses draw the rows in getView.
 */
public abstract class BaseCommAdapter<T> extends BaseAdapter {

    protected List<T> listData = new ArrayList<T>();

    /**
     * Appends a loaded page; clear() comes first on a refresh.
     */
    public void setList(List<T> list) {
        if (list != null) {
            listData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addObject(T object) {
        listData.add(object);
        notifyDataSetChanged();
    }

    public void clear() {
        listData.clear();
        notifyDataSetChanged();
    }

    public List<T> getListData() {
        return listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public T getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
