/*
 * Hosts one fragment, chosen by an integer page value from the launching intent. onCreate reads
 * the value, and initFragment maps it through SimpleBackPage2 to a title and a fragment class,
 * creates the fragment and puts it in the container. The title-bar back image and the hardware
 * back key both end the activity through AppManager, and finish also removes it there. Activity
 * results are passed on to the hosted fragment.
 */
package com.evsavo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.AppManager;
import com.evsavo.app.bean.SimpleBackPage2;
import com.evsavo.app.core.BaseActivity;
import com.tingfv.app.yidu.R;

/**
 * Fragment容器
 */

public class SimpleBackActivity2 extends BaseActivity {

    private String TAG = getClass().getSimpleName();
    private Fragment mFragment;
    public static final String BUNDLE_KEY_PAGE = "BUNDLE_KEY_PAGE";
    public static final String BUNDLE_KEY_ARGS = "BUNDLE_KEY_ARGS";

    @InjectView(R.id.tvTitle)
    TextView mMainTitle;
    @InjectView(R.id.imgLeft)
    ImageView mImgLeft;

    /**
     * -1 means the page value has not been read yet; onCreate then takes it from the intent, using
     * 0 when the extra is missing.
     */
    private int mPageValue = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImgLeft.setVisibility(View.VISIBLE);

        if (mPageValue == -1) {
            mPageValue = getIntent().getIntExtra(BUNDLE_KEY_PAGE, 0);
        }
        initFragment();
    }

    public
    @LayoutRes
    int getLayoutId() {
        return R.layout.activity_simple_back;
    }

    protected void initFragment() {
        SimpleBackPage2 page = SimpleBackPage2.getPageByValue(mPageValue);
        if (page == null) {
            // An unknown value fails here, before the try block, so it keeps this message.
            throw new IllegalArgumentException("can not find page by value:" + mPageValue);
        }
        try {
            mMainTitle.setText(page.getTitle());
            // The page's class must be a Fragment with a public no-argument constructor; any
            // failure in this block, including the cast, is rethrown as IllegalArgumentException
            // carrying the page value.
            mFragment = (Fragment) page.getClz().newInstance();
            Bundle args = getIntent().getBundleExtra(BUNDLE_KEY_ARGS);
            if (args != null) {
                mFragment.setArguments(args);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, mFragment, TAG);
            // Allowing state loss lets the commit go through after the activity state has been
            // saved, instead of throwing.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            throw new IllegalArgumentException("generate fragment error by value" + mPageValue);
        }
    }

    @OnClick(R.id.imgLeft)
    void doBackAction() {
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            doBackAction();
            // Back is handled by doBackAction and does not reach super.onKeyDown.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mFragment != null)
            mFragment.onActivityResult(requestCode, resultCode, data); // forward the result to the hosted Fragment
    }

    @Override
    public void finish() {
        // Every finish path removes the activity from AppManager, not only the two back actions.
        AppManager.getAppManager().removeActivity(this);
        super.finish();
    }
}
