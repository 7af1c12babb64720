/*
 * Home screen for a signed-in user. It shows stats, rank, notification text and a daily-bonus
 * countdown, all read from stored preferences, and routes taps to the other screens. Without a
 * stored apicode it sends the user to Reglog and skips the rest of the setup. The daily bonus is
 * claimed through an interstitial ad whose close triggers getbonus, which asks the server and on
 * success resets the stored counter. A completed purchase comes back through success and buyNoAds,
 * which records "removeAds" so the remove-ads button is hidden the next time this screen is
 * created.
 */
package com.belrovik.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrovik.R;
import com.belrovik.admob.AdaptiveBannerAds;
import com.belrovik.admob.AwoInterstitialAds;
import com.belrovik.databinding.ActivityMainBinding;
import com.belrovik.helpers.PurchaseHelper;
import com.belrovik.listeners.PurchaseListener;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements PurchaseListener {

    /**
     * View binding; every view access in this class goes through it, so it must be set before any
     * of the setup below.
     */
    private ActivityMainBinding bnd;
    /**
     * Created in onCreate with this activity as its listener and cleared in onDestroy.
     */
    private PurchaseHelper ph;
    /**
     * Created only when the stored bonus counter has reached 24; otherwise it stays null.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AwoInterstitialAds.ShowInterstitialAds(this);
        setContentView(R.layout.activity_main);
        bnd = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(bnd.getRoot());

        // The anonymous ArrayList subclass holds the single entry "noadscode", and this activity
        // is passed as both of the first two arguments.
        ph = new PurchaseHelper(this, MainActivity.this, new ArrayList<String>() {{
            add("noadscode");
        }});

        bnd.examFalse.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        bnd.examTrue.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        bnd.examCount.setTypeface(TypefaceManager.Medium(getApplicationContext()));

        bnd.examFalseTxt.setTypeface(TypefaceManager.Light(getApplicationContext()));
        bnd.examTrueTxt.setTypeface(TypefaceManager.Light(getApplicationContext()));
        bnd.examCountTxt.setTypeface(TypefaceManager.Light(getApplicationContext()));

        bnd.tvRank.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));

        bnd.dailyTitle.setTypeface(TypefaceManager.Book(getApplicationContext()));
        bnd.jokerTxt.setTypeface(TypefaceManager.Light(getApplicationContext()));
        bnd.dailyTimeTxt.setTypeface(TypefaceManager.ExtraLight(getApplicationContext()));
        bnd.dailyTxt.setTypeface(TypefaceManager.ExtraLight(getApplicationContext()));


        bnd.modeCatTxt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        bnd.modeFavTxt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        bnd.modeOdulTxt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        bnd.modeRndTxt.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        bnd.modeKonuTxt.setTypeface(TypefaceManager.Medium(getApplicationContext()));

        bnd.mainNotifi.setTypeface(TypefaceManager.Book(getApplicationContext()));
        bnd.notifiAll.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        bnd.notifi1.setTypeface(TypefaceManager.Book(getApplicationContext()));

        // An empty apicode means no login has been stored. The user is sent to Reglog and none of
        // the listeners below are attached, though the banner at the end of onCreate still loads.
        if (PreferencesManager.getPrefData(
                getApplicationContext(), "apicode").equals("")) {
            IntentManager.goActivity(MainActivity.this, Reglog.class);
        } else {

            // The subject mode is hidden unless the "konu" flag is exactly "1". INVISIBLE keeps
            // the view's space in the layout.
            if (!PreferencesManager.getPrefData(
                    getApplicationContext(), "konu").equals("1")) {
                bnd.modeKonu.setVisibility(View.INVISIBLE);
            }

            //Bottombar
            bottombar();

            //Isim ayarla
            bnd.username.setText(PreferencesManager.getPrefData(getApplicationContext(), "username"));

            //Lider Tablosu Siralama
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The "#" placeholder in main_leader is replaced by the stored rank before the
                // string is parsed as HTML. API 24 and later use the overload that takes a mode
                // flag, and older versions use the single-argument form.
                bnd.tvRank.setText(Html.fromHtml(getString(R.string.main_leader).replace("#", PreferencesManager.getPrefData(getApplicationContext(), "rank")), Html.FROM_HTML_MODE_COMPACT));
            } else {
                bnd.tvRank.setText(Html.fromHtml(getString(R.string.main_leader).replace("#", PreferencesManager.getPrefData(getApplicationContext(), "rank"))));
            }

            //Gunluk Odul
            int g = 0;
            // A missing or non-numeric "dailybonus" leaves g at 0. That falls into the last branch
            // and shows 24 hours remaining.
            try {
                g = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(), "dailybonus"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // g counts hours toward the 24-hour bonus. At 24 or more the bonus is ready, so the
            // bar is filled and an interstitial is loaded whose close calls getbonus.
            if (g >= 24) {
                bnd.dailyTimeTxt.setText(getString(R.string.main_daily_time_end));
                bnd.progressBar1.setProgress(24);

                mInterstitialAd = new InterstitialAd(this);
                mInterstitialAd.setAdUnitId(PreferencesManager.getPrefData(
                        getApplicationContext(), "interstitial"));
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                // The listener is attached after loadAd but before the ad can appear, because the
                // ad is only shown from the dialog below once isLoaded is true.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        getbonus();
                    }

                    @Override
                    public void onAdLeftApplication() {
                    }

                    @Override
                    public void onAdClicked() {
                    }
                });

            } else if (g < 0) {
                // A negative counter is shown as a full 24 hours left with an empty bar.
                bnd.dailyTimeTxt.setText(getString(R.string.main_daily_time).replace("#", "24"));
                bnd.progressBar1.setProgress(0);
            } else {
                // For example, g = 10 sets progress to 10 and shows 24 - 10 = 14 hours left.
                bnd.progressBar1.setProgress(g);
                bnd.dailyTimeTxt.setText(getString(R.string.main_daily_time).replace("#", String.valueOf((24 - g))));
            }

            bnd.examFalse.setText(PreferencesManager.getPrefData(
                    getApplicationContext(), "examfalse"));
            bnd.examTrue.setText(PreferencesManager.getPrefData(
                    getApplicationContext(), "examtrue"));
            bnd.examCount.setText(PreferencesManager.getPrefData(
                    getApplicationContext(), "examcount"));

            bnd.notifi1.setText(PreferencesManager.getPrefData(
                    getApplicationContext(), "notifitxt"));
            bnd.notifiAll.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, Notifications.class));

            bnd.modeCat.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, Categories.class));
            bnd.modeRnd.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, RandomCategories.class));
            bnd.btnSettings.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, Settings.class));
            bnd.modeFav.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, FavQuestions.class));
            bnd.modeOyun.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, Awards.class));


            // The dialog's Evet button shows the interstitial only if it has finished loading.
            // While it is still loading, tapping does nothing, and the bonus is requested only
            // after the ad is closed.
            bnd.dailyBonus.setOnClickListener(view -> {

                AlertDialog.Builder b = new AlertDialog.Builder(new ContextThemeWrapper(
                        MainActivity.this, R.style.Theme_AppCompat_Light_Dialog));
                b.setTitle("Günlük Ödül");
                b.setMessage("Reklam İzleyerek Günlük Ödül Kazanmak İstiyor Musunuz?");
                b.setPositiveButton("Evet", (dialogInterface, i) -> {

                    // If mInterstitialAd was never created because the counter is below 24, the
                    // call throws. The catch then requests the bonus directly, leaving the
                    // server's reply to decide whether it is granted.
                    try {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        }
                    } catch (Exception e) {
                        getbonus();
                    }
                });
                b.setNegativeButton("Hayır", (dialogInterface, i) -> {

                });
                b.create().show();

            });


            bnd.earnJokerBtn.setOnClickListener(view -> IntentManager.goActivity(MainActivity.this, EarnJoker.class));
            bnd.modeKonu.setOnClickListener(v -> IntentManager.goActivity(MainActivity.this, CategoriesSubject.class));


            // The button is shown only while "removeAds" is empty. buyNoAds writes "true" after a
            // purchase, which hides the button the next time this screen is created.
            if (PreferencesManager.getPrefData(MainActivity.this, "removeAds").equals(""))
                bnd.removeAds.setVisibility(View.VISIBLE);
            else
                bnd.removeAds.setVisibility(View.GONE);

            bnd.removeAds.setOnClickListener(v -> {
                ph.control(0, false);
            });

        }


        // Runs after both branches above, so the banner loads even when the user is being sent to
        // Reglog.
        AdaptiveBannerAds.AdaptiveBannerAds(new AdView(MainActivity.this), bnd.mainFrame, this);

    }


    /**
     * Marks the home tab as active and wires the other three tabs; the profile tab opens
     * EarnJoker.
     */
    void bottombar() {
        bnd.barMain.setImageResource(R.drawable.bottombar_main_active);
        bnd.barCategories.setOnClickListener(
                view -> IntentManager.goActivity(
                        MainActivity.this, Categories.class));
        bnd.barLeaderboard.setOnClickListener(
                view -> IntentManager.goActivity(
                        MainActivity.this, Leaderboard.class));
        bnd.barProfile.setOnClickListener(
                view -> IntentManager.goActivity(
                        MainActivity.this, EarnJoker.class));
    }

    /**
     * Requests the daily bonus over GET with the stored apicode on the shared queue. On msg 1 the
     * bar, the text and the stored "dailybonus" are reset to 0, so the next onCreate shows 24
     * hours left and creates no ad. On msg 2 only the error toast appears and the counter is left
     * as is; other values do nothing.
     */
    void getbonus() {
        RequestQueue requestQueue =
                RequestQueueManager.getQueue(getApplicationContext());
        StringRequest stringRequest =
                new StringRequest(Request.Method.GET,
                        URLGenerate.setDefaultURL("getdailybonus",
                                PreferencesManager.getPrefData(getApplicationContext(),
                                        "apicode")),
                        response -> {
                            try {
                                JSONObject obj = new JSONObject(response);
                                switch (Integer.parseInt(obj.getString("msg"))) {
                                    case 1:
                                        Toast.makeText(MainActivity.this,
                                                getString(R.string.main_daily_alert_ok),
                                                Toast.LENGTH_SHORT).show();
                                        bnd.progressBar1.setProgress(0);
                                        bnd.dailyTimeTxt.setText(getString(R.string.main_daily_time).replace("#", "24"));
                                        PreferencesManager.savePrefData(getApplicationContext(), "dailybonus", "0");
                                        break;
                                    case 2:
                                        Toast.makeText(MainActivity.this,
                                                getString(R.string.main_daily_alert_err),
                                                Toast.LENGTH_SHORT).show();
                                        break;
                                }
                            } catch (JSONException e) {
                                // A reply that is not JSON, or that lacks a "msg" key, is reported
                                // as a network error.
                                e.printStackTrace();
                                Toast.makeText(MainActivity.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                            }
                        },
                        error -> Toast.makeText(MainActivity.this,
                                getString(R.string.net_err),
                                Toast.LENGTH_SHORT).show());
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // The back key exits the app from the home screen instead of returning to the previous
        // activity.
        IntentManager.goExitAPP(MainActivity.this);
    }

    @Override
    public void onDestroy() {
        ph = null;
        super.onDestroy();
    }


    @Override
    public void success(Purchase purchase) {
        buyNoAds(purchase.getSku());
    }

    /**
     * Reports the purchase to the buynoads endpoint with the stored apicode, using a newly created
     * Volley queue. Any successful HTTP response, whatever its body, sets "removeAds" to "true"
     * and shows buymsg. A failed request is ignored, so the flag stays empty and the button
     * remains.
     */
    void buyNoAds(String code) {
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("buynoads",
                PreferencesManager.getPrefData(
                        getApplicationContext(), "apicode")),
                response -> {
                    try {
                        PreferencesManager.savePrefData(getApplicationContext(), "removeAds", "true");
                        Toast.makeText(MainActivity.this, getString(R.string.buymsg), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
        });
        requestQueue.add(stringRequest);
    }
}
