/*
 * Shows a list of network pictures in a swipeable full-screen pager and lets the user save the one
 * on screen. The picture URLs and the start index arrive together as a PictureBrowseModel
 * argument. onViewCreated stores them, builds the pager and keeps mCurrentPosition and the
 * "n/total" label in step with the selected page. savePhoto reads mCurrentPosition to pick which
 * URL to write to disk, so it relies on that page listener. Glide's requests on the pager are
 * cleared on pause, and its memory cache on destroy.
 */
package com.evsavo.app.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.evsavo.app.AppConfig;
import com.evsavo.app.AppContext;
import com.evsavo.app.core.BaseFragment;
import com.evsavo.app.extras.PictureBrowseModel;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.PhotoUitls;
import com.evsavo.app.util.TranslucentStatusUtils;
import com.evsavo.app.widget.HackyViewPager;
import com.tingfv.app.yidu.R;

import io.rong.photoview.PhotoView;

import java.text.MessageFormat;

import org.kymjs.kjframe.KJBitmap;

/**
 * 大图查看
 */
public class PictureBrowseFragment extends BaseFragment {

    @InjectView(R.id.mHackyViewPager)
    HackyViewPager mHackyViewPager;

    @InjectView(R.id.txt_photos_index)
    TextView txtPhotosIndex;

    /**
     * Zero-based index of the visible page; it starts from the argument and is updated on every
     * page selection.
     */
    private int mCurrentPosition;
    private String[] mPhotoUrls;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture_browse;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 重置状态栏
        TranslucentStatusUtils.resetStatusBar(getActivity());

        // Hides the host activity's title bar so the pictures use the whole screen.
        getActivity().findViewById(R.id.titleBar).setVisibility(View.GONE);

        // 网络图片 url
        PictureBrowseModel extras = (PictureBrowseModel) getArguments().getSerializable("extraParams");
        mPhotoUrls = extras.getPhotos();

        mCurrentPosition = extras.getPosition();

        // Shows a one-based count, e.g. position 0 of 5 URLs gives "1/5"; MessageFormat groups
        // large numbers, so 1000 would show as "1,000".
        txtPhotosIndex.setText(MessageFormat.format("{0}/{1}", mCurrentPosition + 1, mPhotoUrls.length));

        mHackyViewPager.setAdapter(new MyPagerAdapter());
        // The adapter must be set before setCurrentItem, because ViewPager ignores the jump while
        // it has no adapter or no pages.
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


    @OnClick(R.id.save_photo_button)
    void savePhoto() {
        try {
            // Indexes by the tracked position, so the picture currently on screen is the one
            // saved.
            String url = mPhotoUrls[mCurrentPosition];
            // E.g. a URL ending in "/abc" gives DEFAULT_SAVE_IMAGE_PATH + "abc.jpg".
            String filePath = AppConfig.DEFAULT_SAVE_IMAGE_PATH + getFileName(url) + ".jpg";
            KJBitmap kjb = new KJBitmap();
            kjb.saveImage(mContext, url, filePath);
            AppContext.showToast("保存成功");
            // 更新图库
            PhotoUitls.fileScan(mContext, filePath);
        } catch (Exception e) {
            e.printStackTrace();
            AppContext.showToast("保存失败");
        }
    }

    private String getFileName(String pathandname) {
        // Takes the text after the last slash; with no slash lastIndexOf gives -1, so start is 0
        // and the whole string is returned.
        int start = pathandname.lastIndexOf("/") + 1;
        return start == -1 ? System.currentTimeMillis() + ".jpeg" : pathandname.substring(start);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancels Glide requests tied to the pager when the fragment leaves the foreground.
        Glide.clear(mHackyViewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Glide.get(mContext).clearMemory();
    }

    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPhotoUrls.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Each page gets its own zoomable PhotoView, which is both the child added to the
            // container and the key returned to the pager; isViewFromObject relies on this by
            // comparing identity.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 加载网络图片
            GlideUtils.loadImageNormal(photoView.getContext(), mPhotoUrls[position], photoView);

            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the exact view that instantiateItem returned for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
