/*
 * Base for detail screens that show a loading view, fetch data in the background through a
 * BaseAction, and then show either a subclass view inside a pull-to-refresh scroll view or an
 * empty/error view. Subclasses supply the content view and the callbacks for setup, background
 * work, pre-execute and result handling. onCreateView must run before onActivityCreated, which
 * wires everything and starts the first load at once.
 */
package com.evsavo.app.party3.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.party3.pulltorefrsh.PullToRefreshScrollView;
import com.evsavo.app.party3.utils.AppUtils;
import com.evsavo.app.party3.view.LoadDataEemptyView;
import com.tingfv.app.yidu.R;

/**
 * 详情fragment基类：先显示加载界面，后台加载数据后显示内容或空数据界面
 */
@Deprecated
public abstract class BaseDetailsFragment extends BaseFragment {

    private PullToRefreshScrollView scrollView;
    private LoadDataEemptyView loadData;
    /**
     * Created in onActivityCreated. Until then checkNetWorkLoadData cannot run, because loadData
     * executes this action.
     */
    public BaseAction baseAction;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oth_common_base_details_fragment, container, false);
        scrollView = (PullToRefreshScrollView) view.findViewById(R.id.scrollView);
        loadData = (LoadDataEemptyView) view.findViewById(R.id.loadData);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs first, before getDetailsView is asked for the view to place in the scroll view.
        onActivityCreatedCallBack();

        View view = getDetailsView();
        if (view != null) {
            scrollView.addView(view);
        }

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
                // A non-null result shows the content and hands the object to doHandelData, while
                // null shows the empty/error view instead. Either way the refresh indicator is
                // stopped.
                Object object = baseAction.getData();
                if (object != null) {
                    loadData.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    doHandelData(object);
                } else {
                    loadData.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                    loadData.loadEmptyError();
                }
                stopRefreshView();
            }
        });

        // Must follow the BaseAction setup above, since it executes baseAction immediately.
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

        // Hides the content and shows the loading state before each request. The empty view's
        // retry button calls this method again.
        scrollView.setVisibility(View.GONE);
        loadData.setVisibility(View.VISIBLE);
        loadData.loadData();
        loadData();
    }


    private void loadData() {
        baseAction.execute();
    }


    public void stopRefreshView() {
        scrollView.onRefreshComplete();
    }

    /**
     * 映射这个view加载到PullToRefreshScrollView里面去
     *
     * @return 返回view
     */
    public abstract View getDetailsView();

    /**
     * onActivityCreated开始时的回调
     */
    public abstract void onActivityCreatedCallBack();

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
    public abstract void doHandelData(Object data);
}
