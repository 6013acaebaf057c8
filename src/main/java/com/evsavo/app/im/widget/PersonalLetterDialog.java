/*
 * Shows a letter-writing prompt dialog. Each show() asks UserApi for random users, and the
 * response handler copies their photos and ids into two parallel lists. The grid adapter draws the
 * photos as square cells. The write button hands the collected ids to
 * UIHelper2.showNewPersonalLetter. Both buttons go through a one-second lock that drops repeated
 * clicks. The lists are replaced only when a successful response has rows, so until the first one
 * the grid is empty and mIds is still null.
 */
package com.evsavo.app.im.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.UserApi;
import com.evsavo.app.bean.RandomUser;
import com.evsavo.app.bean.RandomUserList;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.DensityUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 写信弹出框
 *
 */

public class PersonalLetterDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    // 设置快速点击的时间间隔(毫秒)
    private int MIN_CLICK_DELAY_TIME = 1000;
    // 标志判断是否是重复点击
    private volatile boolean flag = true;

    private ImageView mImgClose;// 关闭
    private GridView mHeaderPicGv;//头像
    private TextView mTvToWrite;// 去写信

    private List<String> mHeaderPics;//头像
    private MyAdapter mAdapter;
    /**
     * Cached cell size, worked out from the grid's laid-out size on the first getView call that
     * sees positive dimensions, then reused for every later cell.
     */
    private int mImageHeight = 0;
    private int mImageWidth = 0;
    private int mImageRadius = 0;
    private RandomUserList mRandomUserList;

    private List<Long> mIds;

    public PersonalLetterDialog(Context context) {
        super(context, R.style.TranslateDialog);
        this.mContext = context;

        View view = View.inflate(context, R.layout.dialog_personal_letter, null);

        mImgClose = (ImageView) view.findViewById(R.id.img_close);
        mHeaderPicGv = (GridView) view.findViewById(R.id.gv_header_pic);
        mTvToWrite = (TextView) view.findViewById(R.id.tv_to_write);

        mTvToWrite.setOnClickListener(this);
        mImgClose.setOnClickListener(this);

        //头像
        mAdapter = new MyAdapter();
        mHeaderPicGv.setAdapter(mAdapter);

        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    private synchronized void setFlag() {
        flag = false;
    }

    @Override
    public void onClick(View v) {
        // Only the first click in each window is handled. The flag is cleared before handling, and
        // a background thread sets it again after MIN_CLICK_DELAY_TIME. For example, taps at 0 ms
        // and 400 ms act once, and a tap at 1100 ms acts again.
        if (flag) {
            setFlag();
            onMyClick(v);
            new TimeThread().start();
        }
    }

    /**
     * Sleeps on its own thread so the UI thread is not blocked while the click lock is held.
     */
    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(MIN_CLICK_DELAY_TIME);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_to_write:
                // Dismisses first, then opens the letter screen with the ids from the last
                // successful response.
                dismiss();
                UIHelper2.showNewPersonalLetter(v.getContext(), mIds);
                break;
        }
    }


    @Override
    public void show() {
        // 获取头像
        UserApi.findRandomUser(mHandler);

        // The request goes out before the dialog appears, so each show refreshes the avatars.
        // Until the reply arrives, the grid shows the previous photos, or none on the first show.
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero before the first successful response, so the grid draws nothing until then.
            return mHeaderPics == null ? 0 : mHeaderPics.size();
        }

        @Override
        public Object getItem(int position) {
            return mHeaderPics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.personal_letter_cricle_item, null);
            }
            // Sizes are measured here because the grid has no size before layout. The grid is
            // taken as three columns and three rows with two 15dp gaps. For example, with 15dp =
            // 45px, a 960px-wide grid gives (960 - 90) / 3 = 290px.
            if (mImageHeight <= 0 || mImageWidth <= 0) {
                mImageWidth = (mHeaderPicGv.getWidth() - DensityUtils.dp2px(mContext, 15) * 2) / 3;
                mImageHeight = (mHeaderPicGv.getHeight() - DensityUtils.dp2px(mContext, 15) * 2) / 3;
            }
            // Each cell is a square using the smaller of the two sizes, so a 290x250 result gives
            // 250x250 cells. If that side is zero, the view keeps its inflated layout params.
            if (mImageWidth > mImageHeight && mImageHeight > 0) {
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mImageHeight, mImageHeight);
                convertView.setLayoutParams(lp);
                if (mImageRadius < mImageHeight / 2) {
                    mImageRadius = mImageHeight / 2;
                }
            } else if (mImageWidth <= mImageHeight && mImageWidth > 0) {
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(mImageWidth, mImageWidth);
                convertView.setLayoutParams(lp);
                if (mImageRadius < mImageHeight / 2) {
                    mImageRadius = mImageWidth / 2;
                }
            }
            // The inflated item's root is cast straight to ImageView, so the item layout must be a
            // single ImageView. The photo URL is formatted for 120x120.
            GlideUtils.loadImageThumbnail(convertView.getContext(),
                    BizCommonUtils.fomartImageUrl(mHeaderPics.get(position), 120, 120),
                    (ImageView) convertView);

            return convertView;
        }

    }

    /**
     * Runs when the random-user request started in show() returns. It replaces both lists
     * together, so grid position i always matches mIds index i.
     */
    private AsyncHttpResponseHandler mHandler = new YxtkAsyncHttpResponseHandler<RandomUserList>
            (RandomUserList.class) {

        @Override
        public void onSuccess(RandomUserList data) {
            super.onSuccess(data);
            mRandomUserList = data;
            // A null body or null rows leaves the previous lists and the grid unchanged.
            if (null != mRandomUserList && null != mRandomUserList.getRows()) {
                mHeaderPics = new ArrayList<>();
                mIds = new ArrayList<>();
                for (RandomUser user : mRandomUserList.getRows()) {
                    mHeaderPics.add(user.getPhoto());
                    mIds.add(user.getUid());
                }
                mAdapter.notifyDataSetChanged();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
                error) {
            super.onFailure(statusCode, headers, responseBody, error);
        }

        @Override
        public void onMessage(int errorCode, String errorMessage) {
            super.onMessage(errorCode, errorMessage);
        }

    };
}
