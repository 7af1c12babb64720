/*
 * Lists the user's notifications. onCreate wires the bottom bar and the top bar, then requests the
 * notification list with the stored apicode. When the reply arrives, each JSON entry is turned
 * into a Notifi and the list is handed to a NotifiAdapter bound to the ListView. The back arrow
 * and the back key both return to MainActivity.
 */
package com.belrovik.activities;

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
import com.belrovik.adapters.NotifiAdapter;
import com.belrovik.models.Notifi;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notifications extends AppCompatActivity {

    /**
     * Created empty before the request is sent and filled only by the response handler, which
     * appends to it.
     */
    ArrayList<Notifi> listdata;
    NotifiAdapter listadapter;
    TextView bar_title;
    ListView liste;
    ImageView bar_back;
    ImageView bat_settings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        //Bottombar
        ImageView barMain = findViewById(R.id.bar_main);
        ImageView barCategories = findViewById(R.id.bar_categories);
        ImageView barLeaderboard = findViewById(R.id.bar_leaderboard);
        ImageView barProfile = findViewById(R.id.bar_profile);

        barMain.setOnClickListener(view -> IntentManager.goActivity(Notifications.this, MainActivity.class));

        barCategories.setOnClickListener(view -> IntentManager.goActivity(Notifications.this, Categories.class));

        barLeaderboard.setOnClickListener(view -> IntentManager.goActivity(Notifications.this, Leaderboard.class));

        barProfile.setOnClickListener(view -> IntentManager.goActivity(Notifications.this, EarnJoker.class));


        bar_title = findViewById(R.id.bar_title);
        liste = findViewById(R.id.liste);
        bar_back = findViewById(R.id.bar_back);
        bat_settings = findViewById(R.id.bat_settings);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        bar_back.setOnClickListener(view -> IntentManager.goActivity(Notifications.this, MainActivity.class));

        bat_settings.setOnClickListener(view -> IntentManager.goActivity(Notifications.this, Settings.class));

        listdata = new ArrayList<>();

        RequestQueue requestQueue = RequestQueueManager.getQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                URLGenerate.setDefaultURL("notifications",
                        PreferencesManager.getPrefData(getApplicationContext(), "apicode")),
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // The reply must be an object holding a "notifications" array. An empty
                        // array still sets the adapter, giving an empty list.
                        JSONArray arr = obj.getJSONArray("notifications");

                        for (int i = 0; i < arr.length(); i++) {

                            JSONObject data = arr.getJSONObject(i);

                            Notifi veri = new Notifi();

                            // Each field is encoded to UTF-8 bytes and decoded back with the same
                            // charset, which gives the same text for well-formed strings. All five
                            // keys are read with getString, so a missing key throws and ends the
                            // loop.
                            veri.setId(new String(data.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                            veri.setMessage(new String(data.getString("message").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                            veri.setNicon(new String(data.getString("nicon").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                            veri.setNotifidate(new String(data.getString("notifidate").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                            veri.setTitle(new String(data.getString("title").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                            listdata.add(veri);

                        }

                        // The adapter is built only after every entry is parsed, so the list
                        // appears in one step and in the server's order.
                        listadapter = new NotifiAdapter(getApplicationContext(), R.layout.item_notifi, listdata);
                        liste.setAdapter(listadapter);

                        liste.setOnItemClickListener((parent, view, position, id) -> {

                        });


                    } catch (Exception e) {
                        // Any failure while parsing, including one missing key in a single entry,
                        // shows the network error. The ListView is then left without an adapter,
                        // even if earlier entries were parsed.
                        Toast.makeText(Notifications.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    }
                }, error -> Toast.makeText(Notifications.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show());
        requestQueue.add(stringRequest);


    }

    @Override
    public void onBackPressed() {
        IntentManager.goActivity(Notifications.this, MainActivity.class);
    }
}
