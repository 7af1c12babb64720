/*
 * Signs a user in. The two fields are checked locally, then posted to the login endpoint through
 * the shared Volley queue. The numeric "msg" in the JSON reply picks a toast, and on success the
 * returned "apicode" is stored as a preference before the screen moves to Splash. onCreate sets
 * typefaces, focus highlighting and the two click handlers. The login button reaches validate,
 * isValidEmail and signin in that order, while the register link and the back key go to Register
 * and Reglog.
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.HashMap;
import java.util.Map;

public class Login extends AppCompatActivity {

    TextView title, btn_login, logintxt;
    EditText email, password;
    LinearLayout ll_email, ll_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        title = findViewById(R.id.title);
        btn_login = findViewById(R.id.btn_login);
        logintxt = findViewById(R.id.logintxt);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        ll_email = findViewById(R.id.ll_email);
        ll_password = findViewById(R.id.ll_password);

        title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        email.setTypeface(TypefaceManager.Light(getApplicationContext()));
        password.setTypeface(TypefaceManager.Light(getApplicationContext()));
        logintxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        btn_login.setTypeface(TypefaceManager.Book(getApplicationContext()));

        // Each field's wrapping layout swaps its background when the field gains or loses focus,
        // so each EditText must be paired with its own layout for the highlight to land on the
        // right box.
        setOnFocusChangeListener(email, ll_email);
        setOnFocusChangeListener(password, ll_password);

        logintxt.setOnClickListener(view -> {
            IntentManager.goActivity(Login.this, Register.class);
        });

        btn_login.setOnClickListener(view -> {
            // && short-circuits, so if the email fails validate the password is not checked and
            // gets no error marker until the email passes. The format check runs only after both
            // length checks, so an email such as "abcd" shows the length error rather than the
            // format toast.
            if (validate(email) && validate(password)) {
                if (isValidEmail(email)) {
                    signin(email.getText().toString(), password.getText().toString());
                }
            }
        });
    }

    /**
     * The method returns as soon as the request is queued. Volley runs the response and error
     * lambdas later on the main thread, which is why they can show toasts and start activities
     * directly.
     */
    void signin(String txtemail, String txtpassword) {
        RequestQueue requestQueue = RequestQueueManager.getQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLGenerate.setLoginURL(),
                response -> {
                    try {
                        JSONObject obj = new JSONObject(response);
                        // "msg" arrives as a string and is parsed to an int. Any value other than
                        // 0, 1 and 2 matches no case and leaves the screen silent.
                        switch (Integer.parseInt(obj.getString("msg"))) {
                            case 0:
                                Toast.makeText(Login.this, getString(R.string.log_err2), Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                // Other screens read this stored apicode to build their requests.
                                // It is written before Splash starts, so the next screen finds it.
                                PreferencesManager.savePrefData(getApplicationContext(), "apicode", obj.getString("apicode"));
                                Toast.makeText(Login.this, getString(R.string.log_ok), Toast.LENGTH_SHORT).show();
                                IntentManager.goActivity(Login.this, Splash.class);
                                break;
                            case 2:
                                Toast.makeText(Login.this, getString(R.string.log_err3), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or that lacks "msg", is reported to the user
                        // the same way as a network failure.
                        e.printStackTrace();
                        Toast.makeText(Login.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show();
                    }
                }, error -> Toast.makeText(Login.this, getString(R.string.net_err), Toast.LENGTH_SHORT).show()) {
            // Volley calls getParams to build the POST body, so the credentials are sent
            // form-encoded under the keys "email" and "password".
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", txtemail);
                params.put("password", txtpassword);
                return params;
            }
        };
        requestQueue.add(stringRequest);
    }


    /**
     * The highlight follows focus only and does not reflect whether the field's content is valid.
     */
    void setOnFocusChangeListener(EditText editText, final LinearLayout layout) {
        editText.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                layout.setBackgroundResource(R.drawable.oval_reg_edit_tick);
            } else {
                layout.setBackgroundResource(R.drawable.oval_reg_edit);
            }
        });
    }

    /**
     * Works on the trimmed text. An empty field gets log_tv_err, 1 to 4 characters get
     * log_tv_err1, and 5 or more pass. For example, "  abc " trims to "abc" of length 3 and is
     * rejected with log_tv_err1. The error is attached to the field itself.
     */
    private boolean validate(EditText item) {
        String txt = item.getText().toString().trim();
        if (txt.isEmpty()) {
            item.setError(getString(R.string.log_tv_err));
            return false;
        } else if (txt.length() < 5) {
            item.setError(getString(R.string.log_tv_err1));
            return false;
        }
        return true;
    }

    /**
     * Trims the text again and matches it against the platform email pattern. Unlike validate, a
     * failure is reported with a toast rather than a field error.
     */
    boolean isValidEmail(EditText item) {
        CharSequence email = item.getText().toString().trim();
        if (!TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        } else {
            Toast.makeText(Login.this, getString(R.string.log_err1), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * The back key goes to Reglog instead of simply finishing this activity.
     */
    @Override
    public void onBackPressed() {
        IntentManager.goActivity(Login.this, Reglog.class);
    }
}
