/*
 * Screen state for the sport screen: whether the screen is on, and turning it on for a moment
 * (a short full wake lock that wakes the screen, released after 3 s) so a long sport is not left
 * with a dark screen.
 */
package com.brirolor.sportmodule.utils;

import android.content.Context;
import android.os.PowerManager;

public class PowerManagerUtil {
    private static final PowerManagerUtil instance = new PowerManagerUtil();
    private static final long WAKE_MILLIS = 3000;

    private PowerManagerUtil() {
    }

    public static PowerManagerUtil getInstance() {
        return instance;
    }

    public boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return powerManager == null || powerManager.isInteractive();
    }

    @SuppressWarnings("deprecation")
    public void wakeUpScreen(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                | PowerManager.ACQUIRE_CAUSES_WAKEUP, "sportmodule:wakeup");
        wakeLock.acquire(WAKE_MILLIS);
    }
}
