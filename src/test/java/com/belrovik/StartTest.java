package com.belrovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import com.belrovik.activities.Reglog;
import com.belrovik.activities.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashWithoutApicodeOpensReglog() {
        Splash splash = Screens.open(Splash.class);
        assertEquals(Reglog.class.getName(), Screens.next(splash).getComponent().getClassName());
    }

    @Test
    public void everyActivityOpens() throws Exception {
        Screens.setPref("apicode", "seed-user");
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        ActivityInfo[] all = ctx.getPackageManager()
                .getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertNotNull(all);
        for (ActivityInfo info : all) {
            Class<? extends android.app.Activity> screen =
                    Class.forName(info.name).asSubclass(android.app.Activity.class);
            Intent intent = new Intent(ctx, screen).putExtra("id", "1").putExtra("page", "hakkimizda")
                    .putExtra("limit", "5").putExtra("cat", "1").putExtra("questime", "30").putExtra("point", "10");
            Robolectric.buildActivity(screen, intent).setup();
        }
    }
}
