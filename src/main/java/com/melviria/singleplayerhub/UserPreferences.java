package com.melviria.singleplayerhub;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the user's preferences for the games.
 */

@SuppressWarnings("deprecation")
public class UserPreferences {
    /**
     * Null until init runs, so every read depends on init having been called first.
     */
    private static SharedPreferences preferences;

    /**
     * Opens the app's preferences
     * @param context the application context*/
    public static void init(Context context){
        // A second call replaces the stored instance with the defaults of the new context.
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
