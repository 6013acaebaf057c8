/*
 * Lists the comments on one work, whose id comes from the "wid" argument, through
 * BaseListFragment. parseList unwraps the JSON response, readList restores a cached CommentList2
 * stored per catalog, and every load goes through sendRequestData.
 */
package com.evsavo.app.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evsavo.app.adapter.CommentWorksAdapter2;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.base.BaseListFragment;
import com.evsavo.app.bean.CommentEntity2;
import com.evsavo.app.bean.CommentList2;
import com.evsavo.app.bean.NetEntity;
import com.evsavo.app.interf.OnTabReselectListener;
import com.evsavo.app.util.JsonUtils;
import com.evsavo.app.util.StringUtils;

import java.io.InputStream;
import java.io.Serializable;
import java.util.List;

/**
 * @Description: 已停用
 */
@Deprecated
public class CommentWorksFragment extends BaseListFragment<CommentEntity2> implements OnTabReselectListener {

    protected static final String TAG = IndexSideFragment.class.getSimpleName();

    /**
     * Joined with mCatalog to form a separate cache entry per catalog.
     */
    private static final String CACHE_KEY_PREFIX = "comment_Work_list_";

    @Override
    protected CommentWorksAdapter2 getListAdapter() {
        return new CommentWorksAdapter2(getActivity());
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + mCatalog;
    }

    @Override
    protected CommentList2 parseList(InputStream is) throws Exception {

        NetEntity<CommentList2> commentList = new NetEntity<>();
        commentList = JsonUtils.parserJsonToBean(is, CommentList2.class);
        // A response that is not OK gives null instead of a list.
        if (commentList.OK()) {
            return commentList.getData();
        }
        return null;
    }

    @Override
    protected CommentList2 readList(Serializable seri) {
        return (CommentList2) seri;
    }

    @Override
    protected void sendRequestData() {
        // The arguments must exist, since getArguments() is used without a check.
        String wid = getArguments().getString("wid");

        // Without a wid only a console message is printed and no request is sent.
        if (StringUtils.isEmpty(wid)) {
            System.out.println("无值");
        } else {
            WorksApi.queryCommentByWorksList(wid, mHandler);
        }
    }

    /**
     * Refresh and page loads both resend the same request, because the refresh flag is ignored and
     * no page number is passed.
     */
    @Override
    protected void requestData(boolean refresh) {
        sendRequestData();
    }

    /**
     * Tapping a comment does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void executeOnLoadDataSuccess(List<CommentEntity2> data) {
        super.executeOnLoadDataSuccess(data);
    }

    @Override
    public void onTabReselect() {
        onRefresh();
    }
}
