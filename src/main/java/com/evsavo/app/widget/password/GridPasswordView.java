/*
 * Builds a six-box password entry from one inflated EditText and six box views added after it. A
 * text watcher redraws the boxes after every edit using only the text length: the first n boxes
 * show a dot and box n is marked selected. A click on the whole view focuses the EditText and asks
 * the input method to show the keyboard. getPassWord returns the EditText's text as it stands.
 */
package com.evsavo.app.widget.password;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tingfv.app.yidu.R;

/**
 * Six-box input of a numeric pay password. The digits go into a hidden EditText; each box shows
 * a dot once its digit is typed. A tap on the boxes focuses the input and opens the keyboard.
 */
public class GridPasswordView extends LinearLayout {

    private static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "\u25CF";

    private EditText mInput;
    private final TextView[] mBoxes = new TextView[PASSWORD_LENGTH];

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The grid colour is applied only when no background came from the layout attributes, so a
        // layout can supply its own.
        if (getBackground() == null) {
            // shows through the 1dp gaps between the boxes as grid lines
            setBackgroundResource(R.color.widgets_grid_password_line);
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.widgets_grid_password_view, this, true);
        mInput = (EditText) findViewById(R.id.widgets_grid_password_input);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Inflating against this view without attaching lets the box layout's size attributes
            // become LinearLayout params before addView.
            mBoxes[i] = (TextView) inflater.inflate(R.layout.widgets_grid_password_box, this, false);
            addView(mBoxes[i]);
        }
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is passed on. The characters themselves never reach the boxes.
                showDots(s.length());
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        // Initial state: every box empty and box 0 selected.
        showDots(0);
    }

    private void showDots(int typed) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // With 3 typed, boxes 0 to 2 show dots, box 3 is selected and boxes 4 and 5 stay
            // empty. With 6 typed, no box is selected.
            mBoxes[i].setText(i < typed ? DOT : "");
            mBoxes[i].setSelected(i == typed);
        }
    }

    public String getPassWord() {
        // May be shorter than six characters, so callers check the length themselves.
        return mInput.getText().toString();
    }
}
