/*
 * Shows a leaderboard screen with three tabs (overall, monthly and daily), each filled by a GET
 * request whose URL is built from the tab's key and the stored "apicode" preference. A tab click
 * clears the list, moves the underline and bold font to that tab, and calls getTablo, which queues
 * a Volley request and parses the JSON reply into Leader rows. The reply handler moves other
 * players ranked 1 to 3 onto the three podium images and binds the remaining rows to the ListView.
 * The listdata field is replaced on each call, which lets a late reply from an earlier tab be
 * recognised and ignored. A banner ad is added unless the stored "removeAds" flag is "true".
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.adapters.LeaderAdapter;
import com.belrovik.models.Leader;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Leaderboard extends AppCompatActivity {

	ImageView bar_back, bat_settings, user1, user2, user3, ul_aylik, ul_genel, ul_gunluk;
	ListView liste;

	TextView bar_title, gunluk, genel, aylik;

	FrameLayout frm1, frm2, frm3;

	LinearLayout ll_genel, ll_gunluk, ll_aylik;

	/**
	 * Rows of the most recent request only; getTablo swaps in a new list each time, and reply
	 * handlers compare against this field to tell whether they are still current.
	 */
	ArrayList<Leader> listdata;

	LeaderAdapter listadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard);

		ImageView bar_main = findViewById(R.id.bar_main);
		ImageView bar_categories = findViewById(R.id.bar_categories);
		ImageView bar_leaderboard = findViewById(R.id.bar_leaderboard);
		ImageView bar_profile = findViewById(R.id.bar_profile);

		bar_main.setOnClickListener(v -> IntentManager.goActivity(Leaderboard.this, MainActivity.class));

		bar_categories.setOnClickListener(v -> IntentManager.goActivity(Leaderboard.this, Categories.class));

		// The leaderboard icon is only marked active and gets no listener, since this screen is
		// already open.
		bar_leaderboard.setImageResource(R.drawable.bottombar_leader_active);
		
		bar_profile.setOnClickListener(v -> IntentManager.goActivity(Leaderboard.this, EarnJoker.class));
		
		bar_title = findViewById(R.id.bar_title);
		liste = findViewById(R.id.liste);
		bar_back = findViewById(R.id.bar_back);
		bat_settings = findViewById(R.id.bat_settings);
		user1 = findViewById(R.id.user1);
		user2 = findViewById(R.id.user2);
		user3 = findViewById(R.id.user3);
		frm1 = findViewById(R.id.frm1);
		frm2 = findViewById(R.id.frm2);
		frm3 = findViewById(R.id.frm3);
		genel =  findViewById(R.id.genel);
		gunluk = findViewById(R.id.gunluk);
		aylik = findViewById(R.id.aylik);
		ll_genel = findViewById(R.id.ll_genel);
		ll_gunluk = findViewById(R.id.ll_gunluk);
		ll_aylik = findViewById(R.id.ll_aylik);
		ul_genel = findViewById(R.id.ul_genel);
		ul_aylik = findViewById(R.id.ul_aylik);
		ul_gunluk = findViewById(R.id.ul_gunluk);

		gunluk.setTypeface(TypefaceManager.Light(getApplicationContext()));
		aylik.setTypeface(TypefaceManager.Light(getApplicationContext()));
		genel.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
		bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
		bar_back.setOnClickListener(v -> IntentManager.goActivity(Leaderboard.this, MainActivity.class));
		bat_settings.setOnClickListener(v -> IntentManager.goActivity(Leaderboard.this, Settings.class));

		// Any stored value other than exactly "true" counts as ads not removed, so the banner is
		// built and loaded into the adView container.
		if (!PreferencesManager.getPrefData(Leaderboard.this, "removeAds").equals("true")) {
	        AdView mAdView = new AdView(this);
	        mAdView.setAdSize(AdSize.LARGE_BANNER);
		    mAdView.setAdUnitId(PreferencesManager.getPrefData(getApplicationContext(), "banner"));
		    FrameLayout layout = findViewById(R.id.adView);
		    layout.addView(mAdView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);
		}

		// The podium images show the tag text that getTablo stores on them, so these listeners
		// only have something to show once a reply has arrived.
		setOnClickListeners(user1);
		setOnClickListeners(user2);
		setOnClickListeners(user3);

		// The first load uses the overall tab, matching the semibold font given to genel above.
		getTablo("leaderboard");

		ll_aylik.setOnClickListener(v -> {
			// Clearing the adapter first leaves the list empty while the new tab's request is in
			// flight, so the old tab's rows are not shown under the new tab's label.
			liste.setAdapter(null);
			ul_gunluk.setVisibility(View.INVISIBLE);
			ul_genel.setVisibility(View.INVISIBLE);
			ul_aylik.setVisibility(View.VISIBLE);
			gunluk.setTypeface(TypefaceManager.Light(getApplicationContext()));
			genel.setTypeface(TypefaceManager.Light(getApplicationContext()));
			aylik.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
			getTablo("monthleaderboard");
		});

		ll_gunluk.setOnClickListener(v -> {
			liste.setAdapter(null);
			ul_aylik.setVisibility(View.INVISIBLE);
			ul_genel.setVisibility(View.INVISIBLE);
			ul_gunluk.setVisibility(View.VISIBLE);
			aylik.setTypeface(TypefaceManager.Light(getApplicationContext()));
			genel.setTypeface(TypefaceManager.Light(getApplicationContext()));
			gunluk.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
			getTablo("dailyleaderboard");
		});

		ll_genel.setOnClickListener(v -> {
			liste.setAdapter(null);
			ul_aylik.setVisibility(View.INVISIBLE);
			ul_gunluk.setVisibility(View.INVISIBLE);
			ul_genel.setVisibility(View.VISIBLE);
			aylik.setTypeface(TypefaceManager.Light(getApplicationContext()));
			gunluk.setTypeface(TypefaceManager.Light(getApplicationContext()));
			genel.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
			getTablo("leaderboard");
		});

	}

	void getTablo(final String tip) {

		// A new list is made on every call, and an answer that comes after another tab was chosen
		// is dropped, so rows from the previously viewed tab never mix into the next one.
		final ArrayList<Leader> rows = listdata = new ArrayList<>();

		RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());

		StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL(tip, PreferencesManager.getPrefData(getApplicationContext(), "apicode")),
		response -> {
			if (rows != listdata) return;
			try {
				JSONObject jObj = new JSONObject(response);
				// The array is read under the same key that selected the URL. For example, tip
				// "monthleaderboard" reads jObj's "monthleaderboard" array.
				JSONArray jsonArray = jObj.getJSONArray(tip);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject row = jsonArray.getJSONObject(i);
					Leader ld = new Leader();
					// Encoding to UTF-8 and decoding back gives the same characters for
					// well-formed text, so each field keeps the value the JSON held.
					ld.setId(new String(row.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
					ld.setAvatar(new String(row.getString("avatar").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
					ld.setPoint(new String(row.getString("point").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
					ld.setRank(new String(row.getString("rank").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
					ld.setUsername(new String(row.getString("username").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
					listdata.add(ld);
				}
			} catch (Exception e) {
				// Returning here skips the podium reset and the adapter step, so after a parse
				// failure the podium keeps its earlier images and the list stays as it was.
				Toast.makeText(Leaderboard.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
				return;
			}

			// Any failure here stops filling the podium, but the list is still shown
			try {
				// The string "null" is used as the empty tag, and the click listener treats it
				// like no tag, so a podium slot left unfilled by this reply shows no toast.
				user1.setImageDrawable(null);
				user2.setImageDrawable(null);
				user3.setImageDrawable(null);
				user1.setTag("null");
				user2.setTag("null");
				user3.setTag("null");
				// The current player's frame and badge from an earlier tab are taken off too.
				user1.setBackground(getDrawable(R.drawable.podium_user));
				((ImageView) findViewById(R.id.img1)).setImageDrawable(null);

				for (int i = 0; i < listdata.size(); i++) {
					// A row with id "user" is the current player; at rank 1 the player keeps their
					// list row and the first podium slot only gets a frame and badge.
					if (listdata.get(i).getRank().equals("1") && listdata.get(i).getId().equals("user")) {
						user1.setBackground(getDrawable(R.drawable.oval_leader_user_current));
						ImageView user1_img = findViewById(R.id.img1);
						user1_img.setImageDrawable(getDrawable(R.drawable.userrank_1));
					}
					if (listdata.get(i).getRank().equals("1") && !listdata.get(i).getId().equals("user")) {
						Glide.with(getApplicationContext()).load(listdata.get(i).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user1);
						// This text is what the podium click listener shows as a toast.
						user1.setTag("Kullanıcı Adı:" + listdata.get(i).getUsername() + "\nPuan:" + listdata.get(i).getPoint());
						// Podium players are taken out of the list so they are not shown twice.
						// Because i is not stepped back, the next checks read the row that slid
						// into place. With ranks 1, 2, 3, 4 at i = 0, this single pass removes
						// ranks 1, 2 and 3 and leaves only rank 4.
						listdata.remove(i);
					}
					if (listdata.get(i).getRank().equals("2") && !listdata.get(i).getId().equals("user")) {
						Glide.with(getApplicationContext()).load(listdata.get(i).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user2);
						user2.setTag("Kullanıcı Adı:" + listdata.get(i).getUsername() + "\nPuan:" + listdata.get(i).getPoint());
						listdata.remove(i);
					}
					if (listdata.get(i).getRank().equals("3") && !listdata.get(i).getId().equals("user")) {
						Glide.with(getApplicationContext()).load(listdata.get(i).getAvatar()).apply(RequestOptions.circleCropTransform()).into(user3);
						user3.setTag("Kullanıcı Adı:" + listdata.get(i).getUsername() + "\nPuan:" + listdata.get(i).getPoint());
						listdata.remove(i);
					}
				}
			} catch (Exception e) {
			}

			try {
				// The adapter gets the list after the podium rows were removed, so the ListView
				// shows only the players below the podium plus any current-player row.
				listadapter = new LeaderAdapter(getApplicationContext(), R.layout.item_leader, listdata);
				liste.setAdapter(listadapter);
			} catch (Exception e) {
			}
		}, error -> Toast.makeText(Leaderboard.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show());

		queue.add(stringRequest);

	}

	void setOnClickListeners(ImageView img) {
		img.setOnClickListener(v -> {
			// Both a missing tag and the "null" placeholder are skipped, so only filled podium
			// slots answer a tap.
			if (v.getTag() != null && !v.getTag().equals("null")) Toast.makeText(Leaderboard.this, v.getTag().toString(), Toast.LENGTH_SHORT).show();
		});
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so the default back handling never runs and back
		// always leads to MainActivity through the same helper the bar buttons use.
		IntentManager.goActivity(Leaderboard.this, MainActivity.class);
	}

}
