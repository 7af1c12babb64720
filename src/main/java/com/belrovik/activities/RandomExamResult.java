/*
 * Shows the outcome of a random exam and reports it to the server. onCreate styles the views,
 * optionally adds a banner, then reads six string extras. Only when all six are present does it
 * display the elapsed time and the score and call sendpoint. sendpoint builds the answer payload
 * with answers, sends it with the question total, and hands the reply to saveResult, which stores
 * the updated figures in preferences. answers and saveResult are static and work only through the
 * Context they are given.
 */
package com.belrovik.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RandomExamResult extends AppCompatActivity {
    TextView tv_title,tv_subtitle,tv_point,bitir,timetxt,txt1,txt2,txt3,saniye,saat,dakika;
    String saniyetxt;
    String point;
    String ds,ys,bos;
    /**
     * Sum of the three counts from the ds, ys and bos extras, sent to the server as "total".
     */
    int toplam;
    String cat;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rndexamresult);
        tv_title = findViewById(R.id.tv_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_point = findViewById(R.id.tv_point);
        bitir = findViewById(R.id.bitir);
        timetxt = findViewById(R.id.timetxt);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        txt3 = findViewById(R.id.txt3);
        saniye = findViewById(R.id.saniye);
        saat = findViewById(R.id.saat);
        dakika = findViewById(R.id.dakika);

        tv_title.setTypeface(TypefaceManager.Light(getApplicationContext()));
        tv_subtitle.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        tv_point.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        bitir.setTypeface(TypefaceManager.Light(getApplicationContext()));
        timetxt.setTypeface(TypefaceManager.Light(getApplicationContext()));
        txt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        txt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        txt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        saniye.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        saat.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        dakika.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        // Ads appear only when "noads" is "0". In that case a "removeAds" value of "true" hides
        // the container; otherwise a LARGE_BANNER is loaded with its unit id taken from the
        // "banner" preference.
        if (PreferencesManager.getPrefData(getApplicationContext(), "noads").equals("0")) {
            FrameLayout adContainerView = findViewById(R.id.adView);
            boolean removeAds = PreferencesManager.getPrefData(RandomExamResult.this, "removeAds").equals("true");
            if (!removeAds) {
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(AdSize.LARGE_BANNER);
                mAdView.setAdUnitId(PreferencesManager.getPrefData(getApplicationContext(), "banner"));
                adContainerView.addView(mAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            } else {
                adContainerView.setVisibility(View.GONE);
            }
        }
        Intent i = getIntent();
        // If any of the six extras is missing, nothing is shown or sent, and the screen offers
        // only its finish button.
        if (i.hasExtra("saniye") && i.hasExtra("ds") && i.hasExtra("ys") && i.hasExtra("bos") && i.hasExtra("cat") && i.hasExtra("point")) {
            ds=i.getStringExtra("ds");
            ys=i.getStringExtra("ys");
            bos=i.getStringExtra("bos");
            cat=i.getStringExtra("cat");
            point=i.getStringExtra("point");
            saniyetxt=i.getStringExtra("saniye");
            try{
                // Formatting the seconds as a UTC time of day splits the duration into hours,
                // minutes and seconds; 3725 seconds gives "01:02:05". Durations of a day or more
                // wrap round, since HH runs from 0 to 23.
                TimeZone tz = TimeZone.getTimeZone("UTC");
                final SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
                dateFormat.setTimeZone(tz);

                final int sn = Integer.parseInt(saniyetxt);
                // The formatted text is split on ":" into three parts that fill the hour, minute
                // and second views. A non-numeric "saniye" throws here, and the time views keep
                // their layout text.
                final String str[] = dateFormat.format(new Date(1000*sn)).split(":");
                final String setsaat = str[0];
                final String setdakika = str[1];
                final String setsaniye = str[2];
                saat.setText(setsaat);
                dakika.setText(setdakika);
                saniye.setText(setsaniye);

            } catch(Exception e){
                e.printStackTrace();
            }
            // Unlike the time, these parses are not guarded, so ds, ys, bos and point must all be
            // integer strings.
            int new_ds = Integer.parseInt(ds);
            toplam = new_ds+Integer.parseInt(ys)+Integer.parseInt(bos);
            int pt = Integer.parseInt(point);
            // The shown score is the ds count times the per-answer point value; for example 8 and
            // 10 give 80.
            int hesapla=new_ds*pt;
            tv_point.setText(String.valueOf(hesapla));
            // Called only after toplam is set, since the request URL includes it.
            sendpoint();
        }


        // The finish button and back both return to RandomCategories.
        bitir.setOnClickListener(v -> IntentManager.goActivity(RandomExamResult.this,RandomCategories.class));
    }


    // The saved answers as URL-safe Base64 JSON; Exam sends them the same way.
    static String answers(Context ctx) throws JSONException {
        // Each stored answer becomes an object with its key as "id" and its value as text in
        // "uans", giving for example {"answer":[{"id":"12","uans":"B"}]}. NO_WRAP keeps the
        // encoded text on one line for the query string.
        JSONObject obj = new JSONObject();
        JSONArray liste = new JSONArray();
        Map<String,?> ansmap=PreferencesManager.getAllAnswerData(ctx);
        for(Map.Entry<String, ?> entry: ansmap.entrySet()) {
            JSONObject item = new JSONObject();
            item.put("id", entry.getKey());
            item.put("uans", String.valueOf(entry.getValue()));
            liste.put(item);
        }
        obj.put("answer",liste);
        return Base64.encodeToString(obj.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    // Saves the figures that sendans returns; Exam reads its answer the same way.
    static void saveResult(Context ctx, String response) {
        try {
            JSONObject veri = new JSONObject(response);
            // A "msg" other than 1 leaves all preferences untouched. A non-numeric msg or a
            // missing field throws and is only logged, though any fields saved before the throw
            // stay saved.
            int result = Integer.parseInt(veri.getString("msg"));
            if (result==1) {
                PreferencesManager.savePrefData(ctx,"point",veri.getString("point"));
                PreferencesManager.savePrefData(ctx,"joker",veri.getString("joker"));
                PreferencesManager.savePrefData(ctx,"examcount",veri.getString("examcount"));
                PreferencesManager.savePrefData(ctx,"examtrue",veri.getString("examtrue"));
                PreferencesManager.savePrefData(ctx,"examfalse",veri.getString("examfalse"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendpoint() {
        try {
            String ansurl= answers(getApplicationContext());
            RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());
            // The request carries the encoded answers, the total and an exam type of "random". A
            // failed request is ignored, so the stored figures stay as they were.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setURLGenerate("sendans",PreferencesManager.getPrefData(getApplicationContext(), "apicode"),"ans",ansurl,"total",String.valueOf(toplam),"exam","random"), response -> saveResult(getApplicationContext(), response), error -> {});
            queue.add(stringRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        IntentManager.goActivity(RandomExamResult.this,RandomCategories.class);
    }
}
