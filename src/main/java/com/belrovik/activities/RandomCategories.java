/*
 * Lets the user pick one or more quiz categories and a question count, then starts RandomExam with
 * them if the stored joker count covers the cost. onCreate wires the bottom bar and header, fills
 * the note text, and calls getlist to fetch the categories over Volley. It then attaches the count
 * dialog and the start button. The category list lives in listdata: getlist replaces it, the
 * grid's click listener toggles its items, and the start button reads the same objects back.
 * sorusay holds the chosen count as display text and stays empty until the dialog sets it.
 */
package com.belrovik.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.adapters.RandomCategoryAdapter;
import com.belrovik.admob.AdaptiveBannerAds;
import com.belrovik.admob.AwoInterstitialAds;
import com.belrovik.models.RandomCategory;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;
import com.google.android.gms.ads.AdView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RandomCategories extends AppCompatActivity {
    /**
     * Filled by getlist. Each item's selected flag is the string "0" or "1", and btngo reads those
     * flags to build the category list.
     */
    ArrayList<RandomCategory> listdata;
    RandomCategoryAdapter listadapter;
    TextView bar_title,tv_subtitle,tv_note;
    GridView liste;
    ImageView bar_back,bat_settings,btngo;
    LinearLayout kacsoru;
    /**
     * Empty until a count is picked in the dialog. btngo refuses to start while it is empty, and
     * its text is passed unchanged as the "limit" extra.
     */
    String sorusay="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AwoInterstitialAds.OnbackPressedAds(this);
        setContentView(R.layout.activity_rndcategories);
        final ImageView bar_main = findViewById(R.id.bar_main);
        final ImageView bar_categories = findViewById(R.id.bar_categories);
        final ImageView bar_leaderboard = findViewById(R.id.bar_leaderboard);
        final ImageView bar_profile = findViewById(R.id.bar_profile);
        bar_main.setOnClickListener(v -> IntentManager.goActivity(RandomCategories.this,MainActivity.class));
        bar_categories.setOnClickListener(v -> IntentManager.goActivity(RandomCategories.this,Categories.class));
        bar_leaderboard.setOnClickListener(v -> IntentManager.goActivity(RandomCategories.this,Leaderboard.class));
        bar_profile.setOnClickListener(v -> IntentManager.goActivity(RandomCategories.this,EarnJoker.class));
        bar_title = findViewById(R.id.bar_title);
        tv_subtitle = findViewById(R.id.tv_subtitle);
        tv_note = findViewById(R.id.tv_note);
        liste = findViewById(R.id.liste);
        bar_back = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);
        btngo = findViewById(R.id.btngo);
        kacsoru = findViewById(R.id.kacsoru);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        tv_subtitle.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_note.setTypeface(TypefaceManager.Book(getApplicationContext()));
        // The note resource carries two placeholders: each "#" becomes the stored cost from
        // "rndcatjoker" and each "*" becomes the user's current "joker" count. btngo compares
        // these same two preference values before starting.
        String note = getString(R.string.rndcat_note);
        note=note.replace("#",PreferencesManager.getPrefData(getApplicationContext(),"rndcatjoker"));
        note=note.replace("*",PreferencesManager.getPrefData(getApplicationContext(),"joker"));
        tv_note.setText(note);
        bar_back.setOnClickListener(v -> IntentManager.goActivity(RandomCategories.this,MainActivity.class));
        bat_settings.setOnClickListener(v -> IntentManager.goActivity(RandomCategories.this,Settings.class));

        // Runs the fetch before any listeners are set. listdata is assigned synchronously inside
        // getlist, so the start button never sees it null, only empty until the response arrives.
        getlist();


        kacsoru.setOnClickListener(v -> {
            AlertDialog.Builder build = new AlertDialog.Builder(RandomCategories.this);
            build.setTitle(getString(R.string.rndcat_tv));
            // The four choices come from string resources, so the text shown is also the value
            // stored in sorusay.
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(RandomCategories.this, android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add(getString(R.string.num_5));
            arrayAdapter.add(getString(R.string.num_10));
            arrayAdapter.add(getString(R.string.num_15));
            arrayAdapter.add(getString(R.string.num_20));
            build.setNegativeButton(getString(R.string.exam_alert_wq_cancel), (dialogInterface, i) -> dialogInterface.dismiss());

            build.setAdapter(arrayAdapter, (dialogInterface, i) -> {
                try {
                    // The item at index i is the chosen text itself, and the subtitle repeats it
                    // by replacing "#" in its template.
                    sorusay = arrayAdapter.getItem(i);
                    tv_subtitle.setText(getString(R.string.rndcat_tvtxt).replace("#",sorusay));
                } catch (SecurityException ignored) {
                }
            });
            build.show();
        });
        btngo.setOnClickListener(v -> {
            String secilen = "";
            try {
                // Concatenates the ids of every selected category, each followed by a comma. For
                // example, ids 3 and 7 selected give "3,7,", which removeLastChar trims to "3,7".
                for(int i=0 ; i<listdata.size() ; i++) {
                    if (listdata.get(i).getSelected().equals("1")) {
                        secilen=secilen+listdata.get(i).getId()+",";
                    }
                }
                String kategoriler = removeLastChar(secilen);

                // Checks run in a fixed order: categories first, then the count, then the joker
                // balance, so only the first unmet condition is reported.
                if (kategoriler.length()<1) {
                    Toast.makeText(RandomCategories.this, getString(R.string.rndcat_alert_select), Toast.LENGTH_SHORT).show();
                } else {
                    if (sorusay.length()<1) {
                        Toast.makeText(RandomCategories.this, getString(R.string.rndcat_alert_select_ques), Toast.LENGTH_SHORT).show();
                    } else {
                        // Both preference values must parse as integers. If either does not, the
                        // NumberFormatException falls to the catch below, which shows the
                        // category-selection message rather than a joker one.
                        int gerek = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"rndcatjoker"));
                        int mevcut = Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"joker"));
                        // Equal counts are enough: a cost of 2 with 2 jokers starts the exam,
                        // while with 1 joker the error toast shows and nothing starts.
                        if (mevcut>=gerek) {
                            Intent intent = new Intent(getApplicationContext(), RandomExam.class);
                            intent.putExtra("limit",sorusay);
                            intent.putExtra("cat",kategoriler);
                            startActivity(intent);
                        } else {
                            Toast.makeText(RandomCategories.this,getString(R.string.exam_alert_jokererr),Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (Exception e) {
                Toast.makeText(RandomCategories.this, getString(R.string.rndcat_alert_select), Toast.LENGTH_SHORT).show();
            }

        });
        // The banner is created in code and handed to the helper together with the mainframe
        // container.
        AdView mAdView = new AdView(this);
        FrameLayout adContainerView = findViewById(R.id.mainframe);
        AdaptiveBannerAds.AdaptiveBannerAds(mAdView,adContainerView,this);
    }

    /**
     * Drops the final character, used here to strip the trailing comma from the id list. Null or
     * empty input is returned as is, so no selection yields an empty string.
     */
    public String removeLastChar(String s) {
        if ((s == null) || (s.length() == 0)) {
            return s;
        }
        return s.substring(0, s.length()-1);
    }

    @Override
    public void onBackPressed() {
        // Back opens MainActivity through IntentManager instead of using the default back
        // behavior.
        IntentManager.goActivity(RandomCategories.this,MainActivity.class);
    }


    /**
     * Fetches the category list for the stored apicode and binds it to the grid. listdata is reset
     * to an empty list before the request is queued. On success each JSON entry becomes a
     * RandomCategory with selection "0", and only then are the adapter and click listener
     * attached. A parse failure and a network error both show the same net_err toast and leave the
     * grid without an adapter.
     */
    void getlist() {
        listdata = new ArrayList<>();
        RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("rndcategories",PreferencesManager.getPrefData(getApplicationContext(), "apicode")), response -> {
            try {
                JSONObject veri = new JSONObject(response);
                // The response must be an object holding a "rndcategories" array whose items each
                // carry "id", "img" and "title" strings; any missing key throws and lands in the
                // catch.
                JSONArray veriListe = veri.getJSONArray("rndcategories");
                for (int i = 0; i < veriListe.length(); i++){
                    JSONObject obj = veriListe.getJSONObject(i);
                    RandomCategory category = new RandomCategory();
                    category.setId(new String(obj.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    category.setImg(new String(obj.getString("img").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    category.setTitle(new String(obj.getString("title").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    category.setSelected("0");
                    listdata.add(category);
                }
                listadapter = new RandomCategoryAdapter(getApplicationContext(),R.layout.item_rndcat,listdata);
                liste.setAdapter(listadapter);
                // Tapping an item flips its flag between "0" and "1", and notifyDataSetChanged
                // makes the adapter redraw so the new selection shows.
                liste.setOnItemClickListener((parent, view, position, id) -> {
                    if (listdata.get(position).getSelected().equals("1")) {
                        listdata.get(position).setSelected("0");
                    } else {
                        listdata.get(position).setSelected("1");
                    }
                    listadapter.notifyDataSetChanged();
                });
            } catch (Exception e) {
                Toast.makeText(RandomCategories.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
            }

        }, error -> Toast.makeText(RandomCategories.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show());
        queue.add(stringRequest);
    }

}
