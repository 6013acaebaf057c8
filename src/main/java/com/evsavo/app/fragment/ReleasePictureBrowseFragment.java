/*
 * Shows a set of local image paths in a swipeable pager with a position counter and a delete
 * button. The paths, starting index and a flag come from the fragment arguments, and the
 * page-change listener keeps mCurrentPosition and the counter in step with the pager. Deleting
 * posts a DeletePicEvent for the current path, drops that path from mPhotoUrls and makes the
 * adapter rebuild its pages, or finishes the activity when no path remains. The adapter reads
 * mPhotoUrls directly, so the array must be replaced before notifyDataSetChanged is called.
 */
package com.evsavo.app.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.ext.event.DeletePicEvent;
import com.evsavo.app.party3.UI.utils.Bimp;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.widget.HackyViewPager;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;
import io.rong.photoview.PhotoView;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */
public class ReleasePictureBrowseFragment extends BaseFragment {

    public static final String EXTRA_PHOTO_URLS = "extra_photo_urls";
    public static final String EXTRA_CURRENT_POSITION = "extra_current_position";
    public static final String EXTRA_CURRENT_FLAG = "extra_current_flag";

    @InjectView(R.id.mHackyViewPager)
    HackyViewPager mHackyViewPager;
    @InjectView(R.id.txt_photos_index)
    TextView txtPhotosIndex;
    @InjectView(R.id.img_delete)
    ImageView imgDelete;
    @InjectView(R.id.save_photo_button)
    TextView savePhotoButton;
    private String[] mPhotoUrls;
    private int mCurrentPosition;
    private boolean flag;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_browse;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TranslucentStatusUtils.resetStatusBar(getActivity());

        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);
        savePhotoButton.setVisibility(View.GONE);
        imgDelete.setVisibility(View.VISIBLE);

        // Arguments must be present and hold the path array; its length is read right below.
        mPhotoUrls = getArguments().getStringArray(EXTRA_PHOTO_URLS);
        mCurrentPosition = getArguments().getInt(EXTRA_CURRENT_POSITION, 0);
        flag = getArguments().getBoolean(EXTRA_CURRENT_FLAG, false);

        // The counter is one-based: position 2 of 5 paths shows 3/5.
        txtPhotosIndex.setText(MessageFormat.format("{0}/{1}", mCurrentPosition + 1, mPhotoUrls.length));

        if (flag) {
            imgDelete.setVisibility(View.VISIBLE);
        }

        mHackyViewPager.setAdapter(mAdapter);

        mHackyViewPager.setCurrentItem(mCurrentPosition);
        mHackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                txtPhotosIndex.setText(MessageFormat.format("{0}/{1}", position + 1, mPhotoUrls.length));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    MyPagerAdapter mAdapter = new MyPagerAdapter();

    @OnClick(R.id.img_delete)
    void deletePhoto() {
        List<String> li = new ArrayList<>();
        for (int i = 0; i < mPhotoUrls.length; i++) {
            li.add(mPhotoUrls[i]);
        }
        // The event carries the path and index as they were before removal. E.g. with three paths
        // at index 1, path [1] and index 1 are posted, two paths remain and the counter shows 2/2.
        EventBus.getDefault().post(new DeletePicEvent(li.get(mCurrentPosition), mCurrentPosition));
        li.remove(mCurrentPosition);
        // For an empty list toArray returns a one-slot array holding null, but that case finishes
        // the activity instead of refreshing the adapter.
        mPhotoUrls = li.toArray(new String[1]);
        if (li.size() < 1) {
            getActivity().finish();
        }else {
            txtPhotosIndex.setText(MessageFormat.format("{0}/{1}", mCurrentPosition + 1, mPhotoUrls.length));
            mAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Returns the text after the last slash, e.g. dir/p.jpg gives p.jpg. With no slash the index
     * becomes 0 and the whole string is returned.
     */
    private String getFileName(String s) {
        int index = s.lastIndexOf('/') + 1;
        if (index == -1) {
            return System.currentTimeMillis() + ".jpeg";
        } else {
            return s.substring(index);
        }
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoUrls.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            final PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Decoding is postponed by 500 ms and done through Bimp.revitionImageSize. On
            // IOException the trace is printed and the page stays blank.
            photoView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap;
                    try {
                        bitmap = Bimp.revitionImageSize(mPhotoUrls[position]);
                        photoView.setImageBitmap(bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }, 500);
            // The view itself is the page key handed back to the pager, which is why
            // isViewFromObject compares by identity.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private int mChildCount = 0;

        @Override
        public void notifyDataSetChanged() {
            // Records how many pages exist at the moment of the change; getItemPosition uses up
            // this count.
            mChildCount = getCount();
            super.notifyDataSetChanged();
        }

        // Forces every page to be rebuilt after the data set changes
        @Override
        public int getItemPosition(Object object) {
            // Each call answers POSITION_NONE while the counter is positive. So after a change
            // with two pages left, the first two queries discard their pages and the pager
            // re-creates them. Later calls fall back to the default, which keeps the page.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

}
