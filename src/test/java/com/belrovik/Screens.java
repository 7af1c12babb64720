package com.belrovik;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belrovik.utils.PreferencesManager;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/** Shared steps of the screen tests: the server stand-in, waiting for answers, opening screens. */
public final class Screens {
    private static ApiServer server;

    /** One server a test JVM, started before the app reads the "api" property. */
    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api", server.url());
        }
        return server;
    }

    /** Runs the main looper until done holds (Volley answers arrive there), for at most 5 s. */
    public static void waitUntil(BooleanSupplier done) {
        boolean ok = done.getAsBoolean();
        for (int i = 0; i < 500 && !ok; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ok = done.getAsBoolean();
        }
        assertTrue("timed out", ok);
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        server();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the screen that activity starts next, and returns its intent. */
    public static Intent next(Activity activity) {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    public static String pref(String key) {
        return PreferencesManager.getPrefData(RuntimeEnvironment.getApplication(), key);
    }

    public static void setPref(String key, String value) {
        PreferencesManager.savePrefData(RuntimeEnvironment.getApplication(), key, value);
    }
}
