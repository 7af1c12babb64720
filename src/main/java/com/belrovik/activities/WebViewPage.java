/*
 * Opens a server page in a WebView. The page extra and the stored apicode go through
 * URLGenerate.setDefaultURL, and the result is loaded once in onCreate. Both the bar's back button
 * and the system back just finish the activity.
 */
package com.belrovik.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belrovik.R;
import com.belrovik.utils.PreferencesManager;
import com.belrovik.utils.TypefaceManager;
import com.belrovik.utils.URLGenerate;

/**
 * Shows the server page named by the "page" extra (e.g. "hakkimizda").
 */
public class WebViewPage extends AppCompatActivity {
    ImageView bar_back;
    TextView bar_title;
    WebView webview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webviewpage);
        bar_back = findViewById(R.id.bar_back);
        bar_title = findViewById(R.id.bar_title);
        webview = findViewById(R.id.webview);

        bar_title.setTypeface(TypefaceManager.SemiBold(getApplicationContext()));
        bar_back.setOnClickListener(view -> finish());
        // JavaScript runs in the loaded page, overview mode fits a wide page to the screen width,
        // and utf-8 is used when the page names no encoding.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.loadUrl(URLGenerate.setDefaultURL(getIntent().getStringExtra("page"), PreferencesManager.getPrefData(getApplicationContext(), "apicode")));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
