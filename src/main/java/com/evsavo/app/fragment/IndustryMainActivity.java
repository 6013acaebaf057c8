/*
 * Hosts IndustryFragment in the fl_industry container, on a screen titled by R.string.industry
 * with a back button. The starting intent must carry the industryId and industryName extras,
 * because the hosted fragment reads them from this activity's intent.
 */
package com.evsavo.app.fragment;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evsavo.app.base.BaseActivity;
import com.tingfv.app.yidu.R;

@Deprecated
public class IndustryMainActivity extends BaseActivity {

    protected static final String TAG = IndustryMainActivity.class.getSimpleName();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_industry;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.industry;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void initView() {
        IndustryFragment fragment = new IndustryFragment();
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.fl_industry, fragment, TAG);
        trans.commitAllowingStateLoss();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

}
