/*
 * Full-screen pager over the image URLs passed in the intent, opening at a given index and showing
 * a one-based "current/total" label. onCreate builds one view per URL up front, either a GIF view
 * or a zoomable PhotoView depending on the URL, and the adapter only adds and removes those
 * prebuilt views. The save button stores the current page's image in the default save folder and
 * then asks for a media scan.
 */
package com.evsavo.app.ext.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppConfig;
import com.evsavo.app.AppContext;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.PhotoUitls;
import com.tingfv.app.yidu.R;

import io.rong.photoview.PhotoView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.KJBitmap;

import pl.droidsonroids.gif.GifImageView;

/**
 * 图片预览
 */
public class ImagesPreviewActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Intent keys: the URL array must be present, because its length is read right away; the start
     * index defaults to 0.
     */
    public static final String EXTRA_IMAGE_URLS = "EXTRA_IMAGE_URLS";
    public static final String EXTRA_CURRENT_POSTION = "EXTRA_CURRENT_POSTION";
    @InjectView(R.id.mViewPager)
    ViewPager mViewPager;
    @InjectView(R.id.tv_img_index)
    TextView tvImgIndex;
    @InjectView(R.id.btn_save_photo)
    ImageView btnSavePhoto;


    private SimplePagerAdapter mAdapter;
    /**
     * One prebuilt view per URL, in the same order, so a page position indexes both this list and
     * mImageUrls.
     */
    private List<ImageView> mGifImageViews = new ArrayList<ImageView>();


    private String mImageUrls[];
    private int mCurrentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mImageUrls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);
        mCurrentPosition = getIntent().getIntExtra(EXTRA_CURRENT_POSTION, 0);

        // The label is one-based: a start index of 2 with 5 URLs shows 3/5.
        tvImgIndex.setText(MessageFormat.format("{0}/{1}", mCurrentPosition + 1, mImageUrls.length));
        for (String imageUrl : mImageUrls) {
            ImageView imageView;
            if (BizCommonUtils.isGifUrlByCache(imageUrl)) {
                imageView = new GifImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                BizCommonUtils.loadImageWithGif(this, imageUrl, imageView, 0, 0, 0);
            } else {
                // Non-GIF images use PhotoView, which adds pinch zoom to a plain ImageView.
                imageView = (ImageView) new PhotoView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                GlideUtils.loadImageThumbnail(this, imageUrl, imageView);
            }
            mGifImageViews.add(imageView);
        }
        mAdapter = new SimplePagerAdapter();
        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        // The label is set above because onPageSelected does not fire when the start index is
        // already 0.
        mViewPager.setCurrentItem(mCurrentPosition);
        btnSavePhoto.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_images_preview;
    }


    class SimplePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mGifImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        /**
         * The view itself serves as the page key, which is why isViewFromObject compares by
         * identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mGifImageViews.get(position));
            return mGifImageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Views are only detached, never discarded, so paging back re-adds the same already
            // loaded view.
            container.removeView(mGifImageViews.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        tvImgIndex.setText(MessageFormat.format("{0}/{1}", position + 1, mImageUrls.length));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_photo://保存到本地
                try {
                    // mCurrentPosition follows onPageSelected, so the visible image is saved,
                    // named as the save folder plus the URL's last segment plus ".jpg", so
                    // "pic.png" becomes "pic.png.jpg"; any exception shows the failure toast
                    // instead.
                    String imgUrl = mImageUrls[mCurrentPosition];
                    String saveFileName = AppConfig.DEFAULT_SAVE_IMAGE_PATH + getFileName(imgUrl) + ".jpg";
                    KJBitmap bitmap = new KJBitmap();
                    bitmap.saveImage(this, imgUrl, saveFileName);
                    AppContext.showToast("保存成功");
                    // 文件扫描刷新
                    PhotoUitls.fileScan(this, saveFileName);
                } catch (Exception e) {
                    e.printStackTrace();
                    AppContext.showToast("保存失败");
                }
                break;
            default:
                break;
        }
    }

    private String getFileName(String imgUrl) {
        // The index points just past the last slash, so "a/b/pic.png" yields "pic.png".
        int index = imgUrl.lastIndexOf('/') + 1;
        if (index == -1) {
            return System.currentTimeMillis() + ".jpeg";
        }
        return imgUrl.substring(index);
    }
}
