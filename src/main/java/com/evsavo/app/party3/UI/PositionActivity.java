/*
 * Location picker list. The adapter starts with one preselected entry, id 1, titled 不再显示. Each
 * load fetches place entries through LocationUtils and passes them to baseAction.update. A tap
 * returns the chosen entry's title to the caller as the "name" extra.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.UI.adapter.PositionAdapter;
import com.evsavo.app.party3.UI.model.PositionView;
import com.evsavo.app.party3.UI.utils.LocationUtils;
import com.evsavo.app.party3.base.BaseListActivity;
import com.evsavo.app.party3.pulltorefrsh.PullToRefreshBase;
import com.tingfv.app.yidu.R;

import java.util.List;

public class PositionActivity extends BaseListActivity<PositionView> {
    private LocationUtils locationUtils;
    @Override
    public void onActivityCreatedCallBack() {
        getTitleActionBar().setTitleBar("所在位置");
        getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finishactivity(PositionActivity.this);
            }
        });
        commAdapter= new PositionAdapter(this);
        locationUtils = new LocationUtils(this);
        PositionView position=new PositionView();
        position.setId(1);
        position.setTitle("不再显示");
        position.setSelect(true);
        // The seeded entry sits in the adapter before any load, so the list is never empty when
        // first shown.
        commAdapter.addObject(position);
    }

    @Override
    public void doInbackgroundCallBack() {
        // Runs the LocationUtils calls on the UI thread: page 0 calls initLocation and later pages
        // call initPoi, and the LoadLocation callback feeds the resulting list into
        // baseAction.update.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (page == 0) {
                    locationUtils.initLocation();
                } else {
                    locationUtils.initPoi();
                }
                locationUtils.setLoadLocation(new LocationUtils.LoadLocation() {
                    @Override
                    public void getPosition(List<PositionView> list) {
                        baseAction.update(list);
                    }
                });


            }
        });
    }

    @Override
    public void onPreExecuteCallBack() {

    }

    @Override
    public List<PositionView> doHandelData(Object object) {
        // Unchecked cast: object must be a List of PositionView, or a ClassCastException is
        // thrown.
        return (List<PositionView>) object;
    }

    @Override
    public void onItemClickCallBack(AdapterView<?> parent, View view, int position, long id) {
        // Clears every select flag so only the tapped row stays selected.
        for (int i = 0; i < commAdapter.getListData().size(); i++) {
            commAdapter.getListData().get(i).setSelect(false);

        }
        commAdapter.getListData().get(position).setSelect(true);
        commAdapter.notifyDataSetChanged();
        // Returns the title as "name" with RESULT_OK on the launching intent before finishing;
        // PicturesReleasedActivity reads "name" for request code 1.
        Intent intent=getIntent();
        intent.putExtra("name",commAdapter.getListData().get(position).getTitle());
        setResult(RESULT_OK,intent);
        finishactivity(PositionActivity.this);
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
        // Only pulling from the list end is offered, so refreshes come from scrolling past the
        // last row.
        return PULL_FROM_END;
    }


}
