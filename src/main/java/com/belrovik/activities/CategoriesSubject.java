/*
 * Shows one level of a subject tree fetched from the server and lets a tap open a subject's
 * details or go one level deeper. onCreate wires the bottom and top bars, takes the parent id and
 * title from the launching intent (id falls back to "0"), and sends a Volley GET request built by
 * URLGenerate.setDefaultURLwithID with the stored apicode. The callback parses the
 * "konucategories" array into CategorySubject objects, sets the adapter, and routes taps by type:
 * "konu" rows open SubjectDetails and "cat" rows open another CategoriesSubject. Network errors
 * and parse failures both show the net_err toast. onBackPressed pops nested levels and sends the
 * root screen to MainActivity.
 */
package com.belrovik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.adapters.CategorySubjectAdapter;
import com.belrovik.models.CategorySubject;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoriesSubject extends AppCompatActivity {

    ImageView bar_back, bat_settings;
    TextView bar_title;
    ListView liste;

    /**
     * Filled in server order inside the response callback and shared with the adapter, so a
     * clicked position indexes into it directly.
     */
    ArrayList<CategorySubject> listdata;
    CategorySubjectAdapter listadapter;

    /**
     * Parent id passed to the request; "0" for the root screen opened without an id extra.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konucategories);

        ImageView bar_main,bar_categories,bar_leaderboard,bar_profile;
        bar_main = findViewById(R.id.bar_main);
        bar_categories = findViewById(R.id.bar_categories);
        bar_leaderboard = findViewById(R.id.bar_leaderboard);
        bar_profile = findViewById(R.id.bar_profile);

        bar_main.setOnClickListener(view -> IntentManager.goActivity(this, MainActivity.class));
        // Unlike Categories, the categories tab here is not marked active and navigates to
        // Categories.
        bar_categories.setOnClickListener(view -> IntentManager.goActivity(this, Categories.class));
        bar_leaderboard.setOnClickListener(view -> IntentManager.goActivity(this, Leaderboard.class));
        bar_profile.setOnClickListener(view -> IntentManager.goActivity(this, EarnJoker.class));

        bar_title = findViewById(R.id.bar_title);
        liste = findViewById(R.id.liste);

        bar_back = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        bar_back.setOnClickListener(view -> {
            IntentManager.goActivity(this,MainActivity.class);
        });

        // On this screen bat_settings opens Settings, while the same view in Categories opens
        // FavQuestions.
        bat_settings.setOnClickListener(view -> IntentManager.goActivity(this, Settings.class));

        Intent gelenintent = getIntent();
        // With an id but no title the cat_title string is shown; with no id the title keeps the
        // layout's text.
        if (gelenintent.hasExtra("id")) {
            id = gelenintent.getStringExtra("id");
            if (gelenintent.hasExtra("title")) {
                bar_title.setText(gelenintent.getStringExtra("title"));
            } else {
                bar_title.setText(getString(R.string.cat_title));
            }
        } else {
            id = "0";
        }

        listdata = new ArrayList<>();

        RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());
        // Request for the "konucategories" endpoint with the stored apicode and the parent id, for
        // example id "0" at the root.
        String url = URLGenerate.setDefaultURLwithID("konucategories", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), id);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // The top-level key must be "konucategories"; a different or missing key throws
                // into the catch, so only the toast appears.
                JSONArray jsonArray = jsonObject.getJSONArray("konucategories");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    CategorySubject subject = new CategorySubject();

                    // Every entry must have all seven keys, whatever its type. A missing key
                    // throws, the catch below shows a message, and no adapter is set.
                    String type = new String(item.getString("type").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);

                    subject.setId(new String(item.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    subject.setTitle(new String(item.getString("title").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    subject.setImg(new String(item.getString("img").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    subject.setType(type);
                    subject.setCat(new String(item.getString("cat").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    subject.setView(new String(item.getString("view").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    subject.setBackground(new String(item.getString("background").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));

                    listdata.add(subject);
                }


                // Set only after every entry parsed, so a bad entry leaves no list at all rather
                // than a partial one.
                listadapter = new CategorySubjectAdapter(getApplicationContext(), R.layout.item_konucat, listdata);
                liste.setAdapter(listadapter);

                // Types other than "konu" and "cat" are shown but ignore taps.
                liste.setOnItemClickListener((adapterView, view, i, l) -> {
                    if (listdata.get(i).getType().equals("konu")) {
                        // SubjectDetails receives only the id; the title is not passed.
                        Intent intent = new Intent(getApplicationContext(), SubjectDetails.class);
                        intent.putExtra("id", listdata.get(i).getId());
                        startActivity(intent);
                    } else if (listdata.get(i).getType().equals("cat")) {
                        // Opening this activity again with the row's id and title loads that id's
                        // children as the next stacked level.
                        Intent intent = new Intent(getApplicationContext(), CategoriesSubject.class);
                        intent.putExtra("id", listdata.get(i).getId());
                        intent.putExtra("title", listdata.get(i).getTitle());
                        startActivity(intent);
                    }
                });

            }catch (Exception e){
                // Parse failures and network errors (next callback) show the same net_err message,
                // so the user cannot tell them apart.
                Toast.makeText(CategoriesSubject.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
            }

        },
                error -> Toast.makeText(CategoriesSubject.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show());

        queue.add(stringRequest);

    }

    @Override
    public void onBackPressed() {
        // An id extra marks a nested level, which returns to the previous screen; the root screen
        // goes to MainActivity instead.
        if (getIntent().hasExtra("id")) {
            super.onBackPressed();
        } else {
            IntentManager.goActivity(this, MainActivity.class);
        }
    }
}
