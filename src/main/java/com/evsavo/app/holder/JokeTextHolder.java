/*
 * Shows a recommended text item with its title, body, source and formatted push date and time, and
 * opens the item's detail screen on tap. refreshUI records the item's type id, fills the views and
 * attaches the click listener. onClick reads the stored mData.
 */
package com.evsavo.app.holder;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.AppContext;
import com.evsavo.app.bean.RecommendInfo;
import com.evsavo.app.ext.ui.NewMainPageFragment;
import com.evsavo.app.holder.utils.TimeFormatUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

public class JokeTextHolder extends BaseHolder<RecommendInfo> implements View.OnClickListener {


    @InjectView(R.id.tv_joke_title)
    TextView mTvJokeTitle;

    @InjectView(R.id.tv_joke_content)
    TextView mTvJokeContent;

    @InjectView(R.id.tv_source)
    TextView mTvSource;

    @InjectView(R.id.tv_time)
    TextView mTvTime;

    @InjectView(R.id.tv_date)
    TextView mTvDate;

    @Override
    protected View initView() {
        View view = View.inflate(AppContext.context(), R.layout.item_joke_text_holder, null);
        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    protected void refreshUI(RecommendInfo data) {
        if (data != null) {

            setType(data.getTypeId());

            mTvSource.setText(data.getSource());
            // The push time is multiplied by 1000L in long arithmetic, so a value such as
            // 2,000,000,000 becomes 2,000,000,000,000 without int overflow.
            mTvDate.setText(TimeFormatUtils.getFormateDate(data.getPushTime() * 1000L));
            mTvTime.setText(TimeFormatUtils.getFormateTime(data.getPushTime() * 1000L));

            mTvJokeTitle.setText(data.getTitle());
            mTvJokeContent.setText(data.getText());

        }

        // The listener is set even when data is null, so a tap still reaches onClick.
        mRootView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (canClick()) {
            String worksId = mData.getObjId();
            // Nothing opens for a null or empty object id, but the log line still runs.
            if (!StringUtils.isEmpty(worksId)) {
                UIHelper2.showWorksDetails(AppContext.context(), worksId, NewMainPageFragment.class.getSimpleName(), -1, true);
            }

            Log.w("MyHolder", "jokeText------typeId-->" + mData.getTypeId());
        }
    }
}
