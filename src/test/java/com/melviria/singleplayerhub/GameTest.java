/*
 * Robolectric tests that open each game the way a user would and check the game page it shows. The
 * `open` helper launches the menu through the shared `MenuTest` helpers, clicks a tile, and builds
 * `GameActivity` from the exact intent the menu tried to start. The tests then check four things:
 * the loaded asset URL and WebView settings, the confirm dialog before returning to the menu, the
 * lobby button's size across rotation, and that the WebView follows the activity's lifecycle.
 */
package com.melviria.singleplayerhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    /** Clicks a tile of the menu and starts the game from the intent that the menu sends. */
    static ActivityController<GameActivity> open(int tile) throws ClassNotFoundException {
        FullscreenActivity menu = MenuTest.launch().get();
        Start.tiles(menu).getChildAt(tile).performClick();
        // The shadow records the intent instead of starting anything, so the test checks its
        // target and reuses it as the game's launch intent.
        Intent intent = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        // Runs work posted to the main thread during setup, so callers see the finished page.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void eachTileOpensItsGamePage() throws Exception {
        // Index i ties tile i to games[i] and backgrounds[i]; for example, tile 0 must load yatzy
        // and use `c_btn_top`.
        String[] games = {"yatzy", "rummy", "fourinarow"};
        int[] backgrounds = {R.drawable.c_btn_top, R.drawable.c_btn_mid, R.drawable.c_btn_bot};
        for (int i = 0; i < games.length; i++) {
            GameActivity game = open(i).get();
            WebView webview = game.findViewById(R.id.wv_game);
            WebSettings settings = webview.getSettings();

            assertEquals("file:///android_asset/www/" + games[i] + "/index.html?lang=en", shadowOf(webview).getLastLoadedUrl());
            // Throws `IOException` if the page is not packaged in the assets, so the URL above
            // points at a real file.
            game.getAssets().open("www/" + games[i] + "/index.html").close();
            assertTrue(settings.getAllowFileAccess() && settings.getDomStorageEnabled() && settings.getJavaScriptEnabled());
            assertEquals(backgrounds[i], shadowOf(game.findViewById(R.id.btn_lobby).getBackground()).getCreatedFromResId());
            assertTrue(MenuTest.isFullScreen(game));
        }
    }

    @Test
    public void lobbyButtonAndBackAskBeforeGoingBackToTheMenu() throws Exception {
        GameActivity game = open(0).get();
        String title = game.getString(R.string.game_alert_title);

        // The lobby button is answered "no" and must leave the game open; back is then answered
        // "yes" and must finish it and start the menu.
        game.findViewById(R.id.btn_lobby).performClick();
        MenuTest.answer(title, false);
        assertFalse(game.isFinishing());

        game.onBackPressed();
        MenuTest.answer(title, true);
        assertTrue(game.isFinishing());
        assertEquals(FullscreenActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-port")
    public void lobbyButtonFitsTheScreenBeforeAndAfterRotation() throws Exception {
        ActivityController<GameActivity> controller = open(1);
        GameActivity game = controller.get();
        ViewGroup.LayoutParams params = game.findViewById(R.id.btn_lobby).getLayoutParams();
        assertEquals(154, params.width);
        assertEquals(80, params.height);

        // Clears both the size and the system UI flags, so the checks after rotation pass only if
        // the activity sets them again itself.
        params.width = params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        game.getWindow().getDecorView().setSystemUiVisibility(0);
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();

        // The same instance shows the change reached the running activity rather than recreating
        // it.
        assertSame(game, controller.get());
        params = game.findViewById(R.id.btn_lobby).getLayoutParams();
        assertEquals(154, params.width);
        assertEquals(80, params.height);
        assertTrue(MenuTest.isFullScreen(game));
    }

    @Test
    public void webViewPausesResumesAndIsDestroyedWithTheGame() throws Exception {
        ActivityController<GameActivity> controller = open(2);
        WebView webview = controller.get().findViewById(R.id.wv_game);
        // `setup()` already resumed the activity, which must have resumed the WebView.
        assertTrue(shadowOf(webview).wasOnResumeCalled());

        controller.pause();
        assertTrue(shadowOf(webview).wasOnPauseCalled());

        controller.stop().destroy();
        assertTrue(shadowOf(webview).wasDestroyCalled());
    }
}
