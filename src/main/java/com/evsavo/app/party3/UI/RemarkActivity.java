/*
 * Lets the user edit a remark and return it to the calling screen. onCreate prefills the input
 * from the "name" extra, shows a character count out of 20, and wires the back button, a done
 * action and a text watcher. Done returns the text with RESULT_OK only when it is not blank.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.evsavo.app.interf.MyOnClickListener;
import com.evsavo.app.party3.base.BaseActivity;
import com.evsavo.app.party3.utils.ToastUtil;
import com.evsavo.app.party3.view.ClearableEditText;
import com.tingfv.app.yidu.R;

public class RemarkActivity extends BaseActivity {


    private ClearableEditText name;
    private TextView nameSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oth_activity_group_name);

        name = (ClearableEditText) findViewById(R.id.name);
        nameSize = (TextView) findViewById(R.id.nameSize);

        getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                finishactivity(RemarkActivity.this);
            }
        });

        getTitleActionBar().setTitleBar("修改备注");
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            name.setText(extras.getString("name"));
        }
        // Sets the counter once for the prefilled text, because the watcher below is attached
        // afterwards and only fires on later edits.
        nameSize.setText(name.length() +"/20");

        getTitleActionBar().setTvRight1("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whitespace-only input such as "   " trims to length 0, so it gets the toast and
                // the screen stays open.
                if (name.getText().toString().trim().length() > 0) {
                    // The launching intent is reused as the result, so any other extras it carried
                    // go back too; "name" is overwritten with the untrimmed text.
                    Intent intent = getIntent();
                    intent.putExtra("name", name.getText().toString());
                    setResult(RESULT_OK, intent);
                    finishactivity(RemarkActivity.this);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "请输入备注");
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
                // Counts the trimmed text, so "ab " shows 2/20; nothing here stops typing past 20.
                nameSize.setText(s.toString().trim().length() +"/20");
            }
        });
    }
}
