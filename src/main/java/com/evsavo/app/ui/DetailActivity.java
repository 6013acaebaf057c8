/*
 * Hosts a details fragment above a comment input bar, both placed by one transaction in initView.
 * The bar forwards send and flag taps to the details fragment, which is its OnSendClickListener.
 * Emoji picks and backspace from the emoji panel reach this activity through the two listener
 * interfaces and are applied to the bar's edit text. Back first closes the emoji panel, then asks
 * the details fragment, and only then leaves.
 */
package com.evsavo.app.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.emoji.OnSendClickListener;
import com.evsavo.app.fragment.WorksDetailsFragment;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.tingfv.app.yidu.R;

/**
 * 作品详情（旧版）：上面是 WorksDetailsFragment，下面是带表情面板的评论输入栏 emojiFragment。
 * 作品id等参数由 WorksDetailsFragment 从本页的 intent 读取。
 */
public class DetailActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Created in initView. onBackPressed and both emoji callbacks rely on initView having run.
     */
    public EmojiInputFragment emojiFragment;
    private WorksDetailsFragment mDetailFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.screens_activity_detail;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.screens_detail_title;
    }

    @Override
    public void initView() {
        mDetailFragment = new WorksDetailsFragment();
        emojiFragment = new EmojiInputFragment();
        // The details fragment becomes the send and flag listener, so sending a comment is handled
        // there.
        emojiFragment.setOnSendClickListener(mDetailFragment);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.detail_content, mDetailFragment)
                .replace(R.id.emoji_input_container, emojiFragment)
                .commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void onBackPressed() {
        // The check short-circuits: if the panel was open it is closed and the details fragment is
        // not asked. A true from either one consumes the back press.
        if (emojiFragment.hideEmojicons() || mDetailFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Called for each emoji picked in the panel; the emoji is inserted into the bar's edit
        // text.
        EmojiconsFragment.input(emojiFragment.getEditText(), emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        EmojiconsFragment.backspace(emojiFragment.getEditText());
    }

    /**
     * 评论输入栏：输入框、表情面板开关、旗标按钮和发送按钮，点击交给 OnSendClickListener。
     */
    public static class EmojiInputFragment extends Fragment implements View.OnClickListener {

        private EmojiconEditText mEditText;
        private View mFlagButton;
        private View mEmojicons;
        /**
         * Remembers a hideFlagButton call made before onCreateView, which applies it when the
         * views are built. After that, the call hides the button directly.
         */
        private boolean mFlagHidden = false;
        private OnSendClickListener mListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.screens_fragment_emoji_input, container, false);
            mEditText = (EmojiconEditText) view.findViewById(R.id.edt_input);
            mFlagButton = view.findViewById(R.id.flag_button);
            mEmojicons = view.findViewById(R.id.emojicons);
            mFlagButton.setVisibility(mFlagHidden ? View.GONE : View.VISIBLE);
            mEditText.setOnClickListener(this);
            mFlagButton.setOnClickListener(this);
            view.findViewById(R.id.emoji_button).setOnClickListener(this);
            view.findViewById(R.id.send_button).setOnClickListener(this);
            // The emoji panel is added through the child fragment manager, which ties it to this
            // fragment's lifecycle.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.emojicons, EmojiconsFragment.newInstance(false))
                    .commit();
            return view;
        }

        public void setOnSendClickListener(OnSendClickListener listener) {
            mListener = listener;
        }

        /**
         * Null until onCreateView has run.
         */
        public EditText getEditText() {
            return mEditText;
        }

        public void hideFlagButton() {
            mFlagHidden = true;
            if (mFlagButton != null) {
                mFlagButton.setVisibility(View.GONE);
            }
        }

        /**
         * 表情面板开着时把它关上并返回 true。
         */
        boolean hideEmojicons() {
            // The null check covers a back press that comes before this fragment's view exists.
            if (mEmojicons != null && mEmojicons.getVisibility() == View.VISIBLE) {
                mEmojicons.setVisibility(View.GONE);
                return true;
            }
            return false;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.emoji_button) {
                if (mEmojicons.getVisibility() == View.VISIBLE) {
                    mEmojicons.setVisibility(View.GONE);
                } else {
                    // 先收起软键盘，表情面板才不会被盖住
                    InputMethodManager imm = (InputMethodManager) getActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                    mEmojicons.setVisibility(View.VISIBLE);
                }
            } else if (id == R.id.edt_input) {
                // A tap on the text field closes the panel, leaving the space to the soft
                // keyboard.
                mEmojicons.setVisibility(View.GONE);
            } else if (id == R.id.send_button) {
                if (mListener != null) {
                    // Passes the live Editable rather than a copied string.
                    mListener.onClickSendButton(mEditText.getText());
                }
            } else if (id == R.id.flag_button) {
                if (mListener != null) {
                    mListener.onClickFlagButton();
                }
            }
        }
    }
}
