/*
 * The welcome job: the privacy dialog on first run; agree stores the flag and opens the login
 * screen after 500 ms; refuse finishes every activity.
 */
package com.brirolor.maswear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.brirolor.maswear.sharedpreferences.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Each test builds WelcomeActivity from nothing, so the privacy dialog is on screen before any
 * click.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /**
     * Returns the newest dialog Robolectric recorded, cast to the platform AlertDialog, and fails
     * the test unless it is still showing, so a click never lands on a dismissed dialog.
     */
    private AlertDialog firstRunDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeStoresTheFlagAndOpensLoginAfterHalfASecond() {
        Application app = RuntimeEnvironment.getApplication();
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        firstRunDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the tasks the click queued without moving the paused main-looper clock, so
        // the 500 ms delay has not yet started to run out.
        shadowOf(Looper.getMainLooper()).idle();

        // The default true makes a missing value fail, so only a stored false passes.
        assertFalse((boolean) SpUtils.getData(Constants.PRIVACY_SHOW, true));
        // After 400 ms of looper time nothing may have started; the next 100 ms bring the total to
        // 500, when the login screen must be started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brirolor.maswear.function.login.activity.NewLoginActivity", next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void leavingAndComingBackBeforeTheDelayOpensLoginOnce() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<WelcomeActivity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        firstRunDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving and coming back before the delay runs out must neither cancel the pending start
        // nor queue a second one.
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.brirolor.maswear.function.login.activity.NewLoginActivity", next.getComponent().getClassName());
        // A second entry in the started-activity queue would mean the login screen was opened
        // twice.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void refuseFinishesEveryActivity() {
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        firstRunDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Refusing stores nothing: reading with default true still gives true.
        assertTrue((boolean) SpUtils.getData(Constants.PRIVACY_SHOW, true));
    }
}
