/*
 * Walks every screen listed in SCREENS through its bottom bar: each of the four tab images must
 * show its active or plain icon, and clicking any tab other than the screen's own must start that
 * tab's activity. A fresh instance of the screen is then used for the back key, whose started
 * intent, or none, must match the row's third entry while the screen finishes. TABS, ICONS and
 * ACTIVE are indexed alike by tab position, and each SCREENS row's second entry picks the tab
 * expected to show as active.
 */
package com.belrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.belrovik.activities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The bottom bar's four tabs and the back key of every screen that has the bar. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private static final Class<?>[] TABS = {MainActivity.class, Categories.class, Leaderboard.class, EarnJoker.class};
    private static final int[] ICONS = {R.drawable.bottombar_main, R.drawable.bottombar_categories,
            R.drawable.bottombar_leader, R.drawable.bottombar_magaza};
    private static final int[] ACTIVE = {R.drawable.bottombar_main_active, R.drawable.bottombar_categories_active,
            R.drawable.bottombar_leader_active, R.drawable.bottombar_magaza_active};

    /** Screen, its active tab (-1: none) and where back goes (null: it only closes). */
    private static final Object[][] SCREENS = {
            {MainActivity.class, 0, null},
            {Categories.class, 1, MainActivity.class},
            {Leaderboard.class, 2, MainActivity.class},
            {EarnJoker.class, 3, MainActivity.class},
            {BuyJoker.class, 3, EarnJoker.class},
            {Notifications.class, -1, MainActivity.class},
            {Awards.class, -1, MainActivity.class},
            {Settings.class, -1, MainActivity.class},
            {CategoriesSubject.class, -1, MainActivity.class},
            {RandomCategories.class, -1, MainActivity.class},
            {SendQuestion.class, -1, Settings.class},
    };

    @Test
    public void everyBarOpensItsTabsAndBackGoesWhereTheScreenSays() throws Exception {
        // Screens need a signed-in account so their server-backed content can load.
        Screens.signIn();
        for (Object[] row : SCREENS) {
            Class<? extends Activity> screen = ((Class<?>) row[0]).asSubclass(Activity.class);
            Activity a = Screens.open(screen);
            // MainActivity's bar uses camelCase view ids; every other screen shares the underscore
            // ids.
            int[] ids = screen == MainActivity.class
                    ? new int[]{R.id.barMain, R.id.barCategories, R.id.barLeaderboard, R.id.barProfile}
                    : new int[]{R.id.bar_main, R.id.bar_categories, R.id.bar_leaderboard, R.id.bar_profile};
            for (int i = 0; i < 4; i++) {
                String at = screen.getSimpleName() + " tab " + i;
                ImageView tab = a.findViewById(ids[i]);
                // Row value -1 never equals i, so such screens expect all four plain icons;
                // BuyJoker's 3 expects ACTIVE[3] at i = 3 and ICONS elsewhere.
                int icon = (i == (int) row[1] ? ACTIVE : ICONS)[i];
                assertEquals(at, icon, shadowOf(tab.getDrawable()).getCreatedFromResId());
                // The screen's own tab is checked only for its icon; just the tabs leading
                // elsewhere are clicked.
                if (TABS[i] == screen) continue;
                tab.performClick();
                assertEquals(at, TABS[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            }
            // A separate instance keeps the back check apart from the starts recorded by the tab
            // clicks on a.
            Activity fresh = Screens.open(screen);
            fresh.onBackPressed();
            Intent back = shadowOf(fresh).getNextStartedActivity();
            // Class.forName turns the started component name back into a Class so it compares with
            // row[2]; no started intent maps to null.
            assertEquals(screen.getSimpleName(), row[2], back == null ? null : Class.forName(back.getComponent().getClassName()));
            assertTrue(fresh.isFinishing());
        }
    }
}
