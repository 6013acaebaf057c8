package com.evsavo.app.bean;

import android.widget.SectionIndexer;

import com.evsavo.app.im.adapter.CompositeAdapter;

/**
 * Section index of the friend list: one section per partition, titled with the index letter of its
 * friends. In the list each partition takes a header row followed by its friends, so with
 * partitions [A: 2 friends] [B: 1 friend] section 0 starts at 0 and section 1 at 3.
 */
public class FriendsSectionIndexer implements SectionIndexer {

    private final String[] mSections;
    private final int[] mPositions;
    private final int mCount;

    public FriendsSectionIndexer(CompositeAdapter.Partition<FriendFilterModel>[] partitions) {
        mSections = new String[partitions.length];
        mPositions = new int[partitions.length];
        int position = 0;
        for (int i = 0; i < partitions.length; i++) {
            mSections[i] = String.valueOf(partitions[i].getList().get(0).getSearchKey());
            mPositions[i] = position;
            position += 1 + partitions[i].getList().size();
        }
        mCount = position;
    }

    @Override
    public Object[] getSections() {
        return mSections;
    }

    /**
     * Position of the section's header row, or -1 for a section that does not exist.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= mSections.length) {
            return -1;
        }
        return mPositions[section];
    }

    /**
     * The section whose header or friends hold the position, or -1 outside the list.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= mCount) {
            return -1;
        }
        int section = mPositions.length - 1;
        while (mPositions[section] > position) {
            section--;
        }
        return section;
    }
}
