package com.melviria.singleplayerhub;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * This activity shows single player games.
 * Each button contained contains a logical grouping of games.
 * On every button push a new {@link GameActivity} is initialized.
 */

public class FullscreenActivity extends AppCompatActivity {

    /**
     * Initializes the view */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on while the menu is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_fullscreen);
        fullScreen();

        // Lets the menu follow the device orientation, unlike the tarot game, which is forced to
        // landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * Hides the ui */
    @Override
    protected void onResume() {
        super.onResume();
        // Immersive flags can be lost when the activity is paused or another window takes focus,
        // so they are reapplied on every resume.
        fullScreen();
    }

    /**
     * Hides the UI when the configuration changes*/
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fullScreen();
    }

    /**
     * Asks whether to completely exit the app when back is pressed*/
    @Override
    public void onBackPressed() {

        // Back never closes this screen directly; it only leaves through the dialog's confirm
        // button, which finishes every activity in the task.
        showAlert();
    }

    private SweetAlertDialog getAlert(){
        return new SweetAlertDialog(FullscreenActivity.this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.app_alert_title))
                .setCancelText(getString(R.string.game_alert_no))
                .setConfirmText(getString(R.string.game_alert_yes))
                .showCancelButton(true)
                .setCancelClickListener(SweetAlertDialog::cancel)
                .setConfirmClickListener(sDialog -> finishAffinity());
    }

    private void showAlert(){
        SweetAlertDialog dialog = getAlert();
        // The dialog window is made non-focusable before show() so that showing it does not bring
        // back the system bars; focus is restored only after the flags are copied.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialog.show();
        // Copies this activity's current system UI flags onto the dialog so it stays immersive
        // while open.
        dialog.getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility());
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Hide the ui when this activity is entered*/
    private void fullScreen() {
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**When the top button is pressed, the user selects the top tile's game
     * @param v the view that is pressed*/
    public void topTile(View v){
        Intent intent = new Intent(this, GameActivity.class);
        // The extra holds a string resource value that GameActivity uses as an asset folder name,
        // so it must match one of the cases in its switch.
        intent.putExtra("game", getString(R.string.top_tile));
        startActivity(intent);
    }


    /**When the middle button is pressed, the user selects the middle tile's game
     * @param v the view that is pressed*/
    public void midTile(View v){
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("game", getString(R.string.mid_tile));
        startActivity(intent);
    }

    /**When the bottom button is pressed, the user selects the bottom tile's game
     * @param v the view that is pressed*/
    public void bottomTile(View v){
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("game", getString(R.string.bottom_tile));
        startActivity(intent);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs AppCompat's support content hook right after the standard one whenever the layout is set.
        super.onSupportContentChanged();
    }
}
