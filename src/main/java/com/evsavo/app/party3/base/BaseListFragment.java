package com.evsavo.app.party3.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase.Mode;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshListView;
import com.evsavo.app.party3.utils.AppUtils;
import com.evsavo.app.party3.view.LoadDataEemptyView;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 列表fragment基类：先显示加载界面，后台加载数据后显示列表或空数据界面
 */

@Deprecated
public abstract class BaseListFragment<T> extends BaseFragment {

    /**
     * Disable all Pull-to-Refresh gesture and Refreshing handling
     */
    public static final Mode DISABLED = Mode.DISABLED;

    /**
     * Only allow the user to Pull from the start of the Adapter View to refresh. The start is either the Top or
     * Left, depending on the scrolling direction.
     */
    public static final Mode PULL_FROM_START = Mode.PULL_FROM_START;

    /**
     * Only allow the user to Pull from the end of the Adapter View to refresh. The start is either the Bottom or
     * Right, depending on the scrolling direction.
     */
    public static final Mode PULL_FROM_END = Mode.PULL_FROM_END;

    /**
     * Allow the user to both Pull from the start, from the end to refresh.
     */
    public static final Mode BOTH = Mode.BOTH;

    /**
     * Disables Pull-to-Refresh gesture handling, but allows manually setting the Refreshing state via
     * {@link PullToRefreshBase#setRefreshing() setRefreshing()}.
     */
    public static final Mode MANUAL_REFRESH_ONLY = Mode.MANUAL_REFRESH_ONLY;


    /**
     * Shown only while a load has produced rows. The loading/empty view replaces it otherwise.
     */
    protected PullToRefreshListView listview;

    private LoadDataEemptyView loadData;

    protected BaseCommAdapter<T> commAdapter;
    /**
     * Subtracted from ListView positions before onItemClickCallBack. It becomes 2 once a header is
     * added, so a click at position 2 reaches the callback as 0.
     */
    private int selectPosition = 1;
    public BaseAction baseAction;

    /**
     * Counts non-empty results only. It goes back to 0 when a refresh clears the adapter.
     */
    public int page = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oth_common_base_list_fragment, container, false);
        listview = (PullToRefreshListView) view.findViewById(R.id.listView);
        loadData = (LoadDataEemptyView) view.findViewById(R.id.loadData);
        return view;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs before the mode, adapter, header and footer are read, so the subclass can assign
        // commAdapter and prepare those views here.
        onActivityCreatedCallBack();

        PullToRefreshListView mPullRefreshListView = listview;
        // A null mode falls back to BOTH. getListViewMode is called twice, so it should return the
        // same value each time.
        if (getListViewMode() != null) {
            mPullRefreshListView.setMode(getListViewMode());
        } else {
            mPullRefreshListView.setMode(Mode.BOTH);
        }

        // commAdapter must be assigned by now, normally in onActivityCreatedCallBack.
        mPullRefreshListView.getRefreshableView().setAdapter(commAdapter);

        View view = getHeadView();
        if (view != null) {
            mPullRefreshListView.getRefreshableView().addHeaderView(view);
            selectPosition = 2;
        }
        View footView = getFooterView();
        if (footView != null) {
            // Unlike BaseListActivity, the footer is a real ListView footer here, and it scrolls
            // with the rows.
            mPullRefreshListView.getRefreshableView().addFooterView(footView);
        }

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A refresh that isRefreshData accepts clears the rows and restarts at page 0. Any
                // other refresh loads again with the current page count.
                if (listview.isRefreshData()) {
                    commAdapter.clear();
                    page = 0;
                    loadData();
                } else {
                    loadData();
                }
            }
        });

        mPullRefreshListView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long index) {
                // Rows are reported to the subclass with the header offset removed.
                onItemClickCallBack(adapterView, view, position - selectPosition, index);
            }
        });


        baseAction = new BaseAction(getActivity()) {

            @Override
            protected void doInbackground() {
                doInbackgroundCallBack();
            }
        };

        baseAction.setTaskListener(new BaseAction.TaskListener() {
            @Override
            public void onPreExecute() {
                onPreExecuteCallBack();
            }

            @Override
            public void onPostExecute() {
                List<T> _list = doHandelData(baseAction.getData());
                // A null or empty result hides the list and shows the empty/error state only when
                // no rows are loaded yet. In either case page is not advanced.
                if (_list != null && _list.size() > 0) {
                    page++;
                    loadData.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                    commAdapter.setList(_list);
                } else if (commAdapter.getCount() == 0) {
                    loadData.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                    loadData.loadEmptyError();
                }
                // Runs in both branches so the refresh indicator always stops.
                stopRefreshView();
            }
        });


        // The first load starts as soon as the task is wired.
        checkNetWorkLoadData();

        loadData.setClickLoadListener(new LoadDataEemptyView.IClickLoadListener() {
            @Override
            public void load() {
                checkNetWorkLoadData();
            }

            @Override
            public void settingNetWork() {
                AppUtils.settingNetWork(getActivity());
            }
        });
    }


    /**
     * 加载loading界面
     */
    public void checkNetWorkLoadData() {
        // Hides the list and shows the loading state before starting the task. The first load and
        // the retry button both come here.
        listview.setVisibility(View.GONE);
        loadData.setVisibility(View.VISIBLE);
        loadData.loadData();
        loadData();
    }

    private void loadData() {
        baseAction.execute();
    }

    public void stopRefreshView() {
        listview.onRefreshComplete();
    }

    /**
     * 设置刷新列表的模式
     */
    public abstract Mode getListViewMode();

    /**
     * 加载头部
     */
    public abstract View getHeadView();

    /**
     * 加载底部
     */
    public abstract View getFooterView();

    /**
     * onActivityCreated开始时的回调
     */
    public abstract void onActivityCreatedCallBack();

    /**
     * 点击条目监听事件
     */
    public abstract void onItemClickCallBack(AdapterView<?> adapterView, View view, int position, long index);

    /**
     * 后台请求数据的地方
     */
    public abstract void doInbackgroundCallBack();

    /**
     * 开启线程之前的一些准备
     */
    public abstract void onPreExecuteCallBack();


    /**
     * 对后台请求返回的数据进行处理
     *
     * @param data 后台返回的数据
     */
    public abstract List<T> doHandelData(Object data);

}
