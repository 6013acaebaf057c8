/*
 * Manages a list of canned messages: tapping a row sends one of its alternatives as a private text
 * message, a long press deletes the row, and the button adds the typed text. Rows hold
 * alternatives separated by '|', and one is picked at random and prefixed with MSG_HEADER before
 * sending. The list is backed by a string set in SharedPreferences, rewritten after every add or
 * delete. onCreate must call initView before initData and initListener, because both use the views
 * it looks up.
 */
package com.evsavo.app.im.robot.robot;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evsavo.app.party3.utils.KeyBoardUtils;
import com.evsavo.app.util.DensityUtils;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SettingActivity extends Activity {

    private final static String TAG = SettingActivity.class.getSimpleName();
    private final static String MSG_HEADER = "_sudo_@!$#_10001_";
    private final static String FILE_NAME = "add_msg";
    private final static String ADD_SET = "add_set";

    private ListView mListView;
    private Button mAddBtn;
    private EditText mAddET;
    /**
     * Defaults, used only when no set has been saved yet.
     */
    private String[] mMessages = new String[]{"稍等，小益正在想|稍等，让小益想一想","呵呵|嘻嘻|哈哈", "客官，您好"};
    /**
     * Rows shown by the adapter; mAddSet is the persisted copy kept in step with them.
     */
    private List<String> mMsgList = new ArrayList<String>();
    private Set<String> mAddSet = new HashSet<String>();
    private SharedPreferences sp;
    private BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mMsgList.size();
        }

        @Override
        public Object getItem(int position) {
            return mMsgList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled TextView when one is given, and resets its size and text for
            // every row.
            TextView textView = null;
            if (convertView == null) {
                textView = new TextView(SettingActivity.this);
            } else {
                textView = (TextView) convertView;
            }
            // Fixed 100dp height converted to pixels, with text on a single line and ellipsized at
            // the end.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(SettingActivity.this, 100));
            textView.setLayoutParams(lp);
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setText(mMsgList.get(position));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setLines(1);
            return textView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        initData();
        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bar is escaped because split takes a regex; "呵呵|嘻嘻|哈哈" gives three choices
                // and nextInt(3) picks index 0 to 2, while a row without a bar gives just one
                // choice.
                String[] msgs = mMsgList.get(position).split("\\|");
                String msg =MSG_HEADER+msgs[new Random().nextInt(msgs.length)];
                // Errors and successes from the send are only logged.
                RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "10000", TextMessage.obtain(msg), "", "", new RongIMClient.SendMessageCallback() {
                    @Override
                    public void onError(Integer integer, RongIMClient.ErrorCode errorCode) {
                        Log.e(TAG,"sendMessage->onError-->"+integer+"|"+errorCode);
                    }

                    @Override
                    public void onSuccess(Integer integer) {
                        Log.e(TAG,"sendMessage->onSuccess-->"+integer);
                    }
                });
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the row by position, then the same string from the set; if the same text
                // was added twice, both rows share a single set entry.
                String msg = mMsgList.remove(position);
                adapter.notifyDataSetChanged();
                mAddSet.remove(msg);
                // commit writes synchronously, so the deletion is saved before the handler
                // returns.
                sp.edit().putStringSet(ADD_SET,mAddSet).commit();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });

        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = mAddET.getText().toString();
                // Empty input is ignored, but the field is cleared in either case.
                if(!TextUtils.isEmpty(msg)){
                    // Text already present adds another row, while the set keeps only one copy, so
                    // after a restart it appears once.
                    mMsgList.add(msg);
                    adapter.notifyDataSetChanged();
                    mAddSet.add(msg);
                    KeyBoardUtils.closeKeybord(mAddET,SettingActivity.this);
                    sp.edit().putStringSet(ADD_SET,mAddSet).commit();
                }
                mAddET.setText("");
            }
        });
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.mlistview);
        mAddBtn = (Button) findViewById(R.id.bt_add);
        mAddET = (EditText) findViewById(R.id.et_add);
    }

    private void initData() {
        sp = getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        // copy the stored set: the instance returned by SharedPreferences must not be modified
        Set<String> savedSet = sp.getStringSet(ADD_SET,null);
        mAddSet = savedSet == null ? null : new HashSet<String>(savedSet);

        // Defaults are seeded only when nothing is saved; an empty saved set stays empty.
        if(mAddSet == null){
            mAddSet = new HashSet<String>();
            for(String msg:mMessages){
                mAddSet.add(msg);
            }
        }

        // HashSet iteration order decides the row order, so it need not match the order in which
        // rows were added.
        for(String msg:mAddSet){
            mMsgList.add(msg);
        }
        mListView.setAdapter(adapter);
    }
}
