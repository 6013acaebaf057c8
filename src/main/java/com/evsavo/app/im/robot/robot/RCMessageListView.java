/*
 * Transparent RelativeLayout that hosts a ListView backed by RCMessageListAdapter, centred with
 * margins. Callers append messages one at a time with notifyMessage and clear them with resetList;
 * both refresh the list immediately.
 */
package com.evsavo.app.im.robot.robot;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.evsavo.app.AppManager;
import com.evsavo.app.util.TDevice;
import com.tingfv.app.yidu.R;

import io.rong.imkit.model.UIMessage;

public class RCMessageListView extends RelativeLayout{
    ListView mListView;

    RCMessageListAdapter mAdapter;

    public RCMessageListView(Context context) {
        this(context, null, 0);
    }

    public RCMessageListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    Context mContext;

    public RCMessageListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        setBackgroundColor(getResources().getColor(R.color.transparent));
        mListView = new ListView(context);
        int margin  =getResources().getDimensionPixelOffset(R.dimen.margin_20);
        LayoutParams params =new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // On tablets the list takes the screen height as its width and the screen width as its
        // height, then turns 90 degrees. For example, an 800x1280 display gives a 1280x800 list
        // that, once rotated about its centre, covers the 800x1280 area. This branch needs
        // AppManager to have a current activity.
        if(TDevice.isTablet()){
            DisplayMetrics metric = new DisplayMetrics();
            AppManager.getAppManager().currentActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels;  // 屏幕宽度（像素）
            int height = metric.heightPixels;  // 屏幕高度（像素）
            params =new LayoutParams(height, width);
            mListView.setRotation(90);
        }
        params.addRule(CENTER_IN_PARENT);
        params.setMargins(margin, margin, margin, margin);
        mListView.setLayoutParams(params);
        mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.size_10));
        // The same params object is set on the list and passed to addView, so the margins and the
        // centering rule apply in either branch.
        addView(mListView, params);
        mAdapter = new RCMessageListAdapter(context);
        mListView.setAdapter(mAdapter);
    }

    public void notifyMessage(UIMessage message) {
        mAdapter.add(message);
        mAdapter.notifyDataSetChanged();
    }

    public void resetList() {
        mAdapter.removeAll();
        mAdapter.notifyDataSetChanged();
    }

}
