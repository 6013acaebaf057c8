/*
 * Binds PictureBrowseFragment's views from a source view: inject looks up each id, throws with the
 * quoted field or method name if it is absent, casts the view into the target's field and routes
 * clicks on the save button to savePhoto; reset later nulls the two fields.
 */
package com.evsavo.app.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class PictureBrowseFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.fragment.PictureBrowseFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.mHackyViewPager, "field 'mHackyViewPager'");
        target.mHackyViewPager = (com.evsavo.app.widget.HackyViewPager) view;
        view = finder.findRequiredView(source, R.id.txt_photos_index, "field 'txtPhotosIndex'");
        target.txtPhotosIndex = (android.widget.TextView) view;
        // The save button is looked up only to attach the click listener; no field keeps it, so
        // reset has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.save_photo_button, "method 'savePhoto'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                            android.view.View p0
                    ) {
                        target.savePhoto();
                    }
                });
    }

    public static void reset(com.evsavo.app.fragment.PictureBrowseFragment target) {
        target.mHackyViewPager = null;
        target.txtPhotosIndex = null;
    }
}
