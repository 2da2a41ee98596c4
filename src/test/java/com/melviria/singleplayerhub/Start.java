package com.melviria.singleplayerhub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as Android would, with Robolectric standing in for the device, and prints what the
 * menu shows. It checks nothing; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the manifest's MAIN/LAUNCHER activity with the launcher's intent. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is built from the manifest and is null if no activity is marked as launcher,
        // so getComponent would then throw.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    /** The menu's tiles, top to bottom. */
    static ViewGroup tiles(Activity menu) {
        // Assumes the tile container is the first child of the content view; a wrapping layout
        // breaks every test that uses this.
        return (ViewGroup) ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() throws ClassNotFoundException {
        Activity menu = launch().get();
        ViewGroup tiles = tiles(menu);
        System.out.println(menu.getClass().getSimpleName() + " shows " + tiles.getChildCount() + " tiles:");
        for (int i = 0; i < tiles.getChildCount(); i++) {
            // Assumes every tile is a TextView.
            System.out.println("  " + ((TextView) tiles.getChildAt(i)).getText());
        }
    }
}
