/*
 * Pages through a list of image paths in a ViewPager, one ImagesFragment per path, starting at the
 * first image. The paths come from the images string-list extra of the launching intent.
 */
package com.evsavo.app.party3.UI;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.evsavo.app.adapter.NewsFragmentPagerAdapter;
import com.evsavo.app.party3.base.BaseActivity;
import com.tingfv.app.yidu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 图片浏览界面
 */
public class CheckImagesActivity extends BaseActivity {
    private ViewPager page;
    private ArrayList<Fragment> fragmentsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oth_activity_check_images);

        page = (ViewPager) findViewById(R.id.page);
        fragmentsList = new ArrayList<Fragment>();
        // The images extra must be present; missing extras or a missing list throws
        // NullPointerException here.
        List<String> list = getIntent().getExtras().getStringArrayList("images");
        for (int i = 0; i < list.size(); i++) {
            fragmentsList.add(ImagesFragment.newInstance(list.get(i)));
        }

        // Setting the offscreen limit to the image count keeps every page created; ViewPager
        // raises values below 1 to 1.
        page.setOffscreenPageLimit(fragmentsList.size());
        page.setAdapter(new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
        page.setCurrentItem(0);
    }
}
