/*
 * Click listener base class. It runs onMyClick for a first click and ignores further clicks until
 * a background thread re-arms it after MIN_CLICK_DELAY_TIME ms, which is 1000 unless the
 * constructor is given a value. Subclasses override onMyClick, not onClick.
 */
package com.evsavo.app.interf;

import android.view.View;

/**
 * 抗连击
 *
 */
public class MyOnClickListener implements View.OnClickListener {
    // 设置快速点击的时间间隔(毫秒)
    private int MIN_CLICK_DELAY_TIME = 1000;
    // 标志判断是否是重复点击
    private volatile boolean flag = true;

    public MyOnClickListener() {
    }

    public MyOnClickListener(int time) {
        // Sets the lockout per instance. For example, 500 lets a second click through after half a
        // second.
        MIN_CLICK_DELAY_TIME = time;
    }

    private synchronized void setFlag() {
        flag = false;
    }

    @Override
    public void onClick(View v) {
        if (flag) {
            setFlag();
            onMyClick(v);
            new TimeThread().start();
        }
    }

    public void onMyClick(View v) {
    }

    private class TimeThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(MIN_CLICK_DELAY_TIME);
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
