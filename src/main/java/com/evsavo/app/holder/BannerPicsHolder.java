/*
 * Shows a list of banner items as a row of clickable images inside one of two banner views. The
 * inflated layout holds both banners. Each refresh builds one cropped ImageView per item and loads
 * its photo through GlideUtils. It hands the list to the first banner when there are more than two
 * items, or to the second banner otherwise, and hides the other banner. A tap opens the item's URL
 * in a web view when the shared click limiter allows it.
 */
package com.evsavo.app.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.BannerInfo;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

public class BannerPicsHolder extends BaseHolder<List<BannerInfo>> {

    @InjectView(R.id.banner_splash_pager)
    BGABanner mBanner;

    @InjectView(R.id.banner_splash_pager_2)
    BGABanner mBanner2;

    /**
     * Set in initView, which the base constructor calls; having no initializer, the field keeps
     * that value after the subclass constructor runs.
     */
    private Context mContext;

    private List<BannerInfo> mLastData;


    public BannerPicsHolder() {

    }


    @Override
    protected View initView() {
        mContext = AppContext.context();
        View view = View.inflate(mContext, R.layout.item_banner_pics_holder, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    protected void refreshUI(List<BannerInfo> data) {
        // Null or empty data leaves both banners as they were.
        if (data != null && data.size() > 0) {

            initBanners(data);
        }
    }


    /**
     * 初始化 banner图
     */
    private void initBanners(List<BannerInfo> models) {
        try {
            int count = models.size();

            final List<View> views = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                final BannerInfo model = models.get(i);

                GlideUtils.loadImageThumbnail(imageView.getContext(), model.getPhoto(), imageView);

                imageView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        if (canClick()) {
                            UIHelper2.showWebViewExt(mContext, model.getUrl());
                        }

                    }
                });

                views.add(imageView);

            }

            // Example: three items go to mBanner, while one or two items go to mBanner2.
            if (count > 2) {
                mBanner.setVisibility(View.VISIBLE);
                mBanner2.setVisibility(View.GONE);

                mBanner.setData(views);
            } else {
                mBanner.setVisibility(View.GONE);
                mBanner2.setVisibility(View.VISIBLE);

                mBanner2.setData(views);
            }


        } catch (Exception ex) {
            // Any failure while building the views is only printed, so the banners may keep their
            // previous data and visibility.
            ex.printStackTrace();
        }
    }


}
