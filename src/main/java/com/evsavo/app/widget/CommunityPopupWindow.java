/*
 * Full-screen popup menu with three tabs (find, side, follow) that share one caller-supplied click
 * listener. The constructor inflates the layout, wires the tabs, highlights one tab chosen by
 * flag, and dismisses the window when the content view is touched. The three highlight methods
 * each give one tab the selected background and orange text while resetting the other two to no
 * background and white text, so callers can re-highlight after a click.
 */
package com.evsavo.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * 社区娱乐搜保菜单
 */
public class CommunityPopupWindow extends PopupWindow {

    private View mMenuView;
    private Activity mContext;

    private LinearLayout llFind;// 搜
    private LinearLayout llSide;// 娱
    private LinearLayout llFollow;// 关

    private TextView tvFind;// 搜
    private TextView tvSide;// 娱
    private TextView tvFollow;// 关

    // 菜单关闭
    public static final int MESSAGE_STOP = 1;
    // 弹出菜单
    public static final int MESSAGE_EJECT = 0;
    /**
     * Caller's handler; it gets MESSAGE_STOP when a touch closes the menu, and must be non-null by
     * then because the touch listener uses it unchecked.
     */
    private Handler mHandler;

    public CommunityPopupWindow(Activity context, View.OnClickListener itemsOnClick, int flag, Handler handler) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's layout params are ignored; the window size comes
        // from the MATCH_PARENT calls below.
        mMenuView = inflater.inflate(R.layout.popup_community_menu, null);
        mContext = context;
        mHandler = handler;

        tvFind = (TextView) mMenuView.findViewById(R.id.tv_find);
        tvSide = (TextView) mMenuView.findViewById(R.id.tv_side);
        tvFollow = (TextView) mMenuView.findViewById(R.id.tv_follow);

        llSide = (LinearLayout) mMenuView.findViewById(R.id.ll_side);
        llFollow = (LinearLayout) mMenuView.findViewById(R.id.ll_follow);
        llFind = (LinearLayout) mMenuView.findViewById(R.id.ll_find);

        llSide.setOnClickListener(itemsOnClick);
        llFollow.setOnClickListener(itemsOnClick);
        llFind.setOnClickListener(itemsOnClick);

        // flag 0 highlights find, 1 highlights side, and any other value, for example 2 or -1,
        // highlights follow.
        if (flag == 0) {
            findOnClick();
        } else if (flag == 1) {
            sideOnClick();
        } else {
            followOnClick();
        }

        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // A background is set alongside focusable so the popup can be closed by outside touches
        // and the back key on platform versions that need a background for this.
        this.setBackgroundDrawable(new BitmapDrawable());
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches reaching the content view, not consumed by a clickable tab, notify the
                // caller first and then close the window; returning true consumes the event.
                mHandler.sendEmptyMessage(MESSAGE_STOP);
                CommunityPopupWindow.this.dismiss();
                return true;
            }
        });
    }

    /**
     * 搜点击时候切换主题
     */
    public void findOnClick() {
        // Resource id 0 removes the background.
        llSide.setBackgroundResource(0);
        llFollow.setBackgroundResource(0);
        llFind.setBackgroundResource(R.drawable.bg_community_selected);
        tvFind.setTextColor(mContext.getResources().getColor(R.color.orange_ecaa1f));
        tvFollow.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        tvSide.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
    }

    /**
     * 娱点击时候切换主题
     */
    public void sideOnClick() {
        llFollow.setBackgroundResource(0);
        llFind.setBackgroundResource(0);
        llSide.setBackgroundResource(R.drawable.bg_community_selected);
        tvFind.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        tvFollow.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        tvSide.setTextColor(mContext.getResources().getColor(R.color.orange_ecaa1f));
    }

    /***
     * 关点击时候切换主题
     */
    public void followOnClick() {
        // findViewById on a view whose own id matches returns that view, so these calls act on the
        // fields themselves.
        llFind.findViewById(R.id.ll_find).setBackgroundResource(0);
        llSide.findViewById(R.id.ll_side).setBackgroundResource(0);
        llFollow.findViewById(R.id.ll_follow).setBackgroundResource(R.drawable.bg_community_selected);
        tvFind.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        tvSide.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        tvFollow.setTextColor(mContext.getResources().getColor(R.color.orange_ecaa1f));
    }
}
