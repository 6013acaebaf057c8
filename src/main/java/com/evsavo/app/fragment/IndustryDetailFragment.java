/*
 * Shows a list of industries passed in the arguments so the user can pick one, then returns the
 * pick to the calling activity. initView sets the "确定" title button and finds the container, and
 * initData reads the arguments and adds a ListView to it. Tapping a row stores its id and name and
 * highlights it; the button sends them back with result code 100 and closes the activity.
 */
package com.evsavo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evsavo.app.adapter.SubAdapter;
import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.bean.IndustryParcel;
import com.evsavo.app.interf.MyOnClickListener;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;

@Deprecated
public class IndustryDetailFragment extends BaseFragment {

    private EditText etOhter;
    private String checkFId = "";
    private String industryId = "";
    private String name = "";

    private View view;
    private LinearLayout ll_kongjian;

    ArrayList<IndustryParcel> list;
    private SubAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_industry_item, container, false);
        // initView must run first, because initData adds the list to the container it finds.
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        getTitleActionBar().setTvRight2("确定", new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("show_industry_id", industryId);
                intent.putExtra("show_industry_name", name);
                // Result code 100 with the extras show_industry_id and show_industry_name; if no
                // row was tapped they keep the values passed in the arguments.
                getActivity().setResult(100, intent);
                getActivity().finish();
            }
        });
        ll_kongjian = (LinearLayout) view.findViewById(R.id.ll_xuanze);
    }

    @Override
    public void initData() {
        // The arguments must be set and hold industry_list, industryId, industryName and
        // check_fid.
        Bundle bundle = getArguments();
        list = bundle.getParcelableArrayList("industry_list");
        industryId = bundle.getString("industryId");
        name = bundle.getString("industryName");
        checkFId = bundle.getString("check_fid");
        // The ListView is built in code, given a white background and added to the ll_xuanze
        // container.
        ListView lv = new ListView(getActivity());
        adapter = new SubAdapter(getActivity(), list, industryId);
        lv.setAdapter(adapter);
        lv.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list given to the adapter, so the row and the
                // entity match.
                IndustryParcel entity = list.get(position);
                industryId = entity.getId();
                name = entity.getName();
                // The adapter marks the selection by id, not by position.
                adapter.setSelectedPosition(industryId);
            }
        });
        ll_kongjian.addView(lv);
    }
}
