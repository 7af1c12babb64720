/*
 * Sells joker packs through in-app purchase. onCreate fetches the pack list from the
 * "getbuyjokerlist" endpoint and keeps each pack in listdata and its store code in
 * purchaseItemIDs, in the same order. It then creates a PurchaseHelper with those codes and shows
 * the packs in a grid, where a tap passes its position to ph.control. When a purchase succeeds,
 * success calls buyjoker, which reports the SKU to the buy URL, looks up the pack's amount in
 * listdata and passes it to addJoker. addJoker adds that amount to the locally stored "joker"
 * count once the server answers with msg 1.
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.Purchase;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.belrovik.R;
import com.belrovik.adapters.JokerAdapter;
import com.belrovik.helpers.PurchaseHelper;
import com.belrovik.listeners.PurchaseListener;
import com.belrovik.models.Joker;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BuyJoker extends AppCompatActivity  implements PurchaseListener {
    TextView bar_title;
    ImageView bar_back;
    ImageView bat_settings;
    GridView liste;
    JokerAdapter listadapter;
    ArrayList<Joker> listdata;
    private PurchaseHelper ph;
    /**
     * Store codes kept in list order, so index i here matches listdata entry i and grid position
     * i.
     */
    private ArrayList<String>purchaseItemIDs;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buyjoker);
        purchaseItemIDs=new ArrayList<>();

        ImageView alt_anasayfa = findViewById(R.id.bar_main);
        ImageView alt_kategorilerim = findViewById(R.id.bar_categories);
        ImageView alt_liderlik = findViewById(R.id.bar_leaderboard);
        ImageView alt_magaza = findViewById(R.id.bar_profile);

        alt_anasayfa.setOnClickListener( v -> IntentManager.goActivity(BuyJoker.this, MainActivity.class));
        alt_kategorilerim.setOnClickListener( v -> IntentManager.goActivity(BuyJoker.this, Categories.class));
        alt_liderlik.setOnClickListener( v -> IntentManager.goActivity(BuyJoker.this, Leaderboard.class));
        // Highlights the shop icon because this screen belongs to that tab.
        alt_magaza.setImageResource(R.drawable.bottombar_magaza_active);

        alt_magaza.setOnClickListener( v -> IntentManager.goActivity(BuyJoker.this, EarnJoker.class));

        bar_title=findViewById(R.id.bar_title);
        liste=findViewById(R.id.liste);
        bar_back=findViewById(R.id.bar_back);
        bat_settings=findViewById(R.id.bat_settings);

        bat_settings.setOnClickListener( v -> IntentManager.goActivity(BuyJoker.this, Settings.class));


        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));

        bar_back.setOnClickListener(v->IntentManager.goActivity(BuyJoker.this,EarnJoker.class));




        listdata=new ArrayList<>();
        StringRequest str=new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("getbuyjokerlist", PreferencesManager.getPrefData(getApplicationContext(),"apicode")), response -> {
            try{
                JSONObject mainObj = new JSONObject(response);
                JSONArray liste=mainObj.getJSONArray("getbuyjokerlist");
                for(int i=0;i<liste.length();i++){
                    JSONObject jobj=liste.getJSONObject(i);
                    Joker emp=new Joker();
                    // Every field is read with getString, so a pack missing any key throws and the
                    // catch ends the whole parse; packs already added stay in listdata, but no
                    // helper, adapter or click listener is created.
                    emp.setId(new String(jobj.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    emp.setTitle(new String(jobj.getString("title").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    emp.setSubtitle(new String(jobj.getString("subtitle").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    emp.setAmount(new String(jobj.getString("amount").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    emp.setGooglecode(new String(jobj.getString("googlecode").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    listdata.add(emp);
                    purchaseItemIDs.add(emp.getGooglecode());
                }
                ph=new PurchaseHelper(BuyJoker.this,BuyJoker.this,purchaseItemIDs);

                listadapter=new JokerAdapter(getApplicationContext(),R.layout.item_joker,listdata);
                // this.liste is the GridView field; the bare liste inside this lambda is the local
                // JSONArray that shadows it.
                this.liste.setAdapter(listadapter);

                this.liste.setOnItemClickListener((parent, itemView, position, id) -> {
                    // Skips the call once onDestroy has set ph to null.
                    if(ph!=null)
                        ph.control(position,false);
                });


            }catch (Exception e){
                e.printStackTrace();

            }
        }, error -> {

        });
        // Network or server errors are ignored, which leaves the grid empty; each request in this
        // class builds its own Volley queue.
        RequestQueue queue1 = Volley.newRequestQueue(getApplicationContext());
        queue1.add(str);

    } @Override
    public void onDestroy() {
            ph=null;
        super.onDestroy();
    }

    @Override
    public void success(Purchase purchase) {
        // Only the purchase's SKU is used; it is matched against the googlecode values loaded in
        // onCreate.
        buyjoker(purchase.getSku());
    }

    @Override
    public void onBackPressed() {
        IntentManager.goActivity(BuyJoker.this,EarnJoker.class);
    }
    void buyjoker(String jokerid){
        // The toast and the local update happen only after this request succeeds, and a failed
        // request is dropped silently.
        StringRequest str=new StringRequest(Request.Method.GET, URLGenerate.setBuyURL(PreferencesManager.getPrefData(getApplicationContext(),"apicode"),jokerid), response -> {
            try{
                Toast.makeText(BuyJoker.this,getString(R.string.buymsg),Toast.LENGTH_LONG).show();

                // Stays 0 when no pack matches the SKU, and addJoker is still called with 0; with
                // duplicate codes the last match wins. For example, a SKU that matches a pack with
                // amount "10" passes 10 on.
                int eklenecek=0;

                    Log.e("hata","jokerid: "+jokerid);

                for(Joker j:listdata){
                    Log.e("hata","joker: "+j.getGooglecode());
                    if(j.getGooglecode().equals(jokerid))
                        eklenecek=Integer.parseInt(j.getAmount());
                }
                addJoker(eklenecek);
            }catch (Exception e){

            }
        }, error -> {

        });
        RequestQueue queue1 = Volley.newRequestQueue(getApplicationContext());
        queue1.add(str);
    }

    void addJoker(int eklenecek){
        Log.e("hata","eklenecek: "+eklenecek);
        StringRequest str=new StringRequest(Request.Method.GET, URLGenerate.setDefaultURL("addadsjoker",PreferencesManager.getPrefData(getApplicationContext(),"apicode")), response -> {
            try{
                JSONObject obj =new JSONObject(response);
                int dnm=Integer.parseInt(obj.getString("msg"));
                if(dnm==1){
                    // Adds to the count stored as a string, so a stored "3" plus 10 saves "13";
                    // any msg other than 1 leaves the stored count unchanged.
                    int toplam=Integer.parseInt(PreferencesManager.getPrefData(getApplicationContext(),"joker"))+eklenecek;
                    PreferencesManager.savePrefData(getApplicationContext(),"joker",String.valueOf(toplam));
                    Log.e("hata","Eklendi");

                }

            }catch (JSONException e){
                e.printStackTrace();
            }
        }, error -> {

        });
        RequestQueue queue1 = Volley.newRequestQueue(getApplicationContext());
        queue1.add(str);

    }
}
