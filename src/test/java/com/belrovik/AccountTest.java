/*
 * Robolectric tests of the account flow through Splash, Reglog, Login and Register, checked
 * against the server object from Screens.server() and the stored preferences that Screens.pref
 * reads. Each test opens a screen with Screens.open, acts on its views, then checks the next
 * started intent from Screens.next, the latest toast, field errors and the server's config for the
 * account's apicode. Results that depend on a server reply are awaited with Screens.waitUntil
 * instead of being asserted at once.
 */
package com.belrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.belrovik.activities.Login;
import com.belrovik.activities.MainActivity;
import com.belrovik.activities.Register;
import com.belrovik.activities.Reglog;
import com.belrovik.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The account jobs: start, guest, log in, register. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Test
    public void splashCachesTheConfigAndOpensHome() throws Exception {
        // signIn yields the apicode that keys the server's config, so the splash is expected to
        // have copied that account's joker count into the preferences.
        String apicode = Screens.signIn();
        assertEquals(String.valueOf(Screens.server().config(apicode).get("joker")), Screens.pref("joker"));
        assertEquals("2", Screens.pref("rndcatjoker"));
        assertEquals("", Screens.pref("removeAds"));

        // Server down: one try and a message; the next try comes after a pause and goes on home.
        int before = Screens.server().uris().size();
        // The finally block resets this flag, so a failing assertion cannot leave later tests with
        // a server that stays down.
        Screens.server().setDown(true);
        try {
            Splash splash = Screens.open(Splash.class);
            // The net_err toast shows that the single failing try has been made.
            Screens.waitUntil(() -> splash.getString(R.string.net_err).equals(ShadowToast.getTextOfLatestToast()));
            // The sleep and idle give the splash room to retry too early if it did; the count
            // check then requires still only one new request.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(before + 1, Screens.server().uris().size());
            Screens.server().setDown(false);
            // Three seconds of main-looper time run the delayed retry, which succeeds now that the
            // server is up and leads to MainActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(MainActivity.class.getName(), Screens.next(splash).getComponent().getClassName());
        } finally {
            Screens.server().setDown(false);
        }
    }

    @Test
    public void aBannedAccountGoesToReglogWithNothingCached() {
        // For this seeded apicode Splash must route to Reglog with ban "1" and must cache nothing,
        // so joker stays empty.
        Screens.setPref("apicode", "seed-banned");
        Intent next = Screens.next(Screens.open(Splash.class));
        assertEquals(Reglog.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("ban"));
        assertEquals("", Screens.pref("joker"));
    }

    @Test
    public void guestButtonSavesANewAccountAndStarts() {
        Reglog reglog = Screens.open(Reglog.class);
        // The guest button stores a newly created account's apicode; the server's config for it is
        // expected to start at point 0.
        reglog.findViewById(R.id.btn_guest).performClick();
        assertEquals(Splash.class.getName(), Screens.next(reglog).getComponent().getClassName());
        assertEquals("0", String.valueOf(Screens.server().config(Screens.pref("apicode")).get("point")));
    }

    @Test
    public void logInChecksFieldsAndPassword() {
        Login login = Screens.open(Login.class);
        EditText email = login.findViewById(R.id.email), password = login.findViewById(R.id.password);
        email.setText("deneme@example.com");
        password.setText("abc");
        // A three-character password fails the local check, so log_tv_err1 is on the field at
        // once, with no request to wait for.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.log_tv_err1), String.valueOf(password.getError()));
        // A long enough but wrong password reaches the server; the log_err3 toast is awaited and
        // no apicode may be stored.
        password.setText("yanlis123");
        login.findViewById(R.id.btn_login).performClick();
        Screens.waitUntil(() -> login.getString(R.string.log_err3).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", Screens.pref("apicode"));
        // The seed account's real password: Splash opens next and that account's apicode is saved.
        password.setText("deneme123");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(Splash.class.getName(), Screens.next(login).getComponent().getClassName());
        assertEquals("seed-user", Screens.pref("apicode"));
        assertFalse(Screens.server().uris().toString().contains("password=")); // sent in the body
    }

    @Test
    public void registerNeedsThePrivacyBoxAndAFreeEmail() {
        Register register = Screens.open(Register.class);
        // A nanoTime suffix keeps each run's username unused on the server, which the final,
        // successful registration needs.
        String name = "uye" + System.nanoTime();
        ((EditText) register.findViewById(R.id.username)).setText(name);
        ((EditText) register.findViewById(R.id.email)).setText("deneme@example.com");
        ((EditText) register.findViewById(R.id.password)).setText("parola123");
        // Without the privacy box ticked the reg_err5 toast shows straight away, before any
        // request.
        register.findViewById(R.id.btn_login).performClick();
        assertEquals(register.getString(R.string.reg_err5), ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.reg_check).performClick();
        register.findViewById(R.id.btn_login).performClick();
        // The email is already taken on the server, so its refusal (reg_err2) is awaited rather
        // than checked at once.
        Screens.waitUntil(() -> register.getString(R.string.reg_err2).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) register.findViewById(R.id.email)).setText(name + "@example.com");
        // An email built from the unique name is free: Splash opens and the server stores the
        // username under the new apicode.
        register.findViewById(R.id.btn_login).performClick();
        assertEquals(Splash.class.getName(), Screens.next(register).getComponent().getClassName());
        assertEquals(name, Screens.server().config(Screens.pref("apicode")).get("username"));
        assertFalse(Screens.server().uris().toString().contains("parola123"));
    }
}
