/*
 * Shows one level of a category tree fetched from the server and lets a tap open an exam or go one
 * level deeper. onCreate wires the bottom bar and top bar, reads the parent id and title from the
 * launching intent (id falls back to "0" when absent), then sends a Volley GET request built by
 * URLGenerate with the stored apicode. The response callback parses the "categories" array into
 * Category objects, then sets the adapter and the row click handler. Tapping a "cat" row starts
 * another Categories with that row's id, so each level is its own activity on the back stack.
 * onBackPressed pops those levels and sends the root screen to MainActivity.
 */
package com.belrovik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.adapters.CategoryAdapter;
import com.belrovik.models.Category;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Categories extends AppCompatActivity {

    ImageView bar_back, bat_settings;
    TextView bar_title;
    ListView liste;

    /**
     * Filled only inside the response callback, in server order; the adapter shows this same list,
     * so a clicked position indexes straight into it.
     */
    ArrayList<Category> listdata;
    CategoryAdapter listadapter;

    /**
     * Parent id sent as the request's "id" parameter; "0" when the screen is opened without an id
     * extra.
     */
    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categories);

        ImageView bar_main,bar_categories,bar_leaderboard,bar_profile;
        bar_main = findViewById(R.id.bar_main);
        bar_categories = findViewById(R.id.bar_categories);
        bar_leaderboard = findViewById(R.id.bar_leaderboard);
        bar_profile = findViewById(R.id.bar_profile);

        bar_main.setOnClickListener(view -> IntentManager.goActivity(this, MainActivity.class));
        // This screen is the categories tab, so its icon is shown active and gets no click
        // listener.
        bar_categories.setImageResource(R.drawable.bottombar_categories_active);
        bar_leaderboard.setOnClickListener(view -> IntentManager.goActivity(this, Leaderboard.class));
        bar_profile.setOnClickListener(view -> IntentManager.goActivity(this, EarnJoker.class));

        bar_title = findViewById(R.id.bar_title);
        liste = findViewById(R.id.liste);

        bar_back = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        // The toolbar back button always goes to MainActivity, however deep the nesting; only the
        // system back in onBackPressed walks back one level.
        bar_back.setOnClickListener(view -> {
            IntentManager.goActivity(this,MainActivity.class);
        });

        bat_settings.setOnClickListener(view -> IntentManager.goActivity(this, FavQuestions.class));

        Intent gelenintent = getIntent();
        // With an id but no title the generic cat_title string is used; with no id the title is
        // not set here and keeps whatever the layout holds.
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
        // URL for the "categories" endpoint with the stored apicode and one parameter pair, "id" =
        // id; the root screen therefore asks with id "0".
        String url = URLGenerate.setURLGenerate("categories", PreferencesManager.getPrefData(getApplicationContext(), "apicode"), "id", id);
        // Volley runs both callbacks on the main thread, so they can touch the views directly; if
        // the request fails or parsing throws, no adapter is set and the list stays empty.
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                url,response -> {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONArray jsonArray = jsonObject.getJSONArray("categories");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject item = jsonArray.getJSONObject(i);
                    Category category = new Category();

                    // Each value goes through a UTF-8 encode then decode, which gives back the
                    // same characters for well-formed text.
                    String type = new String(item.getString("type").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                    String sid = new String(item.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
                    category.setBackground(new String(item.getString("background").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));

                    // Every entry needs id, title, img, type, optnum, questime, ques, cat,
                    // background and point; only "exam" entries also read ctrue, cfalse and cna.
                    // Other types get empty strings for those three, so they need not carry the
                    // keys. A missing key throws and ends parsing with no adapter set.
                    if (type.equals("exam")) {
                        category.setId(sid);
                        category.setTitle(new String(item.getString("title").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setImg(new String(item.getString("img").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setType(type);
                        category.setOptnum(new String(item.getString("optnum").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setQuestime(new String(item.getString("questime").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setQues(new String(item.getString("ques").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setCat(new String(item.getString("cat").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setCtrue(new String(item.getString("ctrue").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setCfalse(new String(item.getString("cfalse").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setCna(new String(item.getString("cna").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    } else {
                        category.setId(sid);
                        category.setTitle(new String(item.getString("title").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setImg(new String(item.getString("img").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setType(type);
                        category.setOptnum(new String(item.getString("optnum").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setQuestime(new String(item.getString("questime").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setQues(new String(item.getString("ques").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setCat(new String(item.getString("cat").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                        category.setCfalse("");
                        category.setCtrue("");
                        category.setCna("");
                    }

                    // Read for every type after the branch; it is passed on to Exam when an exam
                    // row is tapped.
                    category.setPoint(new String(item.getString("point").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));

                    listdata.add(category);
                }

                // The adapter is created only after the whole array parses, so a failure part way
                // leaves the screen blank rather than half filled.
                listadapter = new CategoryAdapter(getApplicationContext(), R.layout.item_cat, listdata);
                liste.setAdapter(listadapter);

                // Rows whose type is neither "exam" nor "cat" are listed but do nothing when
                // tapped.
                liste.setOnItemClickListener((adapterView, view, i, l) -> {
                    if (listdata.get(i).getType().equals("exam")) {
                        // Exam receives the row's id, questime and point as string extras.
                        Intent intent = new Intent(getApplicationContext(), Exam.class);
                        intent.putExtra("id", listdata.get(i).getId());
                        intent.putExtra("questime", listdata.get(i).getQuestime());
                        intent.putExtra("point", listdata.get(i).getPoint());
                        startActivity(intent);
                    } else if (listdata.get(i).getType().equals("cat")) {
                        // Starting this activity again with the row's id makes the new screen load
                        // that id's children. For example, a row with id "12" and title "History"
                        // opens a screen titled "History" that requests id "12".
                        Intent intent = new Intent(getApplicationContext(), Categories.class);
                        intent.putExtra("id", listdata.get(i).getId());
                        intent.putExtra("title", listdata.get(i).getTitle());
                        startActivity(intent);
                    }
                });

            }catch (Exception ignored){}

        },
                error -> {

                });

        queue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        // An id extra means this screen was opened as a nested level, so normal back returns to
        // the previous one; the root screen, opened without an id, goes to MainActivity.
        if (getIntent().hasExtra("id")) {
            super.onBackPressed();
        } else {
            IntentManager.goActivity(this, MainActivity.class);
        }
    }
}
