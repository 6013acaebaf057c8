/*
 * Draws one special-offer item in a list: a product image on the left and the title, description,
 * source and push time on the right. BaseHolder calls initView once to inflate and bind the row,
 * then refreshUI for each RecommendInfo. Tapping the row opens the works details for the item's
 * object id.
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
 * 特惠：左侧商品图，右侧标题、说明、来源和时间
 */
public class PreferenceHolder extends BaseHolder<RecommendInfo> implements View.OnClickListener {

    @InjectView(R.id.img_preference)
    ImageView mIvPreference;

    @InjectView(R.id.tv_preference_title)
    TextView mTvTitle;

    @InjectView(R.id.tv_preference_text)
    TextView mTvText;

    @InjectView(R.id.tv_source)
    TextView mTvSource;

    @InjectView(R.id.tv_date)
    TextView mTvDate;

    @InjectView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected View initView() {
        View view = View.inflate(AppContext.context(), R.layout.holders_item_preference, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void refreshUI(RecommendInfo data) {
        if (data != null) {
            setType(data.getTypeId());

            mTvTitle.setText(data.getTitle());
            mTvText.setText(data.getText());
            mTvSource.setText(data.getSource());
            // The push time is multiplied by 1000 before formatting, as in the news row.
            mTvDate.setText(TimeFormatUtils.getFormateDate(data.getPushTime() * 1000L));
            mTvTime.setText(TimeFormatUtils.getFormateTime(data.getPushTime() * 1000L));

            // Only the part before the first "|" is used. For example, "p1.png|p2.png" gives
            // "p1.png".
            String url = StringUtils.isEmpty(data.getThumbnailUrl()) ? null : data.getThumbnailUrl().split("\\|")[0];
            if (StringUtils.isEmpty(url)) {
                // The image view stays visible but is cleared, so an image from an earlier
                // refreshUI call on this holder is not left showing.
                mIvPreference.setImageDrawable(null);
            } else {
                // Unlike the news row, this requests a 200 by 200 size through fomartImageUrl.
                GlideUtils.loadBitmapThumbnail(mIvPreference.getContext(),
                        BizCommonUtils.fomartImageUrl(url, 200, 200), mIvPreference);
            }
        }

        mRootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap is ignored when canClick() refuses it, when there is no data, or when the object
        // id is empty.
        if (canClick() && mData != null) {
            String worksId = mData.getObjId();
            if (!StringUtils.isEmpty(worksId)) {
                UIHelper2.showWorksDetails(AppContext.context(), worksId, NewMainPageFragment.class.getSimpleName(), -1, true);
            }
        }
    }
}
