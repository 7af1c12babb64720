/*
 * Shows the stored joker count and adds one each time a rewarded ad pays its reward. onCreate sets
 * up the bar buttons, fills the count from the "joker" preference and starts loading the first ad.
 * A watch click shows the ad once it has loaded. The reward callback calls addJoker, which asks
 * the server and, on a reply whose msg is 1, writes the new count to preferences and to tv_joker.
 * Closing the ad calls loadReward again, which replaces rewardedAd with a fresh instance.
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import org.json.JSONObject;

/**
 * Shows the user's jokers; a watched rewarded ad earns one more, or jokers can be bought.
 */
public class EarnJoker extends AppCompatActivity {
    TextView bar_title,tv_joker,btn_watch,btn_buy;
    ImageView bar_back,bat_settings;
    RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earnjoker);

        ImageView alt_anasayfa = findViewById(R.id.bar_main);
        ImageView alt_kategorilerim = findViewById(R.id.bar_categories);
        ImageView alt_liderlik = findViewById(R.id.bar_leaderboard);
        ImageView alt_magaza = findViewById(R.id.bar_profile);

        alt_anasayfa.setOnClickListener( v -> IntentManager.goActivity(EarnJoker.this, MainActivity.class));
        alt_kategorilerim.setOnClickListener( v -> IntentManager.goActivity(EarnJoker.this, Categories.class));
        alt_liderlik.setOnClickListener( v -> IntentManager.goActivity(EarnJoker.this, Leaderboard.class));
        // This is the current tab, so it only shows the active icon and gets no click listener.
        alt_magaza.setImageResource(R.drawable.bottombar_magaza_active);

        bar_title=findViewById(R.id.bar_title);
        bar_back=findViewById(R.id.bar_back);
        bat_settings=findViewById(R.id.bat_settings);
        tv_joker=findViewById(R.id.tv_joker);
        btn_watch=findViewById(R.id.btn_watch);
        btn_buy=findViewById(R.id.btn_buy);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        bar_back.setOnClickListener(v -> IntentManager.goActivity(EarnJoker.this, MainActivity.class));
        bat_settings.setOnClickListener(v -> IntentManager.goActivity(EarnJoker.this, Settings.class));
        btn_buy.setOnClickListener(v -> IntentManager.goActivity(EarnJoker.this, BuyJoker.class));

        // Preferences hold the count as text, and addJoker parses the same key, so it must stay a
        // whole number.
        tv_joker.setText(PreferencesManager.getPrefData(getApplicationContext(),"joker"));

        loadReward();
        btn_watch.setOnClickListener(v -> {
            // A click while the ad is still loading, or after it failed to load, does nothing,
            // because isLoaded is false until loadAd succeeds.
            if(rewardedAd.isLoaded()){
                rewardedAd.show(EarnJoker.this, new RewardedAdCallback() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        addJoker();
                    }

                    @Override
                    public void onRewardedAdClosed() {
                        // A rewarded ad is shown once; the next one is loaded for the next watch.
                        loadReward();
                    }
                });
            }
        });
    }

    void loadReward(){
        // The ad unit id comes from the "reward" preference. The load callback is empty, so
        // readiness is only checked through isLoaded at click time.
        rewardedAd=new RewardedAd(this,PreferencesManager.getPrefData(getApplicationContext(),"reward"));
        rewardedAd.loadAd(new AdRequest.Builder().build(), new RewardedAdLoadCallback() {});
    }

    void addJoker(){
        StringRequest str=new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("addadsjoker",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), response -> {
            try{
                JSONObject obj =new JSONObject(response);
                // Only a msg of 1 counts, and any other value leaves the count as it was. A
                // non-numeric msg or joker preference throws into the catch below with nothing
                // changed. Example: preference "4" and msg "1" give 5, which is saved and shown.
                if(Integer.parseInt(obj.getString("msg"))==1){
                    int toplam=Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"joker"))+1;
                    PreferencesManager.savePrefData(getApplicationContext(),"joker",String.valueOf(toplam));
                    tv_joker.setText(String.valueOf(toplam));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }, error -> {

        });
        // Network failures reach the empty error listener, so the count then stays unchanged.
        RequestQueueManager.getQueue(getApplicationContext()).add(str);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through IntentManager to MainActivity, the same target as bar_back,
        // instead of the default finish.
        IntentManager.goActivity(EarnJoker.this, MainActivity.class);
    }
}
