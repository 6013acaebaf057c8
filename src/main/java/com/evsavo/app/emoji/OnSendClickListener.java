/*
 * Callbacks from the emoji input bar; send receives the typed input as an Editable.
 */
package com.evsavo.app.emoji;

import android.text.Editable;

/**
 * 表情输入栏的回调：发送按钮和旗标按钮
 */
public interface OnSendClickListener {

    void onClickSendButton(Editable str);

    void onClickFlagButton();
}
