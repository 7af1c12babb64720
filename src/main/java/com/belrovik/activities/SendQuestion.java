/*
 * Lets the user write a quiz question with up to five answer options, pick the correct one from a
 * dialog, and submit it to the server. The send button checks the question and the first three
 * options with validate. It then builds a GET URL through URLGenerate from every field, the 0/1
 * value in username and the chosen answer text, and queues it. The JSON reply's msg decides which
 * toast appears. The username field is shared state flipped by the listener that setUsername
 * attaches, and it is read only at the moment of sending.
 */
package com.belrovik.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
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

public class SendQuestion extends AppCompatActivity {
    ImageView bar_back,bat_settings,img_check;
    TextView bar_title,send,tv_check,trueans;
    EditText ques,opt1,opt2,opt3,opt4,opt5;
    /**
     * Holds 0 or 1. It starts at 0, is flipped by each tap on tv_check or img_check, and is sent
     * as the text "0" or "1" with the question.
     */
    int username=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendquestion);
        ImageView bar_main=findViewById(R.id.bar_main);
        ImageView bar_categories=findViewById(R.id.bar_categories);
        ImageView bar_leaderboard=findViewById(R.id.bar_leaderboard);
        ImageView bar_profile=findViewById(R.id.bar_profile);
        bar_main.setOnClickListener(v->{IntentManager.goActivity(this, MainActivity.class);});
        bar_categories.setOnClickListener(v -> {IntentManager.goActivity(this, Categories.class);});
        bar_leaderboard.setOnClickListener(v -> {IntentManager.goActivity(this, Leaderboard.class);});
        bar_profile.setOnClickListener(v -> {IntentManager.goActivity(this, EarnJoker.class);});

        bar_title=findViewById(R.id.bar_title);
        bar_back=findViewById(R.id.bar_back);
        bat_settings=findViewById(R.id.bat_settings);
        ques=findViewById(R.id.ques);
        opt1=findViewById(R.id.opt1);
        opt2=findViewById(R.id.opt2);
        opt3=findViewById(R.id.opt3);
        opt4=findViewById(R.id.opt4);
        opt5=findViewById(R.id.opt5);
        trueans=findViewById(R.id.trueans);
        send=findViewById(R.id.send);
        tv_check=findViewById(R.id.tv_check);
        img_check=findViewById(R.id.img_check);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        ques.setTypeface(TypefaceManager.Light(getApplicationContext()));
        opt1.setTypeface(TypefaceManager.Light(getApplicationContext()));
        opt2.setTypeface(TypefaceManager.Light(getApplicationContext()));
        opt3.setTypeface(TypefaceManager.Light(getApplicationContext()));
        opt4.setTypeface(TypefaceManager.Light(getApplicationContext()));
        opt5.setTypeface(TypefaceManager.Light(getApplicationContext()));
        trueans.setTypeface(TypefaceManager.Light(getApplicationContext()));
        send.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        tv_check.setTypeface(TypefaceManager.Medium(getApplicationContext()));
        // The label and its checkbox image get the same toggle, so tapping either one flips
        // username and redraws img_check.
        setUsername(tv_check);
        setUsername(img_check);
        bar_back.setOnClickListener(v -> {IntentManager.goActivity(this, Settings.class);});
        bat_settings.setOnClickListener(v -> {IntentManager.goActivity(this, Settings.class);});
        // Tapping the answer field opens a single-choice list of the five option labels. The
        // picked label's text, not the typed option, becomes trueans, and that text is what the
        // request sends.
        trueans.setOnClickListener(v->{
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.sq_alert_ques));
            final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add(getString(R.string.sq_opt1));
            arrayAdapter.add(getString(R.string.sq_opt2));
            arrayAdapter.add(getString(R.string.sq_opt3));
            arrayAdapter.add(getString(R.string.sq_opt4));
            arrayAdapter.add(getString(R.string.sq_opt5));

            builder.setNegativeButton(
                    getString(R.string.sq_alert_cancel),
                    (dialog, which) -> {
                        dialog.dismiss();
                    });

            builder.setAdapter(
                    arrayAdapter,
                    (dialog, which) -> {
                        try {
                            // which is the tapped row's index, 0 to 4, in the same order the
                            // labels were added above.
                            String strName = arrayAdapter.getItem(which);
                            trueans.setText(strName);
                        }catch (SecurityException ignored){}
                    });
            builder.show();
        });
        send.setOnClickListener(v -> {
            // && stops at the first failing field, so only that field shows an error. For example,
            // with ques as "abc" (3 characters after trim), ques gets reg_tv_err1 and the options
            // are not checked. opt4, opt5 and trueans are sent as typed, with no check, and may be
            // empty.
            if (validate(ques) && validate(opt1) &&
                    validate(opt2) && validate(opt3)){
                // Every tap of send goes through the app's one request queue.
                RequestQueue queue = RequestQueueManager.getQueue(getApplicationContext());
                StringRequest stringRequest = new StringRequest(Request.Method.GET, URLGenerate.setSendUserQuesURL(
                        PreferencesManager.getPrefData(getApplicationContext(),"apicode"),
                        ques.getText().toString(),opt1.getText().toString(),opt2.getText().toString()
                        ,opt3.getText().toString(),opt4.getText().toString(),opt5.getText().toString()
                        , String.valueOf(username),trueans.getText().toString()), response -> {
                    try {
                        JSONObject jsonObject=new JSONObject(response);
                        // The server reports success as msg equal to 1. Any other number shows the
                        // error toast, and so do an unparsable body and a network error.
                        if (Integer.parseInt(jsonObject.getString("msg"))==1){
                            Toast.makeText(this, getString(R.string.sq_alert_ok), Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(this, getString(R.string.sq_alert_err), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        Toast.makeText(this, getString(R.string.sq_alert_err), Toast.LENGTH_SHORT).show();
                    }
                }, error -> Toast.makeText(this, getString(R.string.sq_alert_err), Toast.LENGTH_SHORT).show());
                queue.add(stringRequest);
            }
        });
    }
    /**
     * Trims the text before checking, so "   ab  " counts as 2 characters. Empty text gives
     * reg_tv_err and fewer than 5 characters gives reg_tv_err1; each failure puts the error on the
     * field itself and returns false.
     */
    private boolean validate(EditText x){
        String text=x.getText().toString().trim();
        if (text.isEmpty()){
            x.setError(getString(R.string.reg_tv_err));
            return false;
        }
        if (text.length()<5){
            x.setError(getString(R.string.reg_tv_err1));
            return false;
        }
        return true;
    }
    /**
     * Attaches a listener that flips username between 0 and 1 and swaps img_check's drawable to
     * match. The image updated is always img_check, whichever view was tapped.
     */
    void setUsername(View view){
            view.setOnClickListener(v1 -> {
                if (username==1){
                    username=0;
                    img_check.setImageDrawable(getDrawable(R.drawable.reg_check_off));
                }else {
                    username=1;
                    img_check.setImageDrawable(getDrawable(R.drawable.reg_check_on));
                }
            });
    }
    /**
     * Back opens Settings through IntentManager rather than returning to the previous screen.
     */
    @Override
    public void onBackPressed() {
        IntentManager.goActivity(this, Settings.class);
    }
}
