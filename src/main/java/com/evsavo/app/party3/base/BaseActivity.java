/*
 * Base for the party3 screens. Each screen registers with AppManager when created and is removed
 * when destroyed. Its layout is wrapped in a frame that carries the title bar, and it keeps one
 * reusable wait dialog. onClick forwards to onMyClick, which subclasses override. The launch
 * helpers start another screen from any given activity, with optional extras.
 */
package com.evsavo.app.party3.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evsavo.app.AppManager;
import com.evsavo.app.ui.dialog.DialogControl;
import com.evsavo.app.widget.TitleActionBar;
import com.tingfv.app.yidu.R;

/**
 * Base activity with a title bar above the content, a wait dialog and launch helpers. Views that
 * pass the activity as click listener are dispatched to onMyClick.
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener, DialogControl {

    private TitleActionBar mTitleActionBar;
    private ProgressDialog mWaitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, and onDestroy removes it again.
        AppManager.getAppManager().addActivity(this);
    }

    /**
     * The layout is placed under the title bar, so every screen gets the bar without declaring it.
     */
    @Override
    public void setContentView(int layoutResID) {
        // The frame is set first and the screen's layout is inflated into bases_content, so
        // findViewById in subclasses finds both the bar and their own views.
        super.setContentView(R.layout.bases_activity_title_frame);
        mTitleActionBar = (TitleActionBar) findViewById(R.id.title_action_bar);
        ViewGroup content = (ViewGroup) findViewById(R.id.bases_content);
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * Null until setContentView has run.
     */
    public TitleActionBar getTitleActionBar() {
        return mTitleActionBar;
    }

    @Override
    public void onClick(View v) {
        onMyClick(v);
    }

    /**
     * Empty by default. Subclasses override it to handle clicks on views that were given this
     * activity as their listener.
     */
    public void onMyClick(View v) {
    }

    public void launcherActivity(Activity activity, Class<?> clz, Bundle extras) {
        Intent intent = new Intent(activity, clz);
        // Null extras start the screen with a plain intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public void launcherActivityForResult(Activity activity, Class<?> clz, Bundle extras, int requestCode) {
        Intent intent = new Intent(activity, clz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The given activity is finished through AppManager, and it need not be this one.
     */
    public void finishactivity(Activity activity) {
        AppManager.getAppManager().finishActivity(activity);
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        // Created once and reused, so repeated calls change the message of one dialog instead of
        // stacking several dialogs.
        if (mWaitDialog == null) {
            mWaitDialog = new ProgressDialog(this);
            mWaitDialog.setCanceledOnTouchOutside(false);
        }
        mWaitDialog.setMessage(message);
        // Not shown while the activity is finishing, but the dialog is still returned.
        if (!isFinishing()) {
            mWaitDialog.show();
        }
        return mWaitDialog;
    }

    @Override
    public void hideWaitDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destroy so an open wait dialog does not outlive its window.
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
