package com.evsavo.app.im.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evsavo.app.im.widget.PersonalLetterDialog;
import com.tingfv.app.yidu.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

/**
 * 私信插件: the chat's plug-in button that opens the write-a-letter dialog (random users to write
 * to, then the new letter page).
 */
public class PersonalLetterProvider extends InputProvider.ExtendProvider {

    public PersonalLetterProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_write_letters);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "私信";
    }

    @Override
    public void onPluginClick(View view) {
        new PersonalLetterDialog(view.getContext()).show();
    }
}
