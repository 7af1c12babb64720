/*
 * Shows the settings menu: on/off switches for sound and notifications, plus rows that open other
 * screens, the store page, an about page and a sign-out dialog. The two switch states are read
 * from preferences once in onCreate, with sound defaulting to false and notifi to true. check
 * paints their toggle images from those values. Each tap then flips the field, the image and the
 * saved preference together, so the three stay in step. Confirming the sign-out dialog clears
 * stored app data through PreferencesManager and then sends the user to Reglog.
 */
package com.belrovik.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.belrovik.R;
import com.belrovik.utils.IntentManager;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.TypefaceManager;

public class Settings extends AppCompatActivity {
    TextView bar_title,tv_sound,tv_notifi,tv_rateus,tv_joker,tv_avatar,tv_sendques,tv_hakkimizda,tv_settings;
    ImageView bar_back,img_notifi,img_sound;
    LinearLayout ll_sound,ll_notifi,ll_rateus,ll_joker,ll_avatar,ll_profil,ll_sendques,ll_hakkimizda,ll_settings;
    /**
     * Boxed copies of the saved switch values. The click listeners test and flip these, so they
     * must always mirror the stored preference.
     */
    Boolean sound;
    Boolean notifi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ImageView bar_main=findViewById(R.id.bar_main);
        ImageView bar_categories=findViewById(R.id.bar_categories);
        ImageView bar_leaderboard=findViewById(R.id.bar_leaderboard);
        ImageView bar_profile=findViewById(R.id.bar_profile);
        bar_main.setOnClickListener(v->{IntentManager.goActivity(this, MainActivity.class);});
        bar_categories.setOnClickListener(v -> {IntentManager.goActivity(this, Categories.class);});
        bar_leaderboard.setOnClickListener(v -> {IntentManager.goActivity(this, Leaderboard.class);});
        bar_profile.setOnClickListener(v -> {IntentManager.goActivity(this, EarnJoker.class);});
        // These are read before check is called, since check paints from these fields. With
        // nothing saved yet, sound shows off and notifications show on.
        sound=PreferencesManager.getBoolPrefData(getApplicationContext(),"sound",false);
        notifi=PreferencesManager.getBoolPrefData(getApplicationContext(),"notifi",true);
        bar_title=findViewById(R.id.bar_title);
        bar_back=findViewById(R.id.bar_back);
        ll_sound=findViewById(R.id.ll_sound);
        ll_notifi=findViewById(R.id.ll_notifi);
        ll_rateus=findViewById(R.id.ll_rateus);
        ll_joker=findViewById(R.id.ll_joker);
        ll_avatar=findViewById(R.id.ll_avatar);
        ll_profil=findViewById(R.id.ll_profil);
        ll_sendques=findViewById(R.id.ll_sendques);
        ll_hakkimizda=findViewById(R.id.ll_hakkimizda);
        ll_settings=findViewById(R.id.ll_settings);
        tv_sound=findViewById(R.id.tv_sound);
        tv_notifi=findViewById(R.id.tv_notifi);
        tv_rateus=findViewById(R.id.tv_rateus);
        tv_joker=findViewById(R.id.tv_joker);
        tv_avatar=findViewById(R.id.tv_avatar);
        tv_sendques=findViewById(R.id.tv_sendques);
        tv_hakkimizda=findViewById(R.id.tv_hakkimizda);
        tv_settings=findViewById(R.id.tv_settings);
        img_notifi=findViewById(R.id.img_notifi);
        img_sound=findViewById(R.id.img_sound);
        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        tv_sound.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_notifi.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_rateus.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_joker.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_avatar.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_sendques.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_hakkimizda.setTypeface(TypefaceManager.Book(getApplicationContext()));
        tv_settings.setTypeface(TypefaceManager.Book(getApplicationContext()));
        // Must run only after img_sound and img_notifi are found and both values are read. Calling
        // it earlier would touch null views or unset fields.
        check();
        bar_back.setOnClickListener(v -> {IntentManager.goActivity(this, MainActivity.class);});
        // Field, image and preference change in one step. For example, with sound true, a tap sets
        // it false, shows settings_toggle_off and saves false under "sound".
        ll_sound.setOnClickListener(v -> {
            if (sound){
                sound=false;
                img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_off));
                PreferencesManager.saveBoolPrefData(getApplicationContext(),"sound",false);
            }else {
                sound=true;
                img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_on));
                PreferencesManager.saveBoolPrefData(getApplicationContext(),"sound",true);
            }
        });
        // The same three-part flip for notifications, stored under the "notifi" key.
        ll_notifi.setOnClickListener(v -> {
            if (notifi){
                notifi=false;
                img_notifi.setImageDrawable(getDrawable(R.drawable.settings_toggle_off));
                PreferencesManager.saveBoolPrefData(getApplicationContext(),"notifi",false);
            }else {
                notifi=true;
                img_notifi.setImageDrawable(getDrawable(R.drawable.settings_toggle_on));
                PreferencesManager.saveBoolPrefData(getApplicationContext(),"notifi",true);
            }
        });
        ll_joker.setOnClickListener(v -> {IntentManager.goActivity(this, EarnJoker.class);});
        ll_rateus.setOnClickListener(v -> {
            //Like Rate
            try {
                // The market: scheme opens the store app. If no installed app handles it,
                // startActivity throws ActivityNotFoundException, and the https store address for
                // the same package id is opened instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException e) {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
        });
        ll_avatar.setOnClickListener(v -> {IntentManager.goActivity(this, AvatarUpload.class);});
        ll_profil.setOnClickListener(v -> {IntentManager.goActivity(this, Profile.class);});
        ll_sendques.setOnClickListener(v -> {IntentManager.goActivity(this, SendQuestion.class);});
        // WebViewPage receives the page to show through the "page" extra.
        ll_hakkimizda.setOnClickListener(v -> {Intent intent=new Intent(this, WebViewPage.class);
            intent.putExtra("page","hakkimizda");
            startActivity(intent);});
        ll_settings.setOnClickListener(v -> {
            AlertDialog.Builder builder;
            // From Lollipop on, the dialog uses the Material alert theme; older versions use the
            // default dialog style.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
            } else {
                builder = new AlertDialog.Builder(this);
            }
            // String.replace swaps every "#" in the exit message for the stored joker5050 value
            // before the dialog is shown.
            builder.setMessage(getString(R.string.set_alert_exit).replace("#"
                    , PreferencesManager.getPrefData(getApplicationContext(),"joker5050")))
                    .setPositiveButton(getText(R.string.set_alert_exit_ok), (dialog, which) -> {
                        // Stored data is cleared first, then Reglog opens and the confirmation
                        // toast appears.
                        PreferencesManager.exitAppData(getApplicationContext());
                        IntentManager.goActivity(this, Reglog.class);
                        Toast.makeText(this, getString(R.string.set_alert_ok), Toast.LENGTH_SHORT).show();
                    })
                    .setNegativeButton(getText(R.string.set_alert_exit_no), (dialog, which) -> {

                    })
                    .show();
        });
    }
    /**
     * Paints both toggle images from the current field values and changes no preference.
     */
    void check(){
        if (sound){
            img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_on));
        }else {
            img_sound.setImageDrawable(getDrawable(R.drawable.settings_toggle_off));
        }
        if (notifi){
            img_notifi.setImageDrawable(getDrawable(R.drawable.settings_toggle_on));
        }else {
            img_notifi.setImageDrawable(getDrawable(R.drawable.settings_toggle_off));
        }
    }
    /**
     * Back goes to MainActivity, the same target as the bar's back arrow.
     */
    @Override
    public void onBackPressed() {
        IntentManager.goActivity(this, MainActivity.class);
    }
}
