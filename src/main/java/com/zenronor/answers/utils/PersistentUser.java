/*
 * Stores the user fields in one private SharedPreferences file, through static methods that each
 * open it by name. Every setter uses commit, which writes to disk on the calling thread before it
 * returns. The getters return empty text, or false for the login flag, when nothing was stored.
 */
package com.zenronor.answers.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in the app's private preferences.
 */
public class PersistentUser {
    private static final String PREFS_NAME = "DinneranswersAppPreferencesUser";
    private static final String USER_ID = "userID";
    private static final String USER_NAME = "userName";
    private static final String PASSWORD = "password";
    private static final String LOGGED = "logged";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setUserID(Context context, String userID) {
        prefs(context).edit().putString(USER_ID, userID).commit();
    }

    public static String getUserID(Context context) {
        return prefs(context).getString(USER_ID, "");
    }

    public static void setUserName(Context context, String userName) {
        prefs(context).edit().putString(USER_NAME, userName).commit();
    }

    public static String getUserName(Context context) {
        return prefs(context).getString(USER_NAME, "");
    }

    public static void setPassword(Context context, String password) {
        prefs(context).edit().putString(PASSWORD, password).commit();
    }

    public static String getPassword(Context context) {
        return prefs(context).getString(PASSWORD, "");
    }

    /**
     * Sets the flag to true only; no method here clears it, so isLogged stays true for as long as
     * this file exists.
     */
    public static void setLogin(Context context) {
        prefs(context).edit().putBoolean(LOGGED, true).commit();
    }

    public static boolean isLogged(Context context) {
        return prefs(context).getBoolean(LOGGED, false);
    }
}
