/*
 * Filters a friend list passed in the fragment arguments against text typed into a search header,
 * then closes the host activity with the chosen friend. onViewCreated reads the list and a caller
 * class name from the arguments, and intHeaderPart inflates the header, wires its listeners and
 * installs the adapter. Every text change, and each loadData or loadDataMore call, runs
 * queryFriends, which rebuilds the shared mDatas list that MyAdapter displays. Tapping a row posts
 * a ChoosingFriendEvent, sets RESULT_CHOOSE and finishes the activity; the cancel text sets
 * RESULT_CANCEL and finishes it.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.bean.FansModel;
import com.evsavo.app.core.BaseListLoadMoreFragment;
import com.evsavo.app.ext.event.ChoosingFriendEvent;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.PinyinHelper;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchLocalFriendsFragment extends BaseListLoadMoreFragment {

    private int mPageIndex = 1;
    private HeaderPartViewHolder mHeaderPartViewHolder;
    private View mHeaderView;
    private MyAdapter mAdapter;
    /**
     * Rows currently shown; queryFriends clears and refills it on every call, and MyAdapter reads
     * it directly.
     */
    List<FansModel> mDatas = new ArrayList<FansModel>();
    /**
     * Full list searched by queryFriends; it must be set from the arguments before the first
     * non-empty key is typed.
     */
    List<FansModel> mFriendsList;
    public static final int RESULT_CHOOSE = 100;
    public static final int RESULT_CANCEL = 101;

    public static final String EXTRA_CLZNAME = "extra_clzName";
    /**
     * Passed unchanged into every ChoosingFriendEvent; onViewCreated replaces this default with
     * the argument, which is null when the argument is absent.
     */
    private String clzName="";

    protected static final String TAG = SearchLocalFriendsFragment.class
            .getSimpleName();
    public static final String EXTRA_FILTER_MODEL = "extra_filter_model";
    public static final String EXTRA_FANSMODEL = "extra_fans_model";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host's title bar is hidden; the header supplies its own cancel action.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        mListView
                .setBackgroundColor(getActivity().getResources().getColor(R.color.grey_f8f8f8));
        Bundle mBundle = getArguments();
        // Unchecked cast: the argument must hold a serializable List of FansModel.
        mFriendsList = (List<FansModel>) mBundle.getSerializable(EXTRA_FANSMODEL);
        clzName = mBundle.getString(EXTRA_CLZNAME);

        intHeaderPart();
    }

    private void intHeaderPart() {
        mHeaderView = View.inflate(mContext, R.layout.fragment_select_friends_search, null);
        mHeaderPartViewHolder = new HeaderPartViewHolder(mHeaderView);
        // The header is added before setAdapter below; on older Android releases, adding a header
        // after the adapter is set throws.
        mListView.addHeaderView(mHeaderView);
        mHeaderPartViewHolder.txtCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().setResult(RESULT_CANCEL);
                getActivity().finish();
            }
        });

        mHeaderPartViewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which runs queryFriends with an empty
                // key and so empties the result list.
                mHeaderPartViewHolder.edtSearch.setText("");
            }
        });
        mHeaderPartViewHolder.edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit reruns the whole filter over mFriendsList.
                queryFriends();
            }
        });
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_refresh_more;
    }

    /**
     * Rebuilds mDatas from scratch. An empty key leaves it empty, so nothing is listed until
     * something is typed. Otherwise every friend that passes matchMode is kept in list order.
     * Example: the key "12" keeps a friend with id "1203" and drops one with id "45" whose
     * nickname lacks "12".
     */
    private void queryFriends() {
        String searchKey = mHeaderPartViewHolder.edtSearch.getText().toString();
        mDatas.clear();
        if ("".equals(searchKey)) {
            mAdapter.notifyDataSetChanged();
        } else {
            for (FansModel model : mFriendsList) {
                if (matchMode(searchKey, model)) {
                    mDatas.add(model);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    // Hanzi input is compared by pinyin, other input by nickname or user id
    private boolean matchMode(String searchKey, FansModel model) {
        if (PinyinHelper.isContainsHanzi(searchKey)) {
            // Both the key and the nickname are converted with the same empty second argument, and
            // the match is plain substring containment on the two results.
            String pinyins = PinyinHelper.getInstance().getPinyins(searchKey, "");
            String destPinyins = PinyinHelper.getInstance().getPinyins(model.getNickname(), "");
            if (destPinyins.contains(pinyins)) {
                return true;
            }
        } else {
            // Case-sensitive containment on either the nickname or the user id.
            if (model.getNickname().contains(searchKey) || model.getFuserid().contains(searchKey)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The data is local, so a refresh and a load-more both just rerun the filter; no paging takes
     * place.
     */
    @Override
    public void loadData() {
        queryFriends();
    }

    @Override
    public void loadDataMore() {
        queryFriends();
    }

    /**
     * Reads the fragment's mDatas directly, so queryFriends only needs notifyDataSetChanged after
     * changing it.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder=null;
            // A new row is inflated and its child views are cached in a tag holder; a recycled row
            // reuses the cached holder.
            if (convertView == null) {
                convertView = View.inflate(SearchLocalFriendsFragment.this.getActivity(), R.layout.list_select_friends_item, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.imgHeader = (ImageView) convertView.findViewById(R.id.img_header);
                holder.selectButton = (ImageView) convertView.findViewById(R.id.select_button);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The item layout's select button is hidden on every row; tapping the row itself does
            // the choosing.
            holder.selectButton.setVisibility(View.GONE);
            FansModel model = mDatas.get(position);
            GlideUtils.loadImageThumbnail(model.getPhoto(),holder.imgHeader);
            holder.txtName.setText(model.getNickname());

            final String id = model.getFuserid().toString();
            // The listener is replaced on every bind, so a recycled row never keeps a previous
            // friend's id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event carries the friend id and the caller class name to subscribers
                    // before the activity finishes with RESULT_CHOOSE.
                    EventBus.getDefault().post(new ChoosingFriendEvent(id, clzName));
                    SearchLocalFriendsFragment.this.getActivity().setResult(RESULT_CHOOSE);
                    SearchLocalFriendsFragment.this.getActivity().finish();
                }
            });

            return convertView;
        }





        class ViewHolder{
            ImageView imgHeader;
            TextView txtName;
            ImageView selectButton;
        }


    }

    /**
     * The fields are filled by the generated injector when ButterKnife.inject runs in the
     * constructor.
     */
    class HeaderPartViewHolder {
        @InjectView(R.id.edt_search)
        EditText edtSearch;
        @InjectView(R.id.txt_cancel)
        TextView txtCancel;
        @InjectView(R.id.img_delete)
        ImageView imgDelete;

        public HeaderPartViewHolder(View rootView) {
            ButterKnife.inject(this, rootView);
        }
    }

}
