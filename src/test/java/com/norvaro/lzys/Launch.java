/*
 * A Robolectric run with no assertions: it builds Splash, lets the main looper advance, and writes
 * three dialog texts to standard output.
 */
package com.norvaro.lzys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Starts the app and prints what shows after the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Robolectric.buildActivity(Splash.class).setup();
        // Idling three seconds runs the two-second delayed onSplashStop posted by
        // GameSplashActivity, so the dialog exists before getLatestDialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.tv_privacy_tips, R.id.btn_exit, R.id.btn_enter}) {
            System.out.println(((TextView) dialog.findViewById(id)).getText());
        }
    }
}
