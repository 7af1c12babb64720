/*
 * Runs a timed category exam on top of FavQuestions. quesurl and queskey pick this category's
 * question list, and each sorucek call restarts a per-question countdown in the shared cdt field.
 * An answer stops the countdown and saves the chosen option's text under quesid. When time runs
 * out, the options are disabled and exam_next is clicked for the user. bitir sends the saved
 * answers to the server and at once shows a dialog computed locally from ds and ys.
 */
package com.belrovik.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.URLGenerate;

import org.json.JSONException;

/**
 * The exam of one category ("id") on FavQuestions' question screen, with "questime" seconds for
 * each question; at the end the answers go to the server and the result is shown.
 */
public class Exam extends FavQuestions {
    TextView exam_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Answer data left from an earlier exam is cleared first, so only answers saved during
        // this exam remain in storage.
        PreferencesManager.delAllAnswerData(getApplicationContext());
        exam_time=findViewById(R.id.exam_time);
    }

    @Override
    String quesurl(){
        return URLGenerate.setDefaultURLwithID("questions",PreferencesManager.getPrefData(getApplicationContext(),"apicode"),getIntent().getStringExtra("id"));
    }

    @Override
    String queskey(){
        return "questions";
    }

    @Override
    void sorucek(){
        super.sorucek();
        if(cdt!=null){
            cdt.cancel();
        }
        // questime is whole seconds, and the long literal keeps the millisecond product from
        // overflowing int. Example: "30" gives 30000 ms, ticking every second.
        cdt=new CountDownTimer(Integer.parseInt(getIntent().getStringExtra("questime"))*1000L,1000) {
            @Override
            public void onTick(long ms) {
                // Rounds up, so the label reads 30 at the start and 1 in the last second. Example:
                // 1500 ms left shows (1500+999)/1000 = 2.
                exam_time.setText(String.valueOf((ms+999)/1000));
            }

            @Override
            public void onFinish() {
                // Time is up: the question stays blank (nothing saved); the next one or the end comes.
                exam_time.setText("0");
                for(TextView opt:new TextView[]{opt1,opt2,opt3,opt4,opt5}){
                    opt.setEnabled(false);
                }
                exam_next.performClick();
            }
        }.start();
    }

    @Override
    void answered(TextView btn){
        // Stopping the timer first keeps onFinish from skipping ahead after an answer. A question
        // must have been shown before this, since cdt is set in sorucek.
        cdt.cancel();
        PreferencesManager.saveAnswerData(getApplicationContext(),quesid,btn.getText().toString());
    }

    @Override
    void bitir(){
        cdt.cancel();
        try {
            // The reply is stored through RandomExamResult.saveResult. A JSONException while
            // building the answers skips the request, but the dialog below is still shown without
            // waiting for any reply.
            StringRequest req=new StringRequest(Request.Method.GET, URLGenerate.setSendAnsURL(PreferencesManager.getPrefData(getApplicationContext(),"apicode"),
                    RandomExamResult.answers(getApplicationContext()),String.valueOf(questionlist.size()),getIntent().getStringExtra("id")),response -> RandomExamResult.saveResult(getApplicationContext(),response),error -> {});
            RequestQueueManager.getQueue(getApplicationContext()).add(req);
        }catch (JSONException e){
            e.printStackTrace();
        }
        // Example: 10 questions, ds 6, ys 3 and point "5" give bos 1 and puan 30.
        int bos=questionlist.size()-ds-ys;
        int puan=ds*Integer.parseInt(getIntent().getStringExtra("point"));
        new AlertDialog.Builder(Exam.this,android.R.style.Theme_Material_Dialog_Alert)
                .setMessage("Doğru: "+ds+"\nYanlış: "+ys+"\nBoş: "+bos+"\nKazanılan puan: "+puan)
                .setCancelable(false)
                .setPositiveButton("Tamam", (di, i) -> IntentManager.goActivity(Exam.this,Categories.class))
                .show();
    }
}
