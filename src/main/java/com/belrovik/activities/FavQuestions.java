/*
 * Runs a quiz over questions fetched from the server as JSON. getquestions builds questionlist and
 * shows the first entry, then sorucek shows whichever entry soruid points at, copying its fields
 * into the activity's fields. The option, favourite and report listeners read those copied fields,
 * not the list, so they return early until the first question has been shown. Each tap on an
 * option stores "+" or "-" for the question id and recounts both tallies. The previous and next
 * buttons move soruid, and the next button's tag decides whether it advances or ends the quiz.
 */
package com.belrovik.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.belrovik.R;
import com.belrovik.models.CategoryQuestions;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.RequestQueueManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavQuestions extends AppCompatActivity {

    WebView question;
    TextView opt1,opt2,opt3,opt4,opt5,
            exam_true_txt,exam_false_txt,exam_ques_txt;
    ImageView exam_wrong,exam_previous,exam_next,exam_ads,exitexam,favimg,exam_5050;
    String questiontxt,opt1txt,opt2txt,opt3txt,opt4txt,opt5txt,answertxt,adstxt,favquesstat,quesid,questionid,limit,cat;

    ArrayList<CategoryQuestions> questionlist;
    /**
     * soruid is the zero-based index into questionlist of the question on screen. ds and ys hold
     * the counts of "+" and "-" values that refresh recomputes.
     */
    int soruid=0,ds=0,ys=0;
    AssetFileDescriptor afd;
    /**
     * Player for the last sound started; setSound makes a new one on each call, and stopsound
     * stops and releases it.
     */
    MediaPlayer mp;

    /**
     * onDestroy cancels this timer when it is not null.
     */
    CountDownTimer cdt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favquestions);
        inits();
    }

    /**
     * The option listeners are attached before the fetch completes, which is why they check
     * answertxt for null before doing anything.
     */
    void inits(){

        // Runs before any saveAnsData call in this screen; refresh later tallies whatever
        // getAllAnsData returns.
        PreferencesManager.delAllAnsData(getApplicationContext());
        question=findViewById(R.id.question);
        opt1=findViewById(R.id.opt1);
        opt2=findViewById(R.id.opt2);
        opt3=findViewById(R.id.opt3);
        opt4=findViewById(R.id.opt4);
        opt5=findViewById(R.id.opt5);

        exam_true_txt=findViewById(R.id.exam_true_txt);
        exam_false_txt=findViewById(R.id.exam_false_txt);
        exam_ques_txt=findViewById(R.id.exam_ques_txt);

        exam_wrong=findViewById(R.id.exam_wrong);
        exam_previous=findViewById(R.id.exam_previous);
        exam_next=findViewById(R.id.exam_next);
        exam_ads=findViewById(R.id.exam_ads);
        favimg   =findViewById(R.id.favimg);
        exam_5050=findViewById(R.id.exam_5050);
        exitexam    =findViewById(R.id.exitexam);

        exam_ques_txt.setTypeface(TypefaceManager.BookItalic(getApplicationContext()));
        exam_false_txt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        exam_true_txt.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt1.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt2.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt3.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt4.setTypeface(TypefaceManager.Book(getApplicationContext()));
        opt5.setTypeface(TypefaceManager.Book(getApplicationContext()));

        final WebSettings settings=question.getSettings ();
        // sorucek loads the question text as HTML through loadDataWithBaseURL, so any script in
        // that HTML runs because of this setting.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");

        // Asynchronous: it returns at once, and the first sorucek call happens later inside the
        // response callback.
        getquestions();
        setclickevents();

        // Every option gets the same listener, which compares that option's own displayed text
        // with answertxt.
        optclick(opt1);
        optclick(opt2);
        optclick(opt3);
        optclick(opt4);
        optclick(opt5);

    }

    /**
     * Drops the final character, so "abc" gives "ab"; null or an empty string is returned
     * unchanged.
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));
    }

    /**
     * Reached from the next button when its tag holds "Bitir", that is on the last question. It
     * finishes this activity after starting MainActivity, so back does not return here.
     */
    void bitir(){
        // Create an action to return back
        Intent mainIntent=new Intent(this,MainActivity.class);
        Toast.makeText(this, getString(R.string.fav_msg), Toast.LENGTH_SHORT).show();
        startActivity(mainIntent);
        finish();
    }

    /**
     * Plays assets/<soundfile>.mp3 only when the "sound" preference is true (default false). Any
     * failure to open or prepare is swallowed, so a missing asset just means no sound.
     */
    void setSound(String soundfile){

        if(PreferencesManager.getBoolPrefData(getApplicationContext(),"sound",false)){
            try {
                afd = getAssets().openFd(soundfile + ".mp3");
                mp=new MediaPlayer();
                mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                // The descriptor can be closed once setDataSource has taken its offset and length.
                afd.close();
                mp.prepare();
                mp.start();

            }catch (Exception x){

            }
        }
    }

    /**
     * Acts only when sound is enabled. sorucek calls it on every question change, and onDestroy
     * calls it on teardown.
     */
    void stopsound(){
        if(PreferencesManager.getBoolPrefData(getApplicationContext(),"sound",false)){
            try {
                if(mp!=null) {
                    mp.stop();
                    mp.release();
                }
            }catch (Exception x){

            }
        }
    }


    /**
     * Recounts both tallies from scratch over all stored answers instead of adding to them. For
     * example, entries {a:"+", b:"-", c:"+"} give 2 true and 1 false, and each map entry counts
     * once.
     */
    void refresh(){
        ds=0;
        ys=0;
        for (Map.Entry<String,?> entry :PreferencesManager.getAllAnsData(getApplicationContext()).entrySet()){
            // Values other than "+" or "-" count toward neither tally.
            if(entry.getValue().toString().equals("+")){
                ds++;
            }
            if(entry.getValue().toString().equals("-")){
                ys++;
            }
        }
        exam_false_txt.setText(String.valueOf(ys));
        exam_true_txt.setText(String.valueOf(ds));

    }

    /**
     * Callers must keep soruid within 0..size-1; the list access below throws otherwise.
     */
    void sorucek(){

        // The counter is one-based: soruid 0 of 12 shows "1 / 12".
        exam_ques_txt.setText((soruid+1)+" / "+questionlist.size());
        // With 5 questions, soruid 4 gives 5 >= 5, so the tag becomes "Bitir" and the next tap
        // calls bitir instead of advancing.
        if((soruid+1)>=questionlist.size()){
            exam_next.setTag("Bitir");
        }
        else{
            exam_next.setTag("İleri");
        }
        questiontxt=questionlist.get(soruid).getQuestion();
        opt1txt=questionlist.get(soruid).getOpt1();
        opt2txt=questionlist.get(soruid).getOpt2();
        opt3txt=questionlist.get(soruid).getOpt3();
        opt4txt=questionlist.get(soruid).getOpt4();
        opt5txt=questionlist.get(soruid).getOpt5();
        answertxt=questionlist.get(soruid).getAnswer();
        quesid=questionlist.get(soruid).getId();
        adstxt=questionlist.get(soruid).getAds();
        favquesstat=questionlist.get(soruid).getFav();

        opt1.setText(opt1txt);
        opt2.setText(opt2txt);
        opt3.setText(opt3txt);
        opt4.setText(opt4txt);
        opt5.setText(opt5txt);
        // The HTML is rendered with a null base URL and null history URL, using utf-8.
        question.loadDataWithBaseURL(null,questiontxt,"text/html","utf-8",null);

        // Must run after the opt*txt fields are assigned, because optclear reads them to decide
        // each option's visibility.
        optclear();

        // Questions built by getquestions here all carry ads "0", which hides exam_ads.
        if(adstxt.equals("1")){
            exam_ads.setVisibility(View.VISIBLE);
        }
        else{
            exam_ads.setVisibility(View.INVISIBLE);
        }
        // Shows the remove icon when fav is "1" and the add icon otherwise, matching the toggle in
        // the favimg listener.
        if(favquesstat.equals("1")){
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
        }
        else{
            favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
        }

        stopsound();
    }


    /**
     * Undoes an earlier answer tap by re-enabling all five options and restoring the neutral
     * background before each one's visibility is set.
     */
    void optclear(){

        opt1.setEnabled(true);
        opt2.setEnabled(true);
        opt3.setEnabled(true);
        opt4.setEnabled(true);
        opt5.setEnabled(true);

        opt1.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt2.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt3.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt4.setBackground(getDrawable(R.drawable.oval_exam_opt));
        opt5.setBackground(getDrawable(R.drawable.oval_exam_opt));

        // Options carrying this marker value are hidden
        if(opt1txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            // INVISIBLE keeps the option's layout space, so the other options do not move.
            opt1.setVisibility(View.INVISIBLE);
        }
        else{
            opt1.setVisibility(View.VISIBLE);
        }
        if(opt2txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt2.setVisibility(View.INVISIBLE);
        }
        else{
            opt2.setVisibility(View.VISIBLE);
        }
        if(opt3txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt3.setVisibility(View.INVISIBLE);
        }
        else{
            opt3.setVisibility(View.VISIBLE);
        }
        if(opt4txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt4.setVisibility(View.INVISIBLE);
        }
        else{
            opt4.setVisibility(View.VISIBLE);
        }
        if(opt5txt.equals("bdc6a9d55a26ee383a9b5e7bf8e42c83")){
            opt5.setVisibility(View.INVISIBLE);
        }
        else{
            opt5.setVisibility(View.VISIBLE);
        }

        // Setting a background drawable can replace a view's padding with the drawable's own
        // padding, so the 15dp padding is applied again here.
        setoptpaddings();
    }

    /**
     * Converts 15dp to pixels for the screen density; at density 2.0 that is 30px, applied to all
     * four sides of every option.
     */
    void setoptpaddings(){
        int dpValue = 15;
        int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpValue, getResources().getDisplayMetrics()));

        opt1.setPadding(margin,margin,margin,margin);
        opt2.setPadding(margin,margin,margin,margin);
        opt3.setPadding(margin,margin,margin,margin);
        opt4.setPadding(margin,margin,margin,margin);
        opt5.setPadding(margin,margin,margin,margin);

    }

    // The exam screens (subclasses) load their questions from another URL and array key.
    String quesurl(){
        // Combines the "favquestions" endpoint name with the stored "apicode" preference.
        return URLGenerate.setURLGenerate("favquestions", PreferencesManager.getPrefData(getApplicationContext(),"apicode"));
    }

    /**
     * Name of the JSON array in the response that getquestions iterates over.
     */
    String queskey(){
        return "favquestions";
    }

    /**
     * Starts from an empty list, then queues a GET request. On success, each object in the
     * queskey() array becomes a CategoryQuestions and the question at soruid is shown. A parse
     * failure or network error sends the user back through goback.
     */
    void getquestions(){
        questionlist=new ArrayList<>();
        StringRequest req=new StringRequest(Request.Method.GET,
                quesurl(),response -> {
            try {
                JSONObject json  =   new JSONObject(response);
                JSONArray  dizi  =   json.getJSONArray(queskey());
                for (int i=0;i<dizi.length();i++){

                    // getString throws JSONException when a key is missing, which abandons the
                    // whole parse and leads to goback.
                    JSONObject object=dizi.getJSONObject(i);

                    CategoryQuestions questions=new CategoryQuestions();
                    questions.setId(new String(object.getString("id").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setQuestion(new String(object.getString("question").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setAnswer(new String(object.getString("answer").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setOpt1(new String(object.getString("opt1").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setOpt2(new String(object.getString("opt2").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setOpt3(new String(object.getString("opt3").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setOpt4(new String(object.getString("opt4").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setOpt5(new String(object.getString("opt5").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setFav(new String(object.getString("fav").getBytes(StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                    questions.setAds("0");

                    questionlist.add(questions);
                }

                // With an empty array, get(0) inside sorucek throws, and the catch below turns
                // that into goback.
                sorucek();

            }catch(Exception e){
                // Catches parse errors as well as anything thrown by sorucek.
                goback();
            }
        },error -> goback());
        RequestQueueManager.getQueue(getApplicationContext()).add(req);
    }

    /**
     * Same navigation as bitir but with the fav_exit_msg toast; it is used when loading fails.
     */
    void goback(){
        Intent mainIntent=new Intent(this,MainActivity.class);
        Toast.makeText(this, getString(R.string.fav_exit_msg), Toast.LENGTH_SHORT).show();
        startActivity(mainIntent);
        finish();
    }



    /**
     * After the marking, all options are disabled until optclear re-enables them on the next
     * sorucek, and then answered is called with the tapped option.
     */
    void optclick(final TextView btn){
        btn.setOnClickListener(view -> {
            // Nothing to answer until the first question has been shown.
            if(answertxt==null) return;
            // Matches on the exact displayed text, so the answer field must hold the option string
            // itself, not an index. For example, answer "Paris" matches only an option reading
            // exactly "Paris".
            if(answertxt.contentEquals(btn.getText())){
                btn.setBackground(getDrawable(R.drawable.oval_opt_true));
                setSound("s_true");
                // Saved before refresh so that the recount includes this answer.
                PreferencesManager.saveAnsData(getApplicationContext(),quesid,"+");
                refresh();
            }
            else{
                btn.setBackground(getDrawable(R.drawable.oval_opt_false));
                setSound("s_false");
                PreferencesManager.saveAnsData(getApplicationContext(),quesid,"-");
                refresh();
                // Each option is checked on its own, so every option whose text equals the answer
                // gets the true background.
                if(answertxt.contentEquals(opt1.getText())){
                    opt1.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.contentEquals(opt2.getText())){
                    opt2.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.contentEquals(opt3.getText())){
                    opt3.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.contentEquals(opt4.getText())){
                    opt4.setBackground(getDrawable(R.drawable.oval_opt_true));
                }
                if(answertxt.contentEquals(opt5.getText())){
                    opt5.setBackground(getDrawable(R.drawable.oval_opt_true));
                }

            }
            setoptpaddings();
            // Disabling prevents a second answer to this question; only optclear turns the options
            // back on.
            opt1.setEnabled(false);
            opt2.setEnabled(false);
            opt3.setEnabled(false);
            opt4.setEnabled(false);
            opt5.setEnabled(false);
            answered(btn);

        });
    }

    // Called after an option is chosen; the exam screens save the answer here.
    void answered(TextView btn){
    }

    void setclickevents(){
        // Offers three reason labels. Picking one sends that label's text with quesid to the
        // wrong-question URL, and a toast appears only when the reply's msg is 1.
        exam_wrong.setOnClickListener(view -> {
            AlertDialog.Builder builderSingle = new AlertDialog.Builder(FavQuestions.this);
            builderSingle.setTitle(getString(R.string.exam_alert_wq_title));
            final ArrayAdapter arrayAdapter = new ArrayAdapter(FavQuestions.this, android.R.layout.select_dialog_singlechoice);
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt1));
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt2));
            arrayAdapter.add(getString(R.string.exam_alert_wq_opt3));
            builderSingle.setNegativeButton(getString(R.string.exam_alert_wq_cancel), (dialog, which) -> {
                dialog.dismiss();
            });

            builderSingle.setAdapter(arrayAdapter, (di, i) -> {
                try{
                    // The reason sent is the localized label taken from the adapter at the tapped
                    // position.
                    String umsg=(String)arrayAdapter.getItem(i);
                    StringRequest req=new StringRequest(Request.Method.GET,
                            URLGenerate.setWrongQuesURL(PreferencesManager.getPrefData(getApplicationContext(),"apicode"),quesid,umsg),response -> {
                        try {
                            JSONObject json  =   new JSONObject(response);
                            String msg       =   json.getString("msg");
                            // Any other msg value shows nothing.
                            if(Integer.parseInt(msg)==1){
                                Toast.makeText(this, getString(R.string.exam_wq_ok), Toast.LENGTH_SHORT).show();
                            }
                        }catch(JSONException x){

                        }
                    },error -> {

                    });
                    RequestQueueManager.getQueue(getApplicationContext()).add(req);

                }catch (SecurityException s){

                }

            });
            builderSingle.show();

        });
        // On the first question only a toast is shown, so soruid never goes below 0.
        exam_previous.setOnClickListener(view -> {
            if(soruid==0){
                Toast.makeText(FavQuestions.this, getString(R.string.exam_alert_fq), Toast.LENGTH_SHORT).show();
            }
            else{
                soruid--;
                sorucek();
            }
        });
        exam_next.setOnClickListener(view -> {

            // The tag is set by sorucek when a question is shown (none before the list arrives),
            // and "Bitir" means the last question.
            if(exam_next.getTag()==null) return;
            if(exam_next.getTag().toString().contains("Bitir")){
                bitir();
            }
            else{
                // A tag other than "Bitir" means soruid+1 was below the list size, so the
                // incremented index is still in range.
                soruid++;
                sorucek();
            }
        });

        // Fav image Click Events
        favimg.setOnClickListener( view -> {
            // Ignored until the first question has been shown.
            if(favquesstat==null) return;
            if(favquesstat.equals("1")){
                favquesstat="0";  //Remove Favorites
                favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_add));
            }
            else{
                favquesstat="1"; // Add Favorites
                favimg.setImageDrawable(getResources().getDrawable(R.drawable.exam_fav_remove));
            }
            // Kept in the list, so the star stays right when the user comes back to this question.
            questionlist.get(soruid).setFav(favquesstat);
            // The request carries quesid but not favquesstat.
            addfav();
        });

        // Same confirmation as onBackPressed: the negative button labelled exam_ok goes to
        // MainActivity, and the positive one labelled exam_no only closes the dialog.
        exitexam.setOnClickListener(view -> {

            AlertDialog.Builder alertDialog=null;
            // The Material dialog theme exists only from API 21 (LOLLIPOP); older versions use the
            // default builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                alertDialog = new AlertDialog.Builder(FavQuestions.this,android.R.style.Theme_Material_Dialog_Alert);
            } else{
                alertDialog = new AlertDialog.Builder(FavQuestions.this);
            }
            alertDialog.setMessage(getString(R.string.exam_alert))
                    .setPositiveButton(getText(R.string.exam_no), (di, i) -> {
                    })
                    .setNegativeButton(getText(R.string.exam_ok), (di, i) -> {
                        IntentManager.goActivity(FavQuestions.this,MainActivity.class);
                    })
                    .show();

        });
    }



    /**
     * Sends a GET to the "addfav" endpoint with "ques" set to quesid. The response and any error
     * are ignored, so the local star and list state change whatever the server returns.
     */
    void addfav(){
        //Add to Favorite List
        try{
            StringRequest req=new StringRequest(Request.Method.GET,
                    URLGenerate.setURLGenerate("addfav",PreferencesManager.getPrefData(getApplicationContext(),"apicode"),
                            "ques",quesid),response -> {
            },error -> {
            });
            RequestQueueManager.getQueue(getApplicationContext()).add(req);
        }catch (SecurityException s){

        }
    }

    /**
     * Does not call super, so back never closes the screen directly; leaving happens only through
     * the dialog's exam_ok button.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder alertDialog=null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            alertDialog = new AlertDialog.Builder(FavQuestions.this,android.R.style.Theme_Material_Dialog_Alert);
        } else{
            alertDialog = new AlertDialog.Builder(FavQuestions.this);
        }
        alertDialog.setMessage(getString(R.string.exam_alert))
                .setPositiveButton(getText(R.string.exam_no), (di, i) -> {
                })
                .setNegativeButton(getText(R.string.exam_ok), (di, i) -> {
                    IntentManager.goActivity(FavQuestions.this,MainActivity.class);
                })
                .show();
    }


    /**
     * Cancels the timer when one is set and stops the sound before the superclass teardown.
     */
    @Override
    public void onDestroy(){
        try {
            if(cdt!=null) {
                cdt.cancel();
            }
        }catch(Exception e){}
        stopsound();
        super.onDestroy();
    }
}
