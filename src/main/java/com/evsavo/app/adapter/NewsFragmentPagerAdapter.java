package com.evsavo.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器，每页一个Fragment。
 */
public class NewsFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Next free item id over all adapters of the process.
     */
    private static long sNextId = 0;

    private ArrayList<Fragment> fragments;
    private long mBaseId;

    public NewsFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        mBaseId = sNextId;
        sNextId += fragments.size();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The pager tags each page's fragment with its item id and reuses a fragment it already holds
     * under that tag. When the columns are reloaded a new adapter is made with new fragments, so
     * each adapter numbers its pages from its own base; otherwise the old pages would come back.
     */
    @Override
    public long getItemId(int position) {
        return mBaseId + position;
    }
}
