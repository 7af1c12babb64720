/*
 * Switches screens by starting cls and then finishing the caller, so back does not return to it;
 * goExitAPP finishes the affinity's activities.
 */
package com.belrovik.utils;

import android.app.Activity;
import android.content.Intent;

public class IntentManager {

    public static void goActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
        activity.finish();
    }

    public static void goExitAPP(Activity activity) {
        activity.finishAffinity();
    }
}
