/*
 * Shows a full-width comment box at the top of a parent view and posts the typed text as a comment
 * on one work. The send listener reads the author id, work id and Handler that show stores, so
 * show must run before a send. When the server reports success, the Handler (if one was given)
 * gets message 200 and the window closes. Empty text only raises a toast and sends nothing.
 */
package com.evsavo.app.ext.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.StringUtils;
import com.tingfv.app.yidu.R;

public class SendCommentWindow extends PopupWindow {

    private Handler mHandler;
    private String mWorkId = "", mAuthorid = "";

    public SendCommentWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.comment_dialog, null);

        setContentView(view);
        // The window is focusable so the EditText can take the keyboard, and with ADJUST_RESIZE
        // below the window resizes to make room for the soft keyboard.
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(false);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        update();
        // The EditText is captured as final so the send listener reads whatever text is present at
        // click time.
        final EditText editText = (EditText) view.findViewById(R.id.edt_content);
        view.findViewById(R.id.close_button).setOnClickListener(new MyOnClickListener() {


            @Override
            public void onMyClick(View view) {
                SendCommentWindow.this.dismiss();
            }
        });
        view.findViewById(R.id.send_button).setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View view) {
                String strContent = editText.getText().toString();
                if (StringUtils.isEmpty(strContent)) {
                    ToastUtil.showCustomToast("评论内容为空");
                } else {
                    // The comment goes out under mAuthorid and mWorkId from the latest show call,
                    // which stay "" until show runs. The other literal arguments are the same on
                    // every send.
                    WorksApi.publishComment(mAuthorid, mWorkId, "", "1", "", strContent, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {

                        @Override
                        public void onSuccess(Result result) {
                            // The Handler is optional, and the window still closes when none was
                            // given. Only onSuccess is overridden here, so the window dismisses
                            // itself only on success.
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(200);
                            }
                            SendCommentWindow.this.dismiss();
                        }
                    });

                }

            }
        });
    }


    /**
     * 创建,显示窗口的方法
     *
     * @param parent
     * @param authorid
     * @param objid
     * @param handler
     */
    public void show(View parent, String authorid, String objid, Handler handler) {
        // A second show while the window is open is ignored entirely, including its new ids and
        // Handler.
        if (!this.isShowing()) {
            showAtLocation(parent, Gravity.TOP, 0, 0);
            mHandler = handler;
            mWorkId = objid;
            this.mAuthorid = authorid;
        }
    }
}
