/*
 * Collects a username, email and password, checks them locally and posts them to the registration
 * endpoint. onCreate binds and styles the views, and lets both the privacy text and its checkbox
 * image toggle one shared flag. It also highlights each field's frame while that field has focus.
 * The button runs validate on each field and isValidEmail before signup, and signup is sent only
 * when the privacy flag is set. A successful reply stores the returned apicode and moves to
 * Splash.
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

public class Register extends AppCompatActivity {

    TextView title,btn_login,tv_check,logintxt;
    EditText username,email,password;
    LinearLayout ll_username,ll_email,ll_password;
    ImageView reg_check;
    /**
     * Starts false and is flipped by setPrivacy's listener on either view; signup is refused while
     * it is false.
     */
    Boolean privacy=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        title = findViewById(R.id.title);
        btn_login = findViewById(R.id.btn_login);
        tv_check = findViewById(R.id.tv_check);
        reg_check = findViewById(R.id.reg_check);
        logintxt = findViewById(R.id.logintxt);
        username = findViewById(R.id.username);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        ll_username = findViewById(R.id.ll_username);
        ll_email = findViewById(R.id.ll_email);
        ll_password = findViewById(R.id.ll_password);
        title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        username.setTypeface(TypefaceManager.Light(getApplicationContext()));
        email.setTypeface(TypefaceManager.Light(getApplicationContext()));
        password.setTypeface(TypefaceManager.Light(getApplicationContext()));
        tv_check.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        logintxt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        btn_login.setTypeface(TypefaceManager.Book(getApplicationContext()));
        setPrivacy(tv_check);
        setPrivacy(reg_check);
        setOnFocusChangeListener(username,ll_username);
        setOnFocusChangeListener(email,ll_email);
        setOnFocusChangeListener(password,ll_password);
        logintxt.setOnClickListener(v -> IntentManager.goActivity(Register.this,Login.class));
        btn_login.setOnClickListener(v -> {
            // The && chain stops at the first failure, so only one field at a time gets an error.
            // Email is checked for length before its format.
            if (validate(email) && validate(password) && validate(username) && isValidEmail(email)) {
                if (privacy) {
                    signup(username.getText().toString(),email.getText().toString(),password.getText().toString());
                } else {
                    Toast.makeText(Register.this,getString(R.string.reg_err5), Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    /**
     * Trims the text, then marks the field with an error and returns false if it is empty or
     * shorter than five characters. For example, "abcd" fails with the length message while
     * "abcde" passes.
     */
    private boolean validate(EditText tx) {
        String txt = tx.getText().toString().trim();
        if (txt.isEmpty()) {
            tx.setError(getString(R.string.reg_tv_err));
            return false;
        } else if (txt.length()<5) {
            tx.setError(getString(R.string.reg_tv_err1));
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the trimmed text matches Android's EMAIL_ADDRESS pattern. An empty or
     * non-matching value shows the same reg_err6 toast.
     */
    boolean isValidEmail(EditText email) {
        String target = email.getText().toString().trim();
        if (!TextUtils.isEmpty(target)) {
            if (Patterns.EMAIL_ADDRESS.matcher(target).matches()) {
                return true;
            } else {
                Toast.makeText(Register.this,getString(R.string.reg_err6), Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(Register.this,getString(R.string.reg_err6), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Posts the three values as form parameters from getParams. They are the field texts as typed,
     * without the trimming used in validation.
     */
    void signup(String txtusername,String txtemail,String txtpassword) {
        RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URLGenerate.setRegisterURL(), response -> {
            try {
                JSONObject veri = new JSONObject(response);
                int result = Integer.parseInt(veri.getString("msg"));
                // The server's "msg" selects the outcome: 1 saves the apicode and opens Splash, 2
                // to 4 show their own messages, 0 shows the generic failure, and any other number
                // shows nothing.
                switch (result) {
                    case 0:
                        Toast.makeText(Register.this,getString(R.string.reg_err1), Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        PreferencesManager.savePrefData(getApplicationContext(),"apicode",veri.getString("apicode"));
                        Toast.makeText(Register.this,getString(R.string.reg_ok), Toast.LENGTH_SHORT).show();
                        IntentManager.goActivity(Register.this, Splash.class);
                        break;
                    case 2:
                        Toast.makeText(Register.this,getString(R.string.reg_err2), Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(Register.this,getString(R.string.reg_err3), Toast.LENGTH_SHORT).show();
                        break;
                    case 4:
                        Toast.makeText(Register.this,getString(R.string.reg_err4), Toast.LENGTH_SHORT).show();
                        break;
                }
            } catch (JSONException e) {
                // A reply that is not valid JSON or lacks "msg" gets the same generic message as
                // code 0 and network errors.
                Toast.makeText(Register.this,getString(R.string.reg_err1), Toast.LENGTH_SHORT).show();
            }
        }, error -> Toast.makeText(Register.this,getString(R.string.reg_err1), Toast.LENGTH_SHORT).show()) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("email", txtemail);
                params.put("password", txtpassword);
                params.put("username", txtusername);
                return params;
            }
        };
        queue.add(stringRequest);
    }

    /**
     * Swaps the wrapping layout's background between the ticked and plain oval as the field gains
     * or loses focus.
     */
    void setOnFocusChangeListener(EditText x,final LinearLayout y) {
        x.setOnFocusChangeListener((v, hasFocus) -> {
            if(hasFocus) {
                y.setBackgroundResource(R.drawable.oval_reg_edit_tick);
            } else {
                y.setBackgroundResource(R.drawable.oval_reg_edit);
            }

        });
    }

    /**
     * Both views share this listener, so tapping either the text or the image flips privacy and
     * updates reg_check's image.
     */
    void setPrivacy(View view) {
        view.setOnClickListener(v -> {
            if (privacy) {
                privacy=false;
                reg_check.setImageDrawable(getDrawable(R.drawable.reg_check_off));
            } else {
                privacy=true;
                reg_check.setImageDrawable(getDrawable(R.drawable.reg_check_on));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back returns to Reglog rather than finishing the activity.
        IntentManager.goActivity(Register.this,Reglog.class);
    }
}
