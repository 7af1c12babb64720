/*
 * Decides where the app starts. With an empty stored apicode it goes straight to Reglog; otherwise
 * it fetches the account's config from the server and routes on the reply. A banned account is
 * sent to Reglog with a ban extra, and this screen finishes. Any other account has its reply
 * fields copied into preferences and an interstitial request started, and then MainActivity opens.
 * The queue and request are kept in fields so the error handler can re-add the same request after
 * a pause, repeating until a reply arrives or the screen is finishing.
 */
package com.belrovik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.admob.AwoInterstitialAds;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.URLGenerate;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    /**
     * These are fields rather than locals so the delayed retry in the error listener can queue
     * this same request again.
     */
    StringRequest stringRequest;
    RequestQueue queue;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When the stored apicode is empty, Reglog opens and no config request is made.
        if(PreferencesManager.getPrefData(getApplicationContext(),"apicode").equals("")) {
            IntentManager.goActivity(this, Reglog.class);
        }else{
            queue = RequestQueueManager.getQueue(getApplicationContext());
            stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("config",
                    PreferencesManager.getPrefData(getApplicationContext(),"apicode")), response -> {
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // getString throws JSONException when a key is absent. One missing field
                    // therefore jumps to the catch below, so nothing is saved and no screen is
                    // opened.
                    String avatar=jsonObject.getString("avatar");
                    String logintype=jsonObject.getString("logintype");
                    String joker=jsonObject.getString("joker");
                    String username=jsonObject.getString("username");
                    String email=jsonObject.getString("email");
                    String banstatus=jsonObject.getString("banstatus");
                    String rank=jsonObject.getString("rank");
                    String dailybonus=jsonObject.getString("dailybonus");
                    String point=jsonObject.getString("point");
                    String examcount=jsonObject.getString("examcount");
                    String examtrue=jsonObject.getString("examtrue");
                    String examfalse=jsonObject.getString("examfalse");
                    String notifitxt=jsonObject.getString("notifitxt");
                    String banner=jsonObject.getString("banner");
                    String interstitial=jsonObject.getString("interstitial");
                    String reward=jsonObject.getString("reward");
                    String rndcatjoker=jsonObject.getString("rndcatjoker");
                    String rndcatpoint=jsonObject.getString("rndcatpoint");
                    String noadscode=jsonObject.getString("noadscode");
                    String noads=jsonObject.getString("noads");
                    String joker5050=jsonObject.getString("joker5050");
                    String jokerseyirci=jsonObject.getString("jokerseyirci");
                    String konu=jsonObject.getString("konu");
                    // Only the exact string "1" takes this branch. Reglog receives ban="1" as an
                    // extra, and finish removes this screen from the stack.
                    if (banstatus.equals("1")){
                        Toast.makeText(this, getString(R.string.splash_ban), Toast.LENGTH_SHORT).show();
                        Intent intent=new Intent(getApplicationContext(), Reglog.class);
                        intent.putExtra("ban","1");
                        startActivity(intent);
                        finish();
                    }else {
                        PreferencesManager.savePrefData(getApplicationContext(),"avatar",avatar);
                        PreferencesManager.savePrefData(getApplicationContext(),"joker",joker);
                        PreferencesManager.savePrefData(getApplicationContext(),"logintype",logintype);
                        PreferencesManager.savePrefData(getApplicationContext(),"email",email);
                        PreferencesManager.savePrefData(getApplicationContext(),"username",username);
                        PreferencesManager.savePrefData(getApplicationContext(),"notifitxt",notifitxt);
                        PreferencesManager.savePrefData(getApplicationContext(),"point",point);
                        PreferencesManager.savePrefData(getApplicationContext(),"rank",rank);
                        PreferencesManager.savePrefData(getApplicationContext(),"dailybonus",dailybonus);
                        PreferencesManager.savePrefData(getApplicationContext(),"examcount",examcount);
                        PreferencesManager.savePrefData(getApplicationContext(),"examtrue",examtrue);
                        PreferencesManager.savePrefData(getApplicationContext(),"examfalse",examfalse);
                        PreferencesManager.savePrefData(getApplicationContext(),"banner",banner);
                        PreferencesManager.savePrefData(getApplicationContext(),"interstitial",interstitial);
                        PreferencesManager.savePrefData(getApplicationContext(),"reward",reward);
                        PreferencesManager.savePrefData(getApplicationContext(),"rndcatjoker",rndcatjoker);
                        PreferencesManager.savePrefData(getApplicationContext(),"rndcatpoint",rndcatpoint);
                        PreferencesManager.savePrefData(getApplicationContext(),"noadscode",noadscode);
                        PreferencesManager.savePrefData(getApplicationContext(),"noads",noads);
                        // removeAds is derived from noads: "1" stores "true" and any other value
                        // stores an empty string. Because this runs on every config load, the flag
                        // follows the server's current noads value.
                        if (noads.equals("1")){
                            PreferencesManager.savePrefData(getApplicationContext(),"removeAds","true");
                        }else {
                            PreferencesManager.savePrefData(getApplicationContext(),"removeAds","");
                        }
                        PreferencesManager.savePrefData(getApplicationContext(),"joker5050",joker5050);
                        PreferencesManager.savePrefData(getApplicationContext(),"jokerseyirci",jokerseyirci);
                        PreferencesManager.savePrefData(getApplicationContext(),"konu",konu);
                        AwoInterstitialAds.AdmobInterstitialRequest(Splash.this);
                        IntentManager.goActivity(this, MainActivity.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> {
                // Offline or a server error: tell the user and ask again a little later while
                // this screen is still up.
                Toast.makeText(this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                // Posted on the main looper, so the retry runs on the UI thread 3000 ms later.
                // isFinishing stops re-queuing once this activity is closing. Each further failure
                // schedules another attempt, so an offline device retries every 3 seconds.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (!isFinishing()) queue.add(stringRequest);
                }, 3000);
            });
            queue.add(stringRequest);
        }
    }
}
