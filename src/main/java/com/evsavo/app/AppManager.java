/*
 * Tracks open activities in a static stack that every caller shares. addActivity() pushes onto it,
 * and the top counts as the current activity. The finishing methods take an activity off the stack
 * before they call finish() on it. The manager object itself has no fields; getAppManager()
 * returns one lazily created instance.
 */
package com.evsavo.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 应用程序 Activity 管理类：用于 Activity 管理和应用程序退出。
 * The top of the stack is the current activity.
 */
public class AppManager {

    /**
     * Holds strong references to every added activity until it is removed or finished through this
     * class.
     */
    private static Stack<Activity> activityStack = new Stack<Activity>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加 Activity 到堆栈
     */
    public void addActivity(Activity activity) {
        // Duplicates are allowed; remove() later drops only the first occurrence of an activity
        // added twice.
        activityStack.add(activity);
    }

    /**
     * 获取当前 Activity（堆栈中最后一个压入的），堆栈为空时返回 null
     */
    public Activity currentActivity() {
        if (activityStack.isEmpty()) {
            return null;
        }
        // lastElement() is the most recently added, which this class treats as the top.
        return activityStack.lastElement();
    }

    /**
     * 结束当前 Activity（堆栈中最后一个压入的）
     */
    public void finishActivity() {
        // On an empty stack currentActivity() gives null and nothing happens.
        finishActivity(currentActivity());
    }

    /**
     * 结束指定的 Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // The activity is taken off the stack first, so it is gone from the stack even when
            // finish() is skipped because it is already finishing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束指定类名的所有 Activity
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : snapshot()) {
            // equals() on the class matches only that exact class, not its subclasses.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 结束融云 SDK（io.rong.*）的所有 Activity
     */
    public void finishRongCloudActivity() {
        for (Activity activity : snapshot()) {
            // The match is by class-name prefix, so every activity from a package under io.rong is
            // finished.
            if (activity.getClass().getName().startsWith("io.rong.")) {
                finishActivity(activity);
            }
        }
    }

    /**
     * 获取指定类名的 Activity（最近压入的一个），没有时返回 null
     */
    public Activity getActivity(Class<?> cls) {
        // Walking down from the top returns the most recently added match.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 从堆栈中移除 Activity（不结束它）
     */
    public void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    // finish() may call removeActivity, so loops that finish work on a copy.
    private List<Activity> snapshot() {
        return new ArrayList<Activity>(activityStack);
    }
}
