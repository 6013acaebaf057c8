/*
 * RelativeLayout holding a centred ListView backed by RCMessageRobotListAdapter, sized from the
 * current activity's display. notifyMessage appends one content item and resetList clears all
 * items; each refreshes the list at once.
 */
package com.evsavo.app.im.robot.robot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evsavo.app.AppManager;
import com.tingfv.app.yidu.R;

import io.rong.imlib.model.MessageContent;

public class RCMessageRobotListView extends RelativeLayout{
    ListView mListView;

    RCMessageRobotListAdapter mAdapter;

    public RCMessageRobotListView(Context context) {
        this(context, null, 0);
    }

    public RCMessageRobotListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context mContext;

    public RCMessageRobotListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mListView = new ListView(context);
        DisplayMetrics metric = new DisplayMetrics();
        AppManager.getAppManager().currentActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
        // The list is made as wide as the screen is tall and half as tall as the screen is wide.
        // For example, a 1080x1920 display gives a 1920x540 list. Reading the metrics needs
        // AppManager to have a current activity.
        int width = metric.widthPixels/2;  // 屏幕宽度的一半（像素）
        int heigh = metric.heightPixels;  // 屏幕高度（像素）
        RelativeLayout.LayoutParams params =new LayoutParams(heigh, width);
        params.addRule(CENTER_IN_PARENT);
        mListView.setLayoutParams(params);
        // Rows are split by a thin translucent divider drawn from a colour resource.
        mListView.setDivider(getResources().getDrawable(R.color.grey_7FFFFFFF));
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.size_0_5));
        addView(mListView, params);
        mAdapter = new RCMessageRobotListAdapter(context);
        mListView.setAdapter(mAdapter);
    }

    public void notifyMessage(MessageContent messageContent) {
        mAdapter.add(messageContent);
        mAdapter.notifyDataSetChanged();
    }

    public void resetList() {
        mAdapter.removeAll();
        mAdapter.notifyDataSetChanged();
    }

}
