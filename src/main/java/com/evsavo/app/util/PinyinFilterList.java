package com.evsavo.app.util;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Filters a list by pinyin: an item matches when the pinyin of its text (toString) contains the
 * pinyin of the typed text, ignoring case. An empty constraint keeps every item. Subclasses show
 * the matches in publishResults (results.values is a List<T>).
 */
public abstract class PinyinFilterList<T> extends Filter {

    private final List<T> mDataList;

    public PinyinFilterList(List<T> dataList) {
        mDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        List<T> matches = new ArrayList<T>();
        PinyinHelper helper = PinyinHelper.getInstance();
        String key = constraint == null ? "" : helper.getPinyins(constraint.toString().trim(), "")
                .toLowerCase(Locale.US);
        for (T item : mDataList) {
            if (key.length() == 0
                    || helper.getPinyins(String.valueOf(item), "").toLowerCase(Locale.US).contains(key)) {
                matches.add(item);
            }
        }
        FilterResults results = new FilterResults();
        results.values = matches;
        results.count = matches.size();
        return results;
    }
}
