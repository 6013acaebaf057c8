/*
 * Shows one recommended item as a title, a row of three thumbnails, and a source with date and
 * time; a tap opens the item's works detail page. initView inflates the row and binds the fields.
 * refreshUI fills them from the item, loads up to three thumbnails from the "|"-separated url
 * list, and attaches the click listener. onClick reads the holder's mData rather than the argument
 * refreshUI was given.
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
 * 三图：标题下一行三张缩略图，再下面来源和时间
 */
public class ThreePicHolder extends BaseHolder<RecommendInfo> implements View.OnClickListener {

    @InjectView(R.id.tv_three_pic_title)
    TextView mTvTitle;

    @InjectView(R.id.img_pic1)
    ImageView mIvPic1;

    @InjectView(R.id.img_pic2)
    ImageView mIvPic2;

    @InjectView(R.id.img_pic3)
    ImageView mIvPic3;

    @InjectView(R.id.tv_source)
    TextView mTvSource;

    @InjectView(R.id.tv_date)
    TextView mTvDate;

    @InjectView(R.id.tv_time)
    TextView mTvTime;

    @Override
    protected View initView() {
        // The row is inflated with the application context and no parent. ButterKnife.inject must
        // run before refreshUI touches the fields, or they are still null.
        View view = View.inflate(AppContext.context(), R.layout.holders_item_three_pic, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    protected void refreshUI(RecommendInfo data) {
        if (data != null) {
            setType(data.getTypeId());

            mTvTitle.setText(data.getTitle());
            mTvSource.setText(data.getSource());
            // Multiplying by 1000L turns the push time from seconds into the milliseconds
            // TimeFormatUtils expects, and keeps the product in long arithmetic.
            mTvDate.setText(TimeFormatUtils.getFormateDate(data.getPushTime() * 1000L));
            mTvTime.setText(TimeFormatUtils.getFormateTime(data.getPushTime() * 1000L));

            // The adapters pick this holder only for three or more "|"-separated urls.
            String[] urls = StringUtils.isEmpty(data.getThumbnailUrl()) ? new String[0] : data.getThumbnailUrl().split("\\|");
            // Each of the three views either gets a load or has its drawable cleared. A reused row
            // would otherwise keep the previous item's picture. Example: "a|b" clears pic3, "a||c"
            // clears pic2 because urls[1] is "", and "a|b|" gives two urls since split drops
            // trailing empty strings.
            ImageView[] pics = {mIvPic1, mIvPic2, mIvPic3};
            for (int i = 0; i < pics.length; i++) {
                if (i < urls.length && !StringUtils.isEmpty(urls[i])) {
                    // Each url goes through fomartImageUrl with 200 and 150 before Glide loads it
                    // into its view.
                    GlideUtils.loadBitmapThumbnail(pics[i].getContext(),
                            BizCommonUtils.fomartImageUrl(urls[i], 200, 150), pics[i]);
                } else {
                    pics[i].setImageDrawable(null);
                }
            }
        }

        // The listener is set outside the null check, so a row refreshed with null still gets one.
        // onClick then relies on its own checks of mData and the object id.
        mRootView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A tap opens nothing unless canClick allows it, an item is set, and its object id is
        // non-empty. The detail page is told it was opened from NewMainPageFragment.
        if (canClick() && mData != null) {
            String worksId = mData.getObjId();
            if (!StringUtils.isEmpty(worksId)) {
                UIHelper2.showWorksDetails(AppContext.context(), worksId, NewMainPageFragment.class.getSimpleName(), -1, true);
            }
        }
    }
}
