/*
 * Runs the random exam on FavQuestions with no timer. quesurl builds the question request from the
 * limit and cat extras, and answered saves each chosen option's text under quesid. bitir then
 * passes the counts, the elapsed seconds and the stored point value to RandomExamResult.
 */
package com.belrovik.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.TextView;

import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.URLGenerate;

/**
 * The random exam: "limit" questions from the categories in "cat", on FavQuestions' question
 * screen; the end opens RandomExamResult.
 */
public class RandomExam extends FavQuestions {
    /**
     * Start time in elapsedRealtime milliseconds; 0 means no question has been shown yet.
     */
    long start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferencesManager.delAllAnswerData(getApplicationContext());
    }

    @Override
    String quesurl(){
        return URLGenerate.setRndQuesURL(PreferencesManager.getPrefData(getApplicationContext(),"apicode"),
                getIntent().getStringExtra("limit"),getIntent().getStringExtra("cat"));
    }

    @Override
    String queskey(){
        return "rndquestions";
    }

    @Override
    void sorucek(){
        super.sorucek();
        // The time taken counts from the first question shown.
        if(start==0){
            start=SystemClock.elapsedRealtime();
        }
    }

    @Override
    void answered(TextView btn){
        PreferencesManager.saveAnswerData(getApplicationContext(),quesid,btn.getText().toString());
    }

    @Override
    void bitir(){
        Intent intent=new Intent(this,RandomExamResult.class);
        // Whole seconds, truncated: 95400 ms elapsed gives "95". elapsedRealtime is not moved by
        // wall-clock changes.
        intent.putExtra("saniye",String.valueOf((SystemClock.elapsedRealtime()-start)/1000));
        intent.putExtra("ds",String.valueOf(ds));
        intent.putExtra("ys",String.valueOf(ys));
        intent.putExtra("bos",String.valueOf(questionlist.size()-ds-ys));
        intent.putExtra("cat",getIntent().getStringExtra("cat"));
        intent.putExtra("point",PreferencesManager.getPrefData(getApplicationContext(),"rndcatpoint"));
        startActivity(intent);
        // Finishing removes the exam from the back stack, so going back from the result cannot
        // return to it.
        finish();
    }
}
