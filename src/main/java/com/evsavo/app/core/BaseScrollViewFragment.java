package com.evsavo.app.core;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.InjectView;

import com.tingfv.app.yidu.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Scrolling page with pull-to-refresh and no load-more. The subclass layout holds a
 * PtrClassicFrameLayout (ptr_scroll_view_frame) whose content is the scroll view; pulling it down
 * at the top calls loadData().
 */
public abstract class BaseScrollViewFragment extends BaseFragment {

    @InjectView(R.id.ptr_scroll_view_frame)
    public PtrClassicFrameLayout mPtrFrame;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set here as well, for subclasses that inflate their own view without BaseFragment's
        // onCreateView.
        mContext = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRefresh();
    }

    private void initRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The header closes after 100 ms; loadData shows its own results when they come.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPtrFrame.refreshComplete();
                    }
                }, 100);
                loadData();
            }
        });
    }

    protected abstract void loadData();
}
