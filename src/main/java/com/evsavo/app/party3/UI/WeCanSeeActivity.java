/*
 * Lists four fixed visibility options and returns the title of the chosen one to the caller. The
 * list base class builds the options in doInbackgroundCallBack and reads them back through
 * doHandelData. Tapping a row makes it the only selected row, and the confirm action returns that
 * row's title as "type" with RESULT_OK.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.adapter.WeCanSeeAdapter;
import com.evsavo.app.party3.UI.model.CanSeeView;
import com.evsavo.app.party3.base.BaseListActivity;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class WeCanSeeActivity extends BaseListActivity<CanSeeView> {

    /**
     * Starts as the first option's title, so confirming without a tap returns the preselected
     * public option.
     */
    private String type = "公开";

    @Override
    public void onActivityCreatedCallBack() {
        commAdapter = new WeCanSeeAdapter(this);

        getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finishactivity(WeCanSeeActivity.this);
            }
        });

        getTitleActionBar().setTitleBar("");

        getTitleActionBar().setTvRight1("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result, so it carries back the original
                // extras plus "type".
                Intent intent = getIntent();
                intent.putExtra("type", type);
                setResult(RESULT_OK, intent);
                finishactivity(WeCanSeeActivity.this);
            }
        });

    }
    @Override
    public void doInbackgroundCallBack() {
     // The options are built in code with no network or database access; only the first row starts
     // selected.
     List<CanSeeView> canSeeViews = new ArrayList<CanSeeView>();
        CanSeeView c = new CanSeeView();
        c.setTitle("公开");
        c.setContent("所有朋友可见");
        c.setSelect(true);
        c.setType(1);
        canSeeViews.add(c);

        CanSeeView c1 = new CanSeeView();
        c1.setTitle("私密");
        c1.setContent("仅自己可见");
        c1.setSelect(false);
        c1.setType(1);
        canSeeViews.add(c1);

        CanSeeView c2 = new CanSeeView();
        c2.setTitle("部分可见");
        c2.setContent("选中朋友可见");
        c2.setSelect(false);
        c2.setType(0);
        canSeeViews.add(c2);

        CanSeeView c3 = new CanSeeView();
        c3.setTitle("不给谁看");
        c3.setContent("选中朋友可见");
        c3.setSelect(false);
        c3.setType(0);
        canSeeViews.add(c3);


        // Hands the list to the base class, which passes it to doHandelData below.
        baseAction.update(canSeeViews);

    }


    @Override
    public void onPreExecuteCallBack() {
    }

    @Override
    public List<CanSeeView> doHandelData(Object obj) {
        // Unchecked cast that relies on doInbackgroundCallBack having passed a List<CanSeeView>.
        return (List<CanSeeView>) obj;
    }

    @Override
    public void onItemClickCallBack(AdapterView<?> adapterView, View view, int position, long id) {
        // Clears every row before marking the tapped one, so exactly one row stays selected.
        for (int i=0;i<commAdapter.getListData().size();i++) {
            commAdapter.getListData().get(i).setSelect(false);
        }
        commAdapter.getListData().get(position).setSelect(true);
        commAdapter.notifyDataSetChanged();
        // Only the title is kept, so the caller receives the display text, such as "私密", rather
        // than an index or the type field.
        type =commAdapter.getListData().get(position).getTitle();

        if(commAdapter.getListData().get(position).getType()==0){

        }

    }


    @Override
    public View getHeadView() {
        return null;
    }

    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public PullToRefreshBase.Mode getListViewMode() {
        return PullToRefreshBase.Mode.DISABLED;
    }


}
