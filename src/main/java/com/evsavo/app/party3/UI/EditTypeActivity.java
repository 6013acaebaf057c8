/*
 * Lets the user type a category label and return it to the caller. 完成 returns RESULT_OK with the
 * text under typeName. The back arrow and the hardware back key both return result code 100 with
 * the unchanged intent.
 */
package com.evsavo.app.party3.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.evsavo.app.party3.base.BaseActivity;
import com.evsavo.app.widget.ContainsEmojiEditText;
import com.tingfv.app.yidu.R;

/**
 * 添加分类标签
 */
public class EditTypeActivity extends BaseActivity {

    private ContainsEmojiEditText edType;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oth_activity_edit_type);
        edType = (ContainsEmojiEditText) findViewById(R.id.edType);
        getTitleActionBar().setTitleBar("");
        getTitleActionBar().setImgLeft(R.drawable.oth_icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = getIntent();
                // Result code 100 is neither RESULT_OK nor RESULT_CANCELED, so callers must
                // compare against 100 explicitly.
                setResult(100, intent);
                finish();
            }
        });
        getTitleActionBar().setTvRight1("完成",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = getIntent();
                    // No check is made on the text; whatever is in the field is returned.
                    intent.putExtra("typeName", edType.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bool = false;
        // The back key mirrors the back arrow. It returns false after finish() without calling
        // super, so the default back handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = getIntent();
            setResult(100, intent);
            finish();
            return bool;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
