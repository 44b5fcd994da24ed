/*
 * Stand-in for com.ys.module (the maker's in-house module, not served): ActivityCollectorUtils
 * keeps the list of live activities. BaseActivity adds each activity in onCreate and removes it in
 * onDestroy; the callers look activities up by class and finish all or all but one class.
 */
package com.ys.module.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityCollectorUtils {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /** Only takes the activity off the list; it does not finish it. */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** First live activity of exactly this class, or null. */
    public static Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public static boolean isActivityExist(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /** Finishes every listed activity whose class is not the given one. */
    public static void finishOther(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() != cls && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
