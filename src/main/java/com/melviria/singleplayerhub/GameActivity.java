/*
 * Runs one bundled HTML game in a WebView, chosen by the "game" string extra that the launching
 * intent carries. onCreate reads that name, picks the lobby button's background by group, locks
 * tarot to landscape and loads the game's index.html from the app assets with a language query
 * parameter. The system bars are hidden again on create, resume and configuration change, and the
 * lobby button is resized after each layout. Back and gotoLobby both open a confirm dialog whose
 * yes path finishes this activity and starts FullscreenActivity.
 */
package com.melviria.singleplayerhub;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * This activity loads a URL to play a game offline.
 */

@SuppressWarnings("deprecation")
public class GameActivity extends AppCompatActivity {
    /**
     * Assigned only in onCreate; onResume, onPause and onDestroy all dereference it, so onCreate
     * must have run first.
     */
    private WebView webview;

    /**
     * Initializes the webview */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        UserPreferences.init(getApplicationContext());
        setContentView(R.layout.activity_webview);

        webview = findViewById(R.id.wv_game);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAllowFileAccessFromFileURLs(true);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(true);
        // DOM storage gives the game pages localStorage to keep state across loads.
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptEnabled(true);
        WebView.setWebContentsDebuggingEnabled(false);
        webview.setBackgroundColor(Color.TRANSPARENT);
        // A missing extra leaves this null, and the switch below then throws a
        // NullPointerException.
        String game = getIntent().getStringExtra("game");

        Button lobby = findViewById(R.id.btn_lobby);

        // Twelve names fall into three groups of four, each with its own drawable; any other name
        // keeps the layout's default background.
        switch (game) {
            case "hearts":
            case "ludo":
            case "yatzy":
            case "belote":
                lobby.setBackground(getDrawable(R.drawable.c_btn_top));
                break;
            case "spades":
            case "backgammon":
            case "rummy":
            case "coinche":
                lobby.setBackground(getDrawable(R.drawable.c_btn_mid));
                break;
            case "crazy8":
            case "tarot":
            case "domino":
            case "fourinarow":
                lobby.setBackground(getDrawable(R.drawable.c_btn_bot));
                break;
        }

        // Only tarot is forced to sensor landscape; every other game keeps the default
        // orientation.
        if(game.equals("tarot")) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

        load("file:///android_asset/www/" + game + "/index.html?lang=" + this.getResources().getString(R.string.game_lang));

        fullScreen();
        scaleButton();
    }

    /**
     * Loads a URL to the webview*/
    public void load(String url){
        webview.loadUrl(url);
    }

    /**Returns back to the FullscreenActivity when the button is pressed
     * @param v button is pressed*/
    public void gotoLobby(View v){
        showAlert();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        fullScreen();
        scaleButton();
    }

    /**
     * scales the button to fit properly on any screen aspect ratio*/
    private void scaleButton(){
        final View lobbyButton = findViewById(R.id.btn_lobby);
        // Posting runs the resize after the button has been attached and laid out, so its layout
        // params exist.
        lobbyButton.post( () ->{

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lobbyButton.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int screenHeight = metrics.heightPixels;
            int screenWidth = metrics.widthPixels;

            // On a 1080x1920 portrait screen this gives a height of 80 and a width of 154.
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) { params.height = screenHeight / 24;params.width = screenWidth/7;

            }else{
                // The axes swap in landscape, so a 1920x1080 screen gives height 1920/24 = 80 and
                // width 1080/7 = 154, the same size as in portrait.
                params.height = screenWidth/24; params.width = screenHeight/7;
            }

            lobbyButton.setLayoutParams(params);

        });
    }

    /**Returns a pre-configured alert dialog, if the user accepts returns back to the main page*/
    private SweetAlertDialog getAlert(){
        return new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.game_alert_title))
                .setCancelText(getString(R.string.game_alert_no))
                .setConfirmText(getString(R.string.game_alert_yes))
                .showCancelButton(true)
                .setCancelClickListener(SweetAlertDialog::cancel)

                .setConfirmClickListener(sDialog -> {
                    // The intent is built before finish, and startActivity still opens the menu
                    // after this activity is marked finishing.
                    Intent intent = new Intent(GameActivity.this, FullscreenActivity.class);
                    finish();
                    startActivity(intent);
        });
    }

    private void showAlert(){
        SweetAlertDialog dialog = getAlert();
        // The dialog is shown while not focusable, gets the activity's system UI flags, and is
        // then made focusable again, so the hidden bars stay hidden while its buttons still
        // respond.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    @Override
    public void onBackPressed() {
        showAlert();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroying the WebView frees its resources once the activity goes away.
        webview.destroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwarding resume and pause to the WebView restarts and halts its page processing along
        // with the activity.
        webview.onResume();

        //hide UI when this activity is loaded
        fullScreen();
    }

    @Override
    public void onPause() {
        super.onPause();
        webview.onPause();
    }

    /**
     * hides the UI*/
    private void fullScreen() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }
}
