package com.evsavo.app.party3.base;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase.Mode;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshListView;
import com.evsavo.app.party3.utils.AppUtils;
import com.evsavo.app.party3.view.LoadDataEemptyView;
import com.tingfv.app.yidu.R;

import java.util.List;

/**
 * 列表activity基类：先显示加载界面，后台加载数据后显示列表或空数据界面
 */
@Deprecated
public abstract class BaseListActivity<T> extends BaseActivity {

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

    public PullToRefreshListView listview;
    private LoadDataEemptyView loadData;
    protected BaseCommAdapter<T> commAdapter;
    private LinearLayout footerLine;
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
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.oth_common_base_list_activity);
        listview = (PullToRefreshListView) findViewById(R.id.listView);
        loadData = (LoadDataEemptyView) findViewById(R.id.loadData);
        footerLine = (LinearLayout) findViewById(R.id.footerView);
        initData();
    }


    @SuppressWarnings("deprecation")
    private void initData() {
        // Header and footer are fetched before onActivityCreatedCallBack, so these getters cannot
        // rely on anything that callback sets up.
        View headerView = getHeadView();
        View footerView = getFooterView();

        onActivityCreatedCallBack();

        // A null mode falls back to BOTH. getListViewMode is called twice, so it should return the
        // same value each time.
        if (getListViewMode() != null) {
            listview.setMode(getListViewMode());
        } else {
            listview.setMode(Mode.BOTH);
        }


        // commAdapter must already be assigned by the subclass, in one of the getters or
        // onActivityCreatedCallBack, or the list gets a null adapter.
        listview.getRefreshableView().setAdapter(commAdapter);

        if (null != headerView) {
            listview.getRefreshableView().addHeaderView(headerView);
            selectPosition = 2;
        }
        if (null != footerView) {
            // The footer goes into the separate footerView container, not the ListView, so it
            // never shifts click positions.
            footerLine.addView(footerView);
        }

        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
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


        listview.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are reported to the subclass with the header offset removed.
                onItemClickCallBack(parent, view, position - selectPosition, id);
            }
        });


        baseAction = new BaseAction(this) {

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
                // no rows are shown yet. Rows already shown stay, and page is not advanced.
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

        // The first load starts immediately, still inside onCreate.
        checkNetWorkLoadData();

        loadData.setClickLoadListener(new LoadDataEemptyView.IClickLoadListener() {
            @Override
            public void load() {
                checkNetWorkLoadData();
            }

            @Override
            public void settingNetWork() {
                AppUtils.settingNetWork(BaseListActivity.this);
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
     * Set mode.
     *
     * @return the mode
     */
    public abstract Mode getListViewMode();

    /**
     * 加载头部
     * Gets head view.
     *
     * @return the head view
     */
    public abstract View getHeadView();

    /**
     * 加载底部
     * Gets the footer view.
     *
     * @return the foot view
     */
    public abstract View getFooterView();

    /**
     * 初始化列表之前的回调
     */
    public abstract void onActivityCreatedCallBack();

    /**
     * 点击条目监听事件
     * On item click.
     *
     * @param adapterView the adapterView
     * @param view        the view
     * @param position    the position in the list, headers excluded
     * @param index       the row id of the item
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
