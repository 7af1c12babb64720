/*
 * Robolectric tests of MainActivity and Settings: the home screen's figures and buttons, the daily
 * bonus granted after an ad, the settings toggles and log out. Each test signs in or seeds an
 * apicode through Screens, opens the screen, clicks its views and dialog buttons, then compares
 * what the views show with the preferences and the server's config for that apicode. Drawables are
 * identified by the resource id Robolectric records when it creates them, so icon and state checks
 * compare R.drawable ids.
 */
package com.belrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrovik.activities.MainActivity;
import com.belrovik.activities.Reglog;
import com.belrovik.activities.Settings;
import com.belrovik.utils.PreferencesManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen's jobs and the settings. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Reads a view's current text by id; the view must be a TextView or the cast fails.
     */
    private static String text(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsTheServersFiguresAndOffersRemoveAds() throws Exception {
        String apicode = Screens.signIn();
        MainActivity home = Screens.open(MainActivity.class);
        assertEquals(Screens.server().config(apicode).get("username"), text(home, R.id.username));
        assertEquals("0", text(home, R.id.examCount));
        // The rank view carries text around the number, so only containment of the server's rank
        // is checked.
        assertTrue(text(home, R.id.tvRank).contains(String.valueOf(Screens.server().config(apicode).get("rank"))));
        assertEquals(Screens.pref("notifitxt"), text(home, R.id.notifi1));
        assertFalse(Screens.pref("notifitxt").isEmpty());
        // 24 is the progress expected before the daily bonus is claimed; the bonus test below
        // expects 0 afterwards.
        assertEquals(24, ((ProgressBar) home.findViewById(R.id.progressBar1)).getProgress());
        assertEquals(View.VISIBLE, home.findViewById(R.id.modeKonu).getVisibility());
        // With no purchase made, clicking removeAds must leave removeAds empty locally and noads
        // "0" on the server; the sleep and idle let any reply land first.
        home.findViewById(R.id.removeAds).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Screens.pref("removeAds"));
        assertEquals("0", Screens.server().config(apicode).get("noads"));

        // A reopened home with konu "0" and removeAds "true" cached must hide the topic mode and
        // drop the removeAds button from layout.
        Screens.setPref("konu", "0");
        Screens.setPref("removeAds", "true");
        home = Screens.open(MainActivity.class);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.modeKonu).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.removeAds).getVisibility());
    }

    /**
     * Taps the bonus button and confirms its dialog through the positive button.
     */
    private static void askForBonus(MainActivity home) {
        home.findViewById(R.id.dailyBonus).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void dailyBonusAfterTheAdGivesAJokerOnce() throws Exception {
        String apicode = Screens.signIn();
        // The server's count before the bonus, so the check below can require exactly one more
        // joker.
        Object jokers = Screens.server().config(apicode).get("joker");
        MainActivity home = Screens.open(MainActivity.class);
        askForBonus(home);
        // The main_daily_alert_ok toast marks the ad-then-grant path as done; progress drops to 0
        // and dailybonus is cached as "0".
        Screens.waitUntil(() -> home.getString(R.string.main_daily_alert_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((ProgressBar) home.findViewById(R.id.progressBar1)).getProgress());
        assertEquals("0", Screens.pref("dailybonus"));
        assertEquals(Integer.parseInt(String.valueOf(jokers)) + 1,
                Integer.parseInt(String.valueOf(Screens.server().config(apicode).get("joker"))));

        // A second claim on a fresh home screen must be refused with main_daily_alert_err.
        MainActivity again = Screens.open(MainActivity.class);
        askForBonus(again);
        Screens.waitUntil(() -> again.getString(R.string.main_daily_alert_err).equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The drawable resource id the ImageView's current image was created from.
     */
    private static int icon(Settings settings, int id) {
        return shadowOf(((ImageView) settings.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void settingsTogglesStayAndLogOutClearsTheUser() {
        // The apicode is seeded directly; log out at the end must clear it again.
        Screens.setPref("apicode", "seed-user");
        Settings settings = Screens.open(Settings.class);
        // Sound starts off and notifications on, so one click on each swaps both icons.
        assertEquals(R.drawable.settings_toggle_off, icon(settings, R.id.img_sound));
        settings.findViewById(R.id.ll_sound).performClick();
        settings.findViewById(R.id.ll_notifi).performClick();
        assertEquals(R.drawable.settings_toggle_on, icon(settings, R.id.img_sound));
        assertEquals(R.drawable.settings_toggle_off, icon(settings, R.id.img_notifi));

        // A new Settings instance shows the same states, and notifi is stored false against a
        // default of true, so the toggles are persisted.
        Settings reopened = Screens.open(Settings.class);
        assertEquals(R.drawable.settings_toggle_on, icon(reopened, R.id.img_sound));
        assertEquals(R.drawable.settings_toggle_off, icon(reopened, R.id.img_notifi));
        assertFalse(PreferencesManager.getBoolPrefData(RuntimeEnvironment.getApplication(), "notifi", true));

        // ll_settings opens the log-out dialog; confirming it must lead to Reglog with the apicode
        // emptied.
        reopened.findViewById(R.id.ll_settings).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Reglog.class.getName(), Screens.next(reopened).getComponent().getClassName());
        assertEquals("", Screens.pref("apicode"));
    }
}
