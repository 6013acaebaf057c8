/*
 * Screen for writing a comment on a work, or a reply when a nickname is passed in. onCreate reads
 * the author, work, parent and nickname extras, routes clicks on the emoji button, input box and
 * send button to onClick, and restyles the send button as the text changes. The emoji grid and
 * backspace callbacks edit the same input box. Sending trims the text and passes it with the
 * extras to WorksApi.saveworkscomment. On success it posts a RefreshCommentsListEvent and then
 * finishes the screen.
 */
package com.evsavo.app.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.api.YxtkAsyncHttpResponseHandler;
import com.evsavo.app.api.remote.WorksApi;
import com.evsavo.app.bean.Result;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.events.RefreshCommentsListEvent;
import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.util.StringUtils;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tingfv.app.yidu.R;

import io.rong.eventbus.EventBus;

/**
 * 添加评论
 */
public class AddCommentsActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener, View.OnClickListener {

    @InjectView(R.id.edt_comment)
    EmojiconEditText edtComment;
    @InjectView(R.id.emoji_button)
    ImageView emojiButton;
    @InjectView(R.id.emojicons)
    View emojicons;
    @InjectView(R.id.send_button)
    TextView sendButton;
    // 评论回复的作者ID
    private String mAuthorId = "";
    //  评论作品ID
    private String mWorksId = "";
    // 评论回复的父评论ID
    private String mParentId = "";
    // 评论回复展示昵称
    private String mReplayNikeName = "";
    // 评论回复
    public static final String EXTRA_AUTHOR_ID = "extra_author_id";
    /**
     * Callers supply these keys as string extras, and onCreate reads them. EXTRA_PATIENT_ID is the
     * key whose value is stored in mParentId.
     */
    public static final String EXTRA_WORKS_ID = "extra_works_id";
    public static final String EXTRA_PATIENT_ID = "extra_parent_id";
    public static final String EXTRA_REPLAY_NIKE_NAME = "extra_replay_nike_name";


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_comments;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getStringExtra returns null for a key that is absent, so these fields can become null
        // despite their empty-string defaults. They are passed to WorksApi as they are.
        mAuthorId = getIntent().getStringExtra(EXTRA_AUTHOR_ID);
        mWorksId = getIntent().getStringExtra(EXTRA_WORKS_ID);
        mParentId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        mReplayNikeName = getIntent().getStringExtra(EXTRA_REPLAY_NIKE_NAME);

        // Only a non-empty nickname switches the hint to the reply form, which is the reply prefix
        // followed by that name. Otherwise the layout's own hint stays.
        if (!StringUtils.isEmpty(mReplayNikeName)) {
            edtComment.setHint("回复" + mReplayNikeName);
        }
        emojiButton.setOnClickListener(this);
        edtComment.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        edtComment.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            // The style follows the trimmed content, matching the check in onClick. For example,
            // "ab " trims to "ab" and gets the blue background with white text, while "   " trims
            // to empty and stays grey.
            public void afterTextChanged(Editable s) {
                if (s.toString().trim().length() > 0) {
                    sendButton.setBackgroundResource(R.drawable.bg_send_out_comment_blue);
                    sendButton.setTextColor(getResources().getColor(R.color.white_ffffff));
                } else {
                    sendButton.setBackgroundResource(R.drawable.bg_send_out_comment);
                    sendButton.setTextColor(getResources().getColor(R.color.grey_bcbbbb));
                }
            }
        });
    }


    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Emoji picks and backspace both change edtComment, so the text watcher restyles the send
        // button for them too.
        EmojiconsFragment.input(edtComment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(edtComment);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here by finishing through AppManager and returning false, so the key is
        // not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getAppManager().finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emoji_button:
                // The keyboard is closed before the emoji panel is shown. Tapping the input box
                // hides the panel, so these clicks open only one of the two at a time.
                KeyBoardUtils.closeKeybord(edtComment, this);
                emojicons.setVisibility(View.VISIBLE);
                break;
            case R.id.edt_comment:
                emojicons.setVisibility(View.GONE);
                break;
            case R.id.send_button:
                KeyBoardUtils.closeKeybord(edtComment, this);
                emojicons.setVisibility(View.GONE);
                // Text that is empty or only whitespace shows a toast and sends nothing.
                String commentValue = edtComment.getText().toString().trim();
                if (!StringUtils.isEmpty(commentValue)) {
                    KeyBoardUtils.closeKeybord(edtComment, this);
                    saveworkscomment(commentValue);
                } else {
                    ToastUtil.showCustomToast("请输入回复内容");
                }
                break;
        }
    }

    private void saveworkscomment(String comment) {

        // 既添加评论操作，又添加回复操作
        WorksApi.saveworkscomment(mAuthorId, mWorksId, mParentId, comment, new YxtkAsyncHttpResponseHandler<Result>(Result.class) {
            @Override
            public void onSuccess(Result data) {

                // This runs only when the request succeeds. The event goes to the default EventBus
                // first, and only then does AppManager finish this screen.
                EventBus eventBus = EventBus.getDefault();
                RefreshCommentsListEvent rcle = new RefreshCommentsListEvent();
                eventBus.post(rcle);

                AppManager.getAppManager().finishActivity(AddCommentsActivity.this);

            }
        });
    }
}
