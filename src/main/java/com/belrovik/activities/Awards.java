/*
 * Shows the awards screen: three HTML award blocks and the avatars of three ranked users, all
 * filled from one GET request to the "oduller" endpoint keyed by the stored "apicode". Until the
 * reply arrives, each avatar shows a round placeholder drawable. The reply loads the award HTML
 * into the three WebViews and replaces each placeholder with a user's avatar, then tags the image
 * and adds a tap that shows the user's name and points. The bottom bar and header icons only
 * switch to other activities.
 */
package com.belrovik.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONException;
import org.json.JSONObject;

public class Awards extends AppCompatActivity {
    TextView bar_title;
    ImageView bar_back;
    ImageView bat_settings;
    WebView odul1;
    WebView odul2;
    WebView odul3;
    ImageView user1;
    ImageView user2;
    ImageView user3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oduller);

        ImageView alt_anasayfa = findViewById(R.id.bar_main);
        ImageView alt_kategorilerim = findViewById(R.id.bar_categories);
        ImageView alt_liderlik = findViewById(R.id.bar_leaderboard);
        ImageView alt_magaza = findViewById(R.id.bar_profile);

        // Bottom-bar targets are home, categories and the leaderboard, and the bar_profile icon
        // opens EarnJoker.
        alt_anasayfa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(Awards.this, MainActivity.class);
            }
        });
        alt_kategorilerim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(Awards.this, Categories.class);
            }
        });
        alt_liderlik.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(Awards.this, Leaderboard.class);
            }
        });
        alt_magaza.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goActivity(Awards.this, EarnJoker.class);
            }
        });


        bar_title=findViewById(R.id.bar_title);
        bar_back=findViewById(R.id.bar_back);
        bat_settings=findViewById(R.id.bat_settings);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        odul1=findViewById(R.id.odul1);
        odul2=findViewById(R.id.odul2);
        odul3=findViewById(R.id.odul3);
        user1=findViewById(R.id.user1);
        user2=findViewById(R.id.user2);
        user3=findViewById(R.id.user3);

        bar_back.setOnClickListener(v -> IntentManager.goActivity(Awards.this,MainActivity.class));
        bat_settings.setOnClickListener(v -> IntentManager.goActivity(Awards.this,Settings.class));

        // WebView settings and placeholders are applied before the request is queued, so they are
        // in place whatever the reply turns out to be.
        setWebviewSettings(odul1);
        setWebviewSettings(odul2);
        setWebviewSettings(odul3);

        setLoadDefaultImage(user1);
        setLoadDefaultImage(user2);
        setLoadDefaultImage(user3);


        StringRequest stringRequest=new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("oduller",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jobj=new JSONObject(response);

                    // With a null base URL each fragment loads as about:blank, so relative links
                    // inside it have no page origin to resolve against.
                    odul1.loadDataWithBaseURL(null,jobj.getString("odul1"),"text/html","utf-8",null);
                    odul2.loadDataWithBaseURL(null,jobj.getString("odul2"),"text/html","utf-8",null);
                    odul3.loadDataWithBaseURL(null,jobj.getString("odul3"),"text/html","utf-8",null);


                    // Keys carry the rank as a prefix, so "2avatar", "2username" and "2totalpoint"
                    // feed user2. A missing key throws at that call, so views set before it stay
                    // filled and later ones keep the placeholder: without "2avatar", all three
                    // awards and user1 load but user2 and user3 do not.
                    setLoadImage(jobj.getString("1totalpoint"),jobj.getString("1avatar"),jobj.getString("1username"),user1);
                    setLoadImage(jobj.getString("2totalpoint"),jobj.getString("2avatar"),jobj.getString("2username"),user2);
                    setLoadImage(jobj.getString("3totalpoint"),jobj.getString("3avatar"),jobj.getString("3username"),user3);



                } catch (JSONException e) {
                    // Malformed or incomplete JSON is reported with the same net_err toast as a
                    // network failure.
                    Toast.makeText(Awards.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(Awards.this,getString(R.string.net_err),Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = RequestQueueManager.getQueue(getApplicationContext());
        requestQueue.add(stringRequest);

    }

    /**
     * Looks up a drawable id by name at runtime; getIdentifier returns 0 when no drawable has that
     * name.
     */
    public int getImage(String imageName) {

        return getResources().getIdentifier(imageName,"drawable", getPackageName());

    } void setLoadDefaultImage(ImageView img){

        // The placeholder load is tied to this activity's lifecycle, and it uses the same circle
        // crop as the avatars so the swap keeps the shape.
        Glide.with(Awards.this)
                .load(getImage("oval_oduller"))
                .apply(RequestOptions.circleCropTransform())
                .into(img);

    } void setLoadImage(String point,String avatar,String username,ImageView img){
        // The avatar load uses the application context, so Glide does not tie it to this activity.
        // The tag is cleared and then set to the username, and the click listener captures
        // username and point, so each image shows its own user; for example, user1 shows
        // "1username" and "1totalpoint".
        img.setTag("");
        Glide.with(getApplicationContext())
                .load(avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(img);

        img.setTag(username);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Awards.this,"Kullanıcı Adı:"+username+"\nPuanı:"+point,Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Shared setup for the three award views turns JavaScript on, fits a wide viewport to the
     * screen, uses a single-column layout and sets a grey background. A plain WebViewClient keeps
     * link navigation inside the view instead of an external browser.
     */
    void setWebviewSettings(WebView webview){
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.setBackgroundColor(Color.parseColor("#e7e7e7"));
        webview.setWebViewClient(new WebViewClient());
    }
    @Override
    public void onBackPressed() {
        // Back returns to MainActivity instead of finishing this screen.
        IntentManager.goActivity(Awards.this, MainActivity.class);
    }
}
