/*
 * Shows one recommended video item as a title, one large preview, and a source with date and time;
 * a tap opens the works detail page. initView inflates and binds the row. refreshUI fills it,
 * loads only the first url of the "|"-separated thumbnail list, and attaches the click listener.
 * onClick works from mData.
 */
package com.evsavo.app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.RecommendInfo;
import com.evsavo.app.ext.ui.NewMainPageFragment;
import com.evsavo.app.holder.utils.TimeFormatUtils;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

/**
 * 单个视频：标题、大图预览、来源和时间
 */
public class VideoOneHolder extends BaseHolder<RecommendInfo> implements View.OnClickListener {

    @InjectView(R.id.tv_video_title)
    TextView mTvVideoTitle;

    @InjectView(R.id.img_video)
    ImageView mIvVideo;

    @InjectView(R.id.tv_source)
    TextView mTvSource;

    @InjectView(R.id.tv_date)
    TextView mTvDate;

    @InjectView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected View initView() {
        // Inflated with the application context and no parent; the fields are null until
        // ButterKnife.inject has run.
        View view = View.inflate(AppContext.context(), R.layout.holders_item_video_one, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void refreshUI(RecommendInfo data) {
        if (data != null) {
            setType(data.getTypeId());

            mTvVideoTitle.setText(data.getTitle());
            mTvSource.setText(data.getSource());
            // The push time is in seconds, and 1000L converts it to milliseconds in long
            // arithmetic.
            mTvDate.setText(TimeFormatUtils.getFormateDate(data.getPushTime() * 1000L));
            mTvTime.setText(TimeFormatUtils.getFormateTime(data.getPushTime() * 1000L));

            // Only the first url is used: "v.jpg|w.jpg" gives "v.jpg". An empty thumbnail value
            // skips the split and leaves url null.
            String url = StringUtils.isEmpty(data.getThumbnailUrl()) ? null : data.getThumbnailUrl().split("\\|")[0];
            // Clearing the drawable keeps a reused row from showing the previous item's preview.
            if (StringUtils.isEmpty(url)) {
                mIvVideo.setImageDrawable(null);
            } else {
                // Passes 640 and 360 to fomartImageUrl, larger than the 200 and 150 the
                // three-picture row uses.
                GlideUtils.loadBitmapThumbnail(mIvVideo.getContext(),
                        BizCommonUtils.fomartImageUrl(url, 640, 360), mIvVideo);
            }
        }

        // Set even when data is null; onClick then does nothing unless mData and its object id are
        // present.
        mRootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (canClick() && mData != null) {
            String worksId = mData.getObjId();
            if (!StringUtils.isEmpty(worksId)) {
                UIHelper2.showWorksDetails(AppContext.context(), worksId, NewMainPageFragment.class.getSimpleName(), -1, true);
            }
        }
    }
}
