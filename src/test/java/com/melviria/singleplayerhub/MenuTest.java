/*
 * Robolectric tests for the launcher menu, plus helpers that `GameTest` reuses. `launch` starts
 * the menu through `Start`, `isFullScreen` checks the immersive flags, and `answer` presses a
 * button on the dialog that is showing. The tests check the tile order, the window flags, rotation
 * handling, and the confirm-before-exit dialog.
 */
package com.melviria.singleplayerhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * `isFullScreen` requires all three flags, since it compares the masked value to the whole
     * mask; visibility with only `HIDE_NAVIGATION` set yields false.
     */
    static final int IMMERSIVE = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;

    @SuppressWarnings("unchecked")
    static ActivityController<FullscreenActivity> launch() throws ClassNotFoundException {
        // The cast is unchecked, so a launcher activity of another class fails only where the
        // result of `get()` is used as a `FullscreenActivity`.
        return (ActivityController<FullscreenActivity>) Start.launch();
    }

    static boolean isFullScreen(android.app.Activity activity) {
        return (activity.getWindow().getDecorView().getSystemUiVisibility() & IMMERSIVE) == IMMERSIVE;
    }

    /** Answers the dialog that is showing: yes or no. */
    static void answer(String title, boolean yes) {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(title, dialog.getTitleText());
        dialog.findViewById(yes ? cn.pedant.SweetAlert.R.id.confirm_button : cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        // Advances the main looper clock one second so delayed work from the click runs before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // After "yes", the caller checks the outcome instead, such as the activity finishing.
        if (!yes) assertFalse(dialog.isShowing());
    }

    @Test
    public void launcherOpensTheFullScreenMenuOfThreeTiles() throws Exception {
        FullscreenActivity menu = launch().get();

        String[] games = {"yatzy", "rummy", "fourinarow"};
        assertEquals(games.length, Start.tiles(menu).getChildCount());
        for (int i = 0; i < games.length; i++) {
            assertEquals(games[i], ((TextView) Start.tiles(menu).getChildAt(i)).getText().toString());
        }
        assertTrue(isFullScreen(menu));
        assertTrue((menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Unspecified orientation lets the menu rotate, which the next test relies on.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, menu.getRequestedOrientation());
    }

    @Test
    public void rotationKeepsTheSameMenuFullScreen() throws Exception {
        ActivityController<FullscreenActivity> controller = launch();
        FullscreenActivity menu = controller.get();
        // Clearing the flags first means the check after rotation proves the menu restored them.
        menu.getWindow().getDecorView().setSystemUiVisibility(0);

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());

        assertSame(menu, controller.get());
        assertTrue(isFullScreen(menu));
    }

    @Test
    public void backOnTheMenuAsksBeforeLeavingTheApp() throws Exception {
        FullscreenActivity menu = launch().get();
        String title = menu.getString(R.string.app_alert_title);

        menu.onBackPressed();
        answer(title, false);
        assertFalse(menu.isFinishing());

        menu.onBackPressed();
        answer(title, true);
        assertTrue(menu.isFinishing());
    }
}
