/*
 * Shows cities with pinned section headers, grouped by each model's int search key. setAdapterData
 * splits the list into partitions in the order keys first appear. It then hands them to
 * updateCollection and builds a CityFilter over the full list. The filter's publishResults
 * regroups the matching cities the same way. Rows and headers are created and bound through the
 * partition-aware newView and bindView overloads.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evsavo.app.bean.CityItemModel;
import com.evsavo.app.bean.CitySectionIndexer;
import com.evsavo.app.im.adapter.CompositeAdapter;
import com.evsavo.app.im.ui.DePinnedHeaderAdapter;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.util.PinyinFilterList;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 城市
 */
public class CityAdapter extends DePinnedHeaderAdapter<CityItemModel> implements Filterable {

    private CityFilter mFilter;

    /**
     * Set by the owning screen. Each city tap sends its message through this handler, so it must
     * be non-null before a name is tapped.
     */
    public Handler mParentHander;

    private LayoutInflater mInflater;

    public CityAdapter(Context context, List<CityItemModel> baseChildList) {
        super(context);
        // With a null context mInflater stays null, and newHeaderView and newView depend on it.
        if (context != null)
            mInflater = LayoutInflater.from(context);
        setAdapterData(baseChildList);
    }

    public void setAdapterData(List<CityItemModel> baseChildList) {

        // The hashMap maps each search key to its partition index, so partitions follow the order
        // in which keys first appear. For example, cities c1, c2, c3 with keys 1, 2, 1 give [[c1,
        // c3], [c2]].
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        List<List<CityItemModel>> partitions = new ArrayList<>();
        for (CityItemModel ls : baseChildList) {
            int key = ls.getSearchKey();
            if (hashMap.containsKey(key)) {
                int index = hashMap.get(key);
                // The stored index was taken from a partition already added, so this check holds
                // for every repeated key.
                if (index <= partitions.size() - 1) {
                    partitions.get(index).add(ls);
                }
            } else {
                List<CityItemModel> item = new ArrayList<>();
                item.add(ls);
                partitions.add(item);
                int index = partitions.size() - 1;
                hashMap.put(key, index);
            }
        }


        updateCollection(partitions);
        // The filter is rebuilt over the new full list, so later filtering searches this data
        // rather than earlier data.
        mFilter = new CityFilter(baseChildList);
    }


    /**
     * 加载头部布局
     */
    @Override
    protected View newHeaderView(Context context, int partition, List<CityItemModel> list, ViewGroup parent) {

        final View view = mInflater.inflate(R.layout.city_list_item_header, parent, false);
        // The header's name TextView is stored as the tag so bindHeaderView can set it without
        // another lookup.
        view.setTag(view.findViewById(R.id.txt_header_name));
        return view;
    }

    @Override
    protected void bindHeaderView(View view, int partition, List<CityItemModel> list) {
        Object tag = view.getTag();
        // All cities in a partition share one key, so the first city's key names the header.
        // String.valueOf prints that int as decimal digits.
        if (tag != null) {
            ((TextView) tag).setText(String.valueOf(list.get(0).getSearchKey()));
        }
    }

    @Override
    protected View newView(Context context, int partition, ViewGroup parent) {

        return null;
    }

    @Override
    protected void bindView(View view, int partition, CityItemModel item) {

    }

    class PinnedHeaderCache {
        TextView txtHeaderName;
    }

    /**
     * 按区域创建索引器，用于计算某个位置所属的区域
     */
    @Override
    protected SectionIndexer updateIndexer(CompositeAdapter.Partition<CityItemModel>[] all) {
        // Position-to-section lookup is delegated to a CitySectionIndexer built from the current
        // partitions.
        return new CitySectionIndexer(all);
    }

    /**
     * 设置显示头部布局
     * 当滑动到某个position位置时候，计算该位置是属于哪个区域，取出其头部内容
     */
    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {

        // The cache is created once per header view and kept as its tag, so later scrolls skip
        // findViewById.
        PinnedHeaderCache cache =  (PinnedHeaderCache)header.getTag();
        if (cache == null) {
            cache = new PinnedHeaderCache();
            cache.txtHeaderName = (TextView)header.findViewById(R.id.txt_header_name);
            header.setTag(cache);
        }
        // 区域
        int section = getSectionForPosition(position);
        // A section of -1 means the position belongs to no section, and the header text is left
        // unchanged.
        if (section != -1) {
            String title = ((String)getSectionIndexer().getSections()[section]);
            cache.txtHeaderName.setText(title);
        }
    }


    /** 创建一个新的Item */
    @Override
    protected View newView(Context context, int partition, List<CityItemModel> baseChildList,
                          int position, ViewGroup parent) {
        // Each new row gets a ViewHolder tag that bindView reads back.
        final View view = mInflater.inflate(R.layout.city_list_item, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.txtCityName = (TextView) view.findViewById(R.id.txt_city_name);
        view.setTag(holder);
        return view;
    }

    /** 将数据和视图进行绑定 */
    @Override
    protected void bindView(View v, int partition, List<CityItemModel> baseChildList, int position) {
        final CityItemModel model = baseChildList.get(position);
        ViewHolder holder = (ViewHolder)v.getTag();
        holder.txtCityName.setText(model.getCityname());
        // A fresh listener per bind captures this row's model, so a recycled view reports the city
        // it now shows. The message's what is 256 and its obj is the city name.
        holder.txtCityName.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                // 通知父界面所选城市
                Message msg = new Message();
                msg.what = 256;
                msg.obj = model.getCityname();
                mParentHander.sendMessage(msg);
            }
        });
    }

    class ViewHolder {
        TextView txtCityName;
    }

    /**
     * Returns the filter built by the latest setAdapterData call.
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Overrides only publishResults, turning the matched cities into partitions for the
     * pinned-header list.
     */
    class CityFilter extends PinyinFilterList<CityItemModel> {

        public CityFilter(List<CityItemModel> dataList ) {

            super(dataList);
        }

        @Override
        protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

            // A null result is treated as an empty list, which yields zero partitions.
            List<CityItemModel> filteredList = (List<CityItemModel>)results.values;

            if (filteredList == null) {
                filteredList = new ArrayList<CityItemModel>();
            }

            // Uses the same key grouping as setAdapterData, applied only to the matches.
            HashMap<Integer, Integer> hashMap = new HashMap<>();
            List<List<CityItemModel>> partitions = new ArrayList<>();

            for(CityItemModel ls : filteredList) {

                int key = ls.getSearchKey();
                if (hashMap.containsKey(key)) {
                    int index = hashMap.get(key);
                    if (index <= partitions.size() - 1) {
                        partitions.get(index).add(ls);
                    }
                } else {
                    List<CityItemModel> item = new ArrayList<>();
                    item.add(ls);
                    partitions.add(item);
                    int index = partitions.size() - 1;
                    hashMap.put(key, index);
                }
            }

            updateCollection(partitions);

            // A non-empty result refreshes the list. An empty one calls notifyDataSetInvalidated,
            // telling the list view its data is no longer available.
            if (partitions.size() > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
