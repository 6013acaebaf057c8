package com.evsavo.app.im.ui;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import com.evsavo.app.im.adapter.CompositeAdapter;

import java.util.List;

/**
 * A partitioned list whose partitions are the sections of an index, with the header of the
 * section at the top pinned by DePinnedHeaderListView.
 */
public abstract class DePinnedHeaderAdapter<T> extends CompositeAdapter<T> {

    /** No pinned header (the list is empty or above its first row). */
    static final int PINNED_HEADER_GONE = 0;
    /** The pinned header sits at the top. */
    static final int PINNED_HEADER_VISIBLE = 1;
    /** The next section's header is pushing the pinned header up. */
    static final int PINNED_HEADER_PUSHED_UP = 2;

    private SectionIndexer mIndexer;

    public DePinnedHeaderAdapter(Context context) {
        super(context);
    }

    /**
     * Also rebuilds the section index over the new partitions.
     */
    @Override
    public void updateCollection(List<List<T>> collection) {
        super.updateCollection(collection);
        mIndexer = updateIndexer(mPartitions);
    }

    public SectionIndexer getSectionIndexer() {
        return mIndexer;
    }

    /**
     * The position of the section's header row, or -1.
     */
    public int getPositionForSection(int section) {
        return mIndexer == null ? -1 : mIndexer.getPositionForSection(section);
    }

    /**
     * The section holding the position, or -1.
     */
    public int getSectionForPosition(int position) {
        return mIndexer == null ? -1 : mIndexer.getSectionForPosition(position);
    }

    /**
     * How the pinned header shows when the row at position is the first visible one: pushed up
     * when the next row is the header of the next section.
     */
    int getPinnedHeaderState(int position) {
        if (position < 0 || getCount() == 0) {
            return PINNED_HEADER_GONE;
        }
        int section = getSectionForPosition(position);
        if (section < 0) {
            return PINNED_HEADER_GONE;
        }
        int nextSectionPosition = getPositionForSection(section + 1);
        if (nextSectionPosition != -1 && position == nextSectionPosition - 1) {
            return PINNED_HEADER_PUSHED_UP;
        }
        return PINNED_HEADER_VISIBLE;
    }

    /**
     * Index over the partitions, one section per partition.
     */
    protected abstract SectionIndexer updateIndexer(CompositeAdapter.Partition<T>[] partitions);

    /**
     * Fills the pinned header for the section of the row at position; alpha (0-255) fades it while
     * it is pushed up.
     */
    public abstract void configurePinnedHeader(View header, int position, int alpha);
}
