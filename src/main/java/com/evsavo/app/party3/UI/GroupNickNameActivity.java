/*
 * Screen for editing the user's nickname within a group. It opens with the name passed in the
 * "name" extra and shows a live character count against 20. On confirm, it hands the edited text
 * back to the caller as "name" with RESULT_OK. The back button and the confirm button both close
 * the screen through AppManager. Back sets no result.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

/**
 * 群内昵称
 */
public class GroupNickNameActivity extends BaseActivity {
    @InjectView(R.id.tvTitle) TextView tvTitle;  //标题
    @InjectView(R.id.imgLeft) ImageView imgLeft;  //左图片按钮
    @InjectView(R.id.tvRight1) TextView tvRight1;  //右文字按钮

    private ClearableEditText name;
    private TextView nameSize;

    @Override
    public int getLayoutId() { return R.layout.oth_activity_group_name; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These two views are looked up by hand rather than injected, so they must be found here
        // before the counter and the watcher below use them.
        name = (ClearableEditText) findViewById(R.id.name);
        nameSize = (TextView) findViewById(R.id.nameSize);

        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.drawable.ic_return);
        imgLeft.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });
        tvTitle.setText("我在本群昵称");

        // The extras are optional. Without a bundle the field stays empty and the counter starts
        // at "0/20".
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null) {
            name.setText(bundle.getString("name"));
        }
        // The first count uses the raw length of the prefilled text, e.g. "Tom" shows "3/20".
        nameSize.setText(name.length()+"/20");

        tvRight1.setText("确定");
        tvRight1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and only shows a toast. The untrimmed text
                // is what gets returned, so " Tom " goes back with its spaces.
                if(name.getText().toString().trim().length()>0) {
                    // Reuses the launching intent as the result, so any extras it arrived with
                    // travel back alongside "name".
                    Intent intent = getIntent();
                    intent.putExtra("name",name.getText().toString());
                    setResult(RESULT_OK,intent);
                    AppManager.getAppManager().finishActivity();
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请输入昵称");
                }

            }
        });

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the trimmed text, so leading and trailing spaces do not raise the shown
                // number.
                nameSize.setText(s.toString().trim().length()+"/20");
            }
        });
    }
}
