/*
 * Shows mailbox messages and, in one mode, lets the user open the red packet attached to a message
 * through a full-screen popup. mState picks the mode: 1 labels each row with its receive state,
 * and any other value shows an unread mark instead. On click, mode 0 leads to the popup and any
 * other mode to the sender's profile. Opening an unviewed message first reports it through
 * updatelookflag and only then builds the popup. The popup's open button calls openprivatemail,
 * shows the result screen and posts an EventBus event.
 */
package com.evsavo.app.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.YXTKApi;
import com.evsavo.app.bean.MailboxItemModel;
import com.evsavo.app.bean.MailboxRedModel;
import com.evsavo.app.bean.Result;
import com.evsavo.app.ext.event.MailboxRedOpenEvent;
import com.evsavo.app.ext.event.MailboxRedSunEvent;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.BizCommonUtils;
import com.evsavo.app.util.EventUtils;
import com.evsavo.app.util.GlideUtils;
import com.evsavo.app.util.StringUtils;
import com.evsavo.app.util.UIHelper2;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

import java.util.List;

public class MailboxAdapter extends ArrayAdapter<MailboxItemModel> {
    private List<MailboxItemModel> mailboxList;
    private Context mContext;
    /**
     * These fields hold the popup that was built last. The popup's listeners read the fields
     * rather than locals, so they act on whichever popup initSexPopupWindow created most recently.
     */
    private View mailboxRed;
    private PopupWindow mRedPopupwindow;
    private int mState;

    public MailboxAdapter(Context context, List<MailboxItemModel> lists, int state) {
        super(context, 0, lists);
        mContext = context;
        mailboxList = lists;
        mState = state;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // a new row view is inflated every time; convertView is not reused
        convertView = View.inflate(mContext, R.layout.list_mailbox_items, null);
        vh = new ViewHolder(convertView);
        convertView.setTag(vh);
        final MailboxItemModel mailboxItem = mailboxList.get(position);
        vh.txtName.setText(mailboxItem.getNickname());
        vh.txtContent.setText(mailboxItem.getMessage());
        vh.txtTime.setText(StringUtils.friendly_time(mailboxItem.getCreatetime()));
        // The photo URL is formatted for a 120 by 120 thumbnail before loading.
        GlideUtils.loadImageThumbnail(BizCommonUtils.fomartImageUrl(mailboxItem.getPhoto(), 120, 120), vh.imgPhoto);

        // The mark shows only outside mode 1, and only while lookflag is 0.
        if (mState == 1) {
            vh.imgMark.setVisibility(View.GONE);
        } else {
            if (mailboxItem.getLookflag() == 0) {
                vh.imgMark.setVisibility(View.VISIBLE);
            } else {
                vh.imgMark.setVisibility(View.GONE);
            }
        }

        // In mode 1, lookflag 0 gives the red "未查看" label, 1 gives the grey "已领取" label, and any
        // other value hides the label.
        if (mState == 1) {
            vh.tvReceiveState.setVisibility(View.VISIBLE);
            if (mailboxItem.getLookflag() == 0) {
                vh.tvReceiveState.setText("未查看");
                vh.tvReceiveState.setTextColor(mContext.getResources().getColor(R.color.red_f40b0c));
            } else if (mailboxItem.getLookflag() == 1) {
                vh.tvReceiveState.setText("已领取");
                vh.tvReceiveState.setTextColor(mContext.getResources().getColor(R.color.grey_b9b9b9));
            } else {
                vh.tvReceiveState.setVisibility(View.GONE);
            }
        } else {
            vh.tvReceiveState.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(EventUtils.isFastDoubleClick())) {
                    // Mode 0 opens the popup, and every other mode opens the sender's profile.
                    // Because the display code treats only 1 specially, a mode of 2 would show
                    // marks but still lead to profiles.
                    if (mState == 0) {
                        if (mailboxItem.getLookflag() == 0) {
                            // An unviewed message (lookflag 0) is reported to the server first.
                            // Only when that call succeeds is the flag set to 2 locally, the popup
                            // shown with an active open button, and a MailboxRedSunEvent posted;
                            // otherwise no popup is built here.
                            YXTKApi.updatelookflag(mailboxItem.getMailid(),
                                    new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
                                        @Override
                                        public void onSuccess(Result entity) {
                                            MailboxAdapter.this.notifyDataSetChanged();
                                            mailboxItem.setLookflag(2L);
                                            initSexPopupWindow(mailboxItem, 2);
                                            EventBus.getDefault().post(new MailboxRedSunEvent());
                                        }
                                    });
                        } else {
                            // A message that has already been viewed skips the server and opens
                            // the popup with its stored flag.
                            initSexPopupWindow(mailboxItem, mailboxItem.getLookflag().intValue());
                        }
                    } else {
                        UIHelper2.showPersonalInformation(mContext, String.valueOf(mailboxItem.getUid()));
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Builds a new full-screen popup on each call, showing the message, the sender's photo and an
     * open button whose look and action depend on flag. Flag 1 gives the no-open background and a
     * toast on tap. Flag 2 gives the open background and calls openprivatemail. Any other value
     * hides the button. For example, a lookflag 0 message arrives here with flag 2 after
     * updatelookflag succeeds.
     */
    private void initSexPopupWindow(final MailboxItemModel mailboxItem, final int flag) {
        mailboxRed = View.inflate(mContext, R.layout.popview_mailbox_red, null);
        mailboxRed.setFocusableInTouchMode(true);
        mRedPopupwindow = new PopupWindow(mailboxRed, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        TextView content = (TextView) mailboxRed.findViewById(R.id.txt_content);
        TextView open = (TextView) mailboxRed.findViewById(R.id.txt_open);
        ImageView photo = (ImageView) mailboxRed.findViewById(R.id.img_photo);
        content.setText(mailboxItem.getMessage());
        GlideUtils.loadImageThumbnail(BizCommonUtils.fomartImageUrl(mailboxItem.getPhoto(), 120, 120), photo);
        if (flag == 1) {
            open.setBackgroundResource(R.drawable.bg_popview_mailbox_no_open);
        } else if (flag == 2) {
            open.setBackgroundResource(R.drawable.bg_popview_mailbox_open);
        } else {
            open.setVisibility(View.GONE);
        }

        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    ToastUtil.showCustomToast("红包已领取");
                } else {
                    YXTKApi.openprivatemail(mailboxItem.getMailid(),
                            new YxtkAsyncHttpResponseHandler<MailboxRedModel>(MailboxRedModel.class) {
                                @Override
                                public void onSuccess(MailboxRedModel entity) {
                                    // The popup closes only after a successful open, so it stays
                                    // up if the request does not succeed.
                                    UIHelper2.showMailboxRedOpen(mContext, mailboxItem.getPhoto(),
                                            mailboxItem.getNickname(), entity.getPrivateamount(),
                                            String.valueOf(mailboxItem.getUid()), entity.getFanstatus());
                                    EventBus.getDefault().post(new MailboxRedOpenEvent());
                                    mRedPopupwindow.dismiss();
                                }
                            });
                }
            }
        });

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper2.showPersonalInformation(mContext, String.valueOf(mailboxItem.getUid()));
            }
        });

        mailboxRed.findViewById(R.id.img_destroy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRedPopupwindow.dismiss();
            }
        });

        // 显示PopupWindow
        if (mRedPopupwindow.isShowing()) mRedPopupwindow.dismiss();
        else {
            // On older Android releases a PopupWindow reacts to outside touches and the back key
            // only when it has a background, hence the empty BitmapDrawable.
            mRedPopupwindow.setBackgroundDrawable(new BitmapDrawable());
            mRedPopupwindow.setFocusable(true);
            mRedPopupwindow.showAtLocation(mailboxRed, Gravity.CENTER, 0, 0);

        }
        mRedPopupwindow.setOutsideTouchable(true);
        mRedPopupwindow.setFocusable(true);
        // update applies the outside-touch and focus settings to the window that is already
        // showing.
        mRedPopupwindow.update();
        // The popup fills the screen, so this listener decides when it closes. On ACTION_UP
        // outside the bounds of ll_red it dismisses, and it returns true to consume every touch.
        // getLeft and getTop are relative to ll_red's parent, so the test lines up with the event
        // coordinates when that parent is the popup root. For example, with ll_red spanning x 100
        // to 600, a release at x 50 closes the popup and one at x 300 does not.
        mailboxRed.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LinearLayout llSex = (LinearLayout) mailboxRed.findViewById(R.id.ll_red);
                int top = llSex.getTop();
                int right = llSex.getRight();
                int left = llSex.getLeft();
                int bottom = llSex.getBottom();
                int y = (int) event.getY();
                int x = (int) event.getX();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (x < left || x > right || y < top || y > bottom) {
                        mRedPopupwindow.dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Static holder whose six views are bound by ButterKnife.inject; a new one is created for
     * every row.
     */
    static class ViewHolder {
        @InjectView(R.id.img_photo)
        ImageView imgPhoto;
        @InjectView(R.id.img_mark)
        ImageView imgMark;
        @InjectView(R.id.txt_name)
        TextView txtName;
        @InjectView(R.id.txt_content)
        TextView txtContent;
        @InjectView(R.id.txt_time)
        TextView txtTime;
        @InjectView(R.id.tv_receive_state)
        TextView tvReceiveState;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


}
