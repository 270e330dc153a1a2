package com.selviro.kenaixin.widget;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open screens, the newest on top; BaseActivity adds and removes them.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activityStack = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** The top screen, or null when none is open. */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    /** The n-th screen from the top (1 = top), or null when there are fewer. */
    public Activity preActivity(int n) {
        int index = activityStack.size() - n;
        return n < 1 || index < 0 ? null : activityStack.get(index);
    }

    /** Finishes the top screen. */
    public void finishActivity() {
        Activity activity = currentActivity();
        if (activity != null) finishActivity(activity);
    }

    public void finishActivity(Activity activity) {
        activityStack.remove(activity);
        activity.finish();
    }

    /** Finishes every open screen of this class. */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass().equals(cls)) finishActivity(activity);
        }
    }

    /** Finishes the screens above the topmost one of these classes. */
    public void returnToActivity(Class<?>... cls) {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (java.util.Arrays.asList(cls).contains(activityStack.get(i).getClass())) {
                while (activityStack.size() > i + 1) {
                    finishActivity();
                }
                return;
            }
        }
    }

    /** Closes every screen; unless the app is to stay in the background, ends the process too. */
    public void AppExit(Context context, boolean isBackground) {
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
        if (!isBackground) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
