/*
 * Lets the user search friends by keyword and pick entries from a paged list, either for a private
 * chat or, in any other mode, as a pick confirmed from the host activity's title bar. Arguments
 * supply the mode plus locked and preselected id arrays, which are copied into lists shared with
 * the adapter. The header's search key and confirm text call loadData, which requests a page
 * through FriendApi and feeds the rows through data2List. mPageNo advances only when a page brings
 * rows, and the load-more footer closes once the list reaches the reported count or a page comes
 * back empty.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.adapter.ChoiceSelectFriendsAdapter;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.FriendApi;
import com.evsavo.app.bean.ChoiceFriendEntity;
import com.evsavo.app.bean.ChoiceFriendList;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.ChoiceSelectFragmentEvent;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * ChoiceSelectFriendsFragment
 * 选择好友 提供单选多选
 */
public class ChoiceSelectFriendsFragment extends BaseListLoadMoreFragment {

    /**
     * Default mode; any other EXTRA_MODE value makes onViewCreated add a title-bar confirm button
     * that posts the selected ids.
     */
    public static final int PRIVATE_CHAT = 1;//私信

    public static final String EXTRA_MODE = "extra_mode";

    /**
     * 已禁用 Ids
     */
    public static final String EXTRA_LOCKED_IDS = "extra_locked_ids";

    /**
     * 已选好友 Ids
     */
    public static final String EXTRA_CHOICE_IDS = "extra_choice_ids";


    /**
     * Raw argument arrays, read once in onViewCreated and then copied into mLockedIds and
     * mChoiceIds.
     */
    private String[] ids;

    private String[] choiceids;


    private ChoiceSelectFriendsAdapter mAdapter;

    /**
     * Backing list shared by reference with every adapter built here; a refresh clears it in place
     * instead of replacing it.
     */
    private List<ChoiceFriendEntity> mModels;
    private View mHeaderView;
    private HeaderPartViewHolder mHeaderPartViewHolder;
    private String TAG = ChoiceSelectFriendsFragment.class.getSimpleName();
    private int mMode = PRIVATE_CHAT;

    /**
     * Both lists are filled in onViewCreated before intHeaderPart hands them to the first adapter,
     * and later adapters reuse the same two lists.
     */
    private List<String> mLockedIds = new ArrayList<String>();
    private List<String> mChoiceIds = new ArrayList<String>();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() must be non-null; getInt yields 0 when EXTRA_MODE is absent, and 0 is not
        // PRIVATE_CHAT, so the confirm button is added.
        mMode = getArguments().getInt(EXTRA_MODE);
        ids = getArguments().getStringArray(EXTRA_LOCKED_IDS);
        choiceids = getArguments().getStringArray(EXTRA_CHOICE_IDS);
        if (mMode != PRIVATE_CHAT) {
            // tvRight1 lives in the host activity's layout; its click posts the adapter's selected
            // ids on the EventBus, then finishes the current activity through AppManager.
            TextView tvRight1 = (TextView) getActivity().findViewById(R.id.tvRight1);
            tvRight1.setText("确定");
            tvRight1.setVisibility(View.VISIBLE);
            tvRight1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = mAdapter.getSelectedIds();
                    EventBus.getDefault().post(new ChoiceSelectFragmentEvent(list));
                    AppManager.getAppManager().finishActivity();
                }
            });
        }

        // Null or empty arrays leave the lists empty; duplicate ids are copied as they come.
        if (ids != null && ids.length > 0) {
            for (int i = 0; i < ids.length; i++) {
                mLockedIds.add(ids[i]);
            }
        }

        if (choiceids != null && choiceids.length > 0) {
            for (int i = 0; i < choiceids.length; i++) {
                mChoiceIds.add(choiceids[i]);
            }
        }


        // Must run after the id lists are filled, since it builds the adapter from them, and
        // before any loadData call, which reads the header's search field.
        intHeaderPart();

        // 数据部分逻辑在loadData
    }

    @Override
    public void loadData() {
        loadData(true);
    }

    @Override
    public void loadDataMore() {
        loadData(false);
    }

    /**
     * A refresh restarts at page 1 and empties the models and adapter before asking; load-more
     * asks for mPageNo, which data2List has already moved past the last page that returned rows.
     * Example: page 1 returns rows, mPageNo becomes 2, and the next loadDataMore requests page 2.
     */
    public void loadData(final boolean doRefresh) {
        if (doRefresh) {
            mPageNo = 1;
        }

        // The size check skips clearing when nothing has been loaded yet.
        if (doRefresh && mModels != null && mModels.size() >= 1) {
            mModels.clear();
            mAdapter.clear();
        }

        String key = mHeaderPartViewHolder.edtSearch.getText().toString();
        // An empty keyword only shows a toast; no request is sent, and the list stays as cleared
        // above.
        if ("".equals(key)) {
            ToastUtil.showCustomToast("请输入呢称或益友号");
        } else {
            FriendApi.findfansorfous("1", key, mPageNo,
                    new YxtkAsyncHttpResponseHandler<ChoiceFriendList>(ChoiceFriendList.class) {
                        @Override
                        public void onSuccess(ChoiceFriendList data) {
                            data2List(data.getRows(), doRefresh);
                            // Example: with count 25, two pages of 20 and 5 bring the size to 25,
                            // which closes load-more; 20 of 25 keeps it open.
                            if (mModels.size() >= data.getCount() || data.getRows() == null || data.getRows().isEmpty()) {
                                mLoadMoreListViewContainer.loadMoreFinish(false, false);
                            } else {
                                mLoadMoreListViewContainer.loadMoreFinish(false, true);
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
                                Throwable error) {
                            super.onFailure(statusCode, headers, responseBytes, error);
                            // Only a failed load-more gets the tap-to-retry footer message; a
                            // failed refresh is left to the base handler.
                            if (!doRefresh) {
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                            }
                        }

                        @Override
                        public void onMessage(int status, String msg) {
                            super.onMessage(status, msg);
                            if (!doRefresh) {
                                mLoadMoreListViewContainer.loadMoreError(0, "加载失败，点击加载更多");
                            }
                        }
                    });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_refresh_more;
    }

    /**
     * The header is added to the list before setAdapter, which older ListView versions require.
     */
    private void intHeaderPart() {
        mHeaderView = View.inflate(mContext, R.layout.fragment_search_friends, null);
        mHeaderPartViewHolder = new HeaderPartViewHolder(mHeaderView);
        mListView.addHeaderView(mHeaderView);

        mHeaderPartViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeaderPartViewHolder.edtSearch.setText("");
            }
        });

        mHeaderPartViewHolder.edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a refreshed search; returning false
                // still lets the editor run its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    loadData();
                    KeyBoardUtils.closeKeybord(mHeaderPartViewHolder.edtSearch, getActivity());
                }
                return false;
            }
        });

        mHeaderPartViewHolder.txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
                KeyBoardUtils.closeKeybord(mHeaderPartViewHolder.edtSearch, getActivity());
            }
        });


        mModels = new ArrayList<ChoiceFriendEntity>();
        mAdapter = new ChoiceSelectFriendsAdapter(mContext, mModels, mLockedIds,mChoiceIds, mMode);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Appends rows to the shared list and bumps mPageNo only when rows arrived, so an empty page
     * leaves the same number to ask again. A refresh installs a new adapter over the same list and
     * id lists; load-more just notifies the current one.
     */
    private void data2List(List<ChoiceFriendEntity> models, boolean doRefresh) {
        if (models != null && models.size() > 0) {
            mModels.addAll(models);
            mPageNo++;
        }
        if (doRefresh) {
            mAdapter = new ChoiceSelectFriendsAdapter(mContext, mModels, mLockedIds,mChoiceIds, mMode);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fields stay package-private so the injector can assign them when ButterKnife.inject binds
     * them from the header view.
     */
    class HeaderPartViewHolder {
        @InjectView(R.id.edt_search)
        EditText edtSearch;

        @InjectView(R.id.img_delete)
        ImageView imgDelete;

        @InjectView(R.id.txt_ok)
        TextView txtOk;

        public HeaderPartViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
