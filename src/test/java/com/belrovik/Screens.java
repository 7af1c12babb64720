package com.belrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.belrovik.activities.MainActivity;
import com.belrovik.activities.Splash;
import com.belrovik.utils.PreferencesManager;

import org.json.JSONObject;

import org.robolectric.Robolectric;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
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

    /** A new guest account on the server; returns its apicode. */
    public static String guest() throws Exception {
        try (InputStream in = new URL(server().url() + "/index2.php?get=regviaguest").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("apicode");
        }
    }

    /** Signs a new guest in as the app does: apicode saved, Splash caches the config and opens home. */
    public static String signIn() throws Exception {
        String apicode = guest();
        setPref("apicode", apicode);
        assertEquals(MainActivity.class.getName(), next(open(Splash.class)).getComponent().getClassName());
        return apicode;
    }

    public static String pref(String key) {
        return PreferencesManager.getPrefData(RuntimeEnvironment.getApplication(), key);
    }

    public static void setPref(String key, String value) {
        PreferencesManager.savePrefData(RuntimeEnvironment.getApplication(), key, value);
    }
}
