/*
 * Tests Splash's first-launch consent flow with Robolectric: the privacy dialog and its links,
 * exit and agree, the storage notice, and how the permission answer leads to MainActivity. Helpers
 * share the steps: launch builds Splash and runs past the splash delay, shown and click act on the
 * newest dialog, and answer feeds a system permission result back.
 */
package com.norvaro.lzys;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.*;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Extra key under which the platform's permission request intent carries the names;
     * Robolectric records that request as an activity started for result.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    private Splash launch() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Three seconds passes the two-second delay before onSplashStop, which opens the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    // 80% of the 320 px screen; Back leaves it open.
    private Spanned shown(int tipsId, int tips) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // 0.8 × 320 = 256 pixels.
        assertEquals(256, dialog.getWindow().getAttributes().width);
        Spanned text = (Spanned) ((TextView) dialog.findViewById(tipsId)).getText();
        // The text must equal the resource exactly, so the links are spans over it, not added
        // words.
        assertEquals(dialog.getContext().getString(tips), text.toString());
        return text;
    }

    private void click(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        // Every button checked here must dismiss its dialog.
        assertFalse(dialog.isShowing());
    }

    private void assertEnteredMain(Splash splash) {
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    // Agree, a notice button, then the system's answer.
    private void answer(int button, int result) {
        Splash splash = launch();
        click(R.id.btn_enter);
        click(button);
        Intent request = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertArrayEquals(QSPermissionUtil.SDCARD, request.getStringArrayExtra(NAMES));
        // Both entries take the same code, where 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED; with either, Splash must start MainActivity.
        shadowOf(splash).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra(NAMES, QSPermissionUtil.SDCARD)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result, result}));
        assertEnteredMain(splash);
    }

    @Test
    public void firstLaunchShowsPrivacyTipsWithLinksToBothPages() throws Exception {
        Splash splash = launch();
        Spanned text = shown(R.id.tv_privacy_tips, R.string.privacy_tips);
        int[][] links = {{R.string.privacy_tips_key1, R.string.terms_text}, {R.string.privacy_tips_key2, R.string.privacy_policy_text}};
        for (int[] link : links) {
            // A zero-width range at the phrase's first character returns the spans covering that
            // character.
            int start = text.toString().indexOf(splash.getString(link[0]));
            assertEquals(splash.getColor(R.color.colorBlue), text.getSpans(start, start, ForegroundColorSpan.class)[0].getForegroundColor());
            text.getSpans(start, start, ClickableSpan.class)[0].onClick(null);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            // Creates the page the link started so its text view content can be checked.
            Activity page = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            assertEquals(splash.getString(link[1]), ((TextView) shadowOf(page).getContentView()).getText().toString());
        }
    }

    @Test
    public void disagreeFinishesAndAsksAgainThenAgreeOpensTheNoticeNowAndOnTheNextLaunch() {
        Splash first = launch();
        click(R.id.btn_exit);
        assertTrue(first.isFinishing());
        // Exit opens nothing and just closes Splash.
        assertNull(shadowOf(first).getNextStartedActivity());
        Splash splash = launch();
        shown(R.id.tv_privacy_tips, R.string.privacy_tips);
        click(R.id.btn_enter);
        assertEquals(splash.getString(R.string.confirmed), ShadowToast.getTextOfLatestToast());
        shown(R.id.tv_permission_tips, R.string.permission_tips);
        // Consent persists, so a new launch skips the privacy dialog and shows the notice again.
        launch();
        shown(R.id.tv_permission_tips, R.string.permission_tips);
    }

    @Test
    public void grantedPermissionsEnterMain() {
        answer(R.id.btn_enter, 0);
    }

    @Test
    public void refusedPermissionsEnterMainAllTheSame() {
        answer(R.id.btn_exit, -1);
    }

    @Test
    public void heldPermissionsEnterMainAndLaterLaunchesGoStraightThere() {
        // With both permissions held, no system request follows the notice button; the second
        // launch then enters MainActivity without any click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(QSPermissionUtil.SDCARD);
        Splash splash = launch();
        click(R.id.btn_enter);
        click(R.id.btn_enter);
        assertEnteredMain(splash);
        assertEnteredMain(launch());
    }
}
