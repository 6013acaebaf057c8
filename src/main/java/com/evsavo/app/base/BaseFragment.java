package com.evsavo.app.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.evsavo.app.interf.BaseFragmentInterface;
import com.evsavo.app.ui.dialog.DialogControl;
import com.evsavo.app.widget.TitleActionBar;

/**
 * Base fragment: subclasses build their view and call initView(view)/initData() themselves.
 * Views that pass the fragment as click listener are dispatched to onMyClick.
 */
public class BaseFragment extends Fragment implements BaseFragmentInterface, View.OnClickListener {

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        onMyClick(v);
    }

    public void onMyClick(View v) {
    }

    /**
     * The host activity's title bar, or null when the host has none.
     */
    public TitleActionBar getTitleActionBar() {
        FragmentActivity activity = getActivity();
        if (activity instanceof com.evsavo.app.party3.base.BaseActivity) {
            return ((com.evsavo.app.party3.base.BaseActivity) activity).getTitleActionBar();
        }
        return null;
    }

    // The wait dialog belongs to the host; nothing is shown when it is not a DialogControl.
    protected ProgressDialog showWaitDialog(int resid) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(resid);
        }
        return null;
    }

    protected ProgressDialog showWaitDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(message);
        }
        return null;
    }

    protected void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            ((DialogControl) activity).hideWaitDialog();
        }
    }
}
