package com.evsavo.app.ui;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;

import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.bean.SimpleBackPage;
import com.tingfv.app.yidu.R;

/**
 * Fragment容器 of the SimpleBackPage pages (UIHelper): the page's title in the title bar, its
 * fragment below. The pages use the bar's views (imgLeft, tvTitle, tvRight2, imgRight2) and cast
 * the host to base.BaseActivity.
 */
public class SimpleBackActivity extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    private Fragment mFragment;
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    @Override
    protected int getLayoutId() {
        return R.layout.spine_activity_simple_back;
    }

    /**
     * Runs from onCreate before initView, so the page is looked up here from the intent.
     */
    @Override
    protected int getActionBarTitle() {
        return getPage().getTitle();
    }

    @Override
    public void initView() {
        // The bar has no right image of its own; pages such as the collection list show one.
        LayoutInflater.from(this).inflate(R.layout.spine_title_img_right, getTitleActionBar(), true);
        initFragment();
    }

    @Override
    public void initData() {
    }

    private SimpleBackPage getPage() {
        int pageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        SimpleBackPage page = SimpleBackPage.getPageByValue(pageValue);
        if (page == null) {
            throw new IllegalArgumentException("can not find page by value:" + pageValue);
        }
        return page;
    }

    protected void initFragment() {
        SimpleBackPage page = getPage();
        try {
            mFragment = (Fragment) page.getClz().newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("generate fragment error by value" + page.getValue());
        }
        mFragment.setArguments(getIntent().getBundleExtra(BUNDLE_KEY_ARGS));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, mFragment, TAG);
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null)
            mFragment.onActivityResult(requestCode, resultCode, data); // forward the result to the hosted Fragment
    }
}
