/*
 * Static wrappers over three private SharedPreferences files: "answerdata" and "ansdata" are
 * separate answer stores, and "userdata" holds user settings as both strings and booleans. Each
 * call reopens its file by name. Writes use apply(), which updates memory at once and saves to
 * disk in the background.
 */
package com.belrovik.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;

public class PreferencesManager {

    public static void saveAnswerData(Context ctx, String anskey, String ansval) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("answerdata", Context.MODE_PRIVATE).edit();
        editor.putString(anskey, ansval);
        editor.apply();
    }

    /**
     * Clears only "answerdata"; entries in "ansdata" and "userdata" are untouched.
     */
    public static void delAllAnswerData(Context ctx) {
        ctx.getSharedPreferences("answerdata", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static String getAnswerData(Context ctx, String key) {
        SharedPreferences pref = ctx.getSharedPreferences("answerdata", Context.MODE_PRIVATE);
        // A missing key yields "" rather than null, so callers cannot tell an absent answer from a
        // saved empty one.
        return pref.getString(key, "");
    }

    public static Map<String, ?> getAllAnswerData(Context ctx) {
        SharedPreferences pref = ctx.getSharedPreferences("answerdata", Context.MODE_PRIVATE);
        // The map holds every entry, and by the platform contract it must not be modified; changes
        // go through the save methods.
        return pref.getAll();
    }

    public static String getPrefData(Context ctx, String key) {
        SharedPreferences pref = ctx.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        if (key.equals("removeAds")) {
            Log.e("hata", "REMOVE ADSS: " + pref.getString(key, ""));
        }
        // getString throws ClassCastException if this key was stored through saveBoolPrefData,
        // since "userdata" mixes both types.
        return pref.getString(key, "");
    }

    public static Boolean getBoolPrefData(Context ctx, String key, Boolean defval) {
        SharedPreferences pref = ctx.getSharedPreferences("userdata", Context.MODE_PRIVATE);
        return pref.getBoolean(key, defval);
    }

    public static void saveBoolPrefData(Context ctx, String key, Boolean value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void savePrefData(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static Map<String, ?> getAllAnsData(Context ctx) {
        // A distinct file from "answerdata", so getAllAnswerData and delAllAnswerData never see
        // these entries.
        SharedPreferences pref = ctx.getSharedPreferences("ansdata", Context.MODE_PRIVATE);
        return pref.getAll();
    }

    public static void delAllAnsData(Context ctx) {
        ctx.getSharedPreferences("ansdata", Context.MODE_PRIVATE).edit().clear().apply();
    }

    public static void saveAnsData(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences("ansdata", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Clears only "userdata"; both answer stores keep their contents.
     */
    public static void exitAppData(Context ctx) {
        ctx.getSharedPreferences("userdata", Context.MODE_PRIVATE).edit().clear().apply();

    }
}
