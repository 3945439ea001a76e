/*
 * Tracks live activities in a stack held by a lazily created singleton, so code can ask whether a
 * page class is open or close every page of one class. Entries match by exact class, not by
 * subclass.
 */
package com.garsano.chaorenyongche.general.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 页面栈：BaseActivity 创建时压入，finish 时弹出
 */
public class ActivityManager {

    private static ActivityManager instance;
    /**
     * Holds strong references; an activity stays here until popActivity or popClass removes it.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 从栈中移除该页面（不关闭它） */
    public void popActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /** 栈中是否有该类的页面 */
    public boolean selectActivity(Class<?> cls) {
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return true;
            }
        }
        return false;
    }

    /** 关闭并移除该类的所有页面 */
    public void popClass(Class<?> cls) {
        // 拷贝一份再遍历：BaseActivity.finish 会回调 popActivity
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                // Removed before finish, so it leaves the stack whatever finish does; a second
                // remove of an absent entry only returns false.
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
