/*
 * Draws one news item in a list: the title, source, push date and time, and a thumbnail on the
 * right. BaseHolder calls initView once to inflate and bind the row, then refreshUI with each
 * RecommendInfo. Tapping the row opens the works details for the item's object id.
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
 * 资讯：标题、来源、时间，右侧一张缩略图（没有图时不显示）
 */
public class NewsHolder extends BaseHolder<RecommendInfo> implements View.OnClickListener {

    @InjectView(R.id.tv_news_title)
    TextView mTvNewsTitle;

    @InjectView(R.id.img_news_pic)
    ImageView mIvNewsPic;

    @InjectView(R.id.tv_source)
    TextView mTvSource;

    @InjectView(R.id.tv_date)
    TextView mTvDate;

    @InjectView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected View initView() {
        View view = View.inflate(AppContext.context(), R.layout.holders_item_news, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void refreshUI(RecommendInfo data) {
        if (data != null) {
            // setType receives the item's type id before the fields are filled.
            setType(data.getTypeId());

            mTvNewsTitle.setText(data.getTitle());
            mTvSource.setText(data.getSource());
            // Push time is in seconds.
            mTvDate.setText(TimeFormatUtils.getFormateDate(data.getPushTime() * 1000L));
            mTvTime.setText(TimeFormatUtils.getFormateTime(data.getPushTime() * 1000L));

            // thumbnailUrl holds "|"-separated urls; the first one is shown.
            String url = StringUtils.isEmpty(data.getThumbnailUrl()) ? null : data.getThumbnailUrl().split("\\|")[0];
            if (StringUtils.isEmpty(url)) {
                // The image view is hidden rather than left empty, so a row without a picture
                // gives its space to the text.
                mIvNewsPic.setVisibility(View.GONE);
            } else {
                mIvNewsPic.setVisibility(View.VISIBLE);
                // The url passes through BizCommonUtils.fomartImageUrl with 200 and 150 before
                // Glide loads it into the view.
                GlideUtils.loadBitmapThumbnail(mIvNewsPic.getContext(),
                        BizCommonUtils.fomartImageUrl(url, 200, 150), mIvNewsPic);
            }
        }

        // The listener is set even when data is null. onClick then checks mData before doing
        // anything.
        mRootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing unless canClick() allows it and there is data with a non-empty object
        // id.
        if (canClick() && mData != null) {
            String worksId = mData.getObjId();
            if (!StringUtils.isEmpty(worksId)) {
                UIHelper2.showWorksDetails(AppContext.context(), worksId, NewMainPageFragment.class.getSimpleName(), -1, true);
            }
        }
    }
}
