/*
 * Edits a discussion's name. The screen starts from the "name" extra, counts trimmed characters
 * against a limit of 10, and on confirm applies the name to the chat SDK for the "groupid"
 * discussion. It then returns RESULT_OK with the trimmed name in the intent it was started with,
 * which GroupInfoActivity reads in onActivityResult.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.evsavo.app.AppManager;
import com.evsavo.app.core.BaseActivity;
import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.party3.view.ClearableEditText;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongIM;

public class GroupNameActivity extends BaseActivity {
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    @InjectView(R.id.imgLeft)
    ImageView imgLeft;
    @InjectView(R.id.tvRight2)
    TextView tvRight2;
    /**
     * Unlike the injected fields, these two are looked up with findViewById in onCreate.
     */
    private TextView nameSize;
    private ClearableEditText name;
    private String targetid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = (ClearableEditText) findViewById(R.id.name);
        nameSize=(TextView)findViewById(R.id.nameSize);
        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.drawable.ic_return);
        imgLeft.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        tvTitle.setText("群聊名称");

        Bundle mBundle = getIntent().getExtras();
        // Without extras the box starts empty and targetid stays null.
        if (mBundle != null) {
            name.setText(mBundle.getString("name"));
            targetid = mBundle.getString("groupid");
        }
        // The first count uses the untrimmed length, while the watcher below shows the trimmed
        // length.
        nameSize.setText(name.length() + "/10");
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText("确定");
        tvRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name is refused with a toast, and the screen stays
                // open.
                if (GroupNameActivity.this.name.getText().toString().trim().length() > 0) {
                    // No callback is passed, so the outcome is not observed here;
                    // GroupInfoActivity calls setDiscussionName again with the returned name and
                    // reports the result.
                    RongIM.getInstance().setDiscussionName(targetid, GroupNameActivity.this.name.getText().toString().trim(), null);
                    // Reuses the starting intent as the result, so the trimmed name replaces its
                    // original "name" extra.
                    Intent data = getIntent();
                    data.putExtra("name", name.getText().toString().trim());
                    setResult(RESULT_OK, data);
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请输入群聊名称");
                }
            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nameSize.setText(s.toString().trim().length()+"/10");
                // The limit is 10 plus the count of leading and trailing spaces, so only trimmed
                // characters count; e.g. "  abc" (5 chars, 3 trimmed) gives a limit of 12 and
                // shows 3/10.
                name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10 + s.toString().length() - s.toString().trim().length())});
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.oth_activity_group_name;
    }
}
