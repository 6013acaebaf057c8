/*
 * Friend search screen: the search button or the Enter key takes the trimmed text from the field
 * and shows a new FriendSearchFragment with it as its "keyword" argument in the
 * fragment_search_friend container. The return icon closes the screen.
 */
package com.evsavo.app.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsavo.app.base.BaseActivity;
import com.evsavo.app.fragment.FriendSearchFragment;
import com.tingfv.app.yidu.R;

/**
 * 查找用户的Activity
 */
@Deprecated
public class SearchFriendsActivity extends BaseActivity {

    protected static final String TAG = SearchFriendsActivity.class.getSimpleName();

    private ImageView imgReturn;

    private EditText et;

    private TextView searchButton;

    private FriendSearchFragment fragment;

    private Bundle bundle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_friends;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initView() {
        et = (EditText) findViewById(R.id.et_search);
        imgReturn = (ImageView) findViewById(R.id.img_return);
        imgReturn.setOnClickListener(this);
        searchButton = (TextView) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        et.setOnClickListener(this);
        // Enter is consumed here and starts a search; other keys return false and keep their
        // normal handling.
        et.setOnKeyListener(new View.OnKeyListener() {
            /**
             * 回车事件，点击软键盘的回车键，执行搜索
             */
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    searchFriends();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void onMyClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:// 查找
                searchFriends();
                break;
            case R.id.img_return:
                finish();
                break;
        }
    }

    /**
     * Each call builds a new fragment and replaces the previous result. An empty keyword is passed
     * on as it is.
     */
    public void searchFriends() {
        fragment = new FriendSearchFragment();
        bundle = new Bundle();
        String strValue = et.getText().toString().trim();
        bundle.putString("keyword", strValue);
        fragment.setArguments(bundle);

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.replace(R.id.fragment_search_friend, fragment, TAG);
        // Committing while allowing state loss avoids an exception when this runs after the state
        // is saved, but such a change may be dropped if the activity is restored.
        trans.commitAllowingStateLoss();
    }
}
