/*
 * Fills the hooks of a header-plus-list fragment for a recommendation page. The header is a layout
 * with a slideshow, inflated once. The list shows works in an IndexWorksAdapter, requested 20 per
 * page from the recommendation endpoint. Both header and list are keyed for caching by the fixed
 * strings here. The parse hooks return null when the response is not OK.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.evsavo.app.adapter.IndexWorksAdapter;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.base.BaseHaveHeaderListFragmentExt;
import com.evsavo.app.bean.IdxRecDetail;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.bean.WorkInfo;
import com.evsavo.app.bean.WorkInfoList;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.widget.SlideShowView;
import com.tingfv.app.yidu.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

public class IndexRecommendFragmentExt extends BaseHaveHeaderListFragmentExt<IdxRecDetail, WorkInfo> implements
        AdapterView.OnItemClickListener {

    private View header;
    private SlideShowView slideShowView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected View initHeaderView() {
        // The header is inflated only once, so repeated calls return the same view and keep
        // slideShowView set for onDestroyView.
        if (header == null) {
            header = LayoutInflater.from(getActivity()).inflate(R.layout.idx_rec_header_fragment, null);
            slideShowView = (SlideShowView) header.findViewById(R.id.slideshowView);
        }
        return header;
    }

    @Override
    protected String getHeaderCacheKey() {
        return "idx_rec_header";
    }

    @Override
    protected String getListCachePrefix() {
        return "idx_rec_list";
    }

    @Override
    protected void remoteHeaderData() {
    }

    @Override
    protected void bindHeader(IdxRecDetail data) {
        // Only the error layout is changed here; nothing from data is shown in the header.
        mErrorLayout.setErrorType(4); // 隐藏错误页面
    }

    @Override
    protected IdxRecDetail getHeaderBean(ByteArrayInputStream is) {
        NetEntity<IdxRecDetail> netEntity = JsonUtils.parserJsonToBean(is, IdxRecDetail.class);
        // A response that is not OK yields null instead of partial data.
        return netEntity.OK() ? netEntity.getData() : null;
    }

    @Override
    protected IndexWorksAdapter getListAdapter() {
        return new IndexWorksAdapter(getActivity());
    }

    @Override
    protected void remoteListData() {
        // 远程列表数据
        WorksApi.queryRecommendList(mCurrentPage, 20, mListHandler);
    }

    @Override
    protected WorkInfoList parseList(InputStream is) {
        // Any exception while parsing is printed and ends as a null result, the same outcome as a
        // response that is not OK.
        try {
            NetEntity netEntity = new NetEntity();
            NetEntity<WorkInfoList> entity = JsonUtils.parserJsonToBean(is, WorkInfoList.class);
            if (entity.OK()) {
                return entity.getData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected WorkInfoList parseListCacheData(Serializable serializable) {
        // The cached object must have been stored as a WorkInfoList; any other type throws
        // ClassCastException.
        return (WorkInfoList) serializable;
    }

    @Override
    public void onDestroyView() {
        // slideShowView is assigned only in initHeaderView, so the header must have been created
        // before the view is destroyed.
        slideShowView.stopPlay();
        super.onDestroyView();
    }

}
