/*
 * Entry screen offering registration, login or a guest account. The register and login buttons
 * only open their screens. The guest button asks the server for a new guest account and, on
 * success, stores its apicode and opens Splash. All three buttons share one touch listener that
 * shows a pressed background while held.
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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

import org.json.JSONException;
import org.json.JSONObject;

public class Reglog extends AppCompatActivity {

    TextView btn_reg,btn_log,btn_guest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reglog);
        btn_reg = findViewById(R.id.btn_reg);
        btn_log = findViewById(R.id.btn_log);
        btn_guest = findViewById(R.id.btn_guest);
        btn_reg.setTypeface(TypefaceManager.Regular(getApplicationContext()));
        btn_log.setTypeface(TypefaceManager.Regular(getApplicationContext()));
        btn_guest.setTypeface(TypefaceManager.Regular(getApplicationContext()));

        setOnTouchListener(btn_guest);
        setOnTouchListener(btn_log);
        setOnTouchListener(btn_reg);

        btn_reg.setOnClickListener(v -> IntentManager.goActivity(Reglog.this,Register.class));
        btn_log.setOnClickListener(v -> IntentManager.goActivity(Reglog.this,Login.class));
        btn_guest.setOnClickListener(v -> {
            RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());
            // Only a "msg" of "1" acts; any other value is ignored without a message. Invalid JSON
            // or a network error shows net_err.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setRegisterGuestURL("regviaguest"), response -> {
                try {
                    JSONObject veri = new JSONObject(response);
                    String result = veri.getString("msg");
                    if (result.equals("1")) {
                        // The apicode is stored under the same preference key that Register uses
                        // after a normal sign-up.
                        PreferencesManager.savePrefData(getApplicationContext(),"apicode",veri.getString("apicode"));
                        IntentManager.goActivity(Reglog.this, Splash.class);
                        Toast.makeText(Reglog.this,getString(R.string.alert_login_success), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(Reglog.this,getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                }
            }, error -> Toast.makeText(Reglog.this,getString(R.string.net_err), Toast.LENGTH_SHORT).show());
            queue.add(stringRequest);
        });
    }

    /**
     * Sets the pressed background on ACTION_DOWN and restores it on ACTION_UP or ACTION_CANCEL.
     * Returning false leaves the event unconsumed, so the click listeners still fire.
     */
    void setOnTouchListener(View view) {
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setBackgroundResource(R.drawable.oval_reglog_tick);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setBackgroundResource(R.drawable.oval_reglog);
                    break;
            }
            return false;
        });
    }

    @Override
    public void onBackPressed() {
        // Unlike the other screens here, back keeps the default behavior instead of opening a
        // fixed activity.
        super.onBackPressed();
    }
}
