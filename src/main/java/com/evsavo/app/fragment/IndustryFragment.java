/*
 * Shows an industry picker: the list holds top-level categories fetched from the server, and each
 * selection rebuilds a detail fragment in the R.id.right container with that category's
 * subcategories. initData reads the starting intent's industryId, derives check_fid (the category
 * to preselect), then requests the list. mOKHandler fills data, sets the adapter and shows the
 * first detail pane. Both the handler and onListItemClick go through showDetailFragment, sharing
 * data, check_fid and subsList as fragment state, and a click can only index data after the list
 * has loaded.
 */
package com.evsavo.app.fragment;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.AppContext;
import com.evsavo.app.adapter.FatherAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.IndustryEntity;
import com.evsavo.app.bean.IndustryList;
import com.evsavo.app.bean.IndustryParcel;
import com.evsavo.app.bean.IndustrySubsList;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * 行业分类fragment
 *
 */
public class IndustryFragment extends ListFragment {

    protected static final String TAG = IndustryFragment.class.getSimpleName();

    private FatherAdapter adapter;

    private FragmentTransaction transaction;

    private FragmentManager manager;

    private IndustryDetailFragment detailFragment;

    /**
     * Top-level categories from the last successful response; list positions index into it
     * directly because the adapter is built from this same list.
     */
    private List<IndustrySubsList> data;

    private List<IndustryEntity> subsList;

    private ArrayList<IndustryParcel> parcelList;

    private IndustryParcel mParcel;

    private String industryId;

    private String industryName;

    /**
     * Id of the selected top-level category; stays null when the incoming industryId is shorter
     * than four characters.
     */
    private String check_fid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection, container, false);
        initView(view);
        initData();
        return view;
    }

    public void initView(View view) {
        // Kept so showDetailFragment can swap the detail pane later.
        manager = getFragmentManager();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void initData() {
        Bundle bundle = getActivity().getIntent().getExtras();
        industryId = bundle.getString("industryId", "");
        industryName = bundle.getString("industryName", "");
        // The first two characters plus "00" form the id to preselect, e.g. industryId "120305"
        // gives check_fid "1200".
        if (industryId.length() >= 4) {
            check_fid = industryId.substring(0,2)+"00";
        }
        // The list loads asynchronously; nothing is shown until mOKHandler runs.
        YXTKApi.getIndustryList(mOKHandler);
    }

    private AsyncHttpResponseHandler mOKHandler = new YxtkAsyncHttpResponseHandler<IndustryList>(
            IndustryList.class) {

        @Override
        public void onSuccess(IndustryList entity) {
            try {
                data = new ArrayList<IndustrySubsList>();
                for (IndustrySubsList bo : entity.getList()) {
                    data.add(bo);
                }
                // With no preselected category, the adapter gets the fixed id "1000" as its
                // selection instead.
                if (StringUtils.isEmpty(check_fid)) {
                    adapter = new FatherAdapter(getActivity(), data, "1000");
                    setListAdapter(adapter);
                } else {
                    adapter = new FatherAdapter(getActivity(), data, check_fid);
                    setListAdapter(adapter);
                }

                if (!StringUtils.isEmpty(check_fid)) {
                    subsList = new ArrayList<IndustryEntity>();
                    // Each matching entry replaces subsList, so the last match wins; with no match
                    // the detail pane gets an empty list.
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getIndustryid().equals(check_fid)) {
                            subsList = new ArrayList<IndustryEntity>();
                            subsList.addAll(data.get(i).getSubs());
                        }
                    }
                    showDetailFragment(subsList);
                } else {
                    subsList = new ArrayList<IndustryEntity>();
                    // An empty category list leaves the detail pane empty.
                    if (!data.isEmpty()) {
                        subsList.addAll(data.get(0).getSubs());
                    }
                    showDetailFragment(subsList);
                }

            } catch (Exception e) {
                // Any failure while building the lists is only logged, and the pane is left as it
                // was.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            error.printStackTrace();
            // Only reports the failure; no retry is made.
            AppContext.showToast(R.string.tip_login_error_for_network);
        }

    };

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // check_fid is updated first so the adapter highlight and the detail bundle both carry the
        // new selection.
        check_fid = data.get(position).getIndustryid();
        adapter.setSelectedPosition(check_fid);
        subsList = new ArrayList<IndustryEntity>();
        subsList.addAll(data.get(position).getSubs());
        showDetailFragment(subsList);
    }

    /**
     * 传递data到详情界面
     *
     * @param list
     */
    private void showDetailFragment(List<IndustryEntity> list) {
        // Copies each subcategory's id and name into a parcelable so the list can travel in the
        // fragment arguments.
        parcelList = new ArrayList<IndustryParcel>();
        for (IndustryEntity entity : list) {
            mParcel = new IndustryParcel();
            mParcel.setId(entity.getIndustryid());
            mParcel.setName(entity.getName());
            parcelList.add(mParcel);
        }

        // A fresh detail fragment is created on every call and replaces whatever occupies
        // R.id.right under TAG.
        detailFragment = new IndustryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("industry_list", parcelList);
        bundle.putString("industryId", industryId);
        bundle.putString("industryName", industryName);
        bundle.putString("check_fid", check_fid);
        detailFragment.setArguments(bundle);
        transaction = manager.beginTransaction();
        transaction.replace(com.tingfv.app.yidu.R.id.right, detailFragment, TAG);
        // State loss is allowed because this can run from a network callback after the host has
        // saved its state; such a commit may be dropped on restore.
        transaction.commitAllowingStateLoss();
    }
}
