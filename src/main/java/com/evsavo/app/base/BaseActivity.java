package com.evsavo.app.base;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.evsavo.app.interf.BaseViewInterface;
import com.evsavo.app.widget.TitleActionBar;
import com.tingfv.app.yidu.R;

/**
 * Base of the layout-driven activities: it shows getLayoutId() under the title bar, binds the
 * views, sets up the bar from the hooks below and then runs initView() and initData().
 */
public abstract class BaseActivity extends com.evsavo.app.party3.base.BaseActivity
        implements BaseViewInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        initActionBar(getTitleActionBar());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    /**
     * False hides the title bar.
     */
    protected boolean hasActionBar() {
        return true;
    }

    /**
     * True shows a back button at the left of the bar that finishes the activity.
     */
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * String resource of the bar title, 0 for none.
     */
    protected int getActionBarTitle() {
        return 0;
    }

    private void initActionBar(TitleActionBar actionBar) {
        if (!hasActionBar()) {
            actionBar.setVisibility(View.GONE);
            return;
        }
        if (getActionBarTitle() != 0) {
            actionBar.setTitleBar(getString(getActionBarTitle()));
        }
        if (hasBackButton()) {
            actionBar.setImgLeft(R.drawable.bases_ic_back, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishactivity(BaseActivity.this);
                }
            });
        }
    }
}
