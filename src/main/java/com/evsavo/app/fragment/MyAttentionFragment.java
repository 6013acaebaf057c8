/*
 * Two-tab container that swaps between a "my follows" list and a "mutual follows" list inside
 * fragment_container. onCreateView inflates the layout, wires the radio group and back icon in
 * initView, and then adds the first tab in initData. Each tab fragment is created lazily on first
 * use and kept in a field. Switching tabs replaces the shown fragment with the kept instance.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.evsavo.app.base.BaseFragment;
import com.evsavo.app.interf.MyOnClickListener;
import com.tingfv.app.yidu.R;

@Deprecated
public class MyAttentionFragment extends BaseFragment {

    private RadioGroup mRadioGroup;
    private ImageView iv_return;
    private MyCareforFragment fragment1;
    private MutualCareforFragment fragment2;
    /**
     * Reused for each transaction; each one is begun and committed in the same call, so it holds
     * nothing between calls.
     */
    private FragmentTransaction transaction;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_myattention, container, false);

        // initView must run before initData so the tab listener is in place when the first tab is
        // shown.
        initView(view);

        initData();

        return view;
    }

    public void initView(View view) {
        mRadioGroup = (RadioGroup) view.findViewById(R.id.radioGroup1);
        iv_return = (ImageView) view.findViewById(R.id.iv_return);
        // The back icon closes the whole host activity rather than popping a fragment.
        iv_return.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                getActivity().finish();

            }
        });

        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Creates each tab's fragment on first selection and reuses it afterwards, so
                // switching back shows the same instance rather than a new one.
                switch (checkedId) {
                    case R.id.radio0:
                        if (fragment1 == null) {
                            fragment1 = new MyCareforFragment();
                        }
                        transaction = getFragmentManager()
                                .beginTransaction();
                        transaction.replace(R.id.fragment_container, fragment1);
                        transaction.commit();
                        break;

                    case R.id.radio1:
                        if (fragment2 == null) {
                            fragment2 = new MutualCareforFragment();
                        }
                        transaction = getFragmentManager()
                                .beginTransaction();
                        transaction.replace(R.id.fragment_container, fragment2);
                        transaction.commit();
                        break;
                }
            }
        });
    }


    public void initData() {
        // Shows the first tab with add rather than replace, because the container starts empty.
        transaction = getFragmentManager().beginTransaction();
        if (fragment1 == null) {
            fragment1 = new MyCareforFragment();
        }
        transaction.add(R.id.fragment_container, fragment1);
        transaction.commit();
    }

}
