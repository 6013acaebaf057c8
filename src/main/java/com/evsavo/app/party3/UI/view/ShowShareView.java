/*
 * Shows a full-screen share popup built from the content, title, url, thumbnail, object id and
 * type given to the constructor. showView inflates the layout, shows it at the bottom of the given
 * view's window and wires each button. Every button, and a tap on the line_bg layout, closes the
 * popup after its action. getShareUrl builds a link by appending the logged-in user's uid as a
 * query parameter.
 */
package com.evsavo.app.party3.UI.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evsavo.app.AppContext;
import com.evsavo.app.util.TLog;
import com.evsavo.app.util.UIHelper;
import com.tingfv.app.yidu.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShowShareView {
    /**
     * The Activity used to inflate the popup and passed on to the friend-list screen.
     */
    private Activity mContext;

    private String mContent;
    private String mUrl;
    private String mTitle;
    private String mThumbnail;

    private String objid;

    private String type;

    public ShowShareView(Activity context, String content, String title, String url, String thumbnail, String objid, String type) {
        this.mContext = context;
        this.mContent = content;
        this.mTitle = title;
        this.mUrl = url;
        this.mThumbnail = thumbnail;
        this.objid = objid;
        this.type = type;
    }

    /**
     * Leaves every field null. showView inflates through mContext, so it relies on the other
     * constructor having set it.
     */
    public ShowShareView() {
    }

    public void showView(View view, String id) {
        // The popup fills the screen. Gravity.BOTTOM with zero offsets places it at the bottom of
        // the window holding view, which only supplies that window.
        final View photosiew = LayoutInflater.from(mContext).inflate(R.layout.oth_common_share_view,
                null);
        final PopupWindow popupWindow = new PopupWindow(photosiew, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        LinearLayout linearLayout = (LinearLayout) photosiew.findViewById(R.id.line_bg);

        ImageView close = (ImageView) photosiew.findViewById(R.id.close);

        ImageView qq = (ImageView) photosiew.findViewById(R.id.qq);

        ImageView wx = (ImageView) photosiew.findViewById(R.id.wx);

        ImageView yx = (ImageView) photosiew.findViewById(R.id.yx);

        ImageView pyq = (ImageView) photosiew.findViewById(R.id.pyq);

        ImageView sina = (ImageView) photosiew.findViewById(R.id.sina);

        // A tap on the line_bg layout closes the popup, just as the close button does.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQQ(SHARE_MEDIA.QQ);
                popupWindow.dismiss();
            }
        });
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeiChat();
                popupWindow.dismiss();
            }
        });
        // Forwards every stored field, including objid and type, to the friend-list screen,
        // logging objid first.
        yx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log("===objid===" + objid);
                UIHelper.showYxtkFriendList(mContext, objid, mTitle, mContent, mUrl, mThumbnail, type);
                popupWindow.dismiss();

            }
        });
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeiChatCircle();
                popupWindow.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToSinaWeibo();
                popupWindow.dismiss();
            }
        });
    }

    protected void shareToQQ(SHARE_MEDIA media) {

    }

    private void shareToSinaWeibo() {

    }

    private void shareContent(SHARE_MEDIA media) {
    }

    private void shareToWeiChat() {

    }

    private void shareToWeiChatCircle() {
    }


    /**
     * Appends the logged-in uid as a query parameter, using & when the url already contains ?. For
     * example, page?id=7 becomes page?id=7&uid= followed by the uid, while page becomes page?uid=
     * followed by the uid. An empty or null mUrl returns an empty string.
     */
    private String getShareUrl() {
        String url = mUrl;
        if (TextUtils.isEmpty(url)) {
            url = "";
        } else {
            if (url.indexOf("?") > -1) {
                url += "&" + "uid" + "=" + AppContext.getInstance().getLoginUid();
            } else {
                url += "?" + "uid" + "=" + AppContext.getInstance().getLoginUid();
            }
        }
        return url;
    }


}
