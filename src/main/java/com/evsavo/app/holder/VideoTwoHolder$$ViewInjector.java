/*
 * Binds and unbinds the six views of the two-video row holder. inject looks up each id in the
 * source and casts the result to the field's widget type. The holder's fields must be assigned
 * this way before its refresh code reads them. reset sets the same six fields back to null.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tingfv.app.yidu.R;

public class VideoTwoHolder$$ViewInjector {
    /**
     * Each lookup is a required one, so an id absent from the inflated layout fails here. The
     * quoted string names the field in that failure.
     */
    public static void inject(ButterKnife.Finder finder, final com.evsavo.app.holder.VideoTwoHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.video_container1, "field 'mVideoContainer1'");
        target.mVideoContainer1 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.video_container2, "field 'mVideoContainer2'");
        target.mVideoContainer2 = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.img_video1, "field 'mIvVideo1'");
        target.mIvVideo1 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_video_title1, "field 'mTvVideoTitle1'");
        target.mTvVideoTitle1 = (TextView) view;
        view = finder.findRequiredView(source, R.id.img_video2, "field 'mIvVideo2'");
        target.mIvVideo2 = (ImageView) view;
        view = finder.findRequiredView(source, R.id.tv_video_title2, "field 'mTvVideoTitle2'");
        target.mTvVideoTitle2 = (TextView) view;
    }

    public static void reset(com.evsavo.app.holder.VideoTwoHolder target) {
        target.mVideoContainer1 = null;
        target.mVideoContainer2 = null;
        target.mIvVideo1 = null;
        target.mTvVideoTitle1 = null;
        target.mIvVideo2 = null;
        target.mTvVideoTitle2 = null;
    }
}
