/*
 * Screen for writing a free-text supplement. It opens with the text passed as the "supplement"
 * extra and shows how many of 200 characters remain. On submit, it returns the text as the
 * "instructions" extra with RESULT_OK. The back image closes through AppManager without setting a
 * result.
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
import com.evsavo.app.widget.ContainsEmojiEditText;
import com.tingfv.app.yidu.R;

/**
 * 补充说明
 */
public class InstructionsActivity extends BaseActivity {
    @InjectView(R.id.tvTitle) TextView tvTitle;  //标题
    @InjectView(R.id.tvRight2) TextView tvRight2; //右文字按钮
    @InjectView(R.id.imgLeft) ImageView imgLeft;


    private ContainsEmojiEditText instructionsInfo;
    private TextView textSize;
    /**
     * Budget behind the counter. The shown value is totalNumber minus the current length, e.g. 150
     * characters shows 50.
     */
    private int totalNumber = 200;
    @Override
    public int getLayoutId() { return R.layout.oth_activity_instructions; }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        imgLeft.setVisibility(View.VISIBLE);
        imgLeft.setImageResource(R.drawable.ic_return);
        imgLeft.setOnClickListener(new MyOnClickListener() {
            @Override
            public void onMyClick(View v) {
                AppManager.getAppManager().finishActivity();
            }
        });

        tvTitle.setText("补充说明");
        tvRight2.setVisibility(View.VISIBLE);
        tvRight2.setText("提交");
        // The submit listener reads instructionsInfo only when clicked. By then the field has been
        // looked up further down, so registering it this early works.
        tvRight2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                intent.putExtra("instructions",instructionsInfo.getText().toString());
                setResult(RESULT_OK,intent);
                AppManager.getAppManager().finishActivity();
            }
        });

        instructionsInfo = (ContainsEmojiEditText) findViewById(R.id.instructionsInfo);
        textSize = (TextView) findViewById(R.id.textSize);

        // The caller must supply a "supplement" extra. toString turns it into text whatever type
        // it was stored as.
        String supplement = getIntent().getExtras().get("supplement").toString();
        instructionsInfo.setText(supplement);
        textSize.setText(String.valueOf(totalNumber-instructionsInfo.getText().toString().length()));
        instructionsInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the untrimmed length, so spaces count against the 200.
                textSize.setText(String.valueOf(totalNumber-s.toString().length()));
            }
        });
    }
}
